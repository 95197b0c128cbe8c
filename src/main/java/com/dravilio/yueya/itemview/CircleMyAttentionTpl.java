/*
 * Shows one post card in the feed of followed users. setBean fills the author, counts, topic,
 * text, pictures or video and an optional voice clip, and keeps the bean and position for the
 * click handlers. onClick routes taps to the author's post list, to opLike, to a CommentDialog
 * followed by commentApi, to playVoice, or to the post detail screen. Voice playback state is
 * shared by all rows through the adapter tag "index_voice_playing", which holds the playing row's
 * position or -1. Like and comment successes update the bean's counts in place and refresh the
 * list with notifyDataSetChanged.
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
import com.dravilio.yueya.bean.PasteBean;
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

public class CircleMyAttentionTpl extends BaseTpl<PasteBean.ContentPaste> implements View.OnClickListener{

	CircleImageView pic_paste;//用户头像
	TextView nickname_paste;//用户名
	TextView like_count_paste;//点赞数
	TextView comment_count_paste;//评论数
	/**
	 * Bound bean, read by the click handlers; the API callbacks change its like and comment fields
	 * in place.
	 */
	PasteBean.ContentPaste bean;
	TextView time_paste;//时间
	TextView title_paste;
	TextView topic_title;//话题
	TextView content_paste;
	NinePicListView pics;
	String post_id;
	String audio_name,video_name,video_pic_thumb_name;
	LinearLayout sound_paste_ll;
	AudioView mAudioView;
	/**
	 * Full audio URL, set when the file has an audio name; playVoice returns early while it is
	 * null or empty.
	 */
	String voiceUrl;
	/**
	 * This row's adapter position, compared with the "index_voice_playing" tag to tell whether
	 * this row's clip is the one playing.
	 */
	int position;
	public CircleMyAttentionTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleMyAttentionTpl(Context context) {
		super(context);
	}

	@Override
	protected void initView() {

		pic_paste= (CircleImageView)findViewById(R.id.pic_paste);
		nickname_paste= (TextView)findViewById(R.id.nickname_paste);
		like_count_paste= (TextView)findViewById(R.id.like_count_paste);
		comment_count_paste= (TextView)findViewById(R.id.comment_count_paste);
		time_paste= (TextView)findViewById(R.id.time_paste);
		title_paste= (TextView)findViewById(R.id.title_paste);
		topic_title= (TextView)findViewById(R.id.topic_title);
		content_paste= (TextView)findViewById(R.id.content_paste);
		pics = (NinePicListView)findViewById(R.id.pics_circle);
		mAudioView=(AudioView)findViewById(R.id.audio_view_circle);
		mAudioView.setOnClickListener(this);
		like_count_paste.setOnClickListener(this);
		findViewById(R.id.useful).setOnClickListener(this);
		findViewById(R.id.comment).setOnClickListener(this);
		comment_count_paste.setOnClickListener(this);
		// Whole-card listener: any registered view whose id is not matched in onClick falls to the
		// default branch and opens the post detail.
		setOnClickListener(this);
		pic_paste.setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_circle_myattention;
	}
	@Override
	public void setBean(PasteBean.ContentPaste bean, int position) {
		this.bean=bean;
		this.position=position;
         if(bean!=null){

			 // A null or empty head thumbnail uses the new_manage drawable, so every bind sets
			 // some avatar.
			 if(TextUtils.isEmpty(bean.getHead_pic_thumb_name())){
				 ac.setImage(pic_paste, R.drawable.new_manage);
			 }else{
				 ac.setImage(pic_paste, bean.getHead_pic_thumb_name());
			 }
			 post_id=bean.getPost_id();
			 nickname_paste.setText(bean.getNickname());
			 like_count_paste.setText(bean.getLike_count());
			 comment_count_paste.setText(bean.getComment_count());
			 time_paste.setText(bean.getTime());
			 topic_title.setText(bean.getTopic_title());
			 title_paste.setText(bean.getPost_title());
			 content_paste.setText(bean.getContent());
			 List<NinePicListView.Item> list = new ArrayList<NinePicListView.Item>();
			 String video_file_path = "",video_file_pic="";
			 FileItem file=bean.getFile();
			 // Without a file, the audio view is hidden and initPicAndVideo receives an empty
			 // picture list and empty video strings.
			 if (file != null){
				 if(TextUtils.isEmpty(file.getAudio_name())){
					 mAudioView.setVisibility(View.GONE);
				 }else{
					 voiceUrl=ac.getFileUrl(file.getAudio_name());
					 mAudioView.setVisibility(View.VISIBLE);
					 mAudioView.setCount(file.getAudio_length());
				 }
				 video_file_pic = file.getVideo_pic_name();
				 video_file_path = file.getVideo_name();
				 for (FileItem.Pic pic : file.getPics())
					 list.add(new NinePicListView.Item(pic.getPic_thumb_name(), pic.getPic_name(), false));
			 } else{
				 mAudioView.setVisibility(View.GONE);
			 }
			// 播放音频特殊处理
			int playIndex = -1;
			// Each bind reads the shared tag again, so notifyDataSetChanged redraws every row's
			// audio state. A missing tag counts as -1; a tag of 3 makes row 3 show playing and
			// every other row show stopped.
			Object obj = adapter.getTag("index_voice_playing");
			if (obj != null)
				playIndex = ((int) obj);
			if (playIndex == position)
				mAudioView.playing();
			else
				mAudioView.stop();

			 pics.initPicAndVideo(list, video_file_pic, video_file_path);
			 // Video items open VideoPlayActivity with the item's path and URL; other items open
			 // PhotoPagerActivity at the tapped picture's index within pics.getPics().
			 pics.setNinePicListViewListener(new NinePicListView.NinePicListViewListener() {
				 @Override
				 public void OnCLickItem(NinePicListView.Item item) {
					 if (item.isVideo)
						 VideoPlayActivity.gotoActivity(_activity, item.file_path, item.url);
					 else
						 PhotoPagerActivity.gotoActivity(_activity, pics.getPics(), pics.getPosition(item.file_path));
				 }
			 });
         }
	}

	public void playVoice() {
		if (TextUtils.isEmpty(voiceUrl))
			return;

		int playIndex = -1;
		Object obj = adapter.getTag("index_voice_playing");
		if (obj != null)
			playIndex = ((int) obj);
		// Tapping the playing row stops playback and resets the tag to -1. Tapping any other row
		// starts this clip and records this position. For example, with row 2 playing, a tap on
		// row 5 sets the tag to 5, and row 2 redraws as stopped.
		if (playIndex == position) {
			AudioPlayUtil.getInstance().stop();
			adapter.putTag("index_voice_playing", -1);
			adapter.notifyDataSetChanged();
		} else {
			// This row's position, as a string, is passed with the URL. Both the end and the error
			// callbacks reset the tag to -1 and refresh, so the audio view goes back to stopped.
			AudioPlayUtil.getInstance().start(voiceUrl, String.valueOf(position), this, new OnAudioPlayListener() {
					@Override
					public void onAudioPlayEnd(String tag, String path) {
						adapter.putTag("index_voice_playing", -1);
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onAudioException() {
						adapter.putTag("index_voice_playing", -1);
						adapter.notifyDataSetChanged();
					}
			});
			adapter.putTag("index_voice_playing", position);
			adapter.notifyDataSetChanged();
		}
	}
	private void opLike() {
		// Sends the opposite of the current is_like value: "2" when it is "1", otherwise "1".
		AppUtil.getYueyaApiClient(ac).opPostLike(bean.getPost_id(), "1".equals(bean.getIs_like()) ? "2" : "1", new ApiCallback() {
			@Override
			public void onApiStart(String tag) {
			}

			@Override
			public void onApiLoading(long count, long current, String tag) {
			}

			@Override
			public void onApiSuccess(NetResult res, String tag) {
					if (res.isOK()) {
						// Read before flipping. A like adds one to the count, so "5" becomes "6".
						// An unlike subtracts one but never goes below zero, so "0" stays "0".
						boolean isLike = "1".equals(bean.getIs_like());
						bean.setIs_like(isLike ? "2" : "1");
						int i=FDDataUtils.getInteger(bean.getLike_count());
						if(!isLike)i++;
						else{i--;i=Math.max(0, i);}
						bean.setLike_count(""+i);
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

	private void commentApi(String content) {
		AppUtil.getYueyaApiClient(ac).addPasteComment(bean.getPost_id(), "", content, new ApiCallback() {
			@Override
			public void onApiStart(String tag) {
			}

			@Override
			public void onApiLoading(long count, long current, String tag) {
			}

			@Override
			public void onApiSuccess(NetResult res, String tag) {
					// The comment count rises by one only on success, so "7" becomes "8"; a failed
					// request shows a toast instead.
					if (res.isOK()) {
						int i=FDDataUtils.getInteger(bean.getComment_count());
						i++;
						bean.setComment_count(""+i);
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

	@Override
	public void onClick(View view) {
		Bundle b;

		switch(view.getId()){
			case R.id.pic_paste:
				if(bean!=null){
					// When the post's author id equals user_id, this opens MyPasteActivity;
					// otherwise OtherThemePasteActivity opens with the author's id.
					if(ac.user_id.equals(bean.getPost_user_id())){
						UIHelper.jump(_activity, MyPasteActivity.class);
					}else{
						b=new Bundle();
						b.putString("user_id", bean.getPost_user_id());
						UIHelper.jump(_activity,OtherThemePasteActivity.class,b);
					}
				}
				break;
			case R.id.useful:
			case R.id.like_count_paste:
				// opLike runs only when isRequireLogin returns true.
				if (ac.isRequireLogin(_activity))
					opLike();
				break;
			case R.id.comment:
			case R.id.comment_count_paste:
				CommentDialog dialogBottom = new CommentDialog(_activity);
				dialogBottom.show(new CommentDialog.CommentListener() {
					@Override
					public void comment(String comment) {
						// The login check runs when the typed comment is submitted, not when the
						// dialog opens.
						if (ac.isRequireLogin(_activity))
							commentApi(comment);
					}
				});
				break;
			case R.id.audio_view_circle:
				playVoice();
				break;
			default:
				 // Also reached by taps on the card itself; sends the post_id stored by setBean.
				 b=new Bundle();
				b.putString("post_id", post_id);
				UIHelper.jump(_activity, ThemePasteDetailActivity.class, b);break;
		}
	}


}
