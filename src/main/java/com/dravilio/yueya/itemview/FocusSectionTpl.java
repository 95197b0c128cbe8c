/*
 * Binds one topic from the user's followed-topics list, showing a picture with a default fallback,
 * the title, content and post count, and remembering the topic id. Tapping the row opens that
 * topic's post list. The class extends raw BaseTpl and filters by instanceof, so beans of other
 * types are ignored.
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
import com.dravilio.yueya.bean.MyTopicSubscribesBean;
import com.dravilio.yueya.ui.communication_circle.ThemePasteActivity;

import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;

/**
 * 我的关注-关注板块 adaptet
 */
public class FocusSectionTpl extends BaseTpl implements View.OnClickListener {
	private ImageView item_iv;
	private TextView title_tv;
	private TextView content_tv;
	private TextView count_tv;

	private String topic_id;

	public FocusSectionTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FocusSectionTpl(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		item_iv = (ImageView) findView(R.id.item_iv);
		title_tv = (TextView) findView(R.id.title_tv);
		content_tv = (TextView) findView(R.id.content_tv);
		count_tv = (TextView) findView(R.id.count_tv);

		// Clicks go to the root view, so the whole row opens the topic.
		root.setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_focus_section;
	}

	@Override
	public void setBean(NetResult netResult, int position) {
		// A non-matching bean leaves both the views and topic_id unchanged from any earlier
		// binding.
		if(netResult instanceof MyTopicSubscribesBean.Content){
			MyTopicSubscribesBean.Content bean = (MyTopicSubscribesBean.Content) netResult;
		if(TextUtils.isEmpty(bean.getPic_thumb_name())){
			ac.setImage(item_iv, R.drawable.icon_default);
		}else{
			ac.setImage(item_iv, bean.getPic_thumb_name());
		}

		topic_id = bean.getTopic_id();
		title_tv.setText(bean.getTitle());
		content_tv.setText(bean.getContent());
		count_tv.setText(bean.getPost_count());
		}



	}

	//主题贴
	@Override public void onClick(View v) {
		// topic_id is whatever the last matching bean set, or null if none was bound.
		Bundle mBundle = new Bundle();
		mBundle.putString("topic_id", topic_id);
		UIHelper.jump(_activity, ThemePasteActivity.class,mBundle);
	}

}
