/*
 * Collapses text of 30 or more characters to its first 30 characters plus a tappable orange "...
 * >>". Tapping that shows the full text followed by a tappable "  <<", which collapses it again.
 * The full text lives in content, captured from XML in init or from setText(String). The two
 * addClickablePart methods only redraw from content. Shorter text is shown unchanged.
 */
package com.dravilio.yueya.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 计算限制的数量，超过就更多
 * 
 */
public class MoreTextView extends TextView {

	Context context;
	final int limitCount = 30;
	/**
	 * Full, uncollapsed text; both toggling methods rebuild the display from this field, never
	 * from what is currently shown.
	 */
	String content = "";

	public MoreTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public MoreTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MoreTextView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		content = getText().toString();
		// Without LinkMovementMethod the ClickableSpans would not react to taps.
		setMovementMethod(LinkMovementMethod.getInstance());
		addClickablePartMore();

	}

	/**
	 * This overloads TextView.setText for String arguments only. Calls with other CharSequence
	 * types, including the builders below, go to the inherited method and leave content unchanged.
	 */
	public void setText(String text) {
		super.setText(text);
		content = getText().toString();
		setMovementMethod(LinkMovementMethod.getInstance());
		addClickablePartMore();
	}

	/**
	 * 添加 更多
	 */
	private void addClickablePartMore() {
		if (content.length() >= limitCount) {
			SpannableStringBuilder msp = new SpannableStringBuilder();
			String str = content.substring(0, limitCount) + "... >>";
			// 可点击部分为末尾的 " >>"
			int start = 33;
			int jiezhi = str.length();
			msp.append(str);

			msp.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					addClickablePartUp();
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setColor(Color.parseColor("#FFf7ac4a")); // 设置字体颜色
					ds.setUnderlineText(false); // 去掉下划线
				}
			}, start, jiezhi, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// msp is a SpannableStringBuilder, so this resolves to TextView.setText(CharSequence)
			// rather than the String overload above, and content keeps the full text.
			setText(msp);

		}
	}

	/**
	 * 添加 缩小
	 */
	private void addClickablePartUp() {
		if (content.length() >= limitCount) {
			SpannableStringBuilder msp = new SpannableStringBuilder();
			String str = content + "  <<";
			// The span starts right after content and covers the two spaces and "<<".
			int start = content.length();
			int jiezhi = str.length();
			msp.append(str);
			msp.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					addClickablePartMore();
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setColor(Color.parseColor("#FFf7ac4a")); // 设置字体颜色
					ds.setUnderlineText(false); // 去掉下划线
				}
			}, start, jiezhi, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			setText(msp);
		}

	}

}
