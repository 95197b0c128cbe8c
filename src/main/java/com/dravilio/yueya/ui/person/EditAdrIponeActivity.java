/*
 * A general one-field editor. It takes "title" and "content" from mBundle and shows content for
 * editing. On "完成" it returns the text unchecked under "content" with RESULT_OK and finishes. The
 * title decides the keyboard type and whether a length limit applies.
 */
package com.dravilio.yueya.ui.person;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.dravilio.yueya.R;

import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

public class EditAdrIponeActivity extends BaseActivity {

	private String title, content;
	private BaseLibTopbarView topbar;
	private EditText content_et;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_adr_iphone);
		
		title = mBundle.getString("title");
		content = mBundle.getString("content");
		
		topbar = (BaseLibTopbarView) findViewById(R.id.topbar_adr);
		topbar.setTitle(title)
		.setLeftText("返回", null)
		.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity))
		.setRightText("返回", UIHelper.finish(_activity)).setRightText("完成", this);
		content_et = (EditText) findViewById(R.id.content_et);
		content_et.setText(content);
		// The title names the row: "联系电话" switches to phone input and caps the length at 11.
		if("联系电话".equals(title)){
			// Moves the cursor to the end of the existing number before the 11-character limit is
			// applied.
			content_et.setSelection(content_et.length());
			// setFilters replaces the whole filter array, so this length cap is the only filter on
			// the field.
			content_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
			content_et.setInputType(InputType.TYPE_CLASS_PHONE);
		}else if("费用".equals(title)){
			// "费用" also uses the phone keypad, but it gets no length cap.
			content_et.setInputType(InputType.TYPE_CLASS_PHONE);
		}
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// An empty field is returned as an empty string; nothing is validated here.
		content = content_et.getText().toString();
		
		
		Bundle mBundle = new Bundle();
		mBundle.putString("content", content);
		EditAdrIponeActivity.this.setResult(RESULT_OK,mBundle);
		
		finish();
		
	}

}
