/*
 * Drives the personal centre's message features end to end under Robolectric. Fake push payloads
 * go in through PushManager, and the tests then check the badge, the pages of
 * MessageManageActivity's pager, private letters, friend lists and friend search. Each test first
 * calls person to log a user in and land on the personal-centre tab, then walks screens with
 * follow, waitRow and row from GrowRecordTest. Assertions compare on-screen text with the test
 * server's tables and with MessageTool's per-user message list. A UI step is therefore waited on
 * with waitFor before the stored state is read.
 */
package com.dravilio.yueya.ui.person;

import static com.dravilio.yueya.ui.person.GrowRecordTest.dialogView;
import static com.dravilio.yueya.ui.person.GrowRecordTest.follow;
import static com.dravilio.yueya.ui.person.GrowRecordTest.login;
import static com.dravilio.yueya.ui.person.GrowRecordTest.row;
import static com.dravilio.yueya.ui.person.GrowRecordTest.waitRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.dravilio.baidupush.MessageTool;
import com.dravilio.yueya.AppTestBase;
import com.dravilio.yueya.R;
import com.dravilio.yueya.ui.books.BookDetailActivity;
import com.dravilio.yueya.ui.communication_circle.OtherThemePasteActivity;
import com.dravilio.yueya.ui.communication_circle.ThemePasteDetailActivity;
import com.dravilio.yueya.ui.main.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Messages: push, notifications, private letters, replies and book reviews, friends and finding book friends. */
public class MessageTest extends AppTestBase {

	/**
	 * Builds a push JSON with empty content and a fixed time, using type as the push kind and id
	 * as msg_id, and delivers it to PushManager as if it came from the push service. title is
	 * spliced in raw, so it must not contain a double quote or backslash.
	 */
	static void push(String type, String id, String title) {
		PushManager.deliverMessage(ac(), "{\"type\":\"" + type + "\",\"msg\":{\"msg_id\":\"" + id + "\",\"title\":\"" + title
				+ "\",\"content\":\"\",\"time\":\"2024-04-10 09:00:00\"}}", null);
		waitFor(() -> true);
	}

	/**
	 * Scans the users table for the row whose user_id equals uid, returning null when none does.
	 * The returned object is the stored row itself: the first test edits it in place and expects
	 * the reloaded profile to show the edit.
	 */
	JsonObject user(String uid) {
		for (JsonElement u : server.table("users")) {
			if (uid.equals(u.getAsJsonObject().get("user_id").getAsString())) {
				return u.getAsJsonObject();
			}
		}
		return null;
	}

	/**
	 * Logs uid in and opens the personal-centre tab, then waits for the news counter and for the
	 * user's nickname. 1001 maps to 小芽妈妈, 1002 to 王老师 and any other uid to 豆豆爸爸, so a test using a
	 * new uid needs its seeded nickname added to this chain.
	 */
	MainActivity person(String uid) {
		login(uid);
		MainActivity main = open(MainActivity.class, null);
		main.findViewById(R.id.tab_3).performClick();
		waitFor(() -> main.findViewById(R.id.news_manage_tv) != null);
		String name = "1001".equals(uid) ? "小芽妈妈" : "1002".equals(uid) ? "王老师" : "豆豆爸爸";
		waitFor(() -> texts(main).contains(name));
		return main;
	}

	/**
	 * A type-1 push makes the red badge visible and sets the counter to 1, and a type-2 push makes
	 * the profile reload. Switching receiving off disables PushManager and stores receive_status
	 * 2. A push after that is not kept: the list size stays 2, from 1302 and 1301. Switching it
	 * back on restores status 1.
	 */
	@Test
	public void pushReachesBadgeReloadsProfileAndSettingsToggleStopsAndRestartsIt() {
		MainActivity main = person("1001");
		assertTrue(PushManager.isPushEnabled(ac()));
		assertEquals(View.INVISIBLE, main.findViewById(R.id.red).getVisibility());
		push("1", "1302", "读书日活动通知");
		waitFor(() -> main.findViewById(R.id.red).getVisibility() == View.VISIBLE);
		assertEquals("1", ((TextView) main.findViewById(R.id.news_manage_tv)).getText().toString());
		// Changes the stored nickname directly, so the reload caused by the type-2 push shows up
		// as new text.
		user("1001").addProperty("nickname", "小芽妈妈(认证)");
		push("2", "1301", "认证通过");
		waitFor(() -> texts(main).contains("小芽妈妈(认证)"));

		// The settings button is in the fragment hosted in fl_content, not in the activity layout,
		// hence the lookup through the fragment's view.
		main.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView().findViewById(R.id.right_ib).performClick();
		SettingActivity setting = follow(main, SettingActivity.class);
		setting.findViewById(R.id.isReceive).performClick();
		assertFalse(PushManager.isPushEnabled(ac()));
		waitFor(() -> "2".equals(user("1001").get("receive_status").getAsString()));
		push("1", "1303", "不会收到");
		assertEquals("2", MessageTool.getMessageTool(ac()).getMessageListSize("1001"));
		setting.findViewById(R.id.isReceive).performClick();
		assertTrue(PushManager.isPushEnabled(ac()));
		waitFor(() -> "1".equals(user("1001").get("receive_status").getAsString()));
	}

	/**
	 * Shows that a push arriving while the list is open is added to it, and that opening both rows
	 * clears the new-message flag. A long-press delete removes the id from MessageTool's store, so
	 * a freshly opened list no longer shows the message.
	 */
	@Test
	public void notificationsListKeptMessagesOpenDetailMarkReadAndDelete() {
		MainActivity main = person("1001");
		push("1", "1302", "读书日活动通知");
		main.findViewById(R.id.news_manage_ll).performClick();
		MessageManageActivity manage = follow(main, MessageManageActivity.class);
		waitRow(manage, "读书日活动通知");
		// row returns null for text not on screen; 欢迎使用 has not been pushed yet at this point.
		assertNull(row(manage.getWindow().getDecorView(), "欢迎使用"));
		push("1", "1301", "欢迎使用");
		waitRow(manage, "欢迎使用");
		assertTrue(MessageTool.getMessageTool(ac()).hasNewMessage("1001"));

		waitRow(manage, "读书日活动通知").performClick();
		MessageDetailActivity detail = follow(manage, MessageDetailActivity.class);
		waitFor(() -> texts(detail).contains("4月23日全城亲子阅读活动开始报名。"));
		waitRow(manage, "欢迎使用").performClick();
		assertFalse(MessageTool.getMessageTool(ac()).hasNewMessage("1001"));

		waitRow(manage, "欢迎使用").performLongClick();
		dialogView(R.id.ok).performClick();
		waitFor(() -> row(manage.getWindow().getDecorView(), "欢迎使用") == null);
		// After the delete only the id of the remaining message is left in the user's stored list.
		assertEquals("1302", MessageTool.getMessageTool(ac()).getMessageListids("1001"));
		main.findViewById(R.id.news_manage_ll).performClick();
		MessageManageActivity again = follow(main, MessageManageActivity.class);
		waitRow(again, "读书日活动通知");
		assertNull(row(again.getWindow().getDecorView(), "欢迎使用"));
	}

	/**
	 * Sending with empty content is refused with a toast. The sender's own letters page still
	 * shows only the seeded letter, while the recipient sees the new one with the sender's
	 * nickname and can open its detail.
	 */
	@Test
	public void letterToAFollowedFriendReachesOnlyTheirInbox() {
		MainActivity main = person("1001");
		main.findViewById(R.id.friend_ll).performClick();
		MyFriendActivity friends = follow(main, MyFriendActivity.class);
		waitRow(friends, "王老师").findViewById(R.id.friend_ll).performClick();
		LetterActivity letter = follow(friends, LetterActivity.class);
		assertTrue(texts(letter).contains("正在和王老师私信中"));
		letter.findViewById(R.id.send_bt).performClick();
		assertEquals("私信内容不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) letter.findViewById(R.id.content_et)).setText("王老师好，想请教选书。");
		letter.findViewById(R.id.send_bt).performClick();
		waitFor(letter::isFinishing);
		assertEquals("私信已发送", ShadowToast.getTextOfLatestToast());

		main.findViewById(R.id.news_manage_ll).performClick();
		MessageManageActivity manage = follow(main, MessageManageActivity.class);
		((ViewPager) manage.findViewById(R.id.pager)).setCurrentItem(1);
		waitRow(manage, "你好，请问阅读包在哪里领？");
		assertNull(row(manage.getWindow().getDecorView(), "王老师好，想请教选书。"));

		// Logs in the recipient within the same test and server tables, so the letter just sent is
		// in their inbox.
		MainActivity other = person("1002");
		other.findViewById(R.id.news_manage_ll).performClick();
		MessageManageActivity inbox = follow(other, MessageManageActivity.class);
		((ViewPager) inbox.findViewById(R.id.pager)).setCurrentItem(1);
		View received = waitRow(inbox, "王老师好，想请教选书。");
		assertTrue(GrowRecordTest.textsOf(received).contains("小芽妈妈"));
		received.performClick();
		LetterDetailActivity detail = follow(inbox, LetterDetailActivity.class);
		waitFor(() -> texts(detail).contains("王老师好，想请教选书。"));
	}

	/**
	 * Page 2 lists replies to the user's posts and page 3 replies to their book reviews. Tapping
	 * item_ll or book_ll must start the detail screen with that post_id or book_id as an extra.
	 */
	@Test
	public void repliesToMyPostsAndMyBookReviewsOpenTheirPostAndBook() {
		MainActivity main = person("1001");
		main.findViewById(R.id.news_manage_ll).performClick();
		MessageManageActivity manage = follow(main, MessageManageActivity.class);
		((ViewPager) manage.findViewById(R.id.pager)).setCurrentItem(2);
		waitRow(manage, "我家也爱这本。").findViewById(R.id.item_ll).performClick();
		assertEquals("701", follow(manage, ThemePasteDetailActivity.class).getIntent().getStringExtra("post_id"));

		MainActivity other = person("1004");
		other.findViewById(R.id.news_manage_ll).performClick();
		MessageManageActivity mine = follow(other, MessageManageActivity.class);
		((ViewPager) mine.findViewById(R.id.pager)).setCurrentItem(3);
		View review = waitRow(mine, "孩子特别喜欢！");
		assertTrue(GrowRecordTest.textsOf(review).contains("猜猜我有多爱你"));
		review.findViewById(R.id.book_ll).performClick();
		assertEquals("101", follow(mine, BookDetailActivity.class).getIntent().getStringExtra("book_id"));
	}

	/**
	 * On the fans page (pager page 1), opening a fan's page and following back adds a rels row.
	 * Deleting that friend from the list after the dialog removes the row again. A search by name
	 * fragment lists only matching users and opens the chosen user's page.
	 */
	@Test
	public void friendsFansUnfollowUserPageAndSearchByName() {
		MainActivity main = person("1001");
		main.findViewById(R.id.friend_ll).performClick();
		MyFriendActivity friends = follow(main, MyFriendActivity.class);
		((ViewPager) friends.findViewById(R.id.pager)).setCurrentItem(1);
		waitRow(friends, "豆豆爸爸").performClick();
		OtherThemePasteActivity page = follow(friends, OtherThemePasteActivity.class);
		assertEquals("1004", page.getIntent().getStringExtra("user_id"));
		waitFor(() -> page.findViewById(R.id.attention_theme) != null && texts(page).contains("关注"));
		page.findViewById(R.id.attention_theme).performClick();
		waitFor(() -> texts(page).contains("已关注"));
		// Matches the rels row by its JSON text, so this depends on target being serialised before
		// user_id in the stored object.
		assertTrue(server.table("rels").toString().contains("\"target\":\"1004\",\"user_id\":\"1001\""));

		// friends is still the list opened earlier; del_iv removes the follow that was just added
		// from the user page.
		waitRow(friends, "豆豆爸爸").findViewById(R.id.del_iv).performClick();
		dialogView(R.id.ok).performClick();
		waitFor(() -> "取消关注".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(server.table("rels").toString().contains("\"target\":\"1004\",\"user_id\":\"1001\""));

		friends.findViewById(R.id.right_ib).performClick();
		BookFriendSearchActivity search = follow(friends, BookFriendSearchActivity.class);
		((EditText) search.findViewById(R.id.input_et)).setText("老师");
		search.findViewById(R.id.right_tv).performClick();
		waitRow(search, "王老师").findViewById(R.id.friend_ll).performClick();
		assertEquals("1002", follow(search, OtherThemePasteActivity.class).getIntent().getStringExtra("user_id"));
		assertNull(row(search.getWindow().getDecorView(), "豆豆爸爸"));
	}
}
