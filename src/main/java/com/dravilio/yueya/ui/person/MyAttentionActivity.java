/*
 * Lists the topics the user follows, under the title 关注主题. ThemeDatasource supplies
 * MyTopicSubscribesBean.Content items, and ThemeItemTpl renders each row. The refresh and
 * load-more end callbacks are overridden with empty bodies, so no extra work runs when loading
 * finishes.
 */
package com.dravilio.yueya.ui.person;

import android.os.Bundle;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.MyTopicSubscribesBean;
import com.dravilio.yueya.datasource.ThemeDatasource;
import com.dravilio.yueya.itemview.ThemeItemTpl;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListActivity;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataAdapter;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

/**
 * Extends the raw BaseListActivity type, so the generic item type is not checked against the data
 * source.
 */
public class MyAttentionActivity extends BaseListActivity {
	private BaseLibTopbarView topbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		topbar = findView(R.id.topbar);
		// The back icon closes the screen; no left text is set.
		topbar.setTitle("关注主题").setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
	}

	@Override
	public void onEndRefresh(IDataAdapter Adapter, Object result) {

	}

	@Override
	public void onEndLoadMore(IDataAdapter Adapter, Object result) {

	}

	@Override
	protected IDataSource<ArrayList<MyTopicSubscribesBean.Content>> getDataSource() {
		return new ThemeDatasource(_activity);
	}

	@Override
	protected Class getTemplateClass() {
		return ThemeItemTpl.class;
	}

}
