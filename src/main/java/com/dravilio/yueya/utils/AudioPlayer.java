package com.dravilio.yueya.utils;

import android.media.MediaPlayer;

import java.io.FileDescriptor;
import java.io.IOException;

/*  
 * 功能描述：  播放音频 
 */
public class AudioPlayer {
	public static AudioPlayer mAudioPlayer = null;
	MediaPlayer audioPlayer = null;

	public AudioPlayer() {
		audioPlayer = new MediaPlayer();
	}
	/**
	 * Lazily creates one shared player on first call; there is no locking, so call it from one
	 * thread. The public constructor still makes separate players.
	 */
	public static AudioPlayer getInstance(){
		if (mAudioPlayer == null) {
			mAudioPlayer = new AudioPlayer();
		}
		return mAudioPlayer;
	}
	/**
	 * 功能描述： 设置播放文件的路径 参数描述：@param path 文件路径 返回值： 返回类型：void
	 */
	public void setData(String path) {
		// MediaPlayer only takes a new data source from the idle state, so reset comes first.
		// prepare blocks, and an IOException is only printed, leaving the player unprepared.
		try {
			audioPlayer.reset();
			audioPlayer.setDataSource(path);
			audioPlayer.prepare();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Unlike the path overload, this one starts playback right after preparing.
	 */
	public void setData(FileDescriptor fd,long offset,long length) {
		try {
			audioPlayer.reset();
			audioPlayer.setDataSource(fd , offset, length);
			audioPlayer.prepare();
			audioPlayer.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 功能描述： 暂停播放 参数描述：
	 * 返回值：
	 * 返回类型：void
	 */
	public void pause() {
		audioPlayer.pause();
	}
	/**
	 * 功能描述： 开始播放 参数描述：
	 * 返回值：
	 * 返回类型：void
	 */
	public void start() {
		audioPlayer.start();
	}
	/**
	 * 功能描述： 停止播放 参数描述：
	 * 返回值：
	 * 返回类型：void
	 */
	public void stop() {
		// Uses reset, so the player returns to idle and setData is needed again before start.
		audioPlayer.reset();
	}
	/**
	 * 功能描述： 定位播放 参数描述：@param msec 播放位置 返回值： 返回类型：void
	 */
	public void seekTo(int msec) {
		audioPlayer.seekTo(msec);
	}
	/**
	 * 功能描述： 音频的时间长度 参数描述：
	 * 返回值：
	 * 返回类型：int
	 */
	public int getDuration() {
		return audioPlayer.getDuration();
	}

	/**
	 * 功能描述： 播放时间 参数描述：
	 * 返回值：
	 * 返回类型：int
	 */
	public int getCurrentPosition() {
		return audioPlayer.getCurrentPosition();
	}
	/**
	 * 功能描述： 是否在播放 参数描述：
	 * 返回值：
	 * 返回类型：boolean
	 */
	public boolean isPlaying() {
		return audioPlayer.isPlaying();
	}
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener completionListener){
		audioPlayer.setOnCompletionListener(completionListener);
	}

}
