// Stand-in for the Baidu map SDK (not served): only the members the app calls.
package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK initializer: the stand-in map, location client and geocoder
 * need no set-up, so there is nothing to do.
 */
public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
