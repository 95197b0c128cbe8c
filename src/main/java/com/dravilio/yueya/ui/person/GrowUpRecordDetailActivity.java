/*
 * Shows one growth record, fetched by the id passed in the intent, and lets the user like it, play
 * its audio, share it, or delete or report it from a bottom menu. onCreate binds the views through
 * init, then sends the detail request. onApiSuccess routes the "getgrowRecordDetail" tag to
 * render, which fills the screen. render also stores the bean, isMe, the voice URL and the share
 * target that the later actions read. Liking, sharing and deleting or reporting first check that
 * the bean is loaded; playVoice checks the voice URL instead. onDestroy dismisses the menu and
 * stops any playing audio.
 */
package com.dravilio.yueya.ui.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.FileItem;
import com.dravilio.yueya.bean.GrowRecordDetailBean;
import com.dravilio.yueya.ui.qupai.VideoPlayActivity;
import com.dravilio.yueya.utils.AppUtil;
import com.dravilio.yueya.utils.AudioPlayUtil;
import com.dravilio.yueya.utils.LikeUtil;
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
import dravilio.baselib.base.BaseActivity;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.BaseLibTopbarView;
import dravilio.baselib.widget.CircleImageView;
import dravilio.baselib.widget.dialog.CommonDialog;

/**
 * 成长记录详情
 */
public class GrowUpRecordDetailActivity extends BaseActivity {
	private BaseLibTopbarView mTopbar;
	TextView delete_or_inform;
	private TextView name, count, time, content, item_grow_title_tv;
	private PicListView pics;
	private AudioView audio_view;

	private String growup_id;
	private View like;
	private CircleImageView head;
	private CommonDialog mCommonDialog;
	/**
	 * True when the logged-in user's id equals the record owner's id; set in render. Until render
	 * runs it stays false, so the menu offers report rather than delete.
	 */
	private boolean isMe;

	GrowRecordDetailBean mGrowRecordDetailBean;
	/**
	 * Full audio URL resolved in render; it stays null when the record has no audio, and then
	 * playVoice does nothing.
	 */
	String voiceUrl;
	private UMWeb umWeb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_growup_record_detail);

		mTopbar = (BaseLibTopbarView) findViewById(R.id.topbar);
		mTopbar.setTitle("成长记录").setLeftText("返回", null).setLeftImageButton(R.drawable.icon_back, UIHelper.finish(_activity)).setLeftText("返回", null)
				.setRightImageButton(R.drawable.icon_more, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						initAddDialog();
					}
				});

		// init runs before the request is sent, so the view fields are bound by the time render
		// fills them.
		init();
		growup_id = getIntent().getStringExtra("grow_record_id");
		AppUtil.getYueyaApiClient(ac).getgrowRecordDetail(growup_id, this);
	}

	/**
	 * Builds a new bottom menu on each tap of the top-right button. It hides the collect entry and
	 * routes share, delete-or-report and cancel taps to onClick. The middle entry reads "删除" for
	 * the owner and "举报" for others, based on isMe at that moment.
	 */
	private void initAddDialog() {
		mCommonDialog = new CommonDialog(_activity, R.style.bottom_dialog);
		mCommonDialog.setContentID(R.layout.dialog_more);
		mCommonDialog.setCanceledOnTouchOutside(true);

		mCommonDialog.findViewById(R.id.collect_tv).setVisibility(View.GONE);
		mCommonDialog.findViewById(R.id.share).setOnClickListener(this);

		delete_or_inform = (TextView) mCommonDialog.findViewById(R.id.delete_or_inform);
		mCommonDialog.findViewById(R.id.delete_or_inform).setOnClickListener(this);
		if (isMe) {
			delete_or_inform.setText("删除");
		} else {
			delete_or_inform.setText("举报");
		}

		mCommonDialog.findViewById(R.id.cancel).setOnClickListener(this);

		mCommonDialog.show();
	}

	@Override
	public void onApiSuccess(NetResult res, String tag) {
		super.onApiSuccess(res, tag);
		if (res.isOK()) {
			if ("getgrowRecordDetail".equals(tag)) {
				render((GrowRecordDetailBean) res);

			} else if ("deleteGrowRecord".equals(tag)) {
				ac.ischange = true;
				UIHelper.t(_activity, "删除成功");
				finish();
			} else if ("inform".equals(tag)) {
				UIHelper.t(_activity, "举报成功");
			}
		} else {
			if ("deleteGrowRecord".equals(tag)) {
				UIHelper.t(_activity, "删除失败");
			}
			ac.handleErrorCode(_activity, res.error_code);
		}
	}

	private void render(GrowRecordDetailBean item) {
		if (item != null) {
			mGrowRecordDetailBean = item;
			// equals is called on ac.user_id, so that value must be set when a detail arrives.
			isMe = ac.user_id.equals(item.getContent().getUser_id());
			name.setText(item.getContent().getNickname());
			count.setText(item.getContent().getLike_count());
			content.setText(item.getContent().getContent());
			ac.setImage(head, item.getContent().getHead_pic_name());
			// The read-state label is joined to the book name; for example, status "2" and book
			// "B" give "正在读B".
			item_grow_title_tv.setText(getReadState(item.getContent().getRead_status()) + item.getContent().getBook_name());
			// Only "1" marks the record as liked; any other value leaves the like view unselected.
			like.setSelected("1".equals(item.getContent().getIs_like()));

			FileItem file = item.getContent().getFile();
			List<String> list = new ArrayList<>();
			String video_file_path = "";
			String video_file_pic = "";
			// Without a file, only the audio view is hidden; pics still gets an empty list and
			// empty video paths.
			if (file != null) {
				if (TextUtils.isEmpty(file.getAudio_name())) {
					audio_view.setVisibility(View.GONE);
				} else {
					voiceUrl = ac.getFileUrl(file.getAudio_name());
					audio_view.setVisibility(View.VISIBLE);
					audio_view.setCount(file.getAudio_length());
				}

				video_file_pic = file.getVideo_pic_name();
				video_file_path = file.getVideo_name();

				// getPics() is iterated directly, so it must not be null whenever a file is
				// present.
				for (FileItem.Pic pic : file.getPics()) {
					list.add(pic.getPic_name());
				}
			} else {
				audio_view.setVisibility(View.GONE);
			}

			// The share title always says "正在读", whatever the record's actual read status is.
			umWeb = new UMWeb(ac.getUrl(mGrowRecordDetailBean.getContent().getShare_url()));
			umWeb.setTitle(mGrowRecordDetailBean.getContent().getNickname() + "正在读" + mGrowRecordDetailBean.getContent().getBook_name());
			umWeb.setDescription(mGrowRecordDetailBean.getContent().getContent());
			umWeb.setThumb(new UMImage(this, R.drawable.ic_share));
			
			pics.initPicAndVideo(list, video_file_pic, video_file_path);
			pics.setmPicListViewListener(new PicListView.PicListViewListener() {

				@Override
				public void OnCLickPic(String path) {

				}

				// A video item opens the player with its file path and url. Any other item opens
				// the photo pager at that image's position in pics.getPics().
				@Override
				public void OnCLickItem(PicListView.Item item) {
					if (item.isVideo) {
						VideoPlayActivity.gotoActivity(_activity, item.file_path, item.url);
					} else {
						PhotoPagerActivity.gotoActivity(_activity, pics.getPics(), pics.getPosition(item.url));
					}
				}
			});
		}

	}

	/**
	 * "1" is want to read and "2" is reading. Any other value, including null, shows as finished
	 * reading.
	 */
	private String getReadState(String read_status) {
		String result = "已读完";
		if ("1".equals(read_status)) {
			result = "想要读";
		} else if ("2".equals(read_status)) {
			result = "正在读";
		}
		return result;
	}

	private void init() {
		this.name = (TextView) findView(R.id.name);

		this.time = (TextView) findView(R.id.time);
		this.item_grow_title_tv = (TextView) findView(R.id.item_grow_title_tv);
		this.count = (TextView) findView(R.id.count);
		this.like = findView(R.id.like);
		this.pics = (PicListView) findView(R.id.pics);
		this.content = (TextView) findView(R.id.content);
		this.audio_view = (AudioView) findView(R.id.audio_view);

		this.head = (CircleImageView) findView(R.id.head);
		audio_view.setOnClickListener(this);
		findViewById(R.id.like_ll).setOnClickListener(this);
	}

	/**
	 * 点赞操作
	 */
	private void opLike() {
		// Sends "2" when the like view is currently selected and "1" otherwise. On success,
		// LikeUtil.dealLikeView updates the like and count views. The bean then copies the new
		// state ("1" if selected, else "2") and the count text, so it matches what the screen
		// shows.
		if (mGrowRecordDetailBean != null)
			AppUtil.getYueyaApiClient(ac).opGrowRecordLike(mGrowRecordDetailBean.getContent().getGrow_record_id(), like.isSelected() ? "2" : "1", new ApiCallback() {

				@Override
				public void onApiStart(String tag) {
					showLoadingDlg();
				}

				@Override
				public void onApiLoading(long count, long current, String tag) {
					// The loading dialog is hidden here on progress, and again on success, failure
					// or a parse error.
					hideLoadingDlg();
				}

				@Override
				public void onApiSuccess(NetResult res, String tag) {
					if (res.isOK()) {
						LikeUtil.dealLikeView(_activity, like, count);
						mGrowRecordDetailBean.getContent().setIs_like(like.isSelected() ? "1" : "2");
						mGrowRecordDetailBean.getContent().setLike_count(count.getText().toString());
					} else {
						ac.handleErrorCode(_activity, res.error_code);
					}
					hideLoadingDlg();
				}

				@Override
				public void onApiFailure(Throwable err, int errorNo, String extra, String tag) {
					hideLoadingDlg();
				}

				@Override
				public void onParseError(String tag) {
					hideLoadingDlg();
				}
			});
	}

	/**
	 * Acts as a toggle on the shared AudioPlayUtil instance. If it reports playing, both playback
	 * and the view animation stop. Otherwise voiceUrl is passed as both id and name, and the view
	 * is marked as playing; the end and error callbacks stop the animation.
	 */
	public void playVoice() {
		if (!TextUtils.isEmpty(voiceUrl)) {
			if (AudioPlayUtil.getInstance().isPlaying()) {
				AudioPlayUtil.getInstance().stop();
				audio_view.stop();
			} else {
				AudioPlayUtil.getInstance().start(voiceUrl, voiceUrl, this, new OnAudioPlayListener() {

					@Override
					public void onAudioPlayEnd(String fileId, String fileName) {
						audio_view.stop();
					}

					@Override
					public void onAudioException() {
						audio_view.stop();
					}
				});
				audio_view.playing();
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.audio_view:
			playVoice();
			break;
		case R.id.like_ll:
			// 点赞
			if (ac.isRequireLogin(_activity)) {

				opLike();

			}
			break;
		case R.id.cancel:
			mCommonDialog.dismiss();
			break;

		case R.id.share:

			mCommonDialog.dismiss();
			// umWeb is built in the same render call that sets the bean, so this check also
			// guarantees a share target.
			if (mGrowRecordDetailBean != null)
				new UmShareDialog(this).show(this, umWeb);
			break;
		case R.id.delete_or_inform:
			mCommonDialog.dismiss();
			// Both actions need a loaded bean and a true ac.isRequireLogin. isMe picks between
			// deleting the record and calling inform with "1" and "".
			if (mGrowRecordDetailBean != null && ac.isRequireLogin(_activity))
				if (isMe) {
					AppUtil.getYueyaApiClient(ac).deleteGrowRecord(mGrowRecordDetailBean.getContent().getGrow_record_id(), this);// 删除
				} else {
					AppUtil.getYueyaApiClient(ac).inform(mGrowRecordDetailBean.getContent().getGrow_record_id(), "1", "", this);// 举报
				}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// mCommonDialog stays null until the menu is opened for the first time.
		if (mCommonDialog != null) {
			mCommonDialog.dismiss();
		}

		// Stopping the shared player here keeps audio from playing on after this screen is gone.
		audio_view.stop();
		if (AudioPlayUtil.getInstance().isPlaying()) {
			AudioPlayUtil.getInstance().stop();
		}
	}

}
