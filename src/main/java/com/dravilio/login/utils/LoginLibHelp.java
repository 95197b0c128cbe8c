/*
 * Initializes the login API client with the context, then passes LoginActivity to the context's
 * setLogin.
 */
package com.dravilio.login.utils;

import com.dravilio.login.api.LoginApiClient;
import com.dravilio.login.view.LoginActivity;

import dravilio.baselib.app.AppContext;

public class LoginLibHelp {
	public static void init(AppContext context){
		// With a null context, neither step runs.
		if(context!=null){
			LoginApiClient.init(context);
			context.setLogin(LoginActivity.class);
			
		}
	}
	

}
