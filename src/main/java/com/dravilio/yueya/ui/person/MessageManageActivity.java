/*
 * Shows a message screen with four swipeable tabs: 通知, 私信, 话题 and 书评. The layout is inflated, a
 * back button is wired into the top bar, and each tab's fragment and title are built in matching
 * order. The pager then gets an adapter over those lists, and the tab strip is attached to the
 * pager.
 */
package com.dravilio.yueya.ui.person;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dravilio.yueya.R;
import com.dravilio.yueya.ui.fragment.BbsFragment;
import com.dravilio.yueya.ui.fragment.BookCommentFragment;
import com.dravilio.yueya.ui.fragment.LetterFragment;
import com.dravilio.yueya.ui.fragment.NewsManageFragment;

import java.util.ArrayList;

import dravilio.baselib.adapter.PagerTabAdapter;
import dravilio.baselib.base.BaseFragmentActivity;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;
import dravilio.baselib.widget.PagerSlidingTabStrip;

/**
 * 消息管理
 * 
 * @ClassName: MessageManageActivity
 */
public class MessageManageActivity extends BaseFragmentActivity {

	private BaseLibTopbarView topbar;
	private PagerSlidingTabStrip tabs;
	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_manage);
		initView();
	}

	private void initView() {
		topbar = findView(R.id.topbar);
		tabs = findView(R.id.tabs);
		pager = findView(R.id.pager);
		// Only the back icon gets the finish listener; the "返回" text is given null.
		topbar.setTitle("消息管理").setLeftText("返回", null).setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
		// The two lists are filled in parallel, so the fragment at index i belongs with the title
		// at index i.
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		ArrayList<String> titles = new ArrayList<String>();
		NewsManageFragment newsManageFragment = new NewsManageFragment();
		fragments.add(newsManageFragment);
		LetterFragment letterFragment = new LetterFragment();
		fragments.add(letterFragment);
		BbsFragment bbsFragment = new BbsFragment();
		fragments.add(bbsFragment);
		BookCommentFragment commentFragment = new BookCommentFragment();
		fragments.add(commentFragment);
		// Titles follow the fragment order above: NewsManageFragment, LetterFragment, BbsFragment,
		// then BookCommentFragment.
		titles.add("通知");
		titles.add("私信");
		titles.add("话题");
		titles.add("书评");
		pager.setAdapter(new PagerTabAdapter(fm, titles, fragments));
		// The strip is attached only after the pager has its adapter, so the pager it reads
		// already holds the four pages.
		tabs.setViewPager(pager);
	}

}
