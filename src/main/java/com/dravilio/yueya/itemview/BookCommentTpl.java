/*
 * Renders one book-comment row: setBean fills the book's cover, title and intro, plus the
 * commenter's nickname, time and text, and stores the book id. A tap on either the whole row or
 * the book block opens BookDetailActivity with that id under the "book_id" key. The tap does
 * nothing until setBean has stored a non-empty id.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.BookCommentsBean;
import com.dravilio.yueya.ui.books.BookDetailActivity;

import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;
import dravilio.baselib.widget.CircleImageView;

public class BookCommentTpl extends BaseTpl<BookCommentsBean.Content> implements View.OnClickListener{

    private CircleImageView head_civ;
    private TextView name_tv;
    private TextView time_tv;
    private TextView content_tv;
    private TextView title_tv;
    private TextView title_content_tv;
    private ImageView title_bg_iv;
    private View item_ll;
    private View book_ll;
    /**
     * Book id from the most recent setBean call, read by onClick; it stays null until a bean is
     * bound.
     */
    private String book_id;

    public BookCommentTpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookCommentTpl(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        head_civ = (CircleImageView)findView(R.id.head_civ);
        name_tv = (TextView)findView(R.id.name_tv);
        time_tv = (TextView)findView(R.id.time_tv);
        content_tv = (TextView)findView(R.id.content_tv);
        title_tv = (TextView)findView(R.id.title_tv);
        title_content_tv = (TextView)findView(R.id.title_content_tv);
        title_bg_iv = (ImageView)findView(R.id.title_bg_iv);
        item_ll = findView(R.id.item_ll);
        book_ll = findView(R.id.book_ll);

        // Both containers share this listener, and onClick handles their two ids in the same case.
        item_ll.setOnClickListener(this);
        book_ll.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_book_comment;
    }

    @Override
    public void setBean(BookCommentsBean.Content bean, int position) {

        // A null or empty thumbnail name gets the default icon drawable instead, so every bind
        // sets some image on title_bg_iv and the cover from an earlier bind is replaced.
        if (TextUtils.isEmpty(bean.getBook().getBook_pic_thumb_name())){
            ac.setImage(title_bg_iv, R.drawable.icon_default);
        }else{
            ac.setImage(title_bg_iv, bean.getBook().getBook_pic_thumb_name());
        }

        title_tv.setText(bean.getBook().getBook_title());
        title_content_tv.setText(bean.getBook().getBook_intro());
        // Stored for onClick, because the click handler has no access to the bean itself.
        book_id = bean.getBook().getBook_id();

        name_tv.setText(bean.getComment().getNickname());
        time_tv.setText(bean.getComment().getTime());
        content_tv.setText(bean.getComment().getContent());
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.book_ll:
            case R.id.item_ll:
                // Skips navigation when no id is stored, for example before any bean is bound or
                // when the book came with an empty id.
                if(!TextUtils.isEmpty(book_id)){
                    Bundle b = new Bundle();
                    b.putString("book_id", book_id);
                    UIHelper.jump(_activity, BookDetailActivity.class, b);
                }
                break;
        }
    }
}
