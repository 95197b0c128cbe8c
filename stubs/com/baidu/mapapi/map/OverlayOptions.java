// Stand-in for the Baidu Map SDK v3.6.1 (com.baidu.mapapi): OverlayOptions, what can be added to the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
