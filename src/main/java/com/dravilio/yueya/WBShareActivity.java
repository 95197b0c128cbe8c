/*
 * Empty subclass of the Umeng Weibo share callback activity, inheriting all its behaviour.
 */
package com.dravilio.yueya;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
