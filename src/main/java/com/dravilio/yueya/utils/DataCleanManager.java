/*
 * Measures and empties the app's internal and external cache directories. Size is a recursive sum
 * of file lengths, formatted for display. Clearing deletes everything inside both directories but
 * keeps the directories themselves.
 */
package com.dravilio.yueya.utils;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/**
 * 应用缓存（内部和外部缓存目录）的大小与清除
 */
public class DataCleanManager {

	public static String getTotalCacheSize(Context context) {
		// A null or missing external cache directory adds 0.
		long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
		// Produces a readable size such as "1.2 MB" in the device locale.
		return Formatter.formatFileSize(context, size);
	}

	public static void clearAllCache(Context context) {
		deleteChildren(context.getCacheDir());
		deleteChildren(context.getExternalCacheDir());
	}

	private static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		for (File child : file.listFiles()) {
			size += getFolderSize(child);
		}
		return size;
	}

	/**
	 * 删除目录下的所有内容，目录本身保留
	 */
	private static void deleteChildren(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		for (File child : dir.listFiles()) {
			// Children are removed first, because File.delete fails on a directory that is not
			// empty.
			deleteChildren(child);
			child.delete();
		}
	}
}
