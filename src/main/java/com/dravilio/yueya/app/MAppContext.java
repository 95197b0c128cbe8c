package com.dravilio.yueya.app;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.dravilio.fastdevelop.afinal.http.AjaxParams;
import com.dravilio.login.utils.LoginLibHelp;
import com.dravilio.maplib.api.MapApiClient;
import com.dravilio.yueya.api.YueyaApiClient;
import com.dravilio.yueya.utils.AppUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dravilio.baselib.api.ApiCallback;
import dravilio.baselib.app.AppContext;
import dravilio.baselib.bean.NetResult;

/**
 * Application: registers the API clients, starts and stops the Baidu push service, and
 * publishes growth records and posts with their files.
 */
public class MAppContext extends AppContext {

	@Override
	public void onCreate() {
		super.onCreate();
		YueyaApiClient.init(this);
		MapApiClient.init(this);
		LoginLibHelp.init(this);
	}

	/** 开启推送, unless the user has switched it off. */
	public void startPush() {
		if (!isClosePush) {
			PushManager.startWork(getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY, getPushApiKey());
		}
	}

	/** 按 isClosePush 开启或关闭推送 */
	public void changePush() {
		if (isClosePush) {
			PushManager.stopWork(getApplicationContext());
		} else {
			PushManager.startWork(getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY, getPushApiKey());
		}
	}

	/** The push API key from the manifest's meta-data "api_key", as the Baidu push SDK expects it. */
	private String getPushApiKey() {
		try {
			ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData == null ? null : info.metaData.getString("api_key");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * 发布成长记录: uploads the pictures, then saves the record with their stored names and with the
	 * audio or the video and its picture. grow_record_id and pic_names (names already stored, comma
	 * separated) are set when a record is edited. privilege "1" 私密 "2" 公开.
	 */
	public void upLoadGrowUpRecord(final String grow_record_id, final String pic_names, final List<String> pics, final String content,
			final String privilege, final String book_name, final String read_status, final String audio_path, final String audio_length,
			final String video_pic_path, final String video_path, final ApiCallback cb) {
		final String tag = "upLoadGrowUpRecord";
		cb.onApiStart(tag);
		new Thread(new Runnable() {
			public void run() {
				try {
					AjaxParams params = getClientKeyParams();
					params.put("grow_record_id", grow_record_id);
					params.put("content", content);
					params.put("privilege", privilege);
					params.put("book_name", book_name);
					params.put("read_status", read_status);
					if (!putFiles(params, pic_names, pics, audio_path, audio_length, video_pic_path, video_path, cb, tag)) {
						return;
					}
					report(cb, (NetResult) AppUtil.getYueyaApiClient(MAppContext.this).postSync(Constant.ADD_OR_UPDATE_GROW_RECORD, params, NetResult.class), tag);
				} catch (Exception e) {
					fail(cb, e, tag);
				}
			}
		}).start();
	}

	/** 发表帖子: uploads the pictures, then posts to topic_id with their stored names, the audio and the video. */
	public void upLoadPasete(final String topic_id, final String title, final String content, final String audio_path,
			final String audio_length, final String video_pic_path, final String video_path, final List<String> pics, final ApiCallback cb) {
		final String tag = "upLoadPasete";
		cb.onApiStart(tag);
		new Thread(new Runnable() {
			public void run() {
				try {
					AjaxParams params = getClientKeyParams();
					params.put("topic_id", topic_id);
					params.put("title", title);
					params.put("content", content);
					if (!putFiles(params, null, pics, audio_path, audio_length, video_pic_path, video_path, cb, tag)) {
						return;
					}
					report(cb, (NetResult) AppUtil.getYueyaApiClient(MAppContext.this).postSync(Constant.ADD_POST, params, NetResult.class), tag);
				} catch (Exception e) {
					fail(cb, e, tag);
				}
			}
		}).start();
	}

	/**
	 * Uploads the pictures to upload_pics in one request (parts pic1..picN; the answer's content lists
	 * them as {pic_name} in that order) and puts their names, after any pic_names already stored, into
	 * "pic_names"; the audio ("audio", with "audio_length"), the video picture ("video_pic") and the
	 * video ("video") go along as files of the add request. On a refused upload it reports that
	 * answer and returns false.
	 */
	private boolean putFiles(AjaxParams params, String pic_names, List<String> pics, String audio_path, String audio_length,
			String video_pic_path, String video_path, ApiCallback cb, String tag) throws Exception {
		List<String> names = new ArrayList<String>();
		if (!TextUtils.isEmpty(pic_names)) {
			names.add(pic_names);
		}
		if (pics != null && !pics.isEmpty()) {
			AjaxParams upload = getClientKeyParams();
			for (int i = 0; i < pics.size(); i++) {
				upload.put("pic" + (i + 1), new File(pics.get(i)));
			}
			JsonObject answer = (JsonObject) AppUtil.getYueyaApiClient(this).postSync(Constant.UPLOAD_PICS, upload, JsonObject.class);
			NetResult res = NetResult.gson.fromJson(answer, NetResult.class);
			if (!res.isOK() || !answer.has("content") || !answer.get("content").isJsonArray()) {
				report(cb, res, tag);
				return false;
			}
			for (JsonElement pic : answer.getAsJsonArray("content")) {
				names.add(pic.getAsJsonObject().get("pic_name").getAsString());
			}
		}
		if (!names.isEmpty()) {
			params.put("pic_names", TextUtils.join(",", names));
		}
		if (!TextUtils.isEmpty(audio_path)) {
			params.put("audio", new File(audio_path));
			params.put("audio_length", audio_length);
		}
		if (!TextUtils.isEmpty(video_pic_path)) {
			params.put("video_pic", new File(video_pic_path));
		}
		if (!TextUtils.isEmpty(video_path)) {
			params.put("video", new File(video_path));
		}
		return true;
	}

	/** Hands the answer to cb on the main thread. */
	private void report(final ApiCallback cb, final NetResult res, final String tag) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				cb.onApiSuccess(res, tag);
			}
		});
	}

	/** Hands the failure to cb on the main thread. */
	private void fail(final ApiCallback cb, final Exception e, final String tag) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				cb.onApiFailure(e, 0, String.valueOf(e.getMessage()), tag);
			}
		});
	}
}
