package dravilio.baselib.utils;

/**
 * Format checks of form input.
 */
public class ValidateUtil {

    /** Mainland mobile number: 11 digits starting with 1 and 3-9. */
    public static boolean isPhoneNumber(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    /** Resident ID card number: 15 digits, or 17 digits and a digit or X. */
    public static boolean isIDCard(String s) {
        return s != null && s.matches("\\d{15}|\\d{17}[\\dXx]");
    }

    /** Birth certificate number: a letter and 9 digits, e.g. R123456789. */
    public static boolean isBabyNumber(String s) {
        return s != null && s.matches("[A-Za-z]\\d{9}");
    }
}
