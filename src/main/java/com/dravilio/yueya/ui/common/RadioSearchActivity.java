/*
 * Shows a searchable list of results. The user types a keyword and presses the keyboard search
 * action or the topbar's "搜索" text, and search stores the trimmed keyword in the one data source
 * and asks the list helper to reload. The base list activity pulls rows from getDataSource and
 * draws each with RadioSearchTpl. The keyword starts empty, and the empty view shows a fixed
 * message when nothing comes back.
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
import com.dravilio.yueya.datasource.RadioListSearchDatasource;
import com.dravilio.yueya.itemview.RadioSearchTpl;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.ScreenUtils;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

public class RadioSearchActivity extends BaseListActivity<NetResult> {
	private BaseLibTopbarView topbar;
	private EditText input_et;
	RadioListSearchDatasource mRadioListSearchDatasource;
	@Override
	protected void onCreate(Bundle arg0) {
		// Built before super.onCreate so getDataSource already returns a non-null source if the
		// base class asks for it while it creates the list.
		mRadioListSearchDatasource=new RadioListSearchDatasource(this, "");
		super.onCreate(arg0);
		listViewHelper.loadViewFactory.config(true, "搜索结果为空");
		// A fully transparent divider with a 10dp height leaves plain gaps between rows.
		listView.setDivider(new ColorDrawable(0x00000000));
		listView.setDividerHeight(ScreenUtils.dpToPxInt(_activity, 10));
		initView();
	}
	@Override
	public void onDestroy() {
		// Clears the empty-list message set in onCreate before the base teardown runs.
		listViewHelper.loadViewFactory.config(true, "");
		super.onDestroy();
	};

	@Override
	protected int getLayoutId() {
		return R.layout.activity_search_other;
	}

	@Override
	protected IDataSource<ArrayList<NetResult>> getDataSource() {
		return mRadioListSearchDatasource;
	}

	@Override
	protected Class getTemplateClass() {
		return RadioSearchTpl.class;
	}

	private void initView() {
		topbar = (BaseLibTopbarView) findViewById(R.id.topbar);
		topbar.setTitle("");
		topbar.setLeftText("返回", null)
				.setLeftImageButton(R.drawable.icon_back,
						UIHelper.finish(_activity)).setRightText("搜索", this);

		input_et = (EditText) findView(R.id.input_et);
		input_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search(input_et.getText().toString().trim());
				}
				// Returning false leaves the event unconsumed, so the editor's default handling
				// still runs after the search starts.
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.right_tv:// 搜索
			search(input_et.getText().toString().trim());
			break;
		}
	}
	public void search(String key) {
		// The key is stored before refresh, so the reload already queries with the new keyword; an
		// empty key is passed on unchanged.
		mRadioListSearchDatasource.setKey(key);
		listViewHelper.refresh();

	}
}
