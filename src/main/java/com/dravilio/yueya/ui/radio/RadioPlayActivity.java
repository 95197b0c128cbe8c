/*
 * Shows one radio item's details in a list header above its comments, plays its audio, and handles
 * collect, like, comment and share taps. onCreate inflates the header, init finds its views, and
 * the detail request is sent; onApiSuccess routes each reply by its tag string. For the detail
 * reply, render fills the header, builds the share link and posts message 1 to mHandler, which
 * runs initPlayState to hand the audio URL to the shared AudioPlayUtil player. Taps on play go
 * through play(), which starts or pauses that player, while updateThread moves the seek bar every
 * 100 ms. onDestroy cancels pending updates and stops playback.
 */
package com.dravilio.yueya.ui.radio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelletro.umeng_sdk.model.Defaultcontent;
import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.RadioDetailBean;
import com.dravilio.yueya.bean.RadioItem;
import com.dravilio.yueya.datasource.RadioPlayDatasource;
import com.dravilio.yueya.itemview.CommentTpL;
import com.dravilio.yueya.utils.AppUtil;
import com.dravilio.yueya.utils.AudioPlayUtil;
import com.dravilio.yueya.utils.OnAudioPlayListener;
import com.dravilio.yueya.utils.StringUtils;
import com.dravilio.yueya.widget.MoreTextView;
import com.dravilio.yueya.widget.PicListView;
import com.dravilio.yueya.widget.UmShareDialog;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import dravilio.baselib.base.BaseListActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.shizhefei.view.listviewhelper.IDataSource;
import dravilio.baselib.utils.FDDataUtils;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.utils.ViewUtil;
import dravilio.baselib.widget.BaseLibTopbarView;
import dravilio.baselib.widget.BaseObserverView;
import dravilio.baselib.widget.HorizontalListView;
import dravilio.baselib.widget.RoundRectImageView;

/**
 * 电台播放
 *
 */
public class RadioPlayActivity extends BaseListActivity {


    String baseinfo_format = "主播：%s \n作者:%s\n  出版社：%s";

    /**
     * Id of the shown radio, read from the "radio_id" intent extra and sent with every request
     * this screen makes for detail, collect, like, comment and play.
     */
    private String radio_id = "";


    private EditText input;


    private ImageView book_pic;    //图书封面
    private ImageView play;  //播放
    private View ll_line;  //进度条布局
    private TextView cur_time;    //当前播放时间
    private TextView all_time;   //总时间
    private SeekBar seekBar;   //播放进度
    private ImageView info_pic;   //播放者头像
    private ImageView like;  //喜欢
    /**
     * Like state asked for by the last tap on the like row; the opRadioLike reply applies it only
     * when the icon still differs, so the count moves once per state change.
     */
    private boolean likeTarget;
    private TextView book_name;   //图书名称
    private TextView count;   //喜爱次数
    private TextView info_1;   //信息1
    private TextView info_2;   //信息2
    private TextView info_3;   //信息3
    private PicListView pics;    //图片列表
    private MoreTextView content;   //内容简介
    private HorizontalListView like_list;   //相关电台
    private RadioAdapter radioAdapter;


    BaseObserverView observerView;
    private BaseLibTopbarView mBaseLibTopbarView;

    /**
     * Share payload built in render from the detail reply and handed to UmShareDialog when the
     * share button is tapped.
     */
    private UMWeb umWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        radio_id = getIntent().getStringExtra("radio_id");

        // The header holds every detail view, so init looks them up in it rather than in the
        // activity layout.
        View head = LayoutInflater.from(_activity).inflate(R.layout.head_radio_play, null);
        input = findView(R.id.input);
        mBaseLibTopbarView = (BaseLibTopbarView) findViewById(R.id.topbar);
        normalTitle();
        listView.addHeaderView(head);
        init(head);
        // The dialog is hidden in onApiSuccess as soon as any reply arrives.
        showLoadingDlg();
        AppUtil.getYueyaApiClient(ac).getRadioDetail(radio_id, this);
    }

    private void init(View head) {
        book_pic = (ImageView) head.findViewById(R.id.book_pic);
        play = (ImageView) head.findViewById(R.id.play);
        ll_line = head.findViewById(R.id.ll_line);
        cur_time = (TextView) head.findViewById(R.id.cur_time);
        all_time = (TextView) head.findViewById(R.id.all_time);
        seekBar = (SeekBar) head.findViewById(R.id.seekBar);
        info_pic = (ImageView) head.findViewById(R.id.info_pic);
        like = (ImageView) head.findViewById(R.id.like);
        head.findViewById(R.id.like_ll).setOnClickListener(this);
        book_name = (TextView) head.findViewById(R.id.book_name);
        count = (TextView) head.findViewById(R.id.count);
        info_1 = (TextView) head.findViewById(R.id.info_1);
        info_2 = (TextView) head.findViewById(R.id.info_2);
        info_3 = (TextView) head.findViewById(R.id.info_3);
        pics = (PicListView) head.findViewById(R.id.pics);
        content = (MoreTextView) head.findViewById(R.id.content);

        play.setOnClickListener(this);

        like_list = (HorizontalListView) head.findViewById(R.id.like_list);
        radioAdapter = new RadioAdapter();
        like_list.setAdapter(radioAdapter);
        // Opening a related radio finishes this screen first, so the new RadioPlayActivity
        // replaces it instead of stacking on top.
        like_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle b = new Bundle();
                b.putString("radio_id", radioItems.get(position).getRadio_id());
                finish();
                UIHelper.jump(_activity, RadioPlayActivity.class, b);
            }
        });

    }

    /**
     * Related radios shown by RadioAdapter; empty until render swaps in the list from the detail
     * reply.
     */
    private List<RadioItem> radioItems = new ArrayList<RadioItem>();

    public void render(RadioDetailBean mRadioDetailBean) {
        // Nothing in the header changes unless both the bean and its content are present.
        if (mRadioDetailBean != null && mRadioDetailBean.getContent() != null) {
            book_name.setText(mRadioDetailBean.getContent().getTitle());
            ac.setImage(info_pic, mRadioDetailBean.getContent().getPlayer_intro_pic_name());
            count.setText(mRadioDetailBean.getContent().getLike_count());
            // Only the value "1" marks the radio as liked; any other value shows it unliked. The
            // collected flag below follows the same rule.
            like.setSelected("1".equals(mRadioDetailBean.getContent().getIs_like()));
            // The collect button gets its listener only here, because normalTitle sets its image
            // without one, so it does nothing until the detail has loaded.
            mBaseLibTopbarView.getRight_ib().setOnClickListener(this);
            mBaseLibTopbarView.getRight2_ib().setOnClickListener(this);
            mBaseLibTopbarView.getRight_ib().setSelected("1".equals(mRadioDetailBean.getContent().getIs_collected()));

            // Each info line is hidden when its field is empty, rather than showing a bare label.
            if (StringUtils.isEmpty(mRadioDetailBean.getContent().getPlayer_name())) {
                info_1.setVisibility(View.GONE);
            } else {
                info_1.setText("主播：" + mRadioDetailBean.getContent().getPlayer_name());
            }
            if (StringUtils.isEmpty(mRadioDetailBean.getContent().getAuthor())) {
                info_2.setVisibility(View.GONE);
            } else {
                info_2.setText("作者：" + mRadioDetailBean.getContent().getAuthor());
            }
            if (StringUtils.isEmpty(mRadioDetailBean.getContent().getPublishing())) {
                info_3.setVisibility(View.GONE);
            } else {
                info_3.setText("出版社：" + mRadioDetailBean.getContent().getPublishing());
            }
            content.setText("内容简介：" + mRadioDetailBean.getContent().getIntro());
            // A URL without "?" is treated as having no audio: play and progress views are hidden,
            // and mHandler will skip initPlayState.
            voiceUrl = ac.getFileUrl(mRadioDetailBean.getContent().getAudio_name());
            if (!voiceUrl.contains("?")) {
                play.setVisibility(View.GONE);
                ll_line.setVisibility(View.GONE);
            }


            List<String> list = new ArrayList<>();
            // Cover pictures are passed to PicListView by file name only.
            for (RadioDetailBean.Content.BookPic pic : mRadioDetailBean.getContent().getBook_pics()) {
                list.add(pic.getPic_name());
            }
            pics.initPic(list);
            radioItems = mRadioDetailBean.getContent().getRadios();
            radioAdapter.notifyDataSetChanged();
            umWeb = new UMWeb(Defaultcontent.url);
            umWeb.setTitle("标题");
            umWeb.setDescription("分享时的内容介绍");
            umWeb.setThumb(new UMImage(this, mRadioDetailBean.getContent().getBook_cover_pic_name()));
            // The share link uses the server's share URL, the radio title and intro, and the cover
            // image as its thumbnail.
            umWeb = new UMWeb(ac.getUrl(mRadioDetailBean.getContent().getShare_url()));
            umWeb.setTitle(mRadioDetailBean.getContent().getTitle());
            umWeb.setDescription(mRadioDetailBean.getContent().getIntro());
            umWeb.setThumb(new UMImage(this, ac.getFileUrl(mRadioDetailBean.getContent().getBook_cover_pic_name())));
            // The thread only posts message 1, so initPlayState runs on the main thread after
            // render has set voiceUrl.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //通知主线程初始化音频
                    mHandler.sendEmptyMessage(1);
                }
            }).start();
        }


    }

    /**
     * Message 1 sets up the player only when voiceUrl holds a "?"; other message codes are
     * ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (voiceUrl.contains("?")) {
                        initPlayState();
                    } else {
                        Log.d("初始化音频", "initPlayState: voiceUrl为空");
                    }
                    break;
            }
        }
    };

    /**
     * Non-OK replies go to ac.handleErrorCode. Any exception in a branch is printed and swallowed,
     * so a malformed reply leaves the screen as it was.
     */
    @Override
    public void onApiSuccess(NetResult res, String tag) {
        super.onApiSuccess(res, tag);
        hideLoadingDlg();
        try {
            if (res.isOK()) {
                if ("getRadioDetail".equals(tag)) {
                    RadioDetailBean mRadioDetailBean = (RadioDetailBean) res;
                    ac.setImage(book_pic, mRadioDetailBean.getContent().getBook_cover_pic_name());

                    render(mRadioDetailBean);   //渲染详情


                } else if ("cancelCollect".equals(tag) || "collect".equals(tag)) {//电台取消收藏或收藏
                    // The collect state is set from the reply's tag, so a repeated reply leaves it
                    // in the same state.
                    findViewById(R.id.right_ib).setSelected("collect".equals(tag));
                    if (findViewById(R.id.right_ib).isSelected()) {
                        UIHelper.t(_activity, "收藏成功");
                    } else {
                        UIHelper.t(_activity, "取消收藏");
                    }


                } else if ("opRadioLike".equals(tag)) {
                    // Example: the count shows "5", the icon is unliked and the tap sets
                    // likeTarget true; the reply selects the icon and the count becomes 6.
                    // Unliking from "0" is clamped to 0.
                    if (like.isSelected() == likeTarget) {
                        return;
                    }
                    like.setSelected(likeTarget);
                    int i = FDDataUtils.getInteger(count.getText().toString());
                    if (like.isSelected()) {
                        i++;
                        UIHelper.t(_activity, "点赞");
                    } else {
                        i--;
                        i = Math.max(0, i);
                        UIHelper.t(_activity, "取消点赞");
                    }
                    count.setText(i + "");
                } else if ("playRadio".equals(tag)) {
                    ac.ischange = true;
                } else { //添加评论
                    input.setText("");
                    UIHelper.t(_activity, "评论成功");
                    listViewHelper.refresh();
                }
            } else {
                ac.handleErrorCode(_activity, res.error_code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);
        switch (arg0.getId()) {
            case R.id.right_ib:
                // Whether to collect or cancel is chosen from the button's current selected state,
                // using content type "2"; the reply's tag then sets the new state.
                if (ac.isRequireLogin(_activity)) { //登录状态 电台取消收藏或收藏
                    if (findViewById(R.id.right_ib).isSelected()) {
                        AppUtil.getYueyaApiClient(ac).cancelCollect(radio_id, "2", "", this);
                    } else {
                        AppUtil.getYueyaApiClient(ac).collect(radio_id, "2", "", this);
                    }
                }
                break;
            case R.id.send: //发送评论
                // This local shadows the content field, the MoreTextView for the intro.
                String content = input.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    UIHelper.t(_activity, "请输入内容再试");
                    return;
                }

                // The text is checked and the keyboard hidden before the login check, so an empty
                // comment is rejected even when logged out.
                ViewUtil.hideInputMethod(input);
                if (ac.isRequireLogin(_activity)) {
                    AppUtil.getYueyaApiClient(ac).addRadioComment(radio_id, content, this);
                }

                break;
            case R.id.like_ll: //点赞或取消点赞
                if (ac.isRequireLogin(_activity)) {
                    // Op "2" is sent when the radio is already liked and "1" when it is not;
                    // likeTarget records the opposite of the current state for the reply to apply.
                    likeTarget = !like.isSelected();
                    if (like.isSelected()) {
                        AppUtil.getYueyaApiClient(ac).opRadioLike(radio_id, "2", this);
                    } else {
                        AppUtil.getYueyaApiClient(ac).opRadioLike(radio_id, "1", this);
                    }
                }
                break;
            case R.id.play: //播放
                // voiceUrl stays null until render runs, so taps before the detail loads only show
                // the toast.
                if (TextUtils.isEmpty(voiceUrl)) {
                    UIHelper.t(_activity, "音频链接为空，请检查后播放");
                    return;
                }
                play();
                break;
            case R.id.right2_ib: //分享
                new UmShareDialog(_activity).show(_activity, umWeb);
                break;
        }
    }

    /**
     * Feeds the horizontal related-radio list from radioItems, reusing row views through
     * ViewHolder tags.
     */
    public class RadioAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return radioItems.size() > 0 ? radioItems.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return getItemId(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(_activity).inflate(R.layout.item_read_books, null);
                holder.round_iv = (RoundRectImageView) convertView.findViewById(R.id.round_iv);
                holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
                holder.item_ll = convertView.findViewById(R.id.item_ll);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (!TextUtils.isEmpty(radioItems.get(position).getPic_thumb_name())) {
                ac.setImage(holder.round_iv, radioItems.get(position).getPic_thumb_name());
            }
            holder.name_tv.setText(radioItems.get(position).getTitle());
            return convertView;
        }

        public class ViewHolder {
            RoundRectImageView round_iv;
            TextView name_tv;
            View item_ll;
        }

    }


    /**
     * voiceUrl is null until render builds it; isPlay records whether the play has already been
     * reported to the server.
     */
    String voiceUrl;
    boolean isPlay = false;

    /**
     * Wires the seek bar to the shared player and registers voiceUrl with callbacks for end of
     * playback and bad source. Player positions are divided by 1000 before formatting the time
     * labels, while the seek bar takes the raw values.
     */
    public void initPlayState() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Both labels read the player directly instead of using progress, so they follow
                // the real position.
                cur_time.setText(AudioPlayUtil.formatDuration(AudioPlayUtil.getInstance().getCurrentPosition() / 1000 + ""));
                all_time.setText(AudioPlayUtil.formatDuration(AudioPlayUtil.getInstance().getDuration() / 1000 + ""));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A drag is applied only while audio is playing; releasing the thumb while paused
                // doesn't move the player.
                if (AudioPlayUtil.getInstance().isPlaying()) {
                    AudioPlayUtil.getInstance().seekTo(seekBar.getProgress());
                }
            }
        });

        if (voiceUrl.contains("?")) {
            AudioPlayUtil.getInstance().setData(voiceUrl, voiceUrl, new OnAudioPlayListener() {
                @Override
                public void onAudioPlayEnd(String tag, String path) {
                    System.out.println("onAudioPlayEnd");
                    // At the end of playback the button returns to its play icon and the progress
                    // loop is cancelled.
                    play.setSelected(false);
                    play.setImageResource(R.drawable.icon_radio_play);
                    handler.removeCallbacks(updateThread);
                }

                @Override
                public void onAudioException() {
                    UIHelper.t(_activity, "错误的音频源文件");
                }
            });

        }else{
            Log.d("线程内初始化音频", "initPlayState: voiceUrl为空");
        }
        seekBar.setMax(AudioPlayUtil.getInstance().getDuration());
        cur_time.setText(AudioPlayUtil.formatDuration(AudioPlayUtil.getInstance().getCurrentPosition() / 1000 + ""));
        all_time.setText(AudioPlayUtil.formatDuration(AudioPlayUtil.getInstance().getDuration() / 1000 + ""));
        seekBar.setProgress(0);
    }


    public void upDataPlayState() {
    }

    Handler handler = new Handler();
    /**
     * Reschedules itself every 100 ms while the player is playing and stops once it is not, so
     * pausing or reaching the end ends the loop.
     */
    Runnable updateThread = new Runnable() {
        @Override
        public void run() {
            if (AudioPlayUtil.getInstance().isPlaying()) {
                seekBar.setProgress(AudioPlayUtil.getInstance().getCurrentPosition());
                handler.postDelayed(updateThread, 100);
            }
        }
    };


    /**
     * Toggles the button's icon and selected state first, then pauses the player if it is playing
     * or starts it otherwise. The first tap also sends playRadio once, guarded by isPlay. After a
     * pause the posted updateThread runs once, finds the player stopped, and does not reschedule.
     */
    public void play() {
        System.out.println("解析完成voiceUrl=" + voiceUrl);
        if (play.isSelected()) {
            play.setImageResource(R.drawable.icon_radio_play);
        } else {
            play.setImageResource(R.drawable.icon_radio_pause);
        }
        play.setSelected(!play.isSelected());

        if (!isPlay) {
            AppUtil.getYueyaApiClient(ac).playRadio(radio_id, this);
            isPlay = true;
        }
        if (AudioPlayUtil.getInstance().isPlaying()) {
            AudioPlayUtil.getInstance().pause();
            handler.postDelayed(updateThread, 100);
        } else {
            if (!TextUtils.isEmpty(voiceUrl)) {
                AudioPlayUtil.getInstance().start();
                handler.postDelayed(updateThread, 100);
            }

        }

    }


    /**
     * Resets the top bar to back, title, collect and share buttons; only share is wired here, and
     * collect is wired in render.
     */
    public void normalTitle() {
        mBaseLibTopbarView
                .recovery()
                .setLeftText("返回", null)
                .setTitle("电台播放")
                .setLeftImageButton(R.drawable.icon_back,
                        UIHelper.finish(_activity))
                .setRightImageButton(
                        R.drawable.bg_collect)
                .setRight2ImageButton(R.drawable.icon_share, this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_with_comment;
    }

    /**
     * Comments are loaded for the radio_id intent extra and each row is drawn with CommentTpL.
     */
    @Override
    protected IDataSource<ArrayList<NetResult>> getDataSource() {
        return new RadioPlayDatasource(_activity, getIntent().getStringExtra("radio_id"));
    }

    @Override
    protected Class getTemplateClass() {
        return CommentTpL.class;
    }


    @Override
    protected void onPause() {
        super.onPause();
        System.out.println("onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling updateThread stops it from touching views after the screen is gone; the
        // shared player is stopped only if it is still playing.
        if (handler != null) {
            handler.removeCallbacks(updateThread);
        }
        mHandler = null;
        if (AudioPlayUtil.getInstance().isPlaying()) {
            AudioPlayUtil.getInstance().stop();
        }
        System.out.println("onDestroy");
    }
}
