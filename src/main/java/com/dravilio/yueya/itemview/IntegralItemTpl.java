/*
 * Fills a points-history row: initView caches the three text views from item_integral, and setBean
 * writes the bean's scores record into them, showing its title, its time formatted by
 * DateUtil.timeLogic, and its score.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.InformationItem;

import dravilio.baselib.utils.DateUtil;
import dravilio.baselib.view.BaseTpl;

/**
 * 积分
 */
public class IntegralItemTpl extends BaseTpl<InformationItem> {

    private TextView title_tv;
    private TextView time_tv;
    private TextView count_tv;

    InformationItem informationItem;

    public IntegralItemTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntegralItemTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        title_tv = (TextView) findViewById(R.id.title_tv);
        time_tv = (TextView) findViewById(R.id.time_tv);
        count_tv = (TextView) findViewById(R.id.count_tv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_integral;
    }


    @Override
    public void setBean(InformationItem bean, int position) {
        // Only view type 1 is handled, and only that type reads bean.scores; for any other type
        // the three text views are left as they were.
        int viewType = bean.getItemViewType();

        if (viewType == 1) {
            title_tv.setText(bean.scores.getTitle());
            time_tv.setText(DateUtil.timeLogic(bean.scores.getTime()));
            count_tv.setText(bean.scores.getScore());
            String score_id = bean.scores.getScore_id();
        }
    }

}
