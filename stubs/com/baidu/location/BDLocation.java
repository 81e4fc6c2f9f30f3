// Stand-in for the Baidu location SDK (a device, not rebuilt): reports the position a setting gives.
package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's position fix (see LocationClient): latitude, longitude,
 * accuracy radius in metres and city name. Only the members the app calls exist.
 */
public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String city;

    BDLocation(double latitude, double longitude, float radius, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    /** The city name as the SDK gives it, with its 市 (for example "杭州市"). */
    public String getCity() {
        return city;
    }
}
