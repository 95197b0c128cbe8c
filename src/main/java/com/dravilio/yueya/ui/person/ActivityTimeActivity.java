/*
 * Lets the user choose a start and an end date-time, each shown as five text fields (year, month,
 * day, hour, minute) that begin at the moment the screen opens. Tapping a row calls dialog with
 * that row's five fields, and the picker callbacks write zero-padded values into them. The top
 * bar's "完成" button reads all ten fields and hands them to setResult with RESULT_OK before
 * finishing. The title comes from the "title" intent extra, and initView must run after
 * setContentView because it looks up the views.
 */
package com.dravilio.yueya.ui.person;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dravilio.yueya.R;

import java.util.Calendar;

import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

public class ActivityTimeActivity extends BaseActivity {
    LinearLayout activites_start__ll;
    TextView activites_month__start_tv, activites_date__start_tv, activites_hear_start_tv, activites_minute_start_tv;
    LinearLayout activites_end__ll;
    TextView activites_month__end_tv, activites_date__end_tv, activites_hear_end_tv, activites_minute_end_tv;
    TextView activites_year__start_tv;
    String title;
    BaseLibTopbarView mbaseBaseLibTopbarView;
    /**
     * Captured once in initView; dialog reads its month later, so every date dialog starts from
     * the month the screen opened in, not from the last pick.
     */
    Calendar cal;
    StringBuilder str = new StringBuilder("");
    TextView activites_year__end_tv;
    /**
     * Current time when the screen opened, with month 1-based; the picker dialogs start from these
     * values, and nothing updates them after a pick because the callback parameters shadow them.
     */
    private int year, month, day, hour, minute;
    /**
     * Filled only inside the "完成" handler, just before they are put into the result Bundle.
     */
    String startMonth, startDate, startHour, startMoniute;
    String endMonth, endDate, endHour, endMoniute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time);
        // Read before initView because initView passes it straight to the top bar.
        title = getIntent().getStringExtra("title");
        initView();
    }


    private void initView() {
        mbaseBaseLibTopbarView = (BaseLibTopbarView) findView(R.id.topbar);
        // The "完成" handler sends the text exactly as displayed, e.g. month "03", under keys such
        // as "startMoniute" and "endMoniute", and the receiving screen must use the same spelling.
        mbaseBaseLibTopbarView.setLeftImageButton(R.drawable.icon_back, null).setTitle(title).setLeftText("返回", UIHelper.finish(_activity)).setRightText("完成", new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {


                startMonth = activites_month__start_tv.getText().toString();
                startDate = activites_date__start_tv.getText().toString();
                startHour = activites_hear_start_tv.getText().toString();
                startMoniute = activites_minute_start_tv.getText().toString();

                endMonth = activites_month__end_tv.getText().toString();
                endDate = activites_date__end_tv.getText().toString();
                endHour = activites_hear_end_tv.getText().toString();
                endMoniute = activites_minute_end_tv.getText().toString();

                Bundle b = new Bundle();
                b.putString("startYear", activites_year__start_tv.getText().toString());
                b.putString("startMonth", startMonth);
                b.putString("startDate", startDate);
                b.putString("startHour", startHour);
                b.putString("startMoniute", startMoniute);

                b.putString("endMonth", endMonth);
                b.putString("endDate", endDate);
                b.putString("endHour", endHour);
                b.putString("endMoniute", endMoniute);

                b.putString("endYear", activites_year__end_tv.getText().toString());

                setResult(RESULT_OK, b);
                finish();
            }
        });

        activites_start__ll = (LinearLayout) findViewById(R.id.activites_start__ll);
        activites_year__start_tv = (TextView) findViewById(R.id.activites_year__start_tv);
        activites_month__start_tv = (TextView) findViewById(R.id.activites_month__start_tv);
        activites_date__start_tv = (TextView) findViewById(R.id.activites_date__start_tv);
        activites_hear_start_tv = (TextView) findViewById(R.id.activites_hear_start_tv);
        activites_minute_start_tv = (TextView) findViewById(R.id.activites_minute_start_tv);

        activites_year__end_tv = (TextView) findViewById(R.id.activites_year__end_tv);
        activites_month__end_tv = (TextView) findViewById(R.id.activites_month__end_tv);
        activites_date__end_tv = (TextView) findViewById(R.id.activites_date__end_tv);
        activites_hear_end_tv = (TextView) findViewById(R.id.activites_hear_end_tv);
        activites_minute_end_tv = (TextView) findViewById(R.id.activites_minute_end_tv);

        activites_end__ll = (LinearLayout) findViewById(R.id.activites_end__ll);
        activites_hear_end_tv = (TextView) findViewById(R.id.activites_hear_end_tv);

        // Both rows use this activity as their listener, so taps arrive in onClick below and are
        // told apart by view id.
        activites_start__ll.setOnClickListener(this);
        activites_end__ll.setOnClickListener(this);

        cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);       //获取年月日时分
        month = cal.get(Calendar.MONTH) + 1;   //获取到的月份是从0开始计数
        day = cal.get(Calendar.DAY_OF_MONTH);
        hour = cal.get(Calendar.HOUR_OF_DAY);
        minute = cal.get(Calendar.MINUTE);

        activites_year__start_tv.setText(year + "");
        // The ternary yields a String for values under 10 and an Integer otherwise, and + "" turns
        // both into text: month 3 gives "03", month 12 gives "12".
        activites_month__start_tv.setText((month < 10 ? "0" + month : month) + "");
        activites_date__start_tv.setText((day < 10 ? "0" + day : day) + "");
        activites_hear_start_tv.setText((hour < 10 ? "0" + hour : hour) + "");
        activites_minute_start_tv.setText((minute < 10 ? "0" + minute : minute) + "");

        // The end row starts equal to the start row.
        activites_year__end_tv.setText(year + "");
        activites_month__end_tv.setText((month < 10 ? "0" + month : month) + "");
        activites_date__end_tv.setText((day < 10 ? "0" + day : day) + "");
        activites_hear_end_tv.setText((hour < 10 ? "0" + hour : hour) + "");
        activites_minute_end_tv.setText((minute < 10 ? "0" + minute : minute) + "");


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activites_start__ll:
                dialog(activites_year__start_tv, activites_month__start_tv, activites_date__start_tv, activites_hear_start_tv, activites_minute_start_tv);
                break;
            case R.id.activites_end__ll:
                dialog(activites_year__end_tv, activites_month__end_tv, activites_date__end_tv, activites_hear_end_tv, activites_minute_end_tv);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the time dialog first and then the date dialog, so the date dialog is drawn above the
     * time dialog and the user answers it first. Each callback writes only into the TextViews
     * passed in, which ties the dialogs to the row that was tapped.
     */
    private void dialog(final TextView yearTv, final TextView monthTv, final TextView dateTv, final TextView hourTv, final TextView minuteTv) {
        final TimePickerDialog timeDialog = new TimePickerDialog(_activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                hourTv.setText((hour < 10 ? "0" + hour : hour) + "");
                minuteTv.setText((minute < 10 ? "0" + minute : minute) + "");
            }
        }, hour, minute, true);
        timeDialog.setTitle("请选择时间");
        timeDialog.show();

        final Dialog dateDialog = new DatePickerDialog(_activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int mMoneth, int day) {
                yearTv.setText(year + "");
                // DatePicker months are 0-based, so 1 is added before padding: picker month 0
                // shows "01", picker month 11 shows "12".
                monthTv.setText(((mMoneth + 1) < 10 ? "0" + (mMoneth + 1) : (mMoneth + 1)) + "");
                dateTv.setText((day < 10 ? "0" + day : day) + "");
            }
        }, year, cal.get(Calendar.MONTH), day);
        dateDialog.setTitle("请选择日期");
        dateDialog.show();
    }


}
