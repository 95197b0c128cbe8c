// Stand-in for the Baidu Location SDK v6.1.3 (com.baidu.location): the listener that receives fixes.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
	public abstract void onReceiveLocation(BDLocation location);
}
