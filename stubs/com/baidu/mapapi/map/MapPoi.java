// Stand-in for the Baidu map SDK (a renderer, not rebuilt): MapView is a plain view; BaiduMap keeps overlays, markers and listeners.
package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's point of interest (part of the map stand-in, see MapView). The
 * stand-in map has no points of interest, so none is ever passed to
 * BaiduMap.OnMapClickListener.onMapPoiClick; the type exists for that signature.
 */
public class MapPoi {
}
