// Stand-in for the Baidu Map SDK v3.6.1 (com.baidu.mapapi): UiSettings, the gesture and compass switches (no map is drawn, so they change nothing).
package com.baidu.mapapi.map;

public class UiSettings {
	public void setCompassEnabled(boolean enabled) {
	}

	public void setOverlookingGesturesEnabled(boolean enabled) {
	}

	public void setZoomGesturesEnabled(boolean enabled) {
	}
}
