/*
 * Builds a square audio card in code: a picture that fills the width, decorative strips at the top
 * and bottom, a listening time with a headset icon at the top right, and a title along the bottom.
 * init creates the children once, in stacking order. render then fills in the picture and both
 * texts. The gray background shows through a 2px padding and frames the card.
 */
package com.dravilio.yueya.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravilio.yueya.R;

import dravilio.baselib.app.AppContext;
import dravilio.baselib.utils.ScreenUtils;

public class RadioView extends RelativeLayout {
    Context context;
    AppContext ac;
    RadioImageView mRadioImageView;
    TextView time;
    TextView name;

    public RadioView(Context context) {
        super(context);
        init(context);
    }

    public RadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RadioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        ac = (AppContext) context.getApplicationContext();
        setBackgroundColor(Color.parseColor("#e5e5e5"));
        // These are raw pixels, not dp, giving a 2px frame on every side.
        setPadding(2, 2, 2, 2);
        mRadioImageView = new RadioImageView(context);
        mRadioImageView.setBackgroundColor(Color.parseColor("#ffffff"));
        mRadioImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Added first so that the later strips and texts draw over the image, because
        // RelativeLayout draws children in the order they were added.
        addView(mRadioImageView, p);

        View top = new View(context);
        View bottom = new View(context);
        RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top strip is 15.4dp tall and stays at the top because it has no vertical rule.
        p2.height = ScreenUtils.dpToPxInt(context, 15.4f);

        addView(top, p2);
        top.setBackgroundResource(R.drawable.icon_radio_up_bg);

        RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bottom strip is 25.4dp tall and pinned to the bottom edge. The name text, which is
        // also full width and pinned to the bottom, is added later and so lies over it.
        p3.height = ScreenUtils.dpToPxInt(context, 25.4f);
        p3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        addView(bottom, p3);

        bottom.setBackgroundResource(R.drawable.icon_radio_down_bg);

        RelativeLayout.LayoutParams p4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        p4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        p4.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        time = new TextView(context);
        time.setTextColor(Color.parseColor("#ffffff"));
        // These paddings and the 12px icon gap below are in pixels and do not scale with density,
        // unlike the 11.5sp text size.
        time.setPadding(8, 3, 8, 8);

        addView(time, p4);

        time.setCompoundDrawablePadding(12);
        time.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_headset, 0, 0, 0);
        time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.5f);

        RelativeLayout.LayoutParams p5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        name = new TextView(context);
        name.setTextColor(Color.parseColor("#ffffff"));
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.5f);
        p5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        addView(name, p5);

        name.setPadding(12, 12, 12, 12);

        // Placeholder shown until render supplies a URL.
        mRadioImageView.setImageResource(R.drawable.icon_default);

    }

    /**
     * An empty or null URL resets the image to the placeholder, so a card reused for an item
     * without a picture does not keep the previous image. The name and time strings go straight to
     * setText.
     */
    public void render(String url, String nameStr, String timeStr) {
        if (TextUtils.isEmpty(url)) {
            mRadioImageView.setImageResource(R.drawable.icon_default);
        } else {
            ac.setImage(mRadioImageView, url);
        }
        name.setText(nameStr);
        time.setText(timeStr);
    }

    class RadioImageView extends ImageView {

        public RadioImageView(Context context) {
            super(context);
        }

        public RadioImageView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public RadioImageView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        // square: height follows width
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Takes the width size and ignores heightMeasureSpec, so a 300px-wide spec gives a
            // 300×300 image whatever height was offered.
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(widthSize, widthSize);
        }

    }
}
