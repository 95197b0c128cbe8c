/*
 * Edits an existing appointment: onCreate reads reservation_id from the intent and requests the
 * saved reservation, and render fills the form from the reply. The user changes fields directly or
 * through picker activities whose results come back in onActivityResult. Server checks of the
 * birthday and the birth certificate number write their verdict into age_error_tv and error_tv,
 * and applay reads that text back as a gate before submitting. Every network reply reaches
 * onApiSuccess or onApiFailure and is told apart only by its tag string, so each request's tag
 * must match a branch there.
 */
package com.dravilio.yueya.ui.appointment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.dravilio.yueya.bean.ReservationUpdatePage;
import com.dravilio.yueya.ui.person.BabyNumberActivity;
import com.dravilio.yueya.utils.AppUtil;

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

public class EditAppointmentApplyActivity extends BaseActivity {

	private RadioButton father, mother;
	private RadioButton shenzheng, other;
	/**
	 * Parent and ID-card choices sent to the server, each "1" or "2": str follows father ("1") or
	 * mother ("2"), and shenStr follows shenzheng ("1") or other ("2"); render overwrites both
	 * with the saved reservation's values.
	 */
	private String str = "1", shenStr = "1";
	private Button applay;
	private TextView date_tv;
	private EditText parent_name, identity_no, phone, code, baby_name;
	private TextView sex_et;
	private RelativeLayout sex_rl;
	private TextView get_xieyi;
	private ImageView get_xieyi_iv;
	/**
	 * Drives the 60-second resend lock on get_code; it is cancelled in onDestroy and whenever a
	 * sendCode or reservation request fails.
	 */
	private CountDownTimer mCountDownTimer;
	private TextView get_code;
	private TextView baby_birthday_tv;
	private TextView baby_number;
	private BaseLibTopbarView mTopbar;
	private TextView error_tv;
	private List<String> list;
	private CommonDialog mCommonDialog;
	private ListView time_list;

	private TextView address_edit_tv;
	private TextView time, age_error_tv;
	/**
	 * Holds the last time-slot reply; picking a new place or time resets it to null.
	 */
	ReceivePlaceTimesBean mReceivePlaceTimesBean;
	/**
	 * reservation_id identifies the reservation being edited and is sent with the page load, the
	 * certificate check and the final submit.
	 */
	private String reservation_id, number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment_apply);

		// The id must be read before the page request below, which uses it.
		reservation_id = getIntent().getStringExtra("reservation_id");

		mTopbar = (BaseLibTopbarView) findViewById(R.id.topbar);
		mTopbar.setTitle("修改预约信息").setLeftText("返回", null)
				.setLeftImageButton(R.drawable.icon_back,
						UIHelper.finish(_activity));
		mTopbar.getLine_iv().setVisibility(View.GONE);

		findViewById(R.id.plan_help).setOnClickListener(this);
		findView(R.id.applay).setOnClickListener(this);
		findViewById(R.id.subscribe_address_img).setOnClickListener(this);
		initView();

		// Sent after initView so that render, called when this reply arrives, finds every view
		// already bound.
		AppUtil.getYueyaApiClient(ac).getReservationUpdatePage(reservation_id,
				this);
	}

	/**
	 * Binds the form views and registers this activity as their click handler; the title bar, tip
	 * and apply-info views are adjusted so the shared layout reads as an edit screen.
	 */
	private void initView() {
		findViewById(R.id.tip_msg).setVisibility(View.INVISIBLE);
		findViewById(R.id.applay_info).setVisibility(View.GONE);

		applay = (Button) findView(R.id.applay);
		applay.setText("修改");
		father = (RadioButton) findViewById(R.id.father);
		mother = (RadioButton) findViewById(R.id.mother);

		shenzheng = (RadioButton) findViewById(R.id.shenzheng);
		other = (RadioButton) findViewById(R.id.other);

		sex_et = (TextView) findViewById(R.id.sex_et);
		sex_rl = (RelativeLayout) findViewById(R.id.sex_rl);

		baby_birthday_tv = (TextView) findViewById(R.id.baby_birthday_tv);
		error_tv = (TextView) findViewById(R.id.error_tv);
		age_error_tv = (TextView) findView(R.id.age_error_tv);
		baby_number = (TextView) findViewById(R.id.baby_number);
		date_tv = (TextView) findViewById(R.id.date_tv);

		error_tv.setVisibility(View.GONE);

		parent_name = (EditText) findView(R.id.parent_name);
		identity_no = (EditText) findView(R.id.identity_no);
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
		// The agreement box starts selected, so applay passes its agreement check unless the user
		// clears it.
		get_xieyi_iv.setSelected(true);

		// Takes the initial choices from the layout's checked state; render replaces them once the
		// saved reservation loads.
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
	public void onClick(View v) {
		// A fresh bundle on each click, so extras from one branch never leak into another launch.
		Bundle mBundle = new Bundle();
		super.onClick(v);
		switch (v.getId()) {
		case R.id.plan_help:
			UIHelper.jump(_activity, AppointmentPlanActivity.class);
			break;
		case R.id.father:
			str = "1";
			break;
		case R.id.mother:
			str = "2";
			break;
		case R.id.shenzheng:
			shenStr = "1";
			// Changing the ID type only changes the hint and the value later sent as shenStr; the
			// input itself is kept.
			identity_no.setHint("请填写您的身份证号");
			break;
		case R.id.other:
			shenStr = "2";
			identity_no.setHint("请输入居住证上的身份证号码");
			break;
		case R.id.sex_et:
			mBundle.putString("title", "性别");
			mBundle.putString("content", sex_et.getText().toString()
					.trim());
			mBundle.putBoolean("isAppointmentApply", true);
			UIHelper.jumpForResult(_activity, ChooseSexActivity.class,
					mBundle, 10086);
			break;
		case R.id.baby_birthday_tv:
			getBirthDayDate();
			break;
		case R.id.baby_number:

			// The birthday is required first because the certificate check started in
			// onActivityResult sends the birthday text along with the number.
			if (isEmpty(baby_birthday_tv.getText().toString())) {
				ObjectAnimatorTools.onVibrationView(baby_birthday_tv);
				UIHelper.t(_activity, "宝宝生日不能为空");
				return;
			}

			mBundle.putString("title", "宝宝出生证编号");
			UIHelper.jumpForResult(_activity, BabyNumberActivity.class,mBundle, 10087);
			break;
		case R.id.address_edit_tv:

		// Opens the place picker with the age_type_key from render; the result comes back under
		// request code 10088.
		case R.id.subscribe_address_img:
			Bundle bundle = new Bundle();
			bundle.putString("age_type_key", age_type_key);
			UIHelper.jumpForResult(_activity,
					AppointmentAddressActicity01.class, bundle,
					10088);
			break;
		case R.id.time:
			System.out.println("date_tv:::::::::::::" + date_tv.getText());
			// A time slot depends on the pickup place, so a place is required before the time
			// picker opens; its result returns under 1003 with place and time together.
			if (isEmpty(address_edit_tv.getText().toString().trim())) {
				UIHelper.t(_activity, "预约领取点不能为空");
				return;
			}
			Bundle b = new Bundle();
			b.putString("address", address_edit_tv.getText().toString().trim());
			b.putString("place_id", place_id);
			b.putString("lon", lon);
			b.putString("lat", lat);
			b.putString("age_type_key", age_type_key);

			UIHelper.jumpForResult(_activity, AppointmentTimeActivity.class, b,
					1003);

			break;
		case R.id.get_code:

			if (isEmpty(phone.getText().toString().trim())) {
				ObjectAnimatorTools.onVibrationView(phone);
				UIHelper.t(_activity, "手机号码不能为空");
				return;
			}
			if (!ValidateTools.isPhoneNumber(phone.getText().toString().trim())) {
				ObjectAnimatorTools.onVibrationView(phone);
				UIHelper.t(this, R.string.hint_phone_error);
				return;
			}
			// The countdown starts before the request so repeated taps cannot send again; a failed
			// sendCode cancels it and re-enables the button.
			downTime();
			String type = "4";
			ac.api.getApiClient(LoginApiClient.class).sendCode(
					phone.getText().toString().trim(), type, this);
			break;

		case R.id.get_xieyi_iv:
			// Toggles the agreement box; applay reads this selected state.
			get_xieyi_iv.setSelected(get_xieyi_iv.isSelected() ? false : true);
			break;
		case R.id.get_xieyi:
			WebViewActivity.gotoActivity(_activity, "服务协议",
					ac.getUrl(ac.service_term_url));
			break;
		case R.id.applay:
			applay();
			break;
		default:
			break;
		}
	}

	/**
	 * Fills the form from the profile values held on ac rather than from the reservation; an
	 * isFather or isShenzheng of "2" selects mother or other, and any other value selects father
	 * or shenzheng.
	 */
	private void init() {

		parent_name.setText(ac.parent_name);
		identity_no.setText(ac.identity_card_no);
		baby_name.setText(ac.baby_name);
		baby_birthday_tv.setText(ac.baby_birthday);
		sex_et.setText(ac.baby_sex);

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
		age_error_tv.setVisibility(View.GONE);
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
		if (mCommonDialog != null) {
			mCommonDialog.dismiss();
		}
	}

	private void downTime() {

		// Runs for 60 s, ticking once per second. With 45000 ms left, the label shows 45 followed
		// by hint_time_text; integer division turns 59999 into 59.
		mCountDownTimer = new CountDownTimer(60000L, 1000L) {

			@Override
			public void onTick(long millisUntilFinished) {
				String timeText = getResources().getString(
						R.string.hint_time_text);
				get_code.setClickable(false);
				get_code.setText((millisUntilFinished / 1000L) + timeText);
			}

			@Override
			public void onFinish() {
				// Unlocks the button and restores its label once the full minute has passed.
				get_code.setClickable(true);
				get_code.setText("获取验证码");
			}
		};
		mCountDownTimer.start();
	}

	/**
	 * place_id, lon, lat and timeStr come from the picker results in onActivityResult; place_id
	 * and timeStr are sent on submit, and place_id, lon and lat are passed to the time picker.
	 */
	String place_id = "", lon = "", lat = "", timeStr = "";
	private String age_type_key;

	/**
	 * Checks the form in a fixed order, stopping at the first failure with a toast, then sends
	 * every field as one update keyed by reservation_id.
	 */
	public void applay() {
		// Gender is sent as "2" only when the label is exactly 女; any other label, including an
		// empty one, sends "1".
		String sex = "1";
		if ("女".equals(sex_et.getText().toString().trim())) {
			sex = "2";
		}

		if (isEmpty(parent_name.getText().toString().trim())) {

			UIHelper.t(_activity, "父母名称不能为空");
			return;
		}

		if (isEmpty(identity_no.getText().toString().trim())) {
			// The message names either the ID card or the residence permit, following the current
			// shenStr.
			if ("1".equals(shenStr)) {
				UIHelper.t(_activity, "身份证不能为空");
				return;
			} else {
				UIHelper.t(_activity, "居住证不能为空");
				return;
			}
		}

		if (!ValidateUtil.isIDCard(identity_no.getText().toString().trim())) {
			ObjectAnimatorTools.onVibrationView(identity_no);
			if ("1".equals(shenStr)) {
				UIHelper.t(_activity, "身份证格式不对");
				return;
			} else {
				UIHelper.t(_activity, "居住证格式不对");
				return;
			}
		}

		if (isEmpty(phone.getText().toString().trim())) {
			UIHelper.t(_activity, "手机号码不能为空");
			return;
		}

		if (!ValidateTools.isPhoneNumber(phone.getText().toString().trim())) {
			ObjectAnimatorTools.onVibrationView(phone);
			UIHelper.t(this, R.string.hint_phone_error);
			return;
		}

		if (isEmpty(baby_name.getText().toString().trim())) {
			UIHelper.t(_activity, "宝宝名称不能为空");
			return;
		}

		if (isEmpty(baby_birthday_tv.getText().toString().trim())) {
			UIHelper.t(_activity, "宝宝生日不能为空");
			return;
		}
		// Only the exact out-of-range text written by the validateBirthday reply blocks here; the
		// hidden success text and an unvalidated empty label both pass.
		if ("不在领取年龄范围内".equals(age_error_tv.getText()
				.toString().trim())) {
			UIHelper.t(_activity, age_error_tv.getText().toString().trim());
			return;
		}

		if (isEmpty(baby_number.getText().toString().trim())) {
			UIHelper.t(_activity, "宝宝出生证编号不能为空");
			return;
		}

		// Passes only when error_tv holds the exact success string, which only render or a status
		// "1" certificate reply writes. Any other status text is shown as the toast instead.
		if (!"此出生证号符合领取条件".equals(error_tv.getText())) {
			UIHelper.t(_activity, error_tv.getText().toString().trim());
			return;
		}

		if (isEmpty(code.getText().toString().trim())) {
			UIHelper.t(_activity, "验证码不能为空");
			return;
		}

		if (!get_xieyi_iv.isSelected()) {
			UIHelper.t(_activity, "请确保阅读并同意协议");
			return;
		}

		// Disabled to prevent double submission; it is enabled again by the success, error-code
		// and failure callbacks.
		findViewById(R.id.applay).setEnabled(false);
		AppUtil.getYueyaApiClient(ac).reservation(
				reservation_id,
				str,
				parent_name.getText().toString().trim(),
				shenStr,
				identity_no.getText().toString().trim(),
				phone.getText().toString().trim(),
				baby_name.getText().toString().trim(),
				sex,
				baby_birthday_tv.getText().toString().trim(),
				baby_number.getText().toString().trim(),
				place_id,
				address_edit_tv.getText().toString().trim(),
				timeStr, code.getText().toString().trim(), this);
	}

	@Override
	public void onApiStart(String tag) {
		super.onApiStart(tag);
		showLoadingDlg();

	}

	@Override
	public void onApiSuccess(NetResult res, String tag) {
		// The loading dialog shown in onApiStart is hidden first, whichever request finished.
		super.onApiSuccess(res, tag);
		hideLoadingDlg();
		if (res.isOK()) {
			// A successful update closes the screen and then shows the toast; the reply's content
			// is not used.
			if ("reservation".equals(tag)) {
				hideLoadingDlg();
				findViewById(R.id.applay).setEnabled(true);
				ReservationBean bean = (ReservationBean) res;
				finish();
				UIHelper.t(_activity, "修改成功");

			}

			else if ("sendCode".equals(tag)) {
				UIHelper.t(_activity, "发送成功");
			} else if ("getReceivePlaceTimes".equals(tag)) {
				mReceivePlaceTimesBean = (ReceivePlaceTimesBean) res;
				initTimeDialog(mReceivePlaceTimesBean);
			} else if ("validateBirthday".equals(tag)) {
				BabyBirthBean item = (BabyBirthBean) res;
				// Status "2" shows the out-of-range text that applay rejects; any other status
				// hides the label but still stores a success message with the returned age type.
				if ("2".equals(item.getContent().getStatus())) {
					age_error_tv.setVisibility(View.VISIBLE);
					age_error_tv.setText("不在领取年龄范围内");
				} else {
					age_error_tv.setVisibility(View.GONE);
					age_error_tv.setText("宝宝年龄符合" + item.getContent().getAge_type() + "岁阅芽包领取");
				}
			} else if ("validateBabyCardNo".equals(tag)) {
				BabyNoBean item = (BabyNoBean) res;
				// Status "1" stores the exact success string applay requires and hides the label;
				// statuses "2" to "6" show their own reason, and any other value falls to the
				// final message.
				if ("1".equals(item.getContent().getStatus())) {
					error_tv.setVisibility(View.GONE);
					error_tv.setText("此出生证号符合领取条件");
				} else if ("2".equals(item.getContent().getStatus())) {
					error_tv.setVisibility(View.VISIBLE);
					error_tv.setText("不在领取年龄范围内");
				} else if ("3".equals(item.getContent().getStatus())) {
					error_tv.setVisibility(View.VISIBLE);
					error_tv.setText("此出生证号已预约过");
				} else if ("4".equals(item.getContent().getStatus())) {
					error_tv.setVisibility(View.VISIBLE);
					error_tv.setText("此出生证号已领取过");
				} else if ("5".equals(item.getContent().getStatus())) {
					error_tv.setVisibility(View.VISIBLE);
					error_tv.setText("此出生证号已领取过两次");
				} else if("6".equals(item.getContent().getStatus())){
					error_tv.setVisibility(View.VISIBLE);
					error_tv.setText("此出生证号已预约过");
				}else {
					error_tv.setVisibility(View.VISIBLE);
					error_tv.setText("此出生证号预约失效已满两次");
				}
			} else if ("getReservationUpdatePage".equals(tag)) {
				render((ReservationUpdatePage) res);
			}
		} else {
			// An error-coded reply re-enables submit, and for sendCode or reservation also unlocks
			// the code button, before the error code is handed to ac.handleErrorCode.
			hideLoadingDlg();
			findViewById(R.id.applay).setEnabled(true);
			if ("sendCode".equals(tag) || "reservation".equals(tag)) {
				if (mCountDownTimer != null) mCountDownTimer.cancel();
				get_code.setClickable(true);
				get_code.setText("获取验证码");
			}
			ac.handleErrorCode(_activity, res.error_code);
		}
	}

	/**
	 * Copies the saved reservation into the form. A null page leaves the form as it is, but a page
	 * whose content is null throws on the first access.
	 */
	public void render(ReservationUpdatePage mReservationUpdatePage) {

		if (mReservationUpdatePage != null) {
			// The saved parent and ID-card types become the submitted values, so an untouched form
			// sends them back unchanged.
			str = mReservationUpdatePage.getContent().getParent_type();
			shenStr = mReservationUpdatePage.getContent().getIdcard_type();
			age_type_key = mReservationUpdatePage.getContent()
					.getAge_type_key();

			if ("2".equals(mReservationUpdatePage.getContent().getParent_type())) {
				mother.setChecked(true);
				father.setChecked(false);

			} else {
				father.setChecked(true);
				mother.setChecked(false);
			}

			if ("2".equals(mReservationUpdatePage.getContent().getIdcard_type())) {
				other.setChecked(true);
				shenzheng.setChecked(false);

			} else {
				shenzheng.setChecked(true);
				other.setChecked(false);
			}

			parent_name.setText(mReservationUpdatePage.getContent()
					.getParent_name());
			identity_no.setText(mReservationUpdatePage.getContent()
					.getIdcard_no());
			baby_name.setText(mReservationUpdatePage.getContent()
					.getBaby_name());
			baby_birthday_tv.setText(mReservationUpdatePage.getContent()
					.getBaby_birthday());

			// Baby sex "1" shows 男; every other value, null included, shows 女.
			if ("1".equals(mReservationUpdatePage.getContent().getBaby_sex())) {
				sex_et.setText("男");
			} else {
				sex_et.setText("女");
			}
			baby_number.setText(mReservationUpdatePage.getContent()
					.getBaby_card_no());
			phone.setText(mReservationUpdatePage.getContent().getPhone());

			// Marks the saved certificate number as already valid so an unchanged number passes
			// applay without a new check; picking a new number replaces this through
			// validateBabyCardNo.
			error_tv.setVisibility(View.GONE);
			error_tv.setText("此出生证号符合领取条件");
		}
	}

	@Override
	public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
		super.onApiFailure(t, errorNo, strMsg, tag);
		hideLoadingDlg();
		findViewById(R.id.applay).setEnabled(true);
		if ("sendCode".equals(tag)) {
			if (mCountDownTimer != null) mCountDownTimer.cancel();
			get_code.setClickable(true);
			get_code.setText("获取验证码");
		}
	}

	public void render(TextView tv) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers return other result codes and leave the form untouched.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 10088:
				place_id = data.getStringExtra("address_key");
				lon = data.getStringExtra("lon_key");
				lat = data.getStringExtra("lat_key");
				address_edit_tv.setText(data
						.getStringExtra("address_name_key"));
				System.out.println("place_id:::::::::" + place_id);
				// A new place invalidates any chosen time, so timeStr and the time label are
				// cleared and must be picked again.
				mReceivePlaceTimesBean = null;
				timeStr = "";
				time.setText("");
				break;
			case 10086:
				String sexText = data.getExtras().getString("sex");
				// Only "1" or "2" change the label; any other returned value keeps the current
				// text.
				if ("1".equals(sexText))
					sex_et.setText("男");
				else if("2".equals(sexText)) sex_et.setText("女");
				break;

			case 10087:
				number = data.getExtras().getString("content");
				baby_number.setText(number);
				// The new number is checked against the current birthday text; until the reply
				// arrives, error_tv keeps its previous verdict.
				AppUtil.getYueyaApiClient(ac).validateBabyCardNo(
						reservation_id, baby_birthday_tv.getText().toString(),
						number, this);
				break;

			case 1003:
				place_id = data.getStringExtra("address_key");
				lon = data.getStringExtra("lon_key");
				lat = data.getStringExtra("lat_key");
				address_edit_tv.setText(data
						.getStringExtra("address_name_key"));
				System.out.println("place_id:::::::::" + place_id);
				mReceivePlaceTimesBean = null;
				String dateStr = data.getStringExtra("dataStr");
				String time_str = data.getStringExtra("timeStr");
				// Date and time are joined with one space, so a date D and slot T give "D T"; the
				// same string is shown and later sent on submit.
				timeStr = dateStr + " " + time_str;
				time.setText(dateStr + " " + time_str);
				System.out.println("timeStr:::::::::" + timeStr);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * True for null or zero-length text; callers trim first, so whitespace-only input also counts
	 * as empty.
	 */
	private boolean isEmpty(String str) {
		return TextUtils.isEmpty(str);
	}

	/**
	 * Shows a date picker opened at today and limited to today or earlier; choosing a date writes
	 * it as year-month-day and starts the server age check.
	 */
	private void getBirthDayDate() {

		final Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		final int nowYears = cal.get(Calendar.YEAR);
		final int nowMonths = cal.get(Calendar.MONTH);
		final int nowdays = cal.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dialogs = new DatePickerDialog(_activity,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker dp, int year, int month,
							int dayOfMonth) {
						String strMonth="",strDay="";
						// DatePicker months are zero-based, so month index 2 becomes "03", and day
						// 5 becomes "05"; both are padded to two digits.
						if(month+1>9){
							strMonth = (month+1)+"";
						}else{
							strMonth = "0"+(month+1);
						}
						
						if(dayOfMonth>9){
							strDay = dayOfMonth+"";
						}else{
							strDay = "0"+dayOfMonth;
						}
						baby_birthday_tv.setText(year + "-" + strMonth + "-"
								 + strDay);
						// The reply is handled in the validateBirthday branch, which updates
						// age_error_tv.
						AppUtil.getYueyaApiClient(ac).validateBirthday(baby_birthday_tv.getText().toString(),EditAppointmentApplyActivity.this);

					}

				}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH));

		final DatePicker datePicker = dialogs.getDatePicker();
		datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {

					@Override
					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// Clamps only one component per change: a future year snaps back to the
						// current year, and otherwise a future month or day within the current
						// year or month snaps back to today's value. The picker is then
						// re-initialised with this same listener.
						if (year > nowYears) {
							year = nowYears;
							UIHelper.t(_activity, "不能选大于今年的");
						} else if (((year == nowYears) & (monthOfYear > nowMonths))) {
							monthOfYear = nowMonths;
							UIHelper.t(_activity, "不能选大于今月的");
						} else if ((year == nowYears) & (monthOfYear == nowMonths)
								& (dayOfMonth > nowdays)) {
							dayOfMonth = nowdays;
							UIHelper.t(_activity, "不能选大于今日的");
						}
						// 选中不能大于当前时间的时间
						datePicker.init(year, monthOfYear, dayOfMonth, this);

					}
				});

		dialogs.setCanceledOnTouchOutside(false);
		dialogs.show();
	}

	/**
	 * Mirror of getBirthDayDate for a date that cannot be before today; choosing a date writes
	 * date_tv and clears the chosen time, since the slot depends on the date.
	 */
	private void getDateTime() {

		final Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		final int nowYears = cal.get(Calendar.YEAR);
		final int nowMonths = cal.get(Calendar.MONTH);
		final int nowdays = cal.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dialogs = new DatePickerDialog(_activity,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker dp, int year, int month,
							int dayOfMonth) {
						String strMonth="",strDay="";
						if(month+1>9){
							strMonth = (month+1)+"";
						}else{
							strMonth = "0"+(month+1);
						}
						
						if(dayOfMonth>9){
							strDay = dayOfMonth+"";
						}else{
							strDay = "0"+dayOfMonth;
						}
						date_tv.setText(year + "-" + (strMonth) + "-"
								+ strDay);
						time.setText("");
					}

				}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH));

		final DatePicker datePicker = dialogs.getDatePicker();
		datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {

					@Override
					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// Clamps any past year, month or day forward to today's value, one
						// component per change, and re-initialises the picker with this listener.
						if (year < nowYears) {
							year = nowYears;
							UIHelper.t(_activity, "不能选小于今年的");
						} else if (((year == nowYears) & (monthOfYear < nowMonths))) {
							monthOfYear = nowMonths;
							UIHelper.t(_activity, "不能选小于今月的");
						} else if ((year == nowYears) & (monthOfYear == nowMonths)
								& (dayOfMonth < nowdays)) {
							dayOfMonth = nowdays;
							UIHelper.t(_activity, "不能选小于今日的");
						}
						// 选中不能小于当前时间的时间
						datePicker.init(year, monthOfYear, dayOfMonth, this);

					}
				});

		dialogs.setCanceledOnTouchOutside(false);
		dialogs.show();
	}

	/**
	 * Shows the time slots in a bottom-sheet list; a null reply shows nothing, and tapping outside
	 * the sheet closes it.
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

	/**
	 * Builds the time-slot rows from list; each row is a padded TextView that, when tapped, copies
	 * its text into the time label and closes the dialog.
	 */
	public class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			// A null list reports no rows, so the dialog opens empty instead of throwing.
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
			// A new TextView is created for each position; convertView is not reused.
			TextView tv = new TextView(_activity);
			ViewUtil.setTextSize(tv, 13f);
			ViewUtil.setTextViewColor(_activity, tv, R.color.text_bg20);

			AbsListView.LayoutParams p = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// 15 dp of padding on every side, converted to pixels for the current screen density.
			int padding = ScreenUtils.dpToPxInt(_activity, 15f);
			tv.setPadding(padding, padding, padding, padding);

			tv.setLayoutParams(p);
			tv.setText(list.get(position));
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					TextView tv = (TextView) v;
					// Only the label changes here; place_id and timeStr keep their earlier values.
					time.setText(tv.getText());
					if (mCommonDialog != null) mCommonDialog.dismiss();
				}
			});

			return tv;
		}
	}
}
