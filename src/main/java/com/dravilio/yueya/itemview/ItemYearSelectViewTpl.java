/*
 * Draws one entry of the age drop-down. initView looks up the name TextView in the
 * item_year_select_view layout, and setBean writes the ItemYear's name into it, ignoring position.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.ui.books.BookListActivity;

import dravilio.baselib.view.BaseTpl;

/**
 * 图书列表“年龄”下拉中的一项；点击由列表的 OnItemClickListener 处理
 */
public class ItemYearSelectViewTpl extends BaseTpl<BookListActivity.ItemYear> {

	private TextView item_name;

	public ItemYearSelectViewTpl(Context context) {
		super(context);
	}

	public ItemYearSelectViewTpl(Context context, AttributeSet attrs) {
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
	public void setBean(BookListActivity.ItemYear bean, int position) {
		// Relies on item_name having been found in initView, since it is null before that.
		item_name.setText(bean.getName());
	}
}
