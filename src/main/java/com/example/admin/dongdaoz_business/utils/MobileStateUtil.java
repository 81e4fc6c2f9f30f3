/*
 * Tells whether the device has a connected network. A null context or a missing
 * ConnectivityManager counts as offline.
 */
package com.example.admin.dongdaoz_business.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public class MobileStateUtil {

    /**
     * true when there is an active network and it is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null active network, or one that is still connecting, counts as unavailable.
        return info != null && info.isConnected();
    }
}
