/*
 * Shows one subscribed topic as a list row and lets the user unsubscribe from it or open it.
 * setBean stores the topic id and fills the thumbnail, title, subscriber count and post count
 * views looked up in initView. A tap on the delete icon opens a confirmation dialog, then calls
 * opSubscribeTopic and refreshes the list on success. A tap anywhere else on the row opens
 * ThemePasteActivity for the stored topic id.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.MyTopicSubscribesBean;
import com.dravilio.yueya.ui.communication_circle.ThemePasteActivity;
import com.dravilio.yueya.utils.AppUtil;

import dravilio.baselib.api.ApiCallback;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;
import dravilio.baselib.widget.RoundRectImageView;
import dravilio.baselib.widget.dialog.ConfirmDialog;

public class ThemeItemTpl extends BaseTpl<MyTopicSubscribesBean.Content> implements
		android.view.View.OnClickListener{

	private RoundRectImageView head_img;
	private TextView content_tv;
	private TextView number_of_prople_tv;
	private TextView invitation_tv;
	private String topic_id;
	MyTopicSubscribesBean.Content content;

	public ThemeItemTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ThemeItemTpl(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		// Whole-row taps reach the default branch of onClick, and the delete icon gets its own
		// listener below so its id routes to delete().
		setOnClickListener(this);
		head_img = findView(R.id.head_img);
		content_tv = findView(R.id.content_tv);
		number_of_prople_tv = findView(R.id.number_of_prople_tv);
		invitation_tv = findView(R.id.invitation_tv);
		findViewById(R.id.del_iv).setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_theme;
	}

	@Override
	public void setBean(MyTopicSubscribesBean.Content bean, int position) {
		content = bean;
		topic_id = bean.getTopic_id();
		// A missing or empty thumbnail name falls back to the bundled default icon instead of
		// building an image URL.
		if (TextUtils.isEmpty(bean.getPic_thumb_name())) {
			ac.setImage(head_img, R.drawable.icon_default);
		} else {
			ac.setImage(head_img, "http://web.example/YueyaApp/file/"
					+ bean.getPic_thumb_name());
		}
		content_tv.setText(bean.getTitle());
		number_of_prople_tv.setText(bean.getSubscribe_count());
		invitation_tv.setText(bean.getPost_count());
	}
	
	private void delete() {
		// With a null or empty topic id no dialog appears and no request is sent.
		if (!TextUtils.isEmpty(topic_id)) {
			ConfirmDialog.makeText(_activity, "", "是否要取消关注主题", "确定", new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Runs only after the user confirms. An OK result reloads the owning list, and
					// any other result passes the server error code to ac.handleErrorCode.
					AppUtil.getYueyaApiClient(ac).opSubscribeTopic(topic_id, "2", new ApiCallback() {
						
						@Override
						public void onApiSuccess(NetResult res, String tag) {
							if (res.isOK()) {
								listViewHelper.refresh();
								UIHelper.t(_activity, "取消关注");
							} else {
								ac.handleErrorCode(_activity, res.error_code);
							}
						}
						
						@Override
						public void onApiStart(String tag) {
						}
						
						@Override
						public void onApiLoading(long count, long current, String tag) {
						}
						
						@Override
						public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
							// A network failure only shows a toast and leaves the list as it was.
							UIHelper.t(_activity, "取消关注失败");
						}
						
						@Override
						public void onParseError(String tag) {
						}
					});
				}
			});

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.del_iv:
			delete();
			break;
		default:
			// Every click except the delete icon opens the topic page with the id under
			// "topic_id". The id is null if setBean has not run yet.
			Bundle mBundle = new Bundle();
			mBundle.putString("topic_id", topic_id);
			UIHelper.jump(_activity,ThemePasteActivity.class,mBundle);
			break;
		}
	}

}
