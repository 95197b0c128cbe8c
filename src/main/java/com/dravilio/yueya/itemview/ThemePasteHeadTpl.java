/*
 * Binds the header row of a topic board from ThemePasteItem.contentTopic: thumbnail, title,
 * follower and post counts, follow button and recommended badge. The follow button toggles the
 * topic subscription through opSubscribeTopic, and the subscribing flag blocks a second request
 * until onApiSuccess, onApiFailure or onParseError clears it. is_subscribe holds "1" for followed
 * and "2" for not followed; it flips on an OK reply and is written back into the bean so a later
 * rebind shows the new state. The activity's right_ib button opens the publish screen for this
 * topic with its details in a Bundle.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.ui.communication_circle.ThemePastePublishActivity;
import com.dravilio.yueya.utils.AppUtil;
import com.dravilio.yueya.utils.StringUtils;

import java.util.List;

import dravilio.baselib.api.ApiCallback;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;
import dravilio.baselib.widget.RoundRectImageView;

/**
 * 主题帖子的头
 */
public class ThemePasteHeadTpl extends BaseTpl<ThemePasteItem> implements View.OnClickListener, ApiCallback {
     TextView attention_theme,// 关注主题
              invitation_tv,// 帖子数
             number_of_prople_tv,// 关注人数
            state_theme,// 是否推荐
           content_tv;  //主题标题
    /**
     * Cached from the last bound bean; onClick and onApiSuccess work from these copies rather than
     * from the bean.
     */
    String is_subscribe, is_recommend, topic_id;
    boolean subscribing;// 关注请求进行中
    RoundRectImageView head_img;//主题头像
    List<TextView> list;

    private ThemePasteItem itemBean;
    int position;

    public ThemePasteHeadTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemePasteHeadTpl(Context context) {
        super(context);
    }

    //初始化控件
    @Override
    protected void initView() {
        head_img = (RoundRectImageView) this.findViewById(R.id.head_img);
        content_tv = (TextView) this.findViewById(R.id.content_tv);
        number_of_prople_tv = (TextView) this.findViewById(R.id.number_of_prople_tv);
        invitation_tv = (TextView) this.findViewById(R.id.invitation_tv);
        attention_theme = (TextView) this.findViewById(R.id.attention_theme);
        state_theme = (TextView) this.findViewById(R.id.state_theme);
        attention_theme.setOnClickListener(this);
        // Clicks on the row itself fall to the default branch of onClick.
        root.setOnClickListener(this);
        // The button belongs to the activity, and its click reads itemBean, which is set only by
        // setBean.
        _activity.findViewById(R.id.right_ib).setOnClickListener(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_theme_paste_head;
    }


    @Override
    public void setBean(ThemePasteItem bean, int position) {
        // Only view type 0 is bound; beans of other types leave the header unchanged.
        if (bean.getItemViewType() == 0) {
            this.position = position;
            itemBean = bean;
            if (TextUtils.isEmpty(bean.contentTopic.getPic_thumb_name())) {
                ac.setImage(head_img, R.drawable.new_manage);
            } else {
                ac.setImage(head_img, bean.contentTopic.getPic_thumb_name());
            }
            content_tv.setText(bean.contentTopic.getTitle());
            number_of_prople_tv.setText(bean.contentTopic.getSubscribe_count());
            invitation_tv.setText(bean.contentTopic.getPost_count());
            is_subscribe = bean.contentTopic.getIs_subscribe();
            is_recommend = bean.contentTopic.getIs_recommend();
            topic_id = bean.contentTopic.getTopic_id();
            // Values other than "1" and "2" leave the button's text and background as they were.
            if ("1".equals(is_subscribe)) {
                attention_theme.setText("已关注");
                attention_theme.setBackgroundResource(R.drawable.half_round_rect_hui);
            } else if ("2".equals(is_subscribe)) {
                attention_theme.setText("关注");
                attention_theme.setBackgroundResource(R.drawable.half_round_rect_blue);
            }

            // Compared with is_recommend as the receiver, so the bean must supply a non-null value
            // here.
            if (is_recommend.equals("1")) {
                state_theme.setVisibility(View.VISIBLE);
            } else if (is_recommend.equals("2")) {
                state_theme.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.attention_theme:
                // Requires both a passed login check and no request in flight; an is_subscribe
                // value other than "1" or "2" sends nothing and leaves subscribing false.
                if (ac.isRequireLogin(_activity) && !subscribing) {
                    if ("1".equals(is_subscribe)) {
                        subscribing = true;
                        AppUtil.getYueyaApiClient(ac).opSubscribeTopic(topic_id, "2", this);
                    } else if ("2".equals(is_subscribe)) {
                        subscribing = true;
                        AppUtil.getYueyaApiClient(ac).opSubscribeTopic(topic_id, "1", this);
                    }
                }
                break;
            case R.id.right_ib:
                if (ac.isRequireLogin(_activity)) {
                    // Opens the publish screen only when the topic id is non-empty, passing title,
                    // counts, thumbnail and topic id under the keys read by that screen.
                    if (!StringUtils.isEmpty(itemBean.contentTopic.getTopic_id())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", itemBean.contentTopic.getTitle());
                        bundle.putString("subCount", itemBean.contentTopic.getSubscribe_count());
                        bundle.putString("postCount", itemBean.contentTopic.getPost_count());
                        bundle.putString("headImg", itemBean.contentTopic.getPic_thumb_name());
                        bundle.putString("topic_id", itemBean.contentTopic.getTopic_id());
                        UIHelper.jump(_activity, ThemePastePublishActivity.class, bundle);

                    }
                } else {
                    UIHelper.t(_activity, "请登录");
                }
                break;
            default:
                Bundle b = new Bundle();
                b.putString("topic_id", topic_id);
                break;
        }
    }

    @Override
    public void onApiStart(String tag) {

    }

    @Override
    public void onApiLoading(long total, long current, String tag) {

    }

    @Override
    public void onApiSuccess(NetResult res, String tag) {
        // Cleared before checking the result, so a non-OK reply still lets the user tap again.
        subscribing = false;
        if (res.isOK()) {
            if ("opSubscribeTopic".equals(tag)) {
                // Flips from the cached value. For example, "1" becomes "2" with the unfollowed
                // label and blue background, and anything else becomes "1" with the followed label
                // and grey background.
                if (is_subscribe.equals("1")) {
                    attention_theme.setText("关注");
                    UIHelper.t(_activity, "已取消关注");
                    is_subscribe = "2";
                    attention_theme.setBackgroundResource(R.drawable.half_round_rect_blue);
                } else {
                    attention_theme.setText("已关注");
                    UIHelper.t(_activity, "已关注");
                    is_subscribe = "1";
                    attention_theme.setBackgroundResource(R.drawable.half_round_rect_hui);
                }
                // Written back so the adapter's bean agrees with the button when the row is
                // rebound.
                itemBean.contentTopic.setIs_subscribe(is_subscribe);
            }
        }

    }

    @Override
    public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
        // Clearing the flag here keeps the button usable after a failed request; the displayed
        // state is not changed.
        subscribing = false;
    }

    @Override
    public void onParseError(String tag) {
        subscribing = false;
    }
}
