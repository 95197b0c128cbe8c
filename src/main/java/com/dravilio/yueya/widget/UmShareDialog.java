/*
 * A dialog pinned to the bottom of the screen shares a web link or an image to one of six
 * platforms through ShareAction, plus a cancel button. Content comes from one of three show
 * overloads. The string variant writes static fields and builds a UMWeb in refresh, while the
 * other two take a ready UMWeb or UMImage. Each platform tap builds a ShareAction from the
 * activity passed to show, so show must come before any tap. The dialog dismisses after every tap,
 * and share outcomes appear as toasts from shareListener.
 */
package com.dravilio.yueya.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dravilio.yueya.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import dravilio.baselib.app.AppContext;
import dravilio.baselib.utils.UIHelper;

/**
 * 分享dialog
 */
public class UmShareDialog extends Dialog implements View.OnClickListener {
    private Activity _activity;
    private Context context;
    private AppContext ac;

    /**
     * These four fields are static and shared by every instance. A title, text or image set once
     * stays as the default for later dialogs.
     */
    public static String shareContent = "分享给好友";
    public static String shareTitle = "阅牙计划";
    public static String shareUrl = "";
    public static String shareImg = "";
    private UMImage umImage;
    private UMWeb umWeb;


    public UmShareDialog(Context context) {
        super(context, R.style.bottom_dialog);
        init(context);
    }

    public UmShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        ac = (AppContext) context.getApplicationContext();
        // 设置底部
        Window w = getWindow(); // get the window
        WindowManager.LayoutParams lp = w.getAttributes(); // get the attributes
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        w.setAttributes(lp);
        // 点击空白处消失
        setCanceledOnTouchOutside(true);
        // 设置布局
        View contentView = View.inflate(context, R.layout.dialog_share_dentist, null);
        setContentView(contentView);
        contentView.findViewById(R.id.wechat).setOnClickListener(this);
        contentView.findViewById(R.id.wechat_friend).setOnClickListener(this);
        contentView.findViewById(R.id.qq).setOnClickListener(this);
        contentView.findViewById(R.id.qzone).setOnClickListener(this);
        contentView.findViewById(R.id.note).setOnClickListener(this);
        contentView.findViewById(R.id.sina_microblog).setOnClickListener(this);
        contentView.findViewById(R.id.cancel).setOnClickListener(this);

    }

    /**
     * The url always replaces shareUrl, but an empty title, content or image leaves the earlier
     * static value in place. refresh then rebuilds the web content from the fields.
     */
    public void show(Activity activity, String url, String title, String content, String share_img) {
        this._activity = activity;
        shareUrl = url;
        if (!TextUtils.isEmpty(title)) shareTitle = title;
        if (!TextUtils.isEmpty(content)) shareContent = content;
        if (!TextUtils.isEmpty(share_img)) shareImg = share_img;
        refresh();
        super.show();
    }

    /**
     * Leaves umImage as it is, but a non-null umWeb makes newShareAction pick the web content.
     */
    public void show(Activity activity, UMWeb umWeb) {
        this._activity = activity;
        this.umWeb = umWeb;
        super.show();
    }

    public void show(Activity activity, UMImage umImage) {
        this._activity = activity;
        this.umImage = umImage;
        // Clears umWeb so that newShareAction falls through to the image.
        this.umWeb = null;
        super.show();
    }

    /**
     * Uses the image only when no web content is set. For example, after show(activity, image)
     * followed by the string show, refresh has set umWeb again and the link is shared.
     */
    private ShareAction newShareAction() {
        ShareAction action = new ShareAction(this._activity);
        if (umWeb == null && umImage != null) return action.withMedia(umImage);
        return action.withMedia(umWeb);
    }


    /**
     * Falls back to the bundled ic_share drawable as the thumbnail when no image URL is set.
     */
    private void refresh() {
        umWeb = new UMWeb(shareUrl);
        umWeb.setTitle(shareTitle);//标题
        umWeb.setDescription(shareContent);//描述
        if (TextUtils.isEmpty(shareImg))
            umWeb.setThumb(new UMImage(ac, R.drawable.ic_share));
        else {
            umWeb.setThumb(new UMImage(ac, shareImg));
        }
    }

    public Dialog config(String fileToPath) {
        // Passes the current static values back in, so the share fields keep their values and this
        // is returned for chaining.
        return config(fileToPath, shareContent, shareTitle, shareUrl);
    }

    /**
     * Only writes the static fields. These take effect once the string show runs refresh, which
     * still overwrites shareUrl and also any title or text it is given that is not empty.
     */
    public Dialog config(String fileToPath,
                         final String defaultContent, final String defaultTitle, final String defaultTitleUrl) {
        shareContent = defaultContent;
        shareTitle = defaultTitle;
        shareUrl = defaultTitleUrl;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Each platform case sets its SHARE_MEDIA target on a fresh action and shares with the
        // common callback.
        switch (v.getId()) {
            case R.id.qq:
                newShareAction().setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).share();
                break;
            case R.id.cancel:
                dismiss();
                break;
            case R.id.wechat:
                newShareAction().setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
                break;
            case R.id.wechat_friend:
                newShareAction().setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
                break;
            case R.id.qzone:
                newShareAction().setPlatform(SHARE_MEDIA.QZONE).setCallback(shareListener).share();
                break;
            case R.id.sina_microblog:
                newShareAction().setPlatform(SHARE_MEDIA.SINA).setCallback(shareListener).share();
                break;
            case R.id.note:
                newShareAction().setPlatform(SHARE_MEDIA.SMS).setCallback(shareListener).share();
                break;
        }
        // Runs after every branch, including unknown ids, so the dialog closes once a share has
        // been handed off.
        dismiss();
    }

    /**
     * Reports success and failure with the application context, and cancellation with the activity
     * passed to show.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            System.out.println("开始分享");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            UIHelper.t(ac, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            UIHelper.t(ac, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            UIHelper.t(_activity, "取消分享");
            System.out.println("取消分享");
        }
    };


}
