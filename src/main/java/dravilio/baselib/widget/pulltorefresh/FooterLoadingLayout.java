/*
 * Shows the foot of a PullToRefreshListView for a State: hidden in NONE, a spinner with a loading
 * hint in REFRESHING, a no-more-data hint in NO_MORE_DATA, and a tap-to-load hint in every other
 * state. The state is stored so the list can check it before starting another load.
 */
package dravilio.baselib.widget.pulltorefresh;

import com.dravilio.baselib.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The foot of a PullToRefreshListView: "load more" (tap it), loading, or no more data; hidden in
 * state NONE.
 */
public class FooterLoadingLayout extends FrameLayout implements ILoadingLayout {
	private final View content;
	private final View progressBar;
	private final TextView hint;
	private State state = State.NONE;

	public FooterLoadingLayout(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.pull_to_load_footer, this, true);
		content = findViewById(R.id.pull_to_load_footer_content);
		progressBar = findViewById(R.id.pull_to_load_footer_progressbar);
		hint = (TextView) findViewById(R.id.pull_to_load_footer_hint_textview);
		// Starts hidden, so no foot shows until a state is set.
		setState(State.NONE);
	}

	@Override
	public int getContentSize() {
		// Height of the inflated content, 0 before the first layout.
		return content.getHeight();
	}

	@Override
	public void setState(State state) {
		this.state = state;
		content.setVisibility(state == State.NONE ? View.GONE : View.VISIBLE);
		progressBar.setVisibility(state == State.REFRESHING ? View.VISIBLE : View.GONE);
		if (state == State.REFRESHING) {
			hint.setText(R.string.loading);
		} else if (state == State.NO_MORE_DATA) {
			hint.setText(R.string.not_more_data);
		} else {
			hint.setText(R.string.onclick_load_more);
		}
	}

	@Override
	public State getState() {
		return state;
	}

	/** The foot does not follow the finger. */
	@Override
	public void onPull(float scale) {
	}
}
