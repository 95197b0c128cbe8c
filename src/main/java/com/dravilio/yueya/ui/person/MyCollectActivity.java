/*
 * Shows the user's favourites in six tabs: 资讯, 电台, 视频, 图书, 专辑 and 话题. Each fragment gets its own
 * Bundle holding a "type" string from "1" to "6", in tab order. The pager is built from the
 * fragment and title lists. The tab strip's colors are assigned, and then the strip is attached to
 * the pager.
 */
package com.dravilio.yueya.ui.person;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dravilio.yueya.R;
import com.dravilio.yueya.ui.fragment.AlbumFragment;
import com.dravilio.yueya.ui.fragment.BooksFragment;
import com.dravilio.yueya.ui.fragment.InformationFragment;
import com.dravilio.yueya.ui.fragment.RadioFragment;
import com.dravilio.yueya.ui.fragment.TopicFragment;
import com.dravilio.yueya.ui.fragment.VideoFragment;

import java.util.ArrayList;

import dravilio.baselib.adapter.PagerTabAdapter;
import dravilio.baselib.base.BaseFragmentActivity;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;
import dravilio.baselib.widget.PagerSlidingTabStrip;

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseFragmentActivity {
	private BaseLibTopbarView mBaseLibTopbarView;
	PagerSlidingTabStrip mPagerSlidingTabStrip;
	ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collect);
		// initView must run before initViewPager only for the top bar; both read views from the
		// layout set just above.
		initView();
		initViewPager();
	}

	private void initView() {
		mBaseLibTopbarView = (BaseLibTopbarView) findViewById(R.id.topbar_my_collect);
		// The back icon gets null and the "返回" text carries the finish listener.
		mBaseLibTopbarView.recovery().setTitle("我的收藏").setLeftImageButton(R.drawable.icon_back, null)
				.setLeftText("返回", UIHelper.finish(_activity));
	}

	private void initViewPager(){
		mPagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		InformationFragment informationFragment = new InformationFragment();
		// setArguments comes before getArguments, so putString writes into the Bundle just
		// attached. Reversing the order would call putString on whatever getArguments returns for
		// a fragment with no arguments.
		informationFragment.setArguments(new Bundle());
		informationFragment.getArguments().putString("type", "1");
		fragments.add(informationFragment);
		RadioFragment radioFragment = new RadioFragment();
		radioFragment.setArguments(new Bundle());
		radioFragment.getArguments().putString("type", "2");
		fragments.add(radioFragment);
		VideoFragment videoFragment = new VideoFragment();
		videoFragment.setArguments(new Bundle());
		videoFragment.getArguments().putString("type", "3");
		fragments.add(videoFragment);
		BooksFragment booksFragment = new BooksFragment();
		booksFragment.setArguments(new Bundle());
		booksFragment.getArguments().putString("type", "4");
		fragments.add(booksFragment);
		AlbumFragment albumFragment = new AlbumFragment();
		albumFragment.setArguments(new Bundle());
		albumFragment.getArguments().putString("type", "5");
		fragments.add(albumFragment);
		TopicFragment topicFragment = new TopicFragment();
		topicFragment.setArguments(new Bundle());
		topicFragment.getArguments().putString("type", "6");
		fragments.add(topicFragment);
		// Titles are added in the same order as the fragments, so the first title, 资讯, labels
		// informationFragment (type "1"), and the last, 话题, labels topicFragment (type "6").
		ArrayList<String> titles = new ArrayList<String>();
		titles.add("资讯");
		titles.add("电台");
		titles.add("视频");
		titles.add("图书");
		titles.add("专辑");
		titles.add("话题");
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new PagerTabAdapter(fm, titles, fragments));
		// The colors are ARGB ints with an opaque FF alpha. The indicator and the selected tab
		// share 0xFF9ABA2A, and unselected text is grey 0xFF999999. They are written straight to
		// the strip's fields before setViewPager is called.
		mPagerSlidingTabStrip.indicatorColor = 0xFF9ABA2A;
		mPagerSlidingTabStrip.tabTextColor = 0xFF999999;
		mPagerSlidingTabStrip.tabSelectColor = 0xFF9ABA2A;
		mPagerSlidingTabStrip.setViewPager(pager);
	}
}
