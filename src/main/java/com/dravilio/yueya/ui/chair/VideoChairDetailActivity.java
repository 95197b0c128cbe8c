/*
 * Shows one lecture video with its comments in a multi-type list fed by VideoDetailDatasource,
 * with rows drawn by WebViewTpl and CommentTpL. The collect and send clicks call the API client
 * with this activity as listener, and onApiSuccess reacts by tag: it flips the collect button, or
 * it clears the input and refreshes the list. The isStop flag and show/hide are public so the web
 * row can stop playback on pause and lay fullscreen video over the window.
 */
package com.dravilio.yueya.ui.chair;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dravilio.yueya.R;
import com.dravilio.yueya.datasource.VideoDetailDatasource;
import com.dravilio.yueya.itemview.CommentTpL;
import com.dravilio.yueya.itemview.WebViewTpl;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.base.BaseMultiTypeListActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.utils.ViewUtil;
import dravilio.baselib.widget.BaseLibTopbarView;

/**
 * 讲座视频详情：视频网页（类型0，WebViewTpl）和评论（类型1），可收藏、评论。
 * intent 带 video_id 和 type（"1" 单个视频，"2" 系列中的一集）。
 * right_ib 是分享（由WebViewTpl接管），right2_ib 是收藏。
 */
public class VideoChairDetailActivity extends BaseMultiTypeListActivity<NetResult> {
	/**
	 * Read from the intent in onCreate and sent with every collect, uncollect and comment request.
	 */
	private String video_id, type;
	private EditText input;
	/**
	 * True from onPause until the next onResume, and read through getStop.
	 */
	private boolean isStop;
	/**
	 * The view laid over the window by show, or null; hide removes only this view.
	 */
	private View fullScreenView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		video_id = getIntent().getStringExtra("video_id");
		type = getIntent().getStringExtra("type");
		input = (EditText) findView(R.id.input);
		findViewById(R.id.send).setOnClickListener(this);
		BaseLibTopbarView topbar = (BaseLibTopbarView) findViewById(R.id.topbar);
		// The share button gets no listener here, while the second right button gets the collect
		// listener.
		topbar.setTitle("讲座")
				.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity))
				.setLeftText("返回", null)
				.setRightImageButton(R.drawable.icon_share, null)
				.setRight2ImageButton(R.drawable.bg_collect, collect);
	}

	private final View.OnClickListener collect = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Nothing is sent when isRequireLogin returns false.
			if (ac.isRequireLogin(_activity)) {
				// 选中表示已收藏；收藏类型"3"是视频，第三个参数是视频的type
				if (view.isSelected()) {
					// The button's selected state picks the request, but only the answer in
					// onApiSuccess changes that state.
					AppUtil.getYueyaApiClient(ac).cancelCollect(video_id, "3", type, VideoChairDetailActivity.this);
				} else {
					AppUtil.getYueyaApiClient(ac).collect(video_id, "3", type, VideoChairDetailActivity.this);
				}
			}
		}
	};

	@Override
	protected IDataSource<ArrayList<NetResult>> getDataSource() {
		// Built directly from the intent extras, so it does not depend on whether onCreate has set
		// the fields yet.
		return new VideoDetailDatasource(_activity, getIntent().getStringExtra("video_id"), getIntent().getStringExtra("type"));
	}

	@Override
	protected ArrayList<Class> getTemplateClasses() {
		// The position in this list is the row type, so reordering it changes which template draws
		// each row.
		ArrayList<Class> list = new ArrayList<Class>();
		list.add(WebViewTpl.class);
		list.add(CommentTpL.class);
		return list;
	}

	@Override
	protected int getLayoutId() {
		// 与资讯详情同一布局：标题栏、列表和底部评论框
		return R.layout.activity_infomation_detail;
	}

	/**
	 * 页面暂停后为 true：此时重新绑定一次，WebViewTpl 见到它便重新加载网页，正在播放的视频随之停止
	 */
	public boolean getStop() {
		return isStop;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The flag is set before the rebind, so every row bound by this notify already sees isStop
		// as true.
		isStop = true;
		listViewHelper.getAdapter().notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// No rebind happens here, so rows read false only at their next bind.
		isStop = false;
	}

	/**
	 * 网页视频全屏：把播放器的视图盖在整个窗口上
	 */
	public void show(View view) {
		// Kept so that hide can later remove exactly this view from the decor view.
		fullScreenView = view;
		((ViewGroup) getWindow().getDecorView()).addView(view,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * 退出全屏
	 */
	public void hide() {
		// Without a shown view this does nothing, so a second call has no effect.
		if (fullScreenView != null) {
			((ViewGroup) getWindow().getDecorView()).removeView(fullScreenView);
			fullScreenView = null;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.send) {
			// The check uses the text untrimmed, so input of only spaces passes as content.
			String content = input.getText().toString();
			if (TextUtils.isEmpty(content)) {
				UIHelper.t(_activity, "请输入内容再试");
				return;
			}
			if (ac.isRequireLogin(_activity)) {
				// The keyboard is hidden only when a request is actually sent.
				ViewUtil.hideInputMethod(input);
				AppUtil.getYueyaApiClient(ac).addVideoComment(video_id, type, content, this);
			}
		}
	}

	@Override
	public void onApiSuccess(NetResult res, String tag) {
		super.onApiSuccess(res, tag);
		// Error results are handled first whatever their tag, so the button and the input keep
		// their current state.
		if (!res.isOK()) {
			ac.handleErrorCode(_activity, res.error_code);
		} else if ("collect".equals(tag) || "cancelCollect".equals(tag)) {
			View collectButton = findViewById(R.id.right2_ib);
			// The state follows the answer's tag, not the click. For example, a successful collect
			// selects the button, and the next click then sends cancelCollect.
			collectButton.setSelected("collect".equals(tag));
			UIHelper.t(_activity, collectButton.isSelected() ? "收藏成功" : "取消收藏");
		} else if ("addVideoComment".equals(tag)) {
			input.setText("");
			UIHelper.t(_activity, "评论成功");
			// Reloads the list so that the new comment can appear among the rows.
			listViewHelper.refresh();
		}
	}
}
