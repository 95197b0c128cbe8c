/*
 * Binds one post (a PasteDetailBean.Content) into a detail row: author, title, text, time, follow
 * button, attached audio, pictures or video, and a share link. Each bind rewires the activity's
 * right_ib and right_tv buttons to open a bottom "more" dialog (collect, share, delete or report)
 * or a "manage" dialog (top, good, delete). Dialog clicks send API requests with this object as
 * the callback, and onApiSuccess tells them apart by tag and, for opPost, by the state field set
 * just before the request. Which row's voice is playing is shared across rows through the adapter
 * tag "index_voice_playing", and setBean reads it to draw the audio view as playing or stopped.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.FileItem;
import com.dravilio.yueya.bean.PasteDetailBean;
import com.dravilio.yueya.ui.communication_circle.ThemePasteActivity;
import com.dravilio.yueya.ui.qupai.VideoPlayActivity;
import com.dravilio.yueya.utils.AppUtil;
import com.dravilio.yueya.utils.AudioPlayUtil;
import com.dravilio.yueya.utils.OnAudioPlayListener;
import com.dravilio.yueya.widget.AudioView;
import com.dravilio.yueya.widget.PicListView;
import com.dravilio.yueya.widget.UmShareDialog;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPagerActivity;

import dravilio.baselib.api.ApiCallback;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.DateUtil;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;
import dravilio.baselib.widget.CircleImageView;
import dravilio.baselib.widget.dialog.CommonDialog;

public class ThemePasteDetailTpl extends BaseTpl<NetResult> implements View.OnClickListener , ApiCallback {

    private CircleImageView head;
    private TextView name ;
    private TextView time ;
    private TextView title;
    private TextView content;
    private TextView topic_title;
    private TextView attention_tv;
    private PasteDetailBean.Content item;
    private PicListView pics;
    private UMWeb umWeb;

    /**
     * True when the logged-in user wrote the post; set in setBean and read by initAddDialog and
     * onClick to choose delete over report.
     */
    boolean isMe;

    CommonDialog mCommonDialog;

    /**
     * Reassigned each time a dialog is built, so they point at the most recent dialog; onClick
     * reads the text of top and good to decide which opPost value to send.
     */
    TextView collect_tv, delete_or_inform , top , good;
    /**
     * "1" means collected; it is set from the bean on bind and updated on collect or cancelCollect
     * success, so the next "more" dialog shows the current label.
     */
    private String is_collect;
    private AudioView mAudioView;

    public ThemePasteDetailTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemePasteDetailTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        head = (CircleImageView) this.findView(R.id.head);
        name = (TextView)this.findView(R.id.name);
        time = (TextView)this.findView(R.id.time);
        title = (TextView) this.findView(R.id.title);
        content = (TextView) this.findView(R.id.content);
        topic_title =(TextView) this.findView(R.id.topic_title) ;
        mAudioView = (AudioView) this.findView(R.id.audio_view_circle);
        mAudioView.setOnClickListener(this);
        attention_tv = (TextView) this.findView(R.id.attention_tv);
        pics = (PicListView)this.findView(R.id.pics);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_theme_paste_detail;
    }

    @Override
    public void setBean(NetResult bean, int position) {
        this.position = position;
        // Beans of any other type are ignored and the views keep what they showed before.
        if (bean instanceof PasteDetailBean.Content) {
            item = (PasteDetailBean.Content) bean;
            if (TextUtils.isEmpty(item.getHead_pic_name())) {
                ac.setImage(head, R.drawable.new_manage);
            } else {
                ac.setImage(head, item.getHead_pic_name());
            }
            name.setText(item.getNickname());
            title.setText(item.getPost_title());
            this.content.setText(item.getContent());
            time.setText(DateUtil.timeLogic(item.getTime()));
            // Compared as strings, so the author and current user ids must match exactly for the
            // delete option to appear.
            isMe = ac.user_id.equals(item.getPost_user_id());
            is_collect = item.getIs_collect();
            // Only "1" counts as followed; any other value, including null, shows the unfollowed
            // label.
            if ("1".equals(item.getIs_subscribe())) {
                attention_tv.setSelected(true);
                attention_tv.setText("已关注");
            } else {
                attention_tv.setSelected(false);
                attention_tv.setText("关注");
            }
            attention_tv.setOnClickListener(this);
            topic_title.setText(item.getTopic_title());
            // The share link, title and description are rebuilt on each bind and used later by the
            // share item in the "more" dialog.
            umWeb = new UMWeb(ac.getUrl(item.getShare_url()));
            umWeb.setTitle(item.getPost_title());
            umWeb.setDescription(item.getContent());
            umWeb.setThumb(new UMImage(_activity, R.drawable.ic_share));
            List<String> list = new ArrayList<String>();
            String video_file_pic = "";
            String video_file_path = "";
            // With no file the audio view is hidden and PicListView gets an empty list and empty
            // video strings.
            FileItem file = item.getFile();
            if (file != null){
                if (TextUtils.isEmpty(file.getAudio_name())){
                    mAudioView.setVisibility(View.GONE);
                }else {
                    voiceUrl = ac.getFileUrl(file.getAudio_name());
                    mAudioView.setVisibility(View.VISIBLE);
                    // The audio length is passed to the view as its displayed count.
                    mAudioView.setCount(file.getAudio_length());
                }
                video_file_pic = file.getVideo_pic_name();
                video_file_path = file.getVideo_name();
                for (FileItem.Pic pic:file.getPics()){
                    list.add(pic.getPic_name());

                }
            }else {
                mAudioView.setVisibility(View.GONE);
            }
            // The playing row's position, or -1 when the adapter tag is absent.
            int playIndex = -1;
            Object obj = adapter.getTag("index_voice_playing");
            if (obj != null)
                playIndex = (int) obj;
            // The whole list is redrawn whenever playback changes, so this check is what makes
            // only the matching row show as playing.
            if (playIndex ==  position){
                mAudioView.playing();
            }else {
                mAudioView.stop();
            }
            pics.initPicAndVideo(list, video_file_pic, video_file_path);
            pics.setmPicListViewListener(new PicListView.PicListViewListener() {
                @Override
                public void OnCLickPic(String url) {

                }

                @Override
                public void OnCLickItem(PicListView.Item item) {
                    if (item.isVideo) {
                        VideoPlayActivity.gotoActivity(_activity, item.file_path, item.url);
                    } else {
                        // Opens the pager at the index of the clicked picture's url within the
                        // full picture list.
                        PhotoPagerActivity.gotoActivity(_activity, pics.getPics(), pics.getPosition(item.url));
                    }
                }
            });

            // These buttons live in the activity layout, not in this row, so each bind replaces
            // their listeners with ones bound to this post.
            _activity.findViewById(R.id.right_ib).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initAddDialog();
                }
            });
            _activity.findViewById(R.id.right_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initManageDialog();
                }
            });
        }
    }
    /**
     * Builds a fresh dialog each time and overwrites mCommonDialog, so dismiss calls in onClick
     * always act on the one most recently shown.
     */
    private void initAddDialog() {
        mCommonDialog = new CommonDialog(_activity , R.style.bottom_dialog);
        mCommonDialog.setContentID(R.layout.dialog_more);
        mCommonDialog.setCanceledOnTouchOutside(true);
        mCommonDialog.findViewById(R.id.collect_tv).setOnClickListener(this);
        mCommonDialog.findViewById(R.id.share).setOnClickListener(this);
        mCommonDialog.findViewById(R.id.delete_or_inform).setOnClickListener(this);
        delete_or_inform = (TextView) mCommonDialog.findViewById(R.id.delete_or_inform);
        collect_tv = (TextView) mCommonDialog.findViewById(R.id.collect_tv);
        if (isMe) {
            delete_or_inform.setText("删除");
        } else {
            delete_or_inform.setText("举报");
        }
        if ("1".equals(is_collect)) {
            collect_tv.setText("已收藏");
        } else {
            collect_tv.setText("收藏");
        }
        mCommonDialog.findViewById(R.id.cancel).setOnClickListener(this);
        mCommonDialog.show();
    }
    /**
     * Shows top and good actions by the post's flags: a topped post shows only "cancel top",
     * otherwise a good post shows only "cancel good", otherwise both "set" actions. When both
     * flags are "1", the top case wins and the good action is hidden.
     */
    private void initManageDialog() {
        mCommonDialog = new CommonDialog(_activity , R.style.bottom_dialog);
        mCommonDialog.setContentID(R.layout.dialog_manage);
        mCommonDialog.setCanceledOnTouchOutside(true);
        mCommonDialog.findViewById(R.id.top).setOnClickListener(this);
        mCommonDialog.findViewById(R.id.good).setOnClickListener(this);
        mCommonDialog.findViewById(R.id.delete).setOnClickListener(this);
        top = (TextView) mCommonDialog.findViewById(R.id.top);
        good = (TextView) mCommonDialog.findViewById(R.id.good);
        View line = mCommonDialog.findViewById(R.id.line);
        if ("1".equals(item.getIs_top())){
            //置顶
            line.setVisibility(View.GONE);
            top.setVisibility(View.VISIBLE);
            good.setVisibility(View.GONE);
            top.setText("取消置顶贴");
            top.setTextColor(Color.parseColor("#f9797c"));
        }else if ("1".equals(item.getIs_good())){
            //精华
            line.setVisibility(View.GONE);
            top.setVisibility(View.GONE);
            good.setVisibility(View.VISIBLE);
            good.setText("取消精华贴");
            good.setTextColor(Color.parseColor("#f9797c"));
        }else {
            line.setVisibility(View.VISIBLE);
            top.setVisibility(View.VISIBLE);
            good.setVisibility(View.VISIBLE);
            top.setText("设置为置顶贴");
            good.setText("设置为精华贴");
            top.setTextColor(Color.parseColor("#FF037AFF"));
            good.setTextColor(Color.parseColor("#FF037AFF"));

        }
        mCommonDialog.findViewById(R.id.cancel).setOnClickListener(this);
        mCommonDialog.show();
    }

    /**
     * Does nothing on the user's own post. Otherwise it sends "2" when the button is selected
     * (followed) and "1" when not, and on an OK reply updates the bean and the button; failures
     * leave the button unchanged.
     */
    private void attention(){
        if (!ac.user_id.equals(item.getPost_user_id())) {
            final String op_type = attention_tv.isSelected() ? "2" : "1";
            AppUtil.getYueyaApiClient(ac).opSubscribePoster(item.getPost_user_id(), op_type, new ApiCallback() {
                @Override
                public void onApiStart(String tag) {

                }

                @Override
                public void onApiLoading(long total, long current, String tag) {

                }

                @Override
                public void onApiSuccess(NetResult res, String tag) {
                    if (res.isOK()) {
                        // The state sent is kept, so a repeated reply leaves the button the same.
                        item.setIs_subscribe(op_type);
                        if ("1".equals(item.getIs_subscribe())) {
                            attention_tv.setSelected(true);
                            attention_tv.setText("已关注");
                            UIHelper.t(_activity, "关注成功");
                        } else{
                            UIHelper.t(_activity, "取消关注");
                            attention_tv.setSelected(false);
                            attention_tv.setText("关注");

                        }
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
    }

    String voiceUrl;
    /**
     * Set from setBean and compared with the adapter's playing index; it is also the tag passed to
     * the audio player.
     */
    int position;
    /**
     * Toggles playback for this row. Tapping the playing row stops it and stores -1; any other row
     * starts its own voice and stores its position. Each change calls notifyDataSetChanged so
     * every visible row redraws its audio state. Nothing happens when this post has no voice url.
     */
    public void playVoice(){
        if (!TextUtils.isEmpty(voiceUrl)){
            int playIndex = -1;
            Object obj = adapter.getTag("index_voice_playing");
            if (obj != null)
                playIndex = (int)obj;
            if (playIndex == position){
                AudioPlayUtil.getInstance().stop();
                adapter.putTag("index_voice_playing", -1);
                adapter.notifyDataSetChanged();
            }else {
                // The listener resets the shared index to -1 when playback ends or fails, so no
                // row stays drawn as playing.
                AudioPlayUtil.getInstance().start(voiceUrl,String.valueOf(position) , ThemePasteDetailTpl.this, new OnAudioPlayListener() {
                    @Override
                    public void onAudioPlayEnd(String tag ,String path) {
                        adapter.putTag("index_voice_playing", -1);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onAudioException() {
                        adapter.putTag("index_voice_playing", -1);
                        adapter.notifyDataSetChanged();
                    }
                });
                // The index is stored after start is called, so the redraw that follows marks this
                // row as playing.
                adapter.putTag("index_voice_playing",position);
                adapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top:
                mCommonDialog.dismiss();
                if (item != null){
                    // Records which opPost action is in flight, since all three share the tag
                    // "opPost": 1 is top, 2 is good, 3 is delete.
                    state = 1;
                    // Sends "2" when the label offers to set the top post and "1" when it offers
                    // to cancel it; the third argument "1" selects the top action.
                    AppUtil.getYueyaApiClient(ac).opPost(item.getPost_id() , "设置为置顶贴".equals(top.getText()) ? "2" : "1" , "1" , this);
                }
                break;
            case R.id.collect_tv:
                // The "more" dialog is not dismissed here, so a successful reply can update
                // collect_tv in place.
                if (ac.isRequireLogin(_activity)) {
                    if ("1".equals(is_collect)) {
                        AppUtil.getYueyaApiClient(ac).cancelCollect(item.getPost_id(), "6", "", this);
                    } else {
                        AppUtil.getYueyaApiClient(ac).collect(item.getPost_id(), "6", "", this);
                    }
                }
                break;
            case R.id.delete:
                mCommonDialog.dismiss();
                if (item != null){
                    //删除
                    state = 3;
                    // Delete from the manage dialog goes through opPost with type "3"; the "more"
                    // dialog's delete uses deletePaste instead.
                    AppUtil.getYueyaApiClient(ac).opPost(item.getPost_id() , "1" , "3" , this);

                }
                break;
            case R.id.good:
                mCommonDialog.dismiss();
                if (item != null){
                    state = 2;
                    AppUtil.getYueyaApiClient(ac).opPost(item.getPost_id() , "设置为精华贴".equals(good.getText()) ? "2" : "1" , "2" , this);
                }
                break;
            case R.id.share:
                mCommonDialog.dismiss();
                if (item !=null){
                    new UmShareDialog(_activity).show(_activity,umWeb);

                }
                break;
            case R.id.delete_or_inform:
                mCommonDialog.dismiss();
                // Deletes when the user wrote the post and reports it otherwise, in both cases
                // only after the login check passes.
                if (item != null && ac.isRequireLogin(_activity)) {
                    if (isMe) {
                        AppUtil.getYueyaApiClient(ac).deletePaste(item.getPost_id(), this);
                    } else {
                        AppUtil.getYueyaApiClient(ac).inform(item.getPost_id(), "2", "", this);
                    }
                }
                break;
            case R.id.audio_view_circle:
                playVoice();
                break;
            case R.id.attention_tv:
                if (ac.isRequireLogin(_activity))
                attention();
                break;
            case R.id.cancel:
                mCommonDialog.dismiss();
                break;
        }
    }

    @Override
    public void onApiStart(String tag) {

    }

    @Override
    public void onApiLoading(long total, long current, String tag) {

    }
    /**
     * 0 until a manage action is chosen; read only when the reply tag is "opPost".
     */
    int state = 0;
    @Override
    public void onApiSuccess(NetResult res, String tag) {
        if (res.isOK()) {
            // The deletePaste and inform checks form a separate chain from the opPost and collect
            // checks below, and each tag matches at most one branch.
            if ("deletePaste".equals(tag)) {
                ac.ischange = true;
                UIHelper.t(_activity, "删除成功");
                // A successful deletePaste sets the shared change flag, then finishes the last
                // board opened (there is none when no board was opened yet) and this activity.
                if (ThemePasteActivity.instans != null) ThemePasteActivity.instans.finish();
                _activity.finish();
            }else if ("inform".equals(tag)) {
                UIHelper.t(_activity, "举报成功");
            }
            if ("opPost".equals(tag)){
                switch (state){
                    case 1:
                        // The toast is chosen from the value before the change, then the flag
                        // flips. For example, is_top "1" shows the cancel toast and becomes "2",
                        // and is_top "2" shows the set toast and becomes "1".
                        if ("1".equals(item.getIs_top())){
                            UIHelper.t(_activity , "取消成功");
                        }else {
                            UIHelper.t(_activity , "设置为置顶贴");
                        }
                        item.setIs_top("1".equals(item.getIs_top()) ? "2" : "1");
                        break;
                    case 2:
                        if ("1".equals(item.getIs_good())){
                            UIHelper.t(_activity , "取消成功");
                        }else {
                            UIHelper.t(_activity , "设置为精华贴");
                        }
                        item.setIs_good("1".equals(item.getIs_good()) ? "2" : "1");
                        break;
                    case 3:
                        UIHelper.t(_activity , "删除成功");
                        // Unlike deletePaste, this path finishes only the current activity and
                        // does not set the change flag.
                        _activity.finish();
                        break;
                }

            }else if ("cancelCollect".equals(tag))
            {
                // Updates the label in the "more" dialog that is still open, and is_collect so a
                // new dialog matches.
                collect_tv.setText("收藏");
                is_collect = "2";
                UIHelper.t(_activity, "取消收藏");
            } else if ("collect".equals(tag))
            {
                collect_tv.setText("已收藏");
                is_collect = "1";
                UIHelper.t(_activity, "收藏成功");
            }
        } else {
            if("deletePaste".equals(tag))
            {
                UIHelper.t(_activity ,"删除失败");
            }
            // Any non-OK reply, whatever its tag, is passed on with its error code after the
            // delete-specific toast.
            ac.handleErrorCode(_activity, res.error_code);
        }


    }

    /**
     * Transport failures and parse errors show nothing, and the row keeps its current state.
     */
    @Override
    public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {

    }

    @Override
    public void onParseError(String tag) {

    }
}
