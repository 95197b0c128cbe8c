/*
 * Shows a topic's posts under three tabs, "全部", "最新" and "精华". Each tab is a ThemePasteFragment
 * given the same topic_id and a different type argument: "", "1" and "2". onTabChange maps tab
 * index 0, 1 or 2 to its fragment through the base class's switchFragment, which uses fl_content
 * as the container, and the all-posts fragment is shown first. A public static field holds the
 * current instance.
 */
package com.dravilio.yueya.ui.communication_circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dravilio.yueya.R;
import com.dravilio.yueya.ui.fragment.ThemePasteFragment;

import dravilio.baselib.base.BaseFragmentActivity;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;
import dravilio.baselib.widget.TopbarTabView;

/**
 * 版块帖子
 */
public class ThemePasteActivity extends BaseFragmentActivity implements TopbarTabView.onTabChangeListener, View.OnClickListener {
	private BaseLibTopbarView mTopbar;
	private TopbarTabView mTopbarTabView;
	private ThemePasteFragment mGoodThemePasteFragment;
	private ThemePasteFragment mNewThemePasteFragment;
	private ThemePasteFragment mAllThemePasteFragment;

	// 话题id
	private String topic_id;
	/**
	 * Holds the most recently created instance. It is assigned in onCreate and cleared in onDestroy
	 * when it still refers to this instance.
	 */
	public static ThemePasteActivity instans;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate and set before initFragment copies it into the fragment
		// arguments.
		topic_id = getIntent().getStringExtra("topic_id");
		super.onCreate(savedInstanceState);
		// Set right after super.onCreate, so the static reference exists for the rest of setup.
		instans = this;
		setContentView(R.layout.activity_radio_and_anchor);
		mTopbar = (BaseLibTopbarView) findViewById(R.id.topbar);
		mTopbar.setTitle("").setLeftText("返回", null).setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity))
				.setRightImageButton(R.drawable.icon_edit_f, this);
		mTopbarTabView = (TopbarTabView) findViewById(R.id.topbarTab);
		// Tab order must match the indices handled in onTabChange.
		mTopbarTabView.initTab(new String[] { "全部", "最新", "精华" });
		mTopbarTabView.setOnTabChangeListener(this);
		initFragment();
	}

	private void initFragment() {
		mAllThemePasteFragment = new ThemePasteFragment();
		mNewThemePasteFragment = new ThemePasteFragment();
		mGoodThemePasteFragment = new ThemePasteFragment();

		// Each fragment gets its own Bundle; only the type value tells them apart.
		mAllThemePasteFragment.setArguments(new Bundle());
		mAllThemePasteFragment.getArguments().putString("topic_id", topic_id);
		mAllThemePasteFragment.getArguments().putString("type", "");

		mNewThemePasteFragment.setArguments(new Bundle());
		mNewThemePasteFragment.getArguments().putString("topic_id", topic_id);
		mNewThemePasteFragment.getArguments().putString("type", "1");

		mGoodThemePasteFragment.setArguments(new Bundle());
		mGoodThemePasteFragment.getArguments().putString("topic_id", topic_id);
		mGoodThemePasteFragment.getArguments().putString("type", "2");

		switchFragment(mAllThemePasteFragment);
	}

	@Override
	public int getFragmentContentId() {
		return R.id.fl_content;
	}

	@Override
	public void onTabChange(int index) {
		// Indices outside 0 to 2 are ignored, leaving the current fragment shown.
		switch (index) {
		case 0:
			switchFragment(mAllThemePasteFragment);
			break;
		case 1:
			switchFragment(mNewThemePasteFragment);
			break;
		case 2:
			switchFragment(mGoodThemePasteFragment);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("=-=-=-=-=");
		// Only a successful result for request code 10088 finishes this activity; any other result
		// is ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == 10088) {
				_activity.finish();
			}
		}

	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	protected void onDestroy() {
		// Clearing only on a match keeps an older instance's destruction from wiping a newer
		// instance's reference.
		if (instans == this) {
			instans = null;
		}
		super.onDestroy();
	}

}
