/*
 * Checks for a newer app version. BDCheckUpdate sends a GET to the "version" URL with the client
 * key parameters and asks for a VersionBean; onApiSuccess then compares its version_code with the
 * installed one and, when higher, offers a download dialog. The failure and progress callbacks are
 * empty, so a failed check shows nothing.
 */
package dravilio.baselib.version;

import com.dravilio.baselib.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import dravilio.baselib.api.ApiCallback;
import dravilio.baselib.api.BaseApiClient;
import dravilio.baselib.app.AppContext;
import dravilio.baselib.bean.NetResult;

/**
 * 版本更新: asks the server for the latest version and, when it is newer than the installed one,
 * offers to download it.
 */
public class VersionUpdateUtil implements ApiCallback {
	private final Activity activity;
	private final AppContext ac;

	public VersionUpdateUtil(Activity activity) {
		this.activity = activity;
		this.ac = (AppContext) activity.getApplicationContext();
	}

	public void BDCheckUpdate() {
		// This object is the callback and "version" the tag of the request.
		new BaseApiClient(ac) {
		}.get(this, ac.getUrl("version"), ac.getClientKeyParams(), VersionBean.class, "version");
	}

	@Override
	public void onApiSuccess(NetResult res, String tag) {
		final VersionBean.Content latest = ((VersionBean) res).content;
		// No dialog when the answer is an error, has no content, is not newer (server 12 against
		// installed 12 stops here, 13 goes on) or the activity is closing.
		if (!res.isOK() || latest == null || latest.version_code <= installedVersion() || activity.isFinishing()) {
			return;
		}
		new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.bdp_update_title_download) + " " + latest.version_name)
				.setMessage(latest.description)
				.setPositiveButton(R.string.bdp_update_action_download, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The download is left to whatever app handles the URL made from the
						// server's url.
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ac.getFileUrl(latest.url))));
					}
				}).setNegativeButton(R.string.bdp_update_not_now, null).show();
	}

	private int installedVersion() {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// With 0 as the installed version, any positive server code counts as newer.
			return 0;
		}
	}

	@Override
	public void onApiStart(String tag) {
	}

	@Override
	public void onApiLoading(long count, long current, String tag) {
	}

	@Override
	public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
	}

	@Override
	public void onParseError(String tag) {
	}

	/** The server's answer: the latest version and where to get it. */
	public static class VersionBean extends NetResult {
		private static final long serialVersionUID = 1L;
		public Content content;

		public static class Content {
			public int version_code;
			public String version_name;
			public String description;
			public String url;
		}
	}
}
