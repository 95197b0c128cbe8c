/*
 * Renders the body of a news or video detail page in an embedded WebView and wires the host
 * activity's share and collect buttons. setBean branches on the bean type. A news bean loads its
 * article and sets up a link share on right2_ib. A video bean loads its page, prepares a video
 * share on right_ib, and reads the collect state into right2_ib. The chrome client moves
 * full-screen video into the detail activity and switches orientation. Tapping the WebView toggles
 * its selected state and reports a play on each change from unselected to selected.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.NewsDetailBean;
import com.dravilio.yueya.bean.VideoDetailBean;
import com.dravilio.yueya.ui.chair.VideoChairDetailActivity;
import com.dravilio.yueya.utils.AppUtil;
import com.dravilio.yueya.widget.UmShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

import dravilio.baselib.api.ApiCallback;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;

public class WebViewTpl extends BaseTpl<NetResult> implements View.OnClickListener {
    /**
     * Points to right_ib for news or right2_ib for video, depending on which bean type was bound
     * first.
     */
    View collectButton;
    WebView webview;
    TextView title;
    TextView author;
    TextView info;

    /**
     * Shared by both setBean branches. After the first bind of either type, neither branch reads
     * the collect state again, and the video branch skips its first-time page load.
     */
    boolean isInit;

    VideoDetailBean mVideoDetailBean;
    private UMWeb umWeb;
    private UMVideo umVideo;

    public WebViewTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // Item taps go to onClick, whose switch handles only webview and right_ib, so tapping the
        // item background has no effect.
        setOnClickListener(this);

        webview = (WebView) findViewById(R.id.webview);
        author = (TextView) findView(R.id.author);
        title = (TextView) findView(R.id.title);
        info = (TextView) findView(R.id.info);
        webview.getSettings().setJavaScriptEnabled(true);//设置webview支持javascript脚本
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        // Wide viewport with overview mode lays a page out at its declared width and zooms out to
        // fit the view. NARROW_COLUMNS also reflows text columns to the view width.
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//自适应屏幕
        webview.getSettings().setUseWideViewPort(true);//自适应屏幕
        webview.getSettings().setLoadWithOverviewMode(true);

        webview.getSettings().setSavePassword(true);
        webview.getSettings().setSaveFormData(true);
        webview.getSettings().setJavaScriptEnabled(true);

        // enable navigator.geolocation
        webview.getSettings().setGeolocationEnabled(true);
        webview.getSettings().setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");

        // enable Web Storage: localStorage, sessionStorage
        webview.getSettings().setDomStorageEnabled(true);

        // Builds the share callback once per view, so the video share in onClick has a listener
        // from the start.
        loadListener();
    }

    private UMShareListener shareListener;

    private void loadListener() {
        // Start and cancel only print to standard output. Success and failure show a message
        // through UIHelper.t.
        shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                System.out.println("分享开始");
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                UIHelper.t(_activity, "分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                UIHelper.t(_activity, "分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                System.out.println("分享取消");
            }
        };

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_webview_with_comment;
    }

    @Override
    public void setBean(NetResult bean, int position) {
        if (bean instanceof NewsDetailBean) {
            NewsDetailBean mNewsDetailBean = (NewsDetailBean) bean;
            title.setText(mNewsDetailBean.getContent().getTitle());
            author.setText(mNewsDetailBean.getContent().getAuthor() + "  " + mNewsDetailBean.getContent().getPublish_time());
            // Unlike the video branch, the news branch reloads the page on every bind, not only
            // the first.
            webview.loadUrl(ac.getUrl(mNewsDetailBean.getContent().getUrl()));
            webview.setWebChromeClient(mWebChromeClient);
            webview.setWebViewClient(webViewClient);
            webview.requestFocus();
            // The share link joins a fixed server prefix and share_url. The thumbnail is resolved
            // through ac.getFileUrl instead.
            umWeb = new UMWeb("http://web.appserver.example/YueyaApp/" + mNewsDetailBean.getContent().getShare_url());
            umWeb.setDescription(mNewsDetailBean.getContent().getIntro());
            umWeb.setTitle(mNewsDetailBean.getContent().getTitle());
            umWeb.setThumb(new UMImage(_activity, ac.getFileUrl(mNewsDetailBean.getContent().getPic_thumb_name())));
            // Set on news binds only: on a video page right2_ib is the collect button.
            // umWeb is read at tap time, so this shares whatever the latest news bind built.
            _activity.findViewById(R.id.right2_ib).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    new UmShareDialog(_activity).show(_activity, umWeb);
                }
            });
            if (!isInit) {
                isInit = true;
                collectButton = _activity.findViewById(R.id.right_ib);
                // A news item counts as collected only when is_collected is exactly "1".
                collectButton.setSelected("1".equals(mNewsDetailBean.getContent().getIs_collected()));
            }
        } else if (bean instanceof VideoDetailBean) {
            mVideoDetailBean = (VideoDetailBean) bean;

            // The shared link joins the fixed prefix and the raw content URL, whereas the page
            // itself is loaded through ac.getUrl.
            umVideo = new UMVideo("http://web.appserver.example/YueyaApp/" + mVideoDetailBean.getContent().getUrl());
            umVideo.setTitle(mVideoDetailBean.getContent().getTitle());
            // A null picture name falls back to the bundled ic_share drawable.
            if (mVideoDetailBean.getContent().getPic_name() == null) {
                umVideo.setThumb(new UMImage(_activity, R.drawable.ic_share));
            } else {
                umVideo.setThumb(new UMImage(_activity, "http://web.appserver.example/YueyaApp/" + mVideoDetailBean.getContent().getPic_name()));
            }
            // An empty or null intro is replaced by the title. For example, intro "" with title
            // "Lecture 3" gives the description "Lecture 3".
            if (TextUtils.isEmpty(mVideoDetailBean.getContent().getIntro())) {
               umVideo.setDescription(mVideoDetailBean.getContent().getTitle());
            } else {
               umVideo.setDescription(mVideoDetailBean.getContent().getIntro());
            }
            title.setText(mVideoDetailBean.getContent().getTitle());
            author.setText(mVideoDetailBean.getContent().getCreator() + "  " + mVideoDetailBean.getContent().getUpdate_time());
            info.setText(mVideoDetailBean.getContent().getIntro());
            // First bind only. An empty or null URL sets the WebView to GONE, so it takes no
            // layout space; otherwise the page is loaded and shown.
            if (!isInit) {
                if (!TextUtils.isEmpty(mVideoDetailBean.getContent().getUrl())) {
                    webview.loadUrl(ac.getUrl(mVideoDetailBean.getContent().getUrl()));
                    webview.setVisibility(View.VISIBLE);
                } else {
                    webview.setVisibility(View.GONE);
                }
                webview.setWebChromeClient(mWebChromeClient);
                webview.setWebViewClient(webViewClient);
                webview.setOnClickListener(this);
                webview.requestFocus();
            }


            // The block above does not set isInit. This one sets it, which also keeps that load
            // from repeating on later binds.
            if (!isInit) {
                isInit = true;
                collectButton = _activity.findViewById(R.id.right2_ib);
                collectButton.setSelected("1".equals(mVideoDetailBean.getContent().getIs_collected()));
            }
            // When the host is the detail activity and its getStop() returns true, the load block
            // runs again on every video bind, even after the first.
            if (_activity instanceof VideoChairDetailActivity) {
                boolean isStop = ((VideoChairDetailActivity) _activity).getStop();
                if (isStop) {
                    if (!TextUtils.isEmpty(mVideoDetailBean.getContent().getUrl())) {
                        webview.loadUrl(ac.getUrl(mVideoDetailBean.getContent().getUrl()));
                        webview.setVisibility(View.VISIBLE);
                    } else {
                        webview.setVisibility(View.GONE);
                    }
                    webview.setWebChromeClient(mWebChromeClient);
                    webview.setWebViewClient(webViewClient);
                    webview.setOnClickListener(this);
                    webview.requestFocus();
                }
            }
           // right_ib is the share button on video pages; its listener is replaced on every bind.
           _activity.findViewById(R.id.right_ib).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.webview:
                // The selected state works as a toggle, and a play is reported only on the change
                // from unselected to selected. The first tap reports, the second does not, and the
                // third reports again.
                System.out.println("webView" + webview.isSelected());
                if (!webview.isSelected()) {
                    playCount();
                }
                webview.setSelected(!webview.isSelected());
                break;
            case R.id.right_ib:
                if (mVideoDetailBean != null) {
                    // Opens the share panel with the video payload from the last video bind and
                    // the listener built in loadListener. A view that has only bound news ignores
                    // the tap.
                    new ShareAction(_activity).withMedia(umVideo).setCallback(shareListener).open();
                }
                break;
        }
    }
    private void playCount(){
        // Does nothing until a video bean is bound. The host intent's "type" extra goes with the
        // video id, and the response is not used.
        if (mVideoDetailBean!=null){
            AppUtil.getYueyaApiClient(ac).playVideo(mVideoDetailBean.getContent().getVideo_id(),
                    _activity.getIntent().getStringExtra("type"), new ApiCallback() {
                        @Override
                        public void onApiStart(String tag) {

                        }

                        @Override
                        public void onApiLoading(long count, long current, String tag) {

                        }

                        @Override
                        public void onApiSuccess(NetResult res, String tag) {

                        }

                        @Override
                        public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {

                        }

                        @Override
                        public void onParseError(String tag) {

                        }
                    });
        }
    }

    PreferenceManager.OnActivityStopListener onActivityStopListener = new PreferenceManager.OnActivityStopListener() {

        @Override
        public void onActivityStop() {
        }
    };
    WebChromeClient mWebChromeClient = new WebChromeClient() {
        public void onProgressChanged(WebView view, int progress) {
        }

        // When page content enters full screen, the custom view goes to the detail activity's
        // show. The WebView is hidden but keeps its layout space, and the screen is forced to
        // landscape. Other hosts get only the default behaviour.
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            if (_activity instanceof VideoChairDetailActivity) {
                ((VideoChairDetailActivity) _activity).show(view);
                webview.setVisibility(View.INVISIBLE);
                _activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        @Override
        public void onHideCustomView() {
            // Reverses the full-screen step: the activity's hide runs, the WebView becomes visible
            // again, and the orientation returns to portrait.
            super.onHideCustomView();
            if (_activity instanceof VideoChairDetailActivity) {
                ((VideoChairDetailActivity) _activity).hide();
                webview.setVisibility(View.VISIBLE);
                _activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

        }
    };
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
        }

        // Every link is loaded back into this same WebView. Returning true marks the load as
        // handled here, so links do not leave the view.
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            System.out.println("shouldOverrideUrlLoading:::::" + url);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    };
}
