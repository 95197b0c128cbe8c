/*
 * First step of lecturer certification. The user enters a name and ID number, and the next button
 * checks them. When they pass, the trimmed values and type "1" go on to LecturerTwoAcitivity.
 */
package com.dravilio.yueya.ui.person.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dravilio.yueya.R;

import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.utils.ValidateUtil;
import dravilio.baselib.widget.BaseLibTopbarView;

public class LecturerOneActivity extends BaseActivity {


	private BaseLibTopbarView topbar;
	Button next_btn;
	private EditText name_et,idCard_et;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lecturer);
		initView();
	}

	private void initView() {
		topbar = (BaseLibTopbarView) findViewById(R.id.topbar);
		topbar.setLeftImageButton(R.drawable.icon_back,
				UIHelper.finish(_activity)).setLeftText(R.string.back, null);
		topbar.setTitle("公益讲师认证");
		name_et=(EditText) findView(R.id.name);
		idCard_et=(EditText) findView(R.id.ids);
		next_btn = (Button) findViewById(R.id.next_btn);
		next_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.next_btn:
			// The checks run in this order: name present (trimmed), ID present, ID format (raw text).
			// The values passed on are trimmed.
			if (TextUtils.isEmpty(name_et.getText().toString().trim())) {
				UIHelper.t(_activity,"名字不能为空");
			}else if (TextUtils.isEmpty(idCard_et.getText())) {
				UIHelper.t(_activity,"身份证号码不能为空");
			}else if(!ValidateUtil.isIDCard(idCard_et.getText().toString())){
				UIHelper.t(_activity,"身份证号码格式不对");
			}else{
				String name=name_et.getText().toString().trim();
				String idCard=idCard_et.getText().toString().trim();
				// Type "1" makes LecturerTwoAcitivity read name and idCard and show the ID-card
				// upload texts.
				String type="1";
				Bundle b=new Bundle();
				b.putString("name",name);
				b.putString("idCard",idCard);
				b.putString("type",type);
				UIHelper.jump(_activity, LecturerTwoAcitivity.class, b);
				// Finishing here takes this step off the back stack, so going back from step two
				// skips it.
				this.finish();
			}
			break;
		}
	}

}
