package dravilio.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

/**
 * View setup helpers.
 */
public class ViewUtil {

    /** Closes the soft keyboard opened for the edit text. */
    public static void hideInputMethod(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** Text size in sp. */
    public static void setTextSize(TextView textView, float sp) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /** Text colour from a colour resource. */
    public static void setTextViewColor(Activity activity, TextView textView, int colorRes) {
        textView.setTextColor(activity.getResources().getColor(colorRes));
    }

    /** Turns on JavaScript and DOM storage and keeps followed links inside the web view. */
    public static void setWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
}
