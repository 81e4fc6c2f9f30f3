// Stand-in for the Baidu geocoder (a server, not rebuilt): the address of a point is the text of its coordinates.
package com.baidu.mapapi.search.geocode;

/**
 * Stand-in for the Baidu geocoder's result listener (part of the geocoder stand-in, see GeoCoder).
 */
public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
