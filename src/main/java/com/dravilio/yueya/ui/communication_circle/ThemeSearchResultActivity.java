/*
 * Lists the topics that match a search keyword from the intent extra "key", drawing each row with
 * CircleThemeItemTpl under a top bar with a back button.
 */
package com.dravilio.yueya.ui.communication_circle;

import android.os.Bundle;

import com.dravilio.yueya.R;
import com.dravilio.yueya.datasource.CircleThemeDatasource;
import com.dravilio.yueya.itemview.CircleThemeItemTpl;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

public class ThemeSearchResultActivity extends BaseListActivity<NetResult> {
	private BaseLibTopbarView topbar;
	CircleThemeDatasource mCircleThemeDatasource;
	String key;
	String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The data source is built and given the keyword before super.onCreate, so it already
		// exists and holds the keyword if the base setup calls getDataSource.
		mCircleThemeDatasource = new CircleThemeDatasource(this);
		mCircleThemeDatasource.setKeywords(getIntent().getStringExtra("key"));
		super.onCreate(savedInstanceState);

		topbar = (BaseLibTopbarView) findViewById(R.id.topbar);
		topbar.setTitle("主题搜索").setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity)).setLeftText("返回",
				null);
	}

	@Override
	protected IDataSource<ArrayList<NetResult>> getDataSource() {
		return mCircleThemeDatasource;
	}

	@Override
	protected Class getTemplateClass() {
		return CircleThemeItemTpl.class;
	}

}
