/*
 * Builds a row of equal-width text tabs from a label array and keeps one selected, coloured green,
 * the rest grey. initTab creates the tabs and selects index 0 without notifying. A click selects
 * the tapped tab and notifies the listener, but only when it differs from the current one.
 */
package dravilio.baselib.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tab labels under the top bar; the selected one is green. A tap on another tab selects
 * it and reports its index.
 */
public class TopbarTabView extends LinearLayout implements View.OnClickListener {

    public interface onTabChangeListener {
        void onTabChange(int index);
    }

    private onTabChangeListener listener;
    /**
     * Index of the selected tab; clicks are compared against it so a repeated tap on the same tab
     * reports nothing.
     */
    private int current;

    public TopbarTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabChangeListener(onTabChangeListener listener) {
        this.listener = listener;
    }

    /** One tab per label, the first selected. */
    public void initTab(String[] labels) {
        removeAllViews();
        for (String label : labels) {
            TextView tv = new TextView(getContext());
            tv.setText(label);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(15);
            tv.setOnClickListener(this);
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // This selection does not call the listener, so a new label set silently starts on the
        // first tab.
        select(0);
    }

    private void select(int index) {
        current = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            tv.setSelected(i == index);
            tv.setTextColor(i == index ? 0xFF9ABA2A : Color.parseColor("#666666"));
        }
    }

    @Override
    public void onClick(View v) {
        // Tabs are added in label order, so the child index is the label index.
        int index = indexOfChild(v);
        if (index != current) {
            select(index);
            if (listener != null) {
                listener.onTabChange(index);
            }
        }
    }
}
