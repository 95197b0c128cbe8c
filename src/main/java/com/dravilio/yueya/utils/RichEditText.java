/*
 * An EditText where a picture is stored as literal <img src="path"/> text in the content. An
 * ImageSpan over that text makes it display as a bitmap. getRichText returns the raw string with
 * the tags, so the spans only affect display.
 */
package com.dravilio.yueya.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 可插图的输入框：图片以 &lt;img src="路径"/&gt; 文字嵌在正文里，显示为图片
 */
public class RichEditText extends EditText {

	public RichEditText(Context context) {
		super(context);
	}

	public RichEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 在光标处插入一张图片，独占一行
	 */
	public void addImage(Bitmap bitmap, String path) {
		String tag = "<img src=\"" + path + "\"/>";
		SpannableString ss = new SpannableString(tag);
		// The span covers the whole tag. EXCLUSIVE_EXCLUSIVE stops text typed at either edge from
		// joining the picture.
		ss.setSpan(new ImageSpan(getContext(), bitmap), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		Editable text = getText();
		// The selection start is -1 when there is no cursor, so the picture then goes at the
		// beginning.
		int start = Math.max(getSelectionStart(), 0);
		// With the cursor at 5 and a 20-character tag, this puts "\n" at 5, the tag at 6 to 25 and
		// "\n" at 26, so the picture sits on its own line.
		text.insert(start, "\n");
		text.insert(start + 1, ss);
		text.insert(start + 1 + tag.length(), "\n");
	}

	/**
	 * 正文文字，图片为其中的 &lt;img src="路径"/&gt;
	 */
	public String getRichText() {
		return getText().toString();
	}
}
