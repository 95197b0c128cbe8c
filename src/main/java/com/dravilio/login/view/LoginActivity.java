/*
 * Sign-in screen. onClick checks the fields in a fixed order and stops at the first bad one,
 * shaking its row and showing a toast; login runs only when all checks pass. The reply arrives in
 * onApiSuccess, or in onApiFailure if the request itself fails, and both re-enable the button that
 * onApiStart disabled.
 */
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
 * 登录: phone number and password. When the server accepts them, the user's fields are kept in
 * AppContext (so ac.isLogin() holds) and the screen closes with RESULT_OK. An empty or malformed field,
 * or a refused login, leaves the screen open with its message.
 */
public class LoginActivity extends BaseActivity {
    private View ll_phone, ll_password;
    private EditText phone_no_et, password_et;
    private Button login_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        BaseLibTopbarView topbar = (BaseLibTopbarView) findView(R.id.topbar);
        topbar.setLeftText(R.string.back, null)
                .setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity)).setTitle("登录");
        ll_phone = findView(R.id.ll_phone);
        ll_password = findView(R.id.ll_password);
        phone_no_et = (EditText) findView(R.id.phone_no_et);
        password_et = (EditText) findView(R.id.password_et);
        login_btn = (Button) findView(R.id.login_btn);
        login_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() != R.id.login_btn) {
            return;
        }
        String phone = phone_no_et.getText().toString().trim();
        // The password is not trimmed, so any spaces are sent as typed, but a password made only
        // of blanks counts as empty below.
        String password = password_et.getText().toString();
        // An empty phone gets its own message before the format check: "" gives 手机号码不能为空, while
        // "1381234" gives 手机号码格式不正确.
        if (ValidateTools.isEmptyString(phone)) {
            ObjectAnimatorTools.onVibrationView(ll_phone);
            UIHelper.t(_activity, "手机号码不能为空");
            return;
        }
        if (!ValidateTools.isPhoneNumber(phone)) {
            ObjectAnimatorTools.onVibrationView(ll_phone);
            UIHelper.t(_activity, "手机号码格式不正确");
            return;
        }
        if (ValidateTools.isEmptyString(password)) {
            ObjectAnimatorTools.onVibrationView(ll_password);
            UIHelper.t(_activity, "密码不能为空");
            return;
        }
        ac.api.getApiClient(LoginApiClient.class).login(phone, password, this);
    }

    @Override
    public void onApiStart(String tag) {
        super.onApiStart(tag);
        showLoadingDlg();
        // Disabling the button keeps a second tap from sending another login while one is pending.
        login_btn.setEnabled(false);
    }

    @Override
    public void onApiSuccess(NetResult res, String tag) {
        super.onApiSuccess(res, tag);
        hideLoadingDlg();
        login_btn.setEnabled(true);
        if (res.isOK()) {
            // The cast holds because login is the only request made here and it asks for
            // UserBean.class. The fields are saved before setResult, so the caller already sees
            // the user signed in.
            ac.saveUserInfo(((LoginApiClient.UserBean) res).content);
            setResult(RESULT_OK);
            finish();
        } else {
            // The message is the string named by the error code, e.g. password_error, account_not_exist.
            ac.handleErrorCode(_activity, res.error_code);
        }
    }

    @Override
    public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
        super.onApiFailure(t, errorNo, strMsg, tag);
        hideLoadingDlg();
        login_btn.setEnabled(true);
        // This path covers requests that never got a reply; a refused login goes through
        // onApiSuccess instead.
        UIHelper.t(_activity, "登录失败，请检查网络");
    }
}
