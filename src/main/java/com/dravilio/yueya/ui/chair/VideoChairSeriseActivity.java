/*
 * Lists the episodes of one lecture series. The base multi-type list activity loads rows from
 * VideoChairSeriseDatasource for the series id in the intent and draws them with the two
 * templates. onCreate only titles the top bar and wires both back actions to finish.
 */
package com.dravilio.yueya.ui.chair;

import android.os.Bundle;

import com.dravilio.yueya.R;
import com.dravilio.yueya.datasource.VideoChairSeriseDatasource;
import com.dravilio.yueya.itemview.VideoSeriseHeadTpl;
import com.dravilio.yueya.itemview.VideoSeriseTpl;

import java.util.ArrayList;

import dravilio.baselib.base.BaseMultiTypeListActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

/**
 * 系列讲座：系列简介（类型1）在前，其后是各集（类型0），点一集进入VideoChairDetailActivity
 */
public class VideoChairSeriseActivity extends BaseMultiTypeListActivity<NetResult> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseLibTopbarView topbar = (BaseLibTopbarView) findView(R.id.topbar);
		topbar.recovery().setTitle("系列讲座").setLeftText("返回", null)
				.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
	}

	@Override
	protected IDataSource<ArrayList<NetResult>> getDataSource() {
		// getStringExtra returns null when the extra is missing, and that null is passed on to the
		// data source as is.
		return new VideoChairSeriseDatasource(_activity, getIntent().getStringExtra("video_id"));
	}

	@Override
	protected ArrayList<Class> getTemplateClasses() {
		// The index decides the row type: VideoSeriseTpl draws type 0 episodes and
		// VideoSeriseHeadTpl draws the type 1 series header.
		ArrayList<Class> list = new ArrayList<Class>();
		list.add(VideoSeriseTpl.class);
		list.add(VideoSeriseHeadTpl.class);
		return list;
	}
}
