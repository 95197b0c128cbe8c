package dravilio.baselib.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import dravilio.baselib.widget.pulltorefresh.ILoadingLayout.State;

/**
 * A ListView (getRefreshableView()) that refreshes when pulled down from its top and loads more when
 * scrolled to its end or when its foot is tapped. The frame also holds the tip views of
 * MyLoadViewHelper.
 */
public class PullToRefreshListView extends FrameLayout {
	/** How far (dp) the list must be pulled down to refresh. */
	private static final int PULL_DISTANCE_DP = 60;

	public interface OnRefreshListener {
		void onRefresh();

		void onLoadMore();
	}

	private final ListView listView;
	private final FooterLoadingLayout footer;
	private OnRefreshListener listener;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled = true;
	private float downY = -1;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new ListView(context);
		footer = new FooterLoadingLayout(context);
		footer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loadMore();
			}
		});
		listView.addFooterView(footer, null, false);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
					loadMore();
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ListView getRefreshableView() {
		return listView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		pullRefreshEnabled = enabled;
	}

	public void setPullLoadEnabled(boolean enabled) {
		pullLoadEnabled = enabled;
		if (!enabled) {
			footer.setState(State.NONE);
		}
	}

	/** The state of the foot after a load: RESET (more to load), REFRESHING, NO_MORE_DATA or NONE. */
	public void setLoadState(State state) {
		footer.setState(pullLoadEnabled ? state : State.NONE);
	}

	private void loadMore() {
		if (pullLoadEnabled && listener != null && footer.getState() == State.RESET) {
			listener.onLoadMore();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			boolean atTop = listView.getVisibility() != View.VISIBLE || listView.getChildCount() == 0
					|| (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= 0);
			downY = atTop ? ev.getY() : -1;
		} else if (ev.getAction() == MotionEvent.ACTION_UP && downY >= 0) {
			float pulled = (ev.getY() - downY) / getResources().getDisplayMetrics().density;
			downY = -1;
			if (pulled > PULL_DISTANCE_DP && pullRefreshEnabled && listener != null) {
				listener.onRefresh();
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
