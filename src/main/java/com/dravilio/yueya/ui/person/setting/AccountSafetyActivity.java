/*
 * One two-row screen serves two purposes, chosen by the "accountType" string that SettingActivity
 * passes in. With "1" the rows offer a password change (via NoteVerifyActivity) and a phone change
 * (via EditPhoneActivity). With "2" they start lecturer certification or organization
 * certification. Titles and row texts are set in initView, and each click branches on the same
 * value.
 */
package com.dravilio.yueya.ui.person.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravilio.login.view.EditPhoneActivity;
import com.dravilio.login.view.NoteVerifyActivity;
import com.dravilio.yueya.R;

import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

public class AccountSafetyActivity extends BaseActivity {


	private BaseLibTopbarView topbar;
	private TextView organization_tv, lecturer_tv;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_safety);
		type = mBundle.getString("accountType");
		initView();
	}

	private void initView() {
		topbar = (BaseLibTopbarView) findView(R.id.topbar);
		topbar.setLeftText("返回", null).setLeftImageButton(R.drawable.icon_back,
				UIHelper.finish(_activity));

		organization_tv = (TextView) findViewById(R.id.organization_tv);
		lecturer_tv = (TextView) findViewById(R.id.lecturer_tv);

		organization_tv.setOnClickListener(this);
		lecturer_tv.setOnClickListener(this);
		// For any other value, the title and row texts stay as the layout defines them.
		if("1".equals(type)){
			topbar.setTitle("账号安全");
			lecturer_tv.setText("修改密码");
			organization_tv.setText("修改手机号");
		}else if("2".equals(type)){
			topbar.setTitle("账号认证");
			lecturer_tv.setText("公益讲师认证");
			organization_tv.setText("组织认证");
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.lecturer_tv:
			// Any type other than "1", including null, takes the certification path.
			if("1".equals(type)){
				UIHelper.jump(_activity, NoteVerifyActivity.class);
			}else{
				UIHelper.jump(_activity, LecturerOneActivity.class);
			}
			break;
		case R.id.organization_tv:
			if("1".equals(type)){
				UIHelper.jump(_activity, EditPhoneActivity.class);
			}else{
				UIHelper.jump(_activity, OrganizationOneActivity.class);
			}
			break;
		}
	}

}
