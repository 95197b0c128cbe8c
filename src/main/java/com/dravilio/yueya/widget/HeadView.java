/*
 * Shows one circular image, icon_default until a caller loads another into getCircleImageView.
 * Tapping anywhere on this layout opens ApplyPeopleActivity with the activity_id set through
 * setHeadImgId.
 */
package com.dravilio.yueya.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dravilio.yueya.R;
import com.dravilio.yueya.ui.read.ApplyPeopleActivity;

import dravilio.baselib.utils.Func;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.CircleImageView;

public class HeadView extends LinearLayout implements View.OnClickListener {

	Context context;
	CircleImageView circleImageView;
	/**
	 * Starts as an empty string rather than null, so a tap before setHeadImgId still opens
	 * ApplyPeopleActivity, just with an empty id.
	 */
	String activity_id = "";

	public HeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HeadView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 设置点击事件需要的参数
	 * 
	 * @param activity_id
	 */
	public void setHeadImgId(String activity_id) {
		this.activity_id = activity_id;
	}

	private void init(Context context) {
		this.context = context;
		this.setOrientation(VERTICAL);
		removeAllViews();
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		circleImageView = new CircleImageView(context);
		addView(circleImageView, p);
		circleImageView.setImageResource(R.drawable.icon_default);
		LinearLayout.LayoutParams nameP = new LinearLayout.
				LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		nameP.topMargin = Func.Dp2Px(context, 10);
		// The listener is on the whole LinearLayout, not only the image, so padding around the
		// image also responds to taps.
		this.setOnClickListener(this);
	}

	public CircleImageView getCircleImageView() {
		return circleImageView;
	}

	@Override
	public void onClick(View v) {
		Bundle b = new Bundle();
		b.putString("activity_id", activity_id);
		// The cast requires the view to have been created with an Activity context.
		UIHelper.jump((Activity) context, ApplyPeopleActivity.class, b);
	}

}
