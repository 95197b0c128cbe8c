// Stand-in for the PhotoPicker library (me.iwf.photopicker): PhotoPagerActivity, a small working viewer. It
// shows the photos it is given (extra "photos", urls or paths) one per page, starting at extra "current_item",
// with a counter "n/total"; a tap on a photo closes it.
package me.iwf.photopicker;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class PhotoPagerActivity extends FragmentActivity {
	public static final String EXTRA_PHOTOS = "photos";
	public static final String EXTRA_CURRENT_ITEM = "current_item";

	private ArrayList<String> photos;
	private ViewPager pager;
	private TextView counter;

	public static void gotoActivity(Activity activity, List<String> photos, int position) {
		Intent intent = new Intent(activity, PhotoPagerActivity.class);
		intent.putStringArrayListExtra(EXTRA_PHOTOS, new ArrayList<String>(photos));
		intent.putExtra(EXTRA_CURRENT_ITEM, position);
		activity.startActivity(intent);
	}

	/**
	 * Unlike the library's viewer, this one shows no toolbar and no delete option, and it hands no
	 * photo list back as a result when it closes.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		photos = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
		if (photos == null) {
			photos = new ArrayList<String>();
		}
		FrameLayout root = new FrameLayout(this);
		pager = new ViewPager(this);
		counter = new TextView(this);
		root.addView(pager);
		root.addView(counter, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
		setContentView(root);
		pager.setAdapter(new PhotoAdapter());
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showCounter();
			}
		});
		pager.setCurrentItem(getIntent().getIntExtra(EXTRA_CURRENT_ITEM, 0), false);
		showCounter();
	}

	private void showCounter() {
		counter.setText(photos.isEmpty() ? "0/0" : (pager.getCurrentItem() + 1) + "/" + photos.size());
	}

	private class PhotoAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(PhotoPagerActivity.this);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			image.setContentDescription(photos.get(position));
			Glide.with(PhotoPagerActivity.this).load(photos.get(position)).into(image);
			image.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
