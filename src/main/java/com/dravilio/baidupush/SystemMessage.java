package com.dravilio.baidupush;

/**
 * 系统消息: one pushed message as kept on the phone (MessageTool), with its read state ("1" read,
 * "0" not yet).
 */
public class SystemMessage {
	String msg_id;
	String user_id;
	String title;
	String content;
	String time;
	String isRead = "0";

	public String getIsRead() {
		return isRead;
	}
}
