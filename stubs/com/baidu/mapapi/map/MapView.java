// Stand-in for the Baidu Map SDK v3.6.1 (com.baidu.mapapi): MapView, a plain view that draws no map and holds
// the BaiduMap that keeps what the app puts on it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** No controls are drawn. */
	public void showScaleControl(boolean show) {
	}

	public void showZoomControls(boolean show) {
	}

	/** Nothing is drawn, so the screen's pause, resume and destroy have nothing to hand on. */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
