package dravilio.baselib.base;

import java.util.ArrayList;

import android.content.Context;
import dravilio.baselib.app.AppContext;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;

/**
 * 分页数据源基类: refresh() loads page 1, loadMore() the page after `page`. Subclasses implement
 * load(page) (run off the main thread) and set `page` (the last full page loaded) and `hasMore`.
 */
public abstract class BaseListDataSource<T> implements IDataSource<ArrayList<T>> {
	protected Context context;
	protected AppContext ac;
	/** The last page loaded. */
	protected int page = 0;
	protected boolean hasMore;
	/** Set: the list keeps showing while it has no rows, without the loading/empty/error views. */
	public boolean closeTip;
	/** The rows loaded so far. */
	protected ArrayList<T> data = new ArrayList<T>();

	public BaseListDataSource(Context context) {
		this.context = context;
		this.ac = (AppContext) context.getApplicationContext();
	}

	@Override
	public ArrayList<T> refresh() throws Exception {
		page = 0;
		ArrayList<T> result = load(1);
		data.clear();
		data.addAll(result);
		return result;
	}

	@Override
	public ArrayList<T> loadMore() throws Exception {
		ArrayList<T> result = load(page + 1);
		data.addAll(result);
		return result;
	}

	@Override
	public boolean hasMore() {
		return hasMore;
	}

	/** The rows of one page (page counts from 1). */
	protected abstract ArrayList<T> load(int page) throws Exception;
}
