/*
 * Book tile: two grey rule lines above a rounded cover image whose height follows its width, with
 * a two-line centred title below. Tapping the tile opens BookDetailActivity with the stored
 * book_id, or shows a toast when no id has been set.
 */
package com.dravilio.yueya.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravilio.yueya.R;
import com.dravilio.yueya.ui.books.BookDetailActivity;

import dravilio.baselib.utils.Func;
import dravilio.baselib.utils.UIHelper;
import dravilio.baselib.widget.RoundRectImageView;

public class BookView extends LinearLayout implements View.OnClickListener {
	Context context;
	Line mLine;
	BookRoundRectImageView mBookRoundRectImageView;
	TextView name;
	/**
	 * Stays empty until setBookId is called; onClick treats empty as missing book data.
	 */
	String book_id = "";

	public BookView(Context context) {
		super(context);
		init(context);
	}

	public BookView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void setBookId(String book_id) {
		this.book_id = book_id;
	}

	private void init(Context context) {
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		// Clears any children so the tile always holds exactly the rule, cover and title, in that
		// order.
		removeAllViews();
		mLine = new Line(context);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(mLine, p);
		mBookRoundRectImageView = new BookRoundRectImageView(context);
		// Placeholder cover shown until a caller loads an image through getBookRoundRectImageView.
		mBookRoundRectImageView.setImageResource(R.drawable.icon_book_default);
		mBookRoundRectImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mBookRoundRectImageView.setPadding(2, 2, 2, 2);
		addView(mBookRoundRectImageView, p);

		name = new TextView(context);
		LinearLayout.LayoutParams nameP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		nameP.topMargin = Func.Dp2Px(context, 10);
		name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		name.setTextColor(Color.parseColor("#666666"));
		name.setText("我的图书");
		name.setGravity(Gravity.CENTER);
		// Always reserves two lines, so titles of different lengths keep tiles aligned; longer
		// text is cut with an ellipsis.
		name.setLines(2);
		name.setEllipsize(TextUtils.TruncateAt.END);
		addView(name, nameP);
		setOnClickListener(this);
	}

	public BookRoundRectImageView getBookRoundRectImageView() {
		return mBookRoundRectImageView;
	}

	public void setName(String name) {
		this.name.setText(name);
	}

	public class BookRoundRectImageView extends RoundRectImageView {

		public BookRoundRectImageView(Context context, AttributeSet attrs,
				int defStyle) {
			super(context, attrs, defStyle);
		}

		public BookRoundRectImageView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public BookRoundRectImageView(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int widthSize = MeasureSpec.getSize(widthMeasureSpec);
			// Fixed 78.7:96 aspect ratio taken from the given width, ignoring the height spec; a
			// 787px width gives 960px.
			int heightSize = (int) (widthSize * 96 / 78.7f);
			setMeasuredDimension(widthSize, heightSize);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
		}
	}

	/**
	 * Draws two stacked 1dp bars, the top one inset twice as far from each side as the lower one.
	 */
	class Line extends View {
		Paint paint;
		/**
		 * Uses the enclosing BookView's context, which init sets before creating the Line, so that
		 * order in init matters.
		 */
		int padding = Func.Dp2Px(context, 6);

		public Line(Context context) {
			super(context);
			init(context);
		}

		public Line(Context context, AttributeSet attrs) {
			super(context, attrs);
			init(context);
		}

		private void init(Context context) {
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(Color.parseColor("#cccccc"));
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int widthSize = MeasureSpec.getSize(widthMeasureSpec);
			// Four line heights: bar, gap, bar, gap.
			int heightSize = lineHight * 4;
			setMeasuredDimension(widthSize, heightSize);
		}

		/**
		 * Initialised with the other fields before the constructor body runs, so it is ready when
		 * onMeasure is called despite being declared below it.
		 */
		int lineHight = Func.Dp2Px(context, 1);

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawRect(padding * 2, 0, getWidth() - padding * 2,
					lineHight, paint);
			canvas.drawRect(padding, lineHight * 2, getWidth() - padding,
					lineHight * 3, paint);
		}
	}

	@Override
	public void onClick(View view) {
		if (TextUtils.isEmpty(book_id)) {
			UIHelper.t(context, "未获取图书信息");
		} else {
			Bundle b = new Bundle();
			b.putString("book_id", book_id);
			// The cast requires the tile to have been created with an Activity context.
			UIHelper.jump((Activity) context, BookDetailActivity.class, b);
		}
	}

}
