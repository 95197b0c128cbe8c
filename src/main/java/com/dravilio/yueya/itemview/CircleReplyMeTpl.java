/*
 * Renders one row in the list of replies to the current user. setBean copies the replier's avatar,
 * nickname, time and reply text into the row, along with the quoted post's picture, title and
 * body, and keeps the post id. A tap anywhere on the row opens the post detail screen for that id,
 * so setBean must run before the row can be tapped. When the reply carries no comment of the
 * user's own, that text and its divider are hidden and the two background areas trade colours.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.MyRepliesBean;
import com.dravilio.yueya.ui.communication_circle.ThemePasteDetailActivity;

import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;
import dravilio.baselib.widget.CircleImageView;

/**
 * 圈子-回复我的-adapter
 * */
public class CircleReplyMeTpl extends BaseTpl<MyRepliesBean.ContentMyReplies> implements View.OnClickListener {
	View comment;//图、时间部分的
	View comment_paste;//回复全部的背景
	View line;
	CircleImageView pic;
	TextView name;
	TextView time;
	TextView other_content;
	TextView my_content;

	private ImageView friend_head_iv;
	private TextView friend_name_tv;
	private TextView friend_context_tv;

	MyRepliesBean.ContentMyReplies content;
	String reply_user_id;
	String post_user_id;
	String post_id;


	public CircleReplyMeTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleReplyMeTpl(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		pic = (CircleImageView) findViewById(R.id.pic);
		name = (TextView) findViewById(R.id.name);
		time = (TextView) findViewById(R.id.time);
		comment = findView(R.id.comment);
		comment_paste = findView(R.id.comment_paste);
		line = findView(R.id.line);
		other_content = (TextView) findViewById(R.id.other_content);
		my_content = (TextView) findViewById(R.id.my_content);
		friend_head_iv = (ImageView) findViewById(R.id.friend_head_iv);
		friend_name_tv = (TextView) findViewById(R.id.friend_name_tv);
		friend_context_tv = (TextView) findViewById(R.id.friend_context_tv);

		// The listener sits on the template view itself, so the whole row is the tap target.
		setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_circle_reply_me;
	}

	@Override
	public void setBean(MyRepliesBean.ContentMyReplies bean, int position) {
		// With a null bean nothing below runs, so a reused row keeps the previous item's text and
		// the previous post_id.
		content = bean;
		if (bean != null) {
			// TextUtils.isEmpty is true for both null and "", and either one falls back to the
			// bundled default avatar.
			if (TextUtils.isEmpty(bean.getReply().getHead_pic_thumb_name())) {
				ac.setImage(pic, R.drawable.new_manage);
			} else {
				ac.setImage(pic, bean.getReply().getHead_pic_thumb_name());
			}
			name.setText(bean.getReply().getNickname());
			time.setText(bean.getReply().getTime());
			other_content.setText("回复#我:" + bean.getReply().getReply_msg());
			my_content.setText("#我：" + bean.getReply().getMy_comment());

			// Each branch sets both backgrounds and both visibilities. Rows are reused, so a
			// branch that skipped one of them would leave the other branch's state on a recycled
			// row.
			if(TextUtils.isEmpty(bean.getReply().getMy_comment())){
				comment_paste.setBackgroundColor(Color.parseColor("#FFFAFAFA"));
				comment.setBackgroundColor(Color.parseColor("#ffffffff"));
				my_content.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
			}else{
				my_content.setVisibility(View.VISIBLE);
				line.setVisibility(View.VISIBLE);
				comment.setBackgroundColor(Color.parseColor("#FFFAFAFA"));
				comment_paste.setBackgroundColor(Color.parseColor("#ffffffff"));
			}

			reply_user_id = bean.getReply().getReply_user_id();

			// A post without a thumbnail shows the reply icon instead of a blank image.
			if (TextUtils.isEmpty(bean.getPost().getPost_pic_thumb_name())) {
				ac.setImage(friend_head_iv, R.drawable.icon_reply);
			} else {
				ac.setImage(friend_head_iv, bean.getPost().getPost_pic_thumb_name());
			}
			friend_name_tv.setText(bean.getPost().getPost_title());
			friend_context_tv.setText(bean.getPost().getContent());

			post_user_id = bean.getPost().getPost_user_id();//帖子里面的user_id是帖主的id
			post_id = bean.getPost().getPost_id();
		}
	}

	//跳至帖子详情界面
	@Override public void onClick(View v) {
		// post_id is null if no non-null bean was bound yet. Bundle.putString accepts null and the
		// detail screen then receives no id.
		Bundle b=new Bundle();
		b.putString("post_id", post_id);
		UIHelper.jump(_activity, ThemePasteDetailActivity.class, b);
	}
}
