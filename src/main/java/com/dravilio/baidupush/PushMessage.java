package com.dravilio.baidupush;

/**
 * 推送消息: what a push brought. type "1" is a system message, "2" a change of the user's own data
 * (the profile is to be reloaded); msg is the SystemMessage it carries.
 */
public class PushMessage {
	private final String type;
	private final Object msg;

	public PushMessage(String type, Object msg) {
		this.type = type;
		this.msg = msg;
	}

	public String getType() {
		return type;
	}

	public Object getMsg() {
		return msg;
	}
}
