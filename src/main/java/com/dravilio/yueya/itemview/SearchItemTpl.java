/*
 * Inflates a search list row and looks up its title view. setBean is empty, so the title keeps
 * whatever text the layout gives it.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dravilio.yueya.R;

import dravilio.baselib.bean.NetResult;
import dravilio.baselib.view.BaseTpl;

public class SearchItemTpl extends BaseTpl{
	private TextView title;

	public SearchItemTpl(Context context,
						 AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchItemTpl(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		this.title=(TextView) findView(R.id.title);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_search_list_tpl;
	}

	@Override
	public void setBean(NetResult bean, int position) {
	}

}
