/*
 * Tests the personal-centre tab, profile editing, settings, feedback and the lecturer and
 * organisation certification forms against the test server. personCentre builds MainActivity
 * through a kept controller, so tests can pause and resume it and then wait for refreshed text.
 * The helpers next, back and photo answer the for-result requests that the real system would
 * answer. Each test logs a user in with logInAs first, because the screens depend on that user's
 * row and identity. Results are checked in screen text and in the users, rels, advices and
 * identifications tables.
 */
package com.dravilio.yueya.ui.person;

import static com.dravilio.login.view.LoginTest.follow;
import static com.dravilio.login.view.LoginTest.logInAs;
import static com.dravilio.login.view.LoginTest.type;
import static com.dravilio.login.view.LoginTest.user;
import static com.dravilio.yueya.ui.books.BooksTest.list;
import static com.dravilio.yueya.ui.books.BooksTest.more;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravilio.login.view.ChooseBabyPeopertyActivity;
import com.dravilio.login.view.ChooseSexActivity;
import com.dravilio.login.view.EditPersonInfoActivity;
import com.dravilio.login.view.LoginActivity;
import com.dravilio.yueya.AppTestBase;
import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.MyAdvicesBean;
import com.dravilio.yueya.ui.main.MainActivity;
import com.dravilio.yueya.ui.person.setting.AboutUsActivity;
import com.dravilio.yueya.ui.person.setting.AccountSafetyActivity;
import com.dravilio.yueya.ui.person.setting.FeedBackListActivity;
import com.dravilio.yueya.ui.person.setting.FeedbackActivity;
import com.dravilio.yueya.ui.person.setting.LecturerOneActivity;
import com.dravilio.yueya.ui.person.setting.LecturerTwoAcitivity;
import com.dravilio.yueya.ui.person.setting.OrganizationOneActivity;
import com.baidu.android.pushservice.PushManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The personal centre, the profile, the settings, certification and feedback. */
public class PersonTest extends AppTestBase {
	/**
	 * Set by personCentre. Tests use it to pause and resume the main screen and to read which
	 * screen a tap started.
	 */
	private ActivityController<MainActivity> ctl;

	/** 个人中心 tab of the main screen; returns its view. */
	private View personCentre() {
		// Each call builds a new MainActivity and replaces ctl. The returned view is the fragment
		// in fl_content, so lookups on it find personal-centre entries.
		ctl = Robolectric.buildActivity(MainActivity.class).setup();
		ctl.get().findViewById(R.id.tab_3).performClick();
		settle();
		return ctl.get().getSupportFragmentManager().findFragmentById(R.id.fl_content).getView();
	}

	/**
	 * Seeds three follow rows for user 1002, one poster and two topics. my_attention_tv is
	 * expected to read 2, so only the sub_topic rows count. Each entry must then be visible for a
	 * lecturer and start its own screen.
	 */
	@Test
	public void personCentreShowsTheUserAndOpensEachEntry() {
		logInAs(server, "1002"); // a lecturer, identity "3"
		String[][] follows = { { "sub_poster", "1003" }, { "sub_topic", "601" }, { "sub_topic", "602" } };
		for (String[] f : follows) {
			server.table("rels").add(JsonParser.parseString("{\"kind\":\"" + f[0] + "\",\"target\":\"" + f[1] + "\",\"user_id\":\"1002\"}"));
		}
		View person = personCentre();
		waitFor(() -> texts(ctl.get()).contains("王老师"));
		assertEquals("2", ((TextView) person.findViewById(R.id.my_attention_tv)).getText().toString()); // the topics followed
		assertTrue(texts(ctl.get()).contains("公益阅读讲师"));
		assertEquals(View.VISIBLE, person.findViewById(R.id.vip).getVisibility());
		// entries and screens are parallel arrays matched by index, 13 each, so a new entry must
		// go into both at the same position.
		int[] entries = { R.id.friend_ll, R.id.my_attention_ll, R.id.news_manage_ll, R.id.my_collect_ll, R.id.theme_manage_tv,
				R.id.my_yueya_page, R.id.launch_activity, R.id.my_activity, R.id.grow_up_record, R.id.my_paste, R.id.integral,
				R.id.info, R.id.right_ib };
		Class<?>[] screens = { MyFriendActivity.class, MyAttentionActivity.class, MessageManageActivity.class, MyCollectActivity.class,
				ThemeManageActivity.class, MyYueYaPageActivity.class, LaunchActivity.class, MyActivityActivity.class,
				MyGrowUpRecordActivity.class, MyPasteActivity.class, IntegralActivity.class, PersonInfoActivity.class, SettingActivity.class };
		for (int i = 0; i < entries.length; i++) {
			assertEquals(View.VISIBLE, person.findViewById(entries[i]).getVisibility());
			person.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), className(nextScreen(ctl.get())));
		}
		// Builds the follows screen for real to check that both followed topics' titles load.
		person.findViewById(R.id.my_attention_ll).performClick();
		MyAttentionActivity topics = Robolectric.buildActivity(MyAttentionActivity.class, nextScreen(ctl.get())).setup().get();
		waitFor(() -> texts(topics).contains("每周绘本推荐") && texts(topics).contains("共读打卡"));
	}

	/**
	 * Logged out, a protected entry and the no_login banner both lead to LoginActivity. After
	 * logging in as an organisation, pause then resume reloads the tab. my_yueya_page,
	 * grow_up_record and theme_manage_tv are then gone, while launch_activity stays visible.
	 */
	@Test
	public void personCentreMenusFollowIdentityAndOpenLoginWhenLoggedOut() {
		View person = personCentre();
		assertEquals(View.VISIBLE, person.findViewById(R.id.no_login).getVisibility());
		person.findViewById(R.id.my_collect_ll).performClick();
		assertEquals(LoginActivity.class.getName(), className(nextScreen(ctl.get())));
		person.findViewById(R.id.no_login).performClick();
		assertEquals(LoginActivity.class.getName(), className(nextScreen(ctl.get())));
		logInAs(server, "1003"); // an organisation, identity "4"
		ctl.pause().resume();
		waitFor(() -> texts(ctl.get()).contains("阅读推广中心"));
		assertEquals(View.GONE, person.findViewById(R.id.my_yueya_page).getVisibility());
		assertEquals(View.GONE, person.findViewById(R.id.grow_up_record).getVisibility());
		assertEquals(View.GONE, person.findViewById(R.id.theme_manage_tv).getVisibility());
		assertEquals(View.VISIBLE, person.findViewById(R.id.launch_activity).getVisibility());
	}

	/**
	 * Edits each profile field on its own screen and returns each result by hand with back; the
	 * birthday is set through a DatePickerDialog. ctl is paused before leaving, so resuming it at
	 * the end reloads the tab with the new nickname.
	 */
	@Test
	public void editTheProfileFieldByFieldAndSeeItOnReturn() {
		logInAs(server, "1001");
		View person = personCentre();
		waitFor(() -> texts(ctl.get()).contains("小芽妈妈"));
		ctl.pause();
		person.findViewById(R.id.info).performClick();
		PersonInfoActivity info = follow(ctl.get(), PersonInfoActivity.class);
		assertTrue(texts(info).contains("白雪公主"));

		info.findViewById(R.id.name_ll).performClick();
		EditPersonInfoActivity edit = next(info, EditPersonInfoActivity.class);
		type(edit, R.id.content_et, "芽芽妈");
		edit.findViewById(R.id.right_tv).performClick();
		back(info, edit);
		info.findViewById(R.id.baby_name_ll).performClick();
		edit = next(info, EditPersonInfoActivity.class);
		type(edit, R.id.content_et, "芽芽");
		edit.findViewById(R.id.right_tv).performClick();
		back(info, edit);
		info.findViewById(R.id.signature_ll).performClick();
		edit = next(info, EditPersonInfoActivity.class);
		type(edit, R.id.content_et, "一起读书");
		edit.findViewById(R.id.right_tv).performClick();
		back(info, edit);
		info.findViewById(R.id.sex_ll).performClick();
		ChooseSexActivity sex = next(info, ChooseSexActivity.class);
		sex.findViewById(R.id.sex_man).performClick();
		back(info, sex);
		info.findViewById(R.id.baby_property_ll).performClick();
		ChooseBabyPeopertyActivity property = next(info, ChooseBabyPeopertyActivity.class);
		property.findViewById(R.id.property_man).performClick();
		back(info, property);
		info.findViewById(R.id.baby_birthday_ll).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so index 2 is stored as month 3, without zero padding.
		date.updateDate(2022, 2, 3);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "2022-3-3".equals(user(server, "1001").get("baby_birthday").getAsString()));

		String shown = texts(info);
		// sex_man is shown as 男 and property_man as 青蛙王子, while both store 1 in the user row.
		for (String s : new String[] { "芽芽妈", "芽芽", "一起读书", "男", "青蛙王子", "2022-3-3" }) {
			assertTrue(s, shown.contains(s));
		}
		assertEquals("芽芽妈", user(server, "1001").get("nickname").getAsString());
		assertEquals("芽芽", user(server, "1001").get("baby_name").getAsString());
		assertEquals("一起读书", user(server, "1001").get("sign").getAsString());
		assertEquals("1", user(server, "1001").get("sex").getAsString());
		assertEquals("1", user(server, "1001").get("baby_sex").getAsString());
		info.finish();
		ctl.resume();
		waitFor(() -> texts(ctl.get()).contains("芽芽妈"));
	}

	/**
	 * The avatar pick must move the app's head_pic property off the seeded file name and make it
	 * equal the user row's head_pic on the server.
	 */
	@Test
	public void changeTheAvatarWithAnAlbumPhoto() throws Exception {
		logInAs(server, "1001");
		View person = personCentre();
		waitFor(() -> texts(ctl.get()).contains("小芽妈妈"));
		person.findViewById(R.id.info).performClick();
		PersonInfoActivity info = follow(ctl.get(), PersonInfoActivity.class);
		info.findViewById(R.id.head_ll).performClick();
		photo(info);
		waitFor(() -> !"head_1001.jpg".equals(ac().getProperty("head_pic")));
		assertEquals(user(server, "1001").get("head_pic").getAsString(), ac().getProperty("head_pic"));
	}

	/**
	 * Turning push off sets isClosePush, disables PushManager and stores receive_status 2.
	 * Clearing the cache after the dialog empties the label and deletes the file, and a second
	 * clear only toasts. Feedback refuses empty content, and the sent text then appears in the
	 * feedback list.
	 */
	@Test
	public void settingsPushCacheAboutAndFeedback() throws Exception {
		logInAs(server, "1001");
		// A 4096-byte file in the cache dir makes the settings cache label start at 4 kB.
		new FileOutputStream(new File(ac().getCacheDir(), "old.tmp")).write(new byte[4096]);
		View person = personCentre();
		person.findViewById(R.id.right_ib).performClick();
		SettingActivity setting = follow(ctl.get(), SettingActivity.class);
		TextView cache = (TextView) setting.findViewById(R.id.cache);
		// Any other cached files only add to the decimals, as long as the total stays below 5 kB.
		assertTrue(cache.getText().toString(), cache.getText().toString().matches("4\\.\\d+ kB"));

		setting.findViewById(R.id.isReceive).performClick();
		assertTrue(ac().isClosePush);
		assertFalse(PushManager.isPushEnabled(ac()));
		waitFor(() -> "2".equals(user(server, "1001").get("receive_status").getAsString()));

		setting.findViewById(R.id.clear_cache).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		settle();
		assertEquals("", cache.getText().toString());
		assertFalse(new File(ac().getCacheDir(), "old.tmp").exists());
		setting.findViewById(R.id.clear_cache).performClick();
		assertEquals("已经清除过", ShadowToast.getTextOfLatestToast());

		// about_us must be set before the tap, since the WebView's URL is checked right after the
		// page opens.
		waitFor(() -> ac().about_us != null);
		setting.findViewById(R.id.about_us).performClick();
		AboutUsActivity about = follow(setting, AboutUsActivity.class);
		WebView web = (WebView) about.findViewById(R.id.webView);
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/YueyaApp/page/about_us"));

		setting.findViewById(R.id.suggest_feedback).performClick();
		FeedbackActivity feedback = follow(setting, FeedbackActivity.class);
		feedback.findViewById(R.id.right_tv).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.content_et, "希望多些绘本");
		feedback.findViewById(R.id.right_tv).performClick();
		waitFor(feedback::isFinishing);
		setting.findViewById(R.id.feedback_tv).performClick();
		FeedBackListActivity list = follow(setting, FeedBackListActivity.class);
		waitFor(() -> texts(list).contains("希望多些绘本"));
	}

	/**
	 * Seeds advices 10 to 24, fifteen rows, on top of one already on the server. The first page
	 * holds 15 rows plus the load-more footer, a count of 16. One more load adds the last advice,
	 * for 17. Position 0 is the highest-numbered seeded advice, and position 15 the pre-existing
	 * one.
	 */
	@Test
	public void feedbackListLoadsAdvicesPastTheFifteenthOnce() {
		logInAs(server, "1001");
		for (int i = 10; i < 25; i++) {
			server.table("advices").add(JsonParser.parseString("{\"advice_id\":\"19" + i + "\",\"user_id\":\"1001\",\"content\":\"建议" + i
					+ "\",\"replyContent\":\"\",\"time\":\"2024-03-" + i + " 08:00:00\"}"));
		}
		FeedBackListActivity feedback = open(FeedBackListActivity.class, null);
		ListView rows = list(feedback);
		waitFor(() -> rows.getAdapter().getCount() == 15 + 1);
		// Position 15 lies past the 15 loaded rows, so getView there gives the footer whose hint
		// is checked.
		View foot = rows.getAdapter().getView(15, null, rows);
		assertEquals("点击加载更多", ((TextView) foot.findViewById(R.id.pull_to_load_footer_hint_textview)).getText().toString());
		more(feedback);
		waitFor(() -> rows.getAdapter().getCount() == 16 + 1);
		assertEquals("建议24", ((MyAdvicesBean.Content) rows.getAdapter().getItem(0)).getContent());
		assertEquals("希望增加更多儿歌。", ((MyAdvicesBean.Content) rows.getAdapter().getItem(15)).getContent());
	}

	/**
	 * Step one refuses an empty name, then a 4-digit id number, and accepts an 18-character one.
	 * Step two needs a photo before submitting. After that the user's identity is 3 and the last
	 * identifications row holds the id number.
	 */
	@Test
	public void lecturerCertificationChecksItsFieldsAndSubmitsThePhoto() throws Exception {
		logInAs(server, "1001");
		AccountSafetyActivity safety = certification();
		safety.findViewById(R.id.lecturer_tv).performClick();
		LecturerOneActivity one = follow(safety, LecturerOneActivity.class);
		one.findViewById(R.id.next_btn).performClick();
		assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
		type(one, R.id.name, "李芳");
		type(one, R.id.ids, "1234");
		one.findViewById(R.id.next_btn).performClick();
		assertEquals("身份证号码格式不对", ShadowToast.getTextOfLatestToast());
		type(one, R.id.ids, "440301199001011234");
		one.findViewById(R.id.next_btn).performClick();
		LecturerTwoAcitivity two = follow(one, LecturerTwoAcitivity.class);
		two.findViewById(R.id.next_btn).performClick();
		assertEquals("请选择需要认证的身份证", ShadowToast.getTextOfLatestToast());
		two.findViewById(R.id.camera).performClick();
		photo(two);
		two.findViewById(R.id.next_btn).performClick();
		waitFor(two::isFinishing);
		assertEquals("3", user(server, "1001").get("identity").getAsString());
		assertEquals("440301199001011234", identification().get("idcard_no").getAsString());
	}

	/**
	 * Same two steps with contact and phone checks: a 5-digit phone is refused and an 11-digit one
	 * accepted. LecturerTwoAcitivity is reused with licence wording, and submitting stores
	 * identity 4 and the org name.
	 */
	@Test
	public void organisationCertificationChecksItsFieldsAndSubmitsThePhoto() throws Exception {
		logInAs(server, "1001");
		AccountSafetyActivity safety = certification();
		safety.findViewById(R.id.organization_tv).performClick();
		OrganizationOneActivity one = follow(safety, OrganizationOneActivity.class);
		type(one, R.id.organization_et, "阳光绘本馆");
		one.findViewById(R.id.next_btn).performClick();
		assertEquals("联系人不能为空", ShadowToast.getTextOfLatestToast());
		type(one, R.id.linkman_et, "陈明");
		type(one, R.id.phone_et, "12345");
		one.findViewById(R.id.next_btn).performClick();
		assertEquals("电话号码格式不对", ShadowToast.getTextOfLatestToast());
		type(one, R.id.phone_et, "13712345678");
		one.findViewById(R.id.next_btn).performClick();
		LecturerTwoAcitivity two = follow(one, LecturerTwoAcitivity.class);
		assertTrue(texts(two).contains("营业执照上传"));
		two.findViewById(R.id.camera).performClick();
		photo(two);
		two.findViewById(R.id.next_btn).performClick();
		waitFor(two::isFinishing);
		assertEquals("4", user(server, "1001").get("identity").getAsString());
		assertEquals("阳光绘本馆", identification().get("org_name").getAsString());
	}

	/** 设置 → 账号认证 (shown to identity "2" only). */
	private AccountSafetyActivity certification() {
		// Opens settings directly rather than through the tab, and checks that the lecturer option
		// is listed before a test taps into it.
		SettingActivity setting = open(SettingActivity.class, null);
		setting.findViewById(R.id.account_attestation).performClick();
		AccountSafetyActivity safety = follow(setting, AccountSafetyActivity.class);
		assertTrue(texts(safety).contains("公益讲师认证"));
		return safety;
	}

	private com.google.gson.JsonObject identification() {
		// Treats the last identifications row as the one just submitted. A non-empty pic_name
		// shows the photo reached the server.
		JsonElement last = server.table("identifications").get(server.table("identifications").size() - 1);
		assertNotEquals("", last.getAsJsonObject().get("pic_name").getAsString());
		return last.getAsJsonObject();
	}

	/** In the picture chooser: 从相册选择 hands back a picture, then the cropper its square. */
	private static void photo(Activity screen) throws Exception {
		// Answers the two requests the app makes. The first is ACTION_PICK, answered with a file
		// Uri to a PNG in the cache dir. The second is a crop, whose EXTRA_OUTPUT file is written
		// before reporting RESULT_OK with no data. The picture-chooser dialog must already be the
		// latest dialog, so callers tap the head or camera entry first.
		ShadowDialog.getLatestDialog().findViewById(R.id.fromGallery).performClick();
		IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
		File picked = new File(screen.getCacheDir(), "album.png");
		png(picked);
		shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		asked = shadowOf(screen).getNextStartedActivityForResult();
		png(new File(((Uri) asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, null);
	}

	private static void png(File file) throws Exception {
		try (FileOutputStream o = new FileOutputStream(file)) {
			// Writes a real 40 by 40 PNG, so the file is a decodable image rather than raw bytes.
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
		}
	}

	/** The screen that from opened for a result. */
	private static <T extends Activity> T next(Activity from, Class<T> cls) {
		// peek leaves the request queued, so back can later take the same request with
		// getNextStartedActivityForResult and answer it.
		IntentForResult asked = shadowOf(from).peekNextStartedActivityForResult();
		assertEquals(cls.getName(), className(asked.intent));
		return Robolectric.buildActivity(cls, asked.intent).setup().get();
	}

	/** Waits until the screen opened for a result closes, and hands its result back. */
	private static void back(Activity from, Activity opened) {
		// Answers the request next taken from from's queue with the opened screen's result. Each
		// back must follow its next in the same order.
		waitFor(opened::isFinishing);
		IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
		shadowOf(from).receiveResult(asked.intent, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
	}
}
