package dravilio.baselib.base;

import com.dravilio.baselib.R;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import dravilio.baselib.api.ApiCallback;
import dravilio.baselib.app.AppContext;
import dravilio.baselib.app.AppManager;
import dravilio.baselib.bean.NetResult;

/**
 * 页面基类: every screen gets itself as _activity, the application as ac and its intent extras as
 * mBundle, a loading dialog, and empty click and API callbacks that subclasses chain to.
 */
public class BaseActivity extends Activity implements View.OnClickListener, ApiCallback {
	protected Activity _activity = this;
	protected AppContext ac;
	protected Bundle mBundle;
	private ProgressDialog loadingDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ac = (AppContext) getApplication();
		mBundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		hideLoadingDlg();
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int id) {
		return (T) findViewById(id);
	}

	/** Returns the result with the bundle as the intent extras. */
	public void setResult(int resultCode, Bundle bundle) {
		setResult(resultCode, new Intent().putExtras(bundle));
	}

	public void showLoadingDlg() {
		if (loadingDlg == null) {
			loadingDlg = new ProgressDialog(this);
			loadingDlg.setMessage(getString(R.string.loading));
		}
		loadingDlg.show();
	}

	public void hideLoadingDlg() {
		if (loadingDlg != null) {
			loadingDlg.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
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
