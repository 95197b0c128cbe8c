// Stand-in for the UMeng share SDK (com.umeng.socialize): WBShareCallBackActivity, where Weibo comes back to
// after a share. A plain activity here.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
