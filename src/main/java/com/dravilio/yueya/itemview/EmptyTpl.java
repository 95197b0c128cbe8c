/*
 * Placeholder row shown when a list has no items. For an EmptyBean named "empty_attention" or
 * "empty_mygrowup" it sets the empty-state image, and for any EmptyBean it sizes its container to
 * the list view's full height. Clicks are registered but do nothing.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.EmptyBean;
import com.dravilio.yueya.bean.MyPosterSubscribesBean;

import dravilio.baselib.bean.NetResult;
import dravilio.baselib.view.BaseTpl;

public class EmptyTpl extends BaseTpl<NetResult> implements View.OnClickListener{
	ImageView empty;
	MyPosterSubscribesBean.Content bean;
	View empty_rl;
	public EmptyTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmptyTpl(Context context) {
		super(context);
	}

	@Override protected void initView() {
		empty=(ImageView)findView(R.id.empty);
		empty_rl=findView(R.id.empty_rl);

		setOnClickListener(this);
	}

	@Override protected int getLayoutId() {
		return R.layout.item_empty;
	}

	@Override public void setBean(NetResult bean, int position) {
		if(bean instanceof EmptyBean){
			EmptyBean item=(EmptyBean)bean;
			// Names other than these two keep the image from the layout.
			if("empty_attention".equals(item.getName())){
				empty.setImageResource(R.drawable.empty_attention);
			}else if("empty_mygrowup".equals(item.getName())){
				empty.setImageResource(R.drawable.empty_attention);
			}

			// The list's current height is used; a view that has not been laid out yet reports 0.
			// Any exception here is printed and ignored so the row still appears.
			try{
				empty_rl.getLayoutParams().height=listViewHelper.getListView().getHeight();
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	@Override public void onClick(View v) {

	}
}
