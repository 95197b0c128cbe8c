/*
 * Fades a splash image in over 600 ms and, 1000 ms after the fade ends, opens the main screen, or
 * the guide screen on a first launch, then closes itself. The boolean stored in ac under "app"
 * marks the first launch: the delayed runnable and the button click both set it to true, so later
 * launches skip the guide.
 */
package com.dravilio.yueya.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.ui.main.MainActivity;

import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.utils.UIHelper;

public class WelActivity extends BaseActivity implements View.OnClickListener {

	private final String mPageName = "WelActivity";
	private Button button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wel);
		
		ImageView iv = (ImageView) findViewById(R.id.imageView1);
		
		button = ((Button) findViewById(R.id.button1));
		button.setOnClickListener(this);
		button.setVisibility(View.GONE);
		
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1f);
		alphaAnimation.setDuration(600);
		alphaAnimation.setAnimationListener(aListener);
		iv.setAnimation(alphaAnimation);
	}

	private Animation.AnimationListener aListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationEnd(Animation animation) {
			// Runs on the UI thread, so the splash lasts about 600 + 1000 = 1600 ms in all.
			button.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Back during the splash finishes it: then nothing is opened and the flag stays.
					if (isFinishing()) {
						return;
					}
					if (ac.getBoolean("app")) {
						UIHelper.jump(WelActivity.this, MainActivity.class);
					} else {
						ac.setBoolean("app", true);
						UIHelper.jump(WelActivity.this, GuideActivity.class);
					}
					finish();
				}
			}, 1000);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(Animation animation) {

		}
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Disabling the view first stops repeated taps from opening more than one main screen
		// before finish takes effect.
		v.setEnabled(false);
		UIHelper.jump(this, MainActivity.class);
		ac.setBoolean("app", true);
		finish();
	}
}
