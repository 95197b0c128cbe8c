/*
 * A vertical LinearLayout that rebuilds its rows from the adapter whenever the adapter, visible
 * count, cyclic flag or current item changes. Touch moves are converted into whole-row steps
 * through setCurrentItem, which clamps or wraps the index and notifies listeners only on a real
 * change. setViewAdapter resets to item 0 without notifying anyone.
 */
package com.dravilio.yueya.utils.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.dravilio.yueya.utils.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖排显示当前项及上下各几项，上下拖动一行的高度即换一项。
 * 可循环（cyclic）时首尾相接，否则两端留空行。
 */
public class WheelView extends LinearLayout {
	private WheelViewAdapter adapter;
	private int currentItem;
	private int visibleItems = 5;
	private boolean cyclic;
	private float lastY;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

	public WheelView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		this.adapter = adapter;
		// Reset without notifying listeners. A following setCurrentItem notifies them only if the
		// new index is not 0.
		currentItem = 0;
		rebuild();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		rebuild();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		rebuild();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 越界时循环滚轮取模，否则取最近的一端；项变了才通知监听
	 */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		// With 5 items, a cyclic wheel maps -1 to 4 and 7 to 2. A non-cyclic one maps -1 to 0 and
		// 7 to 4.
		index = cyclic ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			// Rows are rebuilt before listeners run, so a listener already sees the new current
			// row.
			rebuild();
			for (OnWheelChangedListener l : changingListeners) {
				l.onChanged(this, old, index);
			}
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private void rebuild() {
		removeAllViews();
		if (adapter == null) {
			return;
		}
		int count = adapter.getItemsCount();
		// Shows visibleItems/2 rows on each side of the current one. The default 5 covers
		// current-2 to current+2, and an even count such as 4 also gives 5 rows.
		for (int i = currentItem - visibleItems / 2; i <= currentItem + visibleItems / 2; i++) {
			View item;
			if (count > 0 && cyclic) {
				// Wraps positions. With 3 items and current 0, the rows show items 1, 2, 0, 1, 2.
				item = adapter.getItem((i % count + count) % count, null, this);
			} else if (i >= 0 && i < count) {
				item = adapter.getItem(i, null, this);
			} else {
				// A non-cyclic wheel shows blank rows past either end.
				item = adapter.getEmptyItem(null, this);
			}
			// 当前项以外的行变淡
			item.setAlpha(i == currentItem ? 1f : 0.4f);
			addView(item);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Takes every touch from the row views so that onTouchEvent handles all dragging.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && getChildCount() > 0) {
			// Uses the first row's height as the step size. Before layout this is 0, so no step
			// happens.
			int h = getChildAt(0).getHeight();
			// Dragging up moves to later items. With 40 px rows, a 95 px drag up gives 2 steps,
			// and the leftover 15 px carries into the next move.
			int steps = h > 0 ? (int) ((lastY - event.getY()) / h) : 0;
			if (steps != 0) {
				lastY -= steps * h;
				setCurrentItem(currentItem + steps);
			}
		}
		return true;
	}
}
