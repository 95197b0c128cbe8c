/*
 * Plays the audio episodes of one album and lets the user like, collect and share the current
 * episode. onCreate reads the episode list, start position and ids from the intent, then requests
 * the episode detail. The getAlbumRadioDetail reply in onApiSuccess fills the screen and posts
 * message 1 to mhHandler, which loads the URL into AudioPlayUtil.getInstance() without starting
 * it. Moving to another episode runs playMusic, which stops the player and posts message 2, so
 * initPlayState2 loads the new URL, starts it and redraws. The updateThread runnable moves the
 * seek bar every 100 ms while audio plays; onDestroy cancels it and stops the player.
 */
package com.dravilio.yueya.ui.radio;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.AlbumRadioDetailBean;
import com.dravilio.yueya.bean.AlbumRadiosBean;
import com.dravilio.yueya.utils.AppUtil;
import com.dravilio.yueya.utils.AudioPlayUtil;
import com.dravilio.yueya.utils.OnAudioPlayListener;
import com.dravilio.yueya.widget.UmShareDialog;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;

import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;

public class AlbumShowDetailActivity extends BaseActivity {

	private ImageView show_iv;
	private ImageView connect_iv;
	private ImageView dz_iv;
	/**
	 * Like state requested by the last tap on dz_ll, the opposite of dz_iv's selection at that
	 * moment; the opRadioLike reply applies it.
	 */
	private boolean likeTarget;
	private ImageView mode_iv;
	private ImageView before_iv;
	private ImageView begin_iv;
	private ImageView next_iv;
	private BaseLibTopbarView topbar;
	private View collect_ll;
	private View share_ll;
	private View bf_ll;
	private View ll_line;
	private TextView collect_tv;
	private TextView show_tv;
	private TextView dz_tv;
	private TextView mode_tv;


	private ImageView collect_iv;
	private TextView cur_time;
	private TextView all_time;
	private SeekBar seekBar;
	private String is_collected;
	private UMWeb umWeb;

	/**
	 * Episodes passed in the intent; position indexes it, and playMusic reads id, audio name and
	 * picture from it.
	 */
	ArrayList<AlbumRadiosBean.Content> datalist;

	private static String LOOP = "1";//列表循环
	private static String SINGLE = "2";//单曲循环

	private int playMode = 1;//1：列表循环 2：单曲循环

	private String voiceUrl;
	private String is_like;
	private String radio_id;
	private String album_id;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_show_detail);
		datalist=(ArrayList<AlbumRadiosBean.Content>)getIntent().getSerializableExtra("data");
		// Passing the field itself as the default means a missing extra leaves position at 0, the
		// first episode.
		position = getIntent().getIntExtra("position",position);
		album_id=getIntent().getStringExtra("album_id");
		radio_id=getIntent().getStringExtra("radio_id");
		voiceUrl=getIntent().getStringExtra("voiceUrl");
		initView();
		// Sets the mode icon for the initial list-loop mode before any data arrives.
		initPlayMode();
	}

	private void initView() {
		topbar=findView(R.id.topbar);
		topbar.setTitle("节目名称")
				.setLeftText("返回", null)
				.setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity));
		show_iv=findView(R.id.show_iv);
		connect_iv=findView(R.id.connect_iv);
		dz_iv=findView(R.id.dz_iv);
		mode_iv=findView(R.id.mode_iv);
		before_iv=findView(R.id.before_iv);
		begin_iv=findView(R.id.begin_iv);
		next_iv=findView(R.id.next_iv);
		ll_line=findView(R.id.ll_line);

		show_tv=findView(R.id.show_tv);
		dz_tv=findView(R.id.dz_tv);
		cur_time=findView(R.id.cur_time);
		all_time=findView(R.id.all_time);
		seekBar=findView(R.id.seekBar);
		mode_tv=findView(R.id.mode_tv);

		collect_ll=findView(R.id.collect_ll);
		share_ll=findView(R.id.share_ll);
		collect_iv=findView(R.id.collect_iv);
		collect_tv=findView(R.id.collect_tv);
		dz_ll=findView(R.id.dz_ll);
		bf_ll=findView(R.id.bf_ll);

		begin_iv.setOnClickListener(this);
		before_iv.setOnClickListener(this);;
		next_iv.setOnClickListener(this);;
		collect_ll.setOnClickListener(this);
		share_ll.setOnClickListener(this);
		dz_ll.setOnClickListener(this);
		bf_ll.setOnClickListener(this);

		// The detail request is sent only after every view is bound, because onApiSuccess writes
		// to them.
		loadData();
	}

	private void loadData() {
		AppUtil.getYueyaApiClient(ac).getAlbumRadioDetail(this, radio_id);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.dz_ll:
				if (ac.isRequireLogin(_activity)) {
					// Saved now so the reply can set the state without reading the icon again.
					likeTarget = !dz_iv.isSelected();
					if (dz_iv.isSelected()) {
						// A liked episode sends "2" (cancel) and an unliked one sends "1", the
						// same codes onApiSuccess stores in is_like.
						AppUtil.getYueyaApiClient(ac).opRadioLike(radio_id, "2", this);
					} else {
						AppUtil.getYueyaApiClient(ac).opRadioLike(radio_id, "1", this);
					}
				}
				break;
			case R.id.collect_ll:
				if (ac.isRequireLogin(_activity)) {
					// The selected icon decides the request; onApiSuccess then sets the icon from
					// the reply's tag.
					if (collect_iv.isSelected()) {
						AppUtil.getYueyaApiClient(ac).cancelCollect(radio_id, "2", "", this);
					} else {
						AppUtil.getYueyaApiClient(ac).collect(radio_id, "2", "", this);
					}
				}
				break;
			case R.id.share_ll:
				new UmShareDialog(_activity).show(_activity, umWeb);
				break;
			case R.id.bf_ll:
				switchPlayMode();
				break;
			case R.id.before_iv:
				// Skipping tracks by hand works only in list-loop mode; in single mode the tap
				// just shows a toast.
				if (playMode==1){
					previous();
				}else {
					UIHelper.t(_activity, "单曲模式");
				}
				break;
			case R.id.begin_iv:
				if (TextUtils.isEmpty(voiceUrl)){
					UIHelper.t(_activity,"音频不存在，请检查后播放");
				}else {
					// This icon flip is provisional: play() right after sets the selection and
					// icon again from the player's actual state.
					if (begin_iv.isSelected()) {
						begin_iv.setImageResource(R.drawable.icon_begin_p);
					} else {
						begin_iv.setImageResource(R.drawable.icon_begin);
					}
					begin_iv.setSelected(!begin_iv.isSelected());
					play();
					// Sends the playAlbumRadio report at most once, on the first tap; updateUi
					// also sets isPlay, so after a track change no report follows.
					if (!isPlay) {
						AppUtil.getYueyaApiClient(ac).playAlbumRadio(this, radio_id, album_id);
						isPlay = true;
					}
				}
				break;
			case R.id.next_iv:
				if (playMode == 1) {
					next();
				} else {
					UIHelper.t(_activity, "单曲模式");
				}
				break;
		}
	}

	/**
	 * 切换播放模式：单曲循环，列表循环
	 */
	private void switchPlayMode() {
		System.out.println("点击前的mode="+playMode);
		// Toggles 1 to 2 and 2 to 1; any other value is kept as it is.
		int mode = playMode;
		switch (mode) {
			case 1:
				mode = 2;
				UIHelper.t(_activity, "单曲播放");
				mode_tv.setText("单曲播放");
				break;
			case 2:
				mode = 1;
				UIHelper.t(_activity, "顺序播放");
				mode_tv.setText("顺序播放");
				break;

		}
		playMode = mode;
		System.out.println("点击后的mode="+playMode);
		initPlayMode();
	}

	/**
	 * 初始化播放模式：单曲循环，列表循环
	 */
	private void initPlayMode() {
		System.out.println("初始化播放模式="+playMode);
		// The icon is picked by drawable level, so it expects a drawable with entries for levels 1
		// and 2.
		mode_iv.setImageLevel(playMode);
	}

	/**
	 * 改变播放模式轮询切换上一曲
	 */
	private void previous() {
		showLoadingDlg();
		// Only a URL containing "?" is treated as playable audio; otherwise nothing is loaded.
		if (voiceUrl.contains("?")) {
			switch (playMode) {
				case 1://列表循环
					playMusic(position - 1);
					break;
				case 2://单曲循环
					playMusic(position);
					break;
			}
		}
	}
	/**
	 * 改变播放模式轮询切换下一曲
	 */
	private void next() {
		showLoadingDlg();
		if (voiceUrl.contains("?")) {
			// Reached from the play-end listener as well as from the next button. In single mode
			// it replays the same index, which gives the single-track loop.
			switch (playMode) {
				case 1://列表循环
					playMusic(position + 1);
					break;
				case 2://单曲循环
					playMusic(position);
					break;
			}
		}
	}

	private void playMusic(int mposition) {
		System.out.println("进入position="+position+"mposition="+mposition);
		hideLoadingDlg();
		// Out-of-range indexes leave position and the player alone. With 5 episodes, next at
		// position 4 asks for 5, and 5 >= 5 shows the last-track toast.
		if (mposition< 0) {
			UIHelper.t(_activity, "已经是第一首了");
		} else if (mposition>= datalist.size()) {
			UIHelper.t(_activity, "已经是最后一首了");
		} else {
			position = mposition;
			radio_id = datalist.get(position).getId();
			System.out.println("播放时position="+position+"mposition="+mposition);
			voiceUrl=ac.getFileUrl(datalist.get(position).getAudio_name());
			// The current track is stopped before the new URL is loaded, so the two never play
			// together.
			AudioPlayUtil.getInstance().stop();
			// Message 2 makes mhHandler run initPlayState2, which loads, starts and redraws.
			mhHandler.sendEmptyMessage(2);

		}
	}

	/**
	 * Takes title, picture and URL from the list item, not from a detail request, and marks
	 * playback as already reported.
	 */
	private void updateUi(){
		topbar.setTitle(datalist.get(position).getName());
		if(TextUtils.isEmpty(datalist.get(position).getPic_name())){
			ac.setImage(show_iv, R.drawable.icon_default);
		}else{
			ac.setImage(show_iv, datalist.get(position).getPic_name());
		}
		show_tv.setText(datalist.get(position).getName());
		voiceUrl = ac.getFileUrl(datalist.get(position).getAudio_name());
		begin_iv.setImageResource(R.drawable.icon_begin_p);
		begin_iv.setSelected(true);
		isPlay = true;
	}

	/**
	 * Branches on the player's real state, not on the button, so the icon always ends up matching
	 * the player.
	 */
	public void play() {
		if (AudioPlayUtil.getInstance().isPlaying()) {
			System.out.println("暂停播放.pause()");
			AudioPlayUtil.getInstance().pause();
			// After a pause, the posted run finds nothing playing and does not repost, which ends
			// the progress loop.
			handler.postDelayed(updateThread, 100);
			begin_iv.setSelected(false);
			begin_iv.setImageResource(R.drawable.icon_begin);
		} else {
			AudioPlayUtil.getInstance().start();
			System.out.println("音频加载完毕-开始播放"+voiceUrl);
			handler.postDelayed(updateThread, 100);
			begin_iv.setSelected(true);
			begin_iv.setImageResource(R.drawable.icon_begin_p);
		}
	}
	/**
	 * Starts without checking state; it is called only after fresh data has been loaded.
	 */
	public void playNext() {
		System.out.println("音频加载完毕--开始播放.playNext"+voiceUrl);
		AudioPlayUtil.getInstance().start();
		handler.postDelayed(updateThread, 100);
		begin_iv.setSelected(true);
		begin_iv.setImageResource(R.drawable.icon_begin_p);
	}
	/**
	 * Message 1 loads the first track without starting it; message 2 loads and starts a newly
	 * chosen track.
	 */
	Handler mhHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					if (voiceUrl.contains("?")) {
						initPlayState();
					}else{
						Log.d("初始化音频","voiceUrl==null! ");
					}
					break;
				case 2:
					if (voiceUrl.contains("?")) {
						initPlayState2();
					}else{
						Log.d("初始化音频","voiceUrl==null! ");
					}
					break;
			}
		}
	};

	boolean isPlay=false;
	private void initPlayState() {
		// The bar counts in milliseconds, because setMax uses getDuration.
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (AudioPlayUtil.getInstance().isPlaying()) {
					// A drag while paused moves only the thumb; the player position stays
					// unchanged.
					AudioPlayUtil.getInstance().seekTo(seekBar.getProgress());
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Both labels are read from the player, not from progress, and shown in whole
				// seconds. For example, 125000 ms is passed as "125".
				cur_time.setText(AudioPlayUtil.formatDuration("" + AudioPlayUtil.getInstance().getCurrentPosition() / 1000));
				all_time.setText(AudioPlayUtil.formatDuration("" + AudioPlayUtil.getInstance().getDuration() / 1000));
			}
		});
		if (voiceUrl.contains("?")) {
			System.out.println("音频初始化setData"+voiceUrl);
			AudioPlayUtil.getInstance().setData(voiceUrl, voiceUrl, new OnAudioPlayListener() {
				@Override
				public void onAudioPlayEnd(String tag, String path) {
					System.out.println("播放结束");
					begin_iv.setSelected(false);
					begin_iv.setImageResource(R.drawable.icon_begin);
					handler.removeCallbacks(updateThread);
				}

				@Override
				public void onAudioException() {
				}
			});

			// At the end of a track, next() moves on in list mode or replays in single mode; at
			// the last item it shows a toast and stops.
			AudioPlayUtil.getInstance().mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					System.out.println("播放结束1");
					begin_iv.setSelected(false);
					begin_iv.setImageResource(R.drawable.icon_begin);
					handler.removeCallbacks(updateThread);
					next();
				}
			});

			// Returning false means MediaPlayer treats the error as unhandled and also calls the
			// completion listener, so next() runs after an error.
			AudioPlayUtil.getInstance().mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					AudioPlayUtil.getInstance().stop();
					return false;
				}
			});
		}
		// The reset shows the new track's length with the thumb at the start.
		seekBar.setMax(AudioPlayUtil.getInstance().getDuration());
		cur_time.setText(AudioPlayUtil.formatDuration("" + AudioPlayUtil.getInstance().getCurrentPosition() / 1000));
		all_time.setText(AudioPlayUtil.formatDuration("" + AudioPlayUtil.getInstance().getDuration() / 1000));
		seekBar.setProgress(0);
	}
	/**
	 * Same listeners as initPlayState, but it then closes the loading dialog, starts playback and
	 * refreshes the title, picture and buttons.
	 */
	private void initPlayState2() {
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (AudioPlayUtil.getInstance().isPlaying()) {
					AudioPlayUtil.getInstance().seekTo(seekBar.getProgress());
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				cur_time.setText(AudioPlayUtil.formatDuration("" + AudioPlayUtil.getInstance().getCurrentPosition() / 1000));
				all_time.setText(AudioPlayUtil.formatDuration("" + AudioPlayUtil.getInstance().getDuration() / 1000));
			}
		});
		if (voiceUrl.contains("?")) {
			System.out.println("音频初始化2setData"+voiceUrl);
			AudioPlayUtil.getInstance().setData(voiceUrl, voiceUrl, new OnAudioPlayListener() {
				@Override
				public void onAudioPlayEnd(String tag, String path) {
					System.out.println("播放结束1");
					begin_iv.setSelected(false);
					begin_iv.setImageResource(R.drawable.icon_begin);
					handler.removeCallbacks(updateThread);
				}

				@Override
				public void onAudioException() {
				}
			});

			AudioPlayUtil.getInstance().mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					System.out.println("播放结束2");
					begin_iv.setSelected(false);
					begin_iv.setImageResource(R.drawable.icon_begin);
					handler.removeCallbacks(updateThread);
					next();
				}
			});

			AudioPlayUtil.getInstance().mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					AudioPlayUtil.getInstance().stop();
					return false;
				}
			});
		}
		System.out.println("音频加载完毕2");
		hideLoadingDlg();
		seekBar.setMax(AudioPlayUtil.getInstance().getDuration());
		cur_time.setText(AudioPlayUtil.formatDuration("" + AudioPlayUtil.getInstance().getCurrentPosition() / 1000));
		all_time.setText(AudioPlayUtil.formatDuration("" + AudioPlayUtil.getInstance().getDuration() / 1000));
		seekBar.setProgress(0);
		playNext();
		updateUi();
	}

	private View dz_ll;
	Handler handler = new Handler();
	/**
	 * Reposts itself every 100 ms only while audio plays, so it stops by itself once playback
	 * stops.
	 */
	Runnable updateThread = new Runnable() {
		public void run() {
			if (AudioPlayUtil.getInstance().isPlaying()) {
				seekBar.setProgress(AudioPlayUtil.getInstance().getCurrentPosition());
				handler.postDelayed(updateThread, 100);
			}
		}
	};

	@Override
	public void onApiSuccess(NetResult res, String tag) {
		super.onApiSuccess(res, tag);
		if (res.isOK()) {
			if ("getAlbumRadioDetail".equals(tag)) {
				// The reply replaces the intent's voiceUrl and builds the share target, so sharing
				// needs this reply first.
				AlbumRadioDetailBean bean = (AlbumRadioDetailBean) res;
				topbar.setTitle(bean.getContent().getName());
				if(TextUtils.isEmpty(bean.getContent().getCover_pic_name())){
					ac.setImage(show_iv, R.drawable.icon_default);
				}else{
					ac.setImage(show_iv, bean.getContent().getCover_pic_name());
				}
				show_tv.setText(bean.getContent().getName());
				voiceUrl = ac.getFileUrl(bean.getContent().getAudio_name());
				umWeb = new UMWeb(ac.getUrl(bean.getContent().getShare_url()));
				if (TextUtils.isEmpty(bean.getContent().getCover_pic_name())) {
					// With no cover picture, the thumbnail falls back to a bundled icon.
					umWeb.setThumb(new UMImage(_activity, R.drawable.ic_share));
				} else {
					umWeb.setThumb(new UMImage(_activity, ac.getFileUrl(bean.getContent().getCover_pic_name())));
				}

				umWeb.setTitle(bean.getContent().getName());
				umWeb.setDescription(bean.getContent().getName());
				// Only "1" counts as collected or liked, so a later tap sends the cancel.
				collect_iv.setSelected("1".equals(bean.getContent().getIs_collected()));
				collect_tv.setText(collect_iv.isSelected() ? "已收藏" : "收藏");
				dz_iv.setSelected("1".equals(bean.getContent().getIs_like()));
				dz_tv.setText(dz_iv.isSelected() ? "已点赞" : "点赞");
				// Without a "?" URL the playback controls stay disabled, so the begin, previous
				// and next taps never run.
				if(!voiceUrl.contains("?") ){
					ll_line.setEnabled(false);
					before_iv.setEnabled(false);
					begin_iv.setEnabled(false);
					next_iv.setEnabled(false);

				}else{
					ll_line.setEnabled(true);
					before_iv.setEnabled(true);
					begin_iv.setEnabled(true);
					next_iv.setEnabled(true);

				}
				// Loading is posted to mhHandler rather than called directly, so it runs after the
				// current message.
				mhHandler.sendEmptyMessage(1);
			}  else if ("collect".equals(tag) || "cancelCollect".equals(tag)) {
				// Collect and cancel share one branch. Each success sets the state from the reply's
				// tag, so a repeated reply leaves it the same.
				collect_iv.setSelected("collect".equals(tag));
				if (collect_iv.isSelected()) {
					UIHelper.t(_activity, "收藏成功");
					collect_tv.setText("已收藏");
					is_collected = "1";
				} else {
					UIHelper.t(_activity, "取消收藏");
					collect_tv.setText("收藏");
					is_collected = "2";
				}
			} else if ("opRadioLike".equals(tag)) {
				// Uses the target saved at tap time, so the reply needs no like/unlike flag of its
				// own.
				dz_iv.setSelected(likeTarget);
				if (dz_iv.isSelected()) {
					UIHelper.t(_activity, "点赞");
					dz_tv.setText("已点赞");
					is_like = "1";
				} else {
					UIHelper.t(_activity, "取消点赞");
					dz_tv.setText("点赞");
					is_like = "2";
				}
			}
		} else {
			// Any reply that is not OK, whatever its tag, is passed to the shared error-code
			// handler.
			ac.handleErrorCode(_activity, res.error_code);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the pending runnable stops it from updating views after the activity is gone.
		if (handler != null){
			handler.removeCallbacks(updateThread);
		}
		mhHandler=null;
		// The player is stopped here, so leaving the screen also ends playback.
		AudioPlayUtil.getInstance().stops();
	}



}
