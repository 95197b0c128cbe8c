/*
 * Binds one grow-up record to a list row: setBean fills in the time, a read-status label plus the
 * book name, the text, a visibility label and icon, optional audio, and a nine-grid of pictures
 * plus a video. Audio across rows is kept in step through the adapter tag "index_voice_playing",
 * which holds the position of the row now playing. playVoice writes that tag and makes the adapter
 * rebind, and setBean reads it to draw each row as playing or stopped. onClick routes taps: the
 * audio view toggles playback, the visibility control opens a confirm dialog that flips the record
 * between public and private on the server, and any other tap opens the record's detail screen.
 * initView must run before setBean, since setBean uses the views it looks up.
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
import com.dravilio.yueya.bean.MyGrowRecordsBean;
import com.dravilio.yueya.ui.person.GrowUpRecordDetailActivity;
import com.dravilio.yueya.ui.qupai.VideoPlayActivity;
import com.dravilio.yueya.utils.AppUtil;
import com.dravilio.yueya.utils.AudioPlayUtil;
import com.dravilio.yueya.utils.OnAudioPlayListener;
import com.dravilio.yueya.widget.AudioView;
import com.dravilio.yueya.widget.NinePicListView;

import java.io.FileNotFoundException;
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
 * The row is its own click listener, so one onClick serves the row, the audio view and the
 * visibility control.
 */
public class MyGrowUpItemTpl extends BaseTpl<NetResult> implements View.OnClickListener {

    TextView item_grow_title_tv;

    TextView content;
    TextView power;
    TextView time;
    AudioView mAudioView;
    /**
     * Record from the last setBean; null until a MyGrowRecordsBean.Content is bound, and
     * opVisiable does nothing while it is null.
     */
    MyGrowRecordsBean.Content item;
    /**
     * Row index from the adapter; compared with the playing-row tag and passed to the player as
     * its tag.
     */
    int position;
    NinePicListView pics;
    /**
     * Visibility icon, whose background getVisibleState sets.
     */
    View img;

    public MyGrowUpItemTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGrowUpItemTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        pics = (NinePicListView) findView(R.id.pics);
        time = (TextView) findView(R.id.time);
        item_grow_title_tv = (TextView) findView(R.id.item_grow_title_tv);
        power = (TextView) findView(R.id.power);
        content = (TextView) findView(R.id.content);
        mAudioView = (AudioView) findView(R.id.audio_view);
        img = findView(R.id.img);
        // The visibility control is only a click target, and onClick tells it apart by its id.
        findViewById(R.id.visiable).setOnClickListener(this);
        this.setOnClickListener(this);
        mAudioView.setOnClickListener(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_my_grow_up;
    }

    /**
     * Maps the read status to a label: "1" gives "want to read", "2" gives "reading", and any
     * other value, null included, falls back to "finished reading". Calling equals on the literal
     * keeps a null status from throwing.
     */
    private String getReadState(String status) {
        String title = "已读完";
        if ("1".equals(status)) {
            title = "想要读";

        } else if ("2".equals(status)) {
            title = "正在读";
        }

        return title;
    }

    /**
     * Returns the label and also sets the icon as a side effect: "2" is private and "1" is public.
     * Any other value, null included, yields the public label and leaves the icon as it was.
     */
    private String getVisibleState(String visible) {
        String title = "公开";
        if ("2".equals(visible)) {
            title = "私密";
            img.setBackgroundResource(R.drawable.privacy);
        } else if ("1".equals(visible)) {
            img.setBackgroundResource(R.drawable.public_1);
            title = "公开";
        }

        return title;
    }

    @Override
    public void setBean(NetResult bean, int position) {
        // Saved before the type check, so position always matches the latest bind.
        this.position = position;
        if (bean instanceof MyGrowRecordsBean.Content) {
            item = (MyGrowRecordsBean.Content) bean;
            time.setText(DateUtil.timeLogic(item.getTime()));
            // The label and book name are joined with no separator: status "2" and book name X
            // show "正在读X".
            item_grow_title_tv.setText(getReadState(item.getRead_status()) + item.getBook_name());
            content.setText(item.getContent());
            power.setText(getVisibleState(item.getVisible()));
            // The audio view's count starts as the row position. It is replaced by the audio
            // length below only when the record has an audio file.
            mAudioView.setCount(position + "");

            List<NinePicListView.Item> piclist = new ArrayList<NinePicListView.Item>();
            String video_file_path = "";
            String video_file_pic = "";
            FileItem fi = item.getFile();
            // Without a file item, the audio view is hidden and the grid gets an empty picture
            // list and empty video strings.
            if (fi != null) {
                if (TextUtils.isEmpty(fi.getAudio_name())) {
                    mAudioView.setVisibility(View.GONE);
                } else {
                    // Resolves the audio file name to a URL through ac, for playVoice to hand to
                    // the player.
                    voiceUrl = ac.getFileUrl(fi.getAudio_name());
                    mAudioView.setVisibility(View.VISIBLE);
                    mAudioView.setCount(fi.getAudio_length());
                }
                //拍
                video_file_pic = fi.getVideo_pic_thumb_name();
                video_file_path = fi.getVideo_name();
                //图组
                for (FileItem.Pic picInfo : fi.getPics()) {

                    // Each picture becomes a grid item built from its thumbnail name and full-size
                    // name, with false marking it as not a video.
                    piclist.add(new NinePicListView.Item(picInfo.getPic_thumb_name(), picInfo.getPic_name(), false));
                }
            } else {
                mAudioView.setVisibility(View.GONE);
            }


            // An absent tag counts as -1, which no row position matches, so every row shows
            // stopped until some audio starts.
            int playPosition = -1;
            Object o = adapter.getTag("index_voice_playing");
            if (o != null) {
                playPosition = (Integer) o;
            }
            if (playPosition == position) {
                // With a tag of 3, the row bound at position 3 shows playing and all others show
                // stopped. Because playVoice rebinds every row after changing the tag, only one
                // row is drawn as playing.
                mAudioView.playing();
            } else {
                mAudioView.stop();
            }
            pics.initPicAndVideo(piclist, video_file_pic, video_file_path);
            // A new listener is set on each bind, so taps open media for the current record.
            // Videos go to the video player with their path and URL, and pictures open the pager
            // at that picture's index in the grid.
            pics.setNinePicListViewListener(new NinePicListView.NinePicListViewListener() {
                @Override
                public void OnCLickItem(NinePicListView.Item item) {
                    if (item.isVideo) {
                        VideoPlayActivity.gotoActivity(_activity, item.file_path, item.url);
                    } else {
                        PhotoPagerActivity.gotoActivity(_activity, pics.getPics(),
                                pics.getPosition(item.url));
                    }
                }
            });

        }

    }

    String voiceUrl;

    /**
     * Toggles playback for this row. If the tag already names this position, the shared player is
     * stopped and the tag is cleared. Otherwise the player starts voiceUrl tagged with this
     * position, and the tag records that position. Either way, notifyDataSetChanged makes every
     * row redraw its playing state from the tag.
     */
    public void playVoice() {
        //播放语音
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
            // When playback ends or fails, the tag is reset to -1 and the rows rebind, so no row
            // stays drawn as playing.
            AudioPlayUtil.getInstance().start(voiceUrl, String.valueOf(position), this, new OnAudioPlayListener() {

                @Override
                public void onAudioPlayEnd(String tag, String path) {
                    mAudioView.stop();
                    adapter.putTag("index_voice_playing", -1);
                    adapter.notifyDataSetChanged();
                    mAudioView.stop();
                }

                @Override
                public void onAudioException() {
                    mAudioView.stop();
                    adapter.putTag("index_voice_playing", -1);
                    adapter.notifyDataSetChanged();
                }
            });
            // The tag is set only after start is called; both listener paths clear it again.
            adapter.putTag("index_voice_playing", position);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Stops the shared player and clears the tag without notifying the adapter, so rows keep their
     * drawn state until the next rebind.
     */
    public void stop() {
        AudioPlayUtil.getInstance().stop();
        adapter.putTag("index_voice_playing", -1);
    }

    /**
     * After confirmation, and only if ac.isRequireLogin returns true, sends the opposite
     * visibility to the server: "1" becomes "2", and any other value becomes "1". The loading
     * dialog is shown on start and hidden on every outcome.
     */
    private void opVisiable() {
        if (item != null) {
            ConfirmDialog.makeText(_activity, "", "是否要切换成" + ("1".equals(item.getVisible()) ? "私密" : "公开"), "确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (ac.isRequireLogin(_activity)) {
                            AppUtil.getYueyaApiClient(ac).opGrowRecordVisiable(item.getGrow_record_id(), "1".equals(item.getVisible()) ? "2" : "1", new ApiCallback() {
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
                                        // Local state flips only after the server reports OK,
                                        // using the same rule as the request, so the item and the
                                        // label match what was sent.
                                        item.setVisible("1".equals(item.getVisible()) ? "2" : "1");
                                        UIHelper.t(_activity, "设置成功");
                                        power.setText(getVisibleState(item.getVisible()));
                                    } else {
                                        // Non-OK results go to the shared error-code handler and
                                        // leave visibility unchanged.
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
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Any view other than the audio view and visibility control, including the row itself,
        // falls to the default branch.
        switch (view.getId()) {
            case R.id.audio_view:
                playVoice();
                break;
            case R.id.visiable:
                opVisiable();
                break;
            default:
                Bundle b = new Bundle();
                // The detail screen receives the record id under "grow_record_id".
                b.putString("grow_record_id", item.getGrow_record_id());
                UIHelper.jump(_activity, GrowUpRecordDetailActivity.class, b);
                break;
        }
    }
}
