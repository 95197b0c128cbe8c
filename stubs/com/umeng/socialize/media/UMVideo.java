// Stand-in for the UMeng share SDK (com.umeng.socialize): UMVideo, a video to share.
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {
	public UMVideo(String url) {
		super(url);
	}
}
