/*
 * Lets the user pick a date, then a time slot, at one pickup place for one age type. The intent
 * gives the place id, coordinates, name and age type. getReceivePlaceTimes loads that place's
 * dates into list, and MyAdapter draws them. The open slots of the date at selectPosition go to
 * mTimeDatasource, whose list shows ItemTimeSelectViewTpl rows; the same slot filter runs after a
 * response and after a date tap. Tapping the address opens a map picker whose result reloads the
 * times, and setResult(String) sends the chosen date, time and place back to the caller.
 */
package com.dravilio.yueya.ui.appointment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravilio.maplib.AppointmentAddressActicity01;
import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.ReceivePlaceTimesBean;
import com.dravilio.yueya.bean.TimeBean;
import com.dravilio.yueya.datasource.TimeDatasource;
import com.dravilio.yueya.itemview.ItemTimeSelectViewTpl;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

import dravilio.baselib.base.BaseListActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.DateUtil;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

/**
 * 选取预约时间段
 *
 */
public class AppointmentTimeActivity extends BaseListActivity<NetResult> {
	MyAdapter mMyAdapter;
	ListView type_listView;
	BaseLibTopbarView mTopbar;
	View list_ll;
	TextView count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Created before super.onCreate so that getDataSource already returns it if the base class
		// asks for it during setup.
		mTimeDatasource = new TimeDatasource(this);
		super.onCreate(savedInstanceState);
		// The list changes only through setTimes followed by refresh, never by a pull.
		listViewHelper.getPullToRefreshAdapterViewBase().setPullRefreshEnabled(false);
		listViewHelper.loadViewFactory.config(false, "名额已满");

		place_id = getIntent().getStringExtra("place_id");
		lon = getIntent().getStringExtra("lon");
		lat = getIntent().getStringExtra("lat");
		name = getIntent().getStringExtra("address");
		age_type_key = getIntent().getStringExtra("age_type_key");

		list_ll = findView(R.id.list);

		mTopbar = (BaseLibTopbarView) findViewById(R.id.topbar);
		mTopbar.setTitle("选取时间段").setLeftText("返回", null).setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));

		type_listView = (ListView) findViewById(R.id.type_listview);
		count = (TextView) findView(R.id.count);
		mMyAdapter = new MyAdapter();
		type_listView.setAdapter(mMyAdapter);


		address_edit_tv = (TextView) findView(R.id.address_edit_tv);
		address_edit_tv.setText(name);
		count.setText("");

		findViewById(R.id.address_edit_tv).setOnClickListener(this);
		// The response arrives in onApiSuccess under the tag getReceivePlaceTimes.
		AppUtil.getYueyaApiClient(ac).getReceivePlaceTimes(place_id, age_type_key, this);
	}

	String place_id;
	String lon;
	String lat;
	String name;
	int size = 0;
	List<ReceivePlaceTimesBean.DateItem> list = new ArrayList<ReceivePlaceTimesBean.DateItem>();

	@Override
	public void onApiSuccess(NetResult res, String tag) {
		super.onApiSuccess(res, tag);
		if (res.isOK()) {
			if ("getReceivePlaceTimes".equals(tag)) {
				ReceivePlaceTimesBean mReceivePlaceTimesBean = (ReceivePlaceTimesBean) res;
				if (mReceivePlaceTimesBean != null) {
					list = mReceivePlaceTimesBean.getContent().getDate();
					// Each new response restarts at the first date, so the highlight and setResult
					// use index 0.
					selectPosition = 0;
					List<TimeBean> times = new ArrayList<TimeBean>();
					if (list != null && list.size() > 0) {
						// A slot is kept only when its reservation_count is neither empty nor "0":
						// counts "3", "0" and "" leave one slot. Only the first date's slots are
						// built here.
						for (ReceivePlaceTimesBean.Time item : list.get(0).getTime()) {
							if (!TextUtils.isEmpty(item.getReservation_count()) && !"0".equals(item.getReservation_count())) {
								times.add(new TimeBean(item.getTime(), 0));
							}
						}
					}
					size = times.size();
					if (list != null && list.size() > 0) {
						count.setText(list.get(0).getReservation_count());
						// The slot area shows only when the date's own count is not "0" and at
						// least one slot survived; a date with count "5" whose slots are all "0"
						// hides it. With no dates, the label and the area keep their earlier
						// state.
						if (!"0".equals(list.get(0).getReservation_count()) && size != 0) {
							list_ll.setVisibility(View.VISIBLE);
						} else {
							list_ll.setVisibility(View.GONE);
						}
					}

					mMyAdapter.notifyDataSetChanged();
					// setTimes must come before refresh so the helper reloads from the new slots.
					mTimeDatasource.setTimes(times);
					listViewHelper.refresh();
				}
			}
		} else {
			// Failures go to ac.handleErrorCode with the server's error code.
			ac.handleErrorCode(_activity, res.error_code);
		}
	}

	@Override
	protected IDataSource<ArrayList<NetResult>> getDataSource() {
		return mTimeDatasource;
	}

	@Override
	protected Class getTemplateClass() {
		return ItemTimeSelectViewTpl.class;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_appointment_time;
	}

	TextView address_edit_tv;
	TimeDatasource mTimeDatasource;
	String age_type_key;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.address_edit_tv:
		case R.id.subscribe_address_img:
			Bundle bundle = new Bundle();
			bundle.putString("age_type_key", age_type_key);
			UIHelper.jumpForResult(_activity, AppointmentAddressActicity01.class, bundle, 10088);
			break;

		default:
			break;
		}
	}

	/**
	 * Needs list to hold an entry at selectPosition. The place id travels under address_key, and
	 * these are the same keys onActivityResult reads from the map picker, so both screens hand a
	 * place back in one format.
	 */
	public void setResult(String time) {
		Intent intent = new Intent();
		intent.putExtra("dataStr", list.get(selectPosition).getDate().toString());
		intent.putExtra("timeStr", time);
		intent.putExtra("lon_key", lon);
		intent.putExtra("lat_key", lat);
		intent.putExtra("address_key", place_id);
		intent.putExtra("address_name_key", name);
		setResult(RESULT_OK, intent);
		finish();
	}

	class MyAdapter extends BaseAdapter {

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
		public View getView(final int i, View view, ViewGroup viewGroup) {
			if (view == null) {
				// An existing row view is reused; a new one is inflated only when none is given.
				view = LayoutInflater.from(_activity).inflate(R.layout.item_radio_type, null);
			}
			TextView name = (TextView) view.findViewById(R.id.type_name);
			View select = view.findViewById(R.id.select);
			if (selectPosition == i) {
				select.setVisibility(View.VISIBLE);
				name.setTextColor(Color.parseColor("#202020"));
				view.setBackgroundColor(Color.parseColor("#cccccc"));
				// date records the selected date each time its row is drawn.
				date = list.get(i).getDate();
			} else {
				select.setVisibility(View.GONE);
				name.setTextColor(Color.parseColor("#909090"));
				view.setBackgroundColor(Color.parseColor("#ffffff"));
			}
			// The raw date string is reformatted by DateUtil as yyyy-MM-dd.
			name.setText(DateUtil.dateStringToString(list.get(i).getDate(), "yyyy-MM-dd"));
			// The listener sits on the name text and is replaced on each bind, so i always matches
			// the row now showing; it repeats the response's slot filter for that date.
			name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					selectPosition = i;
					count.setText(list.get(i).getReservation_count());
					List<TimeBean> times = new ArrayList<TimeBean>();
					if (list != null && list.size() > i) {
						for (ReceivePlaceTimesBean.Time item : list.get(i).getTime()) {
							if (!TextUtils.isEmpty(item.getReservation_count()) && !"0".equals(item.getReservation_count())) {
								times.add(new TimeBean(item.getTime(), 0));
							}
						}
					}
					size = times.size();
					if (!"0".equals(list.get(i).getReservation_count()) && size != 0) {
						list_ll.setVisibility(View.VISIBLE);
					} else {
						list_ll.setVisibility(View.GONE);
					}

					mMyAdapter.notifyDataSetChanged();
					mTimeDatasource.setTimes(times);
					listViewHelper.refresh();
					notifyDataSetChanged();
				}
			});
			return view;
		}
	}

	String date = "";
	int selectPosition = 0;

	@Override
	public void onDestroy() {
		super.onDestroy();
		mMyAdapter = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// 10088 is the request code used when opening the map picker; the new place
				// replaces the old one and the times are fetched again, keeping age_type_key.
				case 10088:
					place_id = data.getStringExtra("address_key");
					lon = data.getStringExtra("lon_key");
					lat = data.getStringExtra("lat_key");
					address_edit_tv.setText(data.getStringExtra("address_name_key"));
					name = data.getStringExtra("address_name_key");
					AppUtil.getYueyaApiClient(ac).getReceivePlaceTimes(place_id, age_type_key, this);
					break;

				default:
					break;
			}
		}
	}
}
