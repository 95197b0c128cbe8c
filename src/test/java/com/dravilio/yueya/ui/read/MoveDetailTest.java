/*
 * Robolectric tests of the reading activity detail screen, built mostly from BooksTest's static
 * helpers for login, rows, texts, paging and following intents. detail opens the activity list,
 * taps a row by title and returns the set-up controller. A test can then pause and resume the
 * screen to make it refresh. The tests check the detail fields, participants, phone intent, share
 * URL and map, the toast for an unknown id, paged comments and writing one with a photo, and
 * sign-up validation followed by cancelling. A signed-out comment sends the user to login and
 * keeps the typed text.
 */
package com.dravilio.yueya.ui.read;

import static com.dravilio.yueya.ui.books.BooksTest.follow;
import static com.dravilio.yueya.ui.books.BooksTest.list;
import static com.dravilio.yueya.ui.books.BooksTest.login;
import static com.dravilio.yueya.ui.books.BooksTest.more;
import static com.dravilio.yueya.ui.books.BooksTest.row;
import static com.dravilio.yueya.ui.books.BooksTest.text;
import static com.dravilio.yueya.ui.books.BooksTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dravilio.login.view.LoginActivity;
import com.dravilio.maplib.ActivityAddressActivity;
import com.dravilio.yueya.AppTestBase;
import com.dravilio.yueya.R;
import com.dravilio.yueya.ui.movement.ReadMovementListActivity1;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import java.io.File;
import java.nio.file.Files;
import me.iwf.photopicker.PhotoPagerActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An activity's detail: its tabs, participants, sign-up and cancel, discussion, call, share and map. */
@Config(qualifiers = "h1500dp")
public class MoveDetailTest extends AppTestBase {

	/** Opens the activity list and taps the row of the given activity. */
	static ActivityController<ReadMoveDetailActivity1> detail(String title) {
		// Titles load after the list opens, so the test waits for the title before tapping its
		// row.
		ReadMovementListActivity1 list = open(ReadMovementListActivity1.class, null);
		waitFor(() -> titles(list).contains(title));
		row(list, title).performClick();
		Intent next = nextScreen(list);
		assertEquals(ReadMoveDetailActivity1.class.getName(), className(next));
		// Returns the controller rather than the activity, so callers can drive the lifecycle
		// later.
		return Robolectric.buildActivity(ReadMoveDetailActivity1.class, next).setup();
	}

	@Test
	public void detailShowsTheActivityItsParticipantsAndCallsSharesAndMaps() {
		login("1004", "2");
		ReadMoveDetailActivity1 screen = detail("绘本故事会").get();
		// Detail data arrives after setup, so the participant line is waited for before the other
		// fields are read.
		waitFor(() -> "1人报名了这个活动".equals(text(screen, R.id.tip)));
		assertEquals("福田区中心书城", text(screen, R.id.read_address));
		assertEquals("周末亲子绘本共读。", text(screen, R.id.intro_tv));
		// For 绘本故事会 the sign-up button shows 已结束 rather than offering sign-up.
		assertEquals("已结束", text(screen, R.id.apply_btn));
		assertTrue(texts(screen).contains("阅读推广中心\n"));

		screen.findViewById(R.id.movementUser).performClick();
		ApplyPeopleActivity people = follow(screen, ApplyPeopleActivity.class);
		waitFor(() -> texts(people).contains("小芽妈妈"));

		screen.findViewById(R.id.phone_tv).performClick();
		// The phone row starts an intent whose data is a tel: URI with the organiser's number.
		assertEquals("tel:0755-88880001", nextScreen(screen).getDataString());
		screen.findViewById(R.id.right2_ib).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.wechat).performClick();
		assertTrue(((UMWeb) ShareAction.getLast().getMedia()).toUrl().endsWith("share/activity/801"));

		screen.findViewById(R.id.right_ib).performClick();
		ActivityAddressActivity map = follow(screen, ActivityAddressActivity.class);
		assertTrue(texts(map).contains("活动地点\n"));
		assertTrue(texts(map).contains("福田区中心书城"));
		// The map is centred on the activity's latitude, 22.5431, within 1e-9.
		assertEquals(22.5431, ((MapView) map.findViewById(R.id.map_view)).getMap().getMapStatus().target.latitude, 1e-9);
		screen.findViewById(R.id.read_address).performClick();
		// Tapping the address passes the longitude on as the string extra lon.
		assertEquals("114.0579", nextScreen(screen).getStringExtra("lon"));
	}

	@Test
	public void mapTapsOnAnUnknownActivityShowTheNoLocationToast() {
		Bundle b = new Bundle();
		b.putString("id", "999");
		ReadMoveDetailActivity1 screen = open(ReadMoveDetailActivity1.class, b);
		// Lets the failed load for id 999 finish before tapping. The screen then has no
		// coordinates: the map button only toasts, and the address starts nothing.
		settle();
		screen.findViewById(R.id.right_ib).performClick();
		assertEquals("暂无活动地址经纬度", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.read_address).performClick();
		assertNull(nextScreen(screen));
	}

	@Test
	public void discussionListsCommentsAndTakesOneWithAPhoto() throws Exception {
		login("1004", "2");
		// i starts at 10, so every seconds field has two digits, from 10:00:10 to 10:00:24, and
		// each comment's time is distinct.
		for (int i = 10; i < 25; i++) { // with the seed's one, 16 comments: a page of 15 and one more
			server.table("comments").add(JsonParser.parseString("{comment_id:'c" + i + "',kind:'activity',target_id:'801',user_id:'1002',content:'第"
					+ i + "条',parent_id:'',pics:[],time:'2025-01-01 10:00:" + i + "'}"));
		}
		ReadMoveDetailActivity1 screen = detail("绘本故事会").get();
		screen.findViewById(R.id.tab2).performClick();
		// The adapter holds one more item than the comments shown: 15 + 1 for the first page, then
		// 16 + 1 once more has loaded the rest.
		waitFor(() -> list(screen).getAdapter().getCount() == 15 + 1);
		more(screen);
		waitFor(() -> list(screen).getAdapter().getCount() == 16 + 1);
		screen.findViewById(R.id.input).performClick();
		// The comment screen's intent is kept as write; the detail screen is answered with it
		// later.
		Intent write = nextScreen(screen);
		CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, write).setup().get();
		comment.findViewById(R.id.right_tv).performClick();
		assertEquals("请输入内容再试", ShadowToast.getTextOfLatestToast());

		ViewGroup pics = comment.findViewById(R.id.pics);
		// The last child of pics is tapped to add a photo. After one pick the group holds two
		// children.
		pics.getChildAt(pics.getChildCount() - 1).findViewById(R.id.pic).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.fromGallery).performClick();
		File photo = new File(comment.getCacheDir(), "reading.jpg");
		Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
		// The latest started intent is the gallery request. It is answered with a file Uri of the
		// three-byte file just written.
		shadowOf(comment).receiveResult(nextScreen(comment), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertEquals(2, pics.getChildCount());
		((EditText) comment.findViewById(R.id.content_et)).setText("下次还来");
		comment.findViewById(R.id.right_tv).performClick();
		waitFor(() -> comment.isFinishing());
		// The newest comment row holds the text and exactly one stored picture name.
		JsonObject added = server.table("comments").get(server.table("comments").size() - 1).getAsJsonObject();
		assertEquals("下次还来", added.get("content").getAsString());
		assertEquals(1, added.getAsJsonArray("pics").size());

		// Answers the detail screen's comment request with OK and no data, after which the new
		// comment appears in its discussion.
		shadowOf(screen).receiveResult(write, Activity.RESULT_OK, null);
		waitFor(() -> texts(screen).contains("下次还来"));
		RecyclerView grid = screen.findViewById(R.id.recycler_rv);
		waitFor(() -> grid.getChildCount() == 1);
		grid.getChildAt(0).findViewById(R.id.iv_photo).performClick();
		Intent pager = nextScreen(screen);
		assertEquals(PhotoPagerActivity.class.getName(), className(pager));
		// The pager receives a URL ending in file?name= followed by the picture name the server
		// stored for this comment.
		assertTrue(pager.getStringArrayListExtra("photos").get(0).endsWith("file?name=" + added.getAsJsonArray("pics").get(0).getAsString()));
	}

	@Test
	public void signUpThenCancelAndTheParticipantsFollow() {
		login("1004", "2");
		// The controller is kept so the screen can be paused and resumed after sign-up.
		ActivityController<ReadMoveDetailActivity1> controller = detail("亲子阅读讲座");
		ReadMoveDetailActivity1 screen = controller.get();
		waitFor(() -> "我要报名".equals(text(screen, R.id.apply_btn)) && "0人报名了这个活动".equals(text(screen, R.id.tip)));
		screen.findViewById(R.id.apply_btn).performClick();
		JoinActivity join = follow(screen, JoinActivity.class);
		((EditText) join.findViewById(R.id.name_et)).setText("豆豆爸爸");
		((EditText) join.findViewById(R.id.phone_et)).setText("1380000000");
		((EditText) join.findViewById(R.id.adults_et)).setText("1");
		((EditText) join.findViewById(R.id.small_et)).setText("2");
		// With the remark empty, the form is refused as incomplete. Once it is filled, the
		// ten-digit phone 1380000000 is refused as too short. Eleven digits go through.
		join.findViewById(R.id.apply_btn).performClick();
		assertEquals("请完善报名信息", ShadowToast.getTextOfLatestToast());
		((EditText) join.findViewById(R.id.remark_et)).setText("靠窗的座位");
		join.findViewById(R.id.apply_btn).performClick();
		assertEquals("请输入完整的手机号码", ShadowToast.getTextOfLatestToast());
		((EditText) join.findViewById(R.id.phone_et)).setText("13800000004");
		join.findViewById(R.id.apply_btn).performClick();
		waitFor(() -> join.isFinishing());
		assertEquals("在线报名成功", ShadowToast.getTextOfLatestToast());
		// Checks the joins table as serialised, with the activity, user and phone fields in that
		// order.
		assertTrue(server.table("joins").toString().contains("\"activity_id\":\"802\",\"user_id\":\"1004\",\"phone\":\"13800000004\""));

		// Pausing and resuming is what the test relies on to refresh the button to 取消报名 and the
		// count to 1.
		controller.pause().resume();
		waitFor(() -> "取消报名".equals(text(screen, R.id.apply_btn)) && "1人报名了这个活动".equals(text(screen, R.id.tip)));
		// Tapping 取消报名 cancels straight away, with no dialog to confirm. The count then returns to
		// 0 and the join row is gone from the server.
		screen.findViewById(R.id.apply_btn).performClick();
		waitFor(() -> "我要报名".equals(text(screen, R.id.apply_btn)));
		assertEquals("0人报名了这个活动", text(screen, R.id.tip));
		assertFalse(server.table("joins").toString().contains("\"activity_id\":\"802\""));
	}

	@Test
	public void commentingSignedOutOpensLoginAndKeepsTheText() {
		// No user is saved in this test, so sending the comment sends the user to login.
		ReadMoveDetailActivity1 screen = detail("绘本故事会").get();
		screen.findViewById(R.id.tab2).performClick();
		screen.findViewById(R.id.input).performClick();
		CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, nextScreen(screen)).setup().get();
		((EditText) comment.findViewById(R.id.content_et)).setText("下次还来");
		comment.findViewById(R.id.right_tv).performClick();
		assertEquals(LoginActivity.class.getName(), className(nextScreen(comment)));
		assertEquals("下次还来", text(comment, R.id.content_et));
	}
}
