package dravilio.baselib.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import dravilio.baselib.api.ApiCallback;
import dravilio.baselib.app.AppContext;
import dravilio.baselib.bean.NetResult;

/**
 * Fragment基类: _activity (the hosting BaseFragmentActivity), ac and fm (for fragments nested in
 * this one) are set as soon as the fragment is attached; API callbacks are empty for subclasses to
 * chain to.
 */
public class BaseFragment extends Fragment implements ApiCallback {
	protected BaseFragmentActivity _activity;
	protected AppContext ac;
	protected FragmentManager fm;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		_activity = (BaseFragmentActivity) context;
		ac = (AppContext) context.getApplicationContext();
		fm = getChildFragmentManager();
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
