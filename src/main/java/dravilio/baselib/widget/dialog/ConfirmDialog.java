package dravilio.baselib.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dravilio.baselib.R;

/**
 * Centered question with two buttons. Either button closes the dialog and then runs its
 * listener (when given); the left one is "取消" unless named otherwise.
 */
public class ConfirmDialog {

    /** Message with "取消" and okText. */
    public static void makeText(Activity activity, String msg, String okText, View.OnClickListener ok) {
        makeText(activity, "", msg, okText, ok);
    }

    /** Title (hidden when empty) and message with "取消" and okText. */
    public static void makeText(Activity activity, String title, String msg, String okText, View.OnClickListener ok) {
        show(activity, title, msg, "取消", null, okText, ok);
    }

    /** Message with a left and a right button. */
    public static void makeText(Activity activity, String msg, String leftText, View.OnClickListener left,
                                String rightText, View.OnClickListener right) {
        show(activity, "", msg, leftText, left, rightText, right);
    }

    private static void show(Activity activity, String title, String msg, String leftText,
                             View.OnClickListener left, String rightText, View.OnClickListener right) {
        Dialog dialog = new Dialog(activity, R.style.confirm_dialog);
        dialog.setContentView(R.layout.dp_confirm_dialog);
        TextView titleTv = (TextView) dialog.findViewById(R.id.dialog_title);
        titleTv.setText(title);
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) dialog.findViewById(R.id.message)).setText(msg);
        button(dialog, R.id.cancel, leftText, left);
        button(dialog, R.id.ok, rightText, right);
        dialog.show();
    }

    private static void button(final Dialog dialog, int id, String text, final View.OnClickListener l) {
        TextView button = (TextView) dialog.findViewById(id);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (l != null) {
                    l.onClick(v);
                }
            }
        });
    }
}
