/*
 * Binds one news entry (thumbnail, title and update time) and opens InfomationDetailActivity for
 * it when the row is tapped. setBean stores news_id and onClick passes it on, so a click refers to
 * the last bound bean.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.NewsBean;
import com.dravilio.yueya.ui.main.InfomationDetailActivity;

import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;
import dravilio.baselib.widget.RoundRectImageView;

public class ReadInformationItemTpl extends BaseTpl<NewsBean.ContentNews> implements View.OnClickListener {
	private RoundRectImageView pic;
	private TextView information_title_tv;
	private TextView information_time_tv;
	private String news_id;
	public ReadInformationItemTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReadInformationItemTpl(Context context) {
		super(context);
	}


	@Override
	protected void initView() {
		this.pic=(RoundRectImageView)findViewById(R.id.pic);
		this.information_title_tv=(TextView)findViewById(R.id.information_title_tv);
		this.information_time_tv=(TextView)findViewById(R.id.information_time_tv);
		// The whole row is the click target, not a single child view.
		setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_read_information;
	}

	@Override
	public void setBean(NewsBean.ContentNews bean, int position) {
         // A null bean leaves the previous text, image and news_id in place.
         if(bean!=null){
			 ac.setImage(pic,bean.getPic_thumb_name());
			 information_title_tv.setText(bean.getTitle());
			 // A fixed suffix label follows the update time.
			 information_time_tv.setText(bean.getUpdate_time()+" 更新");
			 news_id=bean.getNews_id();
		 }
	}

	@Override
	public void onClick(View v) {
		Bundle b=new Bundle();
		b.putString("news_id",news_id);
		UIHelper.jump(_activity,InfomationDetailActivity.class,b);
	}
}
