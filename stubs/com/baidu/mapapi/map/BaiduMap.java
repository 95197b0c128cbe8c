// Stand-in for the Baidu Map SDK v3.6.1 (com.baidu.mapapi): BaiduMap. It renders nothing; it keeps the status,
// location data and overlays it is given and hands them back. The map counts as loaded right after the app
// asks to be told (the callback runs on the main looper).
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

public class BaiduMap {
	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	private final UiSettings uiSettings = new UiSettings();
	private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
	private MapStatus mapStatus;
	private boolean myLocationEnabled;
	private MyLocationConfiguration locationConfiguration;
	private MyLocationData locationData;

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = update.status;
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		locationConfiguration = configuration;
	}

	public MyLocationConfiguration getLocationConfigeration() {
		return locationConfiguration;
	}

	public void setMyLocationData(MyLocationData data) {
		locationData = data;
	}

	public MyLocationData getLocationData() {
		return locationData;
	}

	public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					callback.onMapLoaded();
				}
			});
		}
	}

	public void addOverlay(OverlayOptions options) {
		overlays.add(options);
	}

	/** The overlays added since the last clear(), in order. */
	public List<OverlayOptions> getOverlays() {
		return overlays;
	}

	public void clear() {
		overlays.clear();
	}
}
