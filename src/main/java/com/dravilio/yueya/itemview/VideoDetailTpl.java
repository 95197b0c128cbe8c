/*
 * Shows the header of a video detail page: title, author with update time, an expandable intro,
 * and a cover image with a play button. setBean fills these views, builds a share payload from the
 * content's URL, title, intro and picture, and wires the host activity's toolbar buttons. Tapping
 * play opens the video URL in a web page screen and then reports a play to the server. Tapping
 * right_ib opens the share dialog with the payload from the last bind.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.VideoDetailBean;
import com.dravilio.yueya.utils.AppUtil;
import com.dravilio.yueya.widget.MoreTextView;
import com.dravilio.yueya.widget.UmShareDialog;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import dravilio.baselib.api.ApiCallback;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.common.WebViewActivity;
import dravilio.baselib.view.BaseTpl;

public class VideoDetailTpl extends BaseTpl<NetResult> implements View.OnClickListener {
    private TextView author;
    private MoreTextView info;
    private ImageView video;
    private ImageView play;
    private View collectButton;
    /**
     * Set on the first VideoDetailBean bind. Later binds skip copying the collect state into
     * right2_ib, so that button keeps whatever selection it has by then.
     */
    private boolean isInit;
    VideoDetailBean mVideoDetailBean;
    private TextView title;
    private UMWeb umWeb;

    public VideoDetailTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoDetailTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setOnClickListener(this);
        author = (TextView) findView(R.id.author);
        video = (ImageView) findView(R.id.video);
        play = (ImageView) findView(R.id.play);
        info = (MoreTextView) findView(R.id.info);
        title = (TextView) findView(R.id.title);
        play.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_video_detail_with_comment;
    }

    @Override
    public void setBean(NetResult bean, int position) {
        if (bean instanceof VideoDetailBean) {
            mVideoDetailBean = (VideoDetailBean) bean;
            title.setText(mVideoDetailBean.getContent().getTitle());
            author.setText(mVideoDetailBean.getContent().getCreator() + "  " + mVideoDetailBean.getContent().getUpdate_time());
            info.setText(mVideoDetailBean.getContent().getIntro());
            ac.setImage(video,mVideoDetailBean.getContent().getPic_name());
            // A new payload is built on every bind, so a share tap always uses the most recently
            // bound content.
            umWeb=new UMWeb(ac.getUrl(mVideoDetailBean.getContent().getUrl()));
            umWeb.setTitle(mVideoDetailBean.getContent().getTitle());
            umWeb.setDescription(mVideoDetailBean.getContent().getIntro());
            umWeb.setThumb(new UMImage(_activity, mVideoDetailBean.getContent().getPic_name()));
            if (!isInit) {
                isInit = true;
                // right2_ib and right_ib belong to the host activity, not to this item's layout.
                // The button is selected only when is_collected is exactly "1"; null or any other
                // value leaves it unselected.
                collectButton = _activity.findViewById(R.id.right2_ib);
                collectButton.setSelected("1".equals(mVideoDetailBean.getContent().getIs_collected()));
            }
            // Runs on every bind. setOnClickListener replaces the previous listener, so repeated
            // binds do not stack listeners.
            _activity.findViewById(R.id.right_ib).setOnClickListener(this);
        }
    }

    /**
     * Sends the play report with the video id and the "type" extra of whichever intent launched
     * the host activity. The row templates here pass values such as "1" or "2". Nothing is done
     * with the response.
     */
    private void playCount() {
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

    @Override
    public void onClick(View view) {
        // The whole-item listener from initView also lands here, but its id matches neither case,
        // so a tap elsewhere on the item does nothing. Both branches check the bean because a tap
        // can arrive before any VideoDetailBean is bound.
        switch (view.getId()) {
            case R.id.play:
                if (mVideoDetailBean != null) {
                    // The web screen is opened first and playCount follows, so the report is sent
                    // whether or not the page loads.
                    WebViewActivity.gotoActivity(_activity, "讲座", mVideoDetailBean.getContent().getUrl());
                    playCount();
                }
                break;
            case R.id.right_ib:
                if (mVideoDetailBean != null) {
                    new UmShareDialog(_activity).show(_activity,umWeb);
                }
                break;
        }
    }
}
