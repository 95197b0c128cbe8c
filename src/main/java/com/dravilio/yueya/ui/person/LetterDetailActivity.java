/*
 * Shows one private message fetched by the id in the "msg_id" extra. onCreate starts
 * getUserPriletterDetail with this activity as the callback. The callbacks show a loading dialog,
 * then fill the sender's nickname, text, relative time and avatar from the result, or pass the
 * error code to handleErrorCode.
 */
package com.dravilio.yueya.ui.person;

import android.os.Bundle;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.UserPriletterDetailBean;
import com.dravilio.yueya.utils.AppUtil;

import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.DateUtil;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;
import dravilio.baselib.widget.CircleImageView;

/**
 * 类: <br>
 * 描述: 好友私信页面<br>
 */
public class LetterDetailActivity extends BaseActivity {
    private BaseLibTopbarView topbar;

    //时间、昵称、内容、头像
    TextView message_time_tv, name_tv, message_contect_tv;
    CircleImageView message_img;
    String msg_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter_detail);
        topbar = (BaseLibTopbarView) findViewById(R.id.topbar_my_manage);

        topbar.recovery().
                setTitle("阅芽通知").setLeftImageButton(R.drawable.icon_back, null).setLeftText("返回", UIHelper.finish(_activity));
        msg_id = getIntent().getStringExtra("msg_id");
        // This is the only request this activity makes, so the success callback needs no tag check
        // before casting the result.
        AppUtil.getYueyaApiClient(ac).getUserPriletterDetail(msg_id, this);

        message_time_tv = (TextView) findView(R.id.message_time_tv);
        name_tv = (TextView) findView(R.id.name_tv);
        message_contect_tv = (TextView) findView(R.id.message_contect_tv);
        message_img = (CircleImageView) findView(R.id.message_head_img);

    }



    @Override
    public void onApiStart(String tag) {
        super.onApiStart(tag);
        showLoadingDlg();
    }

    @Override
    public void onApiSuccess(NetResult res, String tag) {

        super.onApiSuccess(res, tag);
        hideLoadingDlg();
        if (res.isOK()) {
            // The client returns a UserPriletterDetailBean for this request, which is why the cast
            // holds; all four views are filled from its content object.
            UserPriletterDetailBean bean = (UserPriletterDetailBean) res;
            name_tv.setText(bean.getContent().getNick_name());
            message_contect_tv.setText(bean.getContent().getContent());
            // The raw time is formatted by DateUtil.timeLogic before display.
            message_time_tv.setText(DateUtil.timeLogic(bean.getContent().getTime()));
            ac.setImage(message_img, bean.getContent().getHead_thumb_pic_name());

        } else {
            ac.handleErrorCode(_activity, res.error_code);
        }
    }

    @Override
    public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
        super.onApiFailure(t, errorNo, strMsg, tag);
        hideLoadingDlg();
    }

}
