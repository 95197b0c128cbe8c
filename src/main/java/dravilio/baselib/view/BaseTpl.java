package dravilio.baselib.view;

import java.util.ArrayList;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import dravilio.baselib.app.AppContext;
import dravilio.baselib.base.BaseListAdapter;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.ListViewHelper;

/**
 * 列表项模板: a row of a BaseListAdapter. It inflates getLayoutId() (root), then initView() finds
 * its views; setBean() shows one bean. The adapter gives it itself, the list's helper and the data.
 */
@SuppressWarnings("rawtypes")
public abstract class BaseTpl<T extends NetResult> extends LinearLayout {
	protected Activity _activity;
	protected AppContext ac;
	protected View root;
	public BaseListAdapter<T> adapter;
	public ListViewHelper listViewHelper;
	public ArrayList<T> data;

	public BaseTpl(Context context) {
		super(context);
		init(context);
	}

	public BaseTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		_activity = (Activity) context;
		ac = (AppContext) context.getApplicationContext();
		root = LayoutInflater.from(context).inflate(getLayoutId(), this, false);
		addView(root);
		initView();
	}

	protected abstract int getLayoutId();

	protected abstract void initView();

	public abstract void setBean(T bean, int position);

	@SuppressWarnings("unchecked")
	public <V extends View> V findView(int id) {
		return (V) findViewById(id);
	}
}
