package dravilio.baselib.base;

import java.util.ArrayList;

/**
 * 多种列表项的列表Fragment基类: like BaseListFragment, but each row's NetResult.getItemViewType()
 * picks its template from getTemplateClasses() by index.
 */
@SuppressWarnings("rawtypes")
public abstract class BaseMultiTypeListFragment<T> extends BaseListFragment<T> {

	@Override
	protected abstract ArrayList<Class> getTemplateClasses();

	@Override
	protected Class getTemplateClass() {
		return null;
	}
}
