/*
 * Shows a list of comments, each rendered as one TextView in which the author name is a blue
 * tappable span that shows a toast, and so is the replied-to name when there is one. The view
 * holds its own data. init seeds mlist with three sample items and attaches MyAdapter. setMlist
 * swaps in a caller's list and notifies the adapter. getView turns the entry at each position into
 * styled text through addClickablePart. An item is drawn as a reply when otherId is non-empty.
 */
package com.dravilio.yueya.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dravilio.yueya.R;

import java.util.ArrayList;
import java.util.List;

import dravilio.baselib.utils.ScreenUtils;
import dravilio.baselib.widget.ListViewForScrollView;

public class CommentListView extends ListViewForScrollView {

	Context context;
	/**
	 * Backing data that MyAdapter reads directly by position; setMlist replaces it as a whole, and
	 * it may be null, in which case the count is 0.
	 */
	List<Item> mlist;
	MyAdapter mMyAdapter;

	public CommentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CommentListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public CommentListView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// No field initializer sets mlist, so this branch runs on construction. Two seeded items
		// have a non-empty otherId and use the reply form; the third has an empty otherId and uses
		// the plain form.
		if (mlist == null) {
			mlist = new ArrayList<Item>();
			mlist.add(new Item(
					"0",
					"1",
					"我的",
					"他的",
					"需要了这样一个需求：在点击提交按钮的之前，客户需要点击已阅读两个说明书。\n实现如下：在一个textview中有两部分文字要颜色要与默认颜色不一样，并且可以点击，并跳转到不同的页面。\n如下图：蓝色和红色部分是可以点击的，并且跳转到不同的页面。其实也可以跳到同一个页面，传一个可辨识的tag就可以。"));
			mlist.add(new Item(
					"10",
					"11",
					"我的",
					"我的",
					"需要了这样一个需求：在点击提交按钮的之前，客户需要点击已阅读两个说明书。\n实现如下：在一个textview中有两部分文字要颜色要与默认颜色不一样，并且可以点击，并跳转到不同的页面。\n如下图：蓝色和红色部分是可以点击的，并且跳转到不同的页面。其实也可以跳到同一个页面，传一个可辨识的tag就可以。"));
			mlist.add(new Item(
					"10",
					"",
					"我的",
					"我的",
					"需要了这样一个需求：在点击提交按钮的之前，客户需要点击已阅读两个说明书。\n实现如下：在一个textview中有两部分文字要颜色要与默认颜色不一样，并且可以点击，并跳转到不同的页面。\n如下图：蓝色和红色部分是可以点击的，并且跳转到不同的页面。其实也可以跳到同一个页面，传一个可辨识的tag就可以。"));

		}
		// No divider is drawn between rows; the space between comments comes from each TextView's
		// 10dp padding.
		setDivider(null);
		mMyAdapter = new MyAdapter();
		setAdapter(mMyAdapter);
	}

	/**
	 * Builds the display text for one item and attaches ClickableSpans at offsets that are lengths
	 * of prefixes of that text. Plain form: "我的: content" gets one span over [0, 4), which covers
	 * the name plus ": ". Reply form: "我的 回复 他的: content" gets a span over [0, 2) for the name and
	 * one over [6, 10) for otherName plus ": ". The offsets stay valid only while str is built
	 * from exactly the same pieces.
	 */
	private SpannableStringBuilder addClickablePart(final Item item) {
		SpannableStringBuilder msp = new SpannableStringBuilder();

		String str = "";
		// start is never changed, so the first span always begins at the start of the text.
		int start = 0;
		int end = 0;
		int qizhi = 0;
		int jiezhi = 0;
		if (item != null) {
			if (TextUtils.isEmpty(item.otherId)) {
				str = item.name + ": " + item.content;
				end = (item.name + ": ").length();
			} else {
				end = item.name.length();
				str = item.name + " 回复 " + item.otherName + ": " + item.content;
				qizhi = (item.name + " 回复 ").length();
				jiezhi = (item.name + " 回复 " + item.otherName + ": ").length();
			}
		}
		Spannable sps = new SpannableString(str);
		msp.append(sps);

		// Uses the same emptiness test as above, so the offsets computed there match the spans
		// chosen here.
		if (TextUtils.isEmpty(item.otherId)) {
			msp.setSpan(new ClickableSpan() {
						@Override
						public void onClick(View widget) {
							Toast.makeText(context,
									"点击了：：：：" + item.name, Toast.LENGTH_LONG)
									.show();
						}

						@Override
						public void updateDrawState(TextPaint ds) {
							// 重写此方法为了去掉文字下的下划线（因为textview上的紫色文字--像超链接）
							super.updateDrawState(ds);
							ds.setColor(Color.parseColor("#FF3668B2")); // 设置字体颜色
							ds.setUnderlineText(false); // 去掉下划线
						}
					}, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		} else {
			msp.setSpan(new ClickableSpan() {
						@Override
						public void onClick(View widget) {
							Toast.makeText(context,
									"点击了：：：：" + item.name, Toast.LENGTH_LONG)
									.show();
						}

						@Override
						public void updateDrawState(TextPaint ds) {
							// 重写此方法为了去掉文字下的下划线（因为textview上的紫色文字--像超链接）
							super.updateDrawState(ds);
							ds.setColor(Color.parseColor("#FF3668B2")); // 设置字体颜色
							ds.setUnderlineText(false); // 去掉下划线
						}
					}, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			// Second span, for the replied-to user; its toast names otherName instead of name.
			msp.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					Toast.makeText(context,
							"点击了otherName：：：：" + item.otherName, Toast.LENGTH_LONG)
							.show();
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					// 重写此方法为了去掉文字下的下划线（因为textview上的紫色文字--像超链接）
					super.updateDrawState(ds);
					ds.setColor(Color.parseColor("#FF3668B2")); // 设置字体颜色
					ds.setUnderlineText(false); // 去掉下划线
				}
			}, qizhi, jiezhi, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		}
		return msp;
	}

	/**
	 * Holder for one comment. otherId decides whether the reply form or the plain form is used,
	 * and otherName appears only in the reply form.
	 */
	public static class Item {
		public Item() {
		}

		public Item(String id, String otherId, String name, String otherName,
				String content) {
			this.id = id;
			this.otherId = otherId;
			this.name = name;
			this.content = content;
			this.otherName = otherName;
		}

		String name;
		String content;
		String id;
		String otherId;
		String otherName;
	}

	/**
	 * Hides the whole view for a null or empty list and shows it otherwise, then notifies the
	 * adapter so getCount and getView re-read the new list.
	 */
	public void setMlist(List<Item> mlist) {
		this.mlist = mlist;
		if (mlist != null && mlist.size() > 0) {
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.GONE);
		}
		mMyAdapter.notifyDataSetChanged();
	}

	public class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mlist == null ? 0 : mlist.size();
		}

		/**
		 * No item objects or stable ids are exposed; getView reads mlist directly by position
		 * instead.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new TextView is made for every row and convertView is not reused, so no row state
			// carries over between positions.
			TextView view = new TextView(context);

			view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.4f);
			view.setTextColor(context.getResources().getColor(R.color.text_bg60));
			// Needed for the ClickableSpans from addClickablePart to receive taps; without it the
			// names are drawn blue but do nothing.
			view.setMovementMethod(LinkMovementMethod.getInstance());
			view.setPadding(ScreenUtils.dpToPxInt(context, 10),
					ScreenUtils.dpToPxInt(context, 10),
					ScreenUtils.dpToPxInt(context, 10),
					ScreenUtils.dpToPxInt(context, 10));
			view.setText(addClickablePart(mlist.get(position)));
			// Multiplies the font's line height by 1.2, adding no fixed extra space.
			view.setLineSpacing(0, 1.2f);
			return view;
		}
	}
}
