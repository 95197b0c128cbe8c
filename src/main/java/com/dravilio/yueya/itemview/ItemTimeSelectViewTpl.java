/*
 * Shows one selectable time in a list row and hands it back to the host screen when tapped.
 * setBean casts the bean to TimeBean and displays its time, and onClick returns the displayed text
 * through AppointmentTimeActivity.setResult.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.TimeBean;
import com.dravilio.yueya.ui.appointment.AppointmentTimeActivity;

import dravilio.baselib.bean.NetResult;
import dravilio.baselib.view.BaseTpl;

/**
 * 选择时间
 */
public class ItemTimeSelectViewTpl extends BaseTpl<NetResult> implements View.OnClickListener{

    private TextView item_name;


    public ItemTimeSelectViewTpl(Context context) {
        super(context);
    }

    public ItemTimeSelectViewTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void initView() {
        item_name = (TextView)findView(R.id.item_name);
        setOnClickListener(this);
    }


    protected int getLayoutId() {
        return R.layout.item_year_select_view;
    }


    @Override
    public void setBean(NetResult bean, int position) {
        // Every bean given to this row must be a TimeBean; any other NetResult subtype makes this
        // cast throw ClassCastException.
        final TimeBean item = (TimeBean) bean;
        item_name.setText(item.getTime());

    }


    /**
     * The value is read back from the TextView rather than from a stored bean, and the cast
     * requires the host activity to be an AppointmentTimeActivity.
     */
    @Override
    public void onClick(View v) {
        ((AppointmentTimeActivity)_activity).setResult(item_name.getText().toString());
    }
}
