/*
 * A dialog pinned to the bottom of the screen records a voice clip while the record button is
 * held, then plays it back and hands the file path and length in seconds to a listener. One state
 * field, changed only in updateState, decides which buttons show and what the record button and
 * hint display. A long press starts AudioRecordUtils and lifting the finger stops it. The
 * recorder's start, time, end and cancel callbacks move the state forward, and taps on the record
 * button toggle playback through the shared AudioPlayUtil instance. Cancelling and dismissing both
 * call onDestroy, which stops recording and playback.
 */
package com.dravilio.yueya.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.utils.AudioPlayUtil;
import com.dravilio.yueya.utils.AudioRecordUtils;
import com.dravilio.yueya.utils.OnAudioPlayListener;
import com.dravilio.yueya.utils.OnAudioRecordListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import dravilio.baselib.utils.FileUtils;

/**
 * 录音及播放对话框
 */
public class RecordAudioDialog extends Dialog implements View.OnClickListener,
        OnAudioRecordListener, View.OnTouchListener, OnAudioPlayListener {
    public static final int STATE_READY_RECORD = 1;
    public static final int STATE_RECORDING = 2;
    public static final int STATE_READY_PLAY = 3;
    public static final int STATE_PLAYING = 4;
    private CountDownTimer mCountDownTimer;
    private String path;
    boolean isFinish;
    AudioRecordUtils recordUtil;
    TextView time_tv;
    TextView tip;
    ImageButton record;
    View ok;
    View delete;
    String url;
    private int time;
    private Context context;
    RecordAudioDialogListener mRecordAudioDialogListener;
    /**
     * Starts in record mode; show() then picks record or play mode from whether it is given a
     * path.
     */
    private int state = STATE_READY_RECORD;

    public RecordAudioDialog(Context context) {
        super(context, R.style.bottom_dialog);
        init(context);
    }

    public RecordAudioDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    /**
     * Sets up the window, views and listeners once per instance. The record button gets a click, a
     * touch and a long-click listener, which together make up the hold-to-record and tap-to-play
     * gestures.
     */
    private void init(Context context) {
        this.context = context;
        // 设置底部
        Window w = getWindow(); // get the window
        WindowManager.LayoutParams lp = w.getAttributes(); // get the attributes
        lp.gravity = Gravity.BOTTOM;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // set the dimenssions
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        w.setAttributes(lp);
        // 点击空白处消失
        setCanceledOnTouchOutside(true);
        // 设置布局
        View contentView = View.inflate(context, R.layout.dialog_audio_record, null);
        setContentView(contentView);
        time_tv = (TextView) contentView.findViewById(R.id.time);
        tip = (TextView) contentView.findViewById(R.id.tip);
        record = (ImageButton) findViewById(R.id.record);
        ok = contentView.findViewById(R.id.ok);
        delete = contentView.findViewById(R.id.delete);
        contentView.findViewById(R.id.ok).setOnClickListener(this);
        contentView.findViewById(R.id.record).setOnClickListener(this);
        contentView.findViewById(R.id.delete).setOnClickListener(this);
        record.setOnTouchListener(this);
        // Returning false leaves the long press unconsumed, so the view can still deliver the
        // later release to onClick as a click.
        record.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                longClickControl();
                return false;
            }
        });
        // Cancel and dismiss are both hooked so recording and playback stop however the dialog
        // closes.
        this.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                onDestroy();
            }
        });
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                onDestroy();
            }
        });
    }

    /**
     * Turns a count of seconds given as a string into mm:ss, for example "75" becomes 75000 ms and
     * then "01:15". Text that does not parse is caught and gives "00:00".
     */
    public static String formatDuration(String duration) {
        String d = "00:00";
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        // UTC keeps the local time zone offset from shifting the formatted minutes.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = new Date(Integer.parseInt(duration) * 1000);
            d = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }


    /**
     * Stores the seconds value that later goes to the listener, and shows it formatted.
     */
    private void updateTime(int time) {
        this.time = time;
        time_tv.setText("" + formatDuration("" + time));
    }

    private void updateTimes(final int time) {

        mCountDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                time_tv.setText("" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                time_tv.setText(formatDuration("" + time));
            }
        };
        mCountDownTimer.start();


    }

    /**
     * Creates the recorder on first use and keeps it for later recordings. It only starts a
     * recording from record mode, and the switch to the recording state waits for the recorder's
     * onAudioRecordStart callback.
     */
    public boolean longClickControl() {
        if (state == STATE_READY_RECORD) {
            if (recordUtil == null) {
                recordUtil = new AudioRecordUtils();
                recordUtil.setMaxDuration(60);
                recordUtil.setUpdatePeriod(100);
                recordUtil.setOnSoundRecordListener(this);
            }
            recordUtil.start(getContext());
        }
        return true;
    }

    /**
     * The url is a previously recorded file. A null or empty url opens in record mode, and any
     * other value opens in play mode with the given duration shown.
     */
    public void show(String url, int time) {
        super.show();
        this.time = time;
        path = url;
        updateTime(time);
        if (TextUtils.isEmpty(url))
            updateState(STATE_READY_RECORD);
        else {
            updateState(STATE_READY_PLAY);

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ok reports the current path and seconds, then dismisses, which also stops any playback
        // through onDestroy.
        if (id == R.id.ok) {
            if (mRecordAudioDialogListener != null)
                mRecordAudioDialogListener.finishRecord(path, time);
            dismiss();
        } else if (id == R.id.record) {
            clickControl();
        } else if (id == R.id.delete) {
            // Delete removes the file, and reset then sets path to "" and time to 0. The listener
            // therefore gets ("", 0), which tells it the clip is gone.
            FileUtils.delete(path);
            reset();
            if (mRecordAudioDialogListener != null)
                mRecordAudioDialogListener.finishRecord(path, time);
        }
    }

    public void setRecordAudioDialogListener(
            RecordAudioDialogListener mRecordAudioDialogListener) {
        this.mRecordAudioDialogListener = mRecordAudioDialogListener;
    }

    /**
     * Only acts while recording, where lifting the finger stops the recorder. The recorder's end
     * callback then moves the state to play mode.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (state == STATE_RECORDING) {
            int action = event.getAction();
            // Masking drops the pointer index bits so multi-touch variants of UP also match.
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:

                    break;
                case MotionEvent.ACTION_MOVE:

                    break;

                case MotionEvent.ACTION_UP:
                    System.out.println("ACTION_UP--停止");
                    recordUtil.stop();
                    break;
            }
        }
        // Returning false lets the button's normal click and long-click handling run after this
        // listener.
        return false;
    }

    @Override
    public void onAudioRecordStart() {
        updateState(STATE_RECORDING);
    }

    @Override
    public void onAudioRecordDb(double db) {

    }

    /**
     * Returns the dialog to an empty record mode and stops any recording or playback still
     * running.
     */
    private void reset() {
        path = "";
        updateTime(0);
        updateState(STATE_READY_RECORD);
        if (recordUtil != null && recordUtil.isRecording())
            recordUtil.stop();
        if (AudioPlayUtil.getInstance().isPlaying())
            AudioPlayUtil.getInstance().stop();
    }

    /**
     * Tapping in play mode starts playback, and tapping in playing mode stops it. Taps in the two
     * record states do nothing here.
     */
    public void clickControl() {
        if (state == STATE_READY_PLAY) {
            updateState(STATE_PLAYING);

            System.out.println("点击record::::" + state + "时间=" + formatDuration("0")+"播放中path="+path);
            AudioPlayUtil.getInstance().start(path, path, this);
            // This completion listener puts the button back to play mode when the clip finishes on
            // its own.
            AudioPlayUtil.getInstance().mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    AudioPlayUtil.getInstance().stop();
                    updateState(STATE_READY_PLAY);

                }
            });
        } else if (state == STATE_PLAYING) {
            AudioPlayUtil.getInstance().stop();
            updateState(STATE_READY_PLAY);
        }
    }

    /**
     * Stops the recorder whenever one was created, but stops the player only if it is playing.
     */
    protected void onDestroy() {
        if (recordUtil != null)
            recordUtil.stop();
        if (AudioPlayUtil.getInstance().isPlaying())
            AudioPlayUtil.getInstance().stop();
    }

    private void updateState(int state) {
        this.state = state;
        switch (state) {
            case STATE_READY_RECORD:
                ok.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                record.setImageResource(R.drawable.bg_pulish_audio_record);
                tip.setText("按住即可录音");
                break;
            case STATE_RECORDING:
                ok.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                record.setImageResource(R.drawable.bg_pulish_audio_play);
                tip.setText("松开停止录音");
                break;
            case STATE_READY_PLAY:
                ok.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);
                record.setImageResource(R.drawable.bg_pulish_audio_play);
                tip.setText("点击播放录音");
                break;
            // The playing state leaves ok and delete as play mode set them, which is visible.
            case STATE_PLAYING:
                record.setImageResource(R.drawable.bg_pulish_audio_pause);
                tip.setText("点击停止播放");
                break;
            default:
                break;
        }
    }


    /**
     * Receives the file path and duration in seconds when the user confirms or deletes a clip.
     */
    public interface RecordAudioDialogListener {
        void finishRecord(String path, int time);
    }


    @Override
    public void onAudioRecordEnd(String path, int time) {

        System.out.println("录音结束");

        this.path = path;
        this.time = time;
        updateState(STATE_READY_PLAY);
        updateTime(time);
    }

    @Override
    public void onAudioRecordTime(int time) {

        updateTime(time);
    }

    @Override
    public void onAudioRecordCancel() {
        updateState(STATE_READY_RECORD);
    }


    @Override
    public void onAudioPlayEnd(String tag, String path) {
        System.out.println("播放结束="+path);
        updateState(STATE_READY_PLAY);
    }

    @Override
    public void onAudioException() {
        System.out.println("播放异常结束="+path);

        updateState(STATE_READY_PLAY);
    }
}
