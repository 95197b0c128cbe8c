/*
 * Base for screens that host fragments. onCreate keeps the application, the support
 * FragmentManager and the screen's place in AppManager, and onDestroy dismisses the loading dialog
 * and gives that place back. switchFragment keeps one fragment visible at a time in the container
 * named by getFragmentContentId(), and currentFragment remembers which one that is. The empty
 * ApiCallback methods let a subclass override only the callbacks it needs.
 */
package dravilio.baselib.base;

import com.dravilio.baselib.R;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import dravilio.baselib.api.ApiCallback;
import dravilio.baselib.app.AppContext;
import dravilio.baselib.app.AppManager;
import dravilio.baselib.bean.NetResult;

/**
 * 带Fragment的页面基类: like BaseActivity, plus the support FragmentManager fm and switchFragment,
 * which shows one fragment at a time in the container getFragmentContentId() names.
 */
public class BaseFragmentActivity extends FragmentActivity implements ApiCallback {
	protected Activity _activity = this;
	protected AppContext ac;
	protected FragmentManager fm;
	/**
	 * The fragment switchFragment showed last; null before the first switch.
	 */
	private Fragment currentFragment;
	private ProgressDialog loadingDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ac = (AppContext) getApplication();
		fm = getSupportFragmentManager();
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed first so that a dialog still showing is not left on a destroyed
		// window.
		hideLoadingDlg();
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}

	/** The id of the view that holds the fragments of switchFragment. */
	public int getFragmentContentId() {
		// This returns 0 here, so a subclass that uses switchFragment overrides it with its
		// container's view id.
		return 0;
	}

	/** Shows the fragment (adding it the first time) and hides the one shown before. */
	public void switchFragment(Fragment fragment) {
		// Switching to the fragment already shown is a no-op, so no empty transaction is
		// committed.
		if (fragment == currentFragment) {
			return;
		}
		FragmentTransaction ft = fm.beginTransaction();
		if (currentFragment != null) {
			ft.hide(currentFragment);
		}
		// A fragment added once is only hidden and shown after that, so it keeps its view and
		// state. Switching A, B, A adds A, then adds B and hides A, then hides B and shows A.
		if (fragment.isAdded()) {
			ft.show(fragment);
		} else {
			ft.add(getFragmentContentId(), fragment);
		}
		// Allowing state loss lets the switch run even after the activity has saved its state, but
		// then the change may be missing when the activity is restored.
		ft.commitAllowingStateLoss();
		currentFragment = fragment;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int id) {
		return (T) findViewById(id);
	}

	public void showLoadingDlg() {
		// The dialog is made on first use and then reused.
		if (loadingDlg == null) {
			loadingDlg = new ProgressDialog(this);
			loadingDlg.setMessage(getString(R.string.loading));
		}
		loadingDlg.show();
	}

	public void hideLoadingDlg() {
		// Does nothing if the dialog was never shown.
		if (loadingDlg != null) {
			loadingDlg.dismiss();
		}
	}

	@Override
	public void onApiStart(String tag) {
	}

	@Override
	public void onApiLoading(long count, long current, String tag) {
	}

	@Override
	public void onApiSuccess(NetResult res, String tag) {
	}

	@Override
	public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
	}

	@Override
	public void onParseError(String tag) {
	}
}
