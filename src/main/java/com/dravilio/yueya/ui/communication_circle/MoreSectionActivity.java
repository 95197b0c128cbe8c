/*
 * Lets the user browse sections by type. A left ListView of topic types filters a right list that
 * the base list activity fills from MoreSectionDataSource with MoreSectionTpl rows. onCreate
 * requests the types, and onApiSuccess rebuilds the left list with a leading "全部" entry, points
 * the data source at that entry and reloads the right list. Tapping a type stores its type_id in
 * the same data source, reloads the right list and redraws the left one to move the highlight.
 */
package com.dravilio.yueya.ui.communication_circle;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.TopicTypeBean;
import com.dravilio.yueya.datasource.MoreSectionDataSource;
import com.dravilio.yueya.itemview.MoreSectionTpl;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

import dravilio.baselib.base.BaseListActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

public class MoreSectionActivity extends BaseListActivity {
	private BaseLibTopbarView topbar;
	private ListView left_el;
	private ParentAdapter leftAdapter;
	/**
	 * Backs the left adapter; it is cleared and refilled on each type response and never
	 * reassigned, so the adapter keeps reading the same object.
	 */
	private List<TopicTypeBean.Content> list = new ArrayList<TopicTypeBean.Content>();

	private MoreSectionDataSource moreSectionDataSource;
	private TopicTypeBean mTopicTypeBean;
	private String parent_type_id;
	private String child_type_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Created before super.onCreate so getDataSource has a value if the base class reads it
		// during setup.
		moreSectionDataSource = new MoreSectionDataSource(this);
		super.onCreate(savedInstanceState);
		topbar = (BaseLibTopbarView) findView(R.id.topbar);
		topbar.setTitle("添加关注版块").setLeftText("返回", null).setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));

		left_el = (ListView) findView(R.id.type_listview);
		leftAdapter = new ParentAdapter();
		left_el.setAdapter(leftAdapter);

		// The answer is handled in onApiSuccess under the "getTopicType" tag.
		AppUtil.getYueyaApiClient(ac).getTopicType(this);
	}

	@Override
	protected IDataSource<ArrayList> getDataSource() {
		return moreSectionDataSource;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_more_section;
	}

	@Override
	protected Class getTemplateClass() {
		return MoreSectionTpl.class;
	}

	@Override
	public void onApiSuccess(NetResult res, String tag) {
		super.onApiSuccess(res, tag);
		if (res.isOK()) {
			if ("getTopicType".equals(tag)) {
				mTopicTypeBean = (TopicTypeBean) res;

				list.clear();
				// A synthetic entry with an empty type_id always sits at index 0, ahead of the
				// server's types. The first load therefore filters with an empty type_id, which
				// matches the adapter's initial selectPosition of 0.
				TopicTypeBean.Content allType = new TopicTypeBean.Content();
				allType.setType_name("全部");
				allType.setType_id("");
				list.add(allType);

				list.addAll(mTopicTypeBean.getContent());
				if (list != null && list.size() > 0) {
					moreSectionDataSource.setType_id(list.get(0).getType_id());
					listViewHelper.refresh();
				}
				leftAdapter.notifyDataSetChanged();
			}
		} else {
			// Any failed response, whatever its tag, goes to the app's error-code handler.
			ac.handleErrorCode(_activity, res.error_code);
		}
	}

	private void refreshPaste() {
		moreSectionDataSource.setParent_type_id(parent_type_id);
		moreSectionDataSource.setType_id(child_type_id);
		listViewHelper.refresh();
	}

	public class ParentAdapter extends BaseAdapter {
		/**
		 * Index of the highlighted row. It starts at 0, the "全部" entry, and changes only when a
		 * row's name is tapped.
		 */
		int selectPosition = 0;

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(_activity).inflate(R.layout.item_radio_type, null);
				holder.name = (TextView) convertView.findViewById(R.id.type_name);
				holder.select = (View) convertView.findViewById(R.id.select);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Recycled rows can carry another row's look, so both branches set visibility and
			// colour. The selected row shows its marker in dark text, and the others hide it and
			// use grey.
			if (selectPosition == position) {
				holder.select.setVisibility(View.VISIBLE);
				holder.name.setTextColor(Color.parseColor("#202020"));

			} else {
				holder.select.setVisibility(View.GONE);
				holder.name.setTextColor(Color.parseColor("#909090"));

			}
			holder.name.setText(list.get(position).getType_name());
			// The listener captures this row's position. A tap updates the highlight index,
			// switches the data source to that entry's type_id and reloads the right list, then
			// redraws the left one.
			holder.name.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					selectPosition = position;
					moreSectionDataSource.setType_id(list.get(position).getType_id());
					listViewHelper.refresh();
					notifyDataSetChanged();
				}
			});
			return convertView;
		}

		public class ViewHolder {
			TextView name;
			View select;

		}

	}

}
