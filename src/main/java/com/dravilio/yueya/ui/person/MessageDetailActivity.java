/*
 * Shows one notice message fetched by the id in the "msg_id" extra. onCreate binds the views
 * first, then calls getMyMsgDetail with this activity as the callback. On success render fills the
 * title, body, formatted time and picture, while an error code goes to handleErrorCode; no loading
 * dialog is shown.
 */
package com.dravilio.yueya.ui.person;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.MyMsgDetailBean;
import com.dravilio.yueya.utils.AppUtil;

import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.DateUtil;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

/**
 * 类: <br>
 * 描述: 消息详情页面<br>
 */
public class MessageDetailActivity extends BaseActivity {
    private BaseLibTopbarView mBaseLibTopbarView;
    TextView message_time_tv,message_title_tv,message_contect_tv;
    ImageView message_img;
    String msg_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);

        initView();
        // Views are bound before the request starts so render has targets when the result comes
        // back.
        msg_id = getIntent().getStringExtra("msg_id");
        AppUtil.getYueyaApiClient(ac).getMyMsgDetail(msg_id,this);
    }

    private void initView() {
        mBaseLibTopbarView = (BaseLibTopbarView) findViewById(R.id.topbar_my_manage);

        mBaseLibTopbarView.recovery().
                setTitle("阅芽通知").setLeftImageButton(R.drawable.icon_back, null).setLeftText("返回", UIHelper.finish(_activity));
        message_time_tv = (TextView) findView(R.id.message_time_tv);
        message_title_tv = (TextView) findView(R.id.message_title_tv);
        message_contect_tv = (TextView) findView(R.id.message_contect_tv);
        message_img = (ImageView)findView(R.id.message_img);

    }

    @Override
    public void onApiSuccess(NetResult res, String tag) {
        super.onApiSuccess(res, tag);
        if (res.isOK()){
            // This activity makes only the one request, so an OK result is cast straight to
            // MyMsgDetailBean.
            MyMsgDetailBean bean = (MyMsgDetailBean) res;
            render(bean);
        }else
            ac.handleErrorCode(_activity,res.error_code);
    }
private void render(MyMsgDetailBean item){
    // A null bean leaves the views as laid out; otherwise all four are filled from its content
    // object.
    if (item!=null){
        message_title_tv.setText(item.getContent().getTitle());
        message_contect_tv.setText(item.getContent().getContent());
        message_time_tv.setText(DateUtil.timeLogic(item.getContent().getTime()));
        ac.setImage(message_img,item.getContent().getPic_name());
    }

}
}
