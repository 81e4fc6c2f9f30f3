// Stand-in for the Baidu geocoder (a server, not rebuilt): the address of a point is the text of its coordinates.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu geocoder's point-to-address request (part of the geocoder stand-in, see
 * GeoCoder).
 */
public class ReverseGeoCodeOption {

    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
