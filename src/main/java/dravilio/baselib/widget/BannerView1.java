/*
 * Builds banner items from plain picture addresses and sizes itself to a fixed width-to-height
 * ratio during measuring; it also replaces the base class's url report with one that passes the
 * tapped view.
 */
package dravilio.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of full picture addresses whose height follows its width at a configured ratio; a tap
 * reports the picture's view and position.
 */
public class BannerView1 extends BannerView {

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private OnItemClickListener listener;
    private int ratioWidth, ratioHeight;

    public BannerView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the pictures at urls, sized width:height. */
    public void config(int width, int height, ArrayList<String> urls) {
        ratioWidth = width;
        ratioHeight = height;
        List<Item> items = new ArrayList<Item>();
        for (String url : urls) {
            // Each address serves as both the picture to load and the reported url.
            items.add(new Item(url, url));
        }
        setPics(items);
        // The ratio has changed, so the view must be measured again.
        requestLayout();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onItemClick(View v, int position) {
        if (listener != null) {
            listener.onItemClick(v, position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until config sets a ratio, the parent's height spec is used unchanged.
        if (ratioWidth > 0) {
            // For example, a width of 720 with config(16, 9) gives 720 * 9 / 16 = 405, forced as
            // an exact height.
            int height = MeasureSpec.getSize(widthMeasureSpec) * ratioHeight / ratioWidth;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
