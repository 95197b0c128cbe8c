/*
 * Shows the activity_theme_circle layout under a top bar titled for communication themes, whose
 * back icon finishes this activity.
 */
package com.dravilio.yueya.ui.communication_circle;

import android.os.Bundle;

import com.dravilio.yueya.R;

import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

public class ThemeCircleActivity extends BaseActivity {
	
	private BaseLibTopbarView mTopbar;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme_circle);
		
		mTopbar = (BaseLibTopbarView) findViewById(R.id.topbar);
		// The setters chain on one bar; the left text gets a null listener, so only the icon has a
		// click action.
		mTopbar.setTitle("交流主题")
			.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity))
			.setLeftText("返回", null);
		
		
		
	}
	
	

}
