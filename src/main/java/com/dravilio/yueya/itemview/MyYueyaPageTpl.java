/*
 * Shows one reservation row in a list. setBean stores the reservation in item, fills the text
 * fields, and calls setState, which picks the bag image, the title and which controls are shown or
 * enabled from the status string. A single onClick handler serves the row and all of its clickable
 * children, and switches on the view id to open the edit, dial, cancel, map or code action.
 * Cancelling goes through a confirmation dialog and then an API call, and the list is refreshed if
 * the call succeeds. setState, cancel and onClick all read the item that setBean stored, so a row
 * must be bound before its buttons can act.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravilio.maplib.MyPostionActivity;
import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.MyReservationsBean;
import com.dravilio.yueya.ui.appointment.EditAppointmentApplyActivity;
import com.dravilio.yueya.ui.appointment.MyAppointmentCodeActivity;
import com.dravilio.yueya.utils.AppUtil;

import dravilio.baselib.api.ApiCallback;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;
import dravilio.baselib.widget.dialog.ConfirmDialog;

public class MyYueyaPageTpl extends BaseTpl<NetResult> implements View.OnClickListener {

	View go_map, tip_ll;
	TextView get_time_tv, get_adress_tv, name_tv, type, edit_tv, tip;
	TextView title, cancel_time;
	TextView phone, cancel;
	ImageView schoolbag;
	View edit, cancel_ll, see_code;

	/**
	 * The reservation bound to this row. It is assigned only when setBean receives a
	 * MyReservationsBean.Content; any other bean leaves it null or holding the previous value.
	 * This is why cancel and two of the click branches check it for null.
	 */
	MyReservationsBean.Content item;
	
	/**
	 * Shared prefix for the cancel_time text. setState shows it alone when cancelling is offered
	 * and adds a cancel phrase when it is not.
	 */
	String baseString = "领取日期前一天可以";

	public MyYueyaPageTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyYueyaPageTpl(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		// If any lookup or cast below throws, the exception is printed and the lookups and
		// listener setups after that point are skipped.
		try {
			title = (TextView) findView(R.id.title);
			edit = findView(R.id.edit);
			get_time_tv = (TextView) findView(R.id.get_time_tv);
			get_adress_tv = (TextView) findView(R.id.get_adress_tv);
			go_map = findView(R.id.go_map);
			name_tv = (TextView) findView(R.id.name_tv);
			schoolbag = (ImageView) findView(R.id.schoolbag);
			cancel_ll = findView(R.id.cancel_ll);
			cancel = (TextView) findView(R.id.cancel_tv);
			cancel_time = (TextView) findView(R.id.cancel_time);

			phone = (TextView) findView(R.id.phone);
			type = (TextView) findView(R.id.type);
			edit_tv = (TextView) findView(R.id.edit_tv);
			tip = (TextView)findView(R.id.tip);
			tip_ll = findView(R.id.tip_ll);
			see_code = findView(R.id.see_code);
			// The same tip text is set again in the status "1" branch of setState, so a recycled
			// row gets its tip back.
			tip.setText(Html.fromHtml("温馨提示：请凭短信，预约时填写的家长<font color=\"#F38B00\">身份证原件（深户）或家长居住证原件（非深户），儿童出生证原件</font>，按时前往预约领取点验证领取阅芽包。"));
			tip.setClickable(true);
			tip.setMovementMethod(LinkMovementMethod.getInstance());

			cancel.setOnClickListener(this);
			go_map.setOnClickListener(this);
			see_code.setOnClickListener(this);
			phone.setOnClickListener(this);

			// The row view is registered too, but its id matches no case in onClick and falls
			// through to default.
			setOnClickListener(this);
			title.setOnClickListener(this);
			edit_tv.setOnClickListener(this);
			schoolbag.setOnClickListener(this);
			edit.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_my_yueya_page;
	}

	@Override
	public void setBean(NetResult bean, int position) {
		// Beans of any other NetResult type leave every view as it was.
		if (bean instanceof MyReservationsBean.Content) {
			item = (MyReservationsBean.Content) bean;

			// setState reads item, so item must be assigned before this call.
			setState(item.getStatus_desc());

			get_time_tv.setText(item.getReceive_time());
			get_adress_tv.setText(item.getAddress());

			phone.setText(item.getContact_phone());
			name_tv.setText(item.getPlace_name());
			// The age type is wrapped in a coloured font span. For example "0~3" is shown
			// highlighted inside the sentence.
			type.setText(Html.fromHtml("预约领取的为<font color=\"#F38B00\">"+item.getAge_type()+"</font>岁阅芽包"));
			type.setMovementMethod(LinkMovementMethod.getInstance());
		}

	}

	/**
	 * The bag image follows the age type: exactly "0~3" gives bg_schoolbag, and any other value,
	 * null included, gives bg_schoolbag6. Status "1" keeps editing, tips and the map link
	 * available. "2", "4" and every other value, null included, disable edit, title and bag and
	 * hide the tips, and differ only in title and message.
	 */
	private void setState(String state) {
		if ("0~3".equals(item.getAge_type())) {
			schoolbag.setImageResource(R.drawable.bg_schoolbag);
		} else {
			schoolbag.setImageResource(R.drawable.bg_schoolbag6);
		}
		if ("1".equals(state)) {
			title.setText("未领取");
			go_map.setVisibility(View.VISIBLE);
			schoolbag.setSelected(false);
			schoolbag.setEnabled(true);
			tip_ll.setVisibility(View.VISIBLE);
			// When is_cancel is "1", the cancel button is shown and the bare prefix is used.
			// Otherwise the cancel phrase is appended to the prefix and the button is hidden.
			if("1".equals(item.getIs_cancel())){
				cancel_time.setText(baseString);
				cancel.setVisibility(View.VISIBLE);
			}else{
				cancel_time.setText(baseString+"取消预约");
				cancel.setVisibility(View.GONE);
			}
			edit_tv.setVisibility(View.VISIBLE);
			edit.setVisibility(View.VISIBLE);
			edit.setEnabled(true);
			title.setEnabled(true);
			// Clears any long-click listener left on this row.
			setOnLongClickListener(null);
			tip.setText(Html.fromHtml("温馨提示：请凭短信，预约时填写的家长<font color=\"#F38B00\">身份证原件（深户）或家长居住证原件（非深户），儿童出生证原件</font>，按时前往预约领取点验证领取阅芽包。"));
			tip.setClickable(true);
			tip.setMovementMethod(LinkMovementMethod.getInstance());
		} else if ("2".equals(state)) {
			title.setText("已领取");
			title.setEnabled(false);
			go_map.setVisibility(View.VISIBLE);
			schoolbag.setSelected(true);
			edit.setVisibility(View.GONE);
			cancel.setVisibility(View.GONE);
			tip_ll.setVisibility(View.GONE);
			cancel_time.setText("您已成功领取");
			cancel.setVisibility(View.GONE);
			
			schoolbag.setEnabled(false);
			edit.setEnabled(false);
			edit_tv.setVisibility(View.GONE);
		} else if ("4".equals(state)) {
			title.setText("已取消");
			edit.setEnabled(false);
			title.setEnabled(false);
			schoolbag.setEnabled(false);
			go_map.setVisibility(View.VISIBLE);
			schoolbag.setSelected(true);
			tip_ll.setVisibility(View.GONE);
			edit.setVisibility(View.GONE);
			cancel_time.setText("您的预约已取消，有任何疑问请拨打领取点电话");
			cancel.setVisibility(View.GONE);
			edit_tv.setVisibility(View.GONE);
		} else {
			title.setText("已失效");
			edit.setEnabled(false);
			title.setEnabled(false);
			schoolbag.setEnabled(false);
			
			go_map.setVisibility(View.VISIBLE);
			schoolbag.setSelected(true);
			tip_ll.setVisibility(View.GONE);
			edit.setVisibility(View.GONE);
			cancel_time.setText("您的预约已失效，有任何疑问请拨打领取点电话");
			cancel.setVisibility(View.GONE);
			edit_tv.setVisibility(View.GONE);
		}
	}

	/**
	 * Does nothing when no item is bound. When is_cancel is not "1", it only shows a toast.
	 * Otherwise it asks for confirmation, and the "no" button's listener does nothing.
	 */
	private void cancel() {
		if (item != null) {
			if("1".equals(item.getIs_cancel())){
				ConfirmDialog.makeText(_activity, "是否要取消预约", "否", new View.OnClickListener() {
	
					@Override
					public void onClick(View v) {
					}
				}, "是", new View.OnClickListener() {
	
					@Override
					public void onClick(View v) {
						// The request is sent only if isRequireLogin returns true.
						if (ac.isRequireLogin(_activity)) {
							AppUtil.getYueyaApiClient(ac).postCancelReservation(item.getReservation_id(), new ApiCallback() {
	
								@Override
								public void onApiStart(String tag) {
								}
	
								@Override
								public void onApiSuccess(NetResult res, String tag) {
									if (res.isOK()) {
										// The list is refreshed so that every row is bound again
										// and setState runs with the new status. A response that
										// is not OK passes its error code to ac.handleErrorCode
										// instead.
										listViewHelper.refresh();
										UIHelper.t(_activity, "取消成功");
									} else {
										ac.handleErrorCode(_activity, res.error_code);
									}
								}
	
								@Override
								public void onApiLoading(long count, long current, String tag) {
								}
	
								// Network failures show a message; parse failures are dropped without any message.
								@Override
								public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
									UIHelper.t(_activity, "取消失败，请检查网络后重试");
								}
	
								@Override
								public void onParseError(String tag) {
								}
	
							});
						}
					}
				});
			}else{
				UIHelper.t(_activity, "领取日期当天不能再取消");
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title:
		case R.id.edit:
		case R.id.schoolbag:
		case R.id.edit_tv:
			// Title, edit, bag and edit_tv all share this path, and the edit screen opens only
			// while the status is "1".
			if(item != null && "1".equals(item.getStatus_desc())){
				Bundle bundle = new Bundle();
				bundle.putString("reservation_id", item.getReservation_id());
				UIHelper.jump(_activity, EditAppointmentApplyActivity.class, bundle);
			}
			break;
		case R.id.phone:
			// Dials the text the phone view shows, which is the contact phone from the last
			// setBean.
			UIHelper.dailPhone(_activity, phone.getText().toString());
			break;
		case R.id.cancel_tv:
			cancel();
			break;
		case R.id.go_map:
			// Opens the position screen with a fixed title and the item's address, longitude and
			// latitude.
			MyPostionActivity.gotoMyPostion(_activity, "领取地址", item.getAddress(), item.getLon(), item.getLat());
			break;
		case R.id.see_code:
			// The code screen receives the same reservation_id key that the edit screen gets.
			if (item != null) {
				Bundle b = new Bundle();
				b.putString("reservation_id", item.getReservation_id());

				UIHelper.jump(_activity, MyAppointmentCodeActivity.class, b);
			}
			break;
		default:
			break;
		}
	}

}
