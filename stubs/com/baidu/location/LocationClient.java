// Stand-in for the Baidu Location SDK v6.1.3 (com.baidu.location): LocationClient. There is no device here:
// start() (and requestLocation() while started) reports ONE fix to the registered listeners, on the main
// looper, from the system properties "yueya.lon" and "yueya.lat" (and "yueya.address" for its address, when
// set). Without those properties no fix comes.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
	private final List<BDAbstractLocationListener> listeners = new ArrayList<BDAbstractLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDAbstractLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		if (!started) {
			started = true;
			report();
		}
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	public int requestLocation() {
		if (!started) {
			return 1;
		}
		report();
		return 0;
	}

	private void report() {
		String lon = System.getProperty("yueya.lon");
		String lat = System.getProperty("yueya.lat");
		if (lon == null || lat == null) {
			return;
		}
		final BDLocation fix = new BDLocation(Double.parseDouble(lat), Double.parseDouble(lon),
				System.getProperty("yueya.address", ""));
		handler.post(new Runnable() {
			public void run() {
				if (!started) {
					return;
				}
				for (BDAbstractLocationListener l : new ArrayList<BDAbstractLocationListener>(listeners)) {
					l.onReceiveLocation(fix);
				}
			}
		});
	}
}
