/*
 * Plays one video on its own page. gotoActivity packs the video and cover under "path" and "pic",
 * and onCreate shows the cover, starts the VideoView, and hides the cover once the player is
 * prepared.
 */
package com.dravilio.yueya.ui.qupai;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dravilio.yueya.R;

import java.io.File;

import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.utils.UIHelper;

/**
 * 播放一段视频（本地录制的文件或服务器上的文件），准备好之前显示封面
 */
public class VideoPlayActivity extends BaseActivity {

	/**
	 * @param path 视频：本地路径或服务器文件名
	 * @param pic  封面：本地路径或服务器文件名
	 */
	public static void gotoActivity(Activity activity, String path, String pic) {
		Bundle b = new Bundle();
		b.putString("path", path);
		b.putString("pic", pic);
		UIHelper.jump(activity, VideoPlayActivity.class, b);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_play);
		String path = getIntent().getStringExtra("path");
		final ImageView pic = (ImageView) findView(R.id.pic);
		ac.setImage(pic, getIntent().getStringExtra("pic"));
		VideoView video = (VideoView) findView(R.id.video);
		video.setMediaController(new MediaController(this));
		video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Hiding the cover only after preparation keeps it visible while the video loads.
				pic.setVisibility(View.GONE);
			}
		});
		// 刚录制的视频在本地，列表里的视频在服务器上
		video.setVideoPath(new File(path).exists() ? path : ac.getFileUrl(path));
		// start is called before preparation ends, and VideoView holds the request and begins
		// playback once it is prepared.
		video.start();
	}
}
