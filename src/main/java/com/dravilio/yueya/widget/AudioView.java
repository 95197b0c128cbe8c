/*
 * Voice-message bubble: inflates view_sound, sizes its clickable bubble from a seconds count, and
 * shows that count with a trailing quote mark. playing and stop drive the speaker icon's frame
 * animation, and clicks on the bubble are reported as clicks on the whole view.
 */
package com.dravilio.yueya.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravilio.yueya.R;

import java.util.List;

import dravilio.baselib.app.AppContext;
import dravilio.baselib.utils.FDDataUtils;
import dravilio.baselib.utils.ScreenUtils;

public class AudioView extends LinearLayout {

	AppContext ac;
	Context context;
	private int padding = 0;
	private int imgHeight = 0;
	public AudioView(Context context) {
		super(context);
		init(context);
	}

	public AudioView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AudioView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	TextView sound;
	ImageView sound_iv;
	View sound_ll;
	List<String> pics;
	AnimationDrawable mAnimationDrawable;
	private void init(Context context) {
		this.context = context;
		ac = (AppContext) context.getApplicationContext();
		
		padding = ScreenUtils.dpToPxInt(context, 15);
		imgHeight = ScreenUtils.dpToPxInt(context, 169);
		setOrientation(LinearLayout.VERTICAL);
		// No left padding; the other three sides get 15dp.
		setPadding(0, padding, padding,padding);
		
		View view = LayoutInflater.from(context).inflate(R.layout.view_sound, null);
		sound_iv = (ImageView) view.findViewById(R.id.sound_iv);
		sound = (TextView) view.findViewById(R.id.sound);
		sound_ll = (View) view.findViewById(R.id.sound_ll);
		// Gives the bubble a default 15-second width before the view is attached.
		setCount("15");
		mAnimationDrawable = (AnimationDrawable)sound_iv.getDrawable();
		addView(view);
		stop();
	}

	@Override
	public void setOnClickListener(final OnClickListener mOnClickListener) {
		sound_ll.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mOnClickListener != null) {
					mOnClickListener.onClick(AudioView.this);
				}
			}
		});
	}
	public void setCount(String countStr) {
		float f = FDDataUtils.getInteger(countStr);
		// Seconds are clamped to 0..30 and mapped to a width of 0.5 to 1.5 times the 169dp base;
		// "15" gives 15/30 = 0.5, so exactly 169dp.
		f = Math.max(Math.min(f, 30), 0);
		float countf = f/30;
		sound_ll.getLayoutParams().width =(int) ( imgHeight*(0.5+countf));
		sound.setText(countStr+"\"");
	}
	public void playing(){
		if (mAnimationDrawable != null) {
			mAnimationDrawable.setLevel(0);
			mAnimationDrawable.start();
		}
	}
	public void stop(){
		if (mAnimationDrawable != null) {
			mAnimationDrawable.setLevel(0);
			mAnimationDrawable.stop();
			// Reloads the icon and re-reads its drawable so the next playing call animates the
			// freshly loaded animation.
			sound_iv.setImageResource(R.drawable.sound_anim);
			mAnimationDrawable = (AnimationDrawable)sound_iv.getDrawable();
		}
	}
}
