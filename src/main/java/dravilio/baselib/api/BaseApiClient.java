/*
 * get and post call onApiStart on the caller's thread and then run call on a new thread. Parsing
 * with NetResult.gson happens on the main thread, which then gets exactly one of onApiSuccess,
 * onParseError or onApiFailure. getSync and postSync run call and parsing on the calling thread
 * and throw instead of calling back. call applies route to the URL, sends a query string, form
 * body or multipart body, and returns the response text. Any status of 400 or more becomes an
 * IOException.
 */
package dravilio.baselib.api;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import com.dravilio.fastdevelop.afinal.http.AjaxParams;

import android.os.Handler;
import android.os.Looper;
import dravilio.baselib.app.AppContext;
import dravilio.baselib.bean.NetResult;

/**
 * 接口请求基类: each module's API client extends it and registers itself in AppContext.api.
 * Requests for the app's API hosts go to the server that the system property "yueya.server" names
 * (for instance http://127.0.0.1:8080), when it is set.
 */
public abstract class BaseApiClient {
	public static final String SERVER_PROPERTY = "yueya.server";

	/**
	 * Static, so every client posts its results to the same main-thread Handler.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	protected AppContext ac;

	public BaseApiClient(AppContext ac) {
		this.ac = ac;
	}

	/** The name of the API method that called getStackTrace(), used as the callback's tag. */
	protected String getMethodName(StackTraceElement[] stack) {
		return stack[1].getMethodName();
	}

	/** GET in the background; the answer reaches cb on the main thread. */
	public void get(ApiCallback cb, String url, AjaxParams params, Class<? extends NetResult> beanClass, String tag) {
		request(cb, false, url, params, beanClass, tag);
	}

	/** POST in the background (multipart when params hold files); the answer reaches cb on the main thread. */
	public void post(ApiCallback cb, String url, AjaxParams params, Class<? extends NetResult> beanClass, String tag) {
		request(cb, true, url, params, beanClass, tag);
	}

	public Object getSync(String url, AjaxParams params, Class<?> beanClass) throws Exception {
		// Blocks the calling thread; Android throws NetworkOnMainThreadException if this runs on
		// the main thread. Network and parse errors reach the caller.
		return NetResult.gson.fromJson(call(false, url, params), beanClass);
	}

	public Object postSync(String url, AjaxParams params, Class<?> beanClass) throws Exception {
		return NetResult.gson.fromJson(call(true, url, params), beanClass);
	}

	private void request(final ApiCallback cb, final boolean post, final String url, final AjaxParams params,
			final Class<? extends NetResult> beanClass, final String tag) {
		if (cb != null) {
			cb.onApiStart(tag);
		}
		// Each request gets its own new thread.
		new Thread(new Runnable() {
			public void run() {
				Runnable result;
				try {
					final String body = call(post, url, params);
					result = new Runnable() {
						public void run() {
							NetResult res;
							try {
								// Gson throws a RuntimeException for a malformed body, which
								// becomes onParseError instead of onApiSuccess.
								res = NetResult.gson.fromJson(body, beanClass);
							} catch (RuntimeException e) {
								if (cb != null) {
									cb.onParseError(tag);
								}
								return;
							}
							if (cb != null) {
								cb.onApiSuccess(res, tag);
							}
						}
					};
				} catch (final Exception e) {
					result = new Runnable() {
						public void run() {
							if (cb != null) {
								// errorNo is always 0 here. An HTTP 404 arrives with strMsg "HTTP
								// 404 " followed by the error body, and a null message becomes
								// "null".
								cb.onApiFailure(e, 0, String.valueOf(e.getMessage()), tag);
							}
						}
					};
				}
				// Success and failure are both delivered through the main Handler.
				mainHandler.post(result);
			}
		}).start();
	}

	/** The URL with its host swapped for the configured server, when one is set. */
	public static String route(String url) {
		String server = System.getProperty(SERVER_PROPERTY);
		if (server == null || server.length() == 0 || !url.startsWith("http://")) {
			return url;
		}
		int slash = url.indexOf('/', "http://".length());
		return server + (slash < 0 ? "/" : url.substring(slash));
	}

	private String call(boolean post, String url, AjaxParams params) throws Exception {
		String query = params == null ? "" : params.getParamString();
		// Multipart is used only for a POST that carries files. A POST without files sends a
		// URL-encoded form body.
		boolean multipart = post && params != null && !params.fileParams.isEmpty();
		String target = route(url);
		if (!post && query.length() > 0) {
			// For GET, params go into the URL, joined with & when it already has a query.
			target += (target.contains("?") ? "&" : "?") + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
		// Connect waits 15 s and reading waits 30 s. A timeout throws and becomes onApiFailure.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		if (post) {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			// A nanoTime suffix gives each request its own boundary string.
			String boundary = "----yueya" + System.nanoTime();
			conn.setRequestProperty("Content-Type", multipart ? "multipart/form-data; boundary=" + boundary
					: "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			if (multipart) {
				writeMultipart(out, boundary, params);
			} else {
				// Without files, the body is the same parameter string a GET would append.
				out.write(query.getBytes("UTF-8"));
			}
			out.close();
		}
		// Sends the request and waits for the status.
		int code = conn.getResponseCode();
		// For 4xx and 5xx, getInputStream throws, so the error stream is read instead. It can be
		// null, which read turns into "".
		InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
		String body;
		try {
			body = read(in);
		} finally {
			// The connection is closed even if reading fails.
			conn.disconnect();
		}
		if (code >= 400) {
			throw new java.io.IOException("HTTP " + code + " " + body);
		}
		return body;
	}

	private static void writeMultipart(OutputStream out, String boundary, AjaxParams params) throws Exception {
		for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
			// Each text parameter becomes one part, with its value written as it is.
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
					+ e.getValue() + "\r\n").getBytes("UTF-8"));
		}
		for (Map.Entry<String, File> e : params.fileParams.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
					+ e.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			// The file is streamed in 8 KB chunks, so it is never fully held in memory.
			FileInputStream in = new FileInputStream(e.getValue());
			try {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
			// CRLF closes the file part before the next boundary.
			out.write("\r\n".getBytes("UTF-8"));
		}
		// The closing boundary ends with an extra "--".
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
	}

	private static String read(InputStream in) throws Exception {
		if (in == null) {
			return "";
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				bytes.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		// Decodes as UTF-8 whatever charset the response declares.
		return bytes.toString("UTF-8");
	}
}
