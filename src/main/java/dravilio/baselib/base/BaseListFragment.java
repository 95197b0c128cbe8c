/*
 * Base fragment for a paged list. onCreateView inflates the layout and wraps its
 * PullToRefreshListView in a ListViewHelper. It binds a single-template BaseListAdapter over a new
 * row list and the subclass's data source, then starts the first refresh. Everything is built in
 * onCreateView, so each new view of the fragment starts with an empty list and loads page 1 again.
 * The two onEnd callbacks are empty hooks for subclasses.
 */
package dravilio.baselib.base;

import java.util.ArrayList;
import java.util.List;

import com.dravilio.baselib.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataAdapter;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.shizhefei.view.listviewhelper.ListViewHelper;
import dravilio.baselib.widget.pulltorefresh.PullToRefreshListView;

/**
 * 列表Fragment基类: its view is getLayoutId() (by default just the list), whose PullToRefreshListView
 * (id pullToRefreshListView) lists the rows of getDataSource(), one getTemplateClass() per row; the
 * first page loads when the view is made.
 */
@SuppressWarnings("rawtypes")
public abstract class BaseListFragment<T> extends BaseFragment implements ListViewHelper.OnStateChangeListener<ArrayList<T>> {
	protected ListViewHelper<ArrayList<T>> listViewHelper;
	protected ListView listView;
	protected BaseListAdapter<T> adapter;
	/** The rows shown. */
	protected List<T> resultList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(getLayoutId(), container, false);
		// The list is looked up on the inflated view, since the fragment has no view of its own
		// until this method returns.
		PullToRefreshListView refreshView = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);
		listViewHelper = new ListViewHelper<ArrayList<T>>(refreshView);
		listView = refreshView.getRefreshableView();
		ArrayList<T> rows = new ArrayList<T>();
		resultList = rows;
		// _activity was set in onAttach, which runs before onCreateView, so templates are made
		// with the hosting activity as their Context.
		adapter = new BaseListAdapter<T>(listView, _activity, rows, getTemplateClasses(), listViewHelper);
		listViewHelper.setDataSource(getDataSource());
		listViewHelper.setAdapter(adapter);
		listViewHelper.setCallback(this);
		// The data source, adapter and callback are all set before refresh() starts loading page
		// 1.
		listViewHelper.refresh();
		return view;
	}

	protected int getLayoutId() {
		// The default layout holds just the list and must keep the pullToRefreshListView id that
		// is looked up above.
		return R.layout.pulltofrefreshlistview;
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
