// Stand-in for the Baidu geocoder (a server, not rebuilt): the address of a point is the text of its coordinates.
package com.baidu.mapapi.search.geocode;

/**
 * Stand-in for the Baidu geocoder's address-to-point result (part of the geocoder stand-in, see
 * GeoCoder). The stand-in does no forward geocoding, so none is ever made; the type exists for
 * OnGetGeoCoderResultListener.onGetGeoCodeResult.
 */
public class GeoCodeResult {
}
