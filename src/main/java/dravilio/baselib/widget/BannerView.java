/*
 * Shows a list of Items as swipeable ViewPager pages, one ImageView per picture, loaded through
 * the application's AppContext. setPics swaps the list and notifies the adapter, whose
 * getItemPosition answer makes the pager rebuild every page. Each page's click listener forwards
 * its index to onItemClick, which subclasses may override to report taps differently.
 */
package dravilio.baselib.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dravilio.baselib.R;

import java.util.ArrayList;
import java.util.List;

import dravilio.baselib.app.AppContext;

/**
 * Banner: a pager of pictures that the user swipes through; a tap on a picture reports the
 * item's url (or id) and its position.
 */
public class BannerView extends FrameLayout {

    /** One picture: pic is its file name or address, url what a tap reports. */
    public static class Item {
        public String pic;
        public String url;

        public Item(String pic, String url) {
            this.pic = pic;
            this.url = url;
        }
    }

    public interface BannerListner {
        void onClickItem(String url, int position);
    }

    private ViewPager pager;
    /**
     * Starts empty, so the adapter reports zero pages until setPics runs; setPics replaces this
     * list rather than changing it in place.
     */
    private List<Item> items = new ArrayList<Item>();
    private BannerListner listner;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_banner, this, true);
        pager = (ViewPager) findViewById(R.id.pager);
        // The anonymous adapter reads the items field on every call, so it sees whichever list
        // setPics installed last.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so an identity check is
                // enough.
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop and re-create every page on
                // notifyDataSetChanged; otherwise pages kept from the old list would go on showing
                // the old pictures.
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // The position captured for the click listener is this page's index in items.
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                loadPic(iv, items.get(position).pic);
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(v, position);
                    }
                });
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    /** Replaces the pictures and goes back to the first. */
    public void setPics(List<Item> pics) {
        // Copies the caller's list, so later changes to it do not reach the pager until setPics is
        // called again.
        items = new ArrayList<Item>(pics);
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(0);
    }

    public void setBannerListner(BannerListner listner) {
        this.listner = listner;
    }

    protected void onItemClick(View v, int position) {
        // With no listener set, the tap is ignored.
        if (listner != null) {
            listner.onClickItem(items.get(position).url, position);
        }
    }

    private void loadPic(ImageView iv, String pic) {
        ((AppContext) getContext().getApplicationContext()).setImage(iv, pic);
    }
}
