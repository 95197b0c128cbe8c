// Stand-in for the Baidu Push SDK (com.baidu.android.pushservice): PushMessageReceiver, the base of the app's
// receiver. The push service broadcasts PushConstants.ACTION_MESSAGE to it; onReceive hands the message to
// onMessage.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (PushConstants.ACTION_MESSAGE.equals(intent.getAction())) {
			onMessage(context, intent.getStringExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING),
					intent.getStringExtra(PushConstants.EXTRA_EXTRA));
		}
	}

	/** A pass-through message and its custom content (may be null). */
	public abstract void onMessage(Context context, String message, String customContentString);
}
