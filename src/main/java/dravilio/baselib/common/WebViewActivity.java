/*
 * Shows a web page under a top bar. gotoActivity packs the title and URL into the intent extras,
 * and onCreate reads them back to title the bar and load the page. The back arrow closes the
 * screen through UIHelper.finish.
 */
package dravilio.baselib.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.dravilio.baselib.R;

import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.utils.ViewUtil;
import dravilio.baselib.widget.BaseLibTopbarView;

/**
 * A web page under a top bar with its title and a back button. The extras "title" and "url"
 * name them.
 */
public class WebViewActivity extends BaseActivity {

    public static void gotoActivity(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        BaseLibTopbarView topbar = (BaseLibTopbarView) findViewById(R.id.topbar);
        topbar.recovery().setTitle(getIntent().getStringExtra("title")).setLeftText("返回", null)
                .setLeftImageButton(R.drawable.icon_back, UIHelper.finish(this));
        WebView webView = (WebView) findViewById(R.id.webview);
        // Set up before loadUrl, so the first page already has JavaScript and DOM storage and the
        // links it follows open inside this view.
        ViewUtil.setWebView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
