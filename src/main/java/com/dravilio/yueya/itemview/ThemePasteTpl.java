/*
 * Binds one post row of type 2 in a list: avatar, nickname, like and comment counts, title, text,
 * topic title, an audio control and a grid of pictures with an optional video. The list adapter
 * holds the tag "index_voice_playing", which is the position of the row whose audio is playing, or
 * -1 for none. Each bind reads that tag to draw the audio view as playing or stopped, and
 * playVoice writes it. Taps open the poster's page, toggle the like, open a comment dialog, play
 * the audio, or open the post's detail screen. Likes and comments change the bound item's counts
 * only after the server reports success, then refresh the list.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.FileItem;
import com.dravilio.yueya.ui.communication_circle.OtherThemePasteActivity;
import com.dravilio.yueya.ui.communication_circle.ThemePasteDetailActivity;
import com.dravilio.yueya.ui.person.MyPasteActivity;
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
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.FDDataUtils;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;
import dravilio.baselib.widget.CircleImageView;

public class ThemePasteTpl extends BaseTpl<ThemePasteItem> implements View.OnClickListener {
    CircleImageView pic_paste;
    TextView nickname_paste,like_count_paste,comment_count_paste,time_paste,title_paste,content_paste;
    NinePicListView pics;
    AudioView mAudioView;
    LinearLayout sound_paste_ll;
    TextView topic_title;
    /**
     * Set in setBean from the file's audio name. playVoice does nothing while it is null or empty.
     */
    String voiceUrl;
    /**
     * Row index. It is compared with the adapter's "index_voice_playing" tag and is passed as the
     * play tag to AudioPlayUtil.
     */
    int position;
    /**
     * Last bound item, read by the like, comment and avatar handlers. The avatar handler skips its
     * work while this is still null.
     */
    ThemePasteItem bean;
    /**
     * Post id sent to the detail screen when the row itself is tapped.
     */
    String post_id;
    String audio_name;
    String video_name;
    String video_pic_thumb_name;
    public ThemePasteTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemePasteTpl(Context context) {
        super(context);
    }


    @Override
    protected void initView() {
        pic_paste = (CircleImageView) findViewById(R.id.pic_paste);
        nickname_paste = (TextView) findViewById(R.id.nickname_paste);
        like_count_paste = (TextView) findViewById(R.id.like_count_paste);
        comment_count_paste = (TextView) findViewById(R.id.comment_count_paste);
        time_paste = (TextView) findViewById(R.id.time_paste);
        title_paste = (TextView) findViewById(R.id.title_paste);
        content_paste = (TextView) findViewById(R.id.content_paste);
        topic_title = (TextView) findView(R.id.topic_title);
        pics = (NinePicListView)findViewById(R.id.pics_circle);
        mAudioView = (AudioView) findViewById(R.id.audio_view_circle);
        // A tap on the audio view reaches onClick and goes to playVoice.
        mAudioView.setOnClickListener(this);

        findViewById(R.id.useful).setOnClickListener(this);
        like_count_paste.setOnClickListener(this);
        findViewById(R.id.comment).setOnClickListener(this);
        comment_count_paste.setOnClickListener(this);

        // Taps on the row that no case in onClick matches fall to the default branch, which opens
        // the detail screen.
        setOnClickListener(this);
        pic_paste.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_circle_myattention;
    }

    @Override
    public void setBean(ThemePasteItem bean, int position) {
        // Items of any other view type leave the view as it was.
        if(bean.getItemViewType()==2){
            this.position=position;
            this.bean=bean;
            // An empty thumbnail name falls back to a local drawable.
            if(TextUtils.isEmpty(bean.postDetail.getHead_pic_thumb_name())){
                ac.setImage(pic_paste,R.drawable.new_manage);
            }else {
                ac.setImage(pic_paste, bean.postDetail.getHead_pic_thumb_name());
            }
            nickname_paste.setText(bean.postDetail.getNickname());
            like_count_paste.setText(bean.postDetail.getLike_count());
            comment_count_paste.setText(bean.postDetail.getComment_count());
            time_paste.setText(bean.postDetail.getTime());
            title_paste.setText(bean.postDetail.getPost_title());
            content_paste.setText(bean.postDetail.getContent());
            post_id=bean.postDetail.getPost_id();
            FileItem postFile=bean.postDetail.getFile();
            // With no file attached, both names become empty strings, so the audio view is hidden.
            audio_name=postFile!=null?postFile.getAudio_name():"";
            video_name=postFile!=null?postFile.getVideo_name():"";
            topic_title.setText(bean.contentTopic.getTitle());


            // The block below sets this visibility again from the same file, so its result is the
            // one that stays.
            if(TextUtils.isEmpty(audio_name)){
                mAudioView.setVisibility(View.GONE);
            }else{
                mAudioView.setVisibility(View.VISIBLE);
            }

            FileItem fileItem=bean.postDetail.getFile();
            List<NinePicListView.Item> picItems = new ArrayList<>();
            String video_file_pic="";
            String video_file_path="";
            if(fileItem != null){
                if(TextUtils.isEmpty(fileItem.getAudio_name())){
                    mAudioView.setVisibility(View.GONE);
                }else{
                    voiceUrl = ac.getFileUrl(fileItem.getAudio_name());
                    mAudioView.setVisibility(View.VISIBLE);
                    mAudioView.setCount(fileItem.getAudio_length());
                }
                video_file_pic=fileItem.getVideo_pic_thumb_name();
                video_file_path=fileItem.getVideo_name();
                for (FileItem.Pic item : fileItem.getPics()){
                    picItems.add(new NinePicListView.Item(item.getPic_thumb_name(), item.getPic_name(), false));
                }
            }else{
                mAudioView.setVisibility(View.GONE);
            }
            // No tag reads as -1, which matches no row, so every audio view draws as stopped. For
            // example, with the tag set to 3, row 3 shows playing and all other rows show stopped.
            // This runs on every bind because a recycled view would otherwise keep the state of
            // its last row.
            int playIndex = -1;
            Object obj = adapter.getTag("index_voice_playing");
            if(obj!=null){
                playIndex = (int)obj;
            }
            if(playIndex==position){
                mAudioView.playing();
            }else{
                mAudioView.stop();
            }
            // When there is no file, the video thumbnail and path stay empty and the picture list
            // is empty.
            pics.initPicAndVideo(picItems,video_file_pic,video_file_path);
            pics.setNinePicListViewListener(new NinePicListView.NinePicListViewListener() {
                @Override
                public void OnCLickItem(NinePicListView.Item item) {
                   // A video item opens the player with its path and url. A picture opens the
                   // pager at that picture's index among the grid's pictures.
                   if(item.isVideo){
                       VideoPlayActivity.gotoActivity(_activity,item.file_path,item.url);
                   }else{
                       PhotoPagerActivity.gotoActivity(_activity,pics.getPics(),pics.getPosition(item.url));
                   }
                }
            });


        }
    }

    /**
     * Toggles playback for this row. If the tag already names this row, the audio stops, the tag
     * goes back to -1 and the list refreshes. Otherwise playback starts, and the listener resets
     * the tag to -1 when the audio ends or fails.
     */
    public void playVoice(){
        if(!TextUtils.isEmpty(voiceUrl)){

            int playIndex = -1;
            Object obj = adapter.getTag("index_voice_playing");
            if(obj!=null){
                playIndex = (int)obj;
            }
            if(playIndex==position){
                AudioPlayUtil.getInstance().stop();
                adapter.putTag("index_voice_playing",-1);
                adapter.notifyDataSetChanged();
                return;
            }


            AudioPlayUtil.getInstance().start(voiceUrl, String.valueOf(position), ThemePasteTpl.this, new OnAudioPlayListener() {
                @Override
                public void onAudioPlayEnd(String tag, String url) {
                    adapter.putTag("index_voice_playing",-1);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onAudioException() {
                    adapter.putTag("index_voice_playing",-1);
                    adapter.notifyDataSetChanged();
                }
            });
            // Marks this row as playing. The refresh rebinds every row, so setBean redraws each
            // audio view from the new tag.
            adapter.putTag("index_voice_playing",position);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stops the player and clears the tag without refreshing the list. The audio views change on
     * their next bind.
     */
    public void stop(){
        AudioPlayUtil.getInstance().stop();
        adapter.putTag("index_voice_playing",-1);

    }



    /**
     * Sends "2" when is_like is "1", and "1" otherwise. On success, the code flips is_like locally
     * and changes the count to match. For example, count "5" with is_like "1" sends "2" and shows
     * 4. Failures and parse errors are ignored.
     */
    private void opLike(){
        AppUtil.getYueyaApiClient(ac).opPostLike(bean.postDetail.getPost_id(), "1".equals(bean.postDetail.getIs_like()) ? "2" : "1",new ApiCallback() {
            @Override
            public void onApiStart(String tag) {

            }

            @Override
            public void onApiLoading(long count, long current, String tag) {

            }

            @Override
            public void onApiSuccess(NetResult res, String tag) {
                if(res.isOK()){
                    boolean isLike = "1".equals(bean.postDetail.getIs_like());
                    bean.postDetail.setIs_like(isLike ? "2" : "1");
                    int i = FDDataUtils.getInteger(bean.postDetail.getLike_count());
                    if(!isLike){
                        i++;
                    }else{
                        i--;
                        // Keeps the count from going below 0 when an unlike meets a count that is
                        // already 0.
                        i = Math.max(0,i);
                    }
                    bean.postDetail.setLike_count(i+"");
                    adapter.notifyDataSetChanged();
                }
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
        switch (view.getId()){
            case R.id.pic_paste:
                if(bean!=null) {
                    // Compares ac.user_id with the poster's id to choose the target screen. The
                    // poster's own avatar opens MyPasteActivity. Anyone else's opens
                    // OtherThemePasteActivity with that user_id.
                    if(ac.user_id.equals(bean.postDetail.getPost_user_id())){
                        UIHelper.jump(_activity, MyPasteActivity.class);
                    }else {
                        Bundle b = new Bundle();
                        b.putString("user_id",bean.postDetail.getPost_user_id());
                        UIHelper.jump(_activity, OtherThemePasteActivity.class,b);
                    }
                }
                break;
            case R.id.useful:
            case R.id.like_count_paste:
                // opLike runs only when ac.isRequireLogin returns true.
                if (ac.isRequireLogin(_activity)) {
                    opLike();

                }
                break;
            case R.id.comment:
            case R.id.comment_count_paste:
                // The login check runs after the user submits text in the dialog, not before the
                // dialog opens.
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
            default:
                Bundle b = new Bundle();
                b.putString("post_id",post_id);
                // "type" is copied from the current activity's intent, so it is null when that
                // intent has no such extra.
                b.putString("type",_activity.getIntent().getStringExtra("type"));
                UIHelper.jump(_activity, ThemePasteDetailActivity.class,b);
                break;

        }
    }

    /**
     * Posts the comment with an empty second argument. On success the comment count goes up by 1
     * and the list refreshes. On failure a toast is shown.
     */
    private void commentApi(String content){
        AppUtil.getYueyaApiClient(ac).addPasteComment(bean.postDetail.getPost_id(),"",content,new ApiCallback() {
            @Override
            public void onApiStart(String tag) {

            }

            @Override
            public void onApiLoading(long count, long current, String tag) {

            }

            @Override
            public void onApiSuccess(NetResult res, String tag) {
                if(res.isOK()){
                    int i = FDDataUtils.getInteger(bean.postDetail.getComment_count());
                    i++;
                    bean.postDetail.setComment_count(i+"");
                    adapter.notifyDataSetChanged();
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



}
