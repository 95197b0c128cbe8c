package dravilio.baselib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravilio.baselib.R;

/**
 * The screens' top bar: a back area on the left (icon and/or text), a title (text and/or
 * image) in the middle, up to two icons and a text on the right, a progress spinner and a bottom
 * line. Setters return the bar so calls can be chained after recovery(), which clears it.
 * Mode 1 is the plain bar, mode 2 a transparent one laid over a picture.
 */
public class BaseLibTopbarView extends FrameLayout {

    private View left_ll, title_ll, progressBar;
    private ImageView left_ib, title_iv, right_ib, right2_ib, line_iv;
    private TextView left_tv, title_tv, right_tv;
    private Drawable normalBackground;
    private int mode = 1;

    public BaseLibTopbarView(Context context) {
        this(context, null);
    }

    public BaseLibTopbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.topbar, this, true);
        left_ll = findViewById(R.id.left_ll);
        left_ib = (ImageView) findViewById(R.id.left_ib);
        left_tv = (TextView) findViewById(R.id.left_tv);
        title_ll = findViewById(R.id.title_ll);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_iv = (ImageView) findViewById(R.id.title_iv);
        right_ib = (ImageView) findViewById(R.id.right_ib);
        right2_ib = (ImageView) findViewById(R.id.right2_ib);
        right_tv = (TextView) findViewById(R.id.right_tv);
        line_iv = (ImageView) findViewById(R.id.line);
        progressBar = findViewById(R.id.progressBar);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        normalBackground = getBackground();
    }

    /** Shows the bar again with everything but the line hidden, no title, and mode 1. */
    public BaseLibTopbarView recovery() {
        setVisibility(VISIBLE);
        for (View v : new View[]{left_ib, left_tv, title_iv, right_ib, right2_ib, right_tv, progressBar}) {
            v.setVisibility(GONE);
            v.setOnClickListener(null);
            v.setClickable(false);
        }
        left_ll.setOnClickListener(null);
        title_ll.setOnClickListener(null);
        right_ib.setSelected(false);
        title_tv.setText("");
        return setMode(1);
    }

    /** Left text; the listener (when given) serves the whole left area. */
    public BaseLibTopbarView setLeftText(String text, OnClickListener l) {
        left_tv.setText(text);
        left_tv.setVisibility(VISIBLE);
        if (l != null) {
            left_ll.setOnClickListener(l);
        }
        return this;
    }

    public BaseLibTopbarView setLeftText(int resId, OnClickListener l) {
        return setLeftText(getContext().getString(resId), l);
    }

    /** Left icon; the listener (when given) serves the whole left area. */
    public BaseLibTopbarView setLeftImageButton(int resId, OnClickListener l) {
        left_ib.setImageResource(resId);
        left_ib.setVisibility(VISIBLE);
        if (l != null) {
            left_ll.setOnClickListener(l);
        }
        return this;
    }

    public BaseLibTopbarView setTitle(String title) {
        title_tv.setText(title);
        title_tv.setVisibility(VISIBLE);
        return this;
    }

    /** Title that reacts to taps. */
    public BaseLibTopbarView setTitle(String title, OnClickListener l) {
        setTitle(title);
        title_ll.setOnClickListener(l);
        return this;
    }

    /** Picture beside (or instead of) the title text. */
    public BaseLibTopbarView setTitleImage(int resId) {
        title_iv.setImageResource(resId);
        title_iv.setVisibility(VISIBLE);
        return this;
    }

    /** Picture beside the title; the listener serves the whole title. */
    public BaseLibTopbarView setTitleImageButton(int resId, OnClickListener l) {
        setTitleImage(resId);
        title_ll.setOnClickListener(l);
        return this;
    }

    public BaseLibTopbarView setRightText(String text, OnClickListener l) {
        right_tv.setText(text);
        right_tv.setVisibility(VISIBLE);
        right_tv.setOnClickListener(l);
        return this;
    }

    public BaseLibTopbarView setRightImageButton(int resId) {
        right_ib.setImageResource(resId);
        right_ib.setVisibility(VISIBLE);
        return this;
    }

    public BaseLibTopbarView setRightImageButton(int resId, OnClickListener l) {
        setRightImageButton(resId);
        right_ib.setOnClickListener(l);
        return this;
    }

    /** Second right icon, left of the first. */
    public BaseLibTopbarView setRight2ImageButton(int resId) {
        right2_ib.setImageResource(resId);
        right2_ib.setVisibility(VISIBLE);
        return this;
    }

    public BaseLibTopbarView setRight2ImageButton(int resId, OnClickListener l) {
        setRight2ImageButton(resId);
        right2_ib.setOnClickListener(l);
        return this;
    }

    /** 1: plain bar with its background and line; 2: transparent bar without the line. */
    public BaseLibTopbarView setMode(int mode) {
        this.mode = mode;
        if (mode == 2) {
            setBackground(new ColorDrawable(Color.TRANSPARENT));
            line_iv.setVisibility(GONE);
        } else {
            setBackground(normalBackground);
            line_iv.setVisibility(VISIBLE);
        }
        return this;
    }

    public int getMode() {
        return mode;
    }

    public void showProgressBar() {
        progressBar.setVisibility(VISIBLE);
    }

    public void hideProgressBar() {
        progressBar.setVisibility(GONE);
    }

    public ImageView getRight_ib() {
        return right_ib;
    }

    public ImageView getRight2_ib() {
        return right2_ib;
    }

    public TextView getRight_tv() {
        return right_tv;
    }

    public ImageView getLine_iv() {
        return line_iv;
    }
}
