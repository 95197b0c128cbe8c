/*
 * Builds a view for every adapter row, measures each at its natural width, and places the rows
 * side by side, shifted left by a scroll offset. A GestureDetector receives every touch: drags
 * change the offset and request a new layout, and taps are matched to a row by its hit rectangle.
 * A registered DataSetObserver rebuilds all rows and returns to the start whenever the adapter's
 * data changes.
 */
package dravilio.baselib.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list laid out in one row that the user drags sideways; a tap on a row reports it through
 * the item click listener. All rows are built at once (the lists it shows are short).
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Pixels scrolled from the start, kept between 0 and the width of content past the view's
     * right edge.
     */
    private int offset;
    private final GestureDetector detector;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Both events rebuild from scratch; no row views are kept or reused.
            reset();
        }

        @Override
        public void onInvalidated() {
            reset();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes the detector receive the rest of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // dx is the distance since the last event and is positive when the finger moves
                // left, so the offset grows and the rows move left.
                scrollToOffset(offset + (int) dx);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect r = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(r);
                    // Hit rectangles are in this view's coordinates, as are the event's x and y.
                    if (r.contains((int) e.getX(), (int) e.getY())) {
                        // The child index equals the adapter position because reset adds exactly
                        // one child per row, in order.
                        performItemClick(child, i, adapter.getItemId(i));
                        break;
                    }
                }
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Detaches from the old adapter so its changes no longer rebuild this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        reset();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /** Rebuilds all rows from the adapter and scrolls back to the start. */
    private void reset() {
        removeAllViewsInLayout();
        offset = 0;
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // No convert view is passed, so the adapter builds a new view each time.
            View child = adapter.getView(i, null, this);
            LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // Layout is not requested per child; a single requestLayout after the loop covers them
            // all.
            addViewInLayout(child, -1, lp, true);
        }
        requestLayout();
        invalidate();
    }

    private void scrollToOffset(int x) {
        int content = getPaddingLeft() + getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            content += getChildAt(i).getMeasuredWidth();
        }
        // Clamps the offset: with content 1000 wide and a view 400 wide, it stays within 0 to 600.
        // When the content is narrower than the view, the upper bound is negative and the offset
        // stays 0.
        offset = Math.max(0, Math.min(x, content - getWidth()));
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // An unspecified width spec lets each row take its natural width; the height follows
            // this view's spec less padding.
            child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The view takes the width it is offered, whatever the total width of the rows.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Starting the offset to the left of the padding slides every row together.
        int x = getPaddingLeft() - offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children never receive touches themselves; taps reach rows only through onSingleTapUp
        // and performItemClick.
        return detector.onTouchEvent(ev);
    }
}
