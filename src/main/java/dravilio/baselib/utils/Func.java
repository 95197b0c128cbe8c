package dravilio.baselib.utils;

import android.content.Context;

/**
 * Small view helpers.
 */
public class Func {

    /** dp to whole pixels, rounded. */
    public static int Dp2Px(Context context, int dp) {
        return ScreenUtils.dpToPxInt(context, dp);
    }
}
