package dravilio.baselib.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A drop-down of choices over a dimmed screen, below a filter bar: a list at the top over a
 * dark veil. It starts hidden; show() opens it, close() (or a tap on the veil) hides it, and
 * both are reported to the open/close listener.
 */
public class DimedView extends FrameLayout {

    public interface OpenCloseListener {
        void open();

        void close();
    }

    private final ListView listView;
    private OpenCloseListener listener;

    public DimedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View veil = new View(context);
        veil.setBackgroundColor(0x99000000);
        veil.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        addView(veil, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void setOpenCloseListener(OpenCloseListener listener) {
        this.listener = listener;
    }

    public ListView getListView() {
        return listView;
    }

    public void show() {
        setVisibility(VISIBLE);
        if (listener != null) {
            listener.open();
        }
    }

    public void close() {
        setVisibility(GONE);
        if (listener != null) {
            listener.close();
        }
    }
}
