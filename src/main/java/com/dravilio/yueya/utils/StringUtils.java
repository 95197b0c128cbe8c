package com.dravilio.yueya.utils;

/**
 * 字符串工具
 */
public class StringUtils {

	/**
	 * null 或只含空白时为 true
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
