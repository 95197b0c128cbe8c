/*
 * Robolectric tests that drive the publishing flow of a reading activity through its screens and
 * then check both the screens and the server's tables. A user is saved with login before any
 * screen is built. Each form row opens a child screen for result, which child builds and back
 * answers. The two helpers share the field asked, so back must follow the child call whose request
 * it answers. The tests cover publishing a full form, deleting my activities by long press with
 * the empty-state buttons for two users, field validation and the certification prompt.
 */
package com.dravilio.yueya.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravilio.maplib.SearchPostionActivity;
import com.dravilio.yueya.AppTestBase;
import com.dravilio.yueya.R;
import com.dravilio.yueya.ui.main.MainActivity;
import com.dravilio.yueya.ui.movement.ReadMovementListActivity1;
import com.dravilio.yueya.ui.person.setting.AccountSafetyActivity;
import com.dravilio.yueya.ui.read.ChooseAddressActivity;
import com.dravilio.yueya.ui.read.ReadMoveDetailActivity1;
import com.dravilio.yueya.utils.RichEditText;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import dravilio.baselib.widget.pulltorefresh.PullToRefreshListView;

/** Publishing an activity from the personal centre, and managing my activities. */
@Config(shadows = PublishActivityTest.FoundGeocoder.class)
public class PublishActivityTest extends AppTestBase {

	/** Robolectric leaves Android's synchronous geocoding unanswered (it waits 60 s); here every name is found. */
	@Implements(Geocoder.class)
	public static class FoundGeocoder {
		/**
		 * Answers every geocoding lookup with one address, so the tests run offline. For the name
		 * 市民中心 it returns feature name 市民中心, address line 深圳市市民中心 and coordinates 114.05, 22.54.
		 * These are the values checked later as the address text and the saved longitude "114.05".
		 */
		@Implementation
		protected List<Address> getFromLocationName(String name, int max, double a, double b, double c, double d) {
			Address found = new Address(Locale.CHINA);
			found.setFeatureName(name);
			found.setAddressLine(0, "深圳市" + name);
			found.setLongitude(114.05);
			found.setLatitude(22.54);
			return Collections.singletonList(found);
		}
	}

	/**
	 * Holds the one for-result request that is waiting for an answer. child sets it and back
	 * replies to it; the gallery pick in the first test also sets it directly.
	 */
	private ShadowActivity.IntentForResult asked;

	@Test
	public void organiserPublishesActivityThatShowsInTheListAndInMine() throws Exception {
		login("1003", "4");
		LaunchActivity launch = fromPersonCentre(R.id.launch_activity, LaunchActivity.class);
		((EditText) launch.findViewById(R.id.activity_theme_ed)).setText("周末绘本会");
		RichEditText editor = launch.findViewById(R.id.editor);
		editor.setText("带孩子一起读绘本。");
		editor.setSelection(editor.length());
		launch.findViewById(R.id.select_img).performClick();
		// The gallery option starts a picker for result; the test takes that request and answers
		// it with a file Uri of a generated PNG. The editor's rich text then holds an img tag.
		ShadowDialog.getLatestDialog().findViewById(com.dravilio.baselib.R.id.fromGallery).performClick();
		asked = shadowOf(launch).getNextStartedActivityForResult();
		shadowOf(launch).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
		assertTrue(editor.getRichText().contains("<img src="));

		launch.findViewById(R.id.activites_time_ll).performClick();
		ActivityTimeActivity time = child(launch, ActivityTimeActivity.class);
		time.findViewById(R.id.activites_end__ll).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month 5 is June, which the preview later shows as
		// -06-01.
		date.updateDate(2031, 5, 1);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the queued main-thread work, so the chosen date is applied before the time screen's
		// confirm button is tapped.
		shadowOf(Looper.getMainLooper()).idle();
		time.findViewById(R.id.right_tv).performClick();
		back(launch, time);

		launch.findViewById(R.id.address_ed).performClick();
		ChooseAddressActivity place = child(launch, ChooseAddressActivity.class);
		place.findViewById(R.id.address_tv).performClick();
		// The city row opens a popup, and its ok accepts the region shown by default. The preview
		// later shows that region, 广东省 深圳市 福田区, in front of the typed detail.
		shadowOf(ac()).getLatestPopupWindow().getContentView().findViewById(R.id.ok).performClick();
		((EditText) place.findViewById(R.id.address_et)).setText("中心书城");
		place.findViewById(R.id.right_tv).performClick();
		back(launch, place);

		type(launch, R.id.sponsor_ll, "阅读推广中心");
		type(launch, R.id.phone_ll, "13800000003");
		type(launch, R.id.cost_ll, "20");
		// The link row is left empty, and the form still goes through to publishing below.
		type(launch, R.id.link_ll, "");

		launch.findViewById(R.id.next_btn).performClick();
		// The next button starts the preview with the form's data. Building the preview from that
		// intent lets the test read everything it shows, such as cost 20 as 20元/人.
		PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, nextScreen(launch)).setup().get();
		String shown = texts(preview);
		assertTrue(shown, shown.contains("周末绘本会") && shown.contains("带孩子一起读绘本") && shown.contains("2031-06-01")
				&& shown.contains("广东省 深圳市 福田区中心书城") && shown.contains("20元/人") && shown.contains("13800000003"));

		launch.findViewById(R.id.right_tv).performClick();
		// Publishing calls the server, and the launch screen finishes only after that; waitFor
		// polls until it does.
		waitFor(launch::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		// The newest row of the activities table is the one just saved. Its area 福田区 comes from
		// the picked region, and its longitude matches the geocoder shadow's 114.05.
		JsonObject saved = last("activities");
		assertEquals("周末绘本会", saved.get("title").getAsString());
		assertEquals("带孩子一起读绘本。", saved.get("intro").getAsString());
		assertEquals("福田区", saved.get("area").getAsString());
		assertEquals("114.05", saved.get("lon").getAsString());
		assertFalse(saved.get("pic_name").getAsString().isEmpty());

		ReadMovementListActivity1 list = open(ReadMovementListActivity1.class, null);
		waitFor(() -> texts(list).contains("周末绘本会"));
		MyActivityActivity mine = fromPersonCentre(R.id.my_activity, MyActivityActivity.class);
		waitFor(() -> texts(mine).contains("周末绘本会"));
	}

	@Test
	public void myActivitiesOpenOneDeleteMyOwnByLongPressAndEmptyStateButtons() {
		login("1003", "4");
		MyActivityActivity mine = fromPersonCentre(R.id.my_activity, MyActivityActivity.class);
		ListView rows = ((PullToRefreshListView) mine.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
		waitFor(() -> texts(mine).contains("暑期阅读营") && texts(mine).contains("绘本故事会"));
		// The first data row comes after the list's header views. The same view is used for the
		// tap here and the long press below.
		View first = rows.getChildAt(rows.getHeaderViewsCount());
		first.performClick();
		Intent detail = nextScreen(mine);
		assertEquals(ReadMoveDetailActivity1.class.getName(), className(detail));
		ReadMoveDetailActivity1 shown = Robolectric.buildActivity(ReadMoveDetailActivity1.class, detail).setup().get();
		waitFor(() -> texts(shown).contains("暑期阅读营") && texts(shown).contains("罗湖区少年宫"));

		first.performLongClick();
		ShadowDialog.getLatestDialog().findViewById(com.dravilio.baselib.R.id.ok).performClick();
		waitFor(() -> !texts(mine).contains("暑期阅读营"));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// Checks the server's store as well as the screen, so the row is really deleted and not
		// only hidden.
		assertFalse(server.table("activities").toString().contains("暑期阅读营"));
		// The list is laid out again after the first delete, so the row is read again from the
		// view.
		rows.getChildAt(rows.getHeaderViewsCount()).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(com.dravilio.baselib.R.id.ok).performClick();
		waitFor(() -> texts(mine).contains("还没有发布的活动哦"));
		mine.findViewById(com.dravilio.baselib.R.id.btn_action_1).performClick();
		assertEquals(LaunchActivity.class.getName(), className(nextScreen(mine)));

		// User 1004 has published nothing; that user's empty state shows a different text and
		// button target.
		login("1004", "2");
		MyActivityActivity none = open(MyActivityActivity.class, null);
		waitFor(() -> texts(none).contains("还没有参加的活动哦"));
		none.findViewById(com.dravilio.baselib.R.id.btn_action_1).performClick();
		assertEquals(ReadMovementListActivity1.class.getName(), className(nextScreen(none)));
	}

	@Test
	public void formRowsRefuseEmptyOrWrongValuesAndPlainUsersAreSentToCertification() {
		login("1002", "3");
		LaunchActivity launch = open(LaunchActivity.class, null);
		launch.findViewById(R.id.right_tv).performClick();
		assertEquals("请填写完整的活动发布信息", ShadowToast.getTextOfLatestToast());
		launch.findViewById(R.id.next_btn).performClick();
		assertEquals("请填写完整的活动发布信息", ShadowToast.getTextOfLatestToast());

		launch.findViewById(R.id.phone_ll).performClick();
		EditAdrIponeActivity phone = child(launch, EditAdrIponeActivity.class);
		EditText number = phone.findViewById(R.id.content_et);
		// The sixteen typed digits are cut to the first eleven, 13800000003, so the phone field
		// holds at most 11 characters.
		number.setText("1380000000312345");
		assertEquals("13800000003", number.getText().toString());

		launch.findViewById(R.id.address_ed).performClick();
		ChooseAddressActivity place = child(launch, ChooseAddressActivity.class);
		// Confirming with no city chosen is refused first. Once the popup's region is accepted, a
		// missing detail address is refused next.
		place.findViewById(R.id.right_tv).performClick();
		assertEquals("请选择有效的城市", ShadowToast.getTextOfLatestToast());
		place.findViewById(R.id.address_tv).performClick();
		shadowOf(ac()).getLatestPopupWindow().getContentView().findViewById(R.id.ok).performClick();
		place.findViewById(R.id.right_tv).performClick();
		assertEquals("请填写详细的地址", ShadowToast.getTextOfLatestToast());

		launch.findViewById(R.id.map_bt).performClick();
		SearchPostionActivity map = child(launch, SearchPostionActivity.class);
		map.findViewById(com.dravilio.maplib.R.id.search).performClick();
		assertEquals("请输入要搜索的地点", ShadowToast.getTextOfLatestToast());
		((EditText) map.findViewById(com.dravilio.maplib.R.id.search_et)).setText("市民中心");
		map.findViewById(com.dravilio.maplib.R.id.search).performClick();
		ListView places = map.findViewById(com.dravilio.maplib.R.id.listview);
		// Lays out the result rows, so the first one can be tapped. Without it the list has no
		// children to click.
		shadowOf(places).populateItems();
		shadowOf(places).performItemClick(0);
		back(launch, map);
		// The map screen's result fills the address row with the geocoder's address line, 深圳市
		// followed by the searched name.
		assertEquals("深圳市市民中心", ((TextView) launch.findViewById(R.id.address_ed)).getText().toString());

		login("1001", "2");
		ReadMovementListActivity1 list = open(ReadMovementListActivity1.class, null);
		list.findViewById(R.id.right2_ib).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// For user 1001, the list's publish button opens a dialog instead of the form. Its confirm
		// button leads to the account safety screen.
		assertEquals("马上去认证", ((TextView) dialog.findViewById(com.dravilio.baselib.R.id.confirm_bt)).getText().toString());
		dialog.findViewById(com.dravilio.baselib.R.id.confirm_bt).performClick();
		assertEquals(AccountSafetyActivity.class.getName(), className(nextScreen(list)));
	}

	/**
	 * Stores the id and identity as strings through the app's saveUserInfo, replacing the saved
	 * user. A test can switch user partway through.
	 */
	private static void login(String id, String identity) {
		Map<String, String> user = new HashMap<>();
		user.put("user_id", id);
		user.put("identity", identity);
		ac().saveUserInfo(user);
	}

	/** Opens the personal centre tab and taps one of its rows; the screen it opens. */
	private static <T extends Activity> T fromPersonCentre(int row, Class<T> screen) {
		MainActivity main = open(MainActivity.class, null);
		main.findViewById(R.id.tab_3).performClick();
		// The tab's rows can appear after the tap, so the test waits until the row exists and is
		// visible before clicking it.
		waitFor(() -> main.findViewById(row) != null && main.findViewById(row).isShown());
		main.findViewById(row).performClick();
		Intent next = nextScreen(main);
		assertEquals(screen.getName(), className(next));
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/**
	 * Takes the next for-result request the parent started and checks its target. It then builds
	 * that screen through create, start and resume. If the parent started nothing,
	 * getNextStartedActivityForResult returns null and this line fails.
	 */
	private <T extends Activity> T child(Activity parent, Class<T> screen) {
		asked = shadowOf(parent).getNextStartedActivityForResult();
		assertEquals(screen.getName(), className(asked.intent));
		return Robolectric.buildActivity(screen, asked.intent).setup().get();
	}

	/**
	 * The child must already be finishing, which means it has set its result. That code and intent
	 * are then delivered to the parent as the answer to asked, so the parent's result handling
	 * runs right away.
	 */
	private void back(Activity parent, Activity child) {
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(asked.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** A text row: opens EditAdrIponeActivity, types the text and taps 完成. */
	private void type(Activity launch, int row, String text) {
		launch.findViewById(row).performClick();
		EditAdrIponeActivity edit = child(launch, EditAdrIponeActivity.class);
		((EditText) edit.findViewById(R.id.content_et)).setText(text);
		edit.findViewById(R.id.right_tv).performClick();
		back(launch, edit);
	}

	/**
	 * Returns the last element of the named table. On an empty table the index is -1 and get
	 * throws.
	 */
	private JsonObject last(String table) {
		return server.table(table).get(server.table(table).size() - 1).getAsJsonObject();
	}

	/**
	 * Writes a 40 by 30 PNG at full quality into the app's cache dir, overwriting any earlier one,
	 * for the gallery answer.
	 */
	private static File photo() throws Exception {
		File f = new File(ac().getCacheDir(), "act_photo.png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}
}
