/*
 * Binds one comment row from one of three bean types. NewsCommnetBean.Comment and CommentsItem
 * show avatar, name, time and text with the nested list hidden, while CommentsOtherItem also shows
 * its sub-comments and a reply button. The reply button is the only view given this click
 * listener, and only in the CommentsOtherItem case. Its tap checks login, refuses a reply to one's
 * own comment, opens the comment dialog and posts the reply, and a successful reply reloads the
 * whole list.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.CommentsItem;
import com.dravilio.yueya.bean.CommentsOtherItem;
import com.dravilio.yueya.bean.NewsCommnetBean;
import com.dravilio.yueya.ui.communication_circle.ThemePasteDetailActivity;
import com.dravilio.yueya.utils.AppUtil;
import com.dravilio.yueya.widget.CommentDialog;
import com.dravilio.yueya.widget.CommentListView;

import java.util.ArrayList;
import java.util.List;

import dravilio.baselib.api.ApiCallback;
import dravilio.baselib.bean.NetResult;
import dravilio.baselib.utils.DateUtil;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;
import dravilio.baselib.widget.CircleImageView;

/**评论二三级条目
 *
 */
public class PasteCommentTpL extends BaseTpl<NetResult> implements View.OnClickListener {
    CircleImageView head;
    TextView name;
    TextView time;
    ImageView add_comment;
    TextView tv; //回复
    TextView content;
    CommentListView mCommentListView;
    /**
     * Set only when a CommentsOtherItem is bound; onClick and commentApi read its ids and
     * nickname.
     */
    CommentsOtherItem mCommentsOtherItem;

    public PasteCommentTpL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasteCommentTpL(Context context) {
        super(context);
    }

    /**
     * The reply button starts invisible, so its space is kept, and the nested list starts gone;
     * setBean reveals both only for a CommentsOtherItem.
     */
    protected void initView() {
        mCommentListView = (CommentListView) findView(R.id.comment);
        head = (CircleImageView) findView(R.id.head);
        name = (TextView) findView(R.id.name);
        time = (TextView) findView(R.id.time);
        content = (TextView) findView(R.id.content);
        add_comment = (ImageView) findView(R.id.add_comment);
        add_comment.setVisibility(View.INVISIBLE);
        mCommentListView.setVisibility(View.GONE);
    }

    protected int getLayoutId() {
        return R.layout.item_comment;
    }

    @Override
    public void setBean(NetResult bean, int position) {
        if (bean instanceof NewsCommnetBean.Comment) {
            NewsCommnetBean.Comment item = (NewsCommnetBean.Comment) bean;
            ac.setImage(head, item.getHead_thumb_pic_name());
            name.setText(item.getNick_name());
            time.setText(DateUtil.timeLogic(item.getTime()));
            content.setText(item.getContent());
            mCommentListView.setVisibility(View.GONE);
        } else if (bean instanceof CommentsItem) {
            CommentsItem item = (CommentsItem) bean;
            ac.setImage(head, item.getHead_thumb_pic_name());
            name.setText(item.getNick_name());
            time.setText(DateUtil.timeLogic(item.getTime()));
            content.setText(item.getContent());
            mCommentListView.setVisibility(View.GONE);
        } else if(bean instanceof CommentsOtherItem) {
            add_comment.setVisibility(View.VISIBLE);
            add_comment.setOnClickListener(this);
            mCommentsOtherItem = (CommentsOtherItem) bean;
            ac.setImage(head, mCommentsOtherItem.getHead_thumb_pic_name());
            name.setText(mCommentsOtherItem.getNick_name());
            time.setText(DateUtil.timeLogic(mCommentsOtherItem.getTime()));
            content.setText(mCommentsOtherItem.getContent());

            // Each sub-comment becomes a list item carrying the parent's comment id, the
            // sub-comment's nickname and content, and empty strings for the other two fields.
            List<CommentListView.Item> mlist = new ArrayList<>();
            for(CommentsItem sub:mCommentsOtherItem.getSub_comments()){
                mlist.add(new CommentListView.Item(mCommentsOtherItem.getComment_id(),"", sub.getNick_name(), "", sub.getContent()));
            }

            mCommentListView.setMlist(mlist);
            mCommentListView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        // Login is checked before the dialog opens and again when text is submitted. A comment
        // whose author id equals ac.user_id gets a toast instead of a dialog, and the dialog's
        // hint is 回复 followed by the author's nickname.
        if (ac.isRequireLogin(_activity)) {
            if(ac.user_id.equals(mCommentsOtherItem.getComment_user_id())){
                UIHelper.t(_activity,"不能回复自己的评论");
            }else {
                new CommentDialog(_activity).show("回复"+mCommentsOtherItem.getNick_name()+":", new CommentDialog.CommentListener() {
                    @Override
                    public void comment(String comment) {
                        if (ac.isRequireLogin(_activity)) {
                            commentApi(comment);
                        }
                    }
                });
            }
        }
    }


    /**
     * Replies only when hosted in ThemePasteDetailActivity, reading the post id from that
     * activity; in any other host nothing is sent. The parent id is the bound comment's id, which
     * nests the reply under it. Success reloads the list through listViewHelper, a non-OK result
     * shows nothing, and a network failure shows a toast.
     */
    private void commentApi(String content) {
        if (_activity instanceof ThemePasteDetailActivity) {
            AppUtil.getYueyaApiClient(ac).addPasteComment((((ThemePasteDetailActivity) _activity).getpost_id()), mCommentsOtherItem.getComment_id(), content, new ApiCallback() {
                @Override
                public void onApiStart(String tag) {

                }

                @Override
                public void onApiLoading(long count, long current, String tag) {

                }

                @Override
                public void onApiSuccess(NetResult res, String tag) {
                    if (res.isOK()) {
                        listViewHelper.refresh();
                    }

                }

                @Override
                public void onApiFailure(Throwable t, int errorNo, String strMsg, String tag) {
                    UIHelper.t(_activity, "回复失败");
                }



                @Override
                public void onParseError(String tag) {

                }
            });

        }
    }
}
