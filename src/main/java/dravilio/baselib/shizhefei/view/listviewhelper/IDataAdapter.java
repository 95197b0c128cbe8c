package dravilio.baselib.shizhefei.view.listviewhelper;

/**
 * The adapter of a list driven by ListViewHelper: it takes each page the data source loaded.
 */
public interface IDataAdapter<DATA> {
	/** Shows the loaded page: in place of the rows after a refresh, after them otherwise. */
	void notifyDataChanged(DATA data, boolean isRefresh);

	boolean isEmpty();

	int getCount();

	void notifyDataSetChanged();
}
