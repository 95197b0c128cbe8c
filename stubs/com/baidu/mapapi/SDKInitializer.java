// Stand-in for the Baidu Map SDK v3.6.1 (com.baidu.mapapi): SDKInitializer. Nothing to initialise here.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	private static boolean initialized;

	public static void initialize(Context context) {
		initialized = true;
	}

	/** Whether initialize was called (for tests). */
	public static boolean isInitialized() {
		return initialized;
	}
}
