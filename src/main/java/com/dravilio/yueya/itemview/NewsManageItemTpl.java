/*
 * Shows one message row. setBean fills the title, time and content, shows or hides the thumbnail,
 * and looks up a stored SystemMessage by msg_id to choose between the read and unread icon. A tap
 * marks that stored message as read, refreshes the adapter and opens the detail screen when msg_id
 * is not null. A long press asks for confirmation, then removes the message from the store and
 * from the list data. Both handlers use the item and mSystemMessage values set by the last
 * setBean.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravilio.baidupush.MessageTool;
import com.dravilio.baidupush.SystemMessage;
import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.MyMsgsBean;
import com.dravilio.yueya.ui.person.MessageDetailActivity;

import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.DateUtil;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;
import dravilio.baselib.widget.dialog.ConfirmDialog;

public class NewsManageItemTpl extends BaseTpl<NetResult> implements View.OnClickListener{
	ImageView head_img, pic;
	TextView title, time,content;
	/**
	 * Stored record for the bound message, found by msg_id in setBean. It is null when the store
	 * returns none.
	 */
	SystemMessage mSystemMessage;
	public NewsManageItemTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public NewsManageItemTpl(Context context) {
		super(context);
	}
	MyMsgsBean.Content item;
	@Override
	protected void initView() {
		head_img = (ImageView)findView(R.id.head_img);
		pic = (ImageView)findView(R.id.pic);
		time = (TextView)findView(R.id.time);
		title = (TextView)findView(R.id.title);
		content = (TextView) findView(R.id.content);
		setOnClickListener(this);
		// Long press offers to delete the message
		setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				delete();
				// Returning true consumes the long press, so the row's click listener does not
				// also fire.
				return true;
			}
		});
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_news_manage;
	}

	@Override
	public void setBean(NetResult bean, int position) {
		if(bean instanceof MyMsgsBean.Content){
			item = (MyMsgsBean.Content) bean;
			title.setText(item.getTitle());
			// The displayed time is the text DateUtil.timeLogic returns for the item's time.
			time.setText(DateUtil.timeLogic(item.getTime()));
			content.setText(item.getContent());
			mSystemMessage = MessageTool.getMessageTool(_activity).getMessage(item.getMsg_id());
			// The read icon is shown only when a stored record exists and its isRead is "1". A
			// missing record or any other value shows the red unread icon.
			if(mSystemMessage != null && "1".equals(mSystemMessage.getIsRead())){
				head_img.setImageResource(R.drawable.new_manage);
			}else{
				head_img.setImageResource(R.drawable.new_manage_red);
			}
			// A null or empty thumbnail name hides the picture. Otherwise the picture is shown and
			// ac.setImage is asked to load it.
			if(TextUtils.isEmpty(item.getPic_thumb_name())){
				pic.setVisibility(View.GONE);
			}else{
				pic.setVisibility(View.VISIBLE);
				ac.setImage(pic, item.getPic_thumb_name());
			}
				
		}
	}
	

	private void delete(){
		ConfirmDialog.makeText(_activity,"是否要删除消息", "取消",  new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		}, "删除", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The stored record and the list entry are both removed before the adapter is
				// notified, so the row disappears on the next rebind.
				MessageTool.getMessageTool(_activity).removeMessage(mSystemMessage);
				data.remove(item);
				adapter.notifyDataSetChanged();
			}
		});
	}
	@Override
	public void onClick(View v) {
		// The message is marked read before the adapter is notified, so the rebind picks up the
		// read icon.
		MessageTool.getMessageTool(_activity).setMessageReaded(mSystemMessage);
		adapter.notifyDataSetChanged();
		Bundle b = new Bundle();
		// The detail screen opens only for a non-null msg_id. The message is marked read either
		// way.
		if(item.getMsg_id() != null){
			b.putString("msg_id", item.getMsg_id());
			UIHelper.jump(_activity, MessageDetailActivity.class, b);
		}

	}

}
