/*
 * Collects an appointment application (parent, ID number, phone and SMS code, baby name, sex,
 * birthday and birth certificate number, pickup place and time) and submits it with a reservation
 * request. Picking a birthday triggers validateBirthday, whose result sets age_type_key and the
 * age message; the place picker needs a birthday, the time picker needs a place, and a returned
 * birth certificate number triggers validateBabyCardNo, whose result text gates submission. All
 * server replies come back through onApiSuccess or onApiFailure and are told apart by tag. Shared
 * fields (str, shenStr, place_id, lon, lat, timeStr, age_type_key) carry choices between clicks,
 * picker results and the final request.
 */
package com.dravilio.yueya.ui.appointment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravilio.login.api.LoginApiClient;
import com.dravilio.login.utils.ObjectAnimatorTools;
import com.dravilio.login.utils.ValidateTools;
import com.dravilio.login.view.ChooseSexActivity;
import com.dravilio.maplib.AppointmentAddressActicity01;
import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.BabyBirthBean;
import com.dravilio.yueya.bean.BabyNoBean;
import com.dravilio.yueya.bean.ReceivePlaceTimesBean;
import com.dravilio.yueya.bean.ReservationBean;
import com.dravilio.yueya.ui.person.BabyNumberActivity;
import com.dravilio.yueya.utils.AppUtil;
import com.dravilio.yueya.utils.StringUtils;

import java.util.Calendar;
import java.util.List;

import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.common.WebViewActivity;
import dravilio.baselib.utils.ScreenUtils;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.utils.ValidateUtil;
import dravilio.baselib.utils.ViewUtil;
import dravilio.baselib.widget.BaseLibTopbarView;
import dravilio.baselib.widget.dialog.CommonDialog;

/**
 * A single activity acts as click listener, API callback receiver and activity-result handler for
 * the whole form.
 */
public class AppointmentApplyActivity extends BaseActivity {
	/**
	 * Holds "1" or "2" to match the father or mother radio button; it is sent as the second
	 * reservation argument and passed to setApplyInfo in onDestroy.
	 */
	String str = "1";
	/**
	 * Holds "1" or "2" to match the shenzheng or other radio button; it picks the ID field hint
	 * and which empty or format message applay shows.
	 */
	String shenStr = "1";
	RadioButton father;
	/**
	 * Set when a getReceivePlaceTimes reply arrives and reset to null whenever a new place comes
	 * back from either picker.
	 */
	ReceivePlaceTimesBean mReceivePlaceTimesBean;
	// 自定义dialog
	CommonDialog mCommonDialog;

	RadioButton mother;
	RadioButton shenzheng;
	RadioButton other;
	RelativeLayout sex_rl;
	EditText parent_name;
	EditText identity_no;
	EditText phone;
	EditText code;
	EditText baby_name;
	TextView baby_birthday_tv;
	TextView get_code;
	TextView get_xieyi;
	ImageView get_xieyi_iv;
	private CountDownTimer mCountDownTimer;
	TextView sex_et;
	TextView address_edit_tv;
	TextView time;
	/**
	 * lon, lat and place_id come only from the place and time picker results and are forwarded to
	 * the time screen; place_id is also submitted.
	 */
	String lon = "";
	String lat = "";
	String place_id = "";
	TextView baby_number;
	TextView error_tv;
	/**
	 * Starts from the stored property in init and is replaced by each validateBirthday reply; it
	 * is passed on to the place and time pickers.
	 */
	private String age_type_key;
	TextView age_error_tv;
	/**
	 * Only request 1003 fills this as "date time", and a new place from request 10088 clears it,
	 * so applay rejects a form whose time text was set any other way.
	 */
	String timeStr = "";
	BaseLibTopbarView mTopbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment_apply);

		mTopbar = (BaseLibTopbarView) findViewById(R.id.topbar);
		mTopbar.setTitle("预约申请")
				.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity))
				.setLeftText("返回", null);

		mTopbar.getLine_iv().setVisibility(View.GONE);

		findViewById(R.id.plan_help).setOnClickListener(this);
		findView(R.id.applay).setOnClickListener(this);

		this.findViewById(R.id.subscribe_address_img).setOnClickListener(this);
		// Must run after setContentView, because every view lookup in initView and init needs the
		// inflated layout.
		initView();
	}

	TextView date_tv;

	private void initView() {
		father = (RadioButton) findViewById(R.id.father);
		mother = (RadioButton) findViewById(R.id.mother);
		shenzheng = (RadioButton) findViewById(R.id.shenzheng);
		other = (RadioButton) findViewById(R.id.other);
		sex_et = (TextView) findViewById(R.id.sex_et);
		sex_rl = (RelativeLayout) findViewById(R.id.sex_rl);
		baby_birthday_tv = (TextView) findViewById(R.id.baby_birthday_tv);
		error_tv = (TextView) findViewById(R.id.error_tv);
		baby_number = (TextView) findViewById(R.id.baby_number);
		date_tv = (TextView) findViewById(R.id.date_tv);
		error_tv.setVisibility(View.GONE);
		parent_name = (EditText) findView(R.id.parent_name);
		identity_no = (EditText) findView(R.id.identity_no);
		age_error_tv = (TextView) findView(R.id.age_error_tv);
		phone = (EditText) findView(R.id.phone);
		code = (EditText) findView(R.id.code);
		baby_name = (EditText) findView(R.id.baby_name);
		get_code = (TextView) findView(R.id.get_code);
		get_code.setOnClickListener(this);
		address_edit_tv = (TextView) findView(R.id.address_edit_tv);
		address_edit_tv.setOnClickListener(this);
		time = (TextView) findView(R.id.time);
		time.setOnClickListener(this);
		get_xieyi = (TextView) findView(R.id.get_xieyi);
		get_xieyi_iv = (ImageView) findView(R.id.get_xieyi_iv);

		get_xieyi_iv.setOnClickListener(this);

		get_xieyi.setOnClickListener(this);

		// The agreement icon starts selected, so applay's agreement check passes unless the user
		// taps the icon to clear it.
		get_xieyi_iv.setSelected(true);

		// Prefilling runs before the radios are read below, so str and shenStr match whatever init
		// checked; for example a stored isFather of "2" checks mother and str becomes "2".
		init();

		if (father.isChecked()) {
			str = "1";
		} else if (mother.isChecked()) {
			str = "2";
		}
		if (shenzheng.isChecked()) {
			shenStr = "1";
		} else if (other.isChecked()) {
			shenStr = "2";
		}
		father.setOnClickListener(this);
		mother.setOnClickListener(this);
		shenzheng.setOnClickListener(this);
		other.setOnClickListener(this);
		sex_rl.setOnClickListener(this);
		sex_et.setOnClickListener(this);
		baby_birthday_tv.setOnClickListener(this);
		baby_number.setOnClickListener(this);
		date_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		Bundle mBundle = new Bundle();
		super.onClick(arg0);
		switch (arg0.getId()) {
		case R.id.plan_help:
			UIHelper.jump(_activity, AppointmentPlanActivity.class);
			break;
		case R.id.get_xieyi:
			// 服务协议
			WebViewActivity.gotoActivity(_activity, "服务协议",
					ac.getUrl(ac.service_term_url));
			break;
		case R.id.applay:
			applay();
			break;
		case R.id.get_xieyi_iv: {
			// Toggles the agreement state that applay checks before submitting.
			get_xieyi_iv.setSelected(get_xieyi_iv.isSelected() ? false : true);
		}
			break;
		case R.id.time: {
			System.out.println("date_tv:::::::::::::" + date_tv.getText());
			// A time can only be chosen after a place, because the time screen gets the place
			// name, id, coordinates and age_type_key and returns under request 1003.
			if (isEmpty(address_edit_tv.getText().toString().trim())) {
				UIHelper.t(_activity, "预约领取点不能为空");
			} else {
				Bundle b = new Bundle();
				b.putString("address", address_edit_tv.getText().toString());
				b.putString("place_id", place_id);
				b.putString("lon", lon);
				b.putString("lat", lat);
				b.putString("age_type_key", age_type_key);
				UIHelper.jumpForResult(_activity, AppointmentTimeActivity.class,
						b, 1003);
			}

		}
			break;

		case R.id.subscribe_address_img:
		case R.id.address_edit_tv:

			// The place picker needs a birthday first, since the age_type_key derived from it is
			// the only value passed to that screen.
			if (isEmpty(baby_birthday_tv.getText().toString().trim())) {
				UIHelper.t(_activity, "宝宝生日期不能为空");
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("age_type_key", age_type_key);
				UIHelper.jumpForResult(_activity,
						AppointmentAddressActicity01.class, bundle, 10088);
			}

			break;
		case R.id.father:
			str = "1";
			break;
		case R.id.mother:
			str = "2";
			break;
		case R.id.shenzheng:
			shenStr = "1";
			// Only the hint changes here; both choices are still validated with
			// ValidateUtil.isIDCard in applay.
			identity_no.setHint("请填写您的身份证号");
			break;
		case R.id.other:
			shenStr = "2";
			identity_no.setHint("请输入居住证上的身份证号码");
			break;

		case R.id.sex_et: {

			mBundle.putString("title", "性别");
			mBundle.putString("content", sex_et.getText().toString().trim());
			// Returns under request 10086 with "sex" set to "1" or "2".
			mBundle.putBoolean("isAppointmentApply", true);
			UIHelper.jumpForResult(_activity, ChooseSexActivity.class,
					mBundle,10086);
		}
			break;
		case R.id.baby_birthday_tv: {
			getBirthDayDate();
		}
			break;
		case R.id.baby_number: {

			// 出生证编号
			if (isEmpty(baby_birthday_tv.getText().toString())) {
				// A birthday is required because the number returned under 10087 is validated
				// together with the birthday text.
				ObjectAnimatorTools.onVibrationView(baby_birthday_tv);
				UIHelper.t(_activity, "宝宝生日不能为空");
			} else {
				mBundle.putString("title", "宝宝出生证编号");
				UIHelper.jumpForResult(_activity, BabyNumberActivity.class,
						mBundle, 10087);
			}

		}
			break;
		case R.id.get_code:
			// 获取验证码
			if (isEmpty(phone.getText().toString().trim())) {
				ObjectAnimatorTools.onVibrationView(phone);
				UIHelper.t(_activity, "手机号码不能为空");
			} else if (!ValidateTools.isPhoneNumber(phone.getText().toString()
					.trim())) {
				ObjectAnimatorTools.onVibrationView(phone);
				UIHelper.t(this, R.string.hint_phone_error);
			} else {
				// 开启定时器
				downTime();
				// 发送验证码
				String type = "4";
				// The timer starts before the request is sent, so the button is locked at once; a
				// failed sendCode reply cancels it and restores the button.
				ac.api.getApiClient(LoginApiClient.class).sendCode(
						phone.getText().toString().trim(), type, this);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Fills the form from stored values; the sex text defaults to "男" when none is stored, and
	 * each radio pair is set so exactly one is checked.
	 */
	private void init() {
		parent_name.setText(ac.parent_name);
		baby_name.setText(ac.baby_name);
		ac.baby_birthday = ac.getProperty("baby_birthday");
		baby_birthday_tv.setText(ac.getProperty("baby_birthday"));
		age_type_key = ac.getProperty("age_type_key");
		sex_et.setText(TextUtils.isEmpty(ac.baby_sex) ? "男" : ac.baby_sex);
		if ("2".equals(ac.isFather)) {
			mother.setChecked(true);
			father.setChecked(false);
		} else {
			father.setChecked(true);
			mother.setChecked(false);
		}
		if ("2".equals(ac.isShenzheng)) {
			other.setChecked(true);
			shenzheng.setChecked(false);
		} else {
			shenzheng.setChecked(true);
			other.setChecked(false);
		}

		// 判断出生日期
		if (StringUtils.isEmpty(ac.getProperty("age_type_key"))) {
			age_error_tv.setText("您还未选择宝宝生日！");
			baby_birthday_tv.setHint("请选择宝宝出生日期");
		} else {
			baby_birthday_tv.setText(ac.baby_birthday);
			if ("1".equals(ac.getProperty("age_type_key"))) {
				age_error_tv.setText("您预约的是0-3岁的阅芽包");
			} else if ("2".equals(ac.getProperty("age_type_key"))) {
				age_error_tv.setText("您预约的是3-6岁的阅芽包");
			} else {
				age_error_tv.setText("您的宝宝年龄不在可预约范围内");
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Passes the form's current values, including str and shenStr, to setApplyInfo before the
		// activity is torn down.
		ac.setApplyInfo(parent_name.getText().toString(), identity_no.getText()
				.toString(), baby_name.getText().toString(),
				baby_birthday_tv.getText().toString(), sex_et.getText()
						.toString(), str, shenStr);
		super.onDestroy();
		// Cancelling the timer and dismissing the dialog keeps their callbacks from touching views
		// after destruction.
		if (mCountDownTimer != null)
			mCountDownTimer.cancel();
		if (mCommonDialog != null)
			mCommonDialog.dismiss();
	}

	private void downTime() {
		// 总时间长度（1分钟），和间隔时间（1秒）
		mCountDownTimer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				String timeText = getResources().getString(
						R.string.hint_time_text);
				get_code.setClickable(false);
				get_code.setText(millisUntilFinished / 1000 + timeText);
			}

			@Override
			public void onFinish() {
				get_code.setClickable(true);
				get_code.setText("获取验证码");
			}
		};
		mCountDownTimer.start();
	}

	/**
	 * 申请
	 */
	public void applay() {

		// Sex is sent as "1" unless the sex text is exactly "女", which gives "2".
		String sex = "1";

		if ("女".equals(sex_et.getText().toString().trim())) {
			sex = "2";
		}

		if (isEmpty(parent_name.getText().toString().trim())) {
			UIHelper.t(_activity, "父母名称不能为空");
		} else if (isEmpty(identity_no.getText().toString().trim())) {
			if ("1".equals(shenStr)) {
				UIHelper.t(_activity, "身份证不能为空");
			} else {
				UIHelper.t(_activity, "居住证不能为空");
			}

		} else if (!ValidateUtil.isIDCard(identity_no.getText().toString()
				.trim())) {
			ObjectAnimatorTools.onVibrationView(identity_no);
			if ("1".equals(shenStr)) {
				UIHelper.t(_activity, "身份证格式不对");
			} else {
				UIHelper.t(_activity, "居住证格式不对");
			}
		} else if (isEmpty(phone.getText().toString().trim())) {
			UIHelper.t(_activity, "手机号码不能为空");
		} else if (!ValidateTools.isPhoneNumber(phone.getText().toString()
				.trim())) {
			ObjectAnimatorTools.onVibrationView(phone);
			UIHelper.t(this, R.string.hint_phone_error);
		} else if (isEmpty(baby_name.getText().toString().trim())) {
			UIHelper.t(_activity, "宝宝名称不能为空");
		} else if (isEmpty(baby_birthday_tv.getText().toString().trim())) {
			UIHelper.t(_activity, "宝宝生日不能为空");
		} else if ("不在领取年龄范围内".equals(age_error_tv.getText().toString()
				.trim())) {
			UIHelper.t(_activity, age_error_tv.getText().toString().trim());
		} else if (isEmpty(baby_number.getText().toString().trim())) {
			UIHelper.t(_activity, "宝宝出生证编号不能为空");
		} else if (!"此出生证号符合领取条件".equals(error_tv.getText().toString()
				.trim())) {
			UIHelper.t(_activity, error_tv.getText().toString().trim());
		} else if (isEmpty(address_edit_tv.getText().toString().trim())) {
			UIHelper.t(_activity, "预约领取点不能为空");
		} else if (isEmpty(timeStr)) {
			UIHelper.t(_activity, "领取时间不能为空");
		} else if (isEmpty(code.getText().toString().trim())) {
			UIHelper.t(_activity, "验证码不能为空");
		} else if (!get_xieyi_iv.isSelected()) {
			UIHelper.t(_activity, "请确保阅读并同意协议");
		} else {
			// Disabling the button and showing the loading dialog prevents a second submission;
			// the success, error and failure paths each enable it again.
			findView(R.id.applay).setEnabled(false);
			this.showLoadingDlg();
			// The first argument is an empty string; the rest follow the form order, with timeStr
			// rather than the time text as the pickup time.
			AppUtil.getYueyaApiClient(ac).reservation("", str,
					parent_name.getText().toString().trim(), shenStr,
					identity_no.getText().toString().trim(),
					phone.getText().toString().trim(),
					baby_name.getText().toString().trim(), sex,
					baby_birthday_tv.getText().toString().trim(),
					baby_number.getText().toString().trim(), place_id,
					address_edit_tv.getText().toString().trim(), timeStr,
					code.getText().toString().trim(), this);
		}

	}

	@Override
	public void onApiSuccess(NetResult res, String tag) {
		super.onApiSuccess(res, tag);

		BabyNoBean item;
		BabyBirthBean item2;
		if (res.isOK()) {
			if ("reservation".equals(tag)) {
				try {
					hideLoadingDlg();
					ReservationBean mReservationBean = (ReservationBean) res;
					ac.qr_code = mReservationBean.getContent().getQr_code();
					ac.bar_code = mReservationBean.getContent().getBar_code();
					ac.reservation_code = mReservationBean.getContent()
							.getReservation_code();
					ac.reservationUrl = mReservationBean.getContent()
							.getShare_url();
					String share_icon = mReservationBean.getContent().getShare_icon();
					// An empty share icon is stored as null; otherwise it is turned into a full
					// file address with getFileUrl.
					ac.share_icon = TextUtils.isEmpty(share_icon) ? null : ac.getFileUrl(share_icon);
					ac.share_title = mReservationBean.getContent()
							.getShare_title();
					ac.share_name = mReservationBean.getContent()
							.getShare_name();
					ac.share_currentNum = mReservationBean.getContent()
							.getShare_currentNum();
					findView(R.id.applay).setEnabled(true);
					// The form closes before the result screen opens, so going back does not
					// return to a submitted form.
					finish();
					UIHelper.jump(_activity, AppointmentResultActivity.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if ("sendCode".equals(tag)) {
				UIHelper.t(_activity, "发送成功");
			} else if ("getReceivePlaceTimes".equals(tag)) {
				mReceivePlaceTimesBean = (ReceivePlaceTimesBean) res;
				// A reply with place times builds and shows the time dialog right away.
				initTimeDialog(mReceivePlaceTimesBean);

			} else if ("validateBirthday".equals(tag)) {
				item2 = (BabyBirthBean) res;
				// The key is kept in three places, the field, ac and the stored property, so later
				// pickers and the next init all see the newest value.
				age_type_key = item2.getContent().getAge_type_key();
				ac.age_type_key = item2.getContent().getAge_type_key();
				ac.setProperty("age_type_key", item2.getContent()
						.getAge_type_key());
				System.out.println("出生日期验证返回="
						+ item2.getContent().getAge_type() + "Age_type_key="
						+ item2.getContent().getAge_type_key() + "Status="
						+ item2.getContent().getStatus());

				// Status "2" writes the out-of-range text that applay blocks on; any other status
				// shows the age band for keys "1" and "2".
				if ("2".equals(item2.getContent().getStatus())) {
					age_error_tv.setText("不在领取年龄范围内");
				} else {

					if ("1".equals(item2.getContent().getAge_type_key())) {
						UIHelper.t(_activity, "您预约的是0-3岁的阅芽包");
						age_error_tv.setText("您预约的是0-3岁的阅芽包");

					} else if ("2".equals(item2.getContent().getAge_type_key())) {
						UIHelper.t(_activity, "您预约的是3-6岁的阅芽包");
						age_error_tv.setText("您预约的是3-6岁的阅芽包");
					} else {
						age_error_tv.setText("您的宝宝年龄不在可预约范围内");
					}
				}

			} else if ("validateBabyCardNo".equals(tag)) {
				item = (BabyNoBean) res;
				// Status "1" hides the message but still writes the eligible text that applay
				// requires; statuses "2" to "6" and any other value show a reason and keep
				// submission blocked.
				if ("1".equals(item.getContent().getStatus())) {
					error_tv.setVisibility(View.GONE);
					error_tv.setText("此出生证号符合领取条件");
				} else if ("2".equals(item.getContent().getStatus())) {
					error_tv.setVisibility(View.VISIBLE);
					error_tv.setText("宝宝年龄不符合领取条件");
				} else if ("3".equals(item.getContent().getStatus())) {
					error_tv.setVisibility(View.VISIBLE);
					error_tv.setText("此出生证号已预约过");
				} else if ("4".equals(item.getContent().getStatus())) {
					error_tv.setVisibility(View.VISIBLE);
					error_tv.setText("此出生证号已领取过");
				} else if ("5".equals(item.getContent().getStatus())) {
					error_tv.setVisibility(View.VISIBLE);
					error_tv.setText("此出生证号已领取过两次");
				} else if ("6".equals(item.getContent().getStatus())) {
					error_tv.setVisibility(View.VISIBLE);
					error_tv.setText("此出生证号已预约过");
				} else {
					error_tv.setVisibility(View.VISIBLE);
					error_tv.setText("此出生证号预约失效已满两次");
				}

			}

		} else {
			// On a server error the button and loading dialog are restored, and the code button is
			// reset for sendCode, reservation or a "validate_error" code before the error code is
			// handled.
			findView(R.id.applay).setEnabled(true);
			hideLoadingDlg();
			if ("sendCode".equals(tag) || "reservation".equals(tag)) {
				if (mCountDownTimer != null)
					mCountDownTimer.cancel();
				get_code.setClickable(true);
				get_code.setText("获取验证码");
			} else if ("validate_error".equals(res.error_code)) {
				if (mCountDownTimer != null)
					mCountDownTimer.cancel();
				get_code.setClickable(true);
				get_code.setText("获取验证码");
			}
			ac.handleErrorCode(_activity, res.error_code);
		}

	}

	@Override
	public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
		super.onApiFailure(t, errorNo, strMsg, tag);
		findView(R.id.applay).setEnabled(true);
		hideLoadingDlg();
		if ("sendCode".equals(tag) || "reservation".equals(tag)) {
			if (mCountDownTimer != null)
				mCountDownTimer.cancel();
			get_code.setClickable(true);
			get_code.setText("获取验证码");
		}

	}

	/**
	 * True for null or a zero-length string; callers trim first, so text made only of spaces
	 * counts as empty.
	 */
	private boolean isEmpty(String str) {
		return TextUtils.isEmpty(str);
	}

	public void render(TextView tv) {

	}

	/**
	 * 预约时宝宝生日
	 */
	private void getBirthDayDate() {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		final int nowYears = cal.get(Calendar.YEAR);
		final int nowMonths = cal.get(Calendar.MONTH);
		final int nowdays = cal.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dialogs = new DatePickerDialog(_activity,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker dp, int year, int month,
							int dayOfMonth) {
						String strMonth = "";
						String strDay = "";
						// Month and day are padded to two digits; for example month index 2 gives
						// "03" and day 9 gives "09".
						if ((month + 1) > 9) {
							strMonth = (month + 1) + "";
						} else {
							strMonth = "0" + (month + 1);
						}
						if (dayOfMonth > 9) {
							strDay = dayOfMonth + "";
						} else {
							strDay = "0" + dayOfMonth;
						}

						baby_birthday_tv.setText(year + "-" + strMonth + "-"
								+ strDay);
						// The birthday is stored first, and the birth certificate number is
						// cleared because its earlier check was made against the old birthday.
						ac.setProperty("baby_birthday", baby_birthday_tv
								.getText().toString().trim());
						baby_number.setText("");
						AppUtil.getYueyaApiClient(ac).validateBirthday(
								baby_birthday_tv.getText().toString(),
								AppointmentApplyActivity.this);
					}
				}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH));

		DatePicker datePicker = dialogs.getDatePicker();

		datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH),
				new DatePicker.OnDateChangedListener() {

					@Override
					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {

						// A future value is pulled back to the current year, month or day; for
						// example, in the current year a month index of 6 when today's is 4
						// becomes 4.
						if (year > nowYears) {
							year = nowYears;
							UIHelper.t(_activity, "不能选大于今年的");
						} else if (year == nowYears && monthOfYear > nowMonths) {
							monthOfYear = nowMonths;
							UIHelper.t(_activity, "不能选大于今月的");
						} else if (year == nowYears & monthOfYear == nowMonths
								& dayOfMonth > nowdays) {
							dayOfMonth = nowdays;
							UIHelper.t(_activity, "不能选大于今日的");
						}
						// Re-initialising with the clamped values moves the wheels back, and
						// passing this keeps the same listener attached.
						datePicker.init(year, monthOfYear, dayOfMonth, this);
					}
				});
		dialogs.setCanceledOnTouchOutside(false);
		dialogs.show();

	}

	/**
	 * 选择不早于今天的日期
	 */
	private void getDateTime() {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		final int nowYears = cal.get(Calendar.YEAR);
		final int nowMonths = cal.get(Calendar.MONTH);
		final int nowdays = cal.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dialogs = new DatePickerDialog(_activity,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker dp, int year, int month,
							int dayOfMonth) {
						String strMonth = "";
						String strDay = "";
						if ((month + 1) > 9) {
							strMonth = (month + 1) + "";
						} else {
							strMonth = "0" + (month + 1);
						}
						if (dayOfMonth > 9) {
							strDay = dayOfMonth + "";
						} else {
							strDay = "0" + dayOfMonth;
						}

						date_tv.setText(year + "-" + strMonth + "-" + strDay);
						time.setText("");
					}
				}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH));

		DatePicker datePicker = dialogs.getDatePicker();

		datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH),
				new DatePicker.OnDateChangedListener() {

					@Override
					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {

						// A past value is raised to the current year, month or day, the reverse of
						// the birthday clamp.
						if (year < nowYears) {
							year = nowYears;
							UIHelper.t(_activity, "不能选小于今年的");
						} else if (year == nowYears && monthOfYear < nowMonths) {
							monthOfYear = nowMonths;
							UIHelper.t(_activity, "不能选小于今月的");
						} else if (year == nowYears & monthOfYear == nowMonths
								& dayOfMonth < nowdays) {
							dayOfMonth = nowdays;
							UIHelper.t(_activity, "不能选小于今日的");
						}
						datePicker.init(year, monthOfYear, dayOfMonth, this);
					}
				});
		dialogs.setCanceledOnTouchOutside(false);
		dialogs.show();

	}

	/**
	 * Shows one row for each string in list and returns 0 rows while list is null; tapping a row
	 * copies its text into the time field and dismisses the dialog.
	 */
	public class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = new TextView(_activity);
			ViewUtil.setTextSize(tv, 13);
			ViewUtil.setTextViewColor(_activity, tv, R.color.text_bg20);
			// -1 for both sizes means each row fills the width and height it is given.
			AbsListView.LayoutParams p = new AbsListView.LayoutParams(-1, -1);
			int padding = ScreenUtils.dpToPxInt(_activity, 15);
			tv.setPadding(padding, padding, padding, padding);
			tv.setLayoutParams(p);
			tv.setText(list.get(position));

			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					TextView tv = (TextView) v;
					time.setText(tv.getText());
					if (mCommonDialog != null)
						mCommonDialog.dismiss();

				}
			});
			return tv;
		}
	}

	/**
	 * A null bean is ignored; otherwise a new bottom dialog is built with a ListView backed by
	 * MyAdapter.
	 */
	private void initTimeDialog(ReceivePlaceTimesBean mReceivePlaceTimesBean) {
		if (mReceivePlaceTimesBean != null) {
			this.mReceivePlaceTimesBean = mReceivePlaceTimesBean;
			mCommonDialog = new CommonDialog(_activity, R.style.bottom_dialog);
			mCommonDialog.setContentID(R.layout.dialog_time);

			mCommonDialog.setCanceledOnTouchOutside(true);
			time_list = (ListView) mCommonDialog.findViewById(R.id.time_list);

			time_list.setAdapter(new MyAdapter());
			mCommonDialog.show();
		}
	}

	ListView time_list;
	List<String> list;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 10088: {
				place_id = data.getStringExtra("address_key");
				lon = data.getStringExtra("lon_key");
				lat = data.getStringExtra("lat_key");
				address_edit_tv.setText(data.getStringExtra("address_name_key"));
				// A new place drops the earlier time, since times were chosen for the old place,
				// so applay will ask for a time again.
				mReceivePlaceTimesBean = null;
				timeStr = "";
				time.setText("");
			}
				break;

			case 10087: {
				number = data.getExtras().getString("content");
				baby_number.setText(number);
				// The returned number is validated together with the current birthday text, and
				// the reply decides the error_tv text that applay checks.
				AppUtil.getYueyaApiClient(ac).validateBabyCardNo("",
						baby_birthday_tv.getText().toString(), number, this);
			}
				break;

			case 10086: {
				String sexText = data.getExtras().getString("sex");
				// Any value other than "1" or "2" leaves the sex text unchanged.
				if ("1".equals(sexText)) {
					sex_et.setText("男");
				} else if ("2".equals(sexText)) {
					sex_et.setText("女");
				}

			}
				break;
			case 1003: {

				place_id = data.getStringExtra("address_key");
				lon = data.getStringExtra("lon_key");
				lat = data.getStringExtra("lat_key");

				address_edit_tv.setText(data.getStringExtra("address_name_key"));
				mReceivePlaceTimesBean = null;
				String dateStr = data.getStringExtra("dataStr");
				String time_str = data.getStringExtra("timeStr");
				// The time screen returns the place as well, and timeStr joins date and time with
				// one space, so "D" and "T" give "D T".
				timeStr = dateStr + " " + time_str;
				time.setText(dateStr + " " + time_str);

			}
				break;

			default:
				break;
			}
		}

	}

	/**
	 * Holds the last birth certificate number returned under request 10087.
	 */
	String number;
}
