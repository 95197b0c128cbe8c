/*
 * Two-choice screen for two callers: an appointment form that only wants the pick back, and the
 * profile, which has the pick saved on the server before it is returned. Both paths end in back(),
 * which relies on onClick having set sex first.
 */
package com.dravilio.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravilio.login.R;
import com.dravilio.login.api.LoginApiClient;

import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

/**
 * 选择性别. Extras: "title", "content" (the current "男"/"女", marked as selected) and
 * "isAppointmentApply". The choice comes back as "sex" ("1" 男, "2" 女) with RESULT_OK; for the
 * profile (no "isAppointmentApply") it is saved on the server first.
 */
public class ChooseSexActivity extends BaseActivity {
    private String sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_sex);
        BaseLibTopbarView topbar = (BaseLibTopbarView) findView(R.id.topbar);
        topbar.setTitle(mBundle.getString("title")).setLeftText(R.string.back, null)
                .setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
        TextView sex_man = (TextView) findView(R.id.sex_man);
        TextView sex_girl = (TextView) findView(R.id.sex_girl);
        // A content other than 男 or 女, or no content at all, leaves both options unselected.
        sex_man.setSelected("男".equals(mBundle.getString("content")));
        sex_girl.setSelected("女".equals(mBundle.getString("content")));
        sex_man.setOnClickListener(this);
        sex_girl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.sex_man) {
            sex = "1";
        } else if (v.getId() == R.id.sex_girl) {
            sex = "2";
        } else {
            return;
        }
        // getBoolean returns false when the extra is absent, so callers that omit it take the
        // server path.
        if (mBundle.getBoolean("isAppointmentApply")) {
            back();
        } else {
            // Only the third argument, sex, is non-null, so only sex is sent; the result waits for
            // onApiSuccess.
            ac.api.getApiClient(LoginApiClient.class).updateUser(null, null, sex, null, null, null, null, this);
        }
    }

    /**
     * Puts the chosen code into the result Intent, e.g. "2" after tapping sex_girl, then closes
     * the screen.
     */
    private void back() {
        Intent data = new Intent();
        data.putExtra("sex", sex);
        setResult(RESULT_OK, data);
        finish();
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
            back();
        } else {
            // A refused save keeps the screen open with no result set.
            ac.handleErrorCode(_activity, res.error_code);
        }
    }

    @Override
    public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
        super.onApiFailure(t, errorNo, strMsg, tag);
        // On a network failure the screen stays open and the user can tap again.
        hideLoadingDlg();
    }
}
