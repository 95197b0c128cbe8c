// Stand-in for the Baidu Push SDK (com.baidu.android.pushservice): PushConstants.
package com.baidu.android.pushservice;

public class PushConstants {
	public static final int LOGIN_TYPE_API_KEY = 0;
	/** The broadcast that hands a pass-through message to the app's PushMessageReceiver. */
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	public static final String EXTRA_PUSH_MESSAGE_STRING = "message_string";
	public static final String EXTRA_EXTRA = "extra_extra_custom_content";
}
