/*
 * Receives Baidu pass-through pushes, stores the SystemMessage each one carries for the signed-in
 * user, and passes a PushMessage to every listener registered through the static add and remove
 * methods. The listener list is static, so all receiver instances share it for as long as the
 * process lives.
 */
package com.dravilio.baidupush;

import android.content.Context;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import dravilio.baselib.bean.NetResult;

/**
 * 百度推送的消息接收者. A pass-through message is JSON:
 * {"type":"1","msg":{"msg_id":"..","title":"..","content":"..","time":".."}}. The SystemMessage it
 * carries is kept for the signed-in user (MessageTool), then every registered PushListener is told.
 */
public class MyPushMessageReceiver extends PushMessageReceiver {

	public interface PushListener {
		void updateContent(PushMessage msg);
	}

	private static final List<PushListener> listeners = new ArrayList<PushListener>();

	public static void addPushListener(PushListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static void removePushListener(PushListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void onMessage(Context context, String message, String customContentString) {
		JsonObject json = JsonParser.parseString(message).getAsJsonObject();
		SystemMessage msg = NetResult.gson.fromJson(json.get("msg"), SystemMessage.class);
		MessageTool.getMessageTool(context).saveMessage(msg);
		PushMessage push = new PushMessage(json.get("type").getAsString(), msg);
		// The loop walks a copy, so a listener may remove itself inside updateContent. saveMessage
		// has already run, so msg.user_id is the signed-in user by the time listeners see it.
		for (PushListener listener : new ArrayList<PushListener>(listeners)) {
			listener.updateContent(push);
		}
	}
}
