// Stand-in for the UMeng analytics SDK (com.umeng.analytics): MobclickAgent. Nothing is collected or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onKillProcess(Context context) {
	}
}
