/*
 * Shows an event's intro, its pictures and one sign-up button whose label is both its state and
 * the action it takes. updateUi can run before or after the views exist: it always stores content
 * and state, and onCreateView replays them once the views are built. onClick reads the button
 * label to choose between the in-app join screen, a web sign-up page and a cancel request. This
 * fragment receives the cancel result in onApiSuccess, which on success asks the host
 * ReadMoveDetailActivity1 to loadData.
 */
package com.dravilio.yueya.ui.read;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.ActivityDetailBean;
import com.dravilio.yueya.utils.AppUtil;
import com.dravilio.yueya.widget.PicListView;

import java.util.ArrayList;
import java.util.List;

import dravilio.baselib.base.BaseFragment;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.common.WebViewActivity;
import dravilio.baselib.utils.UIHelper;

/**
 * 活动详情页（ReadMoveDetailActivity1）的第一个标签：简介、图片和报名按钮。
 * 按钮的文字即其状态，规则与 ReadMoveDetailActivity 相同。
 */
public class ReadDetailFragment extends BaseFragment implements View.OnClickListener {

	private TextView intro_tv, apply_btn;
	private PicListView pic_list;
	/**
	 * The last content and state given to updateUi, held so a later onCreateView and onClick can
	 * use them.
	 */
	private ActivityDetailBean.Content content;
	private String state;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_read_detail, null);
		intro_tv = (TextView) view.findViewById(R.id.intro_tv);
		pic_list = (PicListView) view.findViewById(R.id.pic_list);
		apply_btn = (TextView) view.findViewById(R.id.apply_btn);
		apply_btn.setOnClickListener(this);
		// 只有普通用户（身份"2"）可以报名
		apply_btn.setVisibility("2".equals(ac.identity) ? View.VISIBLE : View.GONE);
		// Content arrived before the views were built, so it is shown now.
		if (content != null) {
			updateUi(content, state);
		}
		return view;
	}

	/**
	 * state 来自列表页："2" 已结束，"3" 已失效，其他按是否已报名显示。页面还没建好时先记下，由 onCreateView 显示。
	 */
	public void updateUi(ActivityDetailBean.Content content, String state) {
		this.content = content;
		this.state = state;
		if (intro_tv == null) {
			return;
		}
		intro_tv.setText(content.getIntro());
		// Collects one picture name per Pic, in the order the content lists them.
		List<String> picList = new ArrayList<>();
		for (ActivityDetailBean.Pic pic : content.getPics()) {
			picList.add(pic.getPic_name());
		}
		pic_list.initPic(picList);
		// States "2" and "3" disable the button, so those labels never reach onClick.
		apply_btn.setEnabled(!"2".equals(state) && !"3".equals(state));
		// For example, state "3" gives the grey background, the text "已失效" and a disabled button.
		// The state is checked before the join flag, so an ended event shows "已结束" even for a
		// joined user.
		if ("3".equals(state) || "2".equals(state)) {
			apply_btn.setBackgroundResource(R.drawable.bg_apply_btn_three);
			apply_btn.setText("3".equals(state) ? "已失效" : "已结束");
		} else if ("1".equals(content.getIs_join())) {
			apply_btn.setBackgroundResource(R.drawable.bg_apply_btn_two);
			apply_btn.setText("取消报名");
		} else {
			apply_btn.setBackgroundResource(R.drawable.bg_apply_btn);
			// An empty sign-up URL keeps sign-up in the app. Otherwise onClick opens the URL in a
			// WebView.
			apply_btn.setText(TextUtils.isEmpty(content.getSignUpUrl()) ? "我要报名" : "第三方报名");
		}
	}

	@Override
	public void onClick(View v) {
		// Returns before content exists, or when isRequireLogin returns false.
		if (content == null || !ac.isRequireLogin(_activity)) {
			return;
		}
		// These three labels must match the texts set in updateUi exactly. Any other label does
		// nothing.
		String text = apply_btn.getText().toString();
		if ("我要报名".equals(text)) {
			Bundle bundle = new Bundle();
			bundle.putString("activityId", content.getActivity_id());
			UIHelper.jump(_activity, JoinActivity.class, bundle);
		} else if ("第三方报名".equals(text)) {
			WebViewActivity.gotoActivity(_activity, "报名", content.getSignUpUrl());
		} else if ("取消报名".equals(text)) {
			// This fragment is the callback, so the result arrives in onApiSuccess.
			AppUtil.getYueyaApiClient(ac).cancelJoinActivity(content.getActivity_id(), this);
		}
	}

	@Override
	public void onApiSuccess(NetResult res, String tag) {
		super.onApiSuccess(res, tag);
		// Cancelling is the only request this fragment starts, so tag is not checked.
		if (res.isOK()) {
			// 重新取详情，报名人数、头像和按钮一起更新
			((ReadMoveDetailActivity1) _activity).loadData();
		} else {
			// A failed cancel leaves the button unchanged and passes the error code on.
			ac.handleErrorCode(_activity, res.error_code);
		}
	}
}
