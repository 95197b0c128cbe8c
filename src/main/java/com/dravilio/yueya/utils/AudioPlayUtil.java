/*
 * Wraps one MediaPlayer for audio playback, shared through a lazily created static instance.
 * Callers load a source with a setData overload, which resets and prepares the player, then drive
 * it with start, pause, seekTo and stop. The listener overloads report load failures and playback
 * end to an OnAudioPlayListener.
 */
package com.dravilio.yueya.utils;

import android.media.MediaPlayer;

import java.io.FileDescriptor;
import java.io.IOException;

/*  
 * 功能描述：  播放音频 
 */
public class AudioPlayUtil {
	public static AudioPlayUtil mAudioPlayer = null;
	public MediaPlayer mediaPlayer = null;

	public AudioPlayUtil() {
		mediaPlayer = new MediaPlayer();
	}
	/**
	 * Creates the instance on first use, or again after stops has cleared it.
	 */
	public static AudioPlayUtil getInstance(){
		if (mAudioPlayer == null) {
			mAudioPlayer = new AudioPlayUtil();
		}
		return mAudioPlayer;
	}
	/**
	 * 功能描述： 设置播放文件的路径 参数描述：@param path 文件路径 返回值： 返回类型：void
	 */
	public void setData(String path) {
		try {
			// Reset returns the player to idle, the only state that accepts a new data source, so
			// switching files works mid-playback.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void setData(FileDescriptor fd,long offset,long length) {
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(fd , offset, length);
			mediaPlayer.prepare();
			// Unlike the path overload, this one begins playing as soon as preparation finishes.
			mediaPlayer.start();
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
		mediaPlayer.pause();
	}
	/**
	 * 功能描述： 开始播放 参数描述：
	 * 返回值：
	 * 返回类型：void
	 */
	public void start() {
		mediaPlayer.start();
	}
	/**
	 * 功能描述： 停止播放 参数描述：
	 * 返回值：
	 * 返回类型：void
	 */
	public void stop() {
		// Resets rather than stopping, so a setData call is needed before start can play again.
		mediaPlayer.reset();
	}
	/**
	 * 功能描述： 定位播放 参数描述：@param msec 播放位置 返回值： 返回类型：void
	 */
	public void seekTo(int msec) {
		mediaPlayer.seekTo(msec);
	}
	/**
	 * 功能描述： 音频的时间长度 参数描述：
	 * 返回值：
	 * 返回类型：int
	 */
	public int getDuration() {
		return mediaPlayer.getDuration();
	}

	/**
	 * 功能描述： 播放时间 参数描述：
	 * 返回值：
	 * 返回类型：int
	 */
	public int getCurrentPosition() {
		return mediaPlayer.getCurrentPosition();
	}
	/**
	 * 功能描述： 是否在播放 参数描述：
	 * 返回值：
	 * 返回类型：boolean
	 */
	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}
	/** 准备好（不播放）返回 true */
	public boolean setData(final String path, final String tag, final OnAudioPlayListener listener) {
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();
		} catch (Exception e) {
			e.printStackTrace();
			listener.onAudioException();
			return false;
		}
		// Reached only after a successful prepare; the end callback reports the same tag and path
		// the audio was loaded with.
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				listener.onAudioPlayEnd(tag, path);
			}
		});
		return true;
	}
	/** 从头播放 */
	public void start(String path, String tag, OnAudioPlayListener listener) {
		if (setData(path, tag, listener))
			mediaPlayer.start();
	}
	/** owner 是发起播放的界面或行 */
	public void start(String path, String tag, Object owner, OnAudioPlayListener listener) {
		start(path, tag, listener);
	}
	/** 释放播放器，之后 getInstance 新建一个 */
	public void stops() {
		mediaPlayer.release();
		mAudioPlayer = null;
	}
	/** 秒数格式化为“分:秒”，如 "75" 为 "01:15" */
	public static String formatDuration(String duration) {
		try {
			int s = Integer.parseInt(duration);
			return String.format("%02d:%02d", s / 60, s % 60);
		} catch (NumberFormatException e) {
			return "00:00";
		}
	}
	/**
	 * MediaPlayer keeps a single completion listener, so this replaces one set by the listener
	 * overload of setData, and vice versa.
	 */
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener completionListener){
		mediaPlayer.setOnCompletionListener(completionListener);
	}

}
