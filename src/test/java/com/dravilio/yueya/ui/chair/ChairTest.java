/*
 * Walks the lecture screens under Robolectric: the list with its banner and search, a series and
 * its episodes, and a lecture's comments, collect and share. Each step clicks a view, turns the
 * intent that click started into the next screen, and waits for the asynchronous load before
 * asserting. Results are checked both on screen and through the server's API for the affected
 * video or user. The last test answers from a local HTTP server instead, which refuses requests,
 * and checks that the list and search screens report the refusal as a toast.
 */
package com.dravilio.yueya.ui.chair;

import static com.dravilio.yueya.ui.radio.RadioTest.api;
import static com.dravilio.yueya.ui.radio.RadioTest.follow;
import static com.dravilio.yueya.ui.radio.RadioTest.list;
import static com.dravilio.yueya.ui.radio.RadioTest.logIn;
import static com.dravilio.yueya.ui.radio.RadioTest.row;
import static com.dravilio.yueya.ui.radio.RadioTest.rowTexts;
import static com.dravilio.yueya.ui.radio.RadioTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.dravilio.yueya.AppTestBase;
import com.dravilio.yueya.R;
import com.dravilio.yueya.ui.common.ChairSearchActivity;
import com.dravilio.yueya.ui.main.MainActivity;
import com.dravilio.yueya.ui.person.MyCollectActivity;
import com.sun.net.httpserver.HttpServer;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/** 讲座: the lecture list with its banner and search, a series and its episodes, a lecture with comments, collect and share. */
public class ChairTest extends AppTestBase {

	@Test
	public void browseLecturesAndSearch() {
		MainActivity main = open(MainActivity.class, null);
		// The chair tab must start the lecture list; the next line builds that screen from the
		// intent the main screen started.
		main.findViewById(R.id.chair).performClick();
		VideoChairListActivity lectures = follow(nextScreen(main), VideoChairListActivity.class);
		ListView rows = list(lectures);
		// Rows arrive asynchronously, so the banner is only touched once a known lecture title is
		// listed.
		waitFor(() -> rowTexts(rows).contains("亲子共读的方法"));
		// The banner is taken from the list child whose index equals the header count, and its
		// pager's first page is the image tapped next.
		ViewGroup banner = rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.pager);
		banner.getChildAt(0).performClick();
		Intent bannerVideo = nextScreen(lectures);
		// A banner tap opens a lecture's detail directly, with id 401, the same lecture the
		// comment test below posts to.
		assertEquals(VideoChairDetailActivity.class.getName(), className(bannerVideo));
		assertEquals("401", bannerVideo.getStringExtra("video_id"));

		// right_ib on the lecture list is the search button.
		lectures.findViewById(R.id.right_ib).performClick();
		ChairSearchActivity search = follow(nextScreen(lectures), ChairSearchActivity.class);
		// Before any query the search screen already lists lectures, including the one the query
		// must drop.
		shows(list(search), "亲子共读的方法");
		((EditText) search.findViewById(R.id.input_et)).setText("睡前");
		search.findViewById(R.id.right_tv).performClick();
		// The unmatched title leaving the list shows the query's results have replaced the first
		// listing; only then is the match checked.
		waitFor(() -> !rowTexts(list(search)).contains("亲子共读的方法"));
		assertTrue(rowTexts(list(search)).contains("睡前阅读好习惯"));
		row(list(search), 0).performClick();
		// The first result row opens lecture 403.
		assertEquals("403", nextScreen(search).getStringExtra("video_id"));
	}

	@Test
	public void seriesListsItsEpisodesAndAnEpisodePlays() {
		VideoChairListActivity lectures = open(VideoChairListActivity.class, null);
		shows(list(lectures), "绘本讲读系列");
		// Row 2 of the lecture list is the series entry in the seeded data.
		row(list(lectures), 2).performClick();
		VideoChairSeriseActivity series = follow(nextScreen(lectures), VideoChairSeriseActivity.class);
		// The series screen shows its title, description and both episodes.
		shows(series, "绘本讲读系列", "一套讲读示范课。", "第一课 看封面", "第二课 讲故事");
		// Row 2 of the series list is the second episode, whose title the detail must show.
		row(list(series), 2).performClick();
		VideoChairDetailActivity episode = follow(nextScreen(series), VideoChairDetailActivity.class);
		shows(episode, "第二课 讲故事");
		// Clicking the web view counts a play; the test waits until the series detail for 402
		// reports 21 plays, then checks the children listing for 402 reports 10.
		episode.findViewById(R.id.webview).performClick();
		waitFor(() -> api("video_series_detail?video_id=402").contains("\"play_count\":\"21\""));
		assertTrue(api("video_children?video_id=402").contains("\"play_count\":\"10\""));
	}

	/**
	 * Runs on a 360 by 800 dp screen, logged in, since commenting and collecting act for user
	 * 1001.
	 */
	@Test
	@Config(qualifiers = "w360dp-h800dp")
	public void watchCommentCollectAndShareALecture() {
		logIn();
		VideoChairListActivity lectures = open(VideoChairListActivity.class, null);
		shows(list(lectures), "亲子共读的方法");
		row(list(lectures), 3).performClick();
		VideoChairDetailActivity lecture = follow(nextScreen(lectures), VideoChairDetailActivity.class);
		shows(lecture, "亲子共读的方法", "王老师  2024-06-01", "如何和孩子一起读绘本。");

		// Sending with an empty input is refused with a toast.
		lecture.findViewById(R.id.send).performClick();
		assertEquals("请输入内容再试", ShadowToast.getTextOfLatestToast());
		((EditText) lecture.findViewById(R.id.input)).setText("讲得真好");
		lecture.findViewById(R.id.send).performClick();
		// The input clearing marks the comment as sent; it must then show on screen and at the
		// server for video 401, type 1.
		waitFor(() -> ((EditText) lecture.findViewById(R.id.input)).length() == 0);
		shows(lecture, "讲得真好");
		assertTrue(api("video_comments?video_id=401&video_type=1").contains("讲得真好"));

		// right2_ib is the collect toggle, and its selected state follows whether the lecture is
		// collected.
		View collect = lecture.findViewById(R.id.right2_ib);
		collect.performClick();
		waitFor(collect::isSelected);
		// Collected lectures are listed under record type 3 of the user's collects.
		assertTrue(api("my_collects?record_type=3&user_id=1001").contains("亲子共读的方法"));

		lecture.findViewById(R.id.right_ib).performClick();
		// The share's URL must end with the lecture's share path; the URL itself is the failure
		// message.
		assertTrue(ShareAction.getLast().getMedia().toUrl(), ShareAction.getLast().getMedia().toUrl().endsWith("share/video/401"));
		waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

		// Page 2 of the collections pager is the page whose fragment, also index 2, lists
		// collected lectures.
		MyCollectActivity mine = open(MyCollectActivity.class, null);
		((ViewPager) mine.findViewById(R.id.pager)).setCurrentItem(2);
		ListView videos = list(mine.getSupportFragmentManager().getFragments().get(2).getView());
		waitFor(() -> rowTexts(videos).contains("亲子共读的方法"));
		row(videos, 0).performClick();
		VideoChairDetailActivity again = follow(nextScreen(mine), VideoChairDetailActivity.class);
		shows(again, "亲子共读的方法");
		// Toggling collect from the collections entry removes it, both from the button state and
		// from the server's list.
		again.findViewById(R.id.right2_ib).performClick();
		waitFor(() -> !again.findViewById(R.id.right2_ib).isSelected());
		assertFalse(api("my_collects?record_type=3&user_id=1001").contains("亲子共读的方法"));
	}

	@Test
	public void aRefusedListOrSearchIsToldToTheUser() throws Exception {
		// A server that refuses every request, except the paths in ok, which get an empty banner list.
		Set<String> ok = new HashSet<>();
		// Port 0 lets the system choose a free port, read back below to build the server URL.
		HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		refusing.createContext("/", ex -> {
			// Every reply is HTTP 200; the refusal lives only in error_code, so the toast comes
			// from the app's own error handling of the body.
			byte[] body = (ok.contains(ex.getRequestURI().getPath()) ? "{\"error_code\":\"0\",\"content\":{\"banners\":[]}}"
					: "{\"error_code\":\"busy\",\"error_msg\":\"\"}").getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		refusing.start();
		// Points the app at the refusing server through the yueya.server property.
		System.setProperty("yueya.server", "http://127.0.0.1:" + refusing.getAddress().getPort());
		try {
			open(VideoChairListActivity.class, null);
			// The toast carries the refused error code in parentheses.
			waitFor(() -> "操作失败(busy)".equals(ShadowToast.getTextOfLatestToast()));
			// Clearing the toasts makes the next wait see only a new one.
			ShadowToast.reset();
			// With video_index answered, the list must still report a refusal from another of its
			// requests.
			ok.add("/YueyaApp/video_index");
			open(VideoChairListActivity.class, null);
			waitFor(() -> "操作失败(busy)".equals(ShadowToast.getTextOfLatestToast()));
			ShadowToast.reset();
			// The search screen, on opening, also reports the refusal.
			open(ChairSearchActivity.class, null);
			waitFor(() -> "操作失败(busy)".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// Stopped with no delay whether or not an assertion failed.
			refusing.stop(0);
		}
	}
}
