// Stand-in for the Baidu map SDK (a renderer, not rebuilt): MapView is a plain view; BaiduMap keeps overlays, markers and listeners.
package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's marker image factory (part of the map stand-in, see MapView).
 */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
