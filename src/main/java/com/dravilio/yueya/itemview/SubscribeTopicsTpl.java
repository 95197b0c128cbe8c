/*
 * Shows the title of one subscribed topic and opens ThemePasteActivity for it when tapped. setBean
 * keeps post_id and onClick sends it on, so a click refers to the last bound bean.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.SubTopicBean;
import com.dravilio.yueya.ui.communication_circle.ThemePasteActivity;

import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;

public class SubscribeTopicsTpl extends BaseTpl<SubTopicBean.ContentSub> implements View.OnClickListener {
	private TextView famaly_child;
	private String post_id;
	public SubscribeTopicsTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SubscribeTopicsTpl(Context context) {
		super(context);
	}
	

	@Override
	protected void initView() {
		this.famaly_child=(TextView)findViewById(R.id.famaly_child);
	// The whole row handles the click.
	setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_my_attention;
	}

	@Override
	public void setBean(SubTopicBean.ContentSub bean, int position) {
      // A null bean leaves the previous post_id and title in place.
      if(bean!=null){
		  post_id=bean.getPost_id();
		  famaly_child.setText(bean.getTopic_title());
		  System.out.println("----title----"+bean.getTopic_title());
	  }
	}

	@Override
	public void onClick(View v) {
		   Bundle b=new Bundle();
		// The stored post id is sent under the key topic_id.
		b.putString("topic_id",post_id);
		UIHelper.jump(_activity,ThemePasteActivity.class,b);
	}
}
