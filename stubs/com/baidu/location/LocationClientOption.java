// Stand-in for the Baidu Location SDK v6.1.3 (com.baidu.location): LocationClientOption. Kept, not acted on.
package com.baidu.location;

public class LocationClientOption {
	boolean needAddress;
	String coorType;

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}
}
