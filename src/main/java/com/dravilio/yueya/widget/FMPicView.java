/*
 * Builds a vertical tile in code: a rounded, center-cropped radio image above a two-line centered
 * title. Callers fill it through setName, setRadioId and getRadioPicView, the last giving access
 * to the image view so they can load a picture. Tapping the image opens RadioPlayActivity with the
 * stored radio_id, or shows a toast when no id was set.
 */
package com.dravilio.yueya.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.ui.radio.RadioPlayActivity;

import dravilio.baselib.utils.Func;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.TwoRoundRectImageView;

/**
 * 电台图片
 * 
 */
public class FMPicView extends LinearLayout implements View.OnClickListener {

	Context context;
	TextView name;
	TwoRoundRectImageView mRoundRectImageView;
	/**
	 * Null until setRadioId is called; onClick treats null and empty the same way.
	 */
	String radio_id;

	public FMPicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FMPicView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		this.setOrientation(VERTICAL);
		removeAllViews();
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mRoundRectImageView = new TwoRoundRectImageView(context);
		mRoundRectImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(mRoundRectImageView, p);
		// Placeholder shown until a caller loads a real image into the view from getRadioPicView.
		mRoundRectImageView.setImageResource(R.drawable.icon_default);
		name = new TextView(context);

		LinearLayout.LayoutParams nameP = new LinearLayout.
				LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Only the image is clickable; taps on the title do nothing.
		mRoundRectImageView.setOnClickListener(this);
		mRoundRectImageView.setPadding(2, 2, 2, 2);
		nameP.topMargin = Func.Dp2Px(context, 10);
		name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
		name.setTextColor(Color.parseColor("#606060"));
		name.setText("暂无数据");
		name.setGravity(Gravity.CENTER);
		// The title always takes exactly two lines and ends with an ellipsis when longer, so the
		// tile height does not depend on title length.
		name.setLines(2);
		name.setEllipsize(TextUtils.TruncateAt.END);
		addView(name, nameP);
	}

	public void setName(String name) {
		this.name.setText(name);
	}

	public void setRadioId(String radio_id) {
		this.radio_id = radio_id;
	}
	
	public TwoRoundRectImageView getRadioPicView() {
		return mRoundRectImageView;
	}

	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(radio_id)) {
			// 没有电台时
			UIHelper.t(context, "暂无电台信息");
		} else {
			// 有电台时看详情
			Bundle b = new Bundle();
			b.putString("radio_id", radio_id);
			// The cast requires the view to have been created with an Activity context; the id
			// travels in the bundle under the key radio_id.
			UIHelper.jump((Activity) context, RadioPlayActivity.class,b);
		}
	}

}
