/*
 * Header row that shows the total field of an InformationItem in its count text view. setBean
 * writes it only when the item view type is 0 and leaves the text unchanged for any other type.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.InformationItem;

import dravilio.baselib.view.BaseTpl;

public class IntegralItemHeadTpl extends BaseTpl<InformationItem> {
    private TextView integral_count_tv;
    public IntegralItemHeadTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntegralItemHeadTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        integral_count_tv=(TextView)findViewById(R.id.integral_count_tv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_integral_head;
    }

    @Override
    public void setBean(InformationItem bean, int position) {
        if(bean.getItemViewType()==0){
            integral_count_tv.setText(bean.total);
        }
    }
}
