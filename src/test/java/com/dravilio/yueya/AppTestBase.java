package com.dravilio.yueya;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import dravilio.baselib.app.AppContext;
import standin.server.StandInServer;

/**
 * Runs each test against a fresh stand-in server on 127.0.0.1, with the app's HTTP layer pointed at
 * it and the location stand-in's fix set.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected StandInServer server;

	@Before
	public void startServer() throws Exception {
		server = StandInServer.start(0);
		System.setProperty("yueya.server", "http://127.0.0.1:" + server.getPort());
		System.setProperty("yueya.lon", "114.06");
		System.setProperty("yueya.lat", "22.54");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static AppContext ac() {
		return (AppContext) RuntimeEnvironment.getApplication();
	}

	/** Drains the main looper (and lets background requests answer) until the condition holds. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 8000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits a while for answers that are expected not to change anything. */
	protected static void settle() {
		final long end = System.currentTimeMillis() + 600;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	protected static <T extends Activity> T open(Class<T> screen, Bundle extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		if (extras != null) {
			intent.putExtras(extras);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The screen that the given one opened last, or null. */
	protected static Intent nextScreen(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	protected static String className(Intent intent) {
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/** Every text shown on the screen, joined by new lines. */
	protected static String texts(Activity screen) {
		StringBuilder sb = new StringBuilder();
		collect(screen.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}
