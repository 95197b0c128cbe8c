/*
 * First of two phone-change screens. Both buttons first run the same phone checks, empty and then
 * format. get_auth_code_btn then requests a code and starts a countdown, while next_btn requires a
 * non-empty code and validates it. Replies come back through the three onApi callbacks and are
 * told apart by tag; onDestroy cancels the countdown.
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
 * First step of changing the phone number: the current number (filled in from the signed-in user)
 * proves itself with a code sent with type "2". When validateCode succeeds, the second step
 * (EditPhoneTwoActivity, the new number) opens in place of this one.
 */
public class EditPhoneActivity extends BaseActivity {
    private View phone_ll, ll_code;
    private TextView hint_tv;
    private EditText phone_et, auth_et;
    private Button get_auth_code_btn, next_btn;
    /**
     * Kept so onDestroy can cancel a running countdown.
     */
    private CountDownTimer downTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_phone);
        BaseLibTopbarView topbar = (BaseLibTopbarView) findView(R.id.topbar);
        topbar.setLeftText(R.string.back, null)
                .setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity)).setTitle("修改手机号");
        hint_tv = (TextView) findView(R.id.hint_tv);
        phone_ll = findView(R.id.phone_ll);
        ll_code = findView(R.id.ll_code);
        phone_et = (EditText) findView(R.id.phone_et);
        auth_et = (EditText) findView(R.id.auth_et);
        get_auth_code_btn = (Button) findView(R.id.get_auth_code_btn);
        next_btn = (Button) findView(R.id.next_btn);
        // The number is prefilled but stays editable, so the checks in onClick still run on it.
        phone_et.setText(ac.getProperty("phone"));
        get_auth_code_btn.setOnClickListener(this);
        next_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        String phone = phone_et.getText().toString().trim();
        // Clicks on anything other than the two buttons stop here after the base handling.
        if (id != R.id.next_btn && id != R.id.get_auth_code_btn) {
            return;
        }
        // Empty is checked before format so a blank field gets the right message. For example,
        // "12345678901" fails the format check because its second digit is 2.
        if (ValidateTools.isEmptyString(phone)) {
            ObjectAnimatorTools.onVibrationView(phone_ll);
            UIHelper.t(_activity, "手机号码不能为空");
            return;
        }
        if (!ValidateTools.isPhoneNumber(phone)) {
            ObjectAnimatorTools.onVibrationView(phone_ll);
            UIHelper.t(_activity, "手机号码格式不正确");
            return;
        }
        if (id == R.id.get_auth_code_btn) {
            // The countdown starts as soon as the request is made, not when the code is reported
            // sent, so it runs even if sendCode later fails.
            ac.api.getApiClient(LoginApiClient.class).sendCode(phone, "2", this);
            downTime();
        } else {
            String code = auth_et.getText().toString().trim();
            if (ValidateTools.isEmptyString(code)) {
                ObjectAnimatorTools.onVibrationView(ll_code);
                UIHelper.t(_activity, "验证码不能为空");
                return;
            }
            ac.api.getApiClient(LoginApiClient.class).validateCode(phone, code, this);
        }
    }

    @Override
    public void onApiStart(String tag) {
        super.onApiStart(tag);
        showLoadingDlg();
        // next_btn is disabled for both requests, sendCode included, until a reply or a failure
        // comes back.
        next_btn.setEnabled(false);
    }

    @Override
    public void onApiSuccess(NetResult res, String tag) {
        super.onApiSuccess(res, tag);
        hideLoadingDlg();
        next_btn.setEnabled(true);
        if (res.isOK()) {
            if ("validateCode".equals(tag)) {
                // This screen finishes right after EditPhoneTwoActivity opens, so going back skips
                // this step.
                UIHelper.jump(_activity, EditPhoneTwoActivity.class);
                finish();
            } else if ("sendCode".equals(tag)) {
                UIHelper.t(_activity, "验证码发送成功");
            }
        } else {
            // handleErrorCode shows the general message; the two codes below also get a red hint
            // under the form.
            ac.handleErrorCode(_activity, res.error_code);
            if ("validate_error".equals(res.error_code)) {
                hint_tv.setText("验证码错误，请尝试重新发送验证码");
                hint_tv.setTextColor(getResources().getColor(R.color.red));
            }
            if ("code_error".equals(res.error_code)) {
                hint_tv.setText("验证码无效，请尝试重新发送验证码");
                hint_tv.setTextColor(getResources().getColor(R.color.red));
            }
        }
    }

    @Override
    public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
        super.onApiFailure(t, errorNo, strMsg, tag);
        hideLoadingDlg();
        // A failed request re-enables next_btn; the countdown, if started, keeps running.
        next_btn.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks that would otherwise touch the button of a destroyed screen.
        if (downTimer != null) {
            downTimer.cancel();
        }
        super.onDestroy();
    }

    private void downTime() {
        // 59 s with 1 s ticks, as on the second step; the button can't be used meanwhile.
        downTimer = new CountDownTimer(59 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                get_auth_code_btn.setClickable(false);
                // Integer division drops the fraction, so 58,990 ms left shows 58 followed by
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
}
