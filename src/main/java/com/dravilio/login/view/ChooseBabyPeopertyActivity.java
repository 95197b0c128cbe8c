/*
 * Two-choice screen: a tap on either option stores its code in sex and sends it as the only
 * profile field, and the screen closes only after the server accepts it. The sex field links
 * onClick to onApiSuccess, so the value returned is the one just sent.
 */
package com.dravilio.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dravilio.login.R;
import com.dravilio.login.api.LoginApiClient;

import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

/**
 * 宝宝属性: 青蛙王子 (baby_sex "1") or 白雪公主 ("2"). Extra "title". The choice is saved on the server
 * (updateUser) and comes back as "sex" with RESULT_OK.
 */
public class ChooseBabyPeopertyActivity extends BaseActivity {
    private String sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_baby_property);
        BaseLibTopbarView topbar = (BaseLibTopbarView) findView(R.id.topbar);
        topbar.setTitle(mBundle.getString("title")).setLeftText(R.string.back, null)
                .setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
        findView(R.id.property_man).setOnClickListener(this);
        findView(R.id.property_girl).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Any other clicked view stops here after the base handling, so no request is made.
        if (v.getId() == R.id.property_man) {
            sex = "1";
        } else if (v.getId() == R.id.property_girl) {
            sex = "2";
        } else {
            return;
        }
        // Only the sixth argument, baby_sex, is non-null, so AjaxParams drops the rest and nothing
        // else in the profile changes.
        ac.api.getApiClient(LoginApiClient.class).updateUser(null, null, null, null, null, sex, null, this);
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
            Intent data = new Intent();
            data.putExtra("sex", sex);
            setResult(RESULT_OK, data);
            finish();
        } else {
            // A refused save leaves the screen open with no result set, so the user can pick
            // again.
            ac.handleErrorCode(_activity, res.error_code);
        }
    }

    @Override
    public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
        super.onApiFailure(t, errorNo, strMsg, tag);
        // After a network failure only the dialog goes away; the screen stays open and sets no
        // result.
        hideLoadingDlg();
    }
}
