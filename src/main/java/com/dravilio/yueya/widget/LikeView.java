/*
 * Shows a titled, horizontally scrolling row of book covers and names inflated from
 * item_like_view, with up and next buttons that page the row one cover at a time. initView
 * rebuilds the row from a list of Pic and tags each cover view with its id. A tap on a cover
 * reaches the OnLikeLisenter as that id. Paging finds the first cover visible at the scroll view's
 * left edge (getCurIndex), then scrolls to the offset one cover earlier or later. This depends on
 * every cover having the same width and gap.
 */
package com.dravilio.yueya.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravilio.yueya.R;

import java.util.List;

import dravilio.baselib.app.AppContext;
import dravilio.baselib.utils.ScreenUtils;
import dravilio.baselib.widget.RoundRectImageView;

/**
 * "喜欢这本书的人也喜欢“
 * 
 */
public class LikeView extends LinearLayout implements View.OnClickListener {

	Context context;
	TextView tip;
	LinearLayout pic_ll;
	HorizontalScrollView scrollView;

	View v;
	AppContext ac;

	RoundRectImageView round_iv;
	TextView name_tv;
	/**
	 * Gap between covers in pixels (5dp), also used when computing scroll offsets.
	 */
	int pandding;

	public LikeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LikeView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {

		this.context = context;
		ac = (AppContext) context.getApplicationContext();
		View view = LayoutInflater.from(context).inflate(R.layout.item_like_view, null);
		LayoutParams p = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(view, p);
		// These tags are set, but onClick tells the buttons apart by R.id.up and R.id.next, not by
		// tag.
		View up = (View) view.findViewById(R.id.up);
		View next = (View) view.findViewById(R.id.next);
		up.setTag("up");
		next.setTag("next");
		up.setOnClickListener(this);
		next.setOnClickListener(this);
		// Found through this view, which works only because the inflated layout was added above.
		pic_ll = (LinearLayout) findViewById(R.id.pics_ll);
		tip = (TextView) findViewById(R.id.tip);
		scrollView = (HorizontalScrollView) findViewById(R.id.scroll);
		// Each cover is a fixed 56dp square; up and next use this width to compute scroll
		// positions.
		width = ScreenUtils.dpToPxInt(context, 56);
		height = width;
		pandding = ScreenUtils.dpToPxInt(context, 5);
	}

	int width;
	int height;

	/**
	 * 初始化图片
	 * 
	 * @param title
	 * @param pics
	 */
	public void initView(String title, List<Pic> pics) {
		tip.setText(title);
		pic_ll.removeAllViews();

		// For a null or empty list the title is still set and the row stays empty.
		if (pics == null || pics.size() == 0) {
			// 不显示
		} else {
			// 显示
			for (int i = 0; i < pics.size(); i++) {
				v = LayoutInflater.from(context).inflate(R.layout.item_read_books, null);

				round_iv = (RoundRectImageView) v.findViewById(R.id.round_iv);
				name_tv = (TextView) v.findViewById(R.id.name_tv);

				LayoutParams p = new LayoutParams(width, height);
				// Only covers after the first get a left margin, so cover i starts at i * (width +
				// pandding), the same formula up and next scroll to.
				if (i != 0) {
					p.leftMargin = pandding;
				}
				ac.setImage(round_iv, pics.get(i).pic);
				name_tv.setText(pics.get(i).name);
				// The tag carries the book id that onClick passes to the listener.
				v.setTag(pics.get(i).id);
				v.setOnClickListener(this);
				pic_ll.addView(v, p);
				System.out.println("图书名称=" + pics.get(i).name);
			}

		}
	}

	public static class Pic {
		public Pic() {
		}

		public Pic(String id, String name, String pic) {
			this.id = id;
			this.name = name;
			this.pic = pic;
		}

		public String id;
		public String name;
		public String pic;
	}

	public interface OnLikeLisenter {
		void onCLickLike(String id);
	}

	OnLikeLisenter monLikeLisenter;

	public void setOnLikeLisenter(OnLikeLisenter listener) {
		monLikeLisenter = listener;
	}

	int curIndex = 0;

	/**
	 * Sets curIndex to the first cover whose left edge is right of the scroll view's left edge, or
	 * which has scrolled past that edge by less than one cover width. If no child matches,
	 * curIndex keeps its previous value.
	 */
	private void getCurIndex() {
		int[] pic_ll_p = new int[2];
		int[] child_p = new int[2];
		scrollView.getLocationOnScreen(pic_ll_p);
		for (int i = 0; i < pic_ll.getChildCount(); i++) {
			View child = pic_ll.getChildAt(i);
			child.getLocationOnScreen(child_p);
			if (child_p[0] > pic_ll_p[0]) {
				curIndex = i;
				System.out.println("curIndex::::::" + curIndex);
				break;
			} else {
				System.out.println("pic_ll_p::::" + pic_ll_p[0]
						+ "child_p[0]:" + child_p[0] + "width"
						+ (pic_ll_p[0] - child_p[0]));
				if (pic_ll_p[0] - child_p[0] < width) {
					curIndex = i;
					System.out.println("width::::::" + curIndex);
					break;
				}

			}
		}
	}

	private void up() {
		getCurIndex();
		if (curIndex == 0) {
			scrollView.smoothScrollTo(0, 0);

		} else {
			curIndex = curIndex - 1;
			// Example: with width 112px and pandding 10px, going back from curIndex 3 to 2 scrolls
			// to x = 2 * 112 + 2 * 10 = 244.
			int x = (width * curIndex + pandding * curIndex);
			scrollView.smoothScrollTo(x, 0);
		}
	}

	private void next() {
		getCurIndex();
		curIndex = curIndex + 1;
		int x = (width * curIndex + pandding * curIndex);
		scrollView.smoothScrollTo(x, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.up:
			up();
			break;
		case R.id.next:
			next();
			break;
		// Any other clicked view is a cover whose tag holds its id; nothing happens if no listener
		// is set.
		default:
			String id = (String) v.getTag();
			if (monLikeLisenter != null) {
				monLikeLisenter.onCLickLike(id);
			}
			break;
		}

	}
}
