/*
 * Drives the app's login flows under Robolectric against a StandInServer: logging in at a gated
 * action, refusing bad input, logging out, and changing password and phone with SMS codes. Each
 * test clicks real views, follows started screens with follow, then checks the UI and the server's
 * stored user record. Helpers read the server's users and codes tables while holding the server's
 * lock. logInAs saves a seed user's fields directly, so a test can start logged in without the
 * login screen.
 */
package com.dravilio.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dravilio.yueya.AppTestBase;
import com.dravilio.yueya.R;
import com.dravilio.yueya.ui.appointment.AppointmentApplyActivity;
import com.dravilio.yueya.ui.main.MainActivity;
import com.dravilio.yueya.ui.person.SettingActivity;
import com.dravilio.yueya.ui.person.setting.AccountSafetyActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import standin.server.StandInServer;

/** The login library: log in at the login gate, log out, change the password and the phone. */
public class LoginTest extends AppTestBase {

	/**
	 * A logged-out tap on the appointment button must open LoginActivity; after logging in, the
	 * same tap must open AppointmentApplyActivity, and the personal tab must show the user's name.
	 */
	@Test
	public void gatedActionOpensLoginAndGoesOnOnceLoggedIn() {
		ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = ctl.get();
		main.findViewById(R.id.right_tv).performClick(); // 预约
		LoginActivity login = follow(main, LoginActivity.class);
		// Pausing main matches the login screen coming in front of it; resume below brings main
		// back before the second tap.
		ctl.pause();
		logIn(login, "13800000001", "123456");
		waitFor(login::isFinishing);
		assertTrue(ac().isLogin());
		assertEquals("1001", ac().user_id);
		assertEquals("2", ac().identity);
		ctl.resume();
		main.findViewById(R.id.right_tv).performClick();
		assertEquals(AppointmentApplyActivity.class.getName(), className(nextScreen(main)));
		main.findViewById(R.id.tab_3).performClick();
		waitFor(() -> main.findViewById(R.id.news_manage_tv) != null);
		waitFor(() -> texts(main).contains("小芽妈妈"));
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPassword() {
		// The empty-field toasts are checked straight after the click, while the wrong-password
		// and unknown-account toasts depend on the server's reply, so those are waited for.
		LoginActivity login = open(LoginActivity.class, null);
		logIn(login, "", "123456");
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
		logIn(login, "13800000001", "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		logIn(login, "13800000001", "654321");
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		logIn(login, "13900000009", "123456");
		waitFor(() -> "该账号不存在".equals(ShadowToast.getTextOfLatestToast()));
		// After all four refusals the user is still logged out and the login screen is still open.
		assertFalse(ac().isLogin());
		assertFalse(login.isFinishing());
	}

	@Test
	public void logOutInSettingsLeavesThePersonalCentreLoggedOut() {
		// Starts logged in without the login screen.
		logInAs(server, "1001");
		ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = ctl.get();
		main.findViewById(R.id.tab_3).performClick();
		waitFor(() -> main.findViewById(R.id.news_manage_tv) != null);
		waitFor(() -> texts(main).contains("小芽妈妈"));
		// The personal fragment's view is kept so it can be checked after the settings screen
		// finishes.
		View person = main.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView();
		person.findViewById(R.id.right_ib).performClick(); // 设置
		SettingActivity setting = follow(main, SettingActivity.class);
		ctl.pause();
		setting.findViewById(R.id.exit_current_account).performClick();
		assertTrue(setting.isFinishing());
		assertFalse(ac().isLogin());
		ctl.resume();
		settle();
		assertEquals(View.VISIBLE, person.findViewById(R.id.no_login).getVisibility());
		assertFalse(texts(main).contains("小芽妈妈"));
		// A gated entry in the logged-out centre must open the login screen again.
		person.findViewById(R.id.my_collect_ll).performClick();
		assertEquals(LoginActivity.class.getName(), className(nextScreen(main)));
	}

	@Test
	public void changePasswordWithTheCodeSentToTheAccountsPhone() {
		AccountSafetyActivity safety = safety();
		safety.findViewById(R.id.lecturer_tv).performClick();
		NoteVerifyActivity verify = follow(safety, NoteVerifyActivity.class);
		// The verify screen must show the account's phone, which is where the code is sent.
		assertTrue(texts(verify).contains("13800000001"));
		verify.findViewById(R.id.get_auth_code_btn).performClick();
		waitFor(() -> code("13800000001") != null);
		type(verify, R.id.auth_et, code("13800000001"));
		type(verify, R.id.password, "abc789");
		type(verify, R.id.repetition_password, "abc789");
		verify.findViewById(R.id.succend_btn).performClick();
		waitFor(verify::isFinishing);
		// The new password is checked in the server's record, not on the device.
		assertEquals("abc789", user(server, "1001").get("password").getAsString());
	}

	@Test
	public void passwordChangeRefusesAWrongOrMissingCode() {
		AccountSafetyActivity safety = safety();
		safety.findViewById(R.id.lecturer_tv).performClick();
		NoteVerifyActivity verify = follow(safety, NoteVerifyActivity.class);
		type(verify, R.id.password, "abc789");
		type(verify, R.id.repetition_password, "abc789");
		verify.findViewById(R.id.succend_btn).performClick();
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		verify.findViewById(R.id.get_auth_code_btn).performClick();
		waitFor(() -> code("13800000001") != null);
		// Picks a code that differs from the one actually sent.
		String wrong = code("13800000001").equals("000000") ? "111111" : "000000";
		type(verify, R.id.auth_et, wrong);
		verify.findViewById(R.id.succend_btn).performClick();
		waitFor(() -> texts(verify).contains("验证码错误，请尝试重新发送验证码"));
		assertFalse(verify.isFinishing());
		// The stored password must still be the seed value.
		assertEquals("123456", user(server, "1001").get("password").getAsString());
	}

	@Test
	public void changePhoneThenLogInWithTheNewOne() {
		AccountSafetyActivity safety = safety();
		safety.findViewById(R.id.organization_tv).performClick();
		EditPhoneActivity one = follow(safety, EditPhoneActivity.class);
		one.findViewById(R.id.get_auth_code_btn).performClick();
		waitFor(() -> code("13800000001") != null);
		type(one, R.id.auth_et, code("13800000001"));
		one.findViewById(R.id.next_btn).performClick();
		waitFor(one::isFinishing);
		EditPhoneTwoActivity two = follow(one, EditPhoneTwoActivity.class);
		type(two, R.id.phone_et, "13800000002");
		two.findViewById(R.id.code_btn).performClick();
		waitFor(() -> "该账号已注册".equals(ShadowToast.getTextOfLatestToast()));
		// idleFor advances Robolectric's clock rather than sleeping, so the countdown costs no
		// real minute.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); // the code button counts down
		type(two, R.id.phone_et, "13911112222");
		two.findViewById(R.id.code_btn).performClick();
		waitFor(() -> code("13911112222") != null);
		type(two, R.id.code_et, code("13911112222"));
		two.findViewById(R.id.next_btn).performClick();
		// The server record is checked while the confirmation dialog is still open; tapping it
		// must then lead to the login screen.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_bt) != null);
		assertEquals("13911112222", user(server, "1001").get("phone").getAsString());
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_bt).performClick();
		LoginActivity login = follow(two, LoginActivity.class);
		logIn(login, "13911112222", "123456");
		waitFor(login::isFinishing);
		// Only the phone changed, so the old password works with the new number.
		assertEquals("13911112222", ac().getProperty("phone"));
	}

	/** Logged in as 1001: 设置 → 账号与安全. */
	private AccountSafetyActivity safety() {
		logInAs(server, "1001");
		SettingActivity setting = open(SettingActivity.class, null);
		setting.findViewById(R.id.account_safety).performClick();
		AccountSafetyActivity safety = follow(setting, AccountSafetyActivity.class);
		assertTrue(texts(safety).contains("修改密码"));
		return safety;
	}

	/** Logs in by keeping the seed user's fields, for the jobs that don't log in themselves. */
	public static void logInAs(StandInServer server, String userId) {
		// Copies every field except password as a string; getAsString throws on a nested object or
		// array, so the record must hold only plain values.
		Map<String, String> info = new HashMap<>();
		for (Map.Entry<String, JsonElement> e : user(server, userId).entrySet()) {
			if (!e.getKey().equals("password")) {
				info.put(e.getKey(), e.getValue().getAsString());
			}
		}
		ac().saveUserInfo(info);
	}

	/** The user's record in the server's store. */
	public static JsonObject user(StandInServer server, String userId) {
		// The deep copy lets the test read the record while the server keeps changing its own.
		synchronized (server) {
			for (JsonElement u : server.table("users")) {
				if (userId.equals(u.getAsJsonObject().get("user_id").getAsString())) {
					return u.getAsJsonObject().deepCopy();
				}
			}
		}
		return null;
	}

	/** The last code the server "sent" to the phone, or null. */
	private String code(String phone) {
		String code = null;
		synchronized (server) { // as the server does while it answers
			// The table can be absent; then nothing matches and null is returned.
			if (server.table("codes") != null) {
				// The whole table is scanned and the last matching entry in table order wins.
				for (JsonElement c : server.table("codes")) {
					if (phone.equals(c.getAsJsonObject().get("phone").getAsString())) {
						code = c.getAsJsonObject().get("code").getAsString();
					}
				}
			}
		}
		return code;
	}

	private static void logIn(LoginActivity login, String phone, String password) {
		type(login, R.id.phone_no_et, phone);
		type(login, R.id.password_et, password);
		login.findViewById(R.id.login_btn).performClick();
	}

	public static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** The screen that from opened last, which must be cls, created and resumed. */
	public static <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent intent = nextScreen(from);
		assertEquals(cls.getName(), className(intent));
		// setup runs create, start and resume, so the returned screen is ready for clicks.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}
}
