/*
 * Shows a horizontally scrollable row of round avatars under a sign-up count, and reports which
 * user was tapped. init inflates the row layout into this view and fixes the avatar sizes once.
 * initView rebuilds the avatars from a list of Pic entries and stores each entry's id as the view
 * tag. onClick reads that tag back and passes it to the listener set through
 * setMovementUserLisenter, so a tap does nothing until a listener is set.
 */
package com.dravilio.yueya.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravilio.yueya.R;

import java.util.List;

import dravilio.baselib.app.AppContext;
import dravilio.baselib.utils.ScreenUtils;
import dravilio.baselib.widget.CircleImageView;

public class MovementUserView extends LinearLayout implements View.OnClickListener {
    Context context;
    AppContext ac;
    LinearLayout pic_ll;
    HorizontalScrollView scrollView;
    TextView tip;
    OnMovementUserLisenter monMovementUserLisenter;

    /**
     * Pixel sizes fixed in init: each avatar is a 50dp square, and each avatar after the first
     * sits 5dp after the one before it.
     */
    int width, height, pandding;

    public MovementUserView(Context context) {
        super(context);
        init(context);
    }

    public MovementUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        ac = (AppContext) context.getApplicationContext();
        // Inflated with a null root and then added with explicit params, so the inflated row spans
        // this view's full width and wraps its height.
        View view = LayoutInflater.from(context).inflate(R.layout.item_movement_user, null);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(view, p);
        pic_ll = (LinearLayout) findViewById(R.id.pics_ll);
        tip = (TextView) findViewById(R.id.tip);
        scrollView = (HorizontalScrollView) findViewById(R.id.scroll);

        width = ScreenUtils.dpToPxInt(context, 50);
        height = width;
        pandding = ScreenUtils.dpToPxInt(context, 5);
    }

    public void initView(List<Pic> pics, String join_count) {
        // Old avatars are removed and the count shown before the empty check. A null or empty
        // list leaves an empty row.
        pic_ll.removeAllViews();
        tip.setText(join_count + "人报名了这个活动");
        if (pics == null || pics.size() == 0) {
            return;
        }

        // Avatars are added in list order and the first gets no left margin, so three avatars take
        // 3 × 50dp plus 2 × 5dp = 160dp.
        for (int i = 0; i < pics.size(); i++) {
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(width, height);
            if (i != 0) {
                p.leftMargin = pandding;
            }
            CircleImageView img = new CircleImageView(context);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // onClick casts this tag back to String, so an entry with a null id reports null to
            // the listener.
            img.setTag(pics.get(i).id);
            img.setOnClickListener(this);
            pic_ll.addView(img, p);
            // A null or empty picture path falls back to a local drawable instead of a remote
            // image.
            if (TextUtils.isEmpty(pics.get(i).pic)) {
                ac.setImage(img, R.drawable.new_manage);
            } else {
                ac.setImage(img, pics.get(i).pic);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (monMovementUserLisenter != null) {
            monMovementUserLisenter.onCLickUser((String) v.getTag());
        }

    }

    public void setMovementUserLisenter(OnMovementUserLisenter monMovementUserLisenter) {
        this.monMovementUserLisenter = monMovementUserLisenter;
    }


    /**
     * Callback that receives the id stored on the tapped avatar.
     */
    public static interface OnMovementUserLisenter {
        void onCLickUser(String userId);
    }

    public static class Pic {

        public Pic() {
            super();
        }

        public Pic(String id, String pic) {
            super();
            this.id = id;
            this.pic = pic;
        }

        public String id;
        public String pic;
    }

}
