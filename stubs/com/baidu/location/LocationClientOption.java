// Stand-in for the Baidu location SDK (a device, not rebuilt): reports the position a setting gives.
package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's request options. The stand-in LocationClient reports the
 * one configured position whatever these say; they are only kept. Only the setters the app calls
 * exist.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    private String coorType;
    private boolean openGps;
    private boolean ignoreKillProcess;
    private boolean isNeedAddress;
    private LocationMode locationMode;
    private int scanSpan;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
