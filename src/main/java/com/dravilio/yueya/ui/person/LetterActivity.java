/*
 * Sends a private message to the user whose id and name arrive in the launching intent. The send
 * button reads the trimmed text, refuses empty input and otherwise calls sendUserPriletter with
 * this activity as the callback, which shows a loading dialog, closes the screen on success and
 * hides the dialog on failure.
 */
package com.dravilio.yueya.ui.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.utils.AppUtil;

import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

/**
 * 类: 私信activity <br>
 */

public class LetterActivity extends BaseActivity {
    private BaseLibTopbarView topbar;
    private TextView send_obj_tv;
    private EditText content_et;
    private Button send_bt;

    /**
     * Both come from intent extras; a missing toName shows as "null" in the labels.
     */
    private String toName, toUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter);

        toName = getIntent().getStringExtra("toName");
        toUserId = getIntent().getStringExtra("toUserId");

        topbar = (BaseLibTopbarView) findView(R.id.topbar);
        topbar.setTitle("私信好友").
                setLeftText("返回", null).setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
        send_obj_tv = (TextView) findView(R.id.send_obj_tv);
        content_et = (EditText) findView(R.id.content_et);
        send_bt = (Button) findView(R.id.send_bt);

        send_bt.setOnClickListener(this);

        send_obj_tv.setText("正在和" + toName + "私信中");
        content_et.setHint("有什么想对" + toName + "说的呢？");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only send_bt is registered here, so any click routed to this method sends; input of
        // spaces alone is trimmed to empty and refused.
        String content = content_et.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            UIHelper.t(_activity, "私信内容不能为空！");
        } else {
            AppUtil.getYueyaApiClient(ac).sendUserPriletter(toUserId, content, this);
        }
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
            UIHelper.t(_activity, "私信已发送");
            finish();
        } else {
            ac.handleErrorCode(_activity, res.error_code);
        }
    }

    @Override
    public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
        super.onApiFailure(t, errorNo, strMsg, tag);
        // Failure only hides the dialog and logs to standard output; the screen stays open so the
        // text can be resent.
        hideLoadingDlg();
        System.out.println("请求失败" + t + "errorNo=" + errorNo + "strMsg=" + strMsg + "tag=" + tag);
    }

}
