/*
 * Lists the user's activities using the list base class: MyActivityDatasource supplies the items
 * and MyActivityItemTpl renders each row. The empty view's text and button depend on ac.identity.
 * Some identities are offered publishing through LaunchActivity, and the rest are offered joining
 * through ReadMovementListActivity1. The list reloads every time the screen resumes.
 */
package com.dravilio.yueya.ui.person;

import android.os.Bundle;
import android.view.View;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.MyActivityBean;
import com.dravilio.yueya.datasource.MyActivityDatasource;
import com.dravilio.yueya.itemview.MyActivityItemTpl;
import com.dravilio.yueya.ui.movement.ReadMovementListActivity1;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListActivity;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

public class MyActivityActivity extends BaseListActivity<MyActivityBean.ContentActivity> {
	private BaseLibTopbarView mBaseLibTopbarView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_activity;
	}

	private void initView() {
		mBaseLibTopbarView = (BaseLibTopbarView) findViewById(R.id.topbar_activity);
		// Here the text, not the icon, carries the finish listener; the icon gets null.
		mBaseLibTopbarView.recovery().setTitle("我的活动").setLeftImageButton(R.drawable.icon_back, null).setLeftText("返回", UIHelper.finish(_activity));
		// Comparing from the literal side means a null ac.identity falls to the else branch
		// instead of throwing. Only "4" and "3" take the publish branch.
		if ("4".equals(ac.identity) || "3".equals(ac.identity)) {
			// config(true, text) is called before the button is set, in both branches.
			listViewHelper.loadViewFactory.config(true, "还没有发布的活动哦");
			listViewHelper.loadViewFactory.BtOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UIHelper.jump(_activity, LaunchActivity.class);
				}
			}, "马上发布");
		} else {
			listViewHelper.loadViewFactory.config(true, "还没有参加的活动哦");
			listViewHelper.loadViewFactory.BtOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UIHelper.jump(_activity, ReadMovementListActivity1.class);
				}
			}, "马上参加");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on every resume reloads the list after returning from LaunchActivity or the
		// join list, not only on first display.
		listViewHelper.refresh();
	}

	@Override
	protected IDataSource<ArrayList<MyActivityBean.ContentActivity>> getDataSource() {
		// A new MyActivityDatasource is created on each call, bound to this activity.
		return new MyActivityDatasource(_activity);
	}

	@Override
	protected Class getTemplateClass() {
		return MyActivityItemTpl.class;
	}
}
