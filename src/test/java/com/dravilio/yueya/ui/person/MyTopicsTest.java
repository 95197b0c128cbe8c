/*
 * Covers the personal centre's topic management and my-posts screens on a screen with the h2000dp
 * qualifier. fromPersonCentre returns the intent an entry tap starts, and each later screen is
 * built by start from the intent the previous one launched. Results are handed back by hand with
 * receiveResult, because no real activity stack runs between screens. After each action, stored
 * reads the test server's tables to confirm what was saved or deleted.
 */
package com.dravilio.yueya.ui.person;

import static com.dravilio.yueya.ui.communication_circle.CircleTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravilio.yueya.AppTestBase;
import com.dravilio.yueya.R;
import com.dravilio.yueya.ui.communication_circle.ThemePasteActivity;
import com.dravilio.yueya.ui.communication_circle.ThemePasteDetailActivity;
import com.dravilio.yueya.ui.main.MainActivity;
import com.dravilio.yueya.ui.qupai.VideoPlayActivity;
import com.dravilio.yueya.utils.AudioPlayUtil;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The personal centre's 主题管理 (a topic keeper's boards) and 我的话题 (my posts). */
@Config(qualifiers = "h2000dp")
public class MyTopicsTest extends AppTestBase {

	/** The personal centre of the logged-in user, with one of its entries tapped. */
	static Intent fromPersonCentre(int entry) {
		MainActivity main = open(MainActivity.class, null);
		main.findViewById(R.id.tab_3).performClick();
		// isShown also needs every parent to be visible, so an entry hidden for the user's
		// identity never satisfies this wait.
		waitFor(() -> main.findViewById(entry) != null && main.findViewById(entry).isShown());
		main.findViewById(entry).performClick();
		// Only the started intent is returned; the caller builds the screen from it.
		return nextScreen(main);
	}

	/**
	 * Returns the first row of table whose key field equals value, or null when none does. Every
	 * row must have the key field, since Gson's get returns null for a missing member and
	 * getAsString would then throw.
	 */
	JsonObject stored(String table, String key, String value) {
		for (com.google.gson.JsonElement e : server.table(table)) {
			if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/**
	 * A toast raised by an earlier step stays the answer here until a newer one is shown.
	 */
	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Walks the release form's checks in order: title, picture, type and introduction. Each
	 * missing field gives its own toast. The test then confirms the saved topic row and deletes
	 * the topic in edit mode.
	 */
	@Test
	public void aTopicKeeperReleasesATopicAndDeletesItInEditMode() throws Exception {
		login("1002", "3");
		ThemeManageActivity manage = start(ThemeManageActivity.class, fromPersonCentre(R.id.theme_manage_tv));
		waitRow(manage, "每周绘本推荐");
		manage.findViewById(R.id.release_tv).performClick();
		Intent toRelease = nextScreen(manage);
		assertEquals(ReleaseActivity.class.getName(), className(toRelease));
		ActivityController<ReleaseActivity> screen = Robolectric.buildActivity(ReleaseActivity.class, toRelease).setup();
		ReleaseActivity release = screen.get();
		release.findViewById(R.id.right_tv).performClick();
		assertEquals("活动主题不能为空", toast());
		((EditText) release.findViewById(R.id.title_et)).setText("亲子手工");
		release.findViewById(R.id.right_tv).performClick();
		assertEquals("请上传主题相关图片", toast());

		// The picture takes two round trips. The gallery pick is answered with a file Uri, then
		// the app starts a cropper, whose EXTRA_OUTPUT file the test writes itself before
		// reporting success with no data.
		release.findViewById(R.id.img_iv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.fromGallery).performClick();
		File photo = new File(release.getCacheDir(), "cover.jpg");
		Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
		shadowOf(release).receiveResult(nextScreen(release), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent crop = nextScreen(release);
		Files.write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), new byte[] { 4, 5, 6 });
		shadowOf(release).receiveResult(crop, Activity.RESULT_OK, null);
		// creame_iv is hidden once the cropped picture is in place, and the next submit moves on
		// to the type check.
		assertEquals(View.GONE, release.findViewById(R.id.creame_iv).getVisibility());
		release.findViewById(R.id.right_tv).performClick();
		assertEquals("请选择主题", toast());

		release.findViewById(R.id.type_ll).performClick();
		Intent toTypes = nextScreen(release);
		ChooseTypesActivity types = start(ChooseTypesActivity.class, toTypes);
		tap(waitRow(types, "阅读"));
		assertTrue(types.isFinishing());
		// ChooseTypesActivity finishes itself on the tap. Its result code and intent are passed to
		// the form by hand, and the form goes through pause and resume before type_tv is read.
		shadowOf(release).receiveResult(toTypes, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
		screen.pause().resume();
		assertEquals("阅读", ((TextView) release.findViewById(R.id.type_tv)).getText().toString());
		release.findViewById(R.id.right_tv).performClick();
		assertEquals("请输入主题介绍", toast());
		((EditText) release.findViewById(R.id.content_et)).setText("一起做书签和手偶。");
		release.findViewById(R.id.right_tv).performClick();
		waitFor(() -> release.isFinishing());
		assertEquals("发布成功", toast());
		JsonObject topic = stored("topics", "title", "亲子手工");
		assertEquals("1002", topic.get("user_id").getAsString());
		assertEquals("62", topic.get("type_id").getAsString());
		assertFalse(topic.get("pic_thumb_name").getAsString().isEmpty());

		// Returns the release result to the manage list. right_tv then switches the list into edit
		// mode, where rows show del_iv.
		shadowOf(manage).receiveResult(toRelease, shadowOf(release).getResultCode(), null);
		manage.findViewById(R.id.right_tv).performClick();
		View row = waitRow(manage, "亲子手工");
		assertEquals(View.VISIBLE, row.findViewById(R.id.del_iv).getVisibility());
		row.findViewById(R.id.del_iv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		waitFor(() -> row(manage, "亲子手工") == null);
		assertNull(stored("topics", "title", "亲子手工"));
	}

	/**
	 * Post 701 starts pinned, so the dialog offers to unpin it and is_top becomes 2. Marking it
	 * good stores is_good 1 and flips the dialog label. Delete closes the detail and removes the
	 * row.
	 */
	@Test
	public void aBoardInManageModePinsFeaturesAndRemovesPosts() {
		login("1002", "3");
		ThemeManageActivity manage = start(ThemeManageActivity.class, fromPersonCentre(R.id.theme_manage_tv));
		tap(waitRow(manage, "每周绘本推荐"));
		ThemePasteActivity board = start(ThemePasteActivity.class, nextScreen(manage));
		tap(waitRow(board, "宝宝每天睡前都要听一遍。"));
		Intent toDetail = nextScreen(board);
		// Rows of a board reached from topic management must pass type manage to the detail
		// screen.
		assertEquals("manage", toDetail.getStringExtra("type"));
		ThemePasteDetailActivity detail = start(ThemePasteDetailActivity.class, toDetail);
		see(detail, "宝宝每天睡前都要听一遍。");

		detail.findViewById(R.id.right_tv).performClick();
		TextView top = ShadowDialog.getLatestDialog().findViewById(R.id.top);
		assertEquals("取消置顶贴", top.getText().toString());
		top.performClick();
		waitFor(() -> "取消成功".equals(toast()));
		assertEquals("2", stored("posts", "post_id", "701").get("is_top").getAsString());
		detail.findViewById(R.id.right_tv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.good).performClick();
		waitFor(() -> "设置为精华贴".equals(toast()));
		assertEquals("1", stored("posts", "post_id", "701").get("is_good").getAsString());
		detail.findViewById(R.id.right_tv).performClick();
		assertEquals("取消精华贴", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.good)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
		waitFor(() -> detail.isFinishing());
		assertEquals("删除成功", toast());
		assertNull(stored("posts", "post_id", "701"));
	}

	/**
	 * Robolectric's media player needs media info registered for a data source before it can play
	 * it. Here that is a 12000 ms duration with no preparation delay. The test then checks that
	 * the video opens VideoPlayActivity with the post's mp4 path, and that deleting one post
	 * leaves the other.
	 */
	@Test
	public void myPostsPlayVoiceAndVideoAndDeleteOne() {
		login("1004", "2");
		MyPasteActivity mine = start(MyPasteActivity.class, fromPersonCentre(R.id.my_paste));
		View voice = waitRow(mine, "录了一段《月亮，晚安》。");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ac().getFileUrl("post_704.mp3")), new ShadowMediaPlayer.MediaInfo(12000, 0));
		voice.findViewById(R.id.audio_view_circle).findViewById(R.id.sound_ll).performClick();
		assertTrue(AudioPlayUtil.getInstance().isPlaying());
		((android.view.ViewGroup) ((android.view.ViewGroup) voice.findViewById(R.id.pics_circle)).getChildAt(0)).getChildAt(0).performClick();
		Intent play = nextScreen(mine);
		assertEquals(VideoPlayActivity.class.getName(), className(play));
		assertEquals("post_704.mp4", play.getStringExtra("path"));

		waitRow(mine, "今天读了《好饿的毛毛虫》。").findViewById(R.id.delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		waitFor(() -> row(mine, "今天读了《好饿的毛毛虫》。") == null);
		assertEquals("删除成功", toast());
		assertNull(stored("posts", "post_id", "702"));
		assertTrue(row(mine, "录了一段《月亮，晚安》。") != null);
	}
}
