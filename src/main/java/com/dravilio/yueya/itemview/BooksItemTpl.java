/*
 * Shows one row of the user's collection list. setBean displays the title and time, alternates a
 * gray and a white background by position, and copies the record fields from the bean. A tap
 * anywhere on the row opens BookDetailActivity with record_id passed under the "book_id" key.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.MyCollectsBean;
import com.dravilio.yueya.ui.books.BookDetailActivity;

import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;

public class BooksItemTpl extends BaseTpl<MyCollectsBean.Content> implements View.OnClickListener {

	private TextView books_title_tv;
	private TextView books_time_tv;
	MyCollectsBean.Content content;
	public BooksItemTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BooksItemTpl(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
        books_title_tv = (TextView)findViewById(R.id.books_title_tv);
        books_time_tv = (TextView)findViewById(R.id.books_time_tv);
		setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_books;
	}
    /**
     * Copied from the bean on each bind; onClick sends record_id as the book id.
     */
    String record_type,video_type,record_id;
	@Override
	public void setBean(MyCollectsBean.Content bean, int position) {
		content=bean;
		// Even positions get gray and odd positions get white, so rows 0, 2 and 4 are gray. Both
		// branches set a background, so a reused row never keeps the wrong stripe.
		if(position%2==0){
			setBackgroundResource(R.drawable.default_button_gray);
		}else{
			setBackgroundResource(R.drawable.default_button_white);
		}
		books_title_tv.setText(bean.getTitle());
        books_time_tv.setText(bean.getTime());
		 record_type=bean.getRecord_type();
		video_type=bean.getVideo_type();
		record_id=bean.getRecord_id();
	}

	@Override
	public void onClick(View view) {
		Bundle b = new Bundle();
		b.putString("book_id", record_id);
		UIHelper.jump(_activity, BookDetailActivity.class, b);
	}
}
