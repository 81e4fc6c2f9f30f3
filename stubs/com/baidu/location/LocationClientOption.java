// Stand-in for the Baidu location SDK (a device, not rebuilt): reports the position a setting gives.
package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's request options. The stand-in LocationClient reports the
 * one configured position whatever these say, so the setters the app calls do nothing.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    public void setCoorType(String coorType) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setLocationMode(LocationMode locationMode) {
    }

    public void setScanSpan(int scanSpan) {
    }
}
