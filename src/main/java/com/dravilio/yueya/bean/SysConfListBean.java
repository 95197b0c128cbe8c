/*
 * Turns a JSON response into one Content object holding system setting texts, such as the about
 * and protocol texts, the contact phone and various links. parse maps the text with the inherited
 * Gson, and callers reach the values through getContent and then the matching getter.
 */
package com.dravilio.yueya.bean;

import com.google.gson.JsonSyntaxException;

import dravilio.baselib.app.AppException;
import dravilio.baselib.bean.NetResult;

public class SysConfListBean extends NetResult {
	private Content content;

	/**
	 * A JsonSyntaxException is printed and rethrown as an AppException; any other exception from
	 * fromJson reaches the caller untouched.
	 */
	public static SysConfListBean parse(String json) throws AppException {
		SysConfListBean res = new SysConfListBean();
		try {
			res = gson.fromJson(json, SysConfListBean.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			throw AppException.json(e);
		}
		return res;
	}

	/**
	 * Null until parse or setContent fills it, so every setting read needs a null check on this
	 * first.
	 */
	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	/**
	 * Unlike the Content classes in the letter beans, this one does not extend NetResult. It is a
	 * non-static inner class, so building one outside this file needs an enclosing
	 * SysConfListBean. Any setting it does not receive stays null.
	 */
	public class Content {
		private String about_score;// 关于积分
		private String plan_link;// 最新计划
		private String register_protocol;// 注册协议
		private String about_us;// 关于我们
		private String service_term;// 服务条款
		/**
		 * The phone is kept as a String, so a value such as 0123 keeps its leading zero, which a
		 * numeric type would drop.
		 */
		private String contact_phone;// 联系电话
		private String cooperation_process;// 关于合作流程
		private String link_help;// 关于链接帮助

		public String getAbout_score() {
			return about_score;
		}

		public void setAbout_score(String about_score) {
			this.about_score = about_score;
		}

		public String getPlan_link() {
			return plan_link;
		}

		public void setPlan_link(String plan_link) {
			this.plan_link = plan_link;
		}

		public String getRegister_protocol() {
			return register_protocol;
		}

		public void setRegister_protocol(String register_protocol) {
			this.register_protocol = register_protocol;
		}

		public String getAbout_us() {
			return about_us;
		}

		public void setAbout_us(String about_us) {
			this.about_us = about_us;
		}

		public String getService_term() {
			return service_term;
		}

		public void setService_term(String service_term) {
			this.service_term = service_term;
		}

		public String getContact_phone() {
			return contact_phone;
		}

		public void setContact_phone(String contact_phone) {
			this.contact_phone = contact_phone;
		}

		public String getCooperation_process() {
			return cooperation_process;
		}

		public void setCooperation_process(String cooperation_process) {
			this.cooperation_process = cooperation_process;
		}

		public String getLink_help() {
			return link_help;
		}

		public void setLink_help(String link_help) {
			this.link_help = link_help;
		}

	}
}
