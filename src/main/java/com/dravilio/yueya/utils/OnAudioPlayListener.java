/*
 * Callbacks for audio that fails to load or finishes playing.
 */
package com.dravilio.yueya.utils;

public interface OnAudioPlayListener {
	public void onAudioException();
	
	public void onAudioPlayEnd(String name, String path);
}
