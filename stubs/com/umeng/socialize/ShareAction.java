// Stand-in for the UMeng share SDK (com.umeng.socialize): ShareAction. No other app is opened: share() (and
// open(), the share board, where no platform is picked) tells the listener onStart at once and onResult on the
// main looper, as after a share that went through. The last action is kept for tests.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {
	private static ShareAction last;

	private BaseMediaObject media;
	private SHARE_MEDIA platform;
	private UMShareListener listener;

	public ShareAction(Activity activity) {
	}

	public ShareAction withMedia(BaseMediaObject media) {
		this.media = media;
		return this;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		this.listener = listener;
		return this;
	}

	public void share() {
		last = this;
		if (listener == null) {
			return;
		}
		listener.onStart(platform);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onResult(platform);
			}
		});
	}

	public void open() {
		share();
	}

	public BaseMediaObject getMedia() {
		return media;
	}

	public SHARE_MEDIA getPlatform() {
		return platform;
	}

	/** The last action shared or opened. */
	public static ShareAction getLast() {
		return last;
	}
}
