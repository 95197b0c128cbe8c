/*
 * Shows the baby-name layout under a top bar titled "宝宝名字", and the back icon finishes the screen.
 */
package com.dravilio.yueya.ui.person;

import android.os.Bundle;
import android.view.View;

import com.dravilio.yueya.R;

import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.widget.BaseLibTopbarView;

/**
 * 宝宝的名字
 */
public class BabyNameActivity extends BaseActivity{

	private BaseLibTopbarView mBaseLibTopbarView;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baby_name);
		
		initView();
	}


	private void initView() {
		mBaseLibTopbarView = (BaseLibTopbarView) findViewById(R.id.topbar_baby_name);
		// Only the back icon gets a click listener that calls finish; the "返回" text is given null.
		mBaseLibTopbarView.recovery().setTitle("宝宝名字").setLeftText("返回", null).setLeftImageButton(R.drawable.icon_back, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BabyNameActivity.this.finish();
			}
		});
	}
	
}
