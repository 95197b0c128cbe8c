/*
 * Password change with an SMS check. get_auth_code_btn sends a code and starts a 59-second
 * countdown. succend_btn checks the code and both password fields, then chains two requests:
 * validateCode, and, once that succeeds in onApiSuccess, updatePassword. newPassword carries the
 * typed password across that gap, and replies are told apart by tag.
 */
package com.dravilio.login.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dravilio.login.R;
import com.dravilio.login.api.LoginApiClient;
import com.dravilio.login.utils.ObjectAnimatorTools;
import com.dravilio.login.utils.ValidateTools;

import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

/**
 * 修改密码 (账号安全), 短信验证: a code is sent to the account's phone (type "2"), the new password is
 * typed twice. On 完成 validateCode runs, and only when it succeeds does updatePassword store the new
 * password; then the screen closes.
 */
public class NoteVerifyActivity extends BaseActivity {
    private View ll_code, password_linear, repetition_password_linear;
    private TextView hint_tv, phone_et;
    private EditText auth_et, password, repetition_password;
    private Button get_auth_code_btn, succend_btn;
    /**
     * Set in onClick and read in onApiSuccess when updatePassword is sent; it holds the untrimmed
     * first password field.
     */
    private String newPassword;
    private CountDownTimer downTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_verify);
        BaseLibTopbarView topbar = (BaseLibTopbarView) findView(R.id.topbar_note);
        topbar.setLeftText(R.string.back, null)
                .setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity)).setTitle("修改密码");
        hint_tv = (TextView) findView(R.id.hint_tv);
        // A TextView, so the phone shown is the stored account phone and cannot be edited on this
        // screen.
        phone_et = (TextView) findView(R.id.phone_et);
        ll_code = findView(R.id.ll_code);
        password_linear = findView(R.id.password_linear);
        repetition_password_linear = findView(R.id.repetition_password_linear);
        auth_et = (EditText) findView(R.id.auth_et);
        password = (EditText) findView(R.id.password);
        repetition_password = (EditText) findView(R.id.repetition_password);
        get_auth_code_btn = (Button) findView(R.id.get_auth_code_btn);
        succend_btn = (Button) findView(R.id.succend_btn);
        phone_et.setText(ac.getProperty("phone"));
        get_auth_code_btn.setOnClickListener(this);
        succend_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        String phone = phone_et.getText().toString();
        if (v.getId() == R.id.get_auth_code_btn) {
            // The code is requested for the shown phone with no format check, and the countdown
            // starts at once, before any reply arrives.
            ac.api.getApiClient(LoginApiClient.class).sendCode(phone, "2", this);
            downTime();
            return;
        }
        // Clicks on anything other than the two buttons stop here after the base handling.
        if (v.getId() != R.id.succend_btn) {
            return;
        }
        String code = auth_et.getText().toString().trim();
        newPassword = password.getText().toString();
        // The checks run code, then password, then the repeat, stopping at the first failure with
        // a shake of that row.
        if (ValidateTools.isEmptyString(code)) {
            ObjectAnimatorTools.onVibrationView(ll_code);
            UIHelper.t(_activity, "验证码不能为空");
            return;
        }
        if (ValidateTools.isEmptyString(newPassword)) {
            ObjectAnimatorTools.onVibrationView(password_linear);
            UIHelper.t(_activity, "新密码不能为空");
            return;
        }
        // The comparison is exact and untrimmed, so "abc" against "abc " fails.
        if (!newPassword.equals(repetition_password.getText().toString())) {
            ObjectAnimatorTools.onVibrationView(repetition_password_linear);
            UIHelper.t(_activity, "两次输入的密码不一致");
            return;
        }
        ac.api.getApiClient(LoginApiClient.class).validateCode(phone, code, this);
    }

    @Override
    public void onApiStart(String tag) {
        super.onApiStart(tag);
        showLoadingDlg();
        // This runs for each request, so succend_btn is disabled again when updatePassword starts
        // after validateCode.
        succend_btn.setEnabled(false);
    }

    @Override
    public void onApiSuccess(NetResult res, String tag) {
        super.onApiSuccess(res, tag);
        hideLoadingDlg();
        succend_btn.setEnabled(true);
        if (res.isOK()) {
            if ("validateCode".equals(tag)) {
                // The new password is sent only after the code is accepted; the button is briefly
                // re-enabled above in the gap between the two requests.
                ac.api.getApiClient(LoginApiClient.class).updatePassword(newPassword, this);
            } else if ("updatePassword".equals(tag)) {
                UIHelper.t(_activity, "密码修改成功");
                // The screen closes only after updatePassword succeeds, not after validateCode.
                finish();
            } else if ("sendCode".equals(tag)) {
                UIHelper.t(_activity, "验证码发送成功");
            }
        } else {
            ac.handleErrorCode(_activity, res.error_code);
            // Both code errors get the same red hint, whereas the phone-change screen words them
            // differently.
            if ("validate_error".equals(res.error_code) || "code_error".equals(res.error_code)) {
                hint_tv.setText("验证码错误，请尝试重新发送验证码");
                hint_tv.setTextColor(getResources().getColor(R.color.red));
            }
        }
    }

    @Override
    public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
        super.onApiFailure(t, errorNo, strMsg, tag);
        hideLoadingDlg();
        // A failed request re-enables succend_btn. If the chain breaks here, tapping 完成 again
        // repeats validateCode.
        succend_btn.setEnabled(true);
    }

    private void downTime() {
        downTimer = new CountDownTimer(59 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                get_auth_code_btn.setClickable(false);
                // millisUntilFinished / 1000 drops the fraction, so 58,990 ms left shows 58 before
                // hint_time_text.
                get_auth_code_btn.setText(millisUntilFinished / 1000 + getResources().getString(R.string.hint_time_text));
            }

            @Override
            public void onFinish() {
                get_auth_code_btn.setClickable(true);
                get_auth_code_btn.setText("验证码");
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps the timer from ticking into the button of a destroyed screen.
        if (downTimer != null) {
            downTimer.cancel();
        }
        super.onDestroy();
    }
}
