package dravilio.baselib.shizhefei.view.listviewhelper;

/**
 * 数据源: loads the data of a list. refresh() and loadMore() run off the main thread.
 */
public interface IDataSource<DATA> {
	/** Loads the first page again. */
	DATA refresh() throws Exception;

	/** Loads the page after the last one loaded. */
	DATA loadMore() throws Exception;

	/** Whether there is a page after the last one loaded. */
	boolean hasMore();
}
