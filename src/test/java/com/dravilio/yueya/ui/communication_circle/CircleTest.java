/*
 * Helpers and tests for the circle screens, run against the fake server the base class holds.
 * login stores a user as the current one, circle opens the circle tab at a page, and row, waitRow,
 * see and textsOf search the shown view tree for text, so a test finds and taps a list row without
 * knowing its adapter position. rels reads the server's relation table to check follows, likes and
 * collects. Tests move screen to screen by clicking a view, checking the started intent with start
 * and building that activity from it, then wait for asynchronous loads before asserting on the
 * screen and on the server's tables.
 */
package com.dravilio.yueya.ui.communication_circle;

import static com.dravilio.yueya.ui.books.BooksTest.list;
import static com.dravilio.yueya.ui.books.BooksTest.more;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dravilio.yueya.AppTestBase;
import com.dravilio.yueya.R;
import com.dravilio.yueya.ui.fragment.CommunicationCircleFragment;
import com.dravilio.yueya.ui.main.MainActivity;
import com.dravilio.yueya.ui.qupai.VideoPlayActivity;
import com.dravilio.yueya.utils.AudioPlayUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.umeng.socialize.ShareAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import me.iwf.photopicker.PhotoPagerActivity;

/** The circle: updates feed, topic boards, a post's detail, search, another user's page, followed sections. */
@Config(qualifiers = "h2000dp")
public class CircleTest extends AppTestBase {

	/**
	 * Stores id and identity through ac() as the current user info; the reply step below calls it
	 * again to switch users while a screen stays open.
	 */
	public static void login(String id, String identity) {
		Map<String, String> u = new HashMap<>();
		u.put("user_id", id);
		u.put("identity", identity);
		ac().saveUserInfo(u);
	}

	/**
	 * Fails unless the intent names the expected screen, then builds that activity from it and
	 * runs it through setup.
	 */
	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		assertEquals(screen.getName(), className(intent));
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The circle tab of the main screen, at the given page (1 话题更新, 2 关注版块). */
	public static MainActivity circle(int page) {
		// Builds a fresh main screen on each call.
		return circle(Robolectric.buildActivity(MainActivity.class).setup(), page);
	}

	public static MainActivity circle(ActivityController<MainActivity> screen, int page) {
		MainActivity main = screen.get();
		// tab_2 opens the circle fragment, which replaces the content asynchronously, hence the
		// wait.
		main.findViewById(R.id.tab_2).performClick();
		waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof CommunicationCircleFragment);
		View circle = main.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView();
		((ViewGroup) ((ViewGroup) circle.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(page).performClick();
		// The page is the child index in the tab strip's first child; waiting on the pager
		// confirms the switch.
		waitFor(() -> ((ViewPager) circle.findViewById(R.id.pager)).getCurrentItem() == page);
		return main;
	}

	/** The shown row (of any shown list of the screen) whose texts contain the given one, or null. */
	public static View row(Activity screen, String text) {
		// Searches the whole window from its decor view.
		return row(screen.getWindow().getDecorView(), text);
	}

	/**
	 * Descends through groups until it reaches a shown ListView, then tests each of its children
	 * as a row; the first match in depth-first order wins. Only rows laid out as children can
	 * match, and a hidden ListView is walked like a plain group, so its rows never match
	 * themselves.
	 */
	static View row(View v, String text) {
		boolean list = v instanceof ListView && v.isShown();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View child = ((ViewGroup) v).getChildAt(i);
			// A row matches when the text is a substring of its joined shown texts, for example
			// searching 选书小建议 within "选书小建议\n0-3岁多选翻翻书和布书。\n".
			View found = !list ? row(child, text) : textsOf(child, new StringBuilder()).toString().contains(text) ? child : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Waits for the row and gives it. */
	/** Topic 601's board (推荐《猜猜我有多爱你》), opened by user 1001 from the followed sections. */
	private ThemePasteActivity board() {
		// User 1001 follows the board, so it is listed on the followed-sections page.
		login("1001", "2");
		MainActivity main = circle(2);
		// tap handles rows whose listener sits on the inflated root rather than the row.
		tap(waitRow(main, "分享你家宝宝最爱的绘本。"));
		return start(ThemePasteActivity.class, nextScreen(main));
	}

	/**
	 * On timeout the error lists every text on the screen, so a failure shows what was there.
	 */
	public static View waitRow(Activity screen, String text) {
		try {
			waitFor(() -> row(screen, text) != null);
		} catch (AssertionError e) {
			throw new AssertionError("no row \"" + text + "\" in:\n" + texts(screen));
		}
		// The row is looked up again after the wait rather than kept from inside it.
		return row(screen, text);
	}

	/**
	 * Appends each shown TextView's text followed by a newline, depth first; isShown also checks
	 * ancestors, so text under hidden parents is left out.
	 */
	static StringBuilder textsOf(View v, StringBuilder sb) {
		if (v instanceof TextView && v.isShown()) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			textsOf(((ViewGroup) v).getChildAt(i), sb);
		}
		return sb;
	}

	/** Taps a list row: the template itself, or the root it inflated where that holds the listener. */
	public static void tap(View row) {
		(row.hasOnClickListeners() ? row : ((ViewGroup) row).getChildAt(0)).performClick();
	}

	/** Waits until the screen shows the text. */
	public static void see(Activity screen, String text) {
		try {
			waitFor(() -> texts(screen).contains(text));
		} catch (AssertionError e) {
			throw new AssertionError("\"" + text + "\" not shown in:\n" + texts(screen));
		}
	}

	/**
	 * Throws if the id is missing or not a TextView.
	 */
	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The stored relations of the kind from the user. */
	List<String> rels(String kind, String user) {
		// Returns the targets of entries matching both kind and user, in table order; no match
		// gives an empty list, which tests use to check a removed follow or collect.
		List<String> out = new ArrayList<>();
		for (JsonElement e : server.table("rels")) {
			if (kind.equals(e.getAsJsonObject().get("kind").getAsString()) && user.equals(e.getAsJsonObject().get("user_id").getAsString())) {
				out.add(e.getAsJsonObject().get("target").getAsString());
			}
		}
		return out;
	}

	@Test
	public void updatesFeedOpensAPostsDetail() {
		MainActivity main = circle(1);
		// 选书小建议 is a post in the updates feed; its detail must show the content and the poster.
		tap(waitRow(main, "选书小建议"));
		Activity detail = start(ThemePasteDetailActivity.class, nextScreen(main));
		see(detail, "0-3岁多选翻翻书和布书。");
		assertTrue(texts(detail).contains("王老师"));
	}

	@Test
	public void topicBoardFollowsTabsLikesCommentsAndPlaysMedia() {
		ThemePasteActivity board = board();
		see(board, "推荐《猜猜我有多爱你》");
		TextView follow = board.findViewById(R.id.attention_theme);
		// 1001 already follows topic 601, so the button starts as followed and a click unfollows.
		assertEquals("已关注", follow.getText().toString());
		follow.performClick();
		waitFor(() -> "关注".equals(follow.getText().toString()));
		// After unfollowing, 1001 has no sub_topic relation left.
		assertTrue(rels("sub_topic", "1001").isEmpty());

		View post = waitRow(board, "选书小建议");
		// useful is the like button; each check refetches the row by its text.
		post.findViewById(R.id.useful).performClick();
		waitFor(() -> "1".equals(text(waitRow(board, "选书小建议"), R.id.like_count_paste)));
		// Post 703 is 选书小建议, the only post 1001 likes.
		assertEquals(List.of("703"), rels("like_post", "1001"));
		waitRow(board, "选书小建议").findViewById(R.id.comment).performClick();
		// An empty comment from the dialog is refused with a toast.
		ShadowDialog.getLatestDialog().findViewById(R.id.send).performClick();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input)).setText("学到了");
		ShadowDialog.getLatestDialog().findViewById(R.id.send).performClick();
		waitFor(() -> "1".equals(text(waitRow(board, "选书小建议"), R.id.comment_count_paste)));
		// The stored comment names target 703 and user 1001 in that field order.
		assertTrue(server.table("comments").toString().contains("\"target_id\":\"703\",\"user_id\":\"1001\",\"content\":\"学到了\""));

		View voice = waitRow(board, "睡前故事录音");
		// Gives the player a 12000 ms duration and no preparation delay for the post's voice file,
		// so playback can start.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ac().getFileUrl("post_704.mp3")), new ShadowMediaPlayer.MediaInfo(12000, 0));
		voice.findViewById(R.id.audio_view_circle).findViewById(R.id.sound_ll).performClick();
		assertTrue(AudioPlayUtil.getInstance().isPlaying());
		((ViewGroup) ((ViewGroup) voice.findViewById(R.id.pics_circle)).getChildAt(0)).getChildAt(0).performClick();
		// The first tile of that row is post 704's video, and the player must load its file URL.
		VideoPlayActivity player = start(VideoPlayActivity.class, nextScreen(board));
		assertEquals(ac().getFileUrl("post_704.mp4"), shadowOf((VideoView) player.findViewById(R.id.video)).getVideoPath());

		View photos = waitRow(board, "宝宝每天睡前都要听一遍。");
		((ViewGroup) ((ViewGroup) photos.findViewById(R.id.pics_circle)).getChildAt(0)).getChildAt(0).performClick();
		// A photo tile opens the photo pager.
		Intent pager = nextScreen(board);
		assertEquals(PhotoPagerActivity.class.getName(), className(pager));

		((ViewGroup) board.findViewById(R.id.topbarTab)).getChildAt(2).performClick();
		// Pending transactions are executed so the tab's fragment is in place; tab 2 keeps 选书小建议
		// and drops the voice post.
		board.getSupportFragmentManager().executePendingTransactions();
		waitRow(board, "选书小建议");
		assertNull(row(board, "睡前故事录音"));
	}

	@Test
	public void topicBoardPinnedTitleOpensThatPost() {
		// Adds a pinned post, is_top 1, on topic 601.
		server.table("posts").add(JsonParser.parseString("{post_id:'705',topic_id:'601',user_id:'1002',post_title:'本周书单',content:'五本好书。',is_top:'1',is_good:'2',"
				+ "file:{pics:[]},time:'2024-02-13 08:00:00'}"));
		ThemePasteActivity board = board();
		// one_ll in the row holding the pinned title opens post 701, whose text the detail then
		// shows.
		waitRow(board, "本周书单").findViewById(R.id.one_ll).performClick();
		ThemePasteDetailActivity detail = start(ThemePasteDetailActivity.class, nextScreen(board));
		assertEquals("701", detail.getIntent().getStringExtra("post_id"));
		see(detail, "宝宝每天睡前都要听一遍。");
	}

	@Test
	public void topicBoardLoadsMorePostsUnderOneHeader() {
		for (int i = 10; i < 23; i++) { // with the seed's three, 16 posts on the board: a page of 15 and one more
			server.table("posts").add(JsonParser.parseString("{post_id:'p" + i + "',topic_id:'601',user_id:'1002',post_title:'旧帖" + i + "',content:'第"
					+ i + "帖',is_top:'2',is_good:'2',file:{pics:[]},time:'2024-01-01 10:00:" + i + "'}"));
		}
		ThemePasteActivity board = board();
		// Two entries before the posts, a first page of 15, and one after.
		waitFor(() -> list(board).getAdapter().getCount() == 2 + 15 + 1);
		// After more, the count must grow past the first page.
		more(board);
		waitFor(() -> list(board).getAdapter().getCount() > 2 + 15 + 1);
		// Scrolls to the position just past the first page so the sixteenth post is laid out and
		// row can find it.
		list(board).setSelection(2 + 15);
		waitRow(board, "旧帖10");
		// Only the sixteenth post was added, and the entries around the posts stay at two and one.
		assertEquals(2 + 16 + 1, list(board).getAdapter().getCount());
	}

	@Test
	public void themesScreenOpensWithTheFirstGroupsLines() {
		// Its text must include the first group's line.
		assertTrue(texts(open(ThemesCircleActivity.class, null)).contains("0你会实现这个理想的。0"));
	}

	@Test
	public void postDetailCommentsFollowsCollectsSharesReportsAndReplies() {
		login("1004", "2");
		MainActivity main = circle(1);
		tap(waitRow(main, "选书小建议"));
		ThemePasteDetailActivity detail = start(ThemePasteDetailActivity.class, nextScreen(main));
		see(detail, "0-3岁多选翻翻书和布书。");
		detail.findViewById(R.id.send).performClick();
		assertEquals("请输入内容再试", ShadowToast.getTextOfLatestToast());
		((EditText) detail.findViewById(R.id.input)).setText("谢谢分享");
		detail.findViewById(R.id.send).performClick();
		// The new comment is 1004's own, so replying to it is refused.
		waitRow(detail, "谢谢分享").findViewById(R.id.add_comment).performClick();
		assertEquals("不能回复自己的评论", ShadowToast.getTextOfLatestToast());

		TextView follow = detail.findViewById(R.id.attention_tv);
		follow.performClick();
		waitFor(() -> "已关注".equals(follow.getText().toString()));
		// Following the poster stores a sub_poster relation from 1004 to 1002.
		assertTrue(rels("sub_poster", "1004").contains("1002"));

		// right_ib opens the post menu with collect, share and report.
		detail.findViewById(R.id.right_ib).performClick();
		TextView collect = ShadowDialog.getLatestDialog().findViewById(R.id.collect_tv);
		collect.performClick();
		waitFor(() -> "已收藏".equals(collect.getText().toString()));
		// The collect relation targets post 703, and a second click removes it.
		assertEquals(List.of("703"), rels("collect_6", "1004"));
		collect.performClick();
		waitFor(() -> "收藏".equals(collect.getText().toString()));
		assertTrue(rels("collect_6", "1004").isEmpty());
		// Share in the menu opens the platforms, and the chosen one completes with a success
		// toast.
		ShadowDialog.getLatestDialog().findViewById(R.id.share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.wechat).performClick();
		waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(ac().getUrl("share/post/703"), ShareAction.getLast().getMedia().toUrl());
		detail.findViewById(R.id.right_ib).performClick();
		// For another user's post the menu item reads 举报; on one's own it reads 删除, as the next
		// test shows.
		TextView report = ShadowDialog.getLatestDialog().findViewById(R.id.delete_or_inform);
		assertEquals("举报", report.getText().toString());
		report.performClick();
		waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
		// The report is stored with record id 703 and record type 2.
		assertTrue(server.table("reports").toString().contains("\"user_id\":\"1004\",\"record_id\":\"703\",\"record_type\":\"2\""));

		// Switching to 1002, the poster, makes 1004's comment repliable from the open detail.
		login("1002", "3");
		waitRow(detail, "谢谢分享").findViewById(R.id.add_comment).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input)).setText("不客气");
		ShadowDialog.getLatestDialog().findViewById(R.id.send).performClick();
		see(detail, "不客气");
		// The stored reply carries a numeric parent_id.
		assertTrue(server.table("comments").toString().matches(".*\"user_id\":\"1002\",\"content\":\"不客气\",\"parent_id\":\"\\d+\".*"));
	}

	@Test
	public void postDetailDeletesMyOwnPostOpenedFromTheFeed() {
		// Clears the static board instance so none is set when the detail opens from the feed.
		ThemePasteActivity.instans = null;
		login("1004", "2");
		MainActivity main = circle(1);
		tap(waitRow(main, "打卡第一天"));
		ThemePasteDetailActivity detail = start(ThemePasteDetailActivity.class, nextScreen(main));
		see(detail, "今天读了《好饿的毛毛虫》。");
		detail.findViewById(R.id.right_ib).performClick();
		TextView delete = ShadowDialog.getLatestDialog().findViewById(R.id.delete_or_inform);
		assertEquals("删除", delete.getText().toString());
		delete.performClick();
		waitFor(() -> detail.isFinishing());
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// Post 702 is gone from the server.
		assertFalse(server.table("posts").toString().contains("\"post_id\":\"702\""));
	}

	@Test
	public void searchFindsPostsAndTopicsAndFollowsATopic() {
		login("1004", "2");
		MainActivity main = circle(1);
		main.findViewById(R.id.right_ib).performClick();
		SearchActivity search = start(SearchActivity.class, nextScreen(main));
		// Entries show before any query.
		see(search, "睡前故事");
		see(search, "共读打卡");
		search.findViewById(R.id.right_tv).performClick();
		// Searching with no keyword is refused with a toast.
		assertEquals("请输入关键字再试", ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.input_et)).setText("打卡");
		search.findViewById(R.id.right_tv).performClick();
		// The first search finds posts, and only matching ones.
		Activity posts = start(PasteSearchResultActivity.class, nextScreen(search));
		waitRow(posts, "今天读了《好饿的毛毛虫》。");
		assertNull(row(posts, "选书小建议"));

		// The type popup switches to topic search before the same keyword is searched again.
		search.findViewById(R.id.search_type).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_theme).performClick();
		search.findViewById(R.id.right_tv).performClick();
		Activity topics = start(ThemeSearchResultActivity.class, nextScreen(search));
		TextView follow = waitRow(topics, "共读打卡").findViewById(R.id.attention_tv);
		// Only matching topics are listed.
		assertNull(row(topics, "每周绘本推荐"));
		follow.performClick();
		waitFor(() -> "已关注".equals(follow.getText().toString()));
		// 602 is the topic followed from the results.
		assertEquals(List.of("602"), rels("sub_topic", "1004"));
		// The topic row opens its board.
		tap(row(topics, "共读打卡"));
		start(ThemePasteActivity.class, nextScreen(topics));
	}

	@Test
	public void anAvatarOpensThePostersPageWhereTheUserFollowsThem() {
		ThemePasteActivity board = board();
		// pic_paste is the avatar; the poster's page lists their own posts only.
		waitRow(board, "睡前故事录音").findViewById(R.id.pic_paste).performClick();
		Activity page = start(OtherThemePasteActivity.class, nextScreen(board));
		see(page, "每天睡前一本绘本");
		waitRow(page, "今天读了《好饿的毛毛虫》。");
		assertNull(row(page, "0-3岁多选翻翻书和布书。"));
		TextView follow = page.findViewById(R.id.attention_theme);
		follow.performClick();
		waitFor(() -> "已关注".equals(follow.getText().toString()));
		// 1001 now follows 1004.
		assertTrue(rels("sub_poster", "1001").contains("1004"));
	}

	@Test
	public void followedSectionsAreAddedFromMoreAndDroppedInMyAttention() {
		login("1004", "2");
		// The controller is kept so the main screen can be paused and resumed to reload the
		// followed sections.
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = circle(screen, 2);
		// 1004 starts with no followed sections.
		see(main, "还没有关注版块");
		main.findViewById(R.id.more_tv).performClick();
		MoreSectionActivity more = start(MoreSectionActivity.class, nextScreen(main));
		waitRow(more, "每周绘本推荐");
		// Choosing the 育儿 type filters the list, so the board of another type drops out.
		waitRow(more, "育儿").findViewById(R.id.type_name).performClick();
		waitFor(() -> row(more, "每周绘本推荐") == null);
		TextView follow = waitRow(more, "睡前好习惯").findViewById(R.id.attention_tv);
		follow.performClick();
		waitFor(() -> "已关注".equals(follow.getText().toString()));
		// 603 is the section just followed.
		assertEquals(List.of("603"), rels("sub_topic", "1004"));

		// Resuming reloads the followed-sections page, where the new section now shows.
		screen.pause().resume();
		tap(waitRow(main, "聊聊孩子的作息。"));
		ThemePasteActivity board = start(ThemePasteActivity.class, nextScreen(main));
		// The board opens already marked as followed.
		see(board, "已关注");

		main.findViewById(R.id.tab_3).performClick();
		waitFor(() -> main.findViewById(R.id.my_attention_ll) != null);
		main.findViewById(R.id.my_attention_ll).performClick();
		Activity mine = start(com.dravilio.yueya.ui.person.MyAttentionActivity.class, nextScreen(main));
		// del_iv removes a followed section after the confirm dialog.
		waitRow(mine, "睡前好习惯").findViewById(R.id.del_iv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		waitFor(() -> row(mine, "睡前好习惯") == null);
		// No sub_topic relation remains for 1004.
		assertTrue(rels("sub_topic", "1004").isEmpty());
	}
}
