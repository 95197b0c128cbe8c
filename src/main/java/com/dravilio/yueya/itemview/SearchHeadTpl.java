/*
 * Inflates the search header layout and looks up its FlowLayout. setBean binds nothing, so the
 * header shows only what the layout itself defines.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.util.AttributeSet;

import com.dravilio.yueya.R;

import dravilio.baselib.bean.NetResult;
import dravilio.baselib.view.BaseTpl;
import dravilio.baselib.widget.FlowLayout;

public class SearchHeadTpl extends BaseTpl {
	private FlowLayout flow_layout;

	public SearchHeadTpl(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchHeadTpl(Context context) {
		super(context);
	}
	
	@Override
	protected void initView() {
		// The id is spelled flow_yout and must match the layout XML.
		this.flow_layout=(FlowLayout) findView(R.id.flow_yout);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_search_head_tpl;
	}

	@Override
	public void setBean(NetResult bean, int position) {
	}

}
