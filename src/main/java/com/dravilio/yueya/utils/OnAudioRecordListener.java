/*
 * Callbacks for a recording's start, its end with file and time, cancellation, level and remaining
 * time.
 */
package com.dravilio.yueya.utils;

public interface OnAudioRecordListener {
	public void onAudioRecordStart();

	public void onAudioRecordEnd(String path, int time);
	
	public void onAudioRecordCancel();
	
	public void onAudioRecordDb(double db);

	public void onAudioRecordTime(int surplus);
}
