// Stand-in for the Baidu Map SDK v3.6.1 (com.baidu.mapapi): UiSettings, the gesture and compass switches.
package com.baidu.mapapi.map;

public class UiSettings {
	private boolean compass = true, overlooking = true, zoomGestures = true;

	public void setCompassEnabled(boolean enabled) {
		compass = enabled;
	}

	public void setOverlookingGesturesEnabled(boolean enabled) {
		overlooking = enabled;
	}

	public void setZoomGesturesEnabled(boolean enabled) {
		zoomGestures = enabled;
	}

	public boolean isCompassEnabled() {
		return compass;
	}

	public boolean isOverlookingGesturesEnabled() {
		return overlooking;
	}

	public boolean isZoomGesturesEnabled() {
		return zoomGestures;
	}
}
