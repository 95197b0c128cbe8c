/*
 * Exercises the reading-news list and the news detail screen: opening rows, paging, commenting,
 * collecting and sharing. The helpers log in by saving a user map through ac(), build an activity
 * from an intent after checking that the intent names it, and find a list row by moving the
 * selection through every position. The list paging test restarts the server with a seed file that
 * gains fifteen older news items. The comment paging test adds fifteen comments to the running
 * server's table.
 */
package com.dravilio.yueya.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dravilio.yueya.AppTestBase;
import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.NewsCommnetBean;
import com.dravilio.yueya.bean.NewsDetailBean;
import com.google.gson.JsonParser;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import dravilio.baselib.widget.pulltorefresh.PullToRefreshListView;
import standin.server.StandInServer;

/** The reading-news list and a news item's detail: comments, collect, share (a tall screen shows the comments under the page). */
@Config(qualifiers = "h1500dp")
public class NewsTest extends AppTestBase {

	/**
	 * Saves user 1001 as the logged-in user, so the comment and collect in the detail test are
	 * made as that user and the new comment is shown under that nickname.
	 */
	static void login() {
		Map<String, String> u = new HashMap<>();
		u.put("user_id", "1001");
		u.put("phone", "13800000001");
		u.put("nickname", "小芽妈妈");
		u.put("identity", "2");
		ac().saveUserInfo(u);
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// Fails at once when the intent targets a different activity from the one about to be
		// built.
		assertEquals(screen.getName(), className(intent));
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The row view (a direct child of the list) that shows the text, scrolling down to it. */
	static View row(Activity screen, String text) {
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
		// A ListView only has child views for rows on screen, so the selection is moved to each
		// adapter position in turn and the visible children are searched after each move.
		for (int at = 0; at < list.getCount(); at++) {
			list.setSelection(at);
			// The condition is already true; the call is made for the pending work it lets run, so
			// the newly selected rows are laid out before the children are read.
			waitFor(() -> true);
			for (int i = 0; i < list.getChildCount(); i++) {
				ArrayList<View> found = new ArrayList<>();
				list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
				if (!found.isEmpty()) {
					// Returns the row itself, which is a direct child of the list, rather than the
					// text view inside it that matched.
					return list.getChildAt(i);
				}
			}
		}
		// Reached only after every position has been selected and no visible row showed the text.
		throw new AssertionError("no row shows " + text);
	}

	@Test
	public void homeReadMoreListsReadingNewsAndRowsOpenTheirDetail() {
		MainActivity main = open(MainActivity.class, null);
		ListView news = ((PullToRefreshListView) main.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
		// getCount includes header and footer views, so a news row exists only when the count is
		// larger than their sum.
		waitFor(() -> news.getCount() > news.getHeaderViewsCount() + news.getFooterViewsCount());
		row(main, "阅读包计划启动").performClick();
		// Only the extra on the started intent is checked here; no detail screen is built for the
		// home row.
		assertEquals("501", nextScreen(main).getStringExtra("news_id"));
		main.findViewById(R.id.read_more).performClick();
		ReadInfomationActivity list = start(ReadInfomationActivity.class, nextScreen(main));
		waitFor(() -> texts(list).contains("亲子阅读的十个建议\n2024-03-20 更新\n如何为孩子选书"));
		// The reading-news list holds different items from the home section, so the home item must
		// not appear here.
		assertFalse(texts(list).contains("阅读包计划启动"));
		row(list, "亲子阅读的十个建议").performClick();
		InfomationDetailActivity detail = start(InfomationDetailActivity.class, nextScreen(list));
		waitFor(() -> texts(detail).contains("资讯\n亲子阅读的十个建议\n阅读推广中心  2024-03-20"));
	}

	@Test
	public void detailShowsCommentsTakesOneCollectsAndShares() {
		login();
		Bundle b = new Bundle();
		b.putString("news_id", "501");
		InfomationDetailActivity screen = open(InfomationDetailActivity.class, b);
		// The expected text joins the shown texts with newlines, so this checks that the article
		// title, the source and date, and the seeded comment with its nickname and date appear in
		// that order.
		waitFor(() -> texts(screen).contains("阅读包计划启动\n阅读推广中心  2024-01-10\n\n小芽妈妈\n2024-01-11\n已经预约了阅读包。"));
		screen.findViewById(R.id.send).performClick();
		// Sending while the input is still empty must only give this toast.
		assertEquals("请输入内容再试", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.input)).setText("写得真好");
		screen.findViewById(R.id.send).performClick();
		// The input is cleared once the comment is accepted; the new comment then appears in the
		// list.
		waitFor(() -> ((EditText) screen.findViewById(R.id.input)).length() == 0);
		waitFor(() -> texts(screen).contains("写得真好"));
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

		screen.findViewById(R.id.right_ib).performClick();
		waitFor(() -> screen.findViewById(R.id.right_ib).isSelected());
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// A new detail screen reads the collect state back from the server, so a selected star
		// here shows the collect was stored and not just toggled on the first screen.
		InfomationDetailActivity again = open(InfomationDetailActivity.class, b);
		waitFor(() -> again.findViewById(R.id.right_ib).isSelected() && texts(again).contains("写得真好"));
		again.findViewById(R.id.right_ib).performClick();
		waitFor(() -> !again.findViewById(R.id.right_ib).isSelected());
		assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
		// A third screen confirms in the same way that the un-collect was stored.
		InfomationDetailActivity third = open(InfomationDetailActivity.class, b);
		waitFor(() -> texts(third).contains("写得真好"));
		assertFalse(third.findViewById(R.id.right_ib).isSelected());

		// right2_ib opens the share dialog; choosing WeChat records a ShareAction whose platform,
		// title and link are then checked.
		third.findViewById(R.id.right2_ib).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.wechat).performClick();
		waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getLast().getPlatform());
		assertEquals("阅读包计划启动", ((UMWeb) ShareAction.getLast().getMedia()).getTitle());
		// The shared link ends with the news id 501.
		assertTrue(ShareAction.getLast().getMedia().toUrl().endsWith("/YueyaApp/share/news/501"));
	}

	@Test
	public void newsListPagesByFifteen() throws Exception {
		StringBuilder more = new StringBuilder("\"news\": [");
		// Fifteen entries: ids 910 to 924, titles 旧资讯10 to 旧资讯24, dated 2023-01-10 to 2023-01-24.
		// Each ends with a comma so that it can sit in front of the seed's own news items.
		for (int i = 10; i < 25; i++) {
			more.append("{\"news_id\": \"9" + i + "\", \"type\": \"2\", \"title\": \"旧资讯" + i + "\", \"publish_time\": \"2023-01-" + i
					+ "\", \"update_time\": \"2023-01-" + i + "\"},");
		}
		Path seed = Files.createTempFile("seed", ".json");
		// Splices the entries right after the opening of the seed's news array and writes the
		// result to the temporary file.
		Files.write(seed, new String(Files.readAllBytes(Paths.get("stubs/standin/server/seed.json")), StandardCharsets.UTF_8)
				.replace("\"news\": [", more).getBytes(StandardCharsets.UTF_8));
		// The server is stopped before yueya.seed is set, so the next start reads the edited seed.
		server.stop();
		System.setProperty("yueya.seed", seed.toString());
		try {
			server = StandInServer.start(0);
		} finally {
			// Runs in finally even when start fails, so later tests no longer see the property and
			// the temporary file is removed.
			System.clearProperty("yueya.seed");
			Files.delete(seed);
		}
		// The app's server address follows the port of the restarted server, since it need not be
		// the port the old server used.
		System.setProperty("yueya.server", "http://127.0.0.1:" + server.getPort());

		ReadInfomationActivity list = open(ReadInfomationActivity.class, null);
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
		// The first page is fifteen news rows plus one more view in the adapter count.
		waitFor(() -> rows.getAdapter().getCount() == 15 + 1);
		row(list, "点击加载更多").performClick();
		waitFor(() -> rows.getAdapter().getCount() == 17 + 1);
		// After one load-more the count stops at 17, with 旧资讯11 and then 旧资讯10 at positions 15 and
		// 16. Rows therefore come newest first, and the second page holds the two oldest items
		// that did not fit in the first fifteen.
		assertEquals("旧资讯11", ((com.dravilio.yueya.bean.NewsBean.ContentNews) rows.getAdapter().getItem(15)).getTitle());
		assertEquals("旧资讯10", ((com.dravilio.yueya.bean.NewsBean.ContentNews) rows.getAdapter().getItem(16)).getTitle());
		// After the last page the list shows the no-more-data text; row() throws if that text is
		// absent.
		row(list, "没有更多数据了");
	}

	@Test
	public void detailLoadsCommentsPastTheFifteenthOnce() {
		for (int i = 10; i < 25; i++) {
			// Adds ids 1910 to 1924 on news 501 by user 1001, dated 2024-02-10 to 2024-02-24, so
			// every one is newer than the seeded comment.
			server.table("comments").add(JsonParser.parseString("{\"comment_id\": \"19" + i + "\", \"kind\": \"news\", \"target_id\": \"501\", \"user_id\": \"1001\", \"content\": \"新评论" + i
					+ "\", \"parent_id\": \"\", \"time\": \"2024-02-" + i + " 08:00:00\"}"));
		}
		Bundle b = new Bundle();
		b.putString("news_id", "501");
		InfomationDetailActivity screen = open(InfomationDetailActivity.class, b);
		ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
		// Position 0 is the article itself, followed by fifteen comments: 16 items, plus one more
		// view.
		waitFor(() -> rows.getAdapter().getCount() == 16 + 1);
		row(screen, "点击加载更多").performClick();
		waitFor(() -> rows.getAdapter().getCount() == 17 + 1);
		assertEquals("阅读包计划启动", ((NewsDetailBean) rows.getAdapter().getItem(0)).getContent().getTitle());
		// Newest first: the comment dated 2024-02-24 comes right after the article.
		assertEquals("新评论24", ((NewsCommnetBean.Comment) rows.getAdapter().getItem(1)).getContent());
		// The seeded comment, the oldest of the sixteen, arrives only with the second page, at
		// position 16.
		assertEquals("已经预约了阅读包。", ((NewsCommnetBean.Comment) rows.getAdapter().getItem(16)).getContent());
		row(screen, "没有更多数据了");
	}
}
