/*
 * Robolectric tests of the radio screens, plus public static helpers that other tests can use. The
 * helpers follow an intent to a built screen, wait for texts on a screen or in list rows, find a
 * view by its exact text, query the server's API over HTTP, save a user and register audio for the
 * media player shadow. The tests go from the home screen to the radio and anchor lists, anchor
 * detail and search. They play a radio with seeking, commenting, liking, collecting and sharing,
 * play an album's episodes in sequence, and check that an album item shows its saved collect state
 * and likes the item switched to. Each user action is checked on the screen and, through api, in
 * the server's store.
 */
package com.dravilio.yueya.ui.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dravilio.login.view.LoginActivity;
import com.dravilio.yueya.AppTestBase;
import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.AlbumRadiosBean;
import com.dravilio.yueya.itemview.AlbumShowListTpl;
import com.dravilio.yueya.ui.common.RadioSearchActivity;
import com.dravilio.yueya.ui.main.MainActivity;
import com.dravilio.yueya.utils.AudioPlayUtil;
import com.dravilio.yueya.widget.FMPicView;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;

import dravilio.baselib.widget.TopbarTabView;
import dravilio.baselib.widget.pulltorefresh.PullToRefreshListView;

/** 电台: discover radios, anchors and albums from the home screen, play a radio, comment, like, collect and share. */
public class RadioTest extends AppTestBase {

	/**
	 * Fails unless the intent targets the given class, then builds that screen through setup so it
	 * is resumed and ready for clicks.
	 */
	public static <T extends Activity> T follow(Intent intent, Class<T> screen) {
		assertEquals(screen.getName(), className(intent));
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Waits until the screen shows every one of the texts (the screen's texts in the failure). */
	public static void shows(Activity screen, String... wanted) {
		try {
			waitFor(() -> java.util.Arrays.stream(wanted).allMatch(texts(screen)::contains));
		} catch (AssertionError e) {
			throw new AssertionError("screen shows:\n" + texts(screen));
		}
	}

	public static ListView list(Activity screen) {
		// Searches from the decor view, so the list is found anywhere in the activity's window.
		return list(screen.getWindow().getDecorView());
	}

	public static ListView list(View root) {
		// Works only on views whose layout holds R.id.pullToRefreshListView. It returns the inner
		// ListView that holds the adapter.
		return ((PullToRefreshListView) root.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
	}

	/** Waits until the list's rows show every one of the texts. */
	public static void shows(ListView list, String... wanted) {
		try {
			waitFor(() -> java.util.Arrays.stream(wanted).allMatch(rowTexts(list)::contains));
		} catch (AssertionError e) {
			throw new AssertionError("rows show:\n" + rowTexts(list));
		}
	}

	/** Row i of the list's data (after its header), made as the list makes it. */
	public static View row(ListView list, int i) {
		// Builds a fresh row from the adapter with no view to reuse, so rows that are not laid out
		// can be read or clicked too. Index i is offset by the header count; with one header, i 0
		// is adapter position 1.
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	/** The texts of the list's data rows. */
	public static String rowTexts(ListView list) {
		StringBuilder sb = new StringBuilder();
		// Counts only data rows. An adapter count of 5 with one header and one footer gives i from
		// 0 to 2.
		for (int i = 0; i < list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount(); i++) {
			collect(row(list, i), sb);
		}
		return sb.toString();
	}

	/**
	 * Walks the tree depth first and adds each TextView's text with a newline. EditTexts are
	 * TextViews, so their contents are included too.
	 */
	private static void collect(View v, StringBuilder sb) {
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			collect(((ViewGroup) v).getChildAt(i), sb);
		}
	}

	@Test
	public void discoverRadiosAnchorsAndSearch() {
		MainActivity main = open(MainActivity.class, null);
		main.findViewById(R.id.radio).performClick();
		HomeRadioActivity home = follow(nextScreen(main), HomeRadioActivity.class);
		// The radio names appear first, and the anchor rows load into the list separately, so each
		// is waited for on its own.
		shows(home, "三只小猪", "小星星");
		waitFor(() -> rowTexts(list(home)).contains("故事大叔"));

		withText(home.getWindow().getDecorView(), "全部电台").performClick();
		RadioandAnchorActivity all = follow(nextScreen(home), RadioandAnchorActivity.class);
		shows(all, "儿歌", "小星星");
		ListView radios = list(all);
		// Tapping the 儿歌 type reloads the list. The test knows the filter took effect only once
		// 三只小猪 is gone.
		withText(all.findViewById(R.id.type_listview), "儿歌").performClick();
		waitFor(() -> !rowTexts(radios).contains("三只小猪"));
		row(radios, 0).findViewById(R.id.radio1).performClick();
		assertEquals("203", nextScreen(all).getStringExtra("radio_id"));
		((TopbarTabView) all.findViewById(R.id.topbarTab)).getChildAt(1).performClick();
		shows(all, "芽芽姐姐");
		row(list(all.getSupportFragmentManager().getFragments().get(1).getView()), 1).performClick();
		AnchorDetailActivity anchor = follow(nextScreen(all), AnchorDetailActivity.class);
		shows(anchor, "故事大叔", "每天一个好故事", "幼儿园老师，喜欢讲故事。");
		waitFor(() -> rowTexts(list(anchor)).contains("三只小猪"));
		// The anchor's list holds only that anchor's radios, so 小星星 must not appear; the row texts
		// are the failure message.
		assertFalse(rowTexts(list(anchor)), rowTexts(list(anchor)).contains("小星星"));
		row(list(anchor), 0).performClick();
		assertEquals("202", nextScreen(anchor).getStringExtra("radio_id"));

		home.findViewById(R.id.right_ib).performClick();
		RadioSearchActivity search = follow(nextScreen(home), RadioSearchActivity.class);
		shows(list(search), "三只小猪");
		((EditText) search.findViewById(R.id.input_et)).setText("星");
		search.findViewById(R.id.right_tv).performClick();
		waitFor(() -> !rowTexts(list(search)).contains("三只小猪"));
		assertTrue(rowTexts(list(search)).contains("小星星"));
		row(list(search), 0).performClick();
		assertEquals("203", nextScreen(search).getStringExtra("radio_id"));
	}

	/** The view under root that shows the text. */
	public static View withText(View root, String text) {
		// Returns the first view in depth-first order whose whole text equals the given text, or
		// null if there is none. Callers that click straight away depend on the text already being
		// shown.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = withText(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** What the stand-in server answers to a request of the app's API (to check its store). */
	public static String api(String pathAndQuery) {
		// The base comes from the yueya.server system property, and the whole body is read as
		// UTF-8. IO errors are rethrown unchecked, so api can be called inside waitFor lambdas.
		try (java.io.InputStream in = new java.net.URL(System.getProperty("yueya.server") + "/YueyaApp/" + pathAndQuery).openStream()) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}

	/**
	 * Always saves user 1001 with identity 2, the user whose likes and collects the tests query.
	 */
	public static void logIn() {
		java.util.Map<String, String> user = new java.util.HashMap<>();
		user.put("user_id", "1001");
		user.put("identity", "2");
		ac().saveUserInfo(user);
	}

	/** The server serves the audio at the app's url, which the media player stand-in plays as a minute long. */
	static void audio(String name) throws Exception {
		// First checks that the server returns at least one byte at the app's file URL for the
		// name.
		try (java.io.InputStream in = new java.net.URL(ac().getFileUrl(name)).openStream()) {
			assertTrue(in.read() >= 0);
		}
		// Registers a 60000 ms duration with no preparation delay for that URL, so the shadow
		// player can prepare it. That is the value the seek bar's max reaches below.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ac().getFileUrl(name)), new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	@Test
	public void playRadioCommentLikeCollectAndShare() throws Exception {
		audio("radio_201.mp3");
		HomeRadioActivity home = open(HomeRadioActivity.class, null);
		shows(home, "猜猜我有多爱你");
		((FMPicView) home.findViewById(R.id.newFM1)).getRadioPicView().performClick();
		RadioPlayActivity play = follow(nextScreen(home), RadioPlayActivity.class);
		shows(play, "猜猜我有多爱你", "主播：芽芽姐姐", "出版社：明天出版社", "小星星");
		// While no user is saved, liking opens the login screen. logIn then saves one, so the
		// later actions go through without it.
		play.findViewById(R.id.like_ll).performClick();
		assertEquals(LoginActivity.class.getName(), className(nextScreen(play)));
		logIn();

		SeekBar bar = play.findViewById(R.id.seekBar);
		waitFor(() -> bar.getMax() == 60000);
		play.findViewById(R.id.play).performClick();
		// ischange is the app's flag that the test polls until playback has started. Right after,
		// the server's play count reads 31 following this one play.
		waitFor(() -> ac().ischange);
		assertTrue(AudioPlayUtil.getInstance().isPlaying());
		assertTrue(api("radio_detail?radio_id=201").contains("\"play_count\":\"31\""));
		bar.setProgress(30000);
		// setProgress alone does not seek. The test calls the listener's stop-tracking callback as
		// a finished drag would, moving to 30000 of 60000 ms.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		waitFor(() -> AudioPlayUtil.getInstance().getCurrentPosition() >= 30000);
		play.findViewById(R.id.play).performClick();
		assertFalse(AudioPlayUtil.getInstance().isPlaying());

		EditText input = play.findViewById(R.id.input);
		// An empty input is refused with a toast, and nothing is sent.
		play.findViewById(R.id.send).performClick();
		assertEquals("请输入内容再试", ShadowToast.getTextOfLatestToast());
		input.setText("宝宝很喜欢");
		play.findViewById(R.id.send).performClick();
		waitFor(() -> rowTexts(list(play)).contains("宝宝很喜欢"));
		assertTrue(api("radio_comments?radio_id=201").contains("宝宝很喜欢"));

		play.findViewById(R.id.like_ll).performClick();
		// One like shows count 1 on screen. The detail for user 1001 then reports is_like "1".
		waitFor(() -> "1".equals(((TextView) play.findViewById(R.id.count)).getText().toString()));
		assertTrue(api("radio_detail?radio_id=201&user_id=1001").contains("\"is_like\":\"1\""));

		View collect = play.findViewById(R.id.right_ib);
		collect.performClick();
		// The collect button's selected state follows the server. The same button toggles it, so
		// two taps add and then remove the radio from record_type 2 collects.
		waitFor(collect::isSelected);
		assertTrue(api("my_collects?record_type=2&user_id=1001").contains("猜猜我有多爱你"));
		collect.performClick();
		waitFor(() -> !collect.isSelected());
		assertFalse(api("my_collects?record_type=2&user_id=1001").contains("猜猜我有多爱你"));

		play.findViewById(R.id.right2_ib).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.wechat).performClick();
		// The failure message shows the shared URL, which must end with the radio's share path for
		// id 201.
		assertTrue(ShareAction.getLast().getMedia().toUrl(), ShareAction.getLast().getMedia().toUrl().endsWith("share/radio/201"));
		waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	@Config(qualifiers = "w360dp-h800dp")
	public void albumsPlayInSequenceLikeCollectAndShare() throws Exception {
		logIn();
		audio("ar_351.mp3");
		audio("ar_352.mp3");
		HomeRadioActivity home = open(HomeRadioActivity.class, null);
		withText(home.getWindow().getDecorView(), "全部专辑").performClick();
		AlbumActivity albums = follow(nextScreen(home), AlbumActivity.class);
		waitFor(() -> rowTexts(list(albums)).contains("三字经"));
		// The type list loads after the albums, so the test waits until the 经典童话 view exists
		// before clicking it.
		waitFor(() -> withText(albums.findViewById(R.id.type_listview), "经典童话") != null);
		withText(albums.findViewById(R.id.type_listview), "经典童话").performClick();
		waitFor(() -> !rowTexts(list(albums)).contains("三字经"));
		row(list(albums), 0).findViewById(R.id.radio1).performClick();
		AlbumDetailActivity album = follow(nextScreen(albums), AlbumDetailActivity.class);
		shows(album, "安徒生童话精选", "主播：芽芽姐姐", "播放数：40", "节目(2)", "内容简介：精选安徒生童话十篇。");

		album.findViewById(R.id.tab2).performClick();
		ListView episodes = list(album.findViewById(R.id.pager));
		// getChildAt reads laid-out rows, unlike row, so the test waits until at least two
		// episodes are on screen.
		waitFor(() -> episodes.getChildCount() >= 2);
		episodes.getChildAt(episodes.getHeaderViewsCount()).findViewById(R.id.play_tv).performClick();
		// The player is held in a static field of the episode row type, so the test can read its
		// state directly.
		waitFor(() -> AlbumShowListTpl.mediaPlayer != null && AlbumShowListTpl.mediaPlayer.isPlaying());
		waitFor(() -> api("album_detail?album_id=301").contains("\"play_count\":\"41\""));
		// Advancing the clock 61 seconds passes the 60000 ms duration, so the first episode
		// completes. The app moves to position 1 and plays the next one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		waitFor(() -> ac().position == 1 && AlbumShowListTpl.mediaPlayer.isPlaying());
		// Another 61 seconds ends the last episode, and the app reports that there is no next one
		// with a toast.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		waitFor(() -> "已经是最后一首了".equals(ShadowToast.getTextOfLatestToast()));
		episodes.getChildAt(episodes.getHeaderViewsCount()).findViewById(R.id.play_iv).performClick();
		waitFor(() -> ac().position == 0 && AlbumShowListTpl.mediaPlayer != null && AlbumShowListTpl.mediaPlayer.isPlaying());
		// The play mode button cycles modes and names the new one in a toast.
		album.findViewById(R.id.mode_iv).performClick();
		assertEquals("单曲播放", ShadowToast.getTextOfLatestToast());

		album.findViewById(R.id.dz_ll).performClick();
		waitFor(() -> "1".equals(((TextView) album.findViewById(R.id.dz_tv)).getText().toString()));
		assertTrue(api("album_detail?album_id=301&user_id=1001").contains("\"is_like\":\"1\""));
		// connect_tv switches between 已收藏 and 收藏, and the server's record_type 5 collects gain and
		// then lose the album.
		album.findViewById(R.id.connect_ll).performClick();
		shows(album, "已收藏");
		assertTrue(api("my_collects?record_type=5&user_id=1001").contains("安徒生童话精选"));
		album.findViewById(R.id.connect_ll).performClick();
		waitFor(() -> "收藏".equals(((TextView) album.findViewById(R.id.connect_tv)).getText().toString()));
		assertFalse(api("my_collects?record_type=5&user_id=1001").contains("安徒生童话精选"));

		album.findViewById(R.id.right_ib).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.qq).performClick();
		assertTrue(ShareAction.getLast().getMedia().toUrl(), ShareAction.getLast().getMedia().toUrl().endsWith("share/album/301"));
	}

	@Test
	public void albumItemShowsItsSavedCollectAndLikesTheItemSwitchedTo() throws Exception {
		logIn();
		audio("ar_351.mp3");
		audio("ar_352.mp3");
		// Collects radio 351 on the server before the screen opens, so the item must show the
		// saved state when it loads.
		api("collect?record_id=351&record_type=2&user_id=1001");
		Bundle extras = new Bundle();
		// Parses the server's album_radios answer with Gson and copies its content into an
		// ArrayList, so the Bundle can hold it as Serializable.
		extras.putSerializable("data", new ArrayList<>(new Gson().fromJson(api("album_radios?album_id=301"), AlbumRadiosBean.class).getContent()));
		extras.putString("album_id", "301");
		extras.putString("radio_id", "351");
		extras.putString("voiceUrl", ac().getFileUrl("ar_351.mp3"));
		AlbumShowDetailActivity item = open(AlbumShowDetailActivity.class, extras);
		waitFor(() -> item.findViewById(R.id.collect_iv).isSelected());
		shows(item, "丑小鸭", "已收藏");

		// Switching to the next item loads 海的女儿. The like that follows must apply to 352, and 351
		// keeps is_like "2".
		item.findViewById(R.id.next_iv).performClick();
		waitFor(() -> texts(item).contains("海的女儿"));
		item.findViewById(R.id.dz_ll).performClick();
		waitFor(() -> item.findViewById(R.id.dz_iv).isSelected());
		assertTrue(api("album_radio_detail?radio_id=352&user_id=1001").contains("\"is_like\":\"1\""));
		assertTrue(api("album_radio_detail?radio_id=351&user_id=1001").contains("\"is_like\":\"2\""));
	}
}
