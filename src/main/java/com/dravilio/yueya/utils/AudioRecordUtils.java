/*
 * Records from the microphone into a new AMR file in the external cache directory. A repeating
 * updater on the main looper reports loudness and remaining seconds, and stops the recording
 * itself once maxDuration is reached. A non-null recorder means recording is in progress. release
 * clears the recorder and removes the updater, and both a failed start and stop go through it.
 * stop reports either the file and its whole seconds or a cancel.
 */
package com.dravilio.yueya.utils;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * 录音：用 MediaRecorder 录成 amr 文件，录音中按周期回报音量和剩余秒数，到最长时长自动结束。
 * 回调都在主线程。
 */
public class AudioRecordUtils {
	private MediaRecorder recorder;
	private String path;
	private long startTime;
	/** 最长录音时长，秒 */
	private int maxDuration = 60;
	/** 回报音量和时间的周期，毫秒 */
	private int updatePeriod = 1000;
	private OnAudioRecordListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable updater = new Runnable() {
		@Override
		public void run() {
			int time = getTime();
			if (listener != null) {
				int amplitude = recorder.getMaxAmplitude();
				// Converts to decibels as 20·log10 of the peak amplitude since the last read, so
				// 1000 gives 60. Values of 0 and 1 report 0, which avoids log10(0).
				listener.onAudioRecordDb(amplitude > 1 ? 20 * Math.log10(amplitude) : 0);
				// Remaining whole seconds. With maxDuration 60 and 12 seconds elapsed, this
				// reports 48.
				listener.onAudioRecordTime(maxDuration - time);
			}
			// Time is in whole seconds, so with the default 1000 ms period recording ends on the
			// tick where 60 seconds have passed.
			if (time >= maxDuration) {
				stop();
			} else {
				handler.postDelayed(this, updatePeriod);
			}
		}
	};

	public void setMaxDuration(int maxDuration) {
		this.maxDuration = maxDuration;
	}

	public void setUpdatePeriod(int updatePeriod) {
		this.updatePeriod = updatePeriod;
	}

	public void setOnSoundRecordListener(OnAudioRecordListener listener) {
		this.listener = listener;
	}

	public boolean isRecording() {
		return recorder != null;
	}

	/**
	 * 开始录音，文件放在应用的缓存目录；麦克风不可用时回调 onAudioRecordCancel
	 */
	public void start(Context context) {
		// A second start while recording is ignored and keeps the current file.
		if (recorder != null) {
			return;
		}
		path = new File(context.getExternalCacheDir(), System.currentTimeMillis() + ".amr").getAbsolutePath();
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(path);
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			// Clears recorder, so isRecording turns false again after a failed start.
			release();
			if (listener != null)
				listener.onAudioRecordCancel();
			return;
		}
		// Elapsed time counts from a successful start only.
		startTime = System.currentTimeMillis();
		if (listener != null)
			listener.onAudioRecordStart();
		// The first report comes one period after start, not immediately.
		handler.postDelayed(updater, updatePeriod);
	}

	/**
	 * 结束录音：不足1秒的录音删掉并回调 onAudioRecordCancel，否则回调 onAudioRecordEnd(路径, 秒数)
	 */
	public void stop() {
		if (recorder == null) {
			return;
		}
		// Read before release, while startTime still belongs to this recording.
		int time = getTime();
		boolean ok = true;
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// 刚开始就停止时 MediaRecorder 没有写出任何数据
			ok = false;
		}
		release();
		if (listener == null) {
			return;
		}
		// A 0.8 second recording truncates to 0 and is deleted, just like one the recorder failed
		// to finish.
		if (ok && time >= 1) {
			listener.onAudioRecordEnd(path, time);
		} else {
			new File(path).delete();
			listener.onAudioRecordCancel();
		}
	}

	/**
	 * 放开录音机，不回调
	 */
	public void release() {
		handler.removeCallbacks(updater);
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
	}

	/**
	 * Integer division truncates, so 1999 ms counts as 1 second.
	 */
	private int getTime() {
		return (int) ((System.currentTimeMillis() - startTime) / 1000);
	}
}
