/*
 * Renders one receiving place as a list row and handles single selection across the list. The
 * selected position is shared by all rows through the adapter tag "select". setBean shows the
 * marker only on that position, and only when the place's reservation count is not "0". A click on
 * a full place shows a toast. Otherwise the click hands the place's coordinates, name and id to
 * the host activity, stores this row's position in the tag and redraws every row. The host
 * activity must be an AppointmentAddressActicity01, because the click path casts to it.
 */
package com.dravilio.maplib.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravilio.maplib.AppointmentAddressActicity01;
import com.dravilio.maplib.R;
import com.dravilio.maplib.bean.ReceiveRlaceListBean;

import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;

public class AddressItemTpl extends BaseTpl<NetResult> implements View.OnClickListener {

	TextView andress;
	TextView distance;
	TextView count;
	ImageView select;
	TextView name;
	/**
	 * The item last bound by setBean, used by the click handler.
	 */
	ReceiveRlaceListBean.Content item;
	int position=0;

	public AddressItemTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AddressItemTpl(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		andress = (TextView) findViewById(R.id.address);
		distance = (TextView) findViewById(R.id.distance);
		count = (TextView) findViewById(R.id.count);
		select = (ImageView) findViewById(R.id.select);
		name = (TextView) findViewById(R.id.name);
		// The whole row is clickable, not just the select icon.
		setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_map_select;
	}

	@Override
	public void setBean(NetResult bean,int position) {
		this.position=position;
		// Beans of any other type leave the views and the stored item unchanged.
		if (bean instanceof ReceiveRlaceListBean.Content) {
			item = (ReceiveRlaceListBean.Content)bean;
			andress.setText("地址：" + item.getAddress());
			name.setText("领取点：" + item.getPlace_name());
			distance.setText(item.getDistance()
					);
			count.setText(item.getReservation_count());
			// Defaults to -1 so that no row matches while the tag is absent. If the tag holds 3,
			// only position 3 can show as selected.
			int selectedIndex = -1;
			Object obj = adapter.getTag("select");
			if(obj != null) selectedIndex = (Integer) obj;
			select.setSelected(position == selectedIndex&&!"0".equals(item.getReservation_count()));
		}
	}

	

	private void returnResult() {
		if (item!=null) {
			// The count is compared as the string "0", which marks a place as full.
			if ("0".equals(item.getReservation_count())) {
				UIHelper.t(_activity, "名额已满");
			}else {
				((AppointmentAddressActicity01)_activity).setIcon(item.getLon(),item.getLat(),item.getPlace_name(),item.getPlace_id());
				// Storing the position before notifyDataSetChanged lets every row's setBean redraw
				// against the new selection.
				adapter.putTag("select", position);
				adapter.notifyDataSetChanged();
			}
		}
	}

	public void onClick(View v) {
		returnResult();
	}
	

}
