/*
 * Asks a single shared Baidu LocationClient for high-accuracy fixes, with GPS and address lookup,
 * every 3000 ms. It passes the city of the first fix with a positive latitude or longitude to the
 * CityCallback. The listener then unregisters itself and stops the client.
 */
package com.example.admin.dongdaoz_business.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationUtils {
    /**
     * Created on the first call with that call's Context and reused afterwards. Later calls only
     * replace its options and register another listener.
     */
    private static LocationClient client = null;
    public static void startLocation(Context context, final CityCallback callback){
        if(client == null){
            client = new LocationClient(context);
        }

        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd0911");
        option.setOpenGps(true);
        option.setIgnoreKillProcess(true);
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 发起定位请求的间隔，int类型，单位ms
        option.setScanSpan(3000);
        client.setLocOption(option);
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if(bdLocation != null) {
                    // A fix counts only if latitude or longitude is above zero, so a result at 0,0
                    // is skipped and scanning goes on.
                    if (bdLocation.getLatitude() > 0 || bdLocation.getLongitude() > 0) {
                        callback.success(bdLocation.getCity());
                        // 获取到位置后停止定位，并移除这次的监听，以后的定位不再回调它
                        if(client != null) {
                            client.unRegisterLocationListener(this);
                            client.stop();
                        }
                    }
                }
            }
        });
        client.start();
    }

    /**
     * Fed by startLocation with the city of the accepted fix.
     */
    public static interface CityCallback{
        void success(String city);
    }
}
