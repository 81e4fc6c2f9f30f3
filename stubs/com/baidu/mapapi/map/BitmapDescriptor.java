// Stand-in for the Baidu map SDK (a renderer, not rebuilt): MapView is a plain view; BaiduMap keeps overlays, markers and listeners.
package com.baidu.mapapi.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Stand-in for the Baidu map SDK's marker image (part of the map stand-in, see MapView): an image
 * resource, decoded with BitmapFactory the first time the map draws it.
 */
public class BitmapDescriptor {

    private final int resourceId;
    private Bitmap bitmap;
    private boolean decoded;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The decoded image, or null when the resource cannot be decoded. */
    Bitmap getBitmap(Resources resources) {
        if (!decoded) {
            decoded = true;
            try {
                bitmap = BitmapFactory.decodeResource(resources, resourceId);
            } catch (RuntimeException e) {
                bitmap = null;
            }
        }
        return bitmap;
    }
}
