/*
 * Lays out pictures and an optional video cover in a FlowLayout grid of three square cells per
 * row, and reports taps on single items. The cell size comes from the view's measured width. A
 * global-layout listener, registered in init and registered again on attach, rebuilds the grid
 * whenever that width changes. initPicAndVideo puts the video item first and the pictures after
 * it. initPic builds the views and keeps the list in datas, which getPics and getPosition read to
 * map pictures to viewer URLs and indexes.
 */
package com.dravilio.yueya.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dravilio.yueya.R;

import java.util.ArrayList;
import java.util.List;

import dravilio.baselib.app.AppContext;
import dravilio.baselib.utils.FDFileUtil;
import dravilio.baselib.utils.ScreenUtils;
import dravilio.baselib.widget.FlowLayout;

public class NinePicListView extends FlowLayout {

    Context context;
    AppContext ac;
    List<Item> datas;
    NinePicListViewListener mNinePicListViewListener;

    private int padding = 0;
    /**
     * Full cell pitch in pixels, one third of the measured width; it stays 0 until the first
     * layout pass sets it.
     */
    private int imgHeight = 0;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    final int n = 3;

    public NinePicListView(Context context) {
        super(context);
        init(context);
    }

    public NinePicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        ac = (AppContext) context.getApplicationContext();
        padding = ScreenUtils.dpToPxInt(context, 5);

        ViewTreeObserver obs = getViewTreeObserver();
        // Runs on every layout pass but rebuilds only when the size derived from the width
        // changes. For example, a width going from 0 to 900px sets imgHeight to 300 and redraws
        // the grid. If there is no data yet, initPic just hides the view.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                padding = ScreenUtils.dpToPxInt(context, 5);
                // three images per row
                int new_height = getMeasuredWidth() / 3;
                if (imgHeight != new_height) {
                    imgHeight = new_height;
                    imgHeight = Math.max(0, imgHeight);
                    padding = ScreenUtils.dpToPxInt(context, 5);
                    initPic(datas);
                }
            }
        };
        obs.addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Returns only the picture entries, as full URLs built from file_path, and skips the video
     * entry, so the indexes line up with getPosition.
     */
    public List<String> getPics() {
        List<String> pic = new ArrayList<String>();
        for (Item item : datas) {
            if (!item.isVideo) {
                pic.add(getFileUrl(item.file_path));
            }
        }
        return pic;
    }

    /**
     * Counts only non-video items, which gives the index in the list from getPics: for [video, A,
     * B], B yields 1. It matches against the raw file_path, and a miss returns 0, the first
     * picture.
     */
    public int getPosition(String url) {
        int i = 0;
        for (Item item : datas) {
            if (item.isVideo) {
                continue;
            } else if (url.equals(item.file_path)) {
                return i;
            }
            i++;
        }
        return 0;
    }

    /**
     * Adds the server file prefix to bare relative paths. Anything that already holds a scheme,
     * that prefix or the storage path is returned unchanged, so "a/1.jpg" gains the prefix but a
     * local file path does not.
     */
    public String getFileUrl(String url) {
        if (!url.contains("http://files.example/app/file/") && !url.contains("http://") && !url.contains("https://") && !url.contains(FDFileUtil.getSdcardPath())) {
            return "http://files.example/app/file/" + url;
        }
        return url;
    }

    public void setNinePicListViewListener(NinePicListViewListener mNinePicListViewListener) {
        this.mNinePicListViewListener = mNinePicListViewListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before adding keeps the listener registered only once, because init has already
        // added it to this observer.
        ViewTreeObserver obs = getViewTreeObserver();
        obs.removeOnGlobalLayoutListener(layoutListener);
        obs.addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistered on detach, so a view that is off the window no longer rebuilds on layout
        // passes.
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }

    /**
     * A null list hides the view even when a video cover is given, and an empty list with a cover
     * shows only the video cell. The video Item uses the cover as url, which is loaded, and the
     * video file as file_path.
     */
    public void initPicAndVideo(List<Item> pics, String video_pic_file, String video_file) {
        if (pics == null || (pics.size() == 0 && TextUtils.isEmpty(video_pic_file))) {
            setVisibility(View.GONE);
            return;
        }
        datas = new ArrayList<Item>();
        if (!TextUtils.isEmpty(video_pic_file)) {
            datas.add(new Item(video_pic_file, video_file, true));
        }
        if (pics != null && pics.size() > 0) {
            datas.addAll(pics);
        }
        initPic(datas);
    }

    public void initPic(List<Item> pics) {
        if (pics == null || pics.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        // The given list is kept by reference. Every old cell is discarded and each cell is
        // rebuilt from it.
        this.datas = pics;
        removeAllViews();
        for (int i = 0; i < pics.size(); i++) {
            final Item item = datas.get(i);
            ImageView img = new ImageView(context);
            RelativeLayout.LayoutParams imgP = new RelativeLayout.LayoutParams(imgHeight, imgHeight);
            imgP.bottomMargin = padding;
            imgP.rightMargin = padding;
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each cell is imgHeight - padding on a side. With imgHeight 300px and 5dp as 15px,
            // cells are 285px, so three cells plus two 15px gaps take 885px of the 900px.
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(imgHeight - padding, imgHeight - padding);
            RelativeLayout rl = new RelativeLayout(context);
            rl.addView(img, imgP);

            if (item.isVideo) {
                ImageView play = new ImageView(context);
                play.setImageResource(R.drawable.icon_publish_play);
                RelativeLayout.LayoutParams playP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                playP.addRule(RelativeLayout.CENTER_IN_PARENT);

                playP.bottomMargin = padding;
                playP.rightMargin = padding;
                rl.addView(play, playP);

            }

            // Cells 1, 2, 4, 5 and so on get a left gap. Indexes above 2, which means the second
            // row onward, also get a top gap.
            if (i % 3 != 0) {
                p.leftMargin = padding;
            }
            if (i > 2) {
                p.topMargin = padding;
            }
            addView(rl, p);
            // The placeholder is set first, then setImage gets item.url, which for a video is its
            // cover.
            img.setImageResource(R.drawable.icon_default);
            ac.setImage(img, item.url);
            img.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mNinePicListViewListener != null) {
                        mNinePicListViewListener.OnCLickItem(item);
                    }

                }
            });

        }
        setVisibility(View.VISIBLE);
    }

    public static interface NinePicListViewListener {
        void OnCLickItem(Item item);
    }

    public static class Item {
        public boolean isVideo;

        public Item() {
        }

        public Item(String url, String file_path, boolean isVideo) {
            this.url = url;
            this.file_path = file_path;
            this.isVideo = isVideo;
        }

        public String url;
        public String file_path;
    }
}
