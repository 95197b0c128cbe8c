package dravilio.baselib.base;

import java.util.ArrayList;

/**
 * 多种列表项的列表页面基类: like BaseListActivity, but each row's NetResult.getItemViewType() picks
 * its template from getTemplateClasses() by index.
 */
@SuppressWarnings("rawtypes")
public abstract class BaseMultiTypeListActivity<T> extends BaseListActivity<T> {

	@Override
	protected abstract ArrayList<Class> getTemplateClasses();

	@Override
	protected Class getTemplateClass() {
		return null;
	}
}
