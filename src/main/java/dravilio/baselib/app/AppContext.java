package dravilio.baselib.app;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.dravilio.baselib.R;
import com.dravilio.fastdevelop.afinal.http.AjaxParams;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;
import dravilio.baselib.api.BaseApiClient;

/**
 * 全局应用程序类: the app's settings (kept in SharedPreferences), the signed-in user's fields, the API
 * clients of every module and the shared helpers (images, urls, error messages).
 */
public class AppContext extends Application {
	/** The API server; its "file" path serves uploaded files by name (a url with a query, as the players check). */
	private static final String BASE_URL = "http://api.bookclub.example/YueyaApp/";
	private static final String FILE_URL = BASE_URL + "file?name=";

	/** Settings that belong to the signed-in user and go when the user signs out. */
	private static final String[] USER_KEYS = { "user_id", "identity", "head_pic", "parent_name", "identity_card_no",
			"baby_name", "baby_birthday", "baby_sex", "isFather", "isShenzheng" };
	private static final String SAVED_USER_KEYS = "user_keys";
	/** The appointment form's own saved answers (setApplyInfo): the server's user fields don't overwrite them. */
	private static final List<String> APPLY_KEYS = Arrays.asList("parent_name", "identity_card_no", "baby_name",
			"baby_birthday", "baby_sex", "isFather", "isShenzheng");

	private SharedPreferences settings;
	private Class<?> loginClass;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public final ApiClients api = new ApiClients();
	public final ResourceUtil resourceUtil = new ResourceUtil();

	/** 用户信息 */
	public String user_id, identity, head_pic, parent_name, identity_card_no;
	public String baby_name, baby_birthday, baby_sex, isFather, isShenzheng;
	/** 系统配置 */
	public String plan_link, service_term_url, about_us, about_score;
	/** 定位 */
	public String lon, lat;
	/** 发布主题时选中的分类 */
	public String sub_type_id, sub_type_name;
	/** 最近一次预约的结果 */
	public String qr_code, bar_code, reservation_code, reservationUrl, share_icon, share_title, share_name,
			share_currentNum, age_type_key;
	public boolean isClosePush;
	/** 数据有变化, 列表回到前台时需要刷新 */
	public boolean ischange;
	public boolean isRefresh;
	/** 正在播放的专辑曲目 */
	public int position = -1;

	static {
		// Glide keeps its request under this key (once per process), so the app's own view tags stay free
		ViewTarget.setTagId(R.id.image_tag);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		settings = getSharedPreferences("app_config", Context.MODE_PRIVATE);
		isClosePush = getBoolean("isClosePush");
		plan_link = getProperty("plan_link");
		service_term_url = getProperty("service_term");
		about_us = getProperty("about_us");
		about_score = getProperty("about_score");
		lon = getProperty("lon");
		lat = getProperty("lat");
		loadUserInfo();
	}

	private void loadUserInfo() {
		user_id = settings.getString("user_id", "");
		identity = getProperty("identity");
		head_pic = getProperty("head_pic");
		parent_name = getProperty("parent_name");
		identity_card_no = getProperty("identity_card_no");
		baby_name = getProperty("baby_name");
		baby_birthday = getProperty("baby_birthday");
		baby_sex = getProperty("baby_sex");
		isFather = getProperty("isFather");
		isShenzheng = getProperty("isShenzheng");
	}

	public boolean getBoolean(String key) {
		return settings.getBoolean(key, false);
	}

	public void setBoolean(String key, boolean value) {
		settings.edit().putBoolean(key, value).commit();
	}

	public String getProperty(String key) {
		return settings.getString(key, null);
	}

	public void setProperty(String key, String value) {
		settings.edit().putString(key, value).commit();
	}

	/** The screen that isRequireLogin opens for a signed-out user. */
	public void setLogin(Class<?> loginClass) {
		this.loginClass = loginClass;
	}

	public boolean isLogin() {
		return !TextUtils.isEmpty(user_id);
	}

	/** Whether the user's own data (profile, counts) may be shown: the user is signed in. */
	public boolean isAccess() {
		return isLogin();
	}

	/** True when signed in; otherwise opens the login screen and returns false. */
	public boolean isRequireLogin(Activity activity) {
		if (isLogin()) {
			return true;
		}
		if (loginClass != null) {
			activity.startActivity(new Intent(activity, loginClass));
		}
		return false;
	}

	/** Keeps the user's fields as the server sent them at sign-in (each key a setting, but the form's). */
	public void saveUserInfo(Map<String, String> info) {
		SharedPreferences.Editor editor = settings.edit();
		Set<String> keys = new HashSet<String>(settings.getStringSet(SAVED_USER_KEYS, new HashSet<String>()));
		for (Map.Entry<String, String> e : info.entrySet()) {
			if (APPLY_KEYS.contains(e.getKey())) {
				continue;
			}
			editor.putString(e.getKey(), e.getValue());
			keys.add(e.getKey());
		}
		editor.putStringSet(SAVED_USER_KEYS, keys).commit();
		loadUserInfo();
	}

	/** 退出登录: forgets the user's fields. */
	public void clearUserInfo() {
		SharedPreferences.Editor editor = settings.edit();
		for (String key : settings.getStringSet(SAVED_USER_KEYS, new HashSet<String>())) {
			editor.remove(key);
		}
		for (String key : USER_KEYS) {
			editor.remove(key);
		}
		editor.remove(SAVED_USER_KEYS).commit();
		loadUserInfo();
	}

	public void savaIdentity(String identity) {
		this.identity = identity;
		setProperty("identity", identity);
	}

	/** The answers of the appointment form, kept for the next time it opens. */
	public void setApplyInfo(String parent_name, String identity_card_no, String baby_name, String baby_birthday,
			String baby_sex, String isFather, String isShenzheng) {
		setProperty("parent_name", parent_name);
		setProperty("identity_card_no", identity_card_no);
		setProperty("baby_name", baby_name);
		setProperty("baby_birthday", baby_birthday);
		setProperty("baby_sex", baby_sex);
		setProperty("isFather", isFather);
		setProperty("isShenzheng", isShenzheng);
		loadUserInfo();
	}

	public void saveSysInfo(String plan_link, String contact_phone, String service_term, String about_us,
			String link_help, String register_protocol, String cooperation_process, String about_score) {
		settings.edit().putString("plan_link", plan_link).putString("contact_phone", contact_phone)
				.putString("service_term", service_term).putString("about_us", about_us)
				.putString("link_help", link_help).putString("register_protocol", register_protocol)
				.putString("cooperation_process", cooperation_process).putString("about_score", about_score).commit();
		this.plan_link = plan_link;
		this.service_term_url = service_term;
		this.about_us = about_us;
		this.about_score = about_score;
	}

	public void saveLocation(String lon, String lat) {
		this.lon = lon;
		this.lat = lat;
		settings.edit().putString("lon", lon).putString("lat", lat).commit();
	}

	public void saveSubType(String sub_type_id, String sub_type_name) {
		this.sub_type_id = sub_type_id;
		this.sub_type_name = sub_type_name;
	}

	/** 关闭推送 */
	public void isClosePush(boolean isClosePush) {
		this.isClosePush = isClosePush;
		setBoolean("isClosePush", isClosePush);
	}

	/** The parameters every request carries: the signed-in user's id. */
	public AjaxParams getClientKeyParams() {
		AjaxParams params = new AjaxParams();
		if (isLogin()) {
			params.put("user_id", user_id);
		}
		return params;
	}

	/** Shows a picture from its file name or url; without one, the default picture. */
	public void setImage(ImageView imageView, String url) {
		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(R.drawable.icon_default);
		} else {
			Glide.with(getApplicationContext()).load(getFileUrl(url)).placeholder(R.drawable.icon_default)
					.into(imageView);
		}
	}

	public void setImage(ImageView imageView, int resId) {
		imageView.setImageResource(resId);
	}

	/** The url of an uploaded file from its name; urls and local paths are returned as they are. */
	public String getFileUrl(String name) {
		return absolute(FILE_URL, name);
	}

	/** The url of a page of the server from its path. */
	public String getUrl(String path) {
		return absolute(BASE_URL, path);
	}

	private static String absolute(String base, String name) {
		if (name == null || name.startsWith("/") || name.startsWith("file:")) {
			return name;
		}
		return BaseApiClient.route(name.startsWith("http") ? name : base + name);
	}

	/** Tells the user what an error code of the server means (safe to call off the main thread). */
	public void handleErrorCode(final Context context, final String errorCode) {
		int resId = errorCode == null ? 0 : resourceUtil.getResId(errorCode, "string");
		final String msg = resId != 0 ? getString(resId) : getString(R.string.app_error_message) + "(" + errorCode + ")";
		mainHandler.post(new Runnable() {
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** The API clients of the modules, one per class. */
	public static class ApiClients {
		private final Map<Class<?>, BaseApiClient> clients = new HashMap<Class<?>, BaseApiClient>();

		public void addApiClient(BaseApiClient client) {
			clients.put(client.getClass(), client);
		}

		public <T> T getApiClient(Class<T> cls) {
			return cls.cast(clients.get(cls));
		}
	}

	/** Looks resources up by name. */
	public class ResourceUtil {
		public int getResId(String name, String type) {
			return getResources().getIdentifier(name, type, getPackageName());
		}
	}
}
