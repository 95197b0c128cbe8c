/*
 * Shows one book in a list: setBean copies the bean's cover, title, author, intro, publisher and
 * age range into the row's views and stores the book id. A tap anywhere on the row opens
 * BookDetailActivity with that id in the "book_id" extra.
 */
package com.dravilio.yueya.itemview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.bean.BookListBean;
import com.dravilio.yueya.ui.books.BookDetailActivity;

import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.view.BaseTpl;

public class BookListTpl extends BaseTpl<BookListBean.BookItem> implements View.OnClickListener {

	private ImageView pic;
	private TextView name;
	private TextView author;
	private TextView content;//简介
	private TextView publishing;//出版社
	private TextView age;//年龄段

	public BookListTpl(Context context) {
		super(context);
	}

	public BookListTpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * Set by setBean; onClick sends whatever value is here, which is null if no bean has been
	 * bound.
	 */
	String  book_id=null;
	@Override
	protected void initView() {
		pic=(ImageView)findViewById(R.id.pic);
		name=(TextView)findViewById(R.id.name);
		author=(TextView)findViewById(R.id.author);
		content=(TextView)findViewById(R.id.content);
		publishing=(TextView)findViewById(R.id.publishing);
		age=(TextView)findViewById(R.id.age);
		// The listener is on the template view itself, so a tap anywhere inside the row reaches
		// onClick.
		setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_home_books;
	}

	@Override
	public void setBean(BookListBean.BookItem bean, int position) {
		// A null bean leaves every view and book_id as they were after the previous bind.
		if(bean!=null){
			book_id=bean.getBook_id();
			ac.setImage(pic,bean.getPic_thumb_name());
			name.setText(bean.getTitle());
			author.setText(bean.getAuthor());
			content.setText(bean.getIntro());
			publishing.setText(bean.getPublishing());
			age.setText(bean.getAge());
		}
	}

	@Override
	public void onClick(View view) {
		Bundle b = new Bundle();
		b.putString("book_id", book_id);
		UIHelper.jump(_activity, BookDetailActivity.class, b);
	}
}
