/*
 * Shows one followed user with avatar, nickname and signature. A tap on the friend_ll area opens a
 * private-message screen for that user. setBean stores the bean that onClick later reads for the
 * target id and name.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.MyPosterSubscribesBean;
import com.dravilio.yueya.ui.person.LetterActivity;

import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;
import dravilio.baselib.widget.CircleImageView;

public class ConcernsTpl extends BaseTpl<MyPosterSubscribesBean.Content> implements View.OnClickListener{
	private CircleImageView head_civ;
	private TextView name_tv;
	private TextView content_tv;
	private MyPosterSubscribesBean.Content bean;
	private View friend_ll;
	public ConcernsTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ConcernsTpl(Context context) {
		super(context);
	}

	@Override protected void initView() {
		head_civ = (CircleImageView) findView(R.id.head_civ);
		name_tv = (TextView) findView(R.id.name_tv);
		content_tv = (TextView) findView(R.id.content_tv);
		friend_ll = findView(R.id.friend_ll);

		friend_ll.setOnClickListener(this);
	}

	@Override protected int getLayoutId() {
		return R.layout.item_concerns;
	}

	@Override public void setBean(MyPosterSubscribesBean.Content bean, int position) {
		this.bean=bean;
		// An empty thumbnail name uses the default avatar. Otherwise the name is appended to a
		// fixed server file path to form the image address.
		if (TextUtils.isEmpty(bean.getHead_pic_thumb_name())) {
			ac.setImage(head_civ, R.drawable.new_manage);
		} else {
			ac.setImage(head_civ, "http://web.app-host.example/YueyaApp/file/" + bean.getHead_pic_thumb_name());
		}
		name_tv.setText(bean.getNickname());
		content_tv.setText(bean.getSign());
	}

	//私信界面
	@Override public void onClick(View v) {
		// Reads the bean saved by setBean, so a row must be bound before it is tapped. The screen
		// receives the target user's id and nickname.
		Bundle bundle=new Bundle();
		bundle.putString("toUserId",bean.getUser_id());
		bundle.putString("toName",bean.getNickname());
		UIHelper.jump(_activity, LetterActivity.class,bundle);
	}
}
