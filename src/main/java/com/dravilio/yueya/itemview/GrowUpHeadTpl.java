/*
 * Header row for the growth-record list that shows only the current user's avatar. The image is
 * set once in initView from ac.head_pic, and setBean and onClick do nothing, so list data never
 * changes this header.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dravilio.yueya.R;

import dravilio.baselib.bean.NetResult;
import dravilio.baselib.view.BaseTpl;
import dravilio.baselib.widget.CircleImageView;

public class GrowUpHeadTpl extends BaseTpl<NetResult> implements View.OnClickListener {


    CircleImageView grow_up_head_img;
    public GrowUpHeadTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GrowUpHeadTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        grow_up_head_img=(CircleImageView)findView(R.id.grow_up_head_img);
        ac.setImage(grow_up_head_img
                ,ac.head_pic);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_grow_up_record_head;
    }

    @Override
    public void setBean(NetResult bean, int position) {

    }

    @Override
    public void onClick(View view) {
    }
}
