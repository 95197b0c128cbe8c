/*
 * Lists the books the user has collected, loaded by a BooksDatasource built from the "type"
 * argument. An empty list shows a message and a button that opens BookListActivity. The list
 * reloads every time the fragment resumes.
 */
package com.dravilio.yueya.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravilio.yueya.bean.MyCollectsBean;
import com.dravilio.yueya.datasource.BooksDatasource;
import com.dravilio.yueya.itemview.BooksItemTpl;
import com.dravilio.yueya.ui.books.BookListActivity;

import java.util.ArrayList;

import dravilio.baselib.base.BaseListFragment;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.UIHelper;

public class BooksFragment extends BaseListFragment<MyCollectsBean.Content> {

	BooksDatasource booksDatasource;
	String type;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// The arguments must hold a "type" string; getArguments() returning null would throw here.
		type = getArguments().getString("type");
		// Made before super.onCreate so that getDataSource() already returns it if the base class
		// asks for it during onCreate.
		booksDatasource = new BooksDatasource(_activity, type);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view =  super.onCreateView(inflater, container, savedInstanceState);
		// listViewHelper only exists after super.onCreateView, so the empty-state text and button
		// are set up afterwards.
		listViewHelper.loadViewFactory.config(true, "还没有收藏的图书哦");
		listViewHelper.loadViewFactory.BtOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				UIHelper.jump(_activity, BookListActivity.class);
			}
		}, "现在去添加");
		return view;
	}

	@Override 
	public void onResume() {
		super.onResume();
		// Reloads on each resume, so changes to the book collection made on BookListActivity show
		// up on return.
		listViewHelper.refresh();
	}

	@Override
	protected IDataSource<ArrayList<MyCollectsBean.Content>> getDataSource() {
		return booksDatasource;
	}

	@Override
	protected Class getTemplateClass() {
		return BooksItemTpl.class;
	}
}
