/*
 * Tests the my-collections and points screens, each entered by tapping an entry on the main
 * screen's tab_3 page. The collections test first walks all six tabs while they are empty. It then
 * collects one news item on its detail screen and five other items through the server's collect
 * URL. After a pause/resume it checks that each tab lists its item and opens the right detail
 * screen with the right id extra. It ends by un-collecting the news and seeing that tab empty
 * again. The points test checks the total, a history row, and that the rules link opens a web page
 * at the app's about_score URL.
 */
package com.dravilio.yueya.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dravilio.yueya.AppTestBase;
import com.dravilio.yueya.R;
import com.dravilio.yueya.ui.books.BookDetailActivity;
import com.dravilio.yueya.ui.chair.VideoChairDetailActivity;
import com.dravilio.yueya.ui.communication_circle.ThemePasteDetailActivity;
import com.dravilio.yueya.ui.main.InfomationDetailActivity;
import com.dravilio.yueya.ui.main.MainActivity;
import com.dravilio.yueya.ui.main.ReadInfomationActivity;
import com.dravilio.yueya.ui.radio.AlbumDetailActivity;
import com.dravilio.yueya.ui.radio.RadioPlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import dravilio.baselib.common.WebViewActivity;

/** My collections (six tabs) and my points, opened from the personal centre. */
public class CollectPointsTest extends AppTestBase {

	/**
	 * Logs in as user 1001, the user that the collect requests below also name.
	 */
	static void login() {
		Map<String, String> u = new HashMap<>();
		u.put("user_id", "1001");
		u.put("phone", "13800000001");
		u.put("nickname", "小芽妈妈");
		u.put("identity", "2");
		ac().saveUserInfo(u);
	}

	/** The personal centre's entry: the screen it opens. */
	static Intent fromPersonCentre(int entry) {
		// Opens a new main screen on each call, so the intent returned is the one started from
		// that screen.
		MainActivity main = open(MainActivity.class, null);
		main.findViewById(R.id.tab_3).performClick();
		waitFor(() -> main.findViewById(entry) != null);
		main.findViewById(entry).performClick();
		return nextScreen(main);
	}

	/** The shown view with the text, or null. */
	static View viewWithText(View root, String text) {
		ArrayList<View> found = new ArrayList<>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// A match may lie in a view that is not on screen, such as another tab's page, so the
		// first shown match is returned.
		for (View v : found) {
			if (v.isShown()) {
				return v;
			}
		}
		return null;
	}

	/** Clicks the view showing the text, or its nearest clickable parent (a list row). */
	static void tap(View root, String text) {
		View v = viewWithText(root, text);
		assertNotNull(text, v);
		// The text view inside a row usually has no click listener of its own, so the click goes
		// to the nearest ancestor that has one.
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	void collect(String type, String id, String videoType) throws Exception {
		// Calls the server's collect URL directly for user 1001 with the record type code, the
		// record id and the video type. The response must carry error_code "0".
		try (InputStream in = new URL("http://127.0.0.1:" + server.getPort() + "/YueyaApp/collect?user_id=1001&record_type=" + type
				+ "&record_id=" + id + "&video_type=" + videoType).openStream()) {
			assertTrue(new String(in.readAllBytes(), "UTF-8").contains("\"error_code\":\"0\""));
		}
	}

	/** The page (fragment view) of a tab, after tapping its title. */
	static View tab(MyCollectActivity screen, int index, String title) {
		// Waiting for the pager's current item to match makes sure the tapped tab is selected
		// before its page is read.
		tap(screen.findViewById(R.id.tabs), title);
		waitFor(() -> ((ViewPager) screen.findViewById(R.id.pager)).getCurrentItem() == index);
		FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.pager)).getAdapter();
		return pages.getItem(index).getView();
	}

	static String shows(View page, int id) {
		View v = page.findViewById(id);
		// Null covers both a missing view and a hidden one, so null for tip_tv means the empty tip
		// is not showing.
		return v == null || !v.isShown() ? null : ((TextView) v).getText().toString();
	}

	@Test
	public void myCollectionsShowWhatIsCollectedAndOpenItsDetail() throws Exception {
		login();
		Intent intent = fromPersonCentre(R.id.my_collect_ll);
		assertEquals(MyCollectActivity.class.getName(), className(intent));
		ActivityController<MyCollectActivity> c = Robolectric.buildActivity(MyCollectActivity.class, intent).setup();
		MyCollectActivity screen = c.get();
		// Each row holds the tab title, the empty-tip text, the collected item's title, the detail
		// activity, the id extra key and the expected id.
		String[][] tabs = { { "资讯", "还没有收藏的资讯哦", "阅读包计划启动", InfomationDetailActivity.class.getName(), "news_id", "501" },
				{ "电台", "还没有收藏的电台哦", "三只小猪", RadioPlayActivity.class.getName(), "radio_id", "202" },
				{ "视频", "还没有收藏的视频哦", "亲子共读的方法", VideoChairDetailActivity.class.getName(), "video_id", "401" },
				{ "图书", "还没有收藏的图书哦", "好饿的毛毛虫", BookDetailActivity.class.getName(), "book_id", "102" },
				{ "专辑", "还没有收藏的专辑哦", "三字经", AlbumDetailActivity.class.getName(), "album_id", "302" },
				{ "话题", "还没有收藏的话题哦", "推荐《猜猜我有多爱你》", ThemePasteDetailActivity.class.getName(), "post_id", "701" } };
		for (int i = 0; i < tabs.length; i++) {
			View page = tab(screen, i, tabs[i][0]);
			String[] t = tabs[i];
			waitFor(() -> t[1].equals(shows(page, R.id.tip_tv)));
			// Every empty page except the topic tab at index 5 shows the add-now button.
			assertEquals(i == 5 ? null : "现在去添加", shows(page, R.id.btn_action_1));
		}
		View news = tab(screen, 0, "资讯");
		waitFor(() -> "现在去添加".equals(shows(news, R.id.btn_action_1)));
		// On the news tab the add button opens the reading-news list.
		news.findViewById(R.id.btn_action_1).performClick();
		assertEquals(ReadInfomationActivity.class.getName(), className(nextScreen(screen)));

		// collected on the news detail screen (the others through the server), shown here when the user comes back
		Bundle b = new Bundle();
		b.putString("news_id", "501");
		InfomationDetailActivity detail = open(InfomationDetailActivity.class, b);
		waitFor(() -> texts(detail).contains("阅读包计划启动"));
		detail.findViewById(R.id.right_ib).performClick();
		waitFor(() -> detail.findViewById(R.id.right_ib).isSelected());
		// The type codes follow the tab order: "2" radio 202, "3" video 401 with video_type "1",
		// "4" book 102, "5" album 302, "6" topic 701.
		collect("2", "202", "");
		collect("3", "401", "1");
		collect("4", "102", "");
		collect("5", "302", "");
		collect("6", "701", "");
		// The items were collected after the collections screen loaded, so it is paused and
		// resumed to load them again.
		c.pause().resume();
		for (int i = 0; i < tabs.length; i++) {
			View page = tab(screen, i, tabs[i][0]);
			String[] t = tabs[i];
			// The empty tip must be gone and the item's title shown before the item is tapped.
			waitFor(() -> shows(page, R.id.tip_tv) == null && texts(screen).contains(t[2]));
			tap(page, t[2]);
			Intent next = nextScreen(screen);
			assertEquals(t[3], className(next));
			assertEquals(t[5], next.getStringExtra(t[4]));
		}

		// un-collected on the detail screen: gone from the list
		View first = tab(screen, 0, "资讯");
		waitFor(() -> viewWithText(first, "阅读包计划启动") != null);
		tap(first, "阅读包计划启动");
		// Built from the intent the news row started, so this is the detail screen for news 501.
		InfomationDetailActivity again = Robolectric.buildActivity(InfomationDetailActivity.class, nextScreen(screen)).setup().get();
		waitFor(() -> again.findViewById(R.id.right_ib).isSelected());
		again.findViewById(R.id.right_ib).performClick();
		waitFor(() -> !again.findViewById(R.id.right_ib).isSelected());
		// Resumed again so the news tab reloads without the un-collected item.
		c.pause().resume();
		View page = tab(screen, 0, "资讯");
		waitFor(() -> "还没有收藏的资讯哦".equals(shows(page, R.id.tip_tv)));
	}

	@Test
	public void pointsShowTheTotalAndHistoryAndTheRules() {
		login();
		Intent intent = fromPersonCentre(R.id.integral);
		assertEquals(IntegralActivity.class.getName(), className(intent));
		IntegralActivity screen = Robolectric.buildActivity(IntegralActivity.class, intent).setup().get();
		waitFor(() -> texts(screen).contains("注册奖励"));
		// The total, 10, is shown just above the registration-reward history row.
		assertTrue(texts(screen).contains("我的积分\n10\n注册奖励"));
		// about_score is filled in after a load, and the rules link needs it set before the link's
		// intent is built.
		waitFor(() -> ac().about_score != null);
		tap(screen.getWindow().getDecorView(), "规则");
		Intent rules = nextScreen(screen);
		assertEquals(WebViewActivity.class.getName(), className(rules));
		assertFalse(ac().about_score.isEmpty());
		// The web screen gets the about_score URL as its url extra and then shows the rules title.
		assertEquals(ac().about_score, rules.getStringExtra("url"));
		Activity web = Robolectric.buildActivity(WebViewActivity.class, rules).setup().get();
		assertTrue(texts(web).contains("积分规则"));
	}
}
