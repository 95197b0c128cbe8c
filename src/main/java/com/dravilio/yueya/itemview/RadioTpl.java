/*
 * Renders one list row holding up to two radio tiles from a RadioListBean, and opens
 * RadioPlayActivity with the tapped tile's radio_id. setBean stores the bean in mRadiolist, and
 * onClick later reads it by index, so a click refers to the last bound bean. initView has to run
 * before any binding so that both RadioView fields exist. An inner GridAdapter builds square tiles
 * from a list of RadioItem entries, and each tile opens the same activity when tapped.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.RadioItem;
import com.dravilio.yueya.bean.RadioListBean;
import com.dravilio.yueya.ui.radio.RadioPlayActivity;
import com.dravilio.yueya.widget.RadioView;

import java.util.List;

import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;

public class RadioTpl extends BaseTpl<NetResult> implements View.OnClickListener {

	/**
	 * The two tiles of the row. The first is rendered on every bind, and the second is shown only
	 * when the bean has exactly two items.
	 */
	RadioView mRadioView1;
	RadioView mRadioView2;
	/**
	 * Last bound bean, kept so that onClick can map a tapped tile back to its list entry.
	 */
	RadioListBean mRadiolist;

	public RadioTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RadioTpl(Context context) {
		super(context);
	}
	
	@Override
	protected void initView() {
		mRadioView1 = (RadioView) findView(R.id.radio1);
		mRadioView2 = (RadioView) findView(R.id.radio2);
		// Both tiles share this template as their listener, and onClick tells them apart by view
		// id.
		mRadioView1.setOnClickListener(this);
		mRadioView2.setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_radio_list;
	}

	@Override
	public void setBean(NetResult bean, int position) {
		if(bean instanceof RadioListBean){
			mRadiolist = (RadioListBean) bean;
			// Assumes the content list has at least one entry.
			RadioItem item1 = mRadiolist.getContent().get(0);
			mRadioView1.render(item1.getPic_name(), item1.getTitle(),  item1.getPlay_count());
			// Any size other than two, including three or more, hides the second tile.
			if(mRadiolist.getContent().size() == 2){
				RadioItem item2 = mRadiolist.getContent().get(1);
				mRadioView2.render(item2.getPic_name(), item2.getTitle(),  item2.getPlay_count());
				mRadioView2.setVisibility(View.VISIBLE);
			}else{
				// INVISIBLE rather than GONE keeps the tile's space, so a one-item row keeps the
				// same layout as a full one.
				mRadioView2.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	
/**
 * Adapter that turns each RadioItem into a square tile sized from the screen width.
 */
class GridAdapter extends BaseAdapter{
	List<RadioItem> list ;
	
	int width;
	int height;

	
	public GridAdapter(List<RadioItem> list) {
		this.list = list;
		WindowManager wm = _activity.getWindowManager();
		// The screen size is read once here, and getView reuses width for every tile.
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();

	}

	
	

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return i;
	}

	@Override
	public long getItemId(final int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		View v = LayoutInflater.from(_activity).inflate(R.layout.radio_item,
				null);
		// Integer division happens first. A 1080px-wide screen gives 1080 / 20 = 54, and 54 * 7 =
		// 378px per side.
		v.setLayoutParams(new AbsListView.LayoutParams(width / 20 * 7, width / 20 * 7));
		ImageView radio_bg = (ImageView) v.findViewById(R.id.radio_bg);
		TextView radio_num = (TextView) v.findViewById(R.id.radio_num);
		TextView radio_name = (TextView) v.findViewById(R.id.radio_name);
		String url = list.get(i).getPic_name();
		ac.setImage(radio_bg, list.get(i).getPic_name());
		radio_num.setText(list.get(i).getPlay_count());
		radio_name.setText(list.get(i).getTitle());
		// The listener captures position i, so the tile opens the radio that was at i when the
		// view was built.
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putString("radio_id", list.get(i).getRadio_id());
				UIHelper.jump(_activity, RadioPlayActivity.class,b);
			}
		});
		return v;
	}

}


@Override
public void onClick(View view) {
	String id = "";
	switch (view.getId()) {
	case R.id.radio1:
		System.out.println("onclick1="+mRadiolist.getContent().get(0).getRadio_id());
		id = mRadiolist.getContent().get(0).getRadio_id();
		break;
	// radio2 receives clicks only while it is visible, and setBean makes it visible only when the
	// list has two items, so index 1 exists here.
	case R.id.radio2:
		System.out.println("onclick2="+mRadiolist.getContent().get(1).getRadio_id());
		id = mRadiolist.getContent().get(1).getRadio_id();
		break;
	default:
		break;
	}
	Bundle b = new Bundle();
	b.putString("radio_id", id);
	UIHelper.jump(_activity, RadioPlayActivity.class,b);
}

}
