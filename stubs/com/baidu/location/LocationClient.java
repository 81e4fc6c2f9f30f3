// Stand-in for the Baidu location SDK (a device, not rebuilt): reports the position a setting gives.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location client (a device): after start() it reports ONE position to its
 * listeners, posted on the main looper like a real device callback; start() again after stop()
 * reports once more. The position and city come from the Java system properties
 * {@code location.lng}, {@code location.lat} and {@code location.city}, read at report time;
 * defaults 120.155070, 30.274085 and "杭州市". Only the members the app calls exist.
 */
public class LocationClient {

    static final String PROP_LNG = "location.lng";
    static final String PROP_LAT = "location.lat";
    static final String PROP_CITY = "location.city";
    static final double DEFAULT_LNG = 120.155070;
    static final double DEFAULT_LAT = 30.274085;
    static final String DEFAULT_CITY = "杭州市";
    /** accuracy radius in metres reported with every fix */
    static final float RADIUS = 30f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;
    private Runnable pendingReport;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        pendingReport = new Runnable() {
            @Override
            public void run() {
                pendingReport = null;
                if (!started) {
                    return;
                }
                BDLocation location = currentLocation();
                // a listener may stop the client or register another one while being told
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        };
        handler.post(pendingReport);
    }

    public void stop() {
        started = false;
        if (pendingReport != null) {
            handler.removeCallbacks(pendingReport);
            pendingReport = null;
        }
    }

    private static BDLocation currentLocation() {
        double lng = doubleProperty(PROP_LNG, DEFAULT_LNG);
        double lat = doubleProperty(PROP_LAT, DEFAULT_LAT);
        String city = System.getProperty(PROP_CITY);
        if (city == null || city.trim().isEmpty()) {
            city = DEFAULT_CITY;
        }
        return new BDLocation(lat, lng, RADIUS, city.trim());
    }

    private static double doubleProperty(String name, double fallback) {
        String value = System.getProperty(name);
        if (value == null) {
            return fallback;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
