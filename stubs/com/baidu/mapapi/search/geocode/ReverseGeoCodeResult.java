// Stand-in for the Baidu geocoder (a server, not rebuilt): the address of a point is the text of its coordinates.
package com.baidu.mapapi.search.geocode;

/**
 * Stand-in for the Baidu geocoder's point-to-address result (part of the geocoder stand-in, see
 * GeoCoder).
 */
public class ReverseGeoCodeResult {

    private final String address;

    ReverseGeoCodeResult(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
