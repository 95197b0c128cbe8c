/*
 * Shows one topic with a picture, title, description and a follow toggle, and turns taps into
 * navigation or a subscription request. setBean keeps the bound bean, its topic id and its
 * is_subscribe flag in fields. onClick uses those fields to open ThemePasteActivity or to call
 * opSubscribeTopic, with this row as the callback. On success, the ApiCallback methods flip the
 * flag, the toggle and the stored bean, and they also show and hide the host's loading dialog.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.TopicBean;
import com.dravilio.yueya.ui.communication_circle.MoreSectionActivity;
import com.dravilio.yueya.ui.communication_circle.ThemePasteActivity;
import com.dravilio.yueya.utils.AppUtil;

import dravilio.baselib.api.ApiCallback;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;
import dravilio.baselib.widget.RoundRectImageView;

/**
 * The host activity must be a MoreSectionActivity, because every callback casts _activity to it.
 */
public class MoreSectionTpl extends BaseTpl implements View.OnClickListener,ApiCallback{

    private View item_ll;
    private RoundRectImageView head_img;
    private TextView title_tv;
    private TextView content_tv;
    private TextView attention_tv;
    private String topic_id;

    public MoreSectionTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreSectionTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {

        head_img = (RoundRectImageView)findView(R.id.head_img);
        title_tv = (TextView)findView(R.id.title_tv);
        content_tv = (TextView)findView(R.id.content_tv);
        attention_tv = (TextView)findView(R.id.attention_tv);
        // Listeners are set on item_ll and attention_tv rather than on the whole row, and onClick
        // tells the two apart by view id.
        item_ll = findView(R.id.item_ll);

        item_ll.setOnClickListener(this);
        attention_tv.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_more_section;
    }

    /**
     * "1" shows the followed state and any other value shows the unfollowed state, but onClick
     * sends a request only for "1" or "2".
     */
    private String is_subscribe;
    /**
     * Kept so that onApiSuccess can write the new flag back into the bound bean, and a later
     * rebind of the same bean then shows the changed state.
     */
    private TopicBean.ContentTopicBean topicBean;
    @Override
    public void setBean(NetResult bean, int position) {

        if(bean instanceof TopicBean.ContentTopicBean){
            TopicBean.ContentTopicBean item = (TopicBean.ContentTopicBean) bean;
            topicBean = item;
            topic_id = item.getTopic_id();
            if (TextUtils.isEmpty(item.getPic_thumb_name())) {
                ac.setImage(head_img, R.drawable.icon_default);
            } else {
                ac.setImage(head_img,item.getPic_thumb_name());
            }
            title_tv.setText(item.getTitle());
            content_tv.setText(item.getContent());
            is_subscribe = item.getIs_subscribe();
            // The comparison starts from the literal, so a null flag falls to the unfollowed
            // branch.
            if("1".equals(is_subscribe)){
                attention_tv.setSelected(true);
                attention_tv.setText("已关注");
                attention_tv.setTextColor(getResources().getColor(R.color.attention_bg));

            }else {
                attention_tv.setSelected(false);
                attention_tv.setText("关注");
                attention_tv.setTextColor(getResources().getColor(R.color.text_bg99));
            }
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.item_ll: //进入专题详情页面
                Bundle mBundle = new Bundle();
                mBundle.putString("topic_id", topic_id);
                UIHelper.jump(_activity, ThemePasteActivity.class, mBundle);
                break;
            case R.id.attention_tv:
                // The second argument is the requested new state. A row at "1" sends "2" to
                // unfollow, a row at "2" sends "1" to follow, and any other value sends nothing.
                if("1".equals(is_subscribe)){
                    AppUtil.getYueyaApiClient(ac).opSubscribeTopic(topic_id,"2",this);
                }else if("2".equals(is_subscribe)){
                    AppUtil.getYueyaApiClient(ac).opSubscribeTopic(topic_id,"1",this);
                }
                break;
        }

    }

    @Override
    public void onApiStart(String tag) {
        ((MoreSectionActivity)_activity).showLoadingDlg();
    }

    @Override
    public void onApiLoading(long count, long current, String tag) {

    }

    @Override
    public void onApiSuccess(NetResult res, String tag) {

        ((MoreSectionActivity)_activity).hideLoadingDlg();
        // Only the opSubscribeTopic tag changes anything. The new state comes from the local flag,
        // not the response: for example, "1" becomes "2", the text becomes 关注, and a 取消关注 toast is
        // shown.
        if(res.isOK()){
            if ("opSubscribeTopic".equals(tag)) {
                if(is_subscribe.equals("1")){
                    attention_tv.setText("关注");
                    UIHelper.t(_activity, "取消关注");
                    is_subscribe = "2";
                    attention_tv.setTextColor(getResources().getColor(R.color.text_bg99));
                    attention_tv.setSelected(false);
                }else {
                    attention_tv.setText("已关注");
                    UIHelper.t(_activity,"已关注");
                    is_subscribe = "1";
                    attention_tv.setTextColor(getResources().getColor(R.color.attention_bg));
                    attention_tv.setSelected(true);
                }
                topicBean.setIs_subscribe(is_subscribe);
            }
        }
        else{
            // On a non-OK result the flag and the toggle keep their old state.
            ac.handleErrorCode(_activity,res.error_code);
        }

    }

    /**
     * A failure only hides the dialog and leaves the flag and the toggle unchanged.
     */
    @Override
    public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
        ((MoreSectionActivity)_activity).hideLoadingDlg();
    }

    @Override
    public void onParseError(String tag) {
        ((MoreSectionActivity)_activity).hideLoadingDlg();;
    }
}
