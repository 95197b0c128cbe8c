package dravilio.baselib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Display of server times. The server sends times as "yyyy-MM-dd HH:mm:ss" (dates alone as
 * "yyyy-MM-dd").
 */
public class DateUtil {

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        for (String p : PATTERNS) {
            try {
                return new SimpleDateFormat(p, Locale.CHINA).parse(time.trim());
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    /**
     * Time relative to now: "刚刚" under a minute, "N分钟前", "N小时前", "N天前" up to a week,
     * the date after that (and for times in the future). Text that is no time is returned as is.
     */
    public static String timeLogic(String time) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 0 || minutes >= 7 * 24 * 60) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
        } else if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        return minutes / (24 * 60) + "天前";
    }

    /** The server time rewritten in the given pattern; text that is no time is returned as is. */
    public static String dateStringToString(String time, String pattern) {
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
