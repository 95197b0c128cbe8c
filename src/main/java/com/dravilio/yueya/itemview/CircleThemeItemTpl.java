/*
 * Binds one topic row and lets the user follow or unfollow the topic in place. setBean shows the
 * picture, title, subscriber count, post count, recommended badge and follow button, and caches
 * topic_id and the subscription flag. In that flag, "1" means followed and "2" means not followed.
 * Tapping the button sends opSubscribeTopic with the opposite flag and this object as callback.
 * onApiSuccess then flips the cached flag, the button text and the background, and writes the flag
 * back into the bean. Tapping anywhere else opens the topic's post list. The subscribing flag
 * blocks a second request until a success, failure or parse-error callback clears it.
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
import com.dravilio.yueya.ui.communication_circle.ThemePasteActivity;
import com.dravilio.yueya.utils.AppUtil;

import dravilio.baselib.api.ApiCallback;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;
import dravilio.baselib.widget.RoundRectImageView;

public class CircleThemeItemTpl extends BaseTpl<TopicBean.ContentTopicBean> implements View.OnClickListener, ApiCallback {
    private RoundRectImageView head_img;
    private TextView number_of_prople_tv;
    private TextView invitation_tv;
    private TextView content_tv;
    private TextView state;
    private TextView attention_tv;
    private String is_recommend;
    /**
     * Values other than "1" or "2" leave the button's previous look in place and make a button tap
     * send nothing.
     */
    private String is_subscribe;
    private boolean subscribing;// 关注请求进行中
    private String topic_id;
    /**
     * Kept so that a toggled flag can be written back into the list's data, letting a later rebind
     * of this position show the new state.
     */
    private TopicBean.ContentTopicBean topicBean;
    public CircleThemeItemTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleThemeItemTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        head_img = (RoundRectImageView) findViewById(R.id.head_img);
        content_tv = (TextView) findViewById(R.id.content_tv);
        number_of_prople_tv = (TextView) findViewById(R.id.number_of_prople_tv);
        invitation_tv = (TextView) findViewById(R.id.invitation_tv);
        state = (TextView) findViewById(R.id.state);
        attention_tv = (TextView) findViewById(R.id.attention_tv);
        // The button and the root share one listener, and onClick tells them apart by view id.
        attention_tv.setOnClickListener(this);
        root.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_cirlce_theme;
    }

    @Override
    public void setBean(TopicBean.ContentTopicBean bean, int position) {
        if (bean != null) {
            topicBean=bean;
            topic_id=bean.getTopic_id();
            is_recommend=bean.getIs_recommend();
            if (TextUtils.isEmpty(bean.getPic_thumb_name())) {
                ac.setImage(head_img, R.drawable.new_manage);
            } else {
                ac.setImage(head_img, bean.getPic_thumb_name());
            }
            content_tv.setText(bean.getTitle());
            number_of_prople_tv.setText(bean.getSubscribe_count());
            invitation_tv.setText(bean.getPost_count());
            is_subscribe=bean.getIs_subscribe();
            // Followed shows the followed label on the grey half-round background; not followed
            // shows the follow label on the blue one.
            if ("1".equals(is_subscribe)){ //已关注
                attention_tv.setText("已关注");
                attention_tv.setBackgroundResource(R.drawable.half_round_rect_hui);
            }else if ("2".equals(is_subscribe)){ //未关注
                attention_tv.setText("关注");
                attention_tv.setBackgroundResource(R.drawable.half_round_rect_blue);
            }
            // "1" shows the recommended badge and "2" hides it. Any other value keeps whatever
            // visibility a reused row had.
            if (is_recommend.equals("1")) {
                state.setVisibility(View.VISIBLE);
            } else if (is_recommend.equals("2")) {
                state.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.attention_tv: {
                //关注
                if (ac.isRequireLogin(_activity) && !subscribing) {
                    // The flag sent is the opposite of the current one: followed "1" sends "2" to
                    // unfollow, and not followed "2" sends "1" to follow.
                    if ("1".equals(is_subscribe)) { //已关注
                        subscribing = true;
                        AppUtil.getYueyaApiClient(ac).opSubscribeTopic(topic_id,"2", this);
                    } else if("2".equals(is_subscribe)) { //未关注
                        subscribing = true;
                        AppUtil.getYueyaApiClient(ac).opSubscribeTopic(topic_id,"1", this);
                    }
                }
                break;
            }

            // Every other view id, in practice the root, opens the topic's post list for topic_id.
            default:{
                //主题贴
                Bundle b=new Bundle();
                b.putString("topic_id",topic_id);
                UIHelper.jump(_activity, ThemePasteActivity.class,b);
            }
        }
    }

    @Override
    public void onApiStart(String tag) {

    }

    @Override
    public void onApiLoading(long count, long current, String tag) {

    }

    @Override
    public void onApiSuccess(NetResult res, String tag) {
        // The lock is cleared before the result is checked, so a failed or differently tagged
        // response still re-enables the button.
        subscribing = false;
        if (res.isOK() && "opSubscribeTopic".equals(tag)) { // 关注
            // Example: with is_subscribe "1" a success turns it into "2", resets the text to the
            // follow label, shows a toast and sets the blue background. Any other value is taken
            // as not followed and becomes "1".
            if (is_subscribe.equals("1")) {
                attention_tv.setText("关注");
                UIHelper.t(_activity, "取消关注");
                is_subscribe="2";
                attention_tv.setBackgroundResource(R.drawable.half_round_rect_blue);
            } else {
                attention_tv.setText("已关注");
                UIHelper.t(_activity, "已关注");
                is_subscribe="1";
                attention_tv.setBackgroundResource(R.drawable.half_round_rect_hui);
            }
            if (topicBean != null) {
                topicBean.setIs_subscribe(is_subscribe);
            }
        }
    }


    @Override
    public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
        // Failure also releases the lock; without this the button would ignore every later tap.
        subscribing = false;
    }

    @Override
    public void onParseError(String tag) {
        // A response that could not be parsed releases the lock in the same way.
        subscribing = false;
    }
}
