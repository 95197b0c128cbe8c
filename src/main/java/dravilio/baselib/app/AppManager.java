package dravilio.baselib.app;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Context;

/**
 * 应用程序Activity管理类: the stack of open screens, for closing some or all of them.
 */
public class AppManager {
	private static final AppManager instance = new AppManager();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static AppManager getAppManager() {
		return instance;
	}

	/** The base screens add themselves when created. */
	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/** ... and leave when destroyed. */
	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** Closes every open screen of the given class. */
	public void finishActivity(Class<?> cls) {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (activity.getClass().equals(cls)) {
				activity.finish();
			}
		}
	}

	/** 退出应用程序: closes every open screen. */
	public void appExit(Context context) {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
