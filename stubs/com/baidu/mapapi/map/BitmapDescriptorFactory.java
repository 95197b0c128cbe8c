// Stand-in for the Baidu Map SDK v3.6.1 (com.baidu.mapapi): BitmapDescriptorFactory.
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptorFactory {
	public static BitmapDescriptor fromView(View view) {
		return new BitmapDescriptor(view);
	}
}
