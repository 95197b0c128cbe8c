package dravilio.baselib.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravilio.baselib.R;

/**
 * A row of filter tabs above a list; at most one is open. A tap opens that tab or closes it
 * again and reports (index, open); a tab closed by opening another is reported closed first.
 * The labels default to the array select_filter_btns.
 */
public class SelectFilterView extends LinearLayout implements View.OnClickListener {

    public interface onTabChangeListener {
        void onTabChange(int index, boolean open);
    }

    private onTabChangeListener listener;

    public SelectFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        initTab(getResources().getStringArray(R.array.select_filter_btns));
    }

    public void setOnTabChangeListener(onTabChangeListener listener) {
        this.listener = listener;
    }

    /** One closed tab per label. */
    public void initTab(String[] labels) {
        removeAllViews();
        for (String label : labels) {
            TextView tv = new TextView(getContext());
            tv.setText(label);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(14);
            tv.setOnClickListener(this);
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            setState(tv, false);
        }
    }

    /** Opens or closes tab index without a report. */
    public void setchangeState(int index, boolean open) {
        setState(getChildAt(index), open);
    }

    private void setState(View tab, boolean open) {
        tab.setSelected(open);
        ((TextView) tab).setTextColor(open ? 0xFF9ABA2A : Color.parseColor("#666666"));
    }

    @Override
    public void onClick(View v) {
        boolean open = !v.isSelected();
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            if (tab != v && tab.isSelected()) {
                setState(tab, false);
                if (listener != null) {
                    listener.onTabChange(i, false);
                }
            }
        }
        setState(v, open);
        if (listener != null) {
            listener.onTabChange(indexOfChild(v), open);
        }
    }
}
