/*
 * Shows the about page in a WebView. onCreate reuses the plan screen's layout, prepares the view
 * with ViewUtil.setWebView, and loads the URL that ac.getUrl builds from ac.about_us.
 */
package com.dravilio.yueya.ui.person.setting;

import android.os.Bundle;
import android.webkit.WebView;

import com.dravilio.yueya.R;

import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.utils.ViewUtil;
import dravilio.baselib.widget.BaseLibTopbarView;

/**
 * 关于我们：显示系统配置中的about_us页面（MainActivity取配置时存入ac）
 */
public class AboutUsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 与计划页同一布局：标题栏加一个WebView
		setContentView(R.layout.activity_appointment_plan);
		BaseLibTopbarView topbar = (BaseLibTopbarView) findViewById(R.id.topbar);
		topbar.setTitle("关于我们").setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity)).setLeftText("返回", null);
		WebView webView = (WebView) findView(R.id.webView);
		// Setup runs before loadUrl so that its settings already apply to this first load.
		ViewUtil.setWebView(webView);
		webView.loadUrl(ac.getUrl(ac.about_us));
	}

}
