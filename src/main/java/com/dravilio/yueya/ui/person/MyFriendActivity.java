/*
 * Shows a friends screen with two tabs, 关注 backed by ConcernsFragment and 粉丝 backed by
 * FriendFragment. The top bar has a back action and a search button that opens
 * BookFriendSearchActivity. After the layout is set, the top bar is configured, then the pager
 * gets an adapter over the paired fragment and title lists. Finally the tab strip is colored and
 * attached to the pager.
 */
package com.dravilio.yueya.ui.person;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dravilio.yueya.R;
import com.dravilio.yueya.ui.fragment.ConcernsFragment;
import com.dravilio.yueya.ui.fragment.FriendFragment;

import java.util.ArrayList;

import dravilio.baselib.adapter.PagerTabAdapter;
import dravilio.baselib.base.BaseFragmentActivity;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;
import dravilio.baselib.widget.PagerSlidingTabStrip;

/**
 * 我的好友界面
 * @ClassName: MyFriendActivity
 */
public class MyFriendActivity extends BaseFragmentActivity{

	private BaseLibTopbarView topbar;
	PagerSlidingTabStrip mPagerSlidingTabStrip;
	ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend);
		initView();
		initViewPager();
	}
	private void initView() {
		topbar = (BaseLibTopbarView) findViewById(R.id.topbar_my_attention);
		// The back icon gets null while the "返回" text carries the finish listener. The right icon
		// jumps to BookFriendSearchActivity.
		topbar.recovery().setTitle("好友").setLeftImageButton(R.drawable.icon_back, null)
				.setRightImageButton(R.drawable.icon_search, UIHelper.OnClickJump(_activity, BookFriendSearchActivity.class))
				.setLeftText("返回", UIHelper.finish(_activity));


	}

	private void initViewPager(){
		mPagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		ConcernsFragment concernsFragment = new ConcernsFragment();
		fragments.add(concernsFragment);
		FriendFragment friendFragment = new FriendFragment();
		fragments.add(friendFragment);
		// Titles match the fragment order: 关注 for ConcernsFragment and 粉丝 for FriendFragment.
		ArrayList<String> titles = new ArrayList<String>();
		titles.add("关注");
		titles.add("粉丝");
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new PagerTabAdapter(fm, titles, fragments));
		mPagerSlidingTabStrip.indicatorColor = 0xFF9ABA2A;
		// Unselected tab text here is the near-black 0xFF202020. The indicator and the selected
		// tab use 0xFF9ABA2A, as in the collect screen.
		mPagerSlidingTabStrip.tabTextColor = 0xFF202020;
		mPagerSlidingTabStrip.tabSelectColor = 0xFF9ABA2A;
		mPagerSlidingTabStrip.setViewPager(pager);
	}
}
