/*
 * Placeholder row for an empty list. For an EmptyBean named "empty_mygrowup" it shows a
 * growth-record image, two hint lines and an add button, and stretches itself to fill most of the
 * list. Pressing the button calls initAddDialog on the hosting activity, cast to
 * MyGrowUpRecordActivity.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.EmptyBean;
import com.dravilio.yueya.ui.person.MyGrowUpRecordActivity;

import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.ScreenUtils;
import dravilio.baselib.view.BaseTpl;

public class EmptyOtherTpl extends BaseTpl<NetResult> implements View.OnClickListener{
	ImageView empty;
	View empty_rl;
	TextView hint_1;
	TextView hint_2;
	TextView btn;

	EmptyBean bean;

	public EmptyOtherTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmptyOtherTpl(Context context) {
		super(context);
	}

	@Override protected void initView() {
		empty=(ImageView)findView(R.id.empty);
		empty_rl=findView(R.id.empty_rl);
		hint_1=(TextView)findView(R.id.hint_1);
		hint_2=(TextView)findView(R.id.hint_2);
		btn=(TextView)findView(R.id.btn);

		btn.setOnClickListener(this);
		// The row itself also registers the listener, but onClick only acts on the button's id.
		setOnClickListener(this);

	}

	@Override protected int getLayoutId() {
		return R.layout.item_empty_other;
	}

	@Override public void setBean(NetResult bean, int position) {
		if(bean instanceof EmptyBean){
			EmptyBean item=(EmptyBean)bean;
			this.bean=item;
			// Only the "empty_mygrowup" name fills in the image and texts; any other name keeps
			// the layout's defaults.
			if(!"empty_attention".equals(item.getName()) && "empty_mygrowup".equals(item.getName())){
				empty.setImageResource(R.drawable.empty_growup);
				hint_1.setText("还没有成长记录哦！");
				hint_2.setText("马上记录孩子的成长吧");
				btn.setText("马上添加");

				try{
					// The height is the list view's height minus 157 dp in pixels. For example, an
					// 1800 px list at density 3.0 gives 1800 - 471 = 1329 px. Exceptions, such as
					// a missing list helper or missing layout params, are printed and binding
					// carries on.
					empty_rl.getLayoutParams().height=listViewHelper.getListView().getHeight()- ScreenUtils.dpToPxInt(_activity, 157);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}
	}

	@Override public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn:
				// The cast is reached only for the growth-record placeholder, whose host is
				// expected to be that activity.
				if(bean!=null&& "empty_mygrowup".equals(bean.getName())){
					((MyGrowUpRecordActivity) _activity).initAddDialog();
				}

				break;
		}
	}
}
