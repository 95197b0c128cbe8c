/*
 * Drives the launch flow with Robolectric. The test builds the splash activity, waits until it
 * finishes, and uses the intent it fired to build the next screen, so each step checks both what
 * opened and what that screen shows. The first test depends on state kept between two splash runs
 * in one test, because the second splash goes straight to the main screen. The other tests cover a
 * back press during the splash, the main screen's footer tabs, and exiting with two back presses.
 */
package com.dravilio.yueya.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.dravilio.yueya.AppTestBase;
import com.dravilio.yueya.R;
import com.dravilio.yueya.ui.fragment.CommunicationCircleFragment;
import com.dravilio.yueya.ui.main.MainActivity;
import com.dravilio.yueya.ui.main.PersonFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Opening the app: the splash routes to the guide once, then to the main screen and its tabs. */
public class StartTest extends AppTestBase {

	@Test
	public void firstLaunchShowsGuideThenMainAndLaterLaunchesGoStraightToMain() {
		WelActivity wel = Robolectric.buildActivity(WelActivity.class).setup().get();
		// The splash only routes after time passes on the main looper, so its next intent exists
		// only once it is finishing.
		waitFor(() -> wel.isFinishing());
		Activity guide = Robolectric.buildActivity(GuideActivity.class, nextScreen(wel)).setup().get();
		assertTrue(texts(guide).contains("立即体验"));
		// Tapping the guide's button both opens the main screen and leaves state that the next
		// splash reads.
		guide.findViewById(R.id.btn).performClick();
		assertEquals(MainActivity.class.getName(), className(nextScreen(guide)));

		// This second splash runs in the same test and skips the guide, which shows that the
		// choice made on the guide persisted.
		WelActivity again = Robolectric.buildActivity(WelActivity.class).setup().get();
		waitFor(() -> again.isFinishing());
		assertEquals(MainActivity.class.getName(), className(nextScreen(again)));
	}

	@Test
	public void backDuringTheSplashOpensNothing() {
		WelActivity wel = Robolectric.buildActivity(WelActivity.class).setup().get();
		wel.onBackPressed();
		// Idling three seconds of looper time lets any delayed routing run, so the assertions show
		// that the back press stopped it and left the "app" flag unset.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(nextScreen(wel));
		assertFalse(ac().getBoolean("app"));
	}

	@Test
	public void footerTabsSwitchFragmentAndTopbarAndBackTwiceExits() {
		MainActivity main = open(MainActivity.class, null);
		// The topbar is fetched once and then checked after each tab switch, so the same view is
		// seen hidden by tab 3 and shown again by tab 1.
		View topbar = main.findViewById(R.id.topbar);
		main.findViewById(R.id.tab_2).performClick();
		// Fragment replacement is committed asynchronously, so the test waits for fl_content to
		// hold the new fragment before reading its texts.
		waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof CommunicationCircleFragment);
		assertTrue(texts(main).contains("交流圈"));
		main.findViewById(R.id.tab_3).performClick();
		waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof PersonFragment);
		assertEquals(View.GONE, topbar.getVisibility());
		main.findViewById(R.id.tab_1).performClick();
		assertEquals(View.VISIBLE, topbar.getVisibility());

		// The first back press only shows the exit toast and keeps the activity; a second press
		// right after finishes it.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(main.getString(R.string.exit_text), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}
}
