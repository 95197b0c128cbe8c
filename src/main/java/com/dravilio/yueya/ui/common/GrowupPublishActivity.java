/*
 * Publishes one reading-growth record of the kind named by the "type" intent extra: PHOTO, TEXT,
 * AUDIO or VIDEO, while EDIT does nothing on save. refreshView shows only the widget for that
 * kind, and for audio and video it opens the recorder at once. Picked photos, the recorded audio
 * path and duration, and the returned video paths are kept in fields. saveData checks the fields
 * for the current type and sends either an upload or a text request. onApiSuccess then sets
 * ac.ischange and closes the screen. Because type is switched on as a String, a missing extra
 * makes those switches throw NullPointerException.
 */
package com.dravilio.yueya.ui.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.ui.qupai.VideoPlayActivity;
import com.dravilio.yueya.ui.qupai.VideoRecordActivity;
import com.dravilio.yueya.utils.AppUtil;
import com.dravilio.yueya.utils.AudioRecordUtils;
import com.dravilio.yueya.utils.OnAudioRecordListener;
import com.dravilio.yueya.widget.RecordAudioDialog;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPagerActivity;

import dravilio.baselib.base.BasePicActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.tooglebutton.ToggleButton;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;
import dravilio.baselib.widget.FlowLayoutForPulish;

public class GrowupPublishActivity extends BasePicActivity {
	// 要添加的view
	View camera, audio;
	String type;
	// 书名和内容的输入
	EditText book_name, content;

	// 已读未读
	TextView want_read, reading, readed;
	List<View> readView;

	FlowLayoutForPulish mFlowLayoutForPulish;
	// 是否设置私密单选框
	ToggleButton privilege;

	/**
	 * Values expected in the "type" extra; they are compared as strings in every switch on type.
	 */
	public static final String PHOTO = "1";
	public static final String TEXT = "2";
	public static final String AUDIO = "3";
	public static final String VIDEO = "4";
	public static final String EDIT = "5";

	String video_file_path, video_pic_path;
	String audio_path;

	/**
	 * Index of the chosen read state: 0 want to read, 1 reading, 2 read. It is sent as selected +
	 * 1, so the server receives "1" to "3".
	 */
	int selected = 0;

	// 最上面的标题
	BaseLibTopbarView mbaseBaseLibTopbarView;

	/**
	 * Local paths of the picked photos, in pick order. They are uploaded for PHOTO, and the add
	 * callback caps them at 9.
	 */
	List<String> selectPics = new ArrayList<String>();

	/**
	 * Duration reported by the audio dialog; it is passed back to the dialog on reopen and sent as
	 * a string with the audio upload.
	 */
	int time = 0;
	RecordAudioDialog mCommonDialog;
	int video_time = 0;
	private AudioRecordUtils recordUtilsForPermission;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grow_up_publish);
		type = getIntent().getStringExtra("type");
		mFlowLayoutForPulish = (FlowLayoutForPulish) findView(R.id.pics);
		mbaseBaseLibTopbarView = (BaseLibTopbarView) findView(R.id.topbar);
		mbaseBaseLibTopbarView.setLeftText("取消", UIHelper.finish(_activity)).setLeftText("返回", null).setTitle("记录下孩子的阅读成长").setRightText("发布", new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				saveData();
			}
		});
		book_name = (EditText) findView(R.id.book_name);
		content = (EditText) findView(R.id.content);
		want_read = (TextView) findView(R.id.want_read);
		reading = (TextView) findView(R.id.reading);
		readed = (TextView) findView(R.id.readed);
		camera = findView(R.id.camera);

		audio = findView(R.id.audio);
		readView = new ArrayList<View>();
		readView.add(want_read);
		readView.add(reading);
		readView.add(readed);

		privilege = (ToggleButton) findView(R.id.privilege);

		want_read.setOnClickListener(this);
		readed.setOnClickListener(this);
		reading.setOnClickListener(this);
		audio.setOnClickListener(this);
		camera.setOnClickListener(this);

		// Must run after readView and the widgets are assigned, because it selects a read state
		// and changes their visibility.
		refreshView();
		mFlowLayoutForPulish.setonFlowLayoutForPulishListener(new FlowLayoutForPulish.OnFlowLayoutForPulishListener() {

			@Override
			public void delete(FlowLayoutForPulish.Item item) {
				// Removing the video clears both paths, so a VIDEO save fails its check until a
				// new recording comes back.
				if (item.isVideo) {
					mFlowLayoutForPulish.setVisibility(View.GONE);
					camera.setSelected(false);
					video_file_path = "";
					video_pic_path = "";
				} else {
					// Only the path list is updated here; for photos the flow layout is not
					// hidden.
					selectPics.remove(item.path);
				}
			}

			@Override
			public void add() {
				// At 9 photos a toast is shown instead of opening the picker, e.g. with 9 already
				// picked the 10th add is refused.
				if (selectPics.size() >= 9) {
					UIHelper.t(_activity, "最多不能超过9张图片");
				} else {
					takePhoto(false);
				}
			}

			@Override
			public void onClick(FlowLayoutForPulish.Item item) {
				if (item.isVideo) {
					System.out.println("video_pic_path:::::::"+video_pic_path);
					VideoPlayActivity.gotoActivity(_activity, video_file_path, video_pic_path);
				} else {
					List<String> list = new ArrayList<String>();
					// A one-item list is opened at index 0, with the item's path passed through
					// ac.getFileUrl first.
					list.add(ac.getFileUrl(item.path));
					PhotoPagerActivity.gotoActivity(_activity, list, 0);
				}
			}
		});

	}

	/**
	 * Starts a recorder capped at 10000 ms with an empty listener and stops it after 1000 ms, so
	 * nothing from this recording is kept in the activity's fields.
	 */
	private void audioInit() {
		if (recordUtilsForPermission == null) {
			recordUtilsForPermission = new AudioRecordUtils();
			recordUtilsForPermission.setMaxDuration(10000);
			recordUtilsForPermission.setOnSoundRecordListener(new OnAudioRecordListener() {

				@Override
				public void onAudioRecordTime(int time) {

				}

				@Override
				public void onAudioRecordStart() {

				}

				@Override
				public void onAudioRecordEnd(String mRecordPath, int time) {

				}

				@Override
				public void onAudioRecordCancel() {

				}

				@Override
				public void onAudioRecordDb(double db) {

				}
			});
		}
		recordUtilsForPermission.start(this);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				recordUtilsForPermission.stop();
			}
		}, 1000);
	}

	private void initAddDialog() {
		if (mCommonDialog == null) {
			mCommonDialog = new RecordAudioDialog(_activity);
		}
		// The dialog is reused, but the listener is set again on every call; passing the current
		// audio_path and time lets the dialog show any earlier recording.
		mCommonDialog.setRecordAudioDialogListener(new RecordAudioDialog.RecordAudioDialogListener() {

			@Override
			public void finishRecord(String path, int time) {
				GrowupPublishActivity.this.audio_path = path;
				GrowupPublishActivity.this.time = time;
				// The audio button shows as selected only while a non-empty recording path is
				// held.
				audio.setSelected(!TextUtils.isEmpty(GrowupPublishActivity.this.audio_path));
			}
		});
		mCommonDialog.show(audio_path, time);
	}

	@Override
	public void outputBitmap(Bitmap bitmap, final String path) {
		super.outputBitmap(bitmap, path);

		// The list and the flow layout are changed inside runOnUiThread, so they are always
		// updated on the main thread, whatever thread the base class calls from.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				selectPics.add(path);
				mFlowLayoutForPulish.addLocationPic(path);

			}
		});

	}

	@Override
	public void onApiSuccess(NetResult res, String tag) {
		super.onApiSuccess(res, tag);
		hideLoadingDlg();
		// On success the shared ac.ischange flag is set before tip() closes the screen; on failure
		// the error code goes to ac and the screen stays open.
		if (res.isOK()) {
			ac.ischange = true;
			tip();
		} else {
			ac.handleErrorCode(_activity, res.error_code);
		}
	}

	private void tip() {

		// All four publish types show the same toast and EDIT shows none; finish() runs afterwards
		// in every case, including an unmatched type.
		switch (type) {
		case PHOTO:
			UIHelper.t(_activity, "发布成功");
			break;
		case TEXT:
			UIHelper.t(_activity, "发布成功");
			break;
		case AUDIO:
			UIHelper.t(_activity, "发布成功");
			break;
		case VIDEO:
			UIHelper.t(_activity, "发布成功");
			break;
		case EDIT:
			break;
		}
		finish();
	}

	private void saveData() {
		// Stops here when isRequireLogin returns false, so no check or request runs for a user who
		// is not logged in.
		if (!ac.isRequireLogin(_activity)) {
			return;
		}
		switch (type) {
		case PHOTO:
			// Each failed check shows a toast and breaks out of the switch before showLoadingDlg,
			// so the user stays on the form with no request sent.
			if (TextUtils.isEmpty(book_name.getText().toString())) {
				UIHelper.t(_activity, "书名不能为空");
				break;
			}
			if (selectPics.isEmpty()) {
				UIHelper.t(_activity, "图片不能为空");
				break;
			}
			showLoadingDlg();
			// Arguments that do not apply to photos are null. The toggle maps on to "1" and off to
			// "2". For example, read state "reading" (selected 1) is sent as "2".
			AppUtil.getMAppContext(ac).upLoadGrowUpRecord(null, null, selectPics, content.getText().toString(), privilege.isToggleOn() ? "1" : "2", book_name.getText().toString(), "" + (selected + 1), null, null, null, null,
					GrowupPublishActivity.this);
			break;
		case TEXT:
			if (TextUtils.isEmpty(book_name.getText().toString())) {
				UIHelper.t(_activity, "书名不能为空");
				break;
			}
			if (TextUtils.isEmpty(content.getText().toString())) {
				UIHelper.t(_activity, "内容不能为空");
				break;
			}
			showLoadingDlg();

			// Text records go through a different client call, with only name, read state, content
			// and privacy.
			AppUtil.getYueyaApiClient(ac).addorUpdateGrowRecordText(book_name.getText().toString(), "" + (selected + 1), content.getText().toString(), privilege.isToggleOn() ? "1" : "2", this);
			break;
		case AUDIO:
			if (TextUtils.isEmpty(book_name.getText().toString())) {
				UIHelper.t(_activity, "书名不能为空");
				break;
			}
			if (TextUtils.isEmpty(audio_path)) {
				UIHelper.t(_activity, "请录制语音");
				break;
			}
			System.out.println("请录制语音" + audio_path);
			showLoadingDlg();
			// Uses the same upload call as PHOTO, with the picture list set to null and the audio
			// path and its duration filled in.
			AppUtil.getMAppContext(ac).upLoadGrowUpRecord(null, null, null, content.getText().toString(), privilege.isToggleOn() ? "1" : "2", book_name.getText().toString(), "" + (selected + 1), audio_path, "" + time, null, null,
					GrowupPublishActivity.this);
			break;
		case VIDEO:
			if (TextUtils.isEmpty(book_name.getText().toString())) {
				UIHelper.t(_activity, "书名不能为空");
				break;
			}
			// Both the preview image and the video file path must be present; they are set
			// together in onActivityResult and cleared together by delete.
			if (TextUtils.isEmpty(video_pic_path) || TextUtils.isEmpty(video_file_path)) {
				UIHelper.t(_activity, "请录制视频");
			} else {
				showLoadingDlg();
				AppUtil.getMAppContext(ac).upLoadGrowUpRecord(null, null, null, content.getText().toString(), privilege.isToggleOn() ? "1" : "2", book_name.getText().toString(), "" + (selected + 1), null, null,
						video_pic_path, video_file_path, GrowupPublishActivity.this);
			}
			break;
		case EDIT:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.want_read:
			setReadState(0);
			break;
		case R.id.reading:
			setReadState(1);
			break;
		case R.id.readed:
			setReadState(2);
			break;
		case R.id.camera:
			// Request code 1001 is the only one onActivityResult accepts, so both launches of the
			// recorder must use it.
			UIHelper.jumpForResult(_activity, VideoRecordActivity.class, 1001);
			break;
		case R.id.audio:
			initAddDialog();
			break;
		}
	}

	private void refreshView() {
		// Starts every form on read state 0 and hides all three media widgets; the switch then
		// shows the one widget for the current type.
		setReadState(0);
		camera.setVisibility(View.GONE);
		audio.setVisibility(View.GONE);
		mFlowLayoutForPulish.setVisibility(View.GONE);

		switch (type) {
		case PHOTO:
			mFlowLayoutForPulish.setVisibility(View.VISIBLE);
			break;
		case TEXT:
			break;
		case AUDIO:
			audio.setVisibility(View.VISIBLE);
			// AUDIO and VIDEO open their recorder as soon as the form is built; the user does not
			// have to tap first.
			initAddDialog();
			break;
		case VIDEO:
			camera.setVisibility(View.VISIBLE);

			UIHelper.jumpForResult(_activity, VideoRecordActivity.class, 1001);
			break;
		case EDIT:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("requestCode" + requestCode + "resultCode" + resultCode + (data == null));
		// Handled only when both the request code and the recorder's result code match; a null
		// data Intent is ignored and the fields are left unchanged.
		if (requestCode == 1001 && resultCode == VideoRecordActivity.RESULT_CODE_FOR_VIDEO_PATH) {
			if (data != null) {
				video_time = data.getIntExtra("duration", 0);
				video_file_path = data.getStringExtra("videoPath");
				video_pic_path = data.getStringExtra("previewPicPath");
				System.out.println("video_pic_path" + video_pic_path);
				// Selected only when a non-empty video path came back; the preview is then added
				// and the flow layout is shown even for non-PHOTO types.
				camera.setSelected(TextUtils.isEmpty(video_file_path) ? false : true);

				mFlowLayoutForPulish.addOnlyVideoLocalPic(video_pic_path);
				mFlowLayoutForPulish.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The parameter hides the type field. Each view is selected only when its list index matches;
	 * for example, setReadState(2) selects only readed and stores 2.
	 */
	private void setReadState(int type) {
		int j = 0;
		for (View view : readView) {
			view.setSelected(j == type);
			j++;
		}

		selected = type;
	}

	/**
	 * Cycles through red, green and blue by position modulo 3: for example, position 4 gives
	 * remainder 1, which is green.
	 */
	public int getBColor(int position) {
		int color = 0;
		switch (position % 3) {
		case 0:
			color = R.color.red;
			break;
		case 1:
			color = R.color.green;
			break;
		case 2:
			color = R.color.blue;
			break;
		default:
			break;
		}
		return getResources().getColor(color);
	}

}
