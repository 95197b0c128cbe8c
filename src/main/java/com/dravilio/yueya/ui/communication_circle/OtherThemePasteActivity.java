/*
 * Shows one user's page as a multi-type list. The base activity takes rows from an
 * OhterPasteDatasource bound to the user_id extra of the launching intent. It draws them with the
 * two registered templates, OtherPasteItemTpl and OtherThemePasteHeadTpl.
 */
package com.dravilio.yueya.ui.communication_circle;

import android.os.Bundle;

import com.dravilio.yueya.R;
import com.dravilio.yueya.datasource.OhterPasteDatasource;
import com.dravilio.yueya.itemview.OtherPasteItemTpl;
import com.dravilio.yueya.itemview.OtherThemePasteHeadTpl;

import java.util.ArrayList;

import dravilio.baselib.base.BaseMultiTypeListActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.ScreenUtils;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

public class OtherThemePasteActivity extends BaseMultiTypeListActivity<NetResult> {
	private BaseLibTopbarView topbar;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		topbar = (BaseLibTopbarView) findViewById(R.id.topbar);
		topbar.setTitle("个人主页");
		topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity)).setLeftText("返回", null);
		// With no divider drawable, only a 10dp gap separates rows.
		listViewHelper.getListView().setDivider(null);
		listViewHelper.getListView().setDividerHeight(ScreenUtils.dpToPxInt(_activity, 10));
	}

	@Override
	protected IDataSource<ArrayList<NetResult>> getDataSource() {
		// A new data source is built on each call and reads user_id from the intent each time; a
		// missing extra is passed on as null.
		return new OhterPasteDatasource(_activity,getIntent().getStringExtra("user_id"));
	}

	@Override
	protected ArrayList<Class> getTemplateClasses() {
		// Both row types must be listed here for the base activity to draw them.
		ArrayList<Class> list = new ArrayList<Class>();
		list.add(OtherPasteItemTpl.class);
		list.add(OtherThemePasteHeadTpl.class);
		return list;
	}

}
