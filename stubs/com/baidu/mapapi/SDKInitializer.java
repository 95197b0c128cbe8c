// Stand-in for the Baidu Map SDK v3.6.1 (com.baidu.mapapi): SDKInitializer. Nothing to initialise here.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
