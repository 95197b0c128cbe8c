/*
 * Shows one topic the user manages as a list row, with a static edit-mode flag that every row
 * shares. setBean fills the views and, depending on the flag, shows the delete icon and disables
 * the row, or hides the icon and enables the row. In edit mode onClick confirms and then calls
 * deleteTopics with this object as the callback. Otherwise onClick opens ThemePasteActivity in
 * "manage" mode. The callback methods show and hide the loading dialog of the hosting
 * ThemeManageActivity, and a successful delete refreshes the list.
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
import com.dravilio.yueya.bean.MyManageTopicsBean;
import com.dravilio.yueya.ui.communication_circle.ThemePasteActivity;
import com.dravilio.yueya.ui.person.ThemeManageActivity;
import com.dravilio.yueya.utils.AppUtil;

import dravilio.baselib.api.ApiCallback;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;
import dravilio.baselib.widget.RoundRectImageView;
import dravilio.baselib.widget.dialog.ConfirmDialog;

public class ThemeManageItemTpl extends BaseTpl<MyManageTopicsBean.Content>implements
		android.view.View.OnClickListener,ApiCallback{

	private RoundRectImageView head_img;
	private TextView content_tv;
	private TextView number_of_prople_tv;
	private TextView invitation_tv;
	private ImageView del_iv;
	private String topic_id;
	private int position;
	/**
	 * Being static, the flag switches every row of this type at once. A row picks up a change only
	 * when its setBean or onClick runs again.
	 */
	public static boolean isEdit = false;

	public ThemeManageItemTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ThemeManageItemTpl(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		head_img = findView(R.id.head_img);
		content_tv = findView(R.id.content_tv);
		number_of_prople_tv = findView(R.id.number_of_prople_tv);
		invitation_tv = findView(R.id.invitation_tv);
		del_iv = findView(R.id.del_iv);
		del_iv.setOnClickListener(this);
		// The row and the delete icon share one onClick, which branches on isEdit rather than on
		// the view id.
		root.setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_theme;
	}

	@Override
	public void setBean(MyManageTopicsBean.Content bean, int position) {
		this.position = position;
		this.topic_id = bean.getTopic_id();
		if (TextUtils.isEmpty(bean.getPic_thumb_name())) {
			// Clearing the drawable stops an image set for an earlier bean from covering the
			// default background set on the next line.
			head_img.setImageDrawable(null);
			head_img.setBackgroundResource(R.drawable.new_manage);
		} else {
			ac.setImage(head_img, "http://web.example/YueyaApp/file/" + bean.getPic_thumb_name());
		}
		content_tv.setText(bean.getTitle());
		number_of_prople_tv.setText(bean.getSubscribe_count());
		invitation_tv.setText(bean.getPost_count());
		
		// In edit mode only the delete button reacts to clicks
		if(isEdit){
			del_iv.setVisibility(View.VISIBLE);
			root.setEnabled(false);
			del_iv.setEnabled(true);
		}else{
			del_iv.setVisibility(View.GONE);
			root.setEnabled(true);
			del_iv.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		// The enabled states from setBean mean that in edit mode only the delete icon can deliver
		// this click.
		if(isEdit){
			ConfirmDialog.makeText(_activity, "", "是否要删除", "删除", new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Passing this object as the callback routes the result to onApiSuccess and
					// the other callback methods below.
					AppUtil.getYueyaApiClient(ac).deleteTopics(topic_id,ThemeManageItemTpl.this);
				}
				
			});
		}else{
			Bundle bundle = new Bundle();
			bundle.putString("topic_id", topic_id);
			// Unlike the subscribed-topic row, this adds "type" set to "manage" alongside the
			// topic id.
			bundle.putString("type", "manage");
			UIHelper.jump(_activity, ThemePasteActivity.class,bundle);
		}
	}


	public static boolean isEdit() {
		return isEdit;
	}


	public static void setIsEdit(boolean isEdit) {
		ThemeManageItemTpl.isEdit = isEdit;
	}


	/**
	 * The cast requires the host to be ThemeManageActivity, and any other host throws
	 * ClassCastException here.
	 */
	@Override
	public void onApiStart(String tag) {
		((ThemeManageActivity)_activity).showLoadingDlg();
	}


	@Override
	public void onApiLoading(long count, long current, String tag) {
		
	}


	/**
	 * The dialog is hidden for every result, but only an OK "deleteTopics" result refreshes the
	 * list and shows a toast. Other results are silent.
	 */
	@Override
	public void onApiSuccess(NetResult res, String tag) {
		((ThemeManageActivity)_activity).hideLoadingDlg();
		if (res.isOK()&&"deleteTopics".equals(tag)) {
			listViewHelper.refresh();
			UIHelper.t(_activity, "删除成功!");
		}
	}


	/**
	 * Failures only dismiss the loading dialog and show no message to the user.
	 */
	@Override
	public void onApiFailure(Throwable t, int errorNo, String strMsg,
			String tag) {
		((ThemeManageActivity)_activity).hideLoadingDlg();
	}


	@Override
	public void onParseError(String tag) {
		((ThemeManageActivity)_activity).hideLoadingDlg();		
	}

}
