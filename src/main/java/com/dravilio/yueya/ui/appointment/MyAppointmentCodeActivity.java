/*
 * Shows a reservation as a barcode image and a QR image, each with a text below. It first draws
 * them from the codes held in ac. When the intent carries reservation_id, it asks
 * getReservationCode for the server's codes and redraws both images and texts in onApiSuccess.
 * TwoCodeUtil builds each bitmap at its ImageView's current size, so drawing needs the views laid
 * out.
 */
package com.dravilio.yueya.ui.appointment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.ReservationCodeBean;
import com.dravilio.yueya.utils.AppUtil;

import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.mining.app.zxing.TwoCodeUtil;
import dravilio.baselib.utils.FDBitmapUtil;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

/**
 * 我的预约码
 *
 */
public class MyAppointmentCodeActivity extends BaseActivity {

	BaseLibTopbarView mTopbar; // 标题栏

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_appointment_code);
		mTopbar = (BaseLibTopbarView) findViewById(R.id.topbar);
		reservation_id = getIntent().getStringExtra("reservation_id");
		mTopbar.setTitle("我的预约码").setLeftText("返回", null).setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
		bar_code = (ImageView) findView(R.id.bar_code);
		two_code = (ImageView) findView(R.id.two_code);
		// The 50 ms delay lets layout give the views a width and height before the bitmaps are
		// built. The runnable runs after code and bar_code_str are set below, so it draws the
		// values from ac.
		two_code.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Images are drawn only when ac.reservation_code is non-empty, though they encode
				// qr_code and bar_code.
				if (!TextUtils.isEmpty(ac.reservation_code)) {
					bar_code.setBackgroundDrawable(FDBitmapUtil.bitmap2drawable(TwoCodeUtil.CreateCode(bar_code_str, bar_code.getWidth(), bar_code.getHeight())));
					two_code.setBackgroundDrawable(FDBitmapUtil.bitmap2drawable(TwoCodeUtil.Create2DCode(code, two_code.getWidth(), two_code.getHeight())));
				}
			}
		}, 50);
		bar_code_tv = (TextView) findView(R.id.bar_code_tv);
		two_code_tv = (TextView) findView(R.id.two_code_tv);
		code = ac.qr_code;
		bar_code_str = ac.bar_code;
		bar_code_tv.setText(ac.bar_code);
		// The text under the QR image is the reservation code, not the QR content.
		two_code_tv.setText(ac.reservation_code);
		// Without reservation_id, as when opened from the result screen, no request is made.
		if (!TextUtils.isEmpty(reservation_id)) {
			AppUtil.getYueyaApiClient(ac).getReservationCode(reservation_id, this);
		}
	}

	ImageView bar_code;
	ImageView two_code;
	TextView bar_code_tv;
	TextView two_code_tv;
	/**
	 * Contents of the two images: the codes of the reservation just made (from ac) until onApiSuccess
	 * replaces them with the server's codes.
	 */
	String code = "1234567890125";
	String bar_code_str = "1234567890139";
	String reservation_id;

	@Override
	public void onApiSuccess(NetResult res, String tag) {
		super.onApiSuccess(res, tag);
		if ("getReservationCode".equals(tag)) {
			ReservationCodeBean item = (ReservationCodeBean) res;
			if (res.isOK()) {
				code = item.getContent().getQr_code();
				bar_code_str = item.getContent().getBar_code();
				// Redrawn at once with the views' current sizes, replacing the images drawn from
				// ac.
				bar_code.setBackgroundDrawable(FDBitmapUtil.bitmap2drawable(TwoCodeUtil.CreateCode(bar_code_str, bar_code.getWidth(), bar_code.getHeight())));
				two_code.setBackgroundDrawable(FDBitmapUtil.bitmap2drawable(TwoCodeUtil.Create2DCode(code, two_code.getWidth(), two_code.getHeight())));
				bar_code_tv.setText(bar_code_str);
				two_code_tv.setText(item.getContent().getReservation_code());
			} else {
				ac.handleErrorCode(_activity, res.error_code);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
}
