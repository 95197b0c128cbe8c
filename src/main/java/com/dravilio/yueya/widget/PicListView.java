/*
 * Stacks full-width images vertically, each 234dp tall, with 15dp between rows and around the
 * edges, and forwards taps to a listener. initPic shows a plain list of URLs and reports a tap as
 * the URL string through OnCLickPic. initPicAndVideo wraps the URLs in Item objects, puts an
 * optional video cover first, marks it with a play icon and reports a tap as the Item through
 * OnCLickItem. getPics and getPosition read the Item list, which only initPicAndVideo builds.
 */
package com.dravilio.yueya.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dravilio.yueya.R;

import java.util.ArrayList;
import java.util.List;

import dravilio.baselib.app.AppContext;
import dravilio.baselib.utils.FDFileUtil;
import dravilio.baselib.utils.ScreenUtils;

public class PicListView extends LinearLayout {

    Context context;
    AppContext ac;
    List<Item> datas;
    PicListViewListener mPicListViewListener;

    /**
     * Pixel value of 15dp, used for the outer padding and for the gap above every row except the
     * first.
     */
    private int padding = 0;// 15
    /**
     * Fixed row height of 234dp in pixels; the row's width follows the parent.
     */
    private int imgHeight = 0;

    public PicListView(Context context) {
        super(context);
        init(context);
    }

    public PicListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public PicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        ac = (AppContext) context.getApplicationContext();
        padding = ScreenUtils.dpToPxInt(context, 15);
        imgHeight = ScreenUtils.dpToPxInt(context, 234);
        setOrientation(LinearLayout.VERTICAL);
        setPadding(padding,padding,padding,padding);
    }

    /**
     * Unlike initPicAndVideo, this leaves datas untouched, so getPics and getPosition still
     * reflect the last initPicAndVideo call.
     */
    public void initPic(List<String> pics) {
        if (pics == null || pics.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        removeAllViews();
        for (int i = 0; i < pics.size(); i++) {
            // Captured so that the click handler reports this row's URL.
            final String pic = pics.get(i);
            ImageView img = new ImageView(context);
            RelativeLayout.LayoutParams imgP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each row is full width with a fixed height, and CENTER_CROP trims each image to that
            // row shape.
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imgHeight);
            RelativeLayout rl = new RelativeLayout(context);
            rl.addView(img, imgP);

            if (i != 0) {
                p.topMargin = padding;
            }
            addView(rl, p);
            ac.setImage(img, pics.get(i));
            img.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mPicListViewListener != null) {
                        mPicListViewListener.OnCLickPic(pic);
                    }

                }
            });

        }

    }

    /**
     * Returns the url of each non-video Item, expanded by getFileUrl, in display order and without
     * the video.
     */
    public List<String> getPics() {
        List<String> pic = new ArrayList<String>();
        for (Item item : datas) {
            if (!item.isVideo) {
                pic.add(getFileUrl(item.url));
            }
        }
        return pic;
    }

    /**
     * Index among non-video Items only, which matches getPics: with [video, A, B], B gives 1. A
     * URL that isn't found gives 0.
     */
    public int getPosition(String url) {
        int i = 0;
        for (Item item : datas) {
            if (item.isVideo) {
                continue;
            } else if (url.equals(item.url)) {
                return i;
            }
            i++;
        }
        return 0;
    }

    /**
     * Bare relative paths get the server file prefix. URLs that contain a scheme, that prefix or
     * the storage path are left unchanged.
     */
    public String getFileUrl(String url) {
        if (!url.contains("http://files.example/app/file/") && !url.contains("http://") && !url.contains("https://") && !url.contains(FDFileUtil.getSdcardPath())) {
            return "http://files.example/app/file/" + url;
        }
        return url;
    }

    public void setmPicListViewListener(PicListViewListener mPicListViewListener) {
        this.mPicListViewListener = mPicListViewListener;
    }

    public void initPicAndVideo(List<String> pics, String video_pic_file, String video_file) {
        // A null list hides the view even when there is a video cover, and an empty list with a
        // cover shows the video row alone.
        if (pics == null || (pics.size() == 0 && TextUtils.isEmpty(video_pic_file))) {
            setVisibility(View.GONE);
            return;
        }
        datas = new ArrayList<Item>();
        if (!TextUtils.isEmpty(video_pic_file)) {
            datas.add(new Item(video_pic_file, video_file, true));
        }
        for (String pic : pics) {
            // Picture Items carry the URL in url and an empty file_path; only the video Item keeps
            // a file in file_path.
            datas.add(new Item(pic, "", false));
        }
        setVisibility(View.VISIBLE);
        removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            final Item item = datas.get(i);
            ImageView img = new ImageView(context);
            RelativeLayout.LayoutParams imgP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imgHeight);
            RelativeLayout rl = new RelativeLayout(context);
            rl.addView(img, imgP);

            if (item.isVideo) {
                ImageView play = new ImageView(context);
                play.setImageResource(R.drawable.icon_publish_play);
                RelativeLayout.LayoutParams playP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                playP.addRule(RelativeLayout.CENTER_IN_PARENT);
                rl.addView(play, playP);
            }

            if (i != 0) {
                p.topMargin = padding;
            }
            addView(rl, p);
            ac.setImage(img, item.url);
            img.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mPicListViewListener != null) {
                        mPicListViewListener.OnCLickItem(item);
                    }

                }
            });

        }
    }

    public static interface PicListViewListener {
        void OnCLickItem(Item item);

        void OnCLickPic(String item);
    }

    /**
     * Non-static inner class, so code outside this view needs an enclosing PicListView instance to
     * create an Item.
     */
    public class Item {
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
