/*
 * Collects request parameters in insertion order and silently drops any null key or value; text
 * goes to urlParams, files to fileParams.
 */
package com.dravilio.fastdevelop.afinal.http;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数: text values, and files for an upload.
 */
public class AjaxParams {
	public final Map<String, String> urlParams = new LinkedHashMap<String, String>();
	public final Map<String, File> fileParams = new LinkedHashMap<String, File>();

	public void put(String key, String value) {
		if (key != null && value != null) {
			urlParams.put(key, value);
		}
	}

	public void put(String key, File file) {
		if (key != null && file != null) {
			fileParams.put(key, file);
		}
	}

	/**
	 * Builds the URL-encoded query from urlParams only, so files never appear in it. For example,
	 * put("a","1") then put("b","x y") gives a=1&b=x+y, and no parameters give "".
	 */
	public String getParamString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : urlParams.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
