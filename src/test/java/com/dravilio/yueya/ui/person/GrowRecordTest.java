/*
 * Tests growth records: the feed on the main screen's tab_2 page, a record's detail screen, the
 * user's own records with their month filter and privacy switch, and publishing text, photo and
 * video records. The helpers search the view tree for a shown ListView child whose shown texts
 * contain a string, and gather shown texts depth first. They also turn a started intent into a
 * built activity, reach views of the latest dialog, and find a stored record in a server table by
 * one field. Each action is checked on screen and again in the server's tables.
 */
package com.dravilio.yueya.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravilio.yueya.AppTestBase;
import com.dravilio.yueya.R;
import com.dravilio.yueya.ui.common.GrowupPublishActivity;
import com.dravilio.yueya.ui.communication_circle.CirclePublishTest;
import com.dravilio.yueya.ui.main.MainActivity;
import com.dravilio.yueya.utils.AudioPlayUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import me.iwf.photopicker.PhotoPagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

/** Growth records: the feed, a record's detail, my records, publishing. */
public class GrowRecordTest extends AppTestBase {

	/**
	 * Saves only a user id; the later switch to another id changes whose feed is shown.
	 */
	static void login(String uid) {
		Map<String, String> u = new HashMap<>();
		u.put("user_id", uid);
		ac().saveUserInfo(u);
	}

	/** The shown list row whose texts contain the text, or null. */
	static View row(View v, String text) {
		// Only the current children of a shown ListView are searched, so rows scrolled off screen
		// are not found.
		if (v instanceof ListView && v.isShown()) {
			ListView l = (ListView) v;
			for (int i = 0; i < l.getChildCount(); i++) {
				if (textsOf(l.getChildAt(i)).contains(text)) {
					return l.getChildAt(i);
				}
			}
		}
		// Otherwise searches the children depth first and returns the first match; for a view that
		// is not a group the loop ends at once.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View r = row(((ViewGroup) v).getChildAt(i), text);
			if (r != null) {
				return r;
			}
		}
		return null;
	}

	static String textsOf(View v) {
		StringBuilder sb = new StringBuilder();
		// Each shown TextView adds its text and a newline, parents before children, so a text that
		// is exactly 1 appears as "\n1\n" within a row.
		if (v instanceof TextView && v.isShown()) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			sb.append(textsOf(((ViewGroup) v).getChildAt(i)));
		}
		return sb.toString();
	}

	static View waitRow(Activity a, String text) {
		waitFor(() -> row(a.getWindow().getDecorView(), text) != null);
		// The row is looked up again after the wait, so the view returned is the one present at
		// that moment.
		return row(a.getWindow().getDecorView(), text);
	}

	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent next = nextScreen(from);
		assertEquals(screen.getName(), className(next));
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	static View dialogView(int id) {
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	JsonObject stored(String table, String key, String val) {
		// Scans the table in order and returns the first object whose field, read as a string,
		// equals val, or null when no object matches.
		for (JsonElement e : server.table(table)) {
			if (val.equals(e.getAsJsonObject().get(key).getAsString())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	@Test
	public void feedLikesPlaysVoiceShowsPhotosAndVideoAndOpensDetail() {
		login("1001");
		MainActivity main = open(MainActivity.class, null);
		main.findViewById(R.id.tab_2).performClick();
		waitRow(main, "豆豆会数水果了。").findViewById(R.id.like_ll).performClick();
		// Liking raises the row's count to 1, shown as its own text.
		waitFor(() -> textsOf(row(main.getWindow().getDecorView(), "豆豆会数水果了。")).contains("\n1\n"));
		// The like is stored as a rel of kind like_grow on record 1102 by user 1001.
		assertTrue(server.table("rels").toString().contains("{\"kind\":\"like_grow\",\"target\":\"1102\",\"user_id\":\"1001\""));

		String voice = ac().getFileUrl("grow_1102.amr");
		// Registers the voice URL with ShadowMediaPlayer, giving it a duration of 8000 ms and no
		// preparation delay, so the player can prepare it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(8000, 0));
		row(main.getWindow().getDecorView(), "豆豆会数水果了。").findViewById(R.id.sound_ll).performClick();
		assertTrue(AudioPlayUtil.getInstance().isPlaying());
		// A second tap on the same voice stops playback.
		row(main.getWindow().getDecorView(), "豆豆会数水果了。").findViewById(R.id.sound_ll).performClick();
		assertFalse(AudioPlayUtil.getInstance().isPlaying());
		ViewGroup pics = row(main.getWindow().getDecorView(), "豆豆会数水果了。").findViewById(R.id.pics);
		((ViewGroup) pics.getChildAt(0)).getChildAt(0).performClick();
		assertEquals("grow_1102.mp4", nextScreen(main).getStringExtra("path"));
		((ViewGroup) pics.getChildAt(1)).getChildAt(0).performClick();
		Intent pager = nextScreen(main);
		assertEquals(PhotoPagerActivity.class.getName(), className(pager));
		assertTrue(pager.getStringArrayListExtra(PhotoPagerActivity.EXTRA_PHOTOS).get(0).endsWith("grow_1102_1.jpg"));

		row(main.getWindow().getDecorView(), "豆豆会数水果了。").performClick();
		GrowUpRecordDetailActivity detail = follow(main, GrowUpRecordDetailActivity.class);
		waitFor(() -> texts(detail).contains("正在读好饿的毛毛虫"));
	}

	@Test
	public void detailLikesSharesReportsAndDeletesMine() {
		login("1001");
		// Record 1102 belongs to another user, so the menu offers report; record 1101 below is the
		// user's own, so it offers delete.
		GrowUpRecordDetailActivity detail = open(GrowUpRecordDetailActivity.class, extras("grow_record_id", "1102"));
		waitFor(() -> texts(detail).contains("豆豆会数水果了。"));
		detail.findViewById(R.id.like_ll).performClick();
		waitFor(() -> detail.findViewById(R.id.like).isSelected());
		assertEquals("1", ((TextView) detail.findViewById(R.id.count)).getText().toString());
		assertTrue(server.table("rels").toString().contains("like_grow"));
		detail.findViewById(R.id.right_ib).performClick();
		dialogView(R.id.share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.wechat).performClick();
		waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		detail.findViewById(R.id.right_ib).performClick();
		assertEquals("举报", ((TextView) dialogView(R.id.delete_or_inform)).getText().toString());
		dialogView(R.id.delete_or_inform).performClick();
		waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
		// The report is stored for record 1102 with record_type "1".
		assertEquals("1", stored("reports", "record_id", "1102").get("record_type").getAsString());

		GrowUpRecordDetailActivity mine = open(GrowUpRecordDetailActivity.class, extras("grow_record_id", "1101"));
		waitFor(() -> texts(mine).contains("第一次自己翻完一本书。"));
		mine.findViewById(R.id.right_ib).performClick();
		assertEquals("删除", ((TextView) dialogView(R.id.delete_or_inform)).getText().toString());
		dialogView(R.id.delete_or_inform).performClick();
		// Deleting finishes the detail screen and removes record 1101 from grow_records.
		waitFor(mine::isFinishing);
		assertEquals(null, stored("grow_records", "grow_record_id", "1101"));
	}

	/**
	 * Builds the single-string extras passed to open().
	 */
	static android.os.Bundle extras(String k, String v) {
		android.os.Bundle b = new android.os.Bundle();
		b.putString(k, v);
		return b;
	}

	@Test
	public void myRecordsFilterByMonthAndTogglePrivacy() {
		login("1001");
		MainActivity main = open(MainActivity.class, null);
		main.findViewById(R.id.tab_3).performClick();
		waitFor(() -> main.findViewById(R.id.grow_up_record) != null);
		main.findViewById(R.id.grow_up_record).performClick();
		MyGrowUpRecordActivity mine = follow(main, MyGrowUpRecordActivity.class);
		View r = waitRow(mine, "第一次自己翻完一本书。");
		assertTrue(textsOf(r).contains("想要读猜猜我有多爱你"));
		assertTrue(textsOf(r).contains("公开"));
		// Changing visibility goes through a confirm dialog; afterwards the label changes to
		// private and the stored visible becomes "2".
		r.findViewById(R.id.visiable).performClick();
		dialogView(R.id.ok).performClick();
		waitFor(() -> textsOf(row(mine.getWindow().getDecorView(), "第一次自己翻完一本书。")).contains("私密"));
		assertEquals("2", stored("grow_records", "grow_record_id", "1101").get("visible").getAsString());

		mine.findViewById(R.id.right2_ib).performClick();
		((DatePicker) dialogView(R.id.dataSelete)).updateDate(2024, 3, 1);
		dialogView(R.id.ok).performClick();
		waitRow(mine, "还没有");
		mine.findViewById(R.id.right2_ib).performClick();
		((DatePicker) dialogView(R.id.dataSelete)).updateDate(2024, 2, 1);
		dialogView(R.id.ok).performClick();
		waitRow(mine, "第一次自己翻完一本书。");
	}

	@Test
	public void publishTextAndPhotoRecordsShowInMyRecordsAndFeed() throws Exception {
		login("1001");
		MainActivity main = open(MainActivity.class, null);
		waitFor(() -> main.findViewById(R.id.record) != null);
		main.findViewById(R.id.record).performClick();
		ActivityController<MyGrowUpRecordActivity> ctl = Robolectric.buildActivity(MyGrowUpRecordActivity.class, nextScreen(main)).setup();
		MyGrowUpRecordActivity mine = ctl.get();
		waitRow(mine, "第一次自己翻完一本书。");

		mine.findViewById(R.id.right_ib).performClick();
		// The edit choice opens the publish screen in text mode.
		dialogView(R.id.edit).performClick();
		GrowupPublishActivity text = follow(mine, GrowupPublishActivity.class);
		text.findViewById(R.id.right_tv).performClick();
		// The book name is checked first, then the content.
		assertEquals("书名不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) text.findViewById(R.id.book_name)).setText("小熊和最好的爸爸");
		text.findViewById(R.id.right_tv).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) text.findViewById(R.id.content)).setText("读到爸爸抱小熊。");
		// Tapping reading makes the stored read_status "2"; privacy is left unchanged, so visible
		// is stored as "1".
		text.findViewById(R.id.reading).performClick();
		text.findViewById(R.id.right_tv).performClick();
		waitFor(text::isFinishing);
		JsonObject g = stored("grow_records", "content", "读到爸爸抱小熊。");
		assertEquals("2", g.get("read_status").getAsString());
		assertEquals("1", g.get("visible").getAsString());

		mine.findViewById(R.id.right_ib).performClick();
		dialogView(R.id.photo).performClick();
		GrowupPublishActivity photo = follow(mine, GrowupPublishActivity.class);
		((EditText) photo.findViewById(R.id.book_name)).setText("伊索寓言");
		((EditText) photo.findViewById(R.id.content)).setText("狐狸和葡萄。");
		photo.findViewById(R.id.right_tv).performClick();
		assertEquals("图片不能为空", ShadowToast.getTextOfLatestToast());
		ViewGroup pics = photo.findViewById(R.id.pics);
		// The last cell of the pics grid is the add cell; the gallery choice then starts an
		// activity for a result.
		pics.getChildAt(pics.getChildCount() - 1).findViewById(R.id.pic).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.fromGallery).performClick();
		File picked = new File(photo.getCacheDir(), "picked.jpg");
		Files.write(picked.toPath(), new byte[] { 1, 2, 3 });
		// Answers that request with a file Uri for a three-byte file in the cache dir, as a
		// gallery would.
		shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picked)));
		// Two children: the picked picture and the add cell.
		waitFor(() -> pics.getChildCount() == 2);
		// Tapping privilege makes the record private, stored with visible "2".
		photo.findViewById(R.id.privilege).performClick();
		photo.findViewById(R.id.right_tv).performClick();
		waitFor(photo::isFinishing);
		JsonObject p = stored("grow_records", "content", "狐狸和葡萄。");
		assertEquals("2", p.get("visible").getAsString());
		assertEquals(1, p.getAsJsonObject("file").getAsJsonArray("pics").size());

		// Resuming reloads my records, so both new records appear.
		ctl.pause().resume();
		waitRow(mine, "狐狸和葡萄。");
		waitRow(mine, "读到爸爸抱小熊。");
		// As user 1004 the feed must show the public text record and must not show the private
		// photo record.
		login("1004");
		MainActivity feed = open(MainActivity.class, null);
		feed.findViewById(R.id.tab_2).performClick();
		waitRow(feed, "读到爸爸抱小熊。");
		assertEquals(null, row(feed.getWindow().getDecorView(), "狐狸和葡萄。"));
	}

	@Test
	public void publishAVideoRecordShowsInMyRecords() throws Exception {
		login("1001");
		MainActivity main = open(MainActivity.class, null);
		waitFor(() -> main.findViewById(R.id.record) != null);
		main.findViewById(R.id.record).performClick();
		ActivityController<MyGrowUpRecordActivity> ctl = Robolectric.buildActivity(MyGrowUpRecordActivity.class, nextScreen(main)).setup();
		waitRow(ctl.get(), "第一次自己翻完一本书。");
		ctl.get().findViewById(R.id.right_ib).performClick();
		dialogView(R.id.video).performClick();
		GrowupPublishActivity video = follow(ctl.get(), GrowupPublishActivity.class);
		((EditText) video.findViewById(R.id.book_name)).setText("我的爸爸");
		video.findViewById(R.id.right_tv).performClick();
		// Publishing without a video only gives this toast.
		assertEquals("请录制视频", ShadowToast.getTextOfLatestToast());
		// Hands the capture intent started by the publish screen to CirclePublishTest.recordVideo;
		// afterwards the camera button is selected.
		CirclePublishTest.recordVideo(video, nextScreen(video));
		assertTrue(video.findViewById(R.id.camera).isSelected());
		((EditText) video.findViewById(R.id.content)).setText("爸爸读给豆豆听。");
		video.findViewById(R.id.right_tv).performClick();
		waitFor(video::isFinishing);
		JsonObject file = stored("grow_records", "content", "爸爸读给豆豆听。").getAsJsonObject("file");
		// The stored file names both the video and its cover picture.
		assertTrue(file.has("video_name") && file.has("video_pic_name"));
		ctl.pause().resume();
		ViewGroup pics = waitRow(ctl.get(), "爸爸读给豆豆听。").findViewById(R.id.pics);
		((ViewGroup) pics.getChildAt(0)).getChildAt(0).performClick();
		// The first picture cell of the new row opens the player with the stored video name as its
		// path.
		assertEquals(file.get("video_name").getAsString(), nextScreen(ctl.get()).getStringExtra("path"));
	}
}
