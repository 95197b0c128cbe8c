/*
 * Binds one list row for another user's post: title, author, time, topic, text, comment count, an
 * optional voice clip and a grid of pictures or a video. Taps are routed to commenting, voice
 * playback or the post detail screen. initView must run before setBean, because setBean writes
 * into the views it looks up. Voice state is shared by all rows through the adapter tag
 * "index_voice_playing", which holds the position of the playing row or -1. setBean reads that tag
 * to animate or stop each row's AudioView, and playVoice writes it and calls notifyDataSetChanged
 * so every visible row rebinds.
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
import com.dravilio.yueya.widget.CommentDialog;
import com.dravilio.yueya.widget.NinePicListView;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPagerActivity;

import dravilio.baselib.api.ApiCallback;
import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.DateUtil;
import dravilio.baselib.utils.FDDataUtils;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;
import dravilio.baselib.widget.dialog.ConfirmDialog;

/**其他人的帖子
 *
 */
public class OtherPasteItemTpl extends BaseTpl<NetResult> implements View.OnClickListener {
    TextView item_grow_title_tv;
    TextView title_paste;
    NinePicListView pics_circle;
    TextView time_paste;
    TextView tip;
    TextView content_paste;
    AudioView audio_view_circle;
    TextView name;
    TextView comment_count_paste; //评论数量
    /**
     * Post last bound by setBean; commentApi, delete and the default click branch read its post
     * id, and commentApi updates its comment count in place.
     */
    SomePasteBean.Paste item;
    /**
     * Playable address of this row's voice clip, set only when the bound file has an audio name;
     * playVoice does nothing while it is empty.
     */
    String voiceUrl;
    /**
     * Adapter position of the bound row, compared with the shared playing index to decide whether
     * this row is the one playing.
     */
    int position;

    public OtherPasteItemTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OtherPasteItemTpl(Context context) {
        super(context);
    }

    /**
     * Looks up the child views and registers this object as click handler for the audio view, the
     * comment count, the comment button and the whole row; an exception is printed and swallowed,
     * leaving any fields after the failing lookup unassigned.
     */
    protected void initView() {
        try {
            pics_circle = (NinePicListView) findView(R.id.pics_circle);
            time_paste = (TextView) findView(R.id.time_paste);
            tip = (TextView) findView(R.id.tip);
            title_paste = (TextView) findView(R.id.title_paste);
            content_paste = (TextView) findView(R.id.content_paste);
            name = (TextView) findView(R.id.name);
            comment_count_paste = (TextView) findViewById(R.id.comment_count_paste);
            audio_view_circle = (AudioView) findView(R.id.audio_view_circle);

            audio_view_circle.setOnClickListener(this);
            comment_count_paste.setOnClickListener(this);
            findViewById(R.id.comment).setOnClickListener(this);
            // A tap on the row itself reaches onClick with an id that matches no case, so it falls
            // to the default branch and opens the post detail.
            setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected int getLayoutId() {
        return R.layout.item_other_paste;
    }

    /**
     * Posts a top-level comment on the bound post with an empty parent id and, on success, raises
     * the locally held count instead of reloading the list.
     */
    private void commentApi(String content) {
        AppUtil.getYueyaApiClient(ac).addPasteComment(item.getPost_id(), "", content, new ApiCallback() {
            @Override
            public void onApiStart(String tag) {

            }

            @Override
            public void onApiLoading(long count, long current, String tag) {

            }

            @Override
            public void onApiSuccess(NetResult res, String tag) {
                // The count is kept as a string, so it is parsed, incremented and written back:
                // "12" becomes 13 and is stored as "13"; notifyDataSetChanged then rebinds the
                // rows so the new value shows.
                if (res.isOK()) {
                    int i = FDDataUtils.getInteger(item.getComment_count());
                    i++;
                    item.setComment_count(i + "");
                    adapter.notifyDataSetChanged();
                } else {
                    ac.handleErrorCode(_activity, res.error_code);
                }
            }

            @Override
            public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
                UIHelper.t(_activity, "评论失败");
            }


            @Override
            public void onParseError(String tag) {

            }
        });
    }


    /**
     * Fills the row only when the bean is a SomePasteBean.Paste; any other bean leaves the
     * previous contents in place. The playing animation is chosen after the file fields are
     * applied, and a new picture listener is attached on each bind.
     */
    public void setBean(NetResult bean, int position) {
        try {
            this.position = position;
            if (bean instanceof SomePasteBean.Paste) {
                item = (SomePasteBean.Paste) bean;
                time_paste.setText(DateUtil.timeLogic(item.getTime()));
                title_paste.setText(item.getPost_title());
                name.setText(item.getNickname());
                comment_count_paste.setText(item.getComment_count());
                tip.setText(item.getTopic_title());
                content_paste.setText(item.getContent());

                FileItem file = item.getFile();
                List<NinePicListView.Item> list = new ArrayList<>();
                String video_file_path = "";
                String video_file_pic = "";
                // Without a file, the audio view is hidden and the grid gets an empty list and
                // empty video fields. With a file, the audio view shows only when an audio name is
                // present, using its length as the count.
                if (file != null) {
                    if (TextUtils.isEmpty(file.getAudio_name())) {
                        audio_view_circle.setVisibility(View.GONE);
                    } else {
                        voiceUrl = ac.getFileUrl(file.getAudio_name());
                        audio_view_circle.setVisibility(View.VISIBLE);
                        audio_view_circle.setCount(file.getAudio_length());
                    }
                    video_file_pic = file.getVideo_pic_thumb_name();
                    video_file_path = file.getVideo_name();
                    // Each picture becomes a non-video grid item built from its thumbnail name and
                    // full name.
                    for (FileItem.Pic pic : file.getPics()) {
                        list.add(new NinePicListView.Item(pic.getPic_thumb_name(), pic.getPic_name(), false));
                    }
                } else {
                    audio_view_circle.setVisibility(View.GONE);
                }
                // 动画
                int playIndex = -1;
                // The tag may be absent before any playback, in which case -1 is used. For
                // example, with the tag at 4, only the row bound at position 4 shows the playing
                // animation and all others are stopped.
                Object obj = adapter.getTag("index_voice_playing");
                if (obj != null)
                    playIndex = (int) obj;
                if (playIndex == position) {
                    audio_view_circle.playing();
                } else {
                    audio_view_circle.stop();
                }
                // The grid receives the pictures plus the video thumbnail and path. A tapped video
                // item opens the player with its file path and url; a tapped picture opens the
                // pager at that picture's index among the grid's pictures.
                pics_circle.initPicAndVideo(list, video_file_pic, video_file_path);
                pics_circle.setNinePicListViewListener(new NinePicListView.NinePicListViewListener() {
                    @Override
                    public void OnCLickItem(NinePicListView.Item item) {
                        if (item.isVideo) {
                            VideoPlayActivity.gotoActivity(_activity, item.file_path,item.url);
                        } else {
                            PhotoPagerActivity.gotoActivity(_activity, pics_circle.getPics(), pics_circle.getPosition(item.url));
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放语音
     */
    public void playVoice() {
        // Toggles this row's voice. If the playing index equals this row's position, it stops the
        // player and sets the index to -1; otherwise it starts this clip, tagged with the position
        // as text, and records the position. Either way the list is refreshed so the previously
        // playing row drops its animation. Example: row 2 is playing and row 5 is tapped, so the
        // index becomes 5 and row 2 rebinds through stop().
        if (!TextUtils.isEmpty(voiceUrl)) {
            int playIndex = -1;
            Object obj = adapter.getTag("index_voice_playing");
            if (obj != null)
                playIndex = (int) obj;
            if (playIndex == position) {
                AudioPlayUtil.getInstance().stop();  //停止播放
                adapter.putTag("index_voice_playing", -1);
                adapter.notifyDataSetChanged();
            } else {
                AudioPlayUtil.getInstance().start(voiceUrl, position + "", this, new OnAudioPlayListener() {
                    // When the clip ends or fails, the listener resets the shared index to -1 and
                    // refreshes, so no row keeps animating.
                    @Override
                    public void onAudioPlayEnd(String tag, String path) {
                         //播放完毕后,更改列表,项播放状态
                        adapter.putTag("index_voice_playing", -1);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onAudioException() {
                          //播放停止
                        adapter.putTag("index_voice_playing", -1);
                        adapter.notifyDataSetChanged();
                    }
                });
                //设置播放状态
                adapter.putTag("index_voice_playing", position);
                //更新列表状态
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 语音播放结束
     */
    public void stop() {
        // Stops the shared player and clears the index without refreshing the list, so rows keep
        // their current animation until their next rebind.
        AudioPlayUtil.getInstance().stop();
        adapter.putTag("index_voice_playing", -1);
    }

    /**
     * 删除
     */
    private void delete() {
        // Asks for confirmation, then deletes the post by id once the login check passes. On
        // success the whole list is reloaded through listViewHelper and a toast confirms;
        // otherwise a failure toast is shown and the error code is handed on. The loading dialog
        // is shown when the request starts and is hidden in the success, failure and parse-error
        // callbacks.
        if (item != null) {
            ConfirmDialog.makeText(_activity, "是否要删除？", "删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ac.isRequireLogin(_activity)) {
                        AppUtil.getYueyaApiClient(ac).deletePaste(item.getPost_id(),new ApiCallback(){
                            @Override
                            public void onApiStart(String tag) {
                                ((BaseActivity)_activity).showLoadingDlg();
                            }

                            @Override
                            public void onApiLoading(long count, long current, String tag) {
                                ((BaseActivity)_activity).hideLoadingDlg();
                            }

                            @Override
                            public void onApiSuccess(NetResult res, String tag) {
                                if(res.isOK()){
                                      listViewHelper.refresh();
                                    UIHelper.t(_activity, "删除成功");
                                }else{
                                    UIHelper.t(_activity, "删除失败");
                                    ac.handleErrorCode(_activity,res.error_code);
                                }
                                ((BaseActivity)_activity).hideLoadingDlg();
                            }

                            @Override
                            public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
                                ((BaseActivity)_activity).hideLoadingDlg();
                            }

                            @Override
                            public void onParseError(String tag) {
                                ((BaseActivity)_activity).hideLoadingDlg();
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete:
                delete();
                break;
            case R.id.comment:
            case R.id.comment_count_paste:
                // The comment button and the count both open the same dialog; the login check runs
                // in the dialog's callback, and commentApi is called only when it passes.
                new CommentDialog(_activity).show(new CommentDialog.CommentListener() {
                    @Override
                    public void comment(String comment) {
                        if (ac.isRequireLogin(_activity)) {
                            commentApi(comment);
                        }
                    }
                });
                break;
            case R.id.audio_view_circle:
                playVoice();
                break;
            // Any other id, including a tap on the row itself, opens the detail screen with this
            // post's id under the key "post_id".
            default:
                //进入回帖详情
                Bundle b = new Bundle();
                b.putString("post_id", item.getPost_id());
                UIHelper.jump(_activity, ThemePasteDetailActivity.class, b);
                break;
        }
    }

}
