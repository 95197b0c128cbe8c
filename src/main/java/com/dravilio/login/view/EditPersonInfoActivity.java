/*
 * Single-field editor: onCreate fills the box from "content", and a tap on 完成 sends the trimmed
 * text as whichever field the title names. The text is held in content so onApiSuccess can return
 * exactly what the server accepted.
 */
package com.dravilio.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dravilio.login.R;
import com.dravilio.login.api.LoginApiClient;

import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

/**
 * Edits one text field of the profile. Extras: "title" names the field ("昵称", "宝宝姓名" or
 * "个人签名") and "content" is its current value. "完成" saves the text on the server (updateUser) and
 * then returns it as "content" with RESULT_OK.
 */
public class EditPersonInfoActivity extends BaseActivity {
    private String title;
    private String content;
    private EditText content_et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_person_info);
        title = mBundle.getString("title");
        BaseLibTopbarView topbar = (BaseLibTopbarView) findView(R.id.topbar);
        topbar.setTitle(title).setLeftText(R.string.back, null)
                .setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity))
                .setRightText("完成", this);
        content_et = (EditText) findView(R.id.content_et);
        content_et.setText(mBundle.getString("content"));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only right_tv, the 完成 text set on the topbar, saves; other clicks get just the base
        // handling.
        if (v.getId() != R.id.right_tv) {
            return;
        }
        // The trimmed text is sent even when it is empty: AjaxParams drops only null, so ""
        // reaches the server as the value.
        content = content_et.getText().toString().trim();
        LoginApiClient api = ac.api.getApiClient(LoginApiClient.class);
        // The title picks the argument slot: nickname is second, baby_name fourth, sign seventh.
        // Any other title sends nothing, so no dialog appears and the screen stays open.
        if ("昵称".equals(title)) {
            api.updateUser(null, content, null, null, null, null, null, this);
        } else if ("宝宝姓名".equals(title)) {
            api.updateUser(null, null, null, content, null, null, null, this);
        } else if ("个人签名".equals(title)) {
            api.updateUser(null, null, null, null, null, null, content, this);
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
            Intent data = new Intent();
            data.putExtra("content", content);
            setResult(RESULT_OK, data);
            finish();
        } else {
            // A refused save keeps the screen open with the edited text and sets no result.
            ac.handleErrorCode(_activity, res.error_code);
        }
    }

    @Override
    public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
        super.onApiFailure(t, errorNo, strMsg, tag);
        // A network failure only hides the dialog, so 完成 can be tapped again.
        hideLoadingDlg();
    }
}
