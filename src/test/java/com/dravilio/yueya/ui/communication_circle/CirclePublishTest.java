/*
 * Tests publishing a post from a topic board, writing the files that the album, camera, voice
 * recorder and video recorder would produce and handing them back as activity results. The helpers
 * chain: board opens the followed board from the main screen, publish taps its publish button, and
 * pickFromAlbum and recordVideo feed results into the publish screen through Robolectric's shadow
 * activity. Navigation and waiting come from CircleTest's login, circle, waitRow, start and see.
 * The first test checks the stored post at the fake server and where it then shows; the second
 * checks the nine-item limit that photos and the video share.
 */
package com.dravilio.yueya.ui.communication_circle;

import static com.dravilio.yueya.ui.communication_circle.CircleTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dravilio.yueya.AppTestBase;
import com.dravilio.yueya.R;
import com.dravilio.yueya.ui.main.MainActivity;
import com.dravilio.yueya.ui.person.MyPasteActivity;
import com.dravilio.yueya.ui.qupai.VideoRecordActivity;
import com.dravilio.yueya.widget.MovieRecorderView;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import me.iwf.photopicker.PhotoPagerActivity;

/** Publishing a post on a topic board: title and text, photos, a voice note and a video. */
@Config(qualifiers = "h2000dp")
public class CirclePublishTest extends AppTestBase {

	/** The device's media store, as far as the camera intent asks it: it scans the picture's file and names it. */
	public static class MediaStore extends android.content.ContentProvider {
		/**
		 * Answers any call by putting a file URI for the path passed as arg under EXTRA_STREAM;
		 * method and extras are ignored.
		 */
		@Override
		public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
			android.os.Bundle b = new android.os.Bundle();
			b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return b;
		}

		/**
		 * Returning true marks the provider as loaded.
		 */
		public boolean onCreate() {
			return true;
		}

		/**
		 * Queries, type lookups and writes all answer null or zero.
		 */
		public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			return null;
		}

		public String getType(Uri u) {
			return null;
		}

		public Uri insert(Uri u, android.content.ContentValues v) {
			return null;
		}

		public int delete(Uri u, String s, String[] a) {
			return 0;
		}

		public int update(Uri u, android.content.ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/** The board of 每周绘本推荐, reached from the followed sections of user 1001. */
	static ActivityController<ThemePasteActivity> board(MainActivity main) {
		// The board shows as a row on the followed-sections page, and tapping it must start
		// ThemePasteActivity.
		tap(waitRow(main, "分享你家宝宝最爱的绘本。"));
		Intent open = nextScreen(main);
		assertEquals(ThemePasteActivity.class.getName(), className(open));
		// A controller is returned so the first test can pause and resume the board to reload its
		// posts.
		ActivityController<ThemePasteActivity> board = Robolectric.buildActivity(ThemePasteActivity.class, open).setup();
		// Returns only once the board's seeded posts have loaded.
		waitRow(board.get(), "选书小建议");
		return board;
	}

	/** The publish button of the board. */
	static ThemePastePublishActivity publish(ThemePasteActivity board) {
		// right_ib is the board's publish button; start checks the intent names the publish
		// screen.
		board.findViewById(R.id.right_ib).performClick();
		return start(ThemePastePublishActivity.class, nextScreen(board));
	}

	/** Picks a photo from the album (a file the test writes in the album's place). */
	static void pickFromAlbum(ThemePastePublishActivity publish, String name) throws Exception {
		// The last tile in pics is the add tile, whose dialog offers the album.
		ViewGroup pics = publish.findViewById(R.id.pics);
		pics.getChildAt(pics.getChildCount() - 1).findViewById(R.id.pic).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.fromGallery).performClick();
		File photo = new File(publish.getCacheDir(), name);
		// The file only needs to exist; its three bytes are not an image.
		Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
		// Hands the file back as the result of the intent the album option started.
		shadowOf(publish).receiveResult(nextScreen(publish), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
	}

	/** Records a video with the camera button (the test writes the file and its first frame in the camera's place). */
	static void recordVideo(ThemePastePublishActivity publish) throws Exception {
		// The camera button opens the video recorder.
		publish.findViewById(R.id.camera).performClick();
		recordVideo(publish, nextScreen(publish));
	}

	/** Records a video in the recorder that the publish screen opened and hands the result back to it. */
	public static void recordVideo(Activity publish, Intent toRecord) throws Exception {
		VideoRecordActivity recorder = start(VideoRecordActivity.class, toRecord);
		// reRecord is pressed twice: after the first the recorder view names its video file, and
		// after the second the recorder must be finishing with a result.
		recorder.findViewById(R.id.reRecord).performClick();
		File video = ((MovieRecorderView) recorder.findViewById(R.id.record)).getmVecordFile();
		Files.write(video.toPath(), new byte[] { 8, 8, 8 });
		// Registers a frame at time 1 for that path, so a frame lookup yields an 8x8 bitmap
		// instead of nothing.
		ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(video.getPath()), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		recorder.findViewById(R.id.reRecord).performClick();
		assertTrue(recorder.isFinishing());
		// The recorder's result code and intent go back to the publish screen as the answer to
		// toRecord.
		shadowOf(publish).receiveResult(toRecord, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
	}

	@Test
	public void publishAPostWithPhotosVoiceAndVideoShowsOnTheBoardTheFeedAndMyPosts() throws Exception {
		// User 1001 with identity 2, who follows the board.
		login("1001", "2");
		MainActivity main = circle(2);
		ActivityController<ThemePasteActivity> board = board(main);
		ThemePastePublishActivity publish = publish(board.get());
		see(publish, "每周绘本推荐");
		// Publishing with no title is refused with a toast.
		publish.findViewById(R.id.right_tv).performClick();
		assertEquals("主題不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) publish.findViewById(R.id.title_et)).setText("周末共读");
		((EditText) publish.findViewById(R.id.content_et)).setText("一起读了《小熊很忙》。");

		// After one album photo, pics holds the photo and the add tile, so child 1 is the add
		// tile.
		pickFromAlbum(publish, "album.jpg");
		ViewGroup pics = publish.findViewById(R.id.pics);
		pics.getChildAt(1).findViewById(R.id.pic).performClick();
		// MediaStore is registered under the platform media authority before the camera option
		// asks it.
		Robolectric.setupContentProvider(MediaStore.class, android.provider.MediaStore.AUTHORITY);
		ShadowDialog.getLatestDialog().findViewById(R.id.fromCamera).performClick();
		Intent camera = nextScreen(publish);
		// The camera intent names its output file; the test writes it as the camera would and
		// returns RESULT_OK with no data.
		Uri shot = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
		Files.write(new File(shot.getPath()).toPath(), new byte[] { 4, 5, 6 });
		shadowOf(publish).receiveResult(camera, Activity.RESULT_OK, null);
		// Two photos plus the add tile.
		assertEquals(3, pics.getChildCount());
		// Tapping a photo opens the photo pager.
		pics.getChildAt(0).findViewById(R.id.pic).performClick();
		assertEquals(PhotoPagerActivity.class.getName(), className(nextScreen(publish)));

		// The audio button opens the voice dialog.
		publish.findViewById(R.id.audio).performClick();
		Dialog voice = ShadowDialog.getLatestDialog();
		View record = voice.findViewById(R.id.record);
		// Recording runs from the long click to the lift; the sleep puts more than a second
		// between them.
		record.performLongClick();
		Thread.sleep(1100);
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// The dialog's path field names the recording's file, which the test fills in place of the
		// recorder.
		Field path = voice.getClass().getDeclaredField("path");
		path.setAccessible(true);
		Files.write(new File((String) path.get(voice)).toPath(), new byte[] { 7, 7, 7 });
		voice.findViewById(R.id.ok).performClick();
		// The selected audio button marks a voice note as attached.
		assertTrue(publish.findViewById(R.id.audio).isSelected());

		recordVideo(publish);
		assertTrue(publish.findViewById(R.id.camera).isSelected());
		// The video adds a tile: two photos, the video and the add tile make four.
		assertEquals(4, pics.getChildCount());

		publish.findViewById(R.id.right_tv).performClick();
		waitFor(() -> publish.isFinishing());
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		// The last row of the server's posts table is the post just published.
		JsonObject post = server.table("posts").get(server.table("posts").size() - 1).getAsJsonObject();
		assertEquals("周末共读", post.get("post_title").getAsString());
		assertEquals("一起读了《小熊很忙》。", post.get("content").getAsString());
		// 601 is the board's topic.
		assertEquals("601", post.get("topic_id").getAsString());
		JsonObject file = post.getAsJsonObject("file");
		// Both photos are stored, and the voice, video and video picture each by name.
		assertEquals(2, file.getAsJsonArray("pics").size());
		assertTrue(file.has("audio_name") && file.has("video_name") && file.has("video_pic_name"));

		// Pausing and resuming the board reloads its posts so the new one shows.
		board.pause().resume();
		View row = waitRow(board.get(), "一起读了《小熊很忙》。");
		assertEquals(View.VISIBLE, row.findViewById(R.id.audio_view_circle).getVisibility());
		// The feed row shows three tiles, the two photos and the video.
		assertEquals(3, ((ViewGroup) row.findViewById(R.id.pics_circle)).getChildCount());
		// The post also shows on the updates page of a new main screen.
		waitRow(circle(1), "周末共读");
		// my_paste exists only once the tab_3 page is shown, hence the wait.
		main.findViewById(R.id.tab_3).performClick();
		waitFor(() -> main.findViewById(R.id.my_paste) != null);
		main.findViewById(R.id.my_paste).performClick();
		waitRow(start(MyPasteActivity.class, nextScreen(main)), "一起读了《小熊很忙》。");
	}

	@Test
	public void photosAndTheVideoTogetherStopAtNine() throws Exception {
		login("1001", "2");
		ThemePastePublishActivity publish = publish(board(circle(2)).get());
		// Nine album photos reach the limit.
		for (int i = 0; i < 9; i++) {
			pickFromAlbum(publish, "p" + i + ".jpg");
		}
		ViewGroup pics = publish.findViewById(R.id.pics);
		// After nine photos child 9 is the add tile, and a tenth photo is refused.
		pics.getChildAt(9).findViewById(R.id.pic).performClick();
		assertEquals("最多不能超过9张图片", ShadowToast.getTextOfLatestToast());
		// The video counts against the same limit, so the camera is refused until a photo is gone.
		publish.findViewById(R.id.camera).performClick();
		assertEquals("请删除一张图片，再试", ShadowToast.getTextOfLatestToast());
		// Deleting the first photo leaves eight, room for the video.
		pics.getChildAt(0).findViewById(R.id.delete).performClick();
		recordVideo(publish);
		// Eight photos, the video and the add tile.
		assertEquals(10, pics.getChildCount());
		pics.getChildAt(9).findViewById(R.id.pic).performClick();
		// With a video attached the photo limit becomes eight.
		assertEquals("最多不能超过8张图片", ShadowToast.getTextOfLatestToast());
	}
}
