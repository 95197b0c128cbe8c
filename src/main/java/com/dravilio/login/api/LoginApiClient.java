package com.dravilio.login.api;

import java.io.File;
import java.util.Map;

import com.dravilio.fastdevelop.afinal.http.AjaxParams;
import com.dravilio.login.bean.UpdateUserBean;
import com.dravilio.login.bean.UserDetailBean;

import dravilio.baselib.api.ApiCallback;
import dravilio.baselib.api.BaseApiClient;
import dravilio.baselib.app.AppContext;
import dravilio.baselib.bean.NetResult;

/**
 * 登录模块接口: sign-in, verification codes and the user's own data. The user is the one whose
 * "user_id" ac.getClientKeyParams() puts in. Each answer reaches the callback with the method's name as
 * its tag.
 */
public class LoginApiClient extends BaseApiClient {

	public LoginApiClient(AppContext _ac) {
		super(_ac);
	}

	/**
	 * 必须初始化
	 * 位置：Application (LoginLibHelp.init)
	 */
	public static void init(AppContext appcontext) {
		if (appcontext != null) {
			appcontext.api.addApiClient(new LoginApiClient(appcontext));
		}
	}

	public final static String BASEURL = "http://api.bookclub.example/YueyaApp/";

	public final static String LOGIN = BASEURL + "login";
	public final static String SEND_CODE = BASEURL + "send_code";
	public final static String VALIDATE_CODE = BASEURL + "validate_code";
	public final static String UPDATE_PHONE = BASEURL + "update_phone";
	public final static String UPDATE_USER = BASEURL + "update_user";
	public final static String USER_DETAIL = BASEURL + "user_detail";
	public final static String UPDATE_PASSWORD = BASEURL + "update_password";

	/** The answer of login: content holds the user's fields (user_id, phone, nickname, identity...). */
	public static class UserBean extends NetResult {
		public Map<String, String> content;
	}

	/**
	 * 登录
	 * @param phone 手机号
	 * @param password 密码
	 */
	public void login(String phone, String password, ApiCallback cb) {
		AjaxParams params = ac.getClientKeyParams();
		params.put("phone", phone);
		params.put("password", password);
		post(cb, LOGIN, params, UserBean.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/**
	 * 发送验证码
	 * @param type 用途: "2" 验证本账号的手机号, "3" 绑定新手机号, "4" 预约
	 */
	public void sendCode(String phone, String type, ApiCallback cb) {
		AjaxParams params = ac.getClientKeyParams();
		params.put("phone", phone);
		params.put("type", type);
		post(cb, SEND_CODE, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 校验验证码 */
	public void validateCode(String phone, String code, ApiCallback cb) {
		AjaxParams params = ac.getClientKeyParams();
		params.put("phone", phone);
		params.put("code", code);
		post(cb, VALIDATE_CODE, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 修改手机号 (after validateCode of the new number) */
	public void updatePhone(String phone, ApiCallback cb) {
		AjaxParams params = ac.getClientKeyParams();
		params.put("phone", phone);
		post(cb, UPDATE_PHONE, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/**
	 * 修改个人资料: only the values that are not null are sent (multipart when there is a head picture).
	 */
	public void updateUser(File head_pic, String nickname, String sex, String baby_name, String baby_birthday,
			String baby_sex, String sign, ApiCallback cb) {
		AjaxParams params = ac.getClientKeyParams();
		params.put("head_pic", head_pic);
		params.put("nickname", nickname);
		params.put("sex", sex);
		params.put("baby_name", baby_name);
		params.put("baby_birthday", baby_birthday);
		params.put("baby_sex", baby_sex);
		params.put("sign", sign);
		post(cb, UPDATE_USER, params, UpdateUserBean.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 个人资料 */
	public void getUserDetail(ApiCallback cb) {
		AjaxParams params = ac.getClientKeyParams();
		get(cb, USER_DETAIL, params, UserDetailBean.class, getMethodName(Thread.currentThread().getStackTrace()));
	}

	/** 修改密码 (after validateCode of the account's phone) */
	public void updatePassword(String new_password, ApiCallback cb) {
		AjaxParams params = ac.getClientKeyParams();
		params.put("new_password", new_password);
		post(cb, UPDATE_PASSWORD, params, NetResult.class, getMethodName(Thread.currentThread().getStackTrace()));
	}
}
