/*
 * Renders one entry of the user's activity list and handles a tap and a long press on it. setBean
 * stores the bound bean in item and fills the cover, title, time range, status label, sign-up
 * count and distance. A tap opens ReadMoveDetailActivity1 with the activity id and status. A long
 * press runs delete, which asks for confirmation and calls deleteActivitie. On success it removes
 * item from the shared data list, refreshes the adapter and shows the empty view when no entries
 * remain.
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
import com.dravilio.yueya.bean.MyActivityBean;
import com.dravilio.yueya.ui.read.ReadMoveDetailActivity1;
import com.dravilio.yueya.utils.AppUtil;

import dravilio.baselib.api.ApiCallback;
import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;
import dravilio.baselib.widget.dialog.ConfirmDialog;

/**
 * @describe 我的活动列表
 */
public class MyActivityItemTpl extends BaseTpl<NetResult> implements View.OnClickListener {

	private ImageView activity_img; //封面
	private TextView activity_title_tv; //标题
	private TextView activity_start_time_tv; //开始时间 ~ 结束时间
	private TextView activity_run_tv; //状态
	private TextView activity_apply_tv; //报名人数
	private TextView activity_distance_tv; //距离

	/**
	 * Read by onClick, by delete and by delete's callbacks; while it is null, neither the tap nor
	 * the long press acts.
	 */
	MyActivityBean.ContentActivity item;

	public MyActivityItemTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyActivityItemTpl(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		activity_img = (ImageView) findViewById(R.id.activity_img);
		activity_title_tv = (TextView) findViewById(R.id.activity_title_tv);
		activity_start_time_tv = (TextView) findViewById(R.id.activity_start_time_tv);
		activity_run_tv = (TextView) findViewById(R.id.activity_run_tv);
		activity_apply_tv = (TextView) findViewById(R.id.activity_apply_tv);
		activity_distance_tv = (TextView) findViewById(R.id.activity_distance_tv);

	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_my_activity;
	}

	@Override
	public void setBean(NetResult bean, int position) {
		// A bean of another type leaves the views and item untouched, but the listeners below are
		// still attached.
		if (bean != null && bean instanceof MyActivityBean.ContentActivity) {
			item = (MyActivityBean.ContentActivity) bean;

			ac.setImage(activity_img, item.getPic_thumb_name());
			activity_title_tv.setText(item.getTitle()); //设置标题
			activity_start_time_tv.setText(item.getBegin_time() + "~" + item.getEnd_time()); //设置开始时间~结束时间

			//设置活动状态
			activity_run_tv.setText(getState(item.getStatus_desc()));

			// For example, "12" becomes "12人已报名", while an empty or null count is passed through
			// unchanged, so the view stays blank.
			String count = item.getJoin_count(); //已报名数
			if (!TextUtils.isEmpty(count)) {
				count = item.getJoin_count() + "人已报名";
			}
			activity_apply_tv.setText(count); //设置已报名数
			activity_distance_tv.setText(item.getDistance()); //设置距离
		}

		// The listeners are reattached on every bind and read item only when the event fires, so
		// they act on the most recently bound bean.
		setOnClickListener(this);
		//长按删除
		setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				delete();
				// Returning true consumes the long press, so releasing the finger does not
				// also fire onClick and open the detail page.
				return true;
			}
		});
	}

	/**
	 * @describe 删除活动，仅当身份为4并且活动user_id是自己时
	 */
	public void delete() {
		// The dialog is offered only when identity equals "4" and the activity's user_id equals
		// ac.user_id; otherwise the long press does nothing.
		if ("4".equals(ac.identity) && item != null && ac.user_id.equals(item.getUser_id())) {
			ConfirmDialog.makeText(_activity, "是否要删除？", "删除", new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AppUtil.getYueyaApiClient(ac).deleteActivitie(item.getActivity_id(), new ApiCallback() {
						@Override
						public void onApiStart(String tag) {
							((BaseActivity)_activity).showLoadingDlg();
						}

						@Override
						public void onApiLoading(long count, long current, String tag) {
							((BaseActivity)_activity).hideLoadingDlg();
						}

						@Override
						public void onApiSuccess(NetResult res, String tag) {
							if (res.isOK()) {
								// The row is removed from data before the adapter is notified, so
								// the size check after it catches the case where the last entry
								// was deleted.
								data.remove(item);
								adapter.notifyDataSetChanged();
								if (data.size() == 0) {
									listViewHelper.getLoadView().showEmpty();
								}
								UIHelper.t(_activity, "删除成功");
							} else {
								// A non-OK result leaves the list unchanged and shows only a
								// failure toast.
								UIHelper.t(_activity, "删除失败");
							}
							((BaseActivity)_activity).hideLoadingDlg();
						}

						@Override
						public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
							((BaseActivity)_activity).hideLoadingDlg();
						}

						@Override
						public void onParseError(String tag) {
							((BaseActivity)_activity).hideLoadingDlg();
						}
					});
				}
			});
		}
	}


	/**
	 * @return 状态
	 * @describe 根据数字设置状态 1 进行中 2 已结束 其他 已失效
	 */
	private String getState(String status) {
		String s;
		// For example, "2" gives 已结束, while null or any value other than "1" or "2" gives 已失效.
		if ("1".equals(status)) {
			s = "进行中";
		} else if ("2".equals(status)) {
			s = "已结束";
		} else {
			s = "已失效";
		}
		return s;
	}

	@Override
	public void onClick(View view) {
		//进入活动详情页面
		if (item != null) {
			Bundle bundle = new Bundle();
			bundle.putString("id", item.getActivity_id());
			// The raw status_desc code is passed under "state", not the label produced by
			// getState.
			bundle.putString("state", item.getStatus_desc());
			UIHelper.jump(_activity, ReadMoveDetailActivity1.class, bundle);
		}
	}

}
