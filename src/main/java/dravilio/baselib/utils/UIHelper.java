package dravilio.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

/**
 * Screen navigation and toast helpers shared by every screen of the app.
 */
public class UIHelper {

    /** Opens cls from activity. */
    public static void jump(Activity activity, Class<?> cls) {
        jump(activity, cls, null);
    }

    /** Opens cls from activity with the bundle as the intent extras. */
    public static void jump(Activity activity, Class<?> cls, Bundle bundle) {
        activity.startActivity(intent(activity, cls, bundle));
    }

    public static void jumpForResult(Activity activity, Class<?> cls, int requestCode) {
        jumpForResult(activity, cls, null, requestCode);
    }

    /** Opens cls for a result; the answer comes back to activity's onActivityResult. */
    public static void jumpForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        activity.startActivityForResult(intent(activity, cls, bundle), requestCode);
    }

    private static Intent intent(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    /** A click listener that opens cls, for top bar buttons. */
    public static View.OnClickListener OnClickJump(final Activity activity, final Class<?> cls) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump(activity, cls);
            }
        };
    }

    /** A click listener that closes the activity, for the top bar's back button. */
    public static View.OnClickListener finish(final Activity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        };
    }

    /** Short toast with the given text. */
    public static void t(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** Short toast with a string resource. */
    public static void t(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /** Opens the dialer with the number filled in; the user places the call. */
    public static void dailPhone(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
