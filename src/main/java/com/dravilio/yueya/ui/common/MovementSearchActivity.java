/*
 * Drives a reading-activity search screen through the common list base class.
 * ReadMovementSearchDatasource fetches the matches and ReadMovementTpl draws each row. The
 * keyboard's search action and the top bar's right-hand text both end in search. It trims the
 * input text, saves it as the datasource key and triggers a list refresh.
 */
package com.dravilio.yueya.ui.common;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.datasource.ReadMovementSearchDatasource;
import com.dravilio.yueya.itemview.ReadMovementTpl;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.ScreenUtils;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

public class MovementSearchActivity extends BaseListActivity<NetResult> {
	private BaseLibTopbarView topbar;
	private EditText input_et;

	/*********************** 以下不要修改 ***************************/
	ReadMovementSearchDatasource mReadMovementSearchDatasource;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so getDataSource can return it at any point during the
		// base class's creation.
		mReadMovementSearchDatasource = new ReadMovementSearchDatasource(this);
		super.onCreate(savedInstanceState);
		// Text the list shows when a search comes back empty.
		listViewHelper.loadViewFactory.config(true, "搜索结果为空");
		// Dividers use transparent color 0, so the 10dp height only adds space between rows.
		listView.setDivider(new ColorDrawable(0));
		listView.setDividerHeight(ScreenUtils.dpToPxInt(_activity, 10));
		initView();
	}

	@Override
	public void onDestroy() {
		// Clears the empty-list text configured in onCreate, then lets the base class finish
		// destruction.
		listViewHelper.loadViewFactory.config(true, "");
		super.onDestroy();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_search_other;
	}

	@Override
	protected IDataSource<ArrayList<NetResult>> getDataSource() {
		return mReadMovementSearchDatasource;
	}

	@Override
	protected Class getTemplateClass() {
		return ReadMovementTpl.class;
	}

	private void initView() {
		topbar = (BaseLibTopbarView) findViewById(R.id.topbar);
		topbar.setTitle("");
		// The back icon finishes the screen and the left text has no listener; the right-hand text
		// sends taps to onClick, which acts on right_tv.
		topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity)).setLeftText("返回", null).setRightText("搜索", this);
		input_et = (EditText) findView(R.id.input_et);

		input_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					search(input_et.getText().toString().trim());
				}
				// By returning false the listener leaves the action unconsumed, so the editor's
				// own handling still runs after the search.
				return false;
			}
		});

	}

	@Override
	public void onClick(View v) {
		// The base class still handles the click first; the only case added here is right_tv.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.right_tv:
			search(input_et.getText().toString().trim());
			break;
		}

	}

	/**
	 * The key is not checked, so an empty trimmed string is saved and the list still refreshes
	 * with it.
	 */
	public void search(String key) {
		mReadMovementSearchDatasource.setKey(key);
		listViewHelper.refresh();

	}
}
