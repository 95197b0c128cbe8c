/*
 * Base screen for a paged list. onCreate sets the layout and wraps its PullToRefreshListView in a
 * ListViewHelper. It then binds a single-template BaseListAdapter over a new row list and the
 * subclass's data source, and starts the first refresh. The adapter and resultList hold the same
 * list, so pages the helper delivers can be read through resultList. The two onEnd callbacks are
 * empty hooks for subclasses.
 */
package dravilio.baselib.base;

import java.util.ArrayList;
import java.util.List;

import com.dravilio.baselib.R;

import android.os.Bundle;
import android.widget.ListView;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataAdapter;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.shizhefei.view.listviewhelper.ListViewHelper;
import dravilio.baselib.widget.pulltorefresh.PullToRefreshListView;

/**
 * 列表页面基类: shows getLayoutId() (by default a top bar over a list), whose PullToRefreshListView
 * (id pullToRefreshListView) lists the rows of getDataSource(), one getTemplateClass() per row, and
 * loads the first page when created.
 */
@SuppressWarnings("rawtypes")
public abstract class BaseListActivity<T> extends BaseActivity implements ListViewHelper.OnStateChangeListener<ArrayList<T>> {
	protected ListViewHelper<ArrayList<T>> listViewHelper;
	protected ListView listView;
	protected BaseListAdapter<T> adapter;
	/** The rows shown. */
	protected List<T> resultList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Whatever getLayoutId() returns must hold a PullToRefreshListView with the id
		// pullToRefreshListView, or the lookup and cast below fail.
		setContentView(getLayoutId());
		PullToRefreshListView refreshView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		listViewHelper = new ListViewHelper<ArrayList<T>>(refreshView);
		listView = refreshView.getRefreshableView();
		// This one list is also the adapter's data, so notifyDataChanged clears and appends it in
		// place.
		ArrayList<T> rows = new ArrayList<T>();
		resultList = rows;
		adapter = new BaseListAdapter<T>(listView, this, rows, getTemplateClasses(), listViewHelper);
		// The data source, adapter and callback are all set before refresh() starts loading page
		// 1.
		listViewHelper.setDataSource(getDataSource());
		listViewHelper.setAdapter(adapter);
		listViewHelper.setCallback(this);
		listViewHelper.refresh();
	}

	protected int getLayoutId() {
		return R.layout.c_list_activity;
	}

	protected abstract IDataSource<ArrayList<T>> getDataSource();

	/** The BaseTpl class of a row. */
	protected abstract Class getTemplateClass();

	/**
	 * The single template is wrapped in a one-element list, so the adapter has one view type and
	 * never asks a row for its type.
	 */
	ArrayList<Class> getTemplateClasses() {
		ArrayList<Class> classes = new ArrayList<Class>();
		classes.add(getTemplateClass());
		return classes;
	}

	@Override
	public void onEndRefresh(IDataAdapter<ArrayList<T>> adapter, ArrayList<T> result) {
	}

	@Override
	public void onEndLoadMore(IDataAdapter<ArrayList<T>> adapter, ArrayList<T> result) {
	}
}
