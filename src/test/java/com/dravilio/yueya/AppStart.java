package com.dravilio.yueya;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravilio.yueya.ui.WelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/**
 * Starts the app from its launcher under Robolectric with the stand-in server running, and prints
 * each screen that opens: its class and its visible texts. Launched twice: the first launch goes
 * through the guide, the second straight to the main screen. Not a test (the README's start command
 * runs it by name).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		StandInServer server = StandInServer.start(Integer.getInteger("yueya.server.port", 0));
		System.setProperty("yueya.server", "http://127.0.0.1:" + server.getPort());
		try {
			for (int launch = 1; launch <= 2; launch++) {
				System.out.println("=== launch " + launch);
				Activity screen = Robolectric.buildActivity(WelActivity.class).setup().get();
				for (int i = 0; screen != null && i < 6; i++) {
					settle();
					print(screen);
					Intent next = shadowOf(screen).getNextStartedActivity();
					screen = next == null ? null : Robolectric
							.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
							.setup().get();
				}
			}
		} finally {
			server.stop();
		}
	}

	/** Lets animations, delays and the background requests of the screen finish. */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(25);
		}
	}

	static void print(Activity screen) {
		List<String> texts = new ArrayList<String>();
		collect(screen.getWindow().getDecorView(), texts);
		System.out.println("--- " + screen.getClass().getName());
		for (String t : texts) {
			System.out.println("    " + t);
		}
	}

	static void collect(View v, List<String> texts) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			texts.add(((TextView) v).getText().toString().replace('\n', ' '));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}
}
