/*
 * Lists growth records through a multi-type list drawn from one MyGrowUpDatasource instance. The
 * add button opens a bottom dialog of four publish kinds, each opening GrowupPublishActivity with
 * a "type" string. The filter button opens a year-month picker held to no later than today. Its OK
 * button sets a "year-month" filter on the shared data source and refreshes the list. On resume
 * the list reloads only when ac.ischange is set, and on pause any audio playback is stopped and
 * the playing-row tag is reset.
 */
package com.dravilio.yueya.ui.person;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.dravilio.yueya.R;
import com.dravilio.yueya.datasource.MyGrowUpDatasource;
import com.dravilio.yueya.itemview.EmptyOtherTpl;
import com.dravilio.yueya.itemview.GrowUpHeadTpl;
import com.dravilio.yueya.itemview.MyGrowUpItemTpl;
import com.dravilio.yueya.ui.common.GrowupPublishActivity;
import com.dravilio.yueya.utils.AudioPlayUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import dravilio.baselib.base.BaseListAdapter;
import dravilio.baselib.base.BaseMultiTypeListActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;
import dravilio.baselib.widget.dialog.CommonDialog;

public class MyGrowUpRecordActivity extends BaseMultiTypeListActivity<NetResult> {
	private BaseLibTopbarView mBaseLibTopbarView;
	CommonDialog mCommonDialog;
	CommonDialog mfilterDialog;
	DatePicker dataSelete;
	/**
	 * This instance is shared: getDataSource returns it to the list, and the filter OK handler
	 * writes its filter date.
	 */
	MyGrowUpDatasource mMyGrowUpDatasource;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The field is set before super.onCreate, so getDataSource already returns this instance
		// even if the base class asks for it during its own onCreate.
		mMyGrowUpDatasource = new MyGrowUpDatasource(this);
		super.onCreate(savedInstanceState);
		// listView is used only after super.onCreate, where the base class sets up the list.
		listView.setDivider(null);
		initView();
	}
	@Override
	protected IDataSource<ArrayList<NetResult>> getDataSource() {
		return mMyGrowUpDatasource;
	}
	@Override
	protected ArrayList<Class> getTemplateClasses() {
		// Three item templates are registered in this order: record item, head, then empty
		// placeholder.
		ArrayList<Class> list = new ArrayList<Class>();
		list.add(MyGrowUpItemTpl.class);
		list.add(GrowUpHeadTpl.class);
		list.add(EmptyOtherTpl.class);
		return list;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// 如果有改变才刷新
		if(ac.ischange){
			// The flag is cleared before refreshing, so one change causes one reload, and later
			// resumes without a new change do not reload.
			ac.ischange =false;
			listViewHelper.refresh();
		}
		
	}
	private void initView(){
		mBaseLibTopbarView = (BaseLibTopbarView) findViewById(R.id.topbar);
		mBaseLibTopbarView.recovery()
				.setTitle("成长记录")
				.setLeftImageButton(R.drawable.icon_back,
						null).setLeftText("返回", UIHelper.finish(_activity))
				.setRightImageButton(R.drawable.icon_add, new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						initAddDialog();
					}
					
				}).setRight2ImageButton(R.drawable.icon_filter, new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						
						initFilterDialog();
					}
					
				});

	}
	/**
	 * A new dialog is built on each tap. All five buttons route to this activity's onClick, which
	 * tells them apart by view id.
	 */
	public void initAddDialog() {
		mCommonDialog = new CommonDialog(_activity, R.style.bottom_dialog);
		mCommonDialog.setContentID(R.layout.dialog_grow_up_publish);
		mCommonDialog.setCanceledOnTouchOutside(true);
		mCommonDialog.findViewById(R.id.photo).setOnClickListener(this);
		mCommonDialog.findViewById(R.id.audio).setOnClickListener(this);
		mCommonDialog.findViewById(R.id.edit).setOnClickListener(this);
		mCommonDialog.findViewById(R.id.video).setOnClickListener(this);
		mCommonDialog.findViewById(R.id.cancel).setOnClickListener(this);
		mCommonDialog.show();
		
	}
	/**
	 * Also rebuilt on each tap, which resets the picker to today. Only the OK button is wired, and
	 * it goes to onClick.
	 */
	private void initFilterDialog() {
		mfilterDialog = new CommonDialog(_activity, R.style.bottom_dialog);
		mfilterDialog.setContentID(R.layout.dialog_filter);
		mfilterDialog.setCanceledOnTouchOutside(true);
		mfilterDialog.findViewById(R.id.ok).setOnClickListener(this);
		dataSelete = (DatePicker) mfilterDialog.findViewById(R.id.dataSelete);
		Calendar calendar = Calendar.getInstance();
		final int yearNow = calendar.get(Calendar.YEAR);// 得到当前的年
		final int monthOfYearNow = calendar.get(Calendar.MONTH);// 当前的月
		final int dayOfMonthNow = calendar.get(Calendar.DAY_OF_MONTH);
		// The day column is hidden by walking the picker's child views. The first attempt assumes
		// the column is the third child of the first child's first child. If that throws, a second
		// attempt uses the root's third child. Both exceptions are only printed, so on an
		// unexpected layout the day column stays visible.
		dataSelete.setCalendarViewShown(false);
		// 隐藏日期的选择列，只选年月
		try {  
			   ViewGroup rootView = (ViewGroup) dataSelete.getChildAt(0);  
			   ViewGroup topView = (ViewGroup) rootView.getChildAt(0);        
			   View v = topView.getChildAt(2);
			   v.setVisibility(View.GONE);  
			  } catch (Exception e) {  
			   e.printStackTrace();
			   try {
				   ViewGroup rootView = (ViewGroup) dataSelete.getChildAt(0);  
				   View v2 = rootView.getChildAt(2);  
				   v2.setVisibility(View.GONE);  
			   } catch (Exception er) {  
				   er.printStackTrace(); 
				  }
			  } 
		dataSelete.init(yearNow, monthOfYearNow, dayOfMonthNow,
				new DatePicker.OnDateChangedListener() {

					@Override
					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// Clamps the chosen date to today, comparing from the largest field down.
						// Months are zero-based here. For example, if the current month index is 5
						// and the user picks month 7 of this year, the month is set back to 5 and
						// a toast is shown. Any earlier year passes through unchanged.
						if (year > yearNow) {
							year = yearNow;
							UIHelper.t(_activity, "不能选大于今年的");
						} else if (year == yearNow) {
							if (monthOfYear > monthOfYearNow) {
								monthOfYear = monthOfYearNow;
								UIHelper.t(_activity, "不能选大于今月的");
							} else if (monthOfYear == monthOfYearNow) {
								if (dayOfMonth > dayOfMonthNow) {
									dayOfMonth = dayOfMonthNow;
									UIHelper.t(_activity, "不能选大于今日的");
								}
							}
						}
						// Re-initialising with this same listener keeps the clamping in force for
						// later changes. It runs on every change, clamped or not.
						dataSelete.init(year, monthOfYear, dayOfMonth, this);
					}
				});
		mfilterDialog.show();
	}
	@Override
	public void onClick(View v) {
		// The base class handles the click first. The Bundle is created on every click but used
		// only by the four publish cases.
		super.onClick(v);
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.ok:
			if (mfilterDialog != null) {
				mfilterDialog.dismiss();
			}
			// getMonth is zero-based, so 1 is added. The month is not zero-padded: index 8 gives
			// "-9", and index 9 gives "-10".
			mMyGrowUpDatasource.setFilterDate(dataSelete.getYear() + "-"
					+ (dataSelete.getMonth() + 1));

			// The refresh reloads through the same data source instance that now holds the filter.
			listViewHelper.refresh();
			break;
		case R.id.photo:
			if (mCommonDialog != null) {
				mCommonDialog.dismiss();
			}
			// The type strings do not follow the button order: photo is "1", edit is "2", audio is
			// "3" and video is "4".
			bundle.putString("type", "1");
			UIHelper.jump(_activity, GrowupPublishActivity.class, bundle);
			break;
		case R.id.audio:
			if (mCommonDialog != null) {
				mCommonDialog.dismiss();
			}
			bundle.putString("type", "3");
			UIHelper.jump(_activity, GrowupPublishActivity.class, bundle);
			break;
		case R.id.edit:
			if (mCommonDialog != null) {
				mCommonDialog.dismiss();
			}
			bundle.putString("type", "2");
			UIHelper.jump(_activity, GrowupPublishActivity.class, bundle);
			break;
		case R.id.video:
			if (mCommonDialog != null) {
				mCommonDialog.dismiss();
			}
			bundle.putString("type", "4");
			UIHelper.jump(_activity, GrowupPublishActivity.class, bundle);
			break;
		case R.id.cancel:
			if (mCommonDialog != null) {
				mCommonDialog.dismiss();
			}
			break;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Audio is stopped only if playing. After that, the adapter tag index_voice_playing is set
		// to -1 and the rows are redrawn, so their playing state reflects the stop.
		if (AudioPlayUtil.getInstance().isPlaying()) {
			AudioPlayUtil.getInstance().stop();
		}
		((BaseListAdapter) (listViewHelper.getAdapter())).putTag(
				"index_voice_playing", -1);
		listViewHelper.getAdapter().notifyDataSetChanged();
	}
	protected void chooseDateTime() {

		// 当前日期
		Calendar calendar = Calendar.getInstance();
		int currentYear = calendar.get(Calendar.YEAR);
		int currentMonth = calendar.get(Calendar.MONTH);
		int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
		int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
		int currentMinute = calendar.get(Calendar.MINUTE);
		// 选择时间控件
		TimePickerDialog timeDialog = new TimePickerDialog(this,
				new TimePickerDialog.OnTimeSetListener() {

					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute) {
						SimpleDateFormat format = new SimpleDateFormat(
								"HH:mm:ss");
						Calendar calendar = Calendar.getInstance();
						calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
						calendar.set(Calendar.MINUTE, minute);
					}
				}, currentHour, currentMinute, true);
		// 选择日期

		DatePickerDialog dateDialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						SimpleDateFormat format = new SimpleDateFormat(
								"yyyy-MM-dd");
						Calendar calendar = Calendar.getInstance();
						calendar.set(Calendar.YEAR, year);
						calendar.set(Calendar.MONTH, monthOfYear);
						calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

					}
				}, currentYear, currentMonth, currentDay);

		// 显示日期
		dateDialog.show();

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each dialog exists only if its button was tapped, hence the null checks. Dismissing here
		// keeps a dialog's window from outliving the destroyed activity.
		if (mCommonDialog != null) {
			mCommonDialog.dismiss();
		}
		if (mfilterDialog != null) {
			mfilterDialog.dismiss();
		}
	}
}
