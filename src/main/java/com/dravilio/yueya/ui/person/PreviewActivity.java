/*
 * Shows a read-only preview of an event draft. onCreate copies the fields from mBundle into their
 * TextViews and renders the body as HTML. Newlines in the body become br tags first, because
 * Html.fromHtml treats raw newlines as plain whitespace. Each embedded image is loaded through the
 * ImageGetter from the local file path in its src.
 */
package com.dravilio.yueya.ui.person;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.dravilio.yueya.R;

import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

/**
 * 发起活动的预览：显示LaunchActivity填写的内容，正文中的图片按本地路径显示
 */
public class PreviewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);
		BaseLibTopbarView topbar = (BaseLibTopbarView) findView(R.id.topbar);
		topbar.setTitle("预览").setLeftText("返回", null)
				.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
		((TextView) findView(R.id.read_content_tv)).setText(mBundle.getString("theme"));
		((TextView) findView(R.id.read_start_time_tv)).setText(mBundle.getString("start_time"));
		((TextView) findView(R.id.read_end_time_tv)).setText(mBundle.getString("end_time"));
		((TextView) findView(R.id.read_address)).setText(mBundle.getString("address"));
		((TextView) findView(R.id.read_sponsor_tv)).setText(mBundle.getString("creator"));
		((TextView) findView(R.id.phone_tv)).setText(mBundle.getString("phone"));
		((TextView) findView(R.id.merry_tv)).setText(mBundle.getString("price"));
		// 正文是RichEditText的文字，图片以<img src="本地路径"/>嵌在其中
		String rich = mBundle.getString("editList").replace("\n", "<br/>");
		((TextView) findView(R.id.intro_tv)).setText(Html.fromHtml(rich, new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				// source is the src of an img tag, read as a local file path, and the bitmap is
				// decoded at its full size with no scaling.
				Drawable d = new BitmapDrawable(getResources(), BitmapFactory.decodeFile(source));
				// A new Drawable has empty bounds and would draw nothing, so the bitmap's own size
				// is set here; a 300 by 200 bitmap spans 0,0 to 300,200.
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				return d;
			}
		}, null));
	}
}
