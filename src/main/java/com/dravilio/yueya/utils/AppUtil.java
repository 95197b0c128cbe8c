/*
 * Static shortcuts that narrow an AppContext to the app's MAppContext or look up the
 * YueyaApiClient from its api.
 */
package com.dravilio.yueya.utils;

import com.dravilio.yueya.api.YueyaApiClient;
import com.dravilio.yueya.app.MAppContext;

import dravilio.baselib.app.AppContext;

public class AppUtil {
	
	public static MAppContext getMAppContext(AppContext ac) {
		return (MAppContext)ac;
	}
	
	public static YueyaApiClient getYueyaApiClient(AppContext ac) {
		return ac.api.getApiClient(YueyaApiClient.class);
	}
}
