// Stand-in for the Baidu Location SDK v6.1.3 (com.baidu.location): BDLocation, one position fix.
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final Address address;

	public BDLocation(double latitude, double longitude, String address) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.address = new Address(address);
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public Address getAddress() {
		return address;
	}
}
