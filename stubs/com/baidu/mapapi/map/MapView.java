// Stand-in for the Baidu map SDK (a renderer, not rebuilt): MapView is a plain view; BaiduMap keeps overlays, markers and listeners.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map view (the map is a renderer, not rebuilt): a plain view that draws a
 * light background, the my-location dot and each marker's icon at its projected position, and
 * holds the shown info window as a child view (so it can be clicked). A long press reports the
 * pressed point to the OnMapLongClickListener; a tap on a marker goes to the
 * OnMarkerClickListener, any other tap to the OnMapClickListener.
 * Projection: linear around the map centre, 256 * 2^zoom px (dp) for 360 degrees, the same scale
 * for latitude.
 */
public class MapView extends FrameLayout {

    private static final int BACKGROUND = Color.rgb(0xF2, 0xEF, 0xE9);
    /** extra touch slop around a marker icon, in dp */
    private static final float MARKER_SLOP_DP = 8f;

    private final BaiduMap map;
    private final GestureDetector gestures;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View infoWindowView;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        map = new BaiduMap(this);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (map.onMapDoubleClickListener != null) {
                    map.onMapDoubleClickListener.onMapDoubleClick(fromScreen(e.getX(), e.getY()));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (map.onMapLongClickListener != null) {
                    map.onMapLongClickListener.onMapLongClick(fromScreen(e.getX(), e.getY()));
                }
            }
        });
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The SDK's lifecycle calls that the hosting screen forwards; a plain view has nothing to pause or free. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // touches that a child (the info window) takes do not reach the map
        if (map.onMapTouchListener != null) {
            map.onMapTouchListener.onTouch(event);
        }
        gestures.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND);
        MyLocationData me = map.myLocationData;
        if (map.myLocationEnabled && me != null) {
            float[] p = toScreen(new LatLng(me.latitude, me.longitude));
            float density = getResources().getDisplayMetrics().density;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.argb(0x40, 0x1E, 0x90, 0xFF));
            canvas.drawCircle(p[0], p[1], 16 * density, paint);
            paint.setColor(Color.rgb(0x1E, 0x90, 0xFF));
            canvas.drawCircle(p[0], p[1], 6 * density, paint);
        }
        for (Overlay overlay : map.overlays) {
            if (!(overlay instanceof Marker)) {
                continue;
            }
            Marker marker = (Marker) overlay;
            Bitmap icon = marker.icon == null ? null : marker.icon.getBitmap(getResources());
            if (icon == null) {
                continue;
            }
            float[] p = toScreen(marker.getPosition());
            canvas.drawBitmap(icon, p[0] - icon.getWidth() / 2f, p[1] - icon.getHeight(), null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow window = map.infoWindow;
        if (infoWindowView != null && window != null) {
            // bottom centre of the window on its point, moved by yOffset
            float[] p = toScreen(window.position);
            int w = infoWindowView.getMeasuredWidth();
            int h = infoWindowView.getMeasuredHeight();
            int l = Math.round(p[0] - w / 2f);
            int t = Math.round(p[1] + window.yOffset - h);
            infoWindowView.layout(l, t, l + w, t + h);
        }
    }

    void showInfoWindowView(View view) {
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        infoWindowView = view;
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void removeInfoWindowView(View view) {
        if (view != null && view.getParent() == this) {
            removeView(view);
        }
        if (infoWindowView == view) {
            infoWindowView = null;
        }
    }

    private void onTap(float x, float y) {
        Marker hit = markerAt(x, y);
        if (hit != null) {
            if (map.onMarkerClickListener != null) {
                map.onMarkerClickListener.onMarkerClick(hit);
            }
        } else if (map.onMapClickListener != null) {
            map.onMapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    /** The top-most marker whose icon (plus a little slop) covers the point, or null. */
    private Marker markerAt(float x, float y) {
        float density = getResources().getDisplayMetrics().density;
        float slop = MARKER_SLOP_DP * density;
        for (int i = map.overlays.size() - 1; i >= 0; i--) {
            Overlay overlay = map.overlays.get(i);
            if (!(overlay instanceof Marker)) {
                continue;
            }
            Marker marker = (Marker) overlay;
            Bitmap icon = marker.icon == null ? null : marker.icon.getBitmap(getResources());
            float w = icon == null ? 0 : icon.getWidth();
            float h = icon == null ? 0 : icon.getHeight();
            float[] p = toScreen(marker.getPosition());
            if (x >= p[0] - w / 2 - slop && x <= p[0] + w / 2 + slop
                    && y >= p[1] - h - slop && y <= p[1] + slop) {
                return marker;
            }
        }
        return null;
    }

    private double pixelsPerDegree() {
        return 256.0 * Math.pow(2, map.zoom) / 360.0 * getResources().getDisplayMetrics().density;
    }

    private float[] toScreen(LatLng point) {
        double scale = pixelsPerDegree();
        float x = (float) (getWidth() / 2.0 + (point.longitude - map.center.longitude) * scale);
        float y = (float) (getHeight() / 2.0 - (point.latitude - map.center.latitude) * scale);
        return new float[]{x, y};
    }

    private LatLng fromScreen(float x, float y) {
        double scale = pixelsPerDegree();
        double lng = map.center.longitude + (x - getWidth() / 2.0) / scale;
        double lat = map.center.latitude - (y - getHeight() / 2.0) / scale;
        return new LatLng(lat, lng);
    }
}
