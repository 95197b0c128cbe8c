/*
 * Shows a confirmation dialog built from a layout. Both buttons route to one onClick, which closes
 * the dialog and then calls doConfirm or doCancel on the registered interface.
 */
package dravilio.baselib.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dravilio.baselib.R;

/**
 * Centered notice with a title, a text, a confirm button and (when cancelText is not null) a
 * cancel button. Either button closes the dialog and reports to the click listener.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

    public interface VerificationDialogInterface {
        void doConfirm();

        void doCancel();
    }

    private VerificationDialogInterface clicklistener;

    public CustomDialog(Activity activity, String title, String content, String confirmText, String cancelText) {
        super(activity, R.style.confirm_dialog);
        setContentView(R.layout.custom_dialog);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        ((TextView) findViewById(R.id.hint)).setText(content);
        TextView confirm = (TextView) findViewById(R.id.confirm_bt);
        confirm.setText(confirmText);
        confirm.setOnClickListener(this);
        TextView cancel = (TextView) findViewById(R.id.cancel_bt);
        cancel.setText(cancelText);
        // A null cancelText hides the cancel button, leaving confirm as the only choice.
        cancel.setVisibility(cancelText == null ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(this);
    }

    public void setClicklistener(VerificationDialogInterface clicklistener) {
        this.clicklistener = clicklistener;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the callback, so the dialog closes even when no listener is set, and a
        // callback may open another dialog.
        dismiss();
        if (clicklistener != null) {
            if (v.getId() == R.id.confirm_bt) {
                clicklistener.doConfirm();
            } else {
                clicklistener.doCancel();
            }
        }
    }
}
