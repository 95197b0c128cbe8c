/*
 * Confirms a finished reservation and shows the user's place from ac.share_currentNum and
 * ac.share_name; both buttons go through onClick. One button opens the reservation codes behind a
 * login check; the other builds a share link from ac.reservationUrl and hands it to UmShareDialog.
 * Every value comes from ac, not from the intent.
 */
package com.dravilio.yueya.ui.appointment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.widget.UmShareDialog;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

/**
 * 预约结果
 * 
 */
public class AppointmentResultActivity extends BaseActivity {

	private BaseLibTopbarView mTopbar;
	private String share_title;
	private String share_content;
	private UMWeb umWeb;
	private TextView content_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment_result);
		mTopbar = (BaseLibTopbarView) findViewById(R.id.topbar);
		mTopbar.setTitle("").setLeftImageButton(R.drawable.icon_close,
				UIHelper.finish(_activity));
		mTopbar.getLine_iv().setVisibility(View.GONE);

		findView(R.id.query_code).setOnClickListener(this);
		findView(R.id.share_bt).setOnClickListener(this);

		content_tv = (TextView) findView(R.id.content_tv);
		content_tv.setText("您是第" + ac.share_currentNum + "位预约成功的"
				+ ac.share_name);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		UmShareDialog mShareDialog;
		switch (v.getId()) {
		case R.id.query_code:
			if (ac.isRequireLogin(_activity)) {
				// No extras are passed, so MyAppointmentCodeActivity shows only the codes held in
				// ac and makes no request.
				UIHelper.jump(_activity, MyAppointmentCodeActivity.class);
			}
			break;
		case R.id.share_bt: // 分享
			// An empty link stops the share with a toast, so no link is built from the base
			// address alone.
			if (TextUtils.isEmpty(ac.reservationUrl)) {
				UIHelper.t(_activity, "分享链接为空");
				return;
			}
			// The link is the fixed share address with ac.reservationUrl appended as its last path
			// part.
			umWeb = new UMWeb("http://share.host.example/YueyaApp/"
					+ ac.reservationUrl);
			umWeb.setTitle("我已成功预约阅芽包");
			umWeb.setDescription("我是第" + ac.share_currentNum + "位预约成功的"
					+ ac.share_name + "，赶快加入阅芽计划免费领取阅芽包吧!");
			// Uses the bundled ic_share image as the thumbnail when ac.share_icon is null.
			if (ac.share_icon == null) {
				umWeb.setThumb(new UMImage(_activity, R.drawable.ic_share));
			} else {
				umWeb.setThumb(new UMImage(_activity, ac.share_icon));
			}
			mShareDialog = new UmShareDialog(_activity);
			mShareDialog.show(_activity, umWeb);
			break;

		default:
			break;
		}

	}

}
