/*
 * Shows the plan page in a web view under a top bar whose back icon closes the screen; the address
 * comes from ac.getUrl applied to ac.plan_link.
 */
package com.dravilio.yueya.ui.appointment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.dravilio.yueya.R;

import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.utils.ViewUtil;
import dravilio.baselib.widget.BaseLibTopbarView;

/**
 * 预约计划
 *
 */
public class AppointmentPlanActivity extends BaseActivity {

	BaseLibTopbarView mTopbar;
	WebView mWebView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment_plan);
		mTopbar = (BaseLibTopbarView)findViewById(R.id.topbar);
		mTopbar.setTitle("阅芽计划").setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity)).setLeftText("返回", null);
		mTopbar.getLine_iv().setVisibility(View.GONE);
		mWebView = (WebView) findView(R.id.webView);
		// Configures the web view before loadUrl so its settings are in place for the first page
		// load.
		ViewUtil.setWebView(mWebView);
		mWebView.loadUrl(ac.getUrl(ac.plan_link));
		
	}

}
