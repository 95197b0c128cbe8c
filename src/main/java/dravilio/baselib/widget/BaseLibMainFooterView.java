package dravilio.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravilio.baselib.R;

/**
 * The main screen's footer: up to four tabs, each a label over an icon, with the selected one
 * highlighted. A tap on another tab selects it and reports its index.
 */
public class BaseLibMainFooterView extends FrameLayout implements View.OnClickListener {

    public interface onTabChangeListener {
        void onTabChange(int index);
    }

    private final TextView[] tabs = new TextView[4];
    private int[][] icons;
    private int current = -1;
    private onTabChangeListener listener;

    public BaseLibMainFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.main_footer, this, true);
        int[] ids = {R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4};
        for (int i = 0; i < ids.length; i++) {
            tabs[i] = (TextView) findViewById(ids[i]);
            tabs[i].setOnClickListener(this);
        }
    }

    public void setOnTabChangeListener(onTabChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Shows one tab per label (the rest are hidden); icons[i] holds tab i's normal and selected
     * drawables. The first tab starts selected, without a report.
     */
    public void initTab(String[] labels, int[][] icons) {
        this.icons = icons;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setVisibility(i < labels.length ? VISIBLE : GONE);
            if (i < labels.length) {
                tabs[i].setText(labels[i]);
            }
        }
        select(0);
    }

    private void select(int index) {
        current = index;
        for (int i = 0; i < tabs.length && i < icons.length; i++) {
            tabs[i].setSelected(i == index);
            tabs[i].setTextColor(i == index ? 0xFF9ABA2A : 0xFF999999);
            tabs[i].setCompoundDrawablesWithIntrinsicBounds(0, icons[i][i == index ? 1 : 0], 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v && i != current) {
                select(i);
                if (listener != null) {
                    listener.onTabChange(i);
                }
            }
        }
    }
}
