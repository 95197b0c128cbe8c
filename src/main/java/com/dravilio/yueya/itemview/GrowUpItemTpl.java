/*
 * Binds one growth-record post (avatar, nickname, time, book title with reading state, text, like
 * count, audio clip, pictures and video) and handles liking, audio playback and opening the post
 * detail. setBean caches the record and its position for the click handlers. Rows share audio
 * state through an adapter tag, index_voice_playing, holding the playing row's position or -1.
 * playVoice writes that tag and refreshes the adapter, and setBean reads it to show each row's
 * audio view as playing or stopped. Likes go to the server first, and the view and cached record
 * change only after an OK result.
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
import com.dravilio.yueya.bean.GrowRecordBean;
import com.dravilio.yueya.ui.person.GrowUpRecordDetailActivity;
import com.dravilio.yueya.ui.qupai.VideoPlayActivity;
import com.dravilio.yueya.utils.AppUtil;
import com.dravilio.yueya.utils.AudioPlayUtil;
import com.dravilio.yueya.utils.LikeUtil;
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
import dravilio.baselib.widget.CircleImageView;

public class GrowUpItemTpl extends BaseTpl<NetResult> implements View.OnClickListener {

    CircleImageView head;
    NinePicListView pics;
    TextView time;
    TextView name;
    TextView count;//点赞数
    TextView content;
    TextView state;
    TextView item_grow_title_tv;
    View like;

    /**
     * Full URL of the bound record's audio, set only when the file has an audio name; playVoice
     * does nothing while it is empty.
     */
    String voiceUrl;
    AudioView mAudioView;
    public GrowUpItemTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GrowUpItemTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        pics = (NinePicListView) findView(R.id.pics);
        time = (TextView) findView(R.id.time);
        name = (TextView) findView(R.id.name);
        count = (TextView) findView(R.id.count);
        content = (TextView) findView(R.id.content);
        state = (TextView) findView(R.id.state);
        like = findView(R.id.like);
        head = (CircleImageView) findView(R.id.head);
        item_grow_title_tv = (TextView) findView(R.id.item_grow_title_tv);
        mAudioView = (AudioView) findView(R.id.audio_view);

        // Three click targets share this listener: the audio view, the like area like_ll, and the
        // row itself, which falls to onClick's default branch.
        mAudioView.setOnClickListener(this);
        findViewById(R.id.like_ll).setOnClickListener(this);
        setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_grow_up;
    }

    /**
     * Stays null until a GrowRecordBean.Content is bound; a bean of any other type leaves item and
     * the views as they were.
     */
    GrowRecordBean.Content item;
    int position;
    @Override
    public void setBean(NetResult bean, int position) {
        this.position = position;
        if (bean instanceof GrowRecordBean.Content) {
            item = (GrowRecordBean.Content) bean;
            time.setText(DateUtil.timeLogic(item.getTime()));
            name.setText(item.getNickname());
            count.setText(item.getLike_count());
            content.setText(item.getContent());
            // The reading-state label is put directly in front of the book name, e.g. state "2"
            // with book X gives 正在读X.
            item_grow_title_tv.setText(getReadState(item.getRead_status()) + item.getBook_name());
            state.setVisibility(View.GONE);
            // The like icon is selected only when is_like is exactly "1"; opLike later reads this
            // selection to choose its request code.
            like.setSelected("1".equals(item.getIs_like()));
            if (TextUtils.isEmpty(item.getHead_pic_name())) {
                ac.setImage(head, R.drawable.new_manage);
            } else {
                ac.setImage(head, item.getHead_pic_name());
            }
            FileItem file = item.getFile();
            List<NinePicListView.Item> list = new ArrayList<>();
            String video_file_path = "";
            String video_file_pic = "";
            if (file != null) {
                if (TextUtils.isEmpty(file.getAudio_name())) {
                    mAudioView.setVisibility(View.GONE);
                } else {
                    // getFileUrl turns the stored audio name into the URL that playVoice hands to
                    // the audio player.
                    voiceUrl = ac.getFileUrl(file.getAudio_name());
                    mAudioView.setVisibility(View.VISIBLE);
                    mAudioView.setCount(file.getAudio_length());
                }

                video_file_pic = file.getVideo_pic_thumb_name();
                video_file_path = file.getVideo_name();

                // Each picture becomes a grid item with its thumbnail name, full-size name and a
                // false video flag; the video is passed separately to initPicAndVideo.
                for (FileItem.Pic pic : file.getPics()) {
                    list.add(new NinePicListView.Item(pic.getPic_thumb_name(), pic.getPic_name(), false));
                }
            } else {
                mAudioView.setVisibility(View.GONE);
            }

            // The playing or stopped look is recomputed on every bind from the shared tag, not
            // kept in the view. A missing tag counts as -1, which matches no position.
            int playIndex = -1;
            Object obj = adapter.getTag("index_voice_playing");
            if (obj != null) {
                playIndex = (int) obj;
            }
            if (playIndex == position) {
                //播放中的效果
                mAudioView.playing();
            } else {
                //停止状态的语音效果
                mAudioView.stop();
            }
            // When the record has no file the grid gets an empty list and empty video strings. The
            // click listener is set again on each bind, so it works on the current grid contents.
            pics.initPicAndVideo(list, video_file_pic, video_file_path);
            pics.setNinePicListViewListener(new NinePicListView.NinePicListViewListener() {
                @Override
                public void OnCLickItem(NinePicListView.Item item) {
                    if (item.isVideo) {
                        // Video items open the player with the item's file path and url; pictures
                        // open a pager over all grid pictures, starting at the tapped picture's
                        // index.
                        VideoPlayActivity.gotoActivity(_activity, item.file_path, item.url);
                    } else {
                        PhotoPagerActivity.gotoActivity(_activity, pics.getPics(), pics.getPosition(item.url));
                    }
                }
            });
        }
    }

    /**
     * 播放/停止语音
     */
    public void playVoice() {
        if (!TextUtils.isEmpty(voiceUrl)) {
            int playIndex = -1;
            Object obj = adapter.getTag("index_voice_playing");
            if (obj != null) {
                playIndex = (int) obj;
            }
            // Tapping the row that is already playing stops it and clears the tag. Tapping any
            // other row starts this one, and because the tag holds a single position, the earlier
            // row shows as stopped after the refresh.
            if (playIndex == position) {
                AudioPlayUtil.getInstance().stop();
                adapter.putTag("index_voice_playing", -1);
                adapter.notifyDataSetChanged();

            } else {
                System.out.println("音频路径=" + voiceUrl);
                // The row position, as a string, is passed as the play tag. Both the end and the
                // exception callbacks reset the shared tag to -1 and refresh, so no row stays
                // marked as playing.
                AudioPlayUtil.getInstance().start(voiceUrl, String.valueOf(position), this, new OnAudioPlayListener() {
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
                // The tag is set right after start is requested, and the refresh redraws every
                // visible row against the new value.
                adapter.putTag("index_voice_playing", position);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Stops playback and clears the shared tag without refreshing the adapter; a caller that needs
     * the rows redrawn must notify the adapter itself.
     */
    public void stop() {
        AudioPlayUtil.getInstance().stop();
        adapter.putTag("index_voice_playing", -1);
    }

    /**
     * Maps the reading-state code to its label: "1" gives 想要读, "2" gives 正在读, and any other value,
     * including null, gives 已读完.
     */
    private String getReadState(String state) {
        String s = "已读完";
        if ("1".equals(state)) {
            s = "想要读";
        } else if ("2".equals(state)) {
            s = "正在读";
        }
        return s;
    }


    private void opLike(){
        if(item != null){
            // The request code follows the current selection: a selected icon sends "2" and an
            // unselected one sends "1", so each tap requests the opposite state.
            AppUtil.getYueyaApiClient(ac).opGrowRecordLike(item.getGrow_record_id(), like.isSelected() ? "2" : "1", new ApiCallback() {
                @Override
                public void onApiStart(String tag) {

                }

                @Override
                public void onApiLoading(long count, long current, String tag) {

                }

                @Override
                public void onApiSuccess(NetResult res, String tag) {
                    if (res.isOK()) {
                        // LikeUtil updates the icon and count views first. The bound record's
                        // is_like and like_count are then copied back from those views, so its
                        // fields match what is on screen.
                        LikeUtil.dealLikeView(_activity,like,count);
                        item.setIs_like(like.isSelected() ? "1":"2");
                        item.setLike_count(count.getText().toString());
                    } else {
                        ac.handleErrorCode(_activity, res.error_code);
                    }
                }

                @Override
                public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {

                }

                @Override
                public void onParseError(String tag) {
                    ((BaseActivity) _activity).hideLoadingDlg();
                }
            });
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.like_ll:
                // Liking runs only when isRequireLogin returns true.
                if (ac.isRequireLogin(_activity)) {
                    opLike();
                }
                break;
            case R.id.audio_view:
                playVoice();
                break;
            default:
                Bundle b = new Bundle();
                // The detail screen is opened with the record id under the key grow_record_id.
                b.putString("grow_record_id", item.getGrow_record_id());
                UIHelper.jump(_activity, GrowUpRecordDetailActivity.class, b);
                break;
        }
    }

}
