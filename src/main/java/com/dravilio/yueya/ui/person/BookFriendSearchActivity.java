/*
 * Searches for book friends and lists the matches. A keyword from the input box, sent by the
 * keyboard's search action or by the top bar's "搜索" text, goes to BookFriendDataSource.setName.
 * listViewHelper.refresh then reloads the list from the first page, and each row is drawn with
 * FriendSearchTpl. The empty-result text is set when the screen is created and cleared again in
 * onDestroy.
 */
package com.dravilio.yueya.ui.person;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.datasource.BookFriendDataSource;
import com.dravilio.yueya.itemview.FriendSearchTpl;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.ScreenUtils;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

/**
 * 找书友搜索
 */
public class BookFriendSearchActivity extends BaseListActivity<NetResult> {
	private BookFriendDataSource friendDataSource;
	private BaseLibTopbarView topbar;
	private EditText input_et;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Created before super.onCreate, so getDataSource already has a source to return while the
		// base class sets up the list.
		friendDataSource = new BookFriendDataSource(this);
		super.onCreate(savedInstanceState);

		// This must come after super.onCreate, which is where listViewHelper and listView are
		// available to this code.
		listViewHelper.loadViewFactory.config(true, "搜索结果为空");
		listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
		// Rows are separated by a transparent 10 dp gap.
		listView.setDividerHeight(ScreenUtils.dpToPxInt(_activity, 10));

		initView();

	}

	@Override
	public void onDestroy() {
		// 将空屏的文字恢复默认
		listViewHelper.loadViewFactory.config(true, "");
		super.onDestroy();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_search_other;
	}

	@Override
	protected IDataSource<ArrayList<NetResult>> getDataSource() {
		return friendDataSource;
	}

	@Override
	protected Class getTemplateClass() {
		return FriendSearchTpl.class;
	}

	private void initView() {
		topbar = (BaseLibTopbarView) findViewById(R.id.topbar);
		topbar.setTitle("");
		topbar.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity)).setLeftText("返回", null)
				.setRightText("搜索", this);
		input_et = (EditText) findView(R.id.input_et);
		input_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning false leaves the default editor handling in place.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// The keyword is trimmed before the search, so "  abc " searches for "abc".
					search(input_et.getText().toString().trim());
				}
				return false;
			}
		});

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The top bar's "搜索" text was given this activity as its listener, and its view id is
		// handled here.
		case R.id.right_tv:
			search(input_et.getText().toString().trim());

			break;
		default:
			break;
		}
	}

	/**
	 * An empty key is not rejected: it is still stored in the data source and the list still
	 * refreshes.
	 */
	public void search(String key) {
		//将搜索的内容传给数据源
		friendDataSource.setName(key);

		//请求加载最新的一页数据
		listViewHelper.refresh();
	}

}
