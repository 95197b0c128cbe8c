/*
 * Walks the reservation flows from the app's screens to the server's tables. fillForm logs in,
 * opens the form from the main topbar and fills every field. For each picker, child() builds the
 * screen the parent started for a result, and back() delivers that screen's result to the parent.
 * The asked and form fields carry this state between helpers: back() answers the latest child()
 * call, and form lets a test destroy the first form. Assertions compare server rows with what
 * screens show, including codes that ZXing decodes from the drawn bitmaps.
 */
package com.dravilio.yueya.ui.appointment;

import static com.dravilio.login.view.LoginTest.logInAs;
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
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravilio.login.view.ChooseSexActivity;
import com.dravilio.maplib.AppointmentAddressActicity01;
import com.dravilio.maplib.MyPostionActivity;
import com.dravilio.yueya.AppTestBase;
import com.dravilio.yueya.R;
import com.dravilio.yueya.ui.main.MainActivity;
import com.dravilio.yueya.ui.person.BabyNumberActivity;
import com.dravilio.yueya.ui.person.MyYueYaPageActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Collections;

import dravilio.baselib.common.WebViewActivity;
import dravilio.baselib.widget.pulltorefresh.PullToRefreshListView;

/** Reading-pack reservations: the form, the result with its codes, and managing my reservations. */
public class ReservationTest extends AppTestBase {

	/**
	 * Birthdays are set relative to the current year, so YEAR - 1 lands in the 0-3 range the form
	 * reports and YEAR - 10 falls outside it, whatever year the tests run.
	 */
	private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);
	/**
	 * The last request child() found; back() reuses its intent as the request when it hands the
	 * child's result to the parent.
	 */
	private ShadowActivity.IntentForResult asked;
	/**
	 * Controller of the form from the latest fillForm call, kept so a test can run it through
	 * pause, stop and destroy.
	 */
	private ActivityController<AppointmentApplyActivity> form;

	@Test
	public void parentReservesPackThroughTheForm() {
		AppointmentApplyActivity apply = fillForm(YEAR - 1);
		apply.findViewById(R.id.time).performClick();
		AppointmentTimeActivity time = child(apply, AppointmentTimeActivity.class);
		ListView days = time.findViewById(R.id.type_listview);
		// Day rows appear only after the server answers; waiting for more than two makes
		// getChildAt(2) safe.
		waitFor(() -> days.getChildCount() > 2);
		days.getChildAt(2).findViewById(R.id.type_name).performClick();
		time.findViewById(R.id.address_edit_tv).performClick();
		// Changing the place from the time screen opens the address picker with the age group the
		// form worked out, "1" for a baby born last year.
		AppointmentAddressActicity01 other = child(time, AppointmentAddressActicity01.class);
		assertEquals("1", other.getIntent().getStringExtra("age_type_key"));
		waitFor(() -> texts(other).contains("福田区妇幼保健院"));
		row(other, 0).performClick();
		other.findViewById(com.dravilio.maplib.R.id.sure_btn).performClick();
		back(time, other);
		// After the new place is chosen, the time screen reloads its slots; 09:00-12:00 marks that
		// the new place's slots have arrived.
		waitFor(() -> texts(time).contains("09:00-12:00"));
		row(time, 0).performClick();
		// the new place's days start again from its first, whose slots are the ones shown; the form keeps its own time
		assertEquals(((TextView) days.getChildAt(0).findViewById(R.id.type_name)).getText().toString(), shadowOf(time).getResultIntent().getStringExtra("dataStr"));
		// The help and terms links depend on plan_link and service_term_url being loaded into
		// AppContext in the background, so the taps wait for both.
		waitFor(() -> ac().plan_link != null && ac().service_term_url != null);
		apply.findViewById(R.id.plan_help).performClick();
		AppointmentPlanActivity plan = Robolectric.buildActivity(AppointmentPlanActivity.class, nextScreen(apply)).setup().get();
		// Only the suffix is compared because the base address contains the server's random port.
		assertTrue(shadowOf((WebView) plan.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("page/plan_link"));
		apply.findViewById(R.id.get_xieyi).performClick();
		Intent terms = nextScreen(apply);
		assertEquals(WebViewActivity.class.getName(), className(terms));
		assertTrue(terms.getStringExtra("url").endsWith("page/service_term"));

		// The first reservations row is the submitted form. Sex "2" and parent_type "2" are the
		// values the girl and mother choices in fillForm produced, and place_id "902" is the
		// library picked there.
		AppointmentResultActivity result = submit(apply);
		JsonObject saved = server.table("reservations").get(0).getAsJsonObject();
		assertEquals("小芽", saved.get("baby_name").getAsString());
		assertEquals("2", saved.get("baby_sex").getAsString());
		assertEquals("2", saved.get("parent_type").getAsString());
		assertEquals("902", saved.get("place_id").getAsString());
		assertEquals("1", saved.get("age_type_key").getAsString());
		assertTrue(texts(result).contains("您是第1位预约成功的小芽"));

		// The first form is destroyed before a fresh one is opened. The fresh form then shows the
		// saved answers (girl, born 12 May last year) instead of the 男 default that fillForm
		// asserted.
		form.pause().stop().destroy();
		MainActivity main = open(MainActivity.class, null);
		((View) main.findViewById(R.id.topbar)).findViewById(R.id.right_tv).performClick();
		AppointmentApplyActivity again = Robolectric.buildActivity(AppointmentApplyActivity.class, nextScreen(main)).setup().get();
		assertEquals("女", text(again, R.id.sex_et));
		assertEquals(YEAR - 1 + "-05-12", text(again, R.id.baby_birthday_tv));
		assertEquals("您预约的是0-3岁的阅芽包", text(again, R.id.age_error_tv));
	}

	@Test
	public void changingThePlaceAfterPickingATimeAsksForTheTimeAgain() {
		AppointmentApplyActivity apply = fillForm(YEAR - 1);
		apply.findViewById(R.id.address_edit_tv).performClick();
		AppointmentAddressActicity01 place = child(apply, AppointmentAddressActicity01.class);
		waitFor(() -> texts(place).contains("福田区妇幼保健院"));
		row(place, 0).performClick();
		place.findViewById(com.dravilio.maplib.R.id.sure_btn).performClick();
		back(apply, place);
		// Choosing a place again clears the time picked before, so submission stops at the
		// empty-time check and nothing is saved.
		assertEquals("", text(apply, R.id.time));
		type(apply, R.id.code, sentCode(apply));
		apply.findViewById(R.id.applay).performClick();
		assertEquals("领取时间不能为空", ShadowToast.getTextOfLatestToast());
		// settle() gives any stray request time to reach the server before the test checks that
		// the table is still empty.
		settle();
		assertEquals(0, server.table("reservations").size());
	}

	@Test
	public void resultSharesAndShowsTheIssuedCodesDrawn() throws Exception {
		AppointmentResultActivity result = submit(fillForm(YEAR - 1));
		result.findViewById(R.id.share_bt).performClick();
		// Sharing only opens a dialog here; no platform is chosen.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		result.findViewById(R.id.query_code).performClick();
		MyAppointmentCodeActivity codes = Robolectric.buildActivity(MyAppointmentCodeActivity.class, nextScreen(result)).setup().get();
		JsonObject saved = server.table("reservations").get(0).getAsJsonObject();
		// The codes screen sets its QR and bar codes as bitmap backgrounds once data arrives, and
		// decode() can only read them after that.
		waitFor(() -> codes.findViewById(R.id.two_code).getBackground() instanceof BitmapDrawable);
		assertEquals(saved.get("qr_code").getAsString(), decode(codes.findViewById(R.id.two_code)));
		assertEquals(saved.get("bar_code").getAsString(), decode(codes.findViewById(R.id.bar_code)));
		assertTrue(texts(codes).contains(saved.get("reservation_code").getAsString()));
	}

	@Test
	public void myReservationsEditSeeCodeMapAndCancel() throws Exception {
		submit(fillForm(YEAR - 1));
		MainActivity main = open(MainActivity.class, null);
		main.findViewById(R.id.tab_3).performClick();
		waitFor(() -> main.findViewById(R.id.my_yueya_page) != null && main.findViewById(R.id.my_yueya_page).isShown());
		main.findViewById(R.id.my_yueya_page).performClick();
		MyYueYaPageActivity mine = Robolectric.buildActivity(MyYueYaPageActivity.class, nextScreen(main)).setup().get();
		waitFor(() -> texts(mine).contains("南山区图书馆") && texts(mine).contains("未领取"));
		String id = server.table("reservations").get(0).getAsJsonObject().get("reservation_id").getAsString();

		mine.findViewById(R.id.see_code).performClick();
		Intent see = nextScreen(mine);
		assertEquals(id, see.getStringExtra("reservation_id"));
		// Clears the reservation_code that submit left in AppContext, so the codes screen is
		// exercised with just the see-code intent.
		ac().reservation_code = null;
		MyAppointmentCodeActivity codes = Robolectric.buildActivity(MyAppointmentCodeActivity.class, see).setup().get();
		waitFor(() -> codes.findViewById(R.id.two_code).getBackground() instanceof BitmapDrawable);
		// This reservation's QR content is only known by its YUEYA- prefix here.
		assertTrue(decode(codes.findViewById(R.id.two_code)).startsWith("YUEYA-"));
		mine.findViewById(R.id.go_map).performClick();
		MyPostionActivity map = Robolectric.buildActivity(MyPostionActivity.class, nextScreen(mine)).setup().get();
		assertTrue(texts(map).contains("南山区南山大道2093号"));
		mine.findViewById(R.id.phone).performClick();
		assertEquals(Intent.ACTION_DIAL, nextScreen(mine).getAction());

		mine.findViewById(R.id.edit).performClick();
		EditAppointmentApplyActivity edit = Robolectric.buildActivity(EditAppointmentApplyActivity.class, nextScreen(mine)).setup().get();
		EditText babyName = edit.findViewById(R.id.baby_name);
		// The edit screen fills its fields from the server, so typing before the stored name
		// appears could be overwritten by the load.
		waitFor(() -> "小芽".equals(babyName.getText().toString()));
		babyName.setText("小芽儿");
		((EditText) edit.findViewById(R.id.code)).setText(sentCode(edit));
		edit.findViewById(R.id.applay).performClick();
		waitFor(edit::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		JsonObject saved = server.table("reservations").get(0).getAsJsonObject();
		assertEquals("小芽儿", saved.get("baby_name").getAsString());
		// place_id is unchanged, so editing the name kept the place chosen earlier.
		assertEquals("902", saved.get("place_id").getAsString());

		mine.findViewById(R.id.cancel_tv).performClick();
		// Cancelling asks for confirmation, and only the dialog's ok button sends the request; the
		// row then reads 已取消 and the server's status becomes "4".
		ShadowDialog.getLatestDialog().findViewById(com.dravilio.baselib.R.id.ok).performClick();
		waitFor(() -> texts(mine).contains("已取消"));
		assertEquals("4", server.table("reservations").get(0).getAsJsonObject().get("status").getAsString());
	}

	@Test
	public void formRefusesEmptyOrWrongFieldsAndTheServerRefusesBadCodeAndBirthday() {
		// User 1003's main screen lacks the 预约 text, while the form below opens for 1001.
		logInAs(server, "1003");
		MainActivity organiser = open(MainActivity.class, null);
		assertFalse(texts(organiser).contains("预约"));

		logInAs(server, "1001");
		AppointmentApplyActivity apply = open(AppointmentApplyActivity.class, null);
		assertEquals("", text(apply, R.id.baby_birthday_tv));
		assertEquals("您还未选择宝宝生日！", text(apply, R.id.age_error_tv));
		// Each tap reports only the first failing check, so the fields are filled one at a time:
		// an empty parent name, then a ten-digit ID number, then a five-digit phone.
		apply.findViewById(R.id.applay).performClick();
		assertEquals("父母名称不能为空", ShadowToast.getTextOfLatestToast());
		type(apply, R.id.parent_name, "李小芽");
		type(apply, R.id.identity_no, "4403011990");
		apply.findViewById(R.id.applay).performClick();
		assertEquals("身份证格式不对", ShadowToast.getTextOfLatestToast());
		type(apply, R.id.phone, "12345");
		apply.findViewById(R.id.get_code).performClick();
		assertEquals(apply.getString(R.string.hint_phone_error), ShadowToast.getTextOfLatestToast());
		// The time and birth-certificate pickers refuse to open until place and birthday are set,
		// respectively.
		apply.findViewById(R.id.time).performClick();
		assertEquals("预约领取点不能为空", ShadowToast.getTextOfLatestToast());
		apply.findViewById(R.id.baby_number).performClick();
		assertEquals("宝宝生日不能为空", ShadowToast.getTextOfLatestToast());

		type(apply, R.id.identity_no, "440301199001011234");
		type(apply, R.id.phone, "13800000001");
		type(apply, R.id.baby_name, "小芽");
		// A baby born ten years ago fails the form's own age check, which blocks submission before
		// any request.
		birthday(apply, YEAR - 10);
		waitFor(() -> "不在领取年龄范围内".equals(text(apply, R.id.age_error_tv)));
		apply.findViewById(R.id.applay).performClick();
		assertEquals("不在领取年龄范围内", ShadowToast.getTextOfLatestToast());
		apply.findViewById(R.id.baby_number).performClick();
		BabyNumberActivity number = child(apply, BabyNumberActivity.class);
		number.findViewById(R.id.right_tv).performClick();
		assertEquals("宝宝出生证编号不能为空", ShadowToast.getTextOfLatestToast());
		type(number, R.id.content_et, "123");
		number.findViewById(R.id.right_tv).performClick();
		assertEquals("宝宝出生证编号格式不对", ShadowToast.getTextOfLatestToast());
		// R123456789 passes the format check. error_tv then shows a refusal on age, because the
		// birthday is still out of range.
		type(number, R.id.content_et, "R123456789");
		number.findViewById(R.id.right_tv).performClick();
		back(apply, number);
		waitFor(() -> "宝宝年龄不符合领取条件".equals(text(apply, R.id.error_tv)));
		apply.findViewById(R.id.address_edit_tv).performClick();
		AppointmentAddressActicity01 place = child(apply, AppointmentAddressActicity01.class);
		// Confirming the place picker without selecting a row is refused.
		place.findViewById(com.dravilio.maplib.R.id.sure_btn).performClick();
		assertEquals("请选择一个预约地址", ShadowToast.getTextOfLatestToast());

		// Code 000000 is tried twice. Before any code was sent it fails with code_error; after
		// sentCode it fails with validate_error. Neither try saves a row.
		AppointmentApplyActivity wrong = fillForm(YEAR - 1);
		type(wrong, R.id.code, "000000");
		wrong.findViewById(R.id.applay).performClick();
		waitFor(() -> wrong.getString(R.string.code_error).equals(ShadowToast.getTextOfLatestToast()));
		sentCode(wrong);
		type(wrong, R.id.code, "000000");
		wrong.findViewById(R.id.applay).performClick();
		waitFor(() -> wrong.getString(R.string.validate_error).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, server.table("reservations").size());
	}

	/** From the home screen's 预约, fills every field of the form (baby born in the given year) but the code. */
	private AppointmentApplyActivity fillForm(int bornIn) {
		// Logs in as 1001, whose main screen has the topbar entry that leads to the form.
		logInAs(server, "1001");
		MainActivity main = open(MainActivity.class, null);
		((View) main.findViewById(R.id.topbar)).findViewById(R.id.right_tv).performClick();
		form = Robolectric.buildActivity(AppointmentApplyActivity.class, nextScreen(main)).setup();
		AppointmentApplyActivity apply = form.get();
		// the seed user's baby is a girl, but the form starts from its own answers: none yet
		assertEquals("男", text(apply, R.id.sex_et));
		type(apply, R.id.parent_name, "李小芽");
		type(apply, R.id.identity_no, "440301199001011234");
		type(apply, R.id.phone, "13800000001");
		type(apply, R.id.baby_name, "小芽");
		apply.findViewById(R.id.mother).performClick();
		apply.findViewById(R.id.sex_et).performClick();
		ChooseSexActivity sex = child(apply, ChooseSexActivity.class);
		sex.findViewById(com.dravilio.login.R.id.sex_girl).performClick();
		back(apply, sex);
		birthday(apply, bornIn);
		// The 0-3 message appears only once the birthday has been handled, so later steps wait for
		// it.
		waitFor(() -> "您预约的是0-3岁的阅芽包".equals(text(apply, R.id.age_error_tv)));

		apply.findViewById(R.id.baby_number).performClick();
		BabyNumberActivity number = child(apply, BabyNumberActivity.class);
		type(number, R.id.content_et, "R123456789");
		number.findViewById(R.id.right_tv).performClick();
		back(apply, number);
		waitFor(() -> "此出生证号符合领取条件".equals(text(apply, R.id.error_tv)));

		apply.findViewById(R.id.address_edit_tv).performClick();
		AppointmentAddressActicity01 place = child(apply, AppointmentAddressActicity01.class);
		waitFor(() -> texts(place).contains("福田区妇幼保健院"));
		place.findViewById(com.dravilio.baselib.R.id.title_ll).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// The title row opens an area filter. The third chip in its flow layout picks the area
		// that lists 南山区图书馆 without 福田区妇幼保健院, so row 0 is then that library.
		Dialog areas = ShadowDialog.getLatestDialog();
		ViewGroup chips = areas.findViewById(com.dravilio.baselib.R.id.flowLayout);
		((ViewGroup) chips.getChildAt(2)).getChildAt(0).performClick();
		areas.findViewById(com.dravilio.baselib.R.id.ok).performClick();
		waitFor(() -> texts(place).contains("南山区图书馆") && !texts(place).contains("福田区妇幼保健院"));
		row(place, 0).performClick();
		place.findViewById(com.dravilio.maplib.R.id.sure_btn).performClick();
		back(apply, place);

		apply.findViewById(R.id.time).performClick();
		AppointmentTimeActivity time = child(apply, AppointmentTimeActivity.class);
		// Slots load for the chosen place; picking the first writes its 10:00-12:00 slot at the
		// end of the form's time text.
		waitFor(() -> texts(time).contains("10:00-12:00"));
		row(time, 0).performClick();
		back(apply, time);
		assertTrue(text(apply, R.id.time).endsWith("10:00-12:00"));
		return apply;
	}

	/** Gets a code by text message, types it and submits; the result screen that opens. */
	private AppointmentResultActivity submit(AppointmentApplyActivity apply) {
		type(apply, R.id.code, sentCode(apply));
		apply.findViewById(R.id.applay).performClick();
		waitFor(apply::isFinishing);
		Intent next = nextScreen(apply);
		assertEquals(AppointmentResultActivity.class.getName(), className(next));
		return Robolectric.buildActivity(AppointmentResultActivity.class, next).setup().get();
	}

	/** Taps 获取验证码 and waits for the form's 发送成功; the code the server wrote to its store. */
	private String sentCode(Activity form) {
		// Counting rows first locates the new code. With 2 earlier codes, for example, the new one
		// is row 2. Resetting toasts stops an old 发送成功 from ending the wait.
		int before = codes();
		ShadowToast.reset();
		form.findViewById(R.id.get_code).performClick();
		waitFor(() -> codes() > before && "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		return server.table("codes").get(before).getAsJsonObject().get("code").getAsString();
	}

	private int codes() {
		// The codes table is absent until the first code is sent, which counts as zero.
		return server.table("codes") == null ? 0 : server.table("codes").size();
	}

	private static void birthday(Activity form, int year) {
		form.findViewById(R.id.baby_birthday_tv).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are zero-based, so 4 is May and the form shows the chosen year followed by
		// -05-12.
		date.updateDate(year, 4, 12);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the date callback before callers read the form.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View row(Activity list, int i) {
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
		// Header rows come first among the ListView's children, so data row i is child headers +
		// i, once that many are laid out.
		waitFor(() -> rows.getChildCount() > rows.getHeaderViewsCount() + i);
		return rows.getChildAt(rows.getHeaderViewsCount() + i);
	}

	private static String decode(View code) throws Exception {
		// Copies the background bitmap's ARGB pixels into an array, then decodes it with ZXing.
		// PURE_BARCODE tells the reader that the image holds only the code.
		Bitmap b = ((BitmapDrawable) code.getBackground()).getBitmap();
		int w = b.getWidth(), h = b.getHeight();
		int[] px = new int[w * h];
		b.getPixels(px, 0, w, 0, 0, w, h);
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px))),
				Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private <T extends Activity> T child(Activity parent, Class<T> screen) {
		// Takes the next start-for-result off the parent's queue, checks its class and builds that
		// screen; the request stays in asked for back().
		asked = shadowOf(parent).getNextStartedActivityForResult();
		assertEquals(screen.getName(), className(asked.intent));
		return Robolectric.buildActivity(screen, asked.intent).setup().get();
	}

	private void back(Activity parent, Activity child) {
		assertTrue(child.isFinishing());
		// Hands the finished child's result code and data to the parent, matched to the request
		// intent saved by child().
		shadowOf(parent).receiveResult(asked.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}
}
