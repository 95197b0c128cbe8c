// Stand-in for the Baidu Map SDK v3.6.1 (com.baidu.mapapi): GeoPoint, a point (its coordinates are not kept: nothing reads them).
package com.baidu.mapapi.model.inner;

public class GeoPoint {
	public GeoPoint(double latitudeE6, double longitudeE6) {
	}
}
