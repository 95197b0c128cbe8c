/*
 * Binds the header of a poster's page: avatar, nickname, signature and a follow button whose state
 * comes from is_subscribe, where "1" means followed and "2" means not followed. Tapping the button
 * sends the opposite value to opSubscribePoster, and this object receives that request's callbacks
 * itself. On success, the label, background, local flag and bean are all switched together. The
 * subscribing flag blocks a second request until the success, failure or parse-error callback
 * clears it.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.SomePasteBean;
import com.dravilio.yueya.utils.AppUtil;

import java.util.List;

import dravilio.baselib.api.ApiCallback;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;
import dravilio.baselib.widget.CircleImageView;

public class OtherThemePasteHeadTpl extends BaseTpl<NetResult> implements View.OnClickListener, ApiCallback {
    CircleImageView head_img;
    TextView content_tv;
    TextView number_of_prople_tv;
    TextView invitation_tv;
    TextView attention_theme;// 关注
    TextView state_theme;// 标签
    TextView content;
    SomePasteBean mSomePasteBean;
    List<TextView> list;
    int position;

    String is_recommend;
    String is_subscribe;// 是否关注标志
    String user_id;// 发帖人ID
    boolean subscribing;// 关注请求进行中

    public OtherThemePasteHeadTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OtherThemePasteHeadTpl(Context context) {
        super(context);
    }

    protected void initView() {
        try {
            head_img = (CircleImageView) findViewById(R.id.head_img);
            content_tv = (TextView) findViewById(R.id.content_tv);
            number_of_prople_tv = (TextView) findViewById(R.id.number_of_prople_tv);
            invitation_tv = (TextView) findViewById(R.id.invitation_tv);
            attention_theme = (TextView) findViewById(R.id.attention_theme);
            state_theme = (TextView) findViewById(R.id.state_theme);
            attention_theme.setOnClickListener(this);
            root.setOnClickListener(this);
            content = (TextView) findView(R.id.content);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected int getLayoutId() {
        return R.layout.item_other_theme_paste_head;
    }


    /**
     * Binds only a SomePasteBean whose content is non-null, and stores the position only in that
     * case. An empty avatar name falls back to a drawable, and follow states other than "1" or "2"
     * leave the button's text and background as they were.
     */
    @Override
    public void setBean(NetResult bean, int position) {
        try {
            if (bean instanceof SomePasteBean) {
                mSomePasteBean = (SomePasteBean) bean;
                if (mSomePasteBean.getContent() != null) {
                    this.position = position;
                    if (TextUtils.isEmpty(mSomePasteBean.getContent().getHead_pic_thumb_name())) {
                        ac.setImage(head_img, R.drawable.new_manage);
                    } else {
                        ac.setImage(head_img, mSomePasteBean.getContent().getHead_pic_thumb_name());
                    }
                    content_tv.setText(mSomePasteBean.getContent().getNickname());
                    content.setText(mSomePasteBean.getContent().getSign());
                    is_subscribe = mSomePasteBean.getContent().getIs_subscribe();
                    user_id = mSomePasteBean.getContent().getPost_user_id();
                    if ("1".equals(is_subscribe)) {
                        attention_theme.setText("已关注");
                        attention_theme.setBackgroundResource(R.drawable.half_round_rect_hui);
                    } else if ("2".equals(is_subscribe)) {
                        attention_theme.setText("关注");
                        attention_theme.setBackgroundResource(R.drawable.half_round_rect_blue);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.attention_theme:
                // The login check comes first, so a logged-out tap sends nothing, and while a
                // request is out further taps are ignored. Example: with is_subscribe "1", the
                // value "2" is sent, and a successful reply switches the button to 关注.
                if (ac.isRequireLogin(_activity) && !subscribing) {
                    if ("1".equals(is_subscribe)) {
                        subscribing = true;
                        AppUtil.getYueyaApiClient(ac).opSubscribePoster(user_id, "2", this);
                    } else if ("2".equals(is_subscribe)) {
                        subscribing = true;
                        AppUtil.getYueyaApiClient(ac).opSubscribePoster(user_id, "1", this);
                    }
                }
                break;

            default:
                break;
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
        // The flag is cleared before any check, so a non-OK or differently tagged reply still
        // re-enables the button. Only a reply tagged "opSubscribePoster" flips the state, and any
        // current value other than "1" is treated as not followed and becomes "1". The new value
        // is also written into the bean so a later rebind shows it.
        subscribing = false;
        if (res.isOK()) {
            if ("opSubscribePoster".equals(tag)) {
                if (is_subscribe.equals("1")) {
                    attention_theme.setText("关注");
                    UIHelper.t(_activity, "已取消关注");
                    is_subscribe = "2";
                    mSomePasteBean.getContent().setIs_subscribe(is_subscribe);
                    attention_theme.setBackgroundResource(R.drawable.half_round_rect_blue);
                } else {
                    attention_theme.setText("已关注");
                    UIHelper.t(_activity, "已关注");
                    is_subscribe = "1";
                    mSomePasteBean.getContent().setIs_subscribe(is_subscribe);
                    attention_theme.setBackgroundResource(R.drawable.half_round_rect_hui);
                }

            }
        } else {
            ac.handleErrorCode(_activity, res.error_code);
        }
    }

    @Override
    public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
        subscribing = false;

    }


    @Override
    public void onParseError(String tag) {
        subscribing = false;
    }
}
