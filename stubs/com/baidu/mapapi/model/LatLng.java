// Stand-in for the Baidu map SDK (not served): only the members the app calls.
package com.baidu.mapapi.model;

/**
 * Stand-in for the Baidu map SDK's geographic point (part of the map stand-in, see
 * com.baidu.mapapi.map.MapView): latitude and longitude in degrees.
 */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
