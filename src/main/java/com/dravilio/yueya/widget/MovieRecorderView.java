/*
 * Records video from the default camera into a new mp4 in the external cache directory, drawing
 * the preview on this surface. record sets up the camera and MediaRecorder and starts writing.
 * Recording ends when stopRecord is called, when MediaRecorder reports the 10 second limit, or
 * when the surface is destroyed. release frees the recorder before relocking and freeing the
 * camera. getmVecordFile gives the result.
 */
package com.dravilio.yueya.widget;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;

/**
 * 录像视图：录像时后置摄像头的预览画在自身上，录成 mp4（应用外部缓存目录），最长10秒。
 */
public class MovieRecorderView extends SurfaceView implements SurfaceHolder.Callback {

	public interface OnRecordFinishListener {
		void onRecordFinish();
	}

	/** 最长录像时长，毫秒 */
	private static final int MAX_DURATION = 10 * 1000;
	private Camera mCamera;
	private MediaRecorder mMediaRecorder;
	private File mVecordFile;
	private OnRecordFinishListener mOnRecordFinishListener;

	public MovieRecorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	/**
	 * 开始录像；结束（stopRecord 或到最长时长）时回调 listener。摄像头不可用时什么也不录。
	 */
	public void record(OnRecordFinishListener listener) {
		mOnRecordFinishListener = listener;
		mVecordFile = new File(getContext().getExternalCacheDir(), System.currentTimeMillis() + ".mp4");
		try {
			// Camera.open() with no argument opens the first back-facing camera and returns null
			// when there is none. The next call then throws and lands in the catch.
			mCamera = Camera.open();
			// Rotates the on-screen preview; setOrientationHint below does the same for the saved
			// file.
			mCamera.setDisplayOrientation(90);
			// Unlocks the camera so MediaRecorder can use it. This must come before setCamera.
			mCamera.unlock();
			mMediaRecorder = new MediaRecorder();
			mMediaRecorder.setCamera(mCamera);
			// MediaRecorder needs this order: sources, then output format, then encoders, then
			// output file and prepare, before start.
			mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mMediaRecorder.setOrientationHint(90);
			// At 10000 ms MediaRecorder stops by itself and sends MAX_DURATION_REACHED to the info
			// listener below.
			mMediaRecorder.setMaxDuration(MAX_DURATION);
			mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
				@Override
				public void onInfo(MediaRecorder mr, int what, int extra) {
					if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
						stopRecord();
					}
				}
			});
			mMediaRecorder.setPreviewDisplay(getHolder().getSurface());
			mMediaRecorder.setOutputFile(mVecordFile.getAbsolutePath());
			mMediaRecorder.prepare();
			mMediaRecorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			// A failed setup leaves the file null and does not call the listener.
			mVecordFile = null;
			release();
		}
	}

	public void stopRecord() {
		// Returns early when nothing is recording, so neither a repeat call nor the surface
		// callback reaches the listener twice.
		if (mMediaRecorder == null) {
			return;
		}
		try {
			mMediaRecorder.stop();
		} catch (RuntimeException e) {
			// 刚开始就停止时没有写出数据
			mVecordFile.delete();
			mVecordFile = null;
		}
		release();
		// Runs both after success and after an empty recording. The listener tells them apart by
		// checking getmVecordFile for null.
		if (mOnRecordFinishListener != null) {
			mOnRecordFinishListener.onRecordFinish();
		}
	}

	/**
	 * 录好的文件；没有录成时为 null
	 */
	public File getmVecordFile() {
		return mVecordFile;
	}

	private void release() {
		if (mMediaRecorder != null) {
			mMediaRecorder.release();
			mMediaRecorder = null;
		}
		if (mCamera != null) {
			// Relocks the camera, undoing the unlock in record, before it is released.
			mCamera.lock();
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Without a surface the preview cannot continue, so the recording is ended.
		stopRecord();
	}
}
