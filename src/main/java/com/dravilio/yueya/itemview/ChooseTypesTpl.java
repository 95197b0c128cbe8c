/*
 * Shows a selectable top-level type row in a picker. setBean displays the type name from
 * bean.content and keeps its id and name. A tap stores that pair through saveSubType, sets
 * RESULT_OK with an empty Intent and finishes the host activity.
 */
package com.dravilio.yueya.itemview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.MultiItemBean;

import dravilio.baselib.view.BaseTpl;

public class ChooseTypesTpl extends BaseTpl<MultiItemBean> implements View.OnClickListener{
	private TextView type_name_tv;
	private String type_name, type_id, isHasName;

	public ChooseTypesTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChooseTypesTpl(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		type_name_tv = (TextView)findView(R.id.type_name);
		root.setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_choose_types;
	}

	@Override
	public void setBean(MultiItemBean bean, int position) {
		// Both values are kept so onClick can store them after the bean is gone.
		type_id = bean.content.getType_id();
		type_name=bean.content.getType_name();
		type_name_tv.setText(bean.content.getType_name());
	}

	@Override
	public void onClick(View v) {
		ac.saveSubType(null, null);
		Bundle bundle=new Bundle();
		Intent intent = new Intent();
		// This call comes after the null/null call, so this row's id and name are what remain
		// stored after the tap.
		ac.saveSubType(type_id, type_name);
		// The Intent carries no extras, so the caller receives only RESULT_OK; the chosen type is
		// passed through saveSubType above.
		_activity.setResult(Activity.RESULT_OK, intent);
		_activity.finish();
	}
}
