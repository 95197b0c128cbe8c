/*
 * Draws a ViewPager's page titles as a row of equal-width tabs inside a horizontal scroller and
 * paints a bar under the current page. setViewPager registers a page-change listener and builds
 * the tabs. Scroll callbacks store the page index and swipe fraction in currentPosition and
 * currentOffset, which onDraw reads to slide the bar between two tabs. Selection callbacks
 * recolour the tabs through updateTabs.
 */
package dravilio.baselib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The page titles of a ViewPager in a row of equal tabs, with a line under the current one that
 * follows the swipe. A tap on a tab shows its page. Set the colours before setViewPager.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * ARGB colours; the two tab colours are applied only inside updateTabs, while the indicator
     * colour is read on every draw.
     */
    public int indicatorColor = 0xFF9ABA2A;
    public int tabTextColor = 0xFF999999;
    public int tabSelectColor = 0xFF9ABA2A;

    /**
     * Holds one TextView per page in adapter order, so child index equals page index; updateTabs
     * and onDraw rely on this.
     */
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint();
    /**
     * Bar height in pixels, 2dp scaled by density: 2 × 3.0 gives 6 px, and the cast truncates 2 ×
     * 1.33 to 2.
     */
    private final int indicatorHeight;
    /**
     * Leftmost visible page and the fraction (0 to 1) of the swipe towards the next page, as last
     * reported by onPageScrolled.
     */
    private int currentPosition;
    private float currentOffset;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport stretches the container to the scroller's width so the weighted
        // tabs share it; setWillNotDraw(false) is needed or this ViewGroup would skip onDraw and
        // no bar would appear.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Builds one tab per page title of the pager's adapter and follows the pager. */
    public void setViewPager(final ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                // Redraws so the bar moves with the finger.
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
            }
        });
        // Old tabs are dropped so the row matches the adapter's current count.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // The pager needs its adapter before this call; titles and count are read only now, so
        // later adapter changes show only after another setViewPager.
        for (int i = 0; i < adapter.getCount(); i++) {
            // Final copy so each click listener keeps its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Set so the first draw puts the bar under the pager's current page before any scroll
        // callback.
        currentPosition = pager.getCurrentItem();
        updateTabs(currentPosition);
    }

    private void updateTabs(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setSelected(i == selected);
            tab.setTextColor(i == selected ? tabSelectColor : tabTextColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returns when there are no tabs (0 >= 0) or fewer tabs than the last reported page.
        if (currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Moves both edges toward the next tab: with this tab at 0–100 and the next at 100–200, an
        // offset of 0.25 gives a bar from 25 to 125; the last tab has no neighbour, so the bar
        // stays on it.
        if (currentOffset > 0 && currentPosition + 1 < tabsContainer.getChildCount()) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        paint.setColor(indicatorColor);
        // The bar fills the bottom indicatorHeight pixels of the strip.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), paint);
    }
}
