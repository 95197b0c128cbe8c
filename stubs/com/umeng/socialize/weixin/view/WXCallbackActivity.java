// Stand-in for the UMeng share SDK (com.umeng.socialize): WXCallbackActivity, where WeChat comes back to after
// a share. A plain activity here.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
