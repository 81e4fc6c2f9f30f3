// Stand-in for the Baidu map SDK (a renderer, not rebuilt): MapView is a plain view; BaiduMap keeps overlays, markers and listeners.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's info window (part of the map stand-in, see MapView): a view
 * shown above a point; yOffset moves it up (negative) or down, in pixels.
 */
public class InfoWindow {

    final View view;
    final LatLng position;
    final int yOffset;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
    }
}
