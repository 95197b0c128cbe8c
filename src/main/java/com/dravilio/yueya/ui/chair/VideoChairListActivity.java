/*
 * Lists lecture videos. The base multi-type list activity takes rows from VideoChairlistDatasource
 * and draws them with the two templates below. onCreate only sets up the top bar, with back
 * actions and a search button that opens ChairSearchActivity.
 */
package com.dravilio.yueya.ui.chair;

import android.os.Bundle;

import com.dravilio.yueya.R;
import com.dravilio.yueya.datasource.VideoChairlistDatasource;
import com.dravilio.yueya.itemview.VideoChairListHeadTpl;
import com.dravilio.yueya.itemview.VideoChairTpl;
import com.dravilio.yueya.ui.common.ChairSearchActivity;

import java.util.ArrayList;

import dravilio.baselib.base.BaseMultiTypeListActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

/**
 * 讲座视频列表：第一页先有一行轮播（类型1），其后是视频（类型0）
 */
public class VideoChairListActivity extends BaseMultiTypeListActivity<NetResult> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseLibTopbarView topbar = (BaseLibTopbarView) findView(R.id.topbar);
		topbar.recovery().setTitle("讲座").setLeftText("返回", null)
				.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity))
				.setRightImageButton(R.drawable.icon_search, UIHelper.OnClickJump(_activity, ChairSearchActivity.class));
	}

	@Override
	protected IDataSource<ArrayList<NetResult>> getDataSource() {
		return new VideoChairlistDatasource(_activity);
	}

	@Override
	protected ArrayList<Class> getTemplateClasses() {
		// The index is the row type: VideoChairTpl draws type 0 videos and VideoChairListHeadTpl
		// draws the type 1 banner row, so swapping them swaps which template draws which row.
		ArrayList<Class> list = new ArrayList<Class>();
		list.add(VideoChairTpl.class);
		list.add(VideoChairListHeadTpl.class);
		return list;
	}
}
