/*
 * Drives one track row of an album playlist and the shared audio playback behind it. setBean binds
 * a track and derives its audio URL. Tapping the icon or title either toggles pause and resume on
 * the current row, or releases the player and posts message 1. Message 1 runs initPlayState, then
 * initAudio, which prepares the static MediaPlayer, then play, which stores the row index in
 * ac.position and refreshes the adapter so every row redraws its icon. Completion moves to the
 * next index in sequential mode or replays the track in single mode.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.AlbumRadiosBean;
import com.dravilio.yueya.ui.radio.AlbumDetailActivity;
import com.dravilio.yueya.utils.AppUtil;

import java.util.ArrayList;

import dravilio.baselib.api.ApiCallback;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;
import dravilio.baselib.widget.CircleImageView;

public class AlbumShowListTpl extends BaseTpl implements View.OnClickListener,
        ApiCallback {

    private CircleImageView play_civ;
    private ImageView play_iv;
    private TextView play_tv;
    private String voiceUrl;
    private String album_id;
    private String radio_id;
    private ImageView music_iv;
    ArrayList<AlbumRadiosBean.Content> datalist;
    /**
     * Static, so every row holds the same player reference; any row may stop, reset or release it,
     * and it stays null from stops() until the next initAudio builds one.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Index of the row this view is bound to, set by setBean and compared against ac.position to
     * decide whether a tap toggles or switches tracks.
     */
    int position;
    public ImageView mode_iv;
    // 1 顺序播放, 2 单曲播放
    public static int playMode = 1;

    public AlbumShowListTpl(Context context) {
        super(context);
    }

    public AlbumShowListTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        play_civ = (CircleImageView) findView(R.id.play_civ);

        play_iv = (ImageView) findView(R.id.play_iv);
        play_tv = (TextView) findView(R.id.play_tv);
        music_iv = (ImageView) findView(R.id.music_iv);

        play_iv.setOnClickListener(this);
        play_tv.setOnClickListener(this);
        // mode_iv belongs to the hosting activity's layout, not to this row, so each row's
        // initView re-registers itself as its listener and the last row to run initView handles
        // mode taps.
        mode_iv = (ImageView) _activity.findViewById(R.id.mode_iv);
        mode_iv.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_album_showlist;
    }

    @Override
    public void setBean(NetResult bean, int position) {
        if (bean instanceof AlbumRadiosBean.Content) {
            AlbumRadiosBean.Content item = (AlbumRadiosBean.Content) bean;

            this.position = position;

            if (TextUtils.isEmpty(item.getPic_name())) {
                ac.setImage(play_civ, R.drawable.icon_default);
            } else {
                ac.setImage(play_civ, item.getPic_name());
            }
            play_tv.setText(item.getName());
            radio_id = item.getId();
            this.album_id = item.getAlbum_id();

            // voiceUrl is rebuilt from the item's audio name on every bind; the handler later
            // requires it to contain a question mark before any playback setup runs.
            voiceUrl = ac.getFileUrl(item.getAudio_name());

            // Only the row whose index matches ac.position shows the pressed icon and the music
            // indicator; this is how the single notifyDataSetChanged in play moves the playing
            // state between rows.
            if (ac.position == position) {
                play_iv.setImageResource(R.drawable.play_icon_p);
                music_iv.setVisibility(View.VISIBLE);
            } else {
                play_iv.setImageResource(R.drawable.play_icon_n);
                music_iv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onApiStart(String tag) {

    }

    @Override
    public void onApiLoading(long count, long current, String tag) {

    }

    @Override
    public void onApiSuccess(NetResult res, String tag) {

    }

    /**
     * Only the failure paths dismiss the loading dialog here; on a normal track switch the
     * prepared listener installed in play dismisses it.
     */
    @Override
    public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
        ((AlbumDetailActivity) _activity).hideLoadingDlg();
    }

    @Override
    public void onParseError(String tag) {
        ((AlbumDetailActivity) _activity).hideLoadingDlg();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mode_iv:
                switchPlayMode();
                break;
            case R.id.play_iv:
            case R.id.play_tv:
                if (TextUtils.isEmpty(voiceUrl) && voiceUrl.equals("")) {
                    UIHelper.t(_activity, "音频不存在，请检查后播放");
                    return;
                }
                System.out.println("点击播放时position=" + position + "ac.position="
                        + ac.position + "数据="
                        + adapter.getData().size());

                // Same row: pause or resume if a player exists, otherwise rebuild it through the
                // handler after stops() released it. Different row: show the loading dialog, stop,
                // reset and release the old player, then rebuild through the handler.
                if (ac.position == position) {
                    if (mediaPlayer != null) {
                        plays(position);
                    } else {
                        mhHandler.sendEmptyMessage(1);
                    }
                } else {
                    ((AlbumDetailActivity) _activity).showLoadingDlg();
                    if (AlbumShowListTpl.mediaPlayer != null) {
                        AlbumShowListTpl.mediaPlayer.stop();
                        AlbumShowListTpl.mediaPlayer.reset();
                        AlbumShowListTpl.mediaPlayer.release();
                        AlbumShowListTpl.mediaPlayer = null;
                        System.out.println("释放资源");
                    }
                    mhHandler.sendEmptyMessage(1);
                }

                break;

            default:
                break;
        }
    }

    boolean isPlay = false;

    /**
     * Message 1 is the only one handled; posting it defers setup to the looper of the thread that
     * created the view, and a voiceUrl without a question mark is only logged, so nothing plays.
     */
    Handler mhHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (voiceUrl.contains("?")) {
                        initPlayState();
                    } else {
                        System.out.println("初始化音频为空");
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 更换播放模式
     */
    private void switchPlayMode() {
        System.out.println("点击前的mode=" + playMode);
        // Toggles between 1 and 2; any other value leaves playMode unchanged but still refreshes
        // the icon level.
        switch (playMode) {
            case 1:
                playMode = 2;
                UIHelper.t(_activity,"单曲播放");
                break;

            case 2:
                playMode = 1;
                UIHelper.t(_activity,"顺序播放");
                break;

            default:
                break;
        }

        initPlayMode();
    }

    /**
     * 初始化播放顺序状态
     *
     */
    private void initPlayMode() {
        System.out.println("初始化播放模式=" + playMode);
        mode_iv.setImageLevel(playMode);
    }

    private void plays(int position) {
        // Requires a non-null player, which onClick checks before calling; pause keeps the player
        // prepared, so the next start resumes from the same point.
        if (mediaPlayer.isPlaying()) {
            System.out.println("暂停播放");
            mediaPlayer.pause();

            play_iv.setImageResource(R.drawable.play_icon_n);
            music_iv.setVisibility(View.GONE);
        } else {
            System.out.println("重新播放" + voiceUrl);
            mediaPlayer.start();
            play_iv.setImageResource(R.drawable.play_icon_p);
            music_iv.setVisibility(View.VISIBLE);

        }
    }

    /**
     * play does not start audio itself: it installs the prepared listener that hides the loading
     * dialog and starts the player, then records mPosition in ac.position and refreshes the
     * adapter so the indicator moves to that row.
     */
    public void play(int mPosition) {

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                ((AlbumDetailActivity) _activity).hideLoadingDlg();
                System.out.println("音频加载完毕-开始播放2" + voiceUrl);
                mediaPlayer.start();
            }
        });
        ac.position = mPosition;
        adapter.notifyDataSetChanged();

    }

    /**
     * 关于播放状态判定处理
     *
     */
    private void initPlayState() {
        if (voiceUrl.contains("?")) {
            initAudio(position);
            // isPlay is per instance and set only once, so playAlbumRadio is requested only on the
            // first setup this row performs, even when it later plays other tracks.
            if (!isPlay) {

                AppUtil.getYueyaApiClient(ac).playAlbumRadio(
                        this, radio_id, album_id);
                isPlay = true;
            }
        }
    }

    /**
     *
     * 音频初始化
     *
     */
    private void initAudio(final int mposition) {
        // The track is read from the adapter's data by index rather than from the bound item,
        // which lets completion move to rows that are not on screen; the cast requires the adapter
        // data to be an ArrayList.
        datalist = (ArrayList<AlbumRadiosBean.Content>) adapter.getData();
        voiceUrl = ac.getFileUrl(datalist.get(mposition).getAudio_name());
        System.out.println("位置=" + mposition + "==音频初始化" + voiceUrl);
        try {
            // A live player is stopped and reset so it returns to the idle state before it gets a
            // new data source; a new one is created only after stops() set the field to null.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            } else {
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
            mediaPlayer.setDataSource(voiceUrl);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Preparation is asynchronous; playback begins in the prepared listener that play
            // installs next.
            mediaPlayer.prepareAsync();

            play(mposition);

            // The listeners capture mposition, so on completion the next index is computed from
            // the track that just ended, not from this view's own position.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {

                    System.out.println("播放结束2");
                    play_iv.setSelected(false);
                    play_iv.setImageResource(R.drawable.play_icon_n);

                    music_iv.setVisibility(View.GONE);
                    // Sequential mode example: with 5 tracks, finishing index 2 calls next(3) and
                    // loads track 3, while finishing index 4 calls next(5), where 5 >= 5 shows the
                    // last-track toast and releases the player.
                    if (playMode == 1) {
                        mediaPlayer.setLooping(false);
                        // 顺序播放
                        if (mposition > adapter.getData().size()) {
                            UIHelper.t(_activity, "已经是最后一首了");
                            play_iv.setImageResource(R.drawable.play_icon_n);
                            music_iv.setVisibility(View.GONE);
                            stops();
                        } else {

                            // 序列号+1
                            next(mposition + 1);

                        }
                    } else {
                        // Single mode replays the same index: looping is switched on, play
                        // re-marks the row, and start plays the already prepared track again from
                        // the beginning.
                        mediaPlayer.setLooping(true);
                        System.out.println("单曲开始");

                        play(mposition);
                        mediaPlayer.start();
                    }

                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    System.out.println("播放错误2");
                    play_iv.setSelected(false);
                    play_iv.setImageResource(R.drawable.play_icon_n);
                    music_iv.setVisibility(View.GONE);
                    // Returning false makes MediaPlayer also call the completion listener, so an
                    // error runs into the same next-track or replay logic.
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            UIHelper.t(_activity, "播放失败");
        }

    }

    /**
     *
     * 循环播放
     *
     */
    private void next(int mPosition) {
        System.out.println("循环开始mPosition=" + mPosition);
        // At or past the end of the list, playback is stopped and the player released instead of
        // wrapping to the first track.
        if (mPosition >= adapter.getData().size()) {
            UIHelper.t(_activity, "已经是最后一首了");
            play_iv.setImageResource(R.drawable.play_icon_n);
            music_iv.setVisibility(View.GONE);
            stops();
        } else {
            initAudio(mPosition);
        }

    }

    /**
     * 播放停止
     *
     */
    public static void stops() {
        // Static, so any screen can end playback. Stop, reset and release run in that order and
        // the field is then set to null, so onClick's null check sends the next tap through the
        // handler to build a fresh player.
        if (AlbumShowListTpl.mediaPlayer != null) {
            AlbumShowListTpl.mediaPlayer.stop();
            AlbumShowListTpl.mediaPlayer.reset();
            AlbumShowListTpl.mediaPlayer.release();
            AlbumShowListTpl.mediaPlayer = null;
        }

    }


}
