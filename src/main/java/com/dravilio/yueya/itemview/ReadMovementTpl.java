/*
 * Binds one activity entry (picture, title, start time, status label, identity tag, sign-up count
 * and distance) and opens ReadMoveDetailActivity1 when tapped. setBean saves the activity id, and
 * getState saves the raw status code as a side effect. onClick sends both values, so a tap uses
 * the values from the last bind.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.ActivityItem;
import com.dravilio.yueya.ui.read.ReadMoveDetailActivity1;
import com.dravilio.yueya.utils.StringUtils;

import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;

public class ReadMovementTpl extends BaseTpl<NetResult> implements View.OnClickListener {
	private ImageView pic;
	private TextView name;
	private TextView date_start;
	private TextView activity_run_tv;
	private TextView content;
	private TextView distance;
	String id;
	String state;
	private TextView identity_no;
	public ReadMovementTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReadMovementTpl(Context context) {
		super(context);
	}


	@Override
	protected void initView() {
		this.pic=(ImageView)findViewById(R.id.pic);
		this.name=(TextView)findViewById(R.id.name);
		this.date_start=(TextView)findViewById(R.id.date_start);
		this.activity_run_tv=(TextView)findViewById(R.id.activity_run_tv);
		this.content=(TextView)findViewById(R.id.content);
		this.distance=(TextView)findViewById(R.id.distance);
		identity_no = (TextView) findView(R.id.identity_no);
		setOnClickListener(this);
	}
	/**
	 * Maps a status code to its label and records the raw code in the state field. For example,
	 * "1" gives the in-progress label, "2" gives the ended label, and null or any other value
	 * gives the third label.
	 */
	private String getState(String state) {
 		this.state = state;
		String str;
		if("1".equals(state)){
			str = "进行中";
		}else if("2".equals(state)){
			str = "已结束";
		}else{
			str = "已失效";
		}
 		return str;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_read_movement;
	}

	@Override
	public void setBean(NetResult bean, int position) {
		if(bean instanceof ActivityItem){
			ActivityItem mActivityItem = (ActivityItem)bean;
			// The picture is set only when a thumbnail name exists.
			if(!StringUtils.isEmpty(mActivityItem.getPic_thumb_name())){
				ac.setImage(pic, mActivityItem.getPic_thumb_name());
			}
			name.setText(mActivityItem.getTitle());
			date_start.setText("活动开始时间："+mActivityItem.getBegin_time());
			activity_run_tv.setText(getState(mActivityItem.getStatus_desc()));
			String count = mActivityItem.getJoin_count();
			// Identity "3" and identity "4" each get a colored tag, and any other value empties
			// the text.
			if("3".equals(mActivityItem.getIdentity())){
				identity_no.setTextColor(getResources().getColor(R.color.yellow));
				identity_no.setText("讲师");
			}else if("4".equals(mActivityItem.getIdentity())){
				identity_no.setTextColor(getResources().getColor(R.color.colorBlue));
				identity_no.setText("组织者");
			}else{
				identity_no.setText("");
			}
			// An empty or null count is shown as it is. Otherwise the sign-up suffix is appended,
			// so "12" becomes "12" followed by the suffix.
			if(!TextUtils.isEmpty(count)){
				count = mActivityItem.getJoin_count()+"人已报名";
			}
 			content.setText(count);
			distance.setText(mActivityItem.getDistance());
 			id = mActivityItem.getActivity_id();

		}
	}

	@Override
	public void onClick(View v) {
		// Without a bound activity id, a tap does nothing.
		if(!TextUtils.isEmpty(id)){
			Bundle bundle = new Bundle();
			bundle.putString("id",id);
			bundle.putString("state", state);
			UIHelper.jump(_activity,ReadMoveDetailActivity1.class,bundle);
		}

	}


}
