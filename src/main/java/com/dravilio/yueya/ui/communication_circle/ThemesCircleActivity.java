/*
 * Builds a two-pane topic screen: an expandable list of topic groups on the left and, on the
 * right, the list inside a pull-to-refresh view, with list data handed to the base class through
 * SubscribeTopicsDatasource and SubscribeTopicsTpl. onCreate sets up the top bar, asks the API
 * client for topic types, then runs initData before initView, since initView binds adapters to
 * lists that initData creates. The left adapter reads its groups from mList and each group's
 * children from map by group name, and onApiSuccess handles the result tagged getTopicType.
 * Choosing a child calls setRight, which swaps in a new adapter for the right list.
 */
package com.dravilio.yueya.ui.communication_circle;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.SubTopicBean;
import com.dravilio.yueya.bean.TopicTypeBean;
import com.dravilio.yueya.datasource.SubscribeTopicsDatasource;
import com.dravilio.yueya.itemview.SubscribeTopicsTpl;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dravilio.baselib.base.BaseListActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;
import dravilio.baselib.widget.pulltorefresh.PullToRefreshListView;

/**
 * 交流主题 页面
 */
public class ThemesCircleActivity extends BaseListActivity<SubTopicBean.ContentSub> implements AdapterView.OnItemClickListener,ExpandableListView.OnChildClickListener {
	/**
	 * Left pane of groups and children; its built-in group indicator is hidden in initView, and
	 * LeftAdapter draws its own highlight instead.
	 */
	private ExpandableListView expandListView;
	/**
	 * Created empty in initData and used only as the backing list of adapterLeft.
	 */
	private List<String> leftParentList;
	private ArrayAdapter<String> adapterLeft;
	private ArrayAdapter<String> adapterRight;
	/**
	 * The ListView inside the ll_top pull-to-refresh view; setRight replaces its adapter on every
	 * call.
	 */
	private ListView lv_right;
	private BaseLibTopbarView mTopbar;
	
	private List<String> rightList;
	//第一步准备数据
	private List<TopicTypeBean.SubType> mList = new ArrayList<TopicTypeBean.SubType>();
	/**
	 * Three fixed group titles, filled by initData.
	 */
	List<String> parent = null;
	/**
	 * Children of each left group, keyed by the group's getName(); LeftAdapter reads it for child
	 * counts and rows, and it is null until assigned.
	 */
	Map<String, List<TopicTypeBean.SubType>> map = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mTopbar = (BaseLibTopbarView) findViewById(R.id.topbar);
		mTopbar.setTitle("交流主题")
			.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
		
		// A failure to start the request is only printed, so the screen still builds its local
		// data and views.
		try {
			AppUtil.getYueyaApiClient(ac).getTopicType();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// initData must run first: initView hands leftParentList to adapterLeft, and setRight(0)
		// fills the right list straight away.
		initData();
		initView();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_theme_circle;
	}

	@Override
	protected IDataSource<ArrayList<SubTopicBean.ContentSub>> getDataSource() {
		return new SubscribeTopicsDatasource(_activity);
	}

	@Override
	protected Class getTemplateClass() {
		return SubscribeTopicsTpl.class;
	}
	

	@Override
	public void onApiSuccess(NetResult res, String tag) {
		// The error branch covers any tag, so a failed answer to any request goes to the shared
		// error-code handler.
		super.onApiSuccess(res, tag);
		if (res.isOK()) {
			if("getTopicType".equals(tag)){
				TopicTypeBean bean = (TopicTypeBean)res;
				
				// Empties the groups that LeftAdapter reads through getGroupCount and getGroup.
				mList.clear();
				
			}
		} else {
			ac.handleErrorCode(_activity, res.error_code);
		}
	}
	/**
	 * Builds the empty leftParentList and the three fixed titles in parent; mList and map are not
	 * touched here.
	 */
	private void initData() {

		leftParentList = new ArrayList<String>();
		//父类
		parent = new ArrayList<String>();
		parent.add("求职问答");
		parent.add("阅读经验");
		parent.add("阅读年龄");
		//子类
		//父类对应的子类
		List<String> list1 = new ArrayList<String>();
		list1.add("0-3岁");
		list1.add("3-6岁");
		list1.add("6-8岁");
		list1.add("8-10岁");
		list1.add("10-12岁");
		List<String> list2 = new ArrayList<String>();
		list2.add("0-3岁");
		list2.add("3-6岁");
		list2.add("6-8岁");
		list2.add("8-10岁");
		list2.add("10-12岁");
		List<String> list3 = new ArrayList<String>();
		list3.add("0-3岁");
		list3.add("3-6岁");
		list3.add("6-8岁");
		list3.add("8-10岁");
		list3.add("10-12岁");
	}
	/**
	 * Makes exactly ten rows, each the index, a fixed sentence and a counter from 0 to 9; for
	 * index 2 every row starts with 2 and the rows end with 0 through 9.
	 */
	public static List<String> getRightConmment(int index){
		
		List<String> rigthComment = new ArrayList<String>();
		for (int i = 0; i < 10; i++) {
			rigthComment.add(index+"你会实现这个理想的。"+i);
		}
		return rigthComment;
	}
	private void initView() {
		expandListView = (ExpandableListView) findViewById(R.id.ll_left);
		// Passing null removes the default expand arrow.
		expandListView.setGroupIndicator(null);
		
		// getRefreshableView gives the plain ListView inside the pull-to-refresh wrapper, which is
		// the list setRight feeds.
		lv_right = ((PullToRefreshListView) findViewById(R.id.ll_top)).getRefreshableView();
		
		//监听事件
		expandListView.setOnChildClickListener(this);
		//设置适配器
		adapterLeft = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,android.R.id.text1,leftParentList);
		expandListView.setAdapter(new LeftAdapter());
		// Shows group 0's ten rows before any click.
		setRight(0);
	}

	//左边适配器
	class LeftAdapter extends BaseExpandableListAdapter{
		/**
		 * Index of the highlighted group, shared by group and child views; starting at 0 matches
		 * the setRight(0) call in initView.
		 */
		int selectPosition = 0;
		@Override
		public int getGroupCount() {
			return mList.size();
		}
		@Override
		public int getChildrenCount(int groupPosition) {
			String key = mList.get(groupPosition).getName();
			// Children are found by the group's name, so two groups with the same name share one
			// child list.
			return map.get(key).size();
		}
		@Override
		public Object getGroup(int groupPosition) {
			return mList.get(groupPosition);
		}
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			String key = mList.get(groupPosition).getName();
			return map.get(key).get(childPosition);
		}
		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}
		@Override
		public boolean hasStableIds() {
			// Ids are plain positions, so they stay stable only while mList and map keep their
			// order.
			return true;
		}
		@Override
		public View getGroupView(final int groupPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			
			if(convertView==null){
				LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = mInflater.inflate(R.layout.item_left_parent_list, null);
				
			}
			TextView tv = (TextView) convertView
					.findViewById(R.id.parent_tv);
			View parent_green_tv = (View) convertView.findViewById(R.id.parent_green_tv);
			// Only the selected group shows the indicator view and dark text; the others hide it
			// with GONE, so it takes no space, and use grey.
			if(selectPosition==groupPosition){
				parent_green_tv.setVisibility(View.VISIBLE);
				tv.setTextColor(Color.parseColor("#202020"));
				
			}else {
				parent_green_tv.setVisibility(View.GONE);
				tv.setTextColor(Color.parseColor("#909090"));
			}
			tv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A header tap moves the highlight to this group without reloading the list.
					selectPosition = groupPosition;
					notifyDataSetChanged();
				}
			});
			return convertView;
		}
		@Override
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			String key = mList.get(groupPosition).getName();
 			TopicTypeBean.SubType type = map.get(key).get(childPosition);
			if(convertView==null){
				LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = mInflater.inflate(R.layout.item_left_children_list, null);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.children_tv);
			View children_green_tv = (View) convertView.findViewById(R.id.children_green_tv);
			// Children follow their group's selection, so every child of the selected group is
			// highlighted together.
			if(selectPosition==groupPosition){
				children_green_tv.setVisibility(View.VISIBLE);
				tv.setTextColor(Color.parseColor("#202020"));
			}else {
				children_green_tv.setVisibility(View.GONE);
				tv.setTextColor(Color.parseColor("#909090"));
			}
			tv.setText(type.getName());
			tv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					selectPosition = groupPosition;
					// Unlike a header tap, a child tap also reloads the base class list through
					// listViewHelper before redrawing the highlight.
					listViewHelper.refresh();
					notifyDataSetChanged();
				}
			});
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition,
				int childPosition) {
			return true;
		}
		
	}
	/**
	 * Each call builds a fresh adapter over ten new rows from getRightConmment instead of updating
	 * the old one.
	 */
	public void setRight(int index)
	{
		adapterRight = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,getRightConmment(index));
		lv_right.setAdapter(adapterRight);
	}
	
	@Override
	public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
		setRight(groupPosition);
		// Returning true marks the child click as handled.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		
		// Uses the tapped row's position as the index, so a tap on row 3 fills the right list with
		// rows that start with 3.
		setRight(position);
		
	}

	//右边适配器
	class RightAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Reports no rows, so a list bound to this adapter never calls getView.
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return 0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return null;
		}
	}
}
