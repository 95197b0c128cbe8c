/*
 * Submits one feedback text. The top bar's right text button triggers onClick, which trims and
 * checks the input and then calls addAdvice with this activity as listener. The callbacks show the
 * loading dialog when the request starts and hide it on success or failure, and only a successful
 * result closes the screen.
 */
package com.dravilio.yueya.ui.person.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dravilio.yueya.R;
import com.dravilio.yueya.utils.AppUtil;

import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

/**
 * 意见反馈：提交一条新的反馈（我的反馈列表见FeedBackListActivity）
 */
public class FeedbackActivity extends BaseActivity {
	private EditText content_et;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		BaseLibTopbarView topbar = (BaseLibTopbarView) findView(R.id.topbar);
		topbar.setTitle("意见反馈").setLeftText("返回", null)
				.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity))
				.setRightText("提交", this);
		content_et = (EditText) findView(R.id.content_et);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.right_tv) {
			// Trimmed, so input made only of spaces is rejected as empty.
			String content = content_et.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				UIHelper.t(_activity, "请输入反馈内容");
				return;
			}
			AppUtil.getYueyaApiClient(ac).addAdvice(content, this);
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
		// Hidden before the result is checked, so the dialog closes in both outcomes.
		hideLoadingDlg();
		if (res.isOK()) {
			UIHelper.t(_activity, "提交成功，谢谢您的反馈");
			finish();
		} else {
			// On an error result the screen stays open and keeps the typed text, so the user can
			// submit again.
			ac.handleErrorCode(_activity, res.error_code);
		}
	}

	@Override
	public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
		super.onApiFailure(t, errorNo, strMsg, tag);
		// A failure hides only the dialog: the screen stays open and no message is shown beyond
		// what the base class does.
		hideLoadingDlg();
	}
}
