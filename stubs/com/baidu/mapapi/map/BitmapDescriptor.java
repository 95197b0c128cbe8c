// Stand-in for the Baidu Map SDK v3.6.1 (com.baidu.mapapi): BitmapDescriptor, a marker picture. Nothing is
// rendered: it keeps the view the picture was made from.
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptor {
	private final View view;

	BitmapDescriptor(View view) {
		this.view = view;
	}

	/** The view the picture was made from. */
	public View getView() {
		return view;
	}
}
