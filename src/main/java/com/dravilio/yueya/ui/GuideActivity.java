/*
 * Shows the first-launch guide: a ViewPager whose adapter builds one centred TextView per entry of
 * PAGES, plus a button that opens MainActivity. The screen finishes after the jump, so Back does
 * not return to the guide.
 */
package com.dravilio.yueya.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.ui.main.MainActivity;

import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.utils.UIHelper;

/**
 * 首次启动的引导页（由WelActivity打开）：几页引导，按钮进入MainActivity
 */
public class GuideActivity extends BaseActivity {

	/**
	 * The adapter's page count comes from this array's length, so adding an entry adds a page.
	 */
	private static final String[] PAGES = {"和孩子一起阅读", "记录孩子的阅读成长", "发现身边的阅读活动"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		ViewPager pager = (ViewPager) findView(R.id.pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as its key, so an identity check is
				// enough to match them.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				TextView page = new TextView(_activity);
				page.setGravity(Gravity.CENTER);
				page.setTextSize(20);
				page.setText(PAGES[position]);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removes the view added in instantiateItem; without this, pages the pager drops
				// would stay attached to the container.
				container.removeView((View) object);
			}
		});
		findView(R.id.btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn) {
			UIHelper.jump(_activity, MainActivity.class);
			// Finishing removes the guide from the back stack after MainActivity opens.
			finish();
		}
	}
}
