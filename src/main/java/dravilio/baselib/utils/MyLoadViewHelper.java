package dravilio.baselib.utils;

import com.dravilio.baselib.R;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows a loading, empty or error view in place of a content view (which stays in its parent,
 * hidden) and puts the content back with restore(). Before init() it shows nothing.
 */
public class MyLoadViewHelper {
	private View contentView;
	private View.OnClickListener onRefresh;
	private View tipView;
	private boolean showImage = true;
	private String emptyText = "";
	private View.OnClickListener btListener;
	private String btText = "";

	/** @param onRefresh run by the retry button of the error view */
	public void init(View contentView, View.OnClickListener onRefresh) {
		this.contentView = contentView;
		this.onRefresh = onRefresh;
	}

	/** What the empty view shows: its picture or not, and its text (empty: the default one). */
	public void config(boolean showImage, String emptyText) {
		this.showImage = showImage;
		this.emptyText = emptyText;
	}

	/** The button of the empty view: shown when text is not empty; without a listener it reloads. */
	public void BtOnClickListener(View.OnClickListener listener, String text) {
		this.btListener = listener;
		this.btText = text;
	}

	public void showLoading() {
		show(R.layout.load_ing);
	}

	public void showEmpty() {
		View view = show(R.layout.load_empty);
		if (view == null) {
			return;
		}
		view.findViewById(R.id.imageView1).setVisibility(showImage ? View.VISIBLE : View.GONE);
		TextView tip = (TextView) view.findViewById(R.id.tip_tv);
		if (TextUtils.isEmpty(emptyText)) {
			tip.setText(R.string.not_data);
		} else {
			tip.setText(emptyText);
		}
		TextView button = (TextView) view.findViewById(R.id.btn_action_1);
		button.setVisibility(TextUtils.isEmpty(btText) ? View.GONE : View.VISIBLE);
		button.setText(btText);
		button.setOnClickListener(btListener != null ? btListener : onRefresh);
	}

	public void showFail() {
		View view = show(R.layout.load_error);
		if (view != null) {
			view.findViewById(R.id.btn_action_1).setOnClickListener(onRefresh);
		}
	}

	/** Shows the content view again. */
	public void restore() {
		if (tipView != null) {
			((ViewGroup) tipView.getParent()).removeView(tipView);
			tipView = null;
		}
		if (contentView != null) {
			contentView.setVisibility(View.VISIBLE);
		}
	}

	private View show(int layoutId) {
		if (contentView == null) {
			return null;
		}
		restore();
		ViewGroup parent = (ViewGroup) contentView.getParent();
		tipView = LayoutInflater.from(contentView.getContext()).inflate(layoutId, parent, false);
		parent.addView(tipView);
		contentView.setVisibility(View.GONE);
		return tipView;
	}
}
