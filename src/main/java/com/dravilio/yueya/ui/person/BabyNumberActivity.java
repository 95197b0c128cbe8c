/*
 * Edits a baby's birth-certificate number. It reads "title" and "content" from mBundle, shows
 * content in an edit box, and checks the text when "完成" is tapped. Empty text or text rejected by
 * ValidateUtil.isBabyNumber only shows a toast. Valid text goes back under "content" with
 * RESULT_OK, and the screen finishes.
 */
package com.dravilio.yueya.ui.person;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dravilio.yueya.R;

import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.utils.ValidateUtil;
import dravilio.baselib.widget.BaseLibTopbarView;

/**
 * 编辑宝宝的出生证号
 */
public class BabyNumberActivity extends BaseActivity{

	private String title,content;
	private BaseLibTopbarView topbar;
	private EditText content_et;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baby_number);
		
		//从前一个界面接收数据
		title = mBundle.getString("title");
		content = mBundle.getString("content");
		
		topbar = (BaseLibTopbarView) findViewById(R.id.topbar_adr);
		// The "完成" entry passes this activity as its listener, so the done tap lands in onClick
		// below.
		topbar.setTitle(title)
		.setLeftText("返回", null)
		.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity))
		.setRightText("返回", UIHelper.finish(_activity)).setRightText("完成", this);
	
		content_et = (EditText) findViewById(R.id.content_et);
		content_et.setHint("字母+数字，例R123456789");
		content_et.setText(content);
		
		/**
		 * InputType.TYPE_CLASS_TEXT 默认的输入的是文本中的字符样式。
           InputType.TYPE_CLASS_NUMBER 默认的输入的是数字。
           InputType.TYPE_TEXT_FLAG_CAP_SENTENCES 以句子的首字母大写去记录你输入的文字。
           InputType.TYPE_TEXT_VARIATION_PASSWORD 输入文字时以密码显示的方式输入（*&^.....形式）
		 */
		
		content_et.setInputType(InputType.TYPE_CLASS_TEXT);
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The content field is overwritten on every tap, even when validation then fails and the
		// screen stays open.
		content = content_et.getText().toString();
		/*
		 * 对输入的内容进行格式限制
		 */
		if(TextUtils.isEmpty(content)){
			UIHelper.t(_activity, "宝宝出生证编号不能为空");
		}else if(!ValidateUtil.isBabyNumber(content)){
			UIHelper.t(_activity, "宝宝出生证编号格式不对");
		}
		else{
			// This local Bundle shadows the inherited mBundle, so the extras received at start are
			// left as they were.
			Bundle mBundle = new Bundle();
			mBundle.putString("content", content);
			BabyNumberActivity.this.setResult(RESULT_OK,mBundle);
			finish();
		}
	}

	
}
