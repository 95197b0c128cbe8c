/*
 * Binds one of the user's forum posts to a list row: setBean shows the time, post title, topic
 * title and text, an optional audio clip, and a nine-grid of pictures plus a video. Audio across
 * rows is kept in step through the adapter tag "index_voice_playing", which holds the position of
 * the row now playing. playVoice writes that tag and has the adapter rebind, and setBean reads it
 * to draw each row as playing or stopped. onClick routes taps: the delete control checks login,
 * confirms, deletes the post on the server and refreshes the list; the audio view toggles
 * playback; and any other tap opens the post's detail screen.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.FileItem;
import com.dravilio.yueya.bean.SomePasteBean;
import com.dravilio.yueya.ui.communication_circle.ThemePasteDetailActivity;
import com.dravilio.yueya.ui.qupai.VideoPlayActivity;
import com.dravilio.yueya.utils.AppUtil;
import com.dravilio.yueya.utils.AudioPlayUtil;
import com.dravilio.yueya.utils.OnAudioPlayListener;
import com.dravilio.yueya.widget.AudioView;
import com.dravilio.yueya.widget.NinePicListView;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPagerActivity;

import dravilio.baselib.api.ApiCallback;
import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.DateUtil;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;
import dravilio.baselib.widget.dialog.ConfirmDialog;

/**
 * The row is its own click listener for itself, the delete control and the audio view.
 */
public class MyPasteItemTpl extends BaseTpl<NetResult> implements View.OnClickListener {
    TextView title_paste;
    TextView content_paste;
    AudioView audio_view_circle;
    NinePicListView pics_circle;
    TextView time_paste;
    TextView tip;

    /**
     * Post from the last setBean; null until a SomePasteBean.Paste is bound, and delete does
     * nothing while it is null.
     */
    SomePasteBean.Paste item;
    /**
     * Row index, compared with the playing-row tag and passed to the player as its tag.
     */
    int position;
    TextView item_grow_title_tv;

    public MyPasteItemTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPasteItemTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        pics_circle = (NinePicListView) findView(R.id.pics_circle);
        time_paste = (TextView) findView(R.id.time_paste);
        tip = (TextView) findView(R.id.tip);
        // The delete control is only wired for clicks; no field is kept for it.
        findViewById(R.id.delete).setOnClickListener(this);

        title_paste = (TextView) findView(R.id.title_paste);
        content_paste = (TextView) findView(R.id.content_paste);
        audio_view_circle = (AudioView) findView(R.id.audio_view_circle);

        audio_view_circle.setOnClickListener(this);

        this.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_my_paste;
    }

    @Override
    public void setBean(NetResult bean, int position) {
        this.position = position;
        if (bean instanceof SomePasteBean.Paste) {
            item = (SomePasteBean.Paste) bean;

            time_paste.setText(DateUtil.timeLogic(item.getTime()));
            title_paste.setText(item.getPost_title());
            tip.setText(item.getTopic_title());
            content_paste.setText(item.getContent());
            FileItem fi = item.getFile();
            List<NinePicListView.Item> piclist = new ArrayList<NinePicListView.Item>();

            String video_file_path = "";
            String video_file_pic = "";
            // Without a file item, the audio view is hidden and the grid gets no pictures and
            // empty video strings.
            if (fi != null) {
                if (TextUtils.isEmpty(fi.getAudio_name())) {
                    audio_view_circle.setVisibility(View.GONE);
                } else {
                    // This is the URL the player will use; playVoice does nothing while it is null
                    // or empty.
                    voiceUrl = ac.getFileUrl(fi.getAudio_name());
                    audio_view_circle.setVisibility(View.VISIBLE);
                    audio_view_circle.setCount(fi.getAudio_length());
                }
                //拍
                video_file_pic = fi.getVideo_pic_thumb_name();
                video_file_path = fi.getVideo_name();
                //图组
                for (FileItem.Pic picInfo : fi.getPics()) {

                    // Each picture becomes a non-video grid item built from its thumbnail name and
                    // full-size name.
                    piclist.add(new NinePicListView.Item(picInfo.getPic_thumb_name(), picInfo.getPic_name(), false));
                }
            } else {
                audio_view_circle.setVisibility(View.GONE);
            }

            // A missing tag reads as -1, which matches no position, so every row draws as stopped.
            int playPosition = -1;
            Object o = adapter.getTag("index_voice_playing");
            if (o != null) {
                playPosition = (Integer) o;
            }
            // With a tag of 5, only the row bound at position 5 shows playing.
            if (playPosition == position) {
                audio_view_circle.playing();
            } else {
                audio_view_circle.stop();
            }
            pics_circle.initPicAndVideo(piclist, video_file_pic, video_file_path);
            // The listener is replaced on each bind, so the grid opens the media of the current
            // post. Videos open in the video player, and pictures open in the pager starting at
            // the tapped one.
            pics_circle.setNinePicListViewListener(new NinePicListView.NinePicListViewListener() {
                @Override
                public void OnCLickItem(NinePicListView.Item item) {
                    if (item.isVideo) {
                        VideoPlayActivity.gotoActivity(_activity, item.file_path, item.url);
                    } else {
                        PhotoPagerActivity.gotoActivity(_activity, pics_circle.getPics(),
                                pics_circle.getPosition(item.url));
                    }
                }
            });

        }
    }

    String voiceUrl;

    /**
     * Does nothing when voiceUrl is null or empty. Otherwise, a tap on the playing row stops the
     * shared player and clears the tag, and a tap on any other row starts voiceUrl tagged with
     * this position and records that position. Each path ends with notifyDataSetChanged so all
     * rows redraw.
     */
    public void playVoice() {
        //播放语音
        if (!TextUtils.isEmpty(voiceUrl)) {

            int playPosition = -1;
            Object o = adapter.getTag("index_voice_playing");
            if (o != null) {
                playPosition = (Integer) o;
            }

            if (playPosition == position) {//当前点击正在播放
                AudioPlayUtil.getInstance().stop();
                adapter.putTag("index_voice_playing", -1);
                adapter.notifyDataSetChanged();
            } else {
                AudioPlayUtil.getInstance().start(voiceUrl, String.valueOf(position), this, new OnAudioPlayListener() {
                    // End and error both clear the tag and rebind. The audio view is reset when
                    // setBean reads the cleared tag, not here.
                    @Override
                    public void onAudioPlayEnd(String tag, String path) {
                        adapter.putTag("index_voice_playing", -1);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onAudioException() {
                        adapter.putTag("index_voice_playing", -1);
                        adapter.notifyDataSetChanged();
                    }
                });
                adapter.putTag("index_voice_playing", position);
                adapter.notifyDataSetChanged();
            }
        }


    }

    /**
     * Stops playback and clears the tag, but does not notify the adapter.
     */
    public void stop() {
        AudioPlayUtil.getInstance().stop();
        adapter.putTag("index_voice_playing", -1);
    }

    /**
     * Shows a confirm dialog; on confirmation, the post id is sent for deletion. OK results
     * refresh the list through listViewHelper. Other results show a failure toast and pass the
     * error code to ac. The loading dialog is hidden on the success, failure and parse-error
     * paths.
     */
    private void delete() {
        if (item != null) {
            ConfirmDialog.makeText(_activity, "是否要删除？", "删除", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtil.getYueyaApiClient(ac).deletePaste(item.getPost_id(), new ApiCallback() {
                        @Override
                        public void onApiStart(String tag) {
                            ((BaseActivity) _activity).showLoadingDlg();
                        }

                        @Override
                        public void onApiLoading(long count, long current, String tag) {
                            ((BaseActivity) _activity).hideLoadingDlg();
                        }

                        @Override
                        public void onApiSuccess(NetResult res, String tag) {
                            if (res.isOK()) {
                                listViewHelper.refresh();
                                UIHelper.t(_activity, "删除成功");
                            } else {
                                UIHelper.t(_activity, "删除失败");
                                ac.handleErrorCode(_activity, res.error_code);
                            }
                            ((BaseActivity) _activity).hideLoadingDlg();
                        }

                        @Override
                        public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
                            ((BaseActivity) _activity).hideLoadingDlg();
                        }

                        @Override
                        public void onParseError(String tag) {
                            ((BaseActivity) _activity).hideLoadingDlg();
                        }
                    });
                }
            });
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete:
                // Deletion, including its dialog, proceeds only when ac.isRequireLogin returns
                // true.
                if (ac.isRequireLogin(_activity)) {
                    delete();
                }
                break;
            case R.id.audio_view_circle:
                playVoice();
                break;
            default:
                Bundle b = new Bundle();
                // The detail screen receives the post id under "post_id".
                b.putString("post_id", item.getPost_id());
                UIHelper.jump(_activity, ThemePasteDetailActivity.class, b);
                break;
        }
    }
}
