/*
 * Draws one filter option as a text row, reusing the item_year_select_view layout of the age
 * drop-down. initView finds the name TextView, and setBean writes the ChooseItem's name into it,
 * ignoring position.
 */
package com.dravilio.yueya.ui.movement;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dravilio.yueya.R;

import dravilio.baselib.view.BaseTpl;

/**
 * 阅读活动列表筛选下拉中的一项；点击由列表的 OnItemClickListener 处理
 */
public class SelectItem extends BaseTpl<ReadMovementListActivity1.ChooseItem> {

	private TextView item_name;

	public SelectItem(Context context) {
		super(context);
	}

	public SelectItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initView() {
		item_name = (TextView) findView(R.id.item_name);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_year_select_view;
	}

	@Override
	public void setBean(ReadMovementListActivity1.ChooseItem bean, int position) {
		item_name.setText(bean.getName());
	}
}
