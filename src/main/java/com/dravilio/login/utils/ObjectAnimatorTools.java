package com.dravilio.login.utils;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 动画工具: shakes a form row sideways to point at the field that is wrong.
 */
public class ObjectAnimatorTools {

	public static void onVibrationView(View view) {
		ObjectAnimator.ofFloat(view, "translationX", 0, 20, -20, 20, -20, 10, -10, 0).setDuration(500).start();
	}
}
