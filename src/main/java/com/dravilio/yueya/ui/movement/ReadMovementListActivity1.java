/*
 * Shows the reading-activity list with a banner, a three-tab filter bar (distance, start time,
 * status) and a dimmed overlay for choosing a status. A single ReadMovementlistDatasource instance
 * holds the active filters: each tab or overlay choice clears the other filters, sets its own, and
 * refreshes the list. At startup the screen asks the API client for banner data using ac.lon and
 * ac.lat, and onApiSuccess fills the banner when the tag is "getActivity". The top bar's second
 * right button checks login and identity before opening the publish screen or a certification
 * dialog.
 */
package com.dravilio.yueya.ui.movement;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.ActivityIndexBean;
import com.dravilio.yueya.datasource.ReadMovementlistDatasource;
import com.dravilio.yueya.itemview.ReadMovementTpl;
import com.dravilio.yueya.ui.common.MovementSearchActivity;
import com.dravilio.yueya.ui.person.LaunchActivity;
import com.dravilio.yueya.ui.person.setting.AccountSafetyActivity;
import com.dravilio.yueya.ui.read.ReadMoveDetailActivity1;
import com.dravilio.yueya.utils.AppUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import dravilio.baselib.base.BaseListActivity;
import dravilio.baselib.base.BaseListAdapter;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.ScreenUtils;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BannerView;
import dravilio.baselib.widget.BaseLibTopbarView;
import dravilio.baselib.widget.CustomDialog;
import dravilio.baselib.widget.DimedView;
import dravilio.baselib.widget.SelectFilterView;

public class ReadMovementListActivity1 extends BaseListActivity<NetResult> implements SelectFilterView.onTabChangeListener,CustomDialog.VerificationDialogInterface,DimedView.OpenCloseListener  {

	private BaseLibTopbarView mBaseLibTopbarView;
	private BannerView banner;
	private SelectFilterView select;
	private DimedView dimeView;
	/**
	 * Holds the last tab index passed to onTabChange. close() uses it to deselect that tab when
	 * the overlay shuts.
	 */
	private int index;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_read_movement_list1;
	}
	/**
	 * Holds the banners from the latest getActivity response. The banner click listener reads this
	 * list by position.
	 */
	private ArrayList<ActivityIndexBean.Banners> list;
	private ReadMovementlistDatasource readDatasource;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// The data source is built before super.onCreate, so getDataSource already returns
			// this instance if it is called during base setup. Every filter setter in this class
			// acts on this same object.
			readDatasource = new ReadMovementlistDatasource(this);
			super.onCreate(savedInstanceState);
			initView();
		}

		private void initView() {
			mBaseLibTopbarView = (BaseLibTopbarView) findViewById(R.id.topbar);
			// Passing this as the listener routes the publish button's clicks to onClick below.
			mBaseLibTopbarView.recovery().setTitle("阅读活动").setLeftText("返回", null).setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity))
			.setRightImageButton(R.drawable.icon_search, UIHelper.OnClickJump(_activity, MovementSearchActivity.class))
			.setRight2ImageButton(R.drawable.fabu, this);
			listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
	        listView.setDividerHeight(ScreenUtils.dpToPxInt(_activity, 10));
	        banner = (BannerView) findView(R.id.banner);
	        select = (SelectFilterView) findView(R.id.select);
	        select.setOnTabChangeListener(this);
	        dimeView = (DimedView) findView(R.id.dimeView);
	        dimeView.setOpenCloseListener(this);
	        // Tab order matters: positions 0, 1 and 2 match the cases in onTabChange.
	        String[] tabs =  new String[] { "距离", "开始时间", "活动状态"}; 
	        select.initTab(tabs);
	        loadData();
		}
		private void loadData() {
			// The reply arrives through onApiStart and onApiSuccess, which match it by the tag
			// "getActivity".
			AppUtil.getYueyaApiClient(ac).getActivity(ac.lon, ac.lat, this);
			
		}
		@Override
		protected IDataSource<ArrayList<NetResult>> getDataSource() {
			return readDatasource;
		}
		@Override
		protected Class getTemplateClass() {
			return ReadMovementTpl.class;
		}
		@Override
		protected void onResume()
		{
			super.onResume();
			if(ac.ischange)
			{
				listViewHelper.refresh();
				ac.ischange=false;
			}
		
		}
		@Override
		public void onApiStart(String tag) {
			super.onApiStart(tag);
			showLoadingDlg();
		}
		@Override
		public void onApiSuccess(NetResult res, String tag) {
			super.onApiSuccess(res, tag);
			hideLoadingDlg();
			// A non-OK result goes to ac.handleErrorCode and leaves the banner untouched.
			if(res.isOK()){
				if(tag.equals("getActivity"))
				{
					ActivityIndexBean bean = (ActivityIndexBean)res;
					this.list = bean.getContent().getBanners();
					ArrayList<String> picUrls = new ArrayList<String>();
					for (int i = 0; i < list.size(); i++) {
						picUrls.add(list.get(i).getPic_name());
					}
					List<BannerView.Item> pics = new ArrayList<BannerView.Item>();
					for(ActivityIndexBean.Banners b : list)
					{
						// Each banner item is built with the picture name and the activity id. The
						// second value is what the click listener later receives as url.
						pics.add(new BannerView.Item(b.getPic_name(), b.getActivity_id()));
					}
					banner.setPics(pics );
					
					banner.setBannerListner(new BannerView.BannerListner(){

						@Override
						public void onClickItem(String url, int position) {
							// The bounds check keeps a stale position from reading past a list
							// that a later response replaced with a shorter one.
							if (null!=list && list.size()>position){
								Bundle bundle = new Bundle();
								bundle.putString("id", url);
								bundle.putString("state", list.get(position).getStatus_desc());
								
								UIHelper.jump(_activity, ReadMoveDetailActivity1.class,bundle);
								
							}
						}
					});	// 设置监听
			
				}
			
			}else{
				ac.handleErrorCode(_activity, res.error_code);

			}
			
		}
		/**
		 * When the start-time tab is selected, this holds today's date as a yyyy-MM-dd string.
		 */
		String currentTime;
		@Override
		public void onTabChange(int index, boolean isSelect) {
			this.index = index;
			System.out.println("onTabChange="+index);
			switch (index) {
			case 0:
				if(isSelect){
					readDatasource.setStatus(null);
					readDatasource.setTime(null);
					readDatasource.setArea(null);
					String isMinDistance = "Y";
					readDatasource.setIsMinDistance(isMinDistance);
					listViewHelper.refresh();
					System.out.println("选中");
				}else{
					defaultActivity();
					System.out.println("取消");
				}
				break;
			case 1:
			if(isSelect){
				// A new SimpleDateFormat is created per call with the device's default time zone.
				// Only the date part is sent, so all of today's times give the same filter.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				currentTime = sdf.format(new Date());
				readDatasource.setStatus(null);
				readDatasource.setArea(null);
				readDatasource.setIsMinDistance(null);
				readDatasource.setTime(currentTime);
				System.out.println("刷新时间排序"+currentTime);
				listViewHelper.refresh();
				
			}else{
				defaultActivity();
			}
				break;
			case 2:
				if(isSelect){
					// The overlay opens with its list hidden. initStatus fills the list and makes
					// it visible again.
					dimeView.show();
					dimeView.getListView().setVisibility(View.GONE);
					initStatus();
				
				}else{
					defaultActivity();
					dimeView.close();
				}
				break;

			default:
				break;
			}
		}
		/**
		 * Clears all four filters and reloads, which returns the list to its unfiltered state.
		 */
		private void defaultActivity() {
			readDatasource.setArea(null);
			readDatasource.setIsMinDistance(null);
			readDatasource.setTime(null);
			readDatasource.setStatus(null);
			listViewHelper.refresh();
		}
		/**
		 * Represents one row in the overlay list. type is 0 for an area and 2 for a status. The
		 * leading "all" row has a null id; every other row's id is its resource index as a string.
		 */
		public class ChooseItem extends NetResult{
			private String id;
			private String name;
			private int type; // 0地点  1开始时间 2活动状态
			public ChooseItem(String id, String name,int type) {
				this.id = id;
				this.name = name;
				this.type = type;
			}

			public String getId() {
				return id;
			}
			public void setId(String id) {
				this.id = id;
			}
			public String getName() {
				return name;
			}
			public void setName(String name) {
				this.name = name;
			}
			
		}
		
		/**
		 * Resource entry i ends up at list position i + 1, because the "all" row takes position 0.
		 */
		private void initStatus() {
			ArrayList<ChooseItem> itemList = new ArrayList<ChooseItem>();
			itemList.add(new ChooseItem(null,"全部", 2));
			String[] statusArr = getResources().getStringArray(R.array.status);
			for(int i=0 ;i<statusArr.length;i++){
				ChooseItem item = new ChooseItem(i+"",statusArr[i],2);
				itemList.add(item);
			}
			initItemShow(itemList);
		}

		private void initArea() {
			ArrayList<ChooseItem> itemList = new ArrayList<ChooseItem>();
			itemList.add(new ChooseItem(null,"全部", 0));
			String[] areaArr = getResources().getStringArray(R.array.area);
			for(int i=0 ;i<areaArr.length;i++){
				ChooseItem item = new ChooseItem(i+"",areaArr[i],0);
				itemList.add(item);
			}
			initItemShow(itemList);
		}
		private void initItemShow(ArrayList<ChooseItem> itemList)
		{
			final BaseListAdapter<ChooseItem> chooseAdapter = new BaseListAdapter<ReadMovementListActivity1.ChooseItem>(dimeView.getListView(),_activity, itemList, SelectItem.class,null); 
			dimeView.getListView().setVisibility(View.VISIBLE);
			dimeView.getListView().setAdapter(chooseAdapter);
			// Opening the overlay also drops any start-time filter before a choice is made.
			readDatasource.setTime(null);
			dimeView.getListView().setOnItemClickListener(
					new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// The clicked item is read from the adapter's own data by click
							// position.
							ChooseItem item = chooseAdapter.getData().get(position);
							if (item.type==0){ // 地点
								readDatasource.setTime(null);
								readDatasource.setStatus(null);
								readDatasource.setIsMinDistance(null);
								if (position==0){	
									readDatasource.setArea(null);
								}else{
									readDatasource.setArea(item.getName());
									System.out.println("筛选的区域="+item.getName());
								}
								// For area filtering, this sets the message the list shows when no
								// results come back.
								listViewHelper.loadViewFactory.config(false, "该区域暂无活动");
							}else if (item.type==2){ // 活动状态
								readDatasource.setTime(null);
								readDatasource.setArea(null);
								readDatasource.setIsMinDistance(null);
								// For status, the value sent is the list position, not the item
								// id. For example, position 1 sends "1", although that row's id is
								// "0". Any position after 2 leaves the status as it was.
								if (position==0){	
									readDatasource.setStatus(null);
								}else if (position==1){	
									readDatasource.setStatus(position+"");
								}else if (position==2){	
									readDatasource.setStatus(position+"");
								}
							}
							// The list reloads with the new filter, and then the overlay is
							// dismissed.
							listViewHelper.refresh();
							dimeView.close();
						}
					});
		}
		@Override
		public void onClick(View v) {
			super.onClick(v);
			switch (v.getId()) {
			case R.id.right2_ib:
				// The publish action runs only when ac.isRequireLogin returns true. Identity "2"
				// gets a dialog offering certification; any other identity goes straight to
				// LaunchActivity.
				if(ac.isRequireLogin(_activity)){
					if (ac.identity.equals("2")) {// 普通用户
						CustomDialog dialog = new CustomDialog(_activity, "温馨提示", "只有认证成为组织者或公益讲师才能发起活动", "马上去认证", "取消");
						dialog.setClicklistener(this);
						dialog.show();
					}else{
						UIHelper.jump(_activity,
								LaunchActivity.class);
					}
				}
				break;

			default:
				break;
			}
		
		}
		@Override
		public void doConfirm() {
			Bundle mBundle = new Bundle();
			mBundle.putString("accountType", "2");
			UIHelper.jump(_activity, AccountSafetyActivity.class,mBundle);
			finish();
		}
		@Override
		public void doCancel() {
			
		}
		@Override
		public void open() {
			
		}
		@Override
		public void close() {
			select.setchangeState(index, false);
			
		}

}
