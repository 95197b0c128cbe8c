/*
 * Composes a new post for a topic, with a required title, a body, an optional audio clip, photos
 * and at most one recorded video, then uploads it all. The topic header is filled from intent and
 * bundle extras. Photos arrive through outputBitmap and the video through onActivityResult with
 * request code 1001. Both are added to the flow layout, whose delete callback keeps selectPics and
 * the video paths matching what is shown. Publishing checks the title and the login, then passes
 * everything to upLoadPasete with this activity as the callback; success sets ac.ischange and
 * closes the screen.
 */
package com.dravilio.yueya.ui.communication_circle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravilio.login.utils.ObjectAnimatorTools;
import com.dravilio.login.utils.ValidateTools;
import com.dravilio.yueya.R;
import com.dravilio.yueya.ui.qupai.VideoPlayActivity;
import com.dravilio.yueya.ui.qupai.VideoRecordActivity;
import com.dravilio.yueya.utils.AppUtil;
import com.dravilio.yueya.utils.AudioRecordUtils;
import com.dravilio.yueya.utils.OnAudioRecordListener;
import com.dravilio.yueya.widget.RecordAudioDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPagerActivity;

import dravilio.baselib.base.BasePicActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.tooglebutton.ToggleButton;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;
import dravilio.baselib.widget.FlowLayoutForPulish;
import dravilio.baselib.widget.RoundRectImageView;

public class ThemePastePublishActivity extends BasePicActivity implements Serializable {

	private BaseLibTopbarView topbar;
	private View camera, audio;
	private EditText title_et, content_et;
	private FlowLayoutForPulish mFlowLayoutForPulish;
	/**
	 * Local paths of picked photos in pick order; delete removes by path, so the first equal entry
	 * goes.
	 */
	private List<String> selectPics = new ArrayList<String>();
	private ToggleButton privilege;
	private RecordAudioDialog mCommonDialog;
	private String audio_path;
	/**
	 * time is the audio clip's duration from the record dialog and is sent with the upload;
	 * video_time comes from the recorder result.
	 */
	private int time = 0, video_time = 0;
	private RoundRectImageView theme_head_riv;
	private TextView theme_title_tv,theme_prople_tv,theme_invitation_tv;

	private String topic_id, title, head_img, subCount, postCount;
	private String video_file_path, video_pic_path;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme_paste_publish);

		// Only topic_id is read from the intent directly; the header values come from mBundle.
		topic_id = getIntent().getStringExtra("topic_id");
		title = mBundle.getString("title");
		head_img = mBundle.getString("headImg");
		subCount = mBundle.getString("subCount");
		postCount = mBundle.getString("postCount");

		mFlowLayoutForPulish = (FlowLayoutForPulish) findView(R.id.pics);

		topbar = (BaseLibTopbarView) findView(R.id.topbar);
		topbar.setTitle("发表话题").setLeftText("取消", UIHelper.finish(_activity)).setRightText("发布", this);
		title_et = (EditText) findView(R.id.title_et);
		content_et = (EditText) findView(R.id.content_et);

		camera = findView(R.id.camera);
		audio = findView(R.id.audio);
		privilege = (ToggleButton) findView(R.id.privilege);

		audio.setOnClickListener(this);
		camera.setOnClickListener(this);

		initHead();
		initFlowLayoutForPulishListener();
		audioInit();
	}

	private void initHead(){
		theme_head_riv = (RoundRectImageView) findView(R.id.theme_head_riv);
		theme_title_tv = (TextView) findView(R.id.theme_title_tv);
		theme_prople_tv = (TextView) findView(R.id.theme_prople_tv);
		theme_invitation_tv = (TextView) findView(R.id.theme_invitation_tv);

		// A null or empty head image falls back to a local drawable.
		if(TextUtils.isEmpty(head_img)){
			ac.setImage(theme_head_riv, R.drawable.new_manage);
		}else {
			ac.setImage(theme_head_riv, head_img);
		}
		theme_title_tv.setText(title);
		theme_prople_tv.setText(subCount);
		theme_invitation_tv.setText(postCount);
	}

	private AudioRecordUtils recordUtilsForPermission;
	/**
	 * Every listener callback is empty, so this recording's output is not used; the recorder is
	 * built once per instance, but start and the delayed release run on every call.
	 */
	private void audioInit() {
		/** 启动一次短暂录音，一秒后释放 */
		if (recordUtilsForPermission == null) {
			recordUtilsForPermission = new AudioRecordUtils();
			recordUtilsForPermission.setMaxDuration(10000);// 最大录音时长
			recordUtilsForPermission.setOnSoundRecordListener(new OnAudioRecordListener() {
				@Override
				public void onAudioRecordStart() {
				}

				@Override
				public void onAudioRecordEnd(String path, int time) {
				}

				@Override
				public void onAudioRecordDb(double db) {
				}

				@Override
				public void onAudioRecordCancel() {
				}

				@Override
				public void onAudioRecordTime(int time) {

				}
			});
		}
		recordUtilsForPermission.start(this);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				System.out.println("停止录音");
				recordUtilsForPermission.release();
			}
		}, 1000);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.audio:
			initAddDialog();
			break;

			case R.id.camera:
			// With nine photos and no video, opening the recorder is refused because the video
			// would need a slot; if a video already exists, a new result overwrites its fields.
			if(selectPics.size() >= 9 && TextUtils.isEmpty(video_file_path)){
				UIHelper.t(_activity, "请删除一张图片，再试");
			}else{
				UIHelper.jumpForResult(_activity, VideoRecordActivity.class, 1001);
			}
			break;

			// Reached from the top bar's publish text, which was given this activity as its
			// listener.
			case R.id.right_tv:
			saveData();
			break;
		}
	}

	private void initAddDialog(){
		if(mCommonDialog == null){
			mCommonDialog = new RecordAudioDialog(_activity);
		}
		// The listener is set again on each open; show receives the current path and duration so
		// an earlier clip can be offered again.
		mCommonDialog.setRecordAudioDialogListener(new RecordAudioDialog.RecordAudioDialogListener() {
			@Override
			public void finishRecord(String localPath, int time) {
				audio_path = localPath;
				ThemePastePublishActivity.this.time = time;
				audio.setSelected(!TextUtils.isEmpty(audio_path));
			}
		});
		mCommonDialog.show(audio_path, time);
	}

	private void saveData(){
		// The title is trimmed, so a whitespace-only title is rejected with a shake; the body may
		// be empty.
		if(ValidateTools.isEmptyString(title_et.getText().toString().trim())){
			ObjectAnimatorTools.onVibrationView(title_et);
			UIHelper.t(_activity, "主題不能为空");
			return;
		}
		if (ac.isRequireLogin(_activity)){
			// The duration is sent as text, e.g. 12 becomes "12"; the audio and video paths are
			// null if never recorded and "" after the video is deleted.
			AppUtil.getMAppContext(ac).upLoadPasete(topic_id,title_et.getText().toString().trim(),
					content_et.getText().toString().trim(),audio_path, time+"",video_pic_path,video_file_path,selectPics,this);
		}
	}

	@Override
	public void onApiSuccess(NetResult bean, String tag) {
		super.onApiSuccess(bean, tag);
		// The loading dialog is hidden for both OK and failed results.
		hideLoadingDlg();
		if (bean.isOK()) {
			ac.ischange = true;
			UIHelper.t(_activity, "发布成功");
			finish();
		}
		else{
			ac.handleErrorCode(_activity, bean.error_code);
		}
	}


	@Override
	public void outputBitmap(Bitmap bm, String path) {
		super.outputBitmap(bm, path);
		// Each photo goes into both the list and the layout, so the upload sends what is shown.
		selectPics.add(path);
		mFlowLayoutForPulish.addLocationPic(path);
	}

	private void initFlowLayoutForPulishListener(){
		mFlowLayoutForPulish.setonFlowLayoutForPulishListener(new FlowLayoutForPulish.OnFlowLayoutForPulishListener() {
			@Override
			public void add() {
				// Photos and the video share nine slots: up to 9 photos without a video, 8 with
				// one; e.g. 8 photos plus a video refuses another photo.
				if(TextUtils.isEmpty(video_file_path)){
					if(selectPics.size() >= 9){
						UIHelper.t(_activity, "最多不能超过9张图片");
						return;
					}
				}else{
					if(selectPics.size() >= 8){
						UIHelper.t(_activity, "最多不能超过8张图片");
						return;
					}
				}
				takePhoto(false);
			}

			@Override
			public void onClick(FlowLayoutForPulish.Item item) {
				//传递的是缓存路径
				if(item.isVideo){
					VideoPlayActivity.gotoActivity(_activity, video_file_path, video_pic_path);
				}else{
					ArrayList<String> mPic = new ArrayList<>();
					// The preview gets a one-item list built from ac.getFileUrl of the local path
					// and opens at index 0.
					mPic.add(ac.getFileUrl(item.path));
					PhotoPagerActivity.gotoActivity(_activity, mPic, 0);
				}
			}

			@Override
			public void delete(FlowLayoutForPulish.Item item) {
				// Deleting the video clears both paths to "" and deselects the camera, so the
				// camera check and the photo limit go back to the no-video case.
				if(item.isVideo){
					camera.setSelected(false);
					video_file_path = "";
					video_pic_path = "";
				}else{
					selectPics.remove(item.path);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Accepted only for request 1001 with the recorder's result code and non-null data; a
		// missing duration reads as 0.
		if(requestCode == 1001 && resultCode == VideoRecordActivity.RESULT_CODE_FOR_VIDEO_PATH && data != null){
			video_time = data.getIntExtra("duration", 0);
			video_file_path = data.getStringExtra("videoPath");
			video_pic_path = data.getStringExtra("previewPicPath");//本地的缓存路径

			camera.setSelected(!TextUtils.isEmpty(video_file_path));
			mFlowLayoutForPulish.addVideoLocalPic(video_pic_path);
			mFlowLayoutForPulish.setVisibility(View.VISIBLE);
		}
	}
}
