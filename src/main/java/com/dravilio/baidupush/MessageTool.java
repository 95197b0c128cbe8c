package com.dravilio.baidupush;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import dravilio.baselib.app.AppContext;

/**
 * 推送消息的本地存储 (SQLite): the system messages pushed to each user, newest first, and whether the
 * user has read them. The server lists the messages whose ids getMessageListids gives.
 */
public class MessageTool extends SQLiteOpenHelper {
	private static MessageTool messageTool;
	private final Context context;

	private MessageTool(Context context) {
		super(context, "push_message.db", null, 1);
		this.context = context;
	}

	public static synchronized MessageTool getMessageTool(Context context) {
		Context app = context.getApplicationContext();
		// One store per application (a new application, as in each test run, opens its own).
		if (messageTool == null || messageTool.context != app) {
			messageTool = new MessageTool(app);
		}
		return messageTool;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id TEXT NOT NULL, "
				+ "user_id TEXT NOT NULL, title TEXT, content TEXT, time TEXT, is_read TEXT NOT NULL, "
				+ "UNIQUE (msg_id, user_id))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** The signed-in user ("" when nobody is). */
	private String currentUser() {
		String user_id = ((AppContext) context.getApplicationContext()).user_id;
		return user_id == null ? "" : user_id;
	}

	/** Keeps a message for the signed-in user; one already kept stays as it is (read or not). */
	public void saveMessage(SystemMessage msg) {
		msg.user_id = currentUser();
		ContentValues values = new ContentValues();
		values.put("msg_id", msg.msg_id);
		values.put("user_id", msg.user_id);
		values.put("title", msg.title);
		values.put("content", msg.content);
		values.put("time", msg.time);
		values.put("is_read", msg.isRead);
		getWritableDatabase().insertWithOnConflict("message", null, values, SQLiteDatabase.CONFLICT_IGNORE);
	}

	/** The ids of the user's messages, newest first, separated by commas ("" when there are none). */
	public String getMessageListids(String userId) {
		StringBuilder ids = new StringBuilder();
		Cursor c = getReadableDatabase().rawQuery("SELECT msg_id FROM message WHERE user_id = ? ORDER BY _id DESC",
				new String[]{userId == null ? "" : userId});
		while (c.moveToNext()) {
			if (ids.length() > 0) {
				ids.append(',');
			}
			ids.append(c.getString(0));
		}
		c.close();
		return ids.toString();
	}

	/** How many messages the user has. */
	public String getMessageListSize(String userId) {
		return String.valueOf(count("SELECT COUNT(*) FROM message WHERE user_id = ?", userId));
	}

	/** Whether the user has a message not read yet. */
	public boolean hasNewMessage(String userId) {
		return count("SELECT COUNT(*) FROM message WHERE user_id = ? AND is_read = '0'", userId) > 0;
	}

	private long count(String sql, String userId) {
		Cursor c = getReadableDatabase().rawQuery(sql, new String[]{userId == null ? "" : userId});
		c.moveToFirst();
		long n = c.getLong(0);
		c.close();
		return n;
	}

	/** The signed-in user's message with this id, or null when it is not kept. */
	public SystemMessage getMessage(String id) {
		Cursor c = getReadableDatabase().rawQuery(
				"SELECT msg_id, user_id, title, content, time, is_read FROM message WHERE msg_id = ? AND user_id = ?",
				new String[]{id, currentUser()});
		SystemMessage msg = null;
		if (c.moveToFirst()) {
			msg = new SystemMessage();
			msg.msg_id = c.getString(0);
			msg.user_id = c.getString(1);
			msg.title = c.getString(2);
			msg.content = c.getString(3);
			msg.time = c.getString(4);
			msg.isRead = c.getString(5);
		}
		c.close();
		return msg;
	}

	/** Forgets the message (null, a message that is not kept, does nothing). */
	public void removeMessage(SystemMessage msg) {
		if (msg != null) {
			getWritableDatabase().delete("message", "msg_id = ? AND user_id = ?", new String[]{msg.msg_id, msg.user_id});
		}
	}

	/** Marks the message read (null, a message that is not kept, does nothing). */
	public void setMessageReaded(SystemMessage msg) {
		if (msg != null) {
			msg.isRead = "1";
			ContentValues values = new ContentValues();
			values.put("is_read", "1");
			getWritableDatabase().update("message", values, "msg_id = ? AND user_id = ?",
					new String[]{msg.msg_id, msg.user_id});
		}
	}
}
