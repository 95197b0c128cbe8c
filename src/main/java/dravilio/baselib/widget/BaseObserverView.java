package dravilio.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * A view that watches its own place while the screen scrolls (for instance inside a list
 * header) and reports its top relative to the top of the screen's content: negative once it
 * has moved above it.
 */
public class BaseObserverView extends FrameLayout {

    public interface SctrollListener {
        void onScrollChanged(int y);
    }

    private SctrollListener listener;

    private final ViewTreeObserver.OnScrollChangedListener onScroll = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (listener != null) {
                int[] mine = new int[2];
                int[] content = new int[2];
                getLocationInWindow(mine);
                getRootView().findViewById(android.R.id.content).getLocationInWindow(content);
                listener.onScrollChanged(mine[1] - content[1]);
            }
        }
    };

    public BaseObserverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSctrollListener(SctrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(onScroll);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(onScroll);
        super.onDetachedFromWindow();
    }
}
