/*
 * Shows a selectable sub-type row in a picker screen. setBean displays the sub-type name and keeps
 * its id and name. A tap passes that pair to saveSubType and then finishes the host activity,
 * without setting a result here.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.MultiItemBean;

import dravilio.baselib.view.BaseTpl;

public class ChooseSubtypesTpl extends BaseTpl<MultiItemBean> implements View.OnClickListener{
	private TextView type_name_tv;
	/**
	 * Stays null until setBean runs; onClick passes whatever value is here.
	 */
	private String sub_type_id = null;
	private String sub_name;

	public ChooseSubtypesTpl(Context context) {
		super(context);
	}

	public ChooseSubtypesTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initView() {
		type_name_tv = (TextView)findView(R.id.type_name);
		root.setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_choose_subtypes_tpl;
	}

	@Override
	public void setBean(MultiItemBean bean, int position) {
		// Id and name both come from bean.subType, so a bean without a subType cannot be bound
		// here.
		sub_type_id = bean.subType.getType_id();
		type_name_tv.setText(bean.subType.getName());
		sub_name = bean.subType.getName();
	}


	@Override
	public void onClick(View v) {
		ac.saveSubType(sub_type_id, sub_name);
		_activity.finish();
	}
}
