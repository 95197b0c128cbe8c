/*
 * Displays one comment row for three bean types, chosen by instanceof in setBean.
 * NewsCommnetBean.Comment and CommentsItem rows show avatar, nickname, a relative time from
 * DateUtil.timeLogic and the text, and hide the nested reply list. A CommentsOtherItem row also
 * shows the add-comment icon and fills the CommentListView with its sub-comments. initView starts
 * each row with the icon invisible and the nested list gone.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.CommentsItem;
import com.dravilio.yueya.bean.CommentsOtherItem;
import com.dravilio.yueya.bean.NewsCommnetBean;
import com.dravilio.yueya.widget.CommentListView;

import java.util.ArrayList;
import java.util.List;

import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.DateUtil;
import dravilio.baselib.view.BaseTpl;
import dravilio.baselib.widget.CircleImageView;

public class CommentTpL extends BaseTpl<NetResult> implements View.OnClickListener {

	CircleImageView head;
	TextView name;
	TextView time;
	TextView content;
	TextView tv;
	ImageView add_comment;
	CommentListView mCommentListView;

	public CommentTpL(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommentTpL(Context context) {
		super(context);
	}

	@Override protected void initView() {
		mCommentListView = (CommentListView) findView(R.id.comment);
		head = (CircleImageView) findView(R.id.head);
		name = (TextView) findView(R.id.name);
		time = (TextView) findView(R.id.time);
		content = (TextView) findView(R.id.content);
		add_comment = (ImageView) findView(R.id.add_comment);

		// INVISIBLE keeps the icon's space in the layout, while GONE removes the nested list's
		// space entirely.
		add_comment.setVisibility(View.INVISIBLE);
		mCommentListView.setVisibility(View.GONE);

	}

	@Override protected int getLayoutId() {
		return R.layout.item_comment;
	}

	@Override public void setBean(NetResult bean, int position) {
		// Beans of any other NetResult type match no branch and leave the views as they were.
		if (bean instanceof NewsCommnetBean.Comment) {
			NewsCommnetBean.Comment item = (NewsCommnetBean.Comment) bean;
			if (TextUtils.isEmpty(item.getHead_thumb_pic_name())) {
				ac.setImage(head, R.drawable.new_manage);
			} else {
				ac.setImage(head, item.getHead_thumb_pic_name());
			}
			name.setText(item.getNick_name());
			time.setText(DateUtil.timeLogic(item.getTime()));
			content.setText(item.getContent());

			// Plain comments have no nested replies, so the list is hidden again in case this row
			// was reused from a CommentsOtherItem.
			mCommentListView.setVisibility(View.GONE);

		} else if (bean instanceof CommentsItem) {

			CommentsItem item = (CommentsItem) bean;

			if (TextUtils.isEmpty(item.getHead_thumb_pic_name())) {
				ac.setImage(head, R.drawable.new_manage);
			} else {
				ac.setImage(head, item.getHead_thumb_pic_name());
			}
			name.setText(item.getNick_name());
			time.setText(DateUtil.timeLogic(item.getTime()));
			content.setText(item.getContent());
			mCommentListView.setVisibility(View.GONE);

		} else if (bean instanceof CommentsOtherItem) {
			// Only this comment type gets a visible add-comment icon, wired to the empty onClick
			// below.
			add_comment.setVisibility(View.VISIBLE);
			add_comment.setOnClickListener(this);

			CommentsOtherItem item = (CommentsOtherItem) bean;

			if (TextUtils.isEmpty(item.getHead_thumb_pic_name())) {
				ac.setImage(head, R.drawable.new_manage);
			} else {
				ac.setImage(head, item.getHead_thumb_pic_name());
			}
			name.setText(item.getNick_name());
			time.setText(DateUtil.timeLogic(item.getTime()));
			content.setText(item.getContent());
			// Each sub-comment becomes one Item built from the parent's comment id, the
			// sub-comment's nickname and its content, with empty strings in the two remaining
			// slots.
			List<CommentListView.Item> mlist = new ArrayList<>();
			for (CommentsItem sub : item.getSub_comments()) {

				CommentListView.Item i = new CommentListView.Item(item.getComment_id(), "", sub.getNick_name(), "",
						sub.getContent());
				mlist.add(i);
			}
			// Hands the built list to the nested view. An item with no sub-comments passes an
			// empty list.
			mCommentListView.setMlist(mlist);
		}

	}

	@Override public void onClick(View v) {

	}
}
