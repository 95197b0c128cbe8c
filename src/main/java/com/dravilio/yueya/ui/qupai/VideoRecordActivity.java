/*
 * Records a video through MovieRecorderView and hands the file paths back to the calling screen as
 * an activity result. One button toggles recording: the first tap starts it and the next stops it.
 * When recording finishes, a frame of the video is saved as a JPEG cover, and over() then builds
 * the result and finishes. Results from an edit screen arrive in onActivityResult, which moves the
 * edited video and thumbnail into new files and also ends in over(). videoFile and thumFile are
 * the shared state that over() reads.
 */
package com.dravilio.yueya.ui.qupai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.common.io.Files;
import com.dravilio.yueya.R;
import com.dravilio.yueya.widget.MovieRecorderView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.utils.FileUtils;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

public class VideoRecordActivity extends BaseActivity {

	MovieRecorderView mMovieRecorderView;
	File videoFile;
	File thumFile;
	private MediaRecorder mediarecorder;// 录制视频的类
	private MediaPlayer mediaPlayer;// 播放视频的类
	SurfaceView sv;
	Button reRecordBtn;
	BaseLibTopbarView topbar;

	public static final String DATA_FOR_VIDEO_PATH = "videoPath";
	public static final String DATA_FOR_PREVIEW_IMAGE_PATH = "previewPicPath";
	public static final String DATA_FOR_DURATION = "duration";
	public static final int REQUEST_CODE_FOR_VIDEO_PATH = 777;
	/**
	 * The result code the publish screens test for.
	 */
	public static final int RESULT_CODE_FOR_VIDEO_PATH = 1;
	public static final String PREF_VIDEO_EXIST_USER = "Qupai_has_video_exist_in_user_list_pref";
	public static int DEFAULT_DURATION_LIMIT = 10 * 1;// 最大视频时长
	/**
	 * Not assigned anywhere in this class, so the duration extra is sent with its default of 0.
	 */
	private int duration;
	public static int DEFAULT_BITRATE = 1 * 1000000;// 码率
	public static String WATER_MARK_PATH = "assets://Qupai/watermark/laile-logo.png";
	public static int RECORDE_SHOW = 10001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {

		setContentView(R.layout.activity_video_record);
		mMovieRecorderView = (MovieRecorderView) findView(R.id.record);
		topbar = (BaseLibTopbarView) findView(R.id.topbar);
		reRecordBtn = (Button) findView(R.id.reRecord);
		topbar.setBackgroundColor(0xFF000000);
		topbar.setTitle("预览").setLeftText("取消",
				UIHelper.finish(VideoRecordActivity.this));
		init();
	}

	private void init() {
		reRecordBtn.setOnClickListener(new TestVideoListener());
	}

	class TestVideoListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The button's selected flag tracks the recording state. Unselected means idle, so
			// this tap starts recording; selected means a recording is running, so this tap stops
			// it. The flag is flipped after either call.
			if (!v.isSelected()) {
				mMovieRecorderView
						.record(new MovieRecorderView.OnRecordFinishListener() {
							@Override
							public void onRecordFinish() {
								// 录好的视频取一帧作封面，一起交回发布页
								if (mMovieRecorderView.getmVecordFile() != null) {
									// A new .jpg file is created first and written through a
									// stream that try-with-resources closes, and the retriever is
									// released in finally even if decoding fails. Any exception is
									// only logged, and over() runs either way.
									thumFile = FileUtils.createFileWithSuffix(".jpg", _activity);
									try (OutputStream out = new FileOutputStream(thumFile)) {
										MediaMetadataRetriever retriever = new MediaMetadataRetriever();
										try {
											retriever.setDataSource(mMovieRecorderView.getmVecordFile().getPath());
											// getFrameAtTime() with no time argument returns a
											// frame the platform picks, and it is written as JPEG
											// at quality 80.
											retriever.getFrameAtTime().compress(Bitmap.CompressFormat.JPEG, 80, out);
										} finally {
											retriever.release();
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								over();
							}
						});
			} else {
				mMovieRecorderView.stopRecord();
			}
			v.setSelected(!v.isSelected());
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 复查视频
	 */
	private void showRecode() {
	}

	public static void init(Context context) {
	}

	/**
	 * 录制完成后的跳转
	 */
	private void over() {
		// The recorder's own file is used only when onActivityResult has not set videoFile.
		if (videoFile == null) {
			videoFile = mMovieRecorderView.getmVecordFile();
		}
		// A result is set only when both files exist (the cover from onRecordFinish or
		// onActivityResult); otherwise the activity finishes without setting a result.
		if (videoFile != null && thumFile != null) {
			Intent intent = new Intent();
			intent.putExtra(DATA_FOR_VIDEO_PATH, videoFile.getAbsolutePath());
			intent.putExtra(DATA_FOR_PREVIEW_IMAGE_PATH, thumFile.getAbsolutePath());
			intent.putExtra(DATA_FOR_DURATION, duration);
			setResult(RESULT_CODE_FOR_VIDEO_PATH, intent);
		}
		finish();
	}

	/**
	 * 处理视频编辑页面返回的结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// The edit result is read from the "qupai.edit.result" bundle, which holds a "path"
			// string and a "thumbnail" array whose first entry is used as the cover.
			Bundle editResult = data.getBundleExtra("qupai.edit.result");
			String videoPath = editResult.getString("path");
			String[] thum = editResult.getStringArray("thumbnail");

			videoFile = FileUtils.createFileWithSuffix(".mp4", _activity);
			thumFile = FileUtils.createFileWithSuffix(".jpg", _activity);
			try {
				// Guava's Files.move relocates the edited files into the newly created ones. If
				// either move fails, the user sees a toast and the activity finishes without
				// setting a result.
				Files.move(new File(videoPath), videoFile);
				Files.move(new File(thum[0]), thumFile);
			} catch (IOException e) {
				Toast.makeText(this, "拷贝失败", Toast.LENGTH_LONG).show();
				finish();
				e.printStackTrace();
				return;
			}

			new Thread(new Runnable() {
				@Override
				public void run() {
				}
			}).start();
			over();
		} else if (resultCode == Activity.RESULT_CANCELED) {
			// 复查页面取消时，稍后退出页面
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// The cancel path waits 100 ms on a background thread, then finishes the
						// activity on the UI thread.
						Thread.sleep(100L);
					} catch (Exception e) {
						e.printStackTrace();
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							VideoRecordActivity.this.finish();
						}
					});
				}
			}).start();
		}
	}
}
