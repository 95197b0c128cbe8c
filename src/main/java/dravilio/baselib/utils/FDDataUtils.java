package dravilio.baselib.utils;

/**
 * Number parsing of server strings: text that is not a number counts as 0.
 */
public class FDDataUtils {

    public static int getInteger(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static double getDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
