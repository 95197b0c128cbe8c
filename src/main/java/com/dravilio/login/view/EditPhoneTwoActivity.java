/*
 * Changes the account's phone number: the user enters a new number and an SMS code, the code is
 * checked by validateCode, and only after that succeeds is updatePhone sent with the same number.
 * Both requests report back through onApiStart and onApiSuccess. onApiSuccess tells them apart by
 * tag and starts the next step, so phone must keep the number between the two calls. Confirming
 * the success dialog sends the user to LoginActivity. A 59-second countdown keeps the code button
 * unclickable after a code request.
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
import dravilio.baselib.widget.CustomDialog;

public class EditPhoneTwoActivity extends BaseActivity implements
        CustomDialog.VerificationDialogInterface {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_phone_two);
        topbar = (BaseLibTopbarView) this.findViewById(R.id.topbar);
        topbar.setLeftText(R.string.back, null)
                .setLeftImageButton(R.drawable.icon_back,
                        UIHelper.finish(_activity)).setTitle("修改手机号");
        phone_ll = findViewById(R.id.phone_ll);
        code_ll = findView(R.id.code_ll);
        hint_tv = (TextView) findView(R.id.hint_tv);
        phone_et = (EditText) findView(R.id.phone_et);
        code_et = (EditText) findView(R.id.code_et);
        code_btn = (Button) findView(R.id.code_btn);
        next_btn = (Button) findView(R.id.next_btn);
        next_btn.setOnClickListener(this);
    }

    private BaseLibTopbarView topbar;
    private View phone_ll;
    private View code_ll;
    private TextView hint_tv;
    private EditText phone_et;
    private EditText code_et;
    private Button code_btn;
    private Button next_btn;
    /**
     * Number from the last click, kept as a field because onApiSuccess reuses it for updatePhone
     * after validateCode succeeds.
     */
    private String phone;
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The phone number is checked before either button branch, so neither a code request nor a
        // validation is sent without a well-formed number; unlike the code, it is not trimmed.
        phone = phone_et.getText().toString();
        String code = code_et.getText().toString().trim();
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
        if (id == R.id.next_btn) {
            if (ValidateTools.isEmptyString(code)) {
                ObjectAnimatorTools.onVibrationView(code_ll);
                UIHelper.t(_activity, "验证码不能为空");
                return;
            }
            // The reply arrives in onApiSuccess with tag validateCode, which then issues
            // updatePhone.
            ac.api.getApiClient(LoginApiClient.class).validateCode(phone, code,
                    this);
        }
        if (id == R.id.code_btn) {
            String type = "3";
            ac.api.getApiClient(LoginApiClient.class).sendCode(phone, type, this);
            // The countdown starts as soon as the request is sent, not when it succeeds.
            downTime();
        }
    }

    @Override
    public void onApiStart(String tag) {
        super.onApiStart(tag);
        showLoadingDlg();
        // The next button stays disabled until onApiSuccess re-enables it, blocking a second
        // submission while a request is in flight.
        next_btn.setEnabled(false);
    }

    @Override
    public void onApiSuccess(final NetResult res, String tag) {
        super.onApiSuccess(res, tag);
        hideLoadingDlg();
        next_btn.setEnabled(true);
        if (res.isOK()) {
            // Success of validateCode chains into updatePhone, and only the updatePhone success
            // shows this dialog, so the dialog appears after both calls succeed.
            if ("updatePhone".equals(tag)) {
                CustomDialog dialog = new CustomDialog(_activity, "修改手机号成功",
                        "您已经绑定了新的手机号，原手机号将不可再用，请用新手机号登录", "知道了", null);
                dialog.setClicklistener(this);
                dialog.show();
            }
            if ("validateCode".equals(tag)) {
                ac.api.getApiClient(LoginApiClient.class).updatePhone(phone,
                        this);
            } else if ("sendCode".equals(tag)) {
                UIHelper.t(_activity, "验证码发送成功");
            }
        } else {
            // Generic handling runs first; the two code errors below also show a red hint on the
            // form.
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
    public void doConfirm() {
        // Confirming opens the login screen and closes this one, because the old number can no
        // longer sign in.
        UIHelper.jump(_activity, LoginActivity.class);
        finish();
    }

    @Override
    public void doCancel() {

    }

    private CountDownTimer mCountDownTimer;

    private void downTime() {
        // Counts 59 seconds in 1-second ticks. Each tick shows the whole seconds left: for
        // example, 41500 ms remaining gives 41 followed by the hint_time_text string. The button
        // stays unclickable until onFinish restores it.
        mCountDownTimer = new CountDownTimer(59 * 1000, 1000) {

            // 每隔countDownInterval毫秒会回调一次onTick()方法
            @Override
            public void onTick(long millisUntilFinished) {
                String time = (EditPhoneTwoActivity.this.getResources().getString(R.string.hint_time_text));
                code_btn.setClickable(false);
                code_btn.setText(millisUntilFinished / 1000 + time);
            }

            @Override
            public void onFinish() {
                code_btn.setClickable(true);
                code_btn.setText("验证码");
            }
        };
        mCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating code_btn after the activity is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }
}
