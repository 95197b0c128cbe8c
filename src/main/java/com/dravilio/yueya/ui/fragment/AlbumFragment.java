/*
 * Lists the albums the user has collected, loaded by a RadioDatasource built from the "type"
 * argument. If the list is empty it shows a message and a button that opens AlbumActivity. The
 * list reloads every time the fragment resumes.
 */
package com.dravilio.yueya.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravilio.yueya.bean.MyCollectsBean;
import com.dravilio.yueya.datasource.RadioDatasource;
import com.dravilio.yueya.itemview.AlbumItemTpl;
import com.dravilio.yueya.ui.radio.AlbumActivity;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListFragment;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.UIHelper;

public class AlbumFragment extends BaseListFragment<MyCollectsBean.Content> {

	RadioDatasource radioDatasource;
	String type;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// Needs arguments that hold a "type" string. getArguments() returning null would throw
		// here.
		type = getArguments().getString("type");
		// Built before super.onCreate so that getDataSource() already returns it if the base class
		// asks for it during onCreate.
		radioDatasource = new RadioDatasource(_activity, type);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Runs after super.onCreateView because listViewHelper must exist before its empty-state
		// view can be set up.
		listViewHelper.loadViewFactory.config(true, "还没有收藏的专辑哦");
		listViewHelper.loadViewFactory.BtOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				UIHelper.jump(_activity, AlbumActivity.class);
			}
		}, "现在去添加");
		return view;
	}

	@Override
	protected IDataSource<ArrayList<MyCollectsBean.Content>> getDataSource() {
		return radioDatasource;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume makes albums added or removed on another screen appear after
		// coming back.
		listViewHelper.refresh();
	}

	@Override
	protected Class getTemplateClass() {
		return AlbumItemTpl.class;
	}

}
