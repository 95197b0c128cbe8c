/*
 * Shows one radio search result, with its picture, title and host name, and opens
 * RadioPlayActivity for that radio on tap.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.RadioItem;
import com.dravilio.yueya.ui.radio.RadioPlayActivity;

import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;
import dravilio.baselib.widget.RoundRectImageView;

/**广播搜索项
 *
 */
public class RadioSearchTpl extends BaseTpl<NetResult> implements View.OnClickListener {
    RoundRectImageView mRoundRectImageView;
    TextView name;
    TextView content;
    RadioItem item;
    public RadioSearchTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioSearchTpl(Context context) {
        super(context);
    }

    protected void initView() {
        mRoundRectImageView = (RoundRectImageView)findView(R.id.pic);
        name = (TextView)findView(R.id.name);
        content = (TextView)findView(R.id.content);
        this.setOnClickListener(this);
    }

    protected int getLayoutId() {
        return R.layout.item_anchor;
    }

    /**
     * Binds only RadioItem beans; an empty picture name falls back to a default icon, and the host
     * name is shown after the prefix 主播：.
     */
    @Override
    public void setBean(NetResult bean, int position) {
        if(bean instanceof RadioItem){
            item = (RadioItem)bean;
            if(TextUtils.isEmpty(item.getPic_name())){
                ac.setImage(mRoundRectImageView,R.drawable.icon_default);
            }else{
                ac.setImage(mRoundRectImageView,item.getPic_name());
            }
            name.setText(item.getTitle());
            content.setText("主播："+item.getPlayer_name());
        }
    }


    @Override
    public void onClick(View v) {
        // Opens the player with the bound item's radio id under "radio_id", the same key
        // RadioItemTpl uses; the item is whichever one setBean last stored.
        Bundle b = new Bundle();
        b.putString("radio_id",item.getRadio_id());
        UIHelper.jump(_activity, RadioPlayActivity.class,b);
    }
}
