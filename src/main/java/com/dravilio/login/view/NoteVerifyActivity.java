package com.dravilio.login.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dravilio.login.R;
import com.dravilio.login.api.LoginApiClient;
import com.dravilio.login.utils.ObjectAnimatorTools;
import com.dravilio.login.utils.ValidateTools;

import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

/**
 * 修改密码 (账号安全): the current password, the new one twice. The server checks the current one;
 * when it accepts, the screen closes.
 */
public class NoteVerifyActivity extends BaseActivity {
    private View ll_password, password_linear, repetition_password_linear;
    private EditText password_et, password, repetition_password;
    private Button succend_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_verify);
        BaseLibTopbarView topbar = (BaseLibTopbarView) findView(R.id.topbar_note);
        topbar.setLeftText(R.string.back, null)
                .setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity)).setTitle("修改密码");
        ll_password = findView(R.id.ll_password);
        password_linear = findView(R.id.password_linear);
        repetition_password_linear = findView(R.id.repetition_password_linear);
        password_et = (EditText) findView(R.id.password_et);
        password = (EditText) findView(R.id.password);
        repetition_password = (EditText) findView(R.id.repetition_password);
        succend_btn = (Button) findView(R.id.succend_btn);
        succend_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() != R.id.succend_btn) {
            return;
        }
        String oldPassword = password_et.getText().toString();
        String newPassword = password.getText().toString();
        if (ValidateTools.isEmptyString(oldPassword)) {
            ObjectAnimatorTools.onVibrationView(ll_password);
            UIHelper.t(_activity, "原密码不能为空");
            return;
        }
        if (ValidateTools.isEmptyString(newPassword)) {
            ObjectAnimatorTools.onVibrationView(password_linear);
            UIHelper.t(_activity, "新密码不能为空");
            return;
        }
        if (!newPassword.equals(repetition_password.getText().toString())) {
            ObjectAnimatorTools.onVibrationView(repetition_password_linear);
            UIHelper.t(_activity, "两次输入的密码不一致");
            return;
        }
        ac.api.getApiClient(LoginApiClient.class).updatePassword(oldPassword, newPassword, this);
    }

    @Override
    public void onApiStart(String tag) {
        super.onApiStart(tag);
        showLoadingDlg();
        succend_btn.setEnabled(false);
    }

    @Override
    public void onApiSuccess(NetResult res, String tag) {
        super.onApiSuccess(res, tag);
        hideLoadingDlg();
        succend_btn.setEnabled(true);
        if (res.isOK()) {
            UIHelper.t(_activity, "密码修改成功");
            finish();
        } else {
            ac.handleErrorCode(_activity, res.error_code);
        }
    }

    @Override
    public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
        super.onApiFailure(t, errorNo, strMsg, tag);
        hideLoadingDlg();
        succend_btn.setEnabled(true);
    }
}
