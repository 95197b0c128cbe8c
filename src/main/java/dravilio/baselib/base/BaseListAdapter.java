/*
 * Adapter that turns list rows into BaseTpl views. getView makes a template by reflection through
 * its Context constructor and links it to this adapter, the helper and the shared row list, then
 * binds the row with setBean. ListViewHelper delivers pages through notifyDataChanged: a refresh
 * replaces the rows and a load-more adds to them. tags is a key-value map that any code holding
 * the adapter can read and write.
 */
package dravilio.baselib.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataAdapter;
import dravilio.baselib.shizhefei.view.listviewhelper.ListViewHelper;
import dravilio.baselib.view.BaseTpl;

/**
 * 列表适配器: each row is a BaseTpl made from the template class (with several classes, the row's
 * NetResult.getItemViewType() picks the class by index). Rows share the data list, the helper and
 * the adapter's tags.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class BaseListAdapter<T> extends BaseAdapter implements IDataAdapter<ArrayList<T>> {
	private final Activity activity;
	// This is the caller's list itself, not a copy, so changes made here also appear in the
	// caller's resultList.
	private final ArrayList<T> data;
	private final ArrayList<Class> tplClasses;
	private final ListViewHelper listViewHelper;
	private final Map<String, Object> tags = new HashMap<String, Object>();

	/** @param listView the list the rows are shown in */
	public BaseListAdapter(ListView listView, Activity activity, ArrayList<T> data, Class tplClass,
			ListViewHelper listViewHelper) {
		// The listView argument is taken for a matching signature; the single class becomes a
		// one-element list.
		this(listView, activity, data, single(tplClass), listViewHelper);
	}

	public BaseListAdapter(ListView listView, Activity activity, ArrayList<T> data, ArrayList<Class> tplClasses,
			ListViewHelper listViewHelper) {
		this.activity = activity;
		this.data = data;
		this.tplClasses = tplClasses;
		this.listViewHelper = listViewHelper;
	}

	private static ArrayList<Class> single(Class tplClass) {
		ArrayList<Class> list = new ArrayList<Class>();
		list.add(tplClass);
		return list;
	}

	@Override
	public void notifyDataChanged(ArrayList<T> result, boolean isRefresh) {
		// With rows [a, b] and a result of [c], a refresh leaves [c] and a load-more leaves [a, b,
		// c].
		if (isRefresh) {
			data.clear();
		}
		data.addAll(result);
		notifyDataSetChanged();
	}

	public ArrayList<T> getData() {
		return data;
	}

	public void putTag(String key, Object value) {
		tags.put(key, value);
	}

	public Object getTag(String key) {
		return tags.get(key);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// There is one view type per template class, so getItemViewType must stay within 0 to size
		// minus 1.
		return tplClasses.size();
	}

	@Override
	public int getItemViewType(int position) {
		// With one class every row is type 0 and the row is not read. With several classes each
		// row is a NetResult whose getItemViewType is an index into tplClasses, so 1 picks the
		// second class.
		return tplClasses.size() == 1 ? 0 : ((NetResult) data.get(position)).getItemViewType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A non-null convertView is a template this adapter made earlier for the same view type,
		// so it only needs binding again.
		BaseTpl tpl = (BaseTpl) convertView;
		if (tpl == null) {
			try {
				// The template class needs a public constructor taking a Context; any reflection
				// failure is rethrown unchecked with its cause.
				tpl = (BaseTpl) tplClasses.get(getItemViewType(position)).getConstructor(Context.class)
						.newInstance(activity);
			} catch (Exception e) {
				throw new IllegalStateException("cannot create the row template", e);
			}
			// These links are set only when a template is made; recycled templates keep them.
			tpl.adapter = this;
			tpl.listViewHelper = listViewHelper;
			tpl.data = data;
		}
		// Every row is cast to NetResult here, new template or recycled, so rows must be NetResult
		// objects even with a single class.
		tpl.setBean((NetResult) data.get(position), position);
		return tpl;
	}
}
