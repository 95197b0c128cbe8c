// Stand-in for the Baidu Push SDK (com.baidu.android.pushservice): PushManager. There is no push service here:
// startWork/stopWork/resumeWork are recorded, and deliverMessage plays the service's part, broadcasting a
// message to the app's receivers (those declared in the manifest for PushConstants.ACTION_MESSAGE).
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

public class PushManager {
	private static boolean working;

	public static void startWork(Context context, int loginType, String key) {
		working = true;
	}

	public static void stopWork(Context context) {
		working = false;
	}

	public static void resumeWork(Context context) {
		working = true;
	}

	public static boolean isPushEnabled(Context context) {
		return working;
	}

	/** Hands a pass-through message to the app, as the service does while push works. */
	public static void deliverMessage(Context context, String message, String customContent) {
		if (!working) {
			return;
		}
		Intent intent = new Intent(PushConstants.ACTION_MESSAGE);
		intent.setPackage(context.getPackageName());
		intent.putExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING, message);
		intent.putExtra(PushConstants.EXTRA_EXTRA, customContent);
		context.sendBroadcast(intent);
	}
}
