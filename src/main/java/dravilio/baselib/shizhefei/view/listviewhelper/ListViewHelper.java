package dravilio.baselib.shizhefei.view.listviewhelper;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import dravilio.baselib.base.BaseListDataSource;
import dravilio.baselib.utils.MyLoadViewHelper;
import dravilio.baselib.widget.pulltorefresh.ILoadingLayout.State;
import dravilio.baselib.widget.pulltorefresh.PullToRefreshListView;

/**
 * Drives a PullToRefreshListView: loads pages from the data source in the background (a pull
 * refreshes, the end of the list loads more), hands them to the adapter on the main thread and shows
 * the loading, empty and error views (loadViewFactory) while the list has no rows.
 */
public class ListViewHelper<DATA> {
	/** The loading, empty and error views; config/BtOnClickListener set what the empty view says. */
	public MyLoadViewHelper loadViewFactory = new MyLoadViewHelper();

	private final PullToRefreshListView pullToRefreshListView;
	private final ListView listView;
	private IDataSource<DATA> dataSource;
	private IDataAdapter<DATA> dataAdapter;
	private OnStateChangeListener<DATA> callback;
	private LoadTask task;

	public ListViewHelper(PullToRefreshListView pullToRefreshListView) {
		this.pullToRefreshListView = pullToRefreshListView;
		this.listView = pullToRefreshListView.getRefreshableView();
		loadViewFactory.init(listView, new View.OnClickListener() {
			public void onClick(View v) {
				refresh();
			}
		});
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			public void onRefresh() {
				refresh();
			}

			public void onLoadMore() {
				loadMore();
			}
		});
	}

	public void setDataSource(IDataSource<DATA> dataSource) {
		this.dataSource = dataSource;
	}

	public void setAdapter(IDataAdapter<DATA> adapter) {
		this.dataAdapter = adapter;
		listView.setAdapter((ListAdapter) adapter);
	}

	/** Told when a refresh or a load-more has finished. */
	public void setCallback(OnStateChangeListener<DATA> callback) {
		this.callback = callback;
	}

	public IDataAdapter<DATA> getAdapter() {
		return dataAdapter;
	}

	public ListView getListView() {
		return listView;
	}

	public MyLoadViewHelper getLoadView() {
		return loadViewFactory;
	}

	public PullToRefreshListView getPullToRefreshAdapterViewBase() {
		return pullToRefreshListView;
	}

	/** Loads the first page again; a load still running is dropped. */
	public void refresh() {
		if (task != null) {
			task.cancel(true);
		}
		if (showTips() && dataAdapter.isEmpty()) {
			loadViewFactory.showLoading();
		}
		task = new LoadTask(true);
		task.execute();
	}

	/** Loads the next page, unless a load is running, the list is empty or there is none. */
	public void loadMore() {
		if ((task != null && task.getStatus() != AsyncTask.Status.FINISHED) || dataAdapter.isEmpty()
				|| !dataSource.hasMore()) {
			return;
		}
		pullToRefreshListView.setLoadState(State.REFRESHING);
		task = new LoadTask(false);
		task.execute();
	}

	/** Data sources with closeTip set keep their list shown (e.g. under a header) instead of the tip views. */
	private boolean showTips() {
		return !(dataSource instanceof BaseListDataSource && ((BaseListDataSource<?>) dataSource).closeTip);
	}

	private class LoadTask extends AsyncTask<Void, Void, DATA> {
		private final boolean isRefresh;
		private Exception error;

		LoadTask(boolean isRefresh) {
			this.isRefresh = isRefresh;
		}

		@Override
		protected DATA doInBackground(Void... params) {
			try {
				return isRefresh ? dataSource.refresh() : dataSource.loadMore();
			} catch (Exception e) {
				error = e;
				return null;
			}
		}

		@Override
		protected void onPostExecute(DATA result) {
			if (error == null) {
				dataAdapter.notifyDataChanged(result, isRefresh);
			} else {
				Log.w("ListViewHelper", "loading the list failed", error);
			}
			if (!dataAdapter.isEmpty() || !showTips()) {
				loadViewFactory.restore();
			} else if (error != null) {
				loadViewFactory.showFail();
			} else {
				loadViewFactory.showEmpty();
			}
			pullToRefreshListView.setLoadState(dataAdapter.isEmpty() ? State.NONE
					: dataSource.hasMore() ? State.RESET : State.NO_MORE_DATA);
			if (callback != null) {
				if (isRefresh) {
					callback.onEndRefresh(dataAdapter, result);
				} else {
					callback.onEndLoadMore(dataAdapter, result);
				}
			}
		}
	}

	/** What a list screen hears when a load has finished (result is null when it failed). */
	public interface OnStateChangeListener<DATA> {
		void onEndRefresh(IDataAdapter<DATA> adapter, DATA result);

		void onEndLoadMore(IDataAdapter<DATA> adapter, DATA result);
	}
}
