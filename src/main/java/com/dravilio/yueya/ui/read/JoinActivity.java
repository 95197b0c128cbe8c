/*
 * Collects a sign-up for one activity (name, phone, numbers of adults and children, and a remark),
 * checks the fields, and submits them with the activity id through the app's API client. The apply
 * button is the one view this code registers with onClick, and onClick reads and submits without
 * looking at the view id. A loading dialog is shown during the request. When a joinActivity
 * response is OK, the shared ischange flag is set and the screen closes.
 */
package com.dravilio.yueya.ui.read;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.utils.AppUtil;

import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

/**
 * 在线报名
 */
public class JoinActivity extends BaseActivity {

    private BaseLibTopbarView topbar;
    private EditText name_et;
    private EditText phone_et;
    private EditText remark_et;
    private TextView apply_btn;
    /**
     * Trimmed field values, read again on every click.
     */
    private String name, phone, remark, adults, small;
    private String activityId;
    private EditText adults_et, small_et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join);
        topbar = (BaseLibTopbarView) findView(R.id.topbar);
        topbar.setTitle("活动报名").setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
        this.name_et = (EditText) findView(R.id.name_et);
        this.phone_et = (EditText) findView(R.id.phone_et);
        this.remark_et = (EditText) findView(R.id.remark_et);
        activityId = getIntent().getStringExtra("activityId");
        apply_btn = (TextView) findView(R.id.apply_btn);
        adults_et = (EditText) findView(R.id.adults_et);
        small_et = (EditText) findView(R.id.small_et);

        apply_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        name = name_et.getText().toString().trim();
        phone = phone_et.getText().toString().trim();
        adults = adults_et.getText().toString().trim();
        small = small_et.getText().toString().trim();
        remark = remark_et.getText().toString().trim();
        // Every field, including the remark, must be non-empty after trimming.
        if (TextUtils.isEmpty(name)
                || TextUtils.isEmpty(phone) || TextUtils.isEmpty(adults) || TextUtils.isEmpty(small) || TextUtils.isEmpty(remark)) {
            UIHelper.t(_activity, "请完善报名信息");
            return;
        }
        // Only the length is checked. Ten characters such as 1380013800 are refused, and eleven or
        // more pass.
        if (phone.length() < 11) {
            UIHelper.t(_activity, "请输入完整的手机号码");
            return;
        }

        // The adult and child counts are sent as the raw strings typed. activityId is null if the
        // intent did not carry it.
        AppUtil.getYueyaApiClient(ac).joinActivity(activityId, phone, name, adults, small, remark, this);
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
            if (tag.equals("joinActivity")) {
                UIHelper.t(_activity, "在线报名成功");
                ac.ischange = true;
                finish();
            }
        } else if (tag.equals("joinActivity")) {
            ac.handleErrorCode(_activity, res.error_code);
        }
    }

    @Override
    public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
        super.onApiFailure(t, errorNo, strMsg, tag);
        hideLoadingDlg();
    }
}
