package com.dravilio.login.utils;

/**
 * 输入校验: the checks the forms run before they send anything.
 */
public class ValidateTools {

	/** Null, empty or only blanks. */
	public static boolean isEmptyString(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** Mainland mobile number: 11 digits starting with 1 and 3-9. */
	public static boolean isPhoneNumber(String s) {
		return s != null && s.matches("1[3-9]\\d{9}");
	}
}
