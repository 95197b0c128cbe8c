package dravilio.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dravilio.baselib.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picture grid of the publish screens: the chosen local pictures (and a video's cover, first,
 * with a play mark), each with a delete mark, followed by an add cell. With a lone video
 * (addOnlyVideoLocalPic) there is no add cell.
 */
public class FlowLayoutForPulish extends FlowLayout {

    public static class Item {
        public String path;
        public boolean isVideo;

        Item(String path, boolean isVideo) {
            this.path = path;
            this.isVideo = isVideo;
        }
    }

    public interface OnFlowLayoutForPulishListener {
        /** The add cell was tapped. */
        void add();

        /** The item was removed from the grid. */
        void delete(Item item);

        void onClick(Item item);
    }

    private final List<Item> items = new ArrayList<Item>();
    private boolean onlyVideo;
    private OnFlowLayoutForPulishListener listener;

    public FlowLayoutForPulish(Context context, AttributeSet attrs) {
        super(context, attrs);
        refresh();
    }

    public void setonFlowLayoutForPulishListener(OnFlowLayoutForPulishListener listener) {
        this.listener = listener;
    }

    /** Adds a local picture at the end. */
    public void addLocationPic(String path) {
        items.add(new Item(path, false));
        refresh();
    }

    /** Puts the video's cover first, replacing an earlier video. */
    public void addVideoLocalPic(String path) {
        for (Item item : new ArrayList<Item>(items)) {
            if (item.isVideo) {
                items.remove(item);
            }
        }
        items.add(0, new Item(path, true));
        refresh();
    }

    /** Shows the video's cover alone, without the add cell. */
    public void addOnlyVideoLocalPic(String path) {
        items.clear();
        items.add(new Item(path, true));
        onlyVideo = true;
        refresh();
    }

    private void refresh() {
        removeAllViews();
        for (final Item item : items) {
            View cell = LayoutInflater.from(getContext()).inflate(R.layout.item_publish_pic, this, false);
            ImageView pic = (ImageView) cell.findViewById(R.id.pic);
            Glide.with(getContext()).load(new File(item.path)).into(pic);
            cell.findViewById(R.id.play).setVisibility(item.isVideo ? VISIBLE : GONE);
            pic.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(item);
                    }
                }
            });
            cell.findViewById(R.id.delete).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    items.remove(item);
                    if (item.isVideo) {
                        onlyVideo = false;
                    }
                    refresh();
                    if (listener != null) {
                        listener.delete(item);
                    }
                }
            });
            addView(cell);
        }
        if (!onlyVideo) {
            View add = LayoutInflater.from(getContext()).inflate(R.layout.item_publish_pic, this, false);
            ((ImageView) add.findViewById(R.id.pic)).setImageResource(R.drawable.icon_publish_add);
            add.findViewById(R.id.play).setVisibility(GONE);
            add.findViewById(R.id.delete).setVisibility(GONE);
            add.findViewById(R.id.pic).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.add();
                    }
                }
            });
            addView(add);
        }
    }
}
