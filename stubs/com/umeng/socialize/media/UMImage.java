// Stand-in for the UMeng share SDK (com.umeng.socialize): UMImage, a picture (a url or a drawable) to share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends BaseMediaObject {
	private final int resId;

	public UMImage(Context context, String url) {
		super(url);
		this.resId = 0;
	}

	public UMImage(Context context, int resId) {
		super(null);
		this.resId = resId;
	}

	/** The drawable shared, or 0 when it is a url. */
	public int getResId() {
		return resId;
	}
}
