// Stand-in for the Baidu location SDK: how a LocationClient locates. Only the interval between
// fixes (scan span, ms; below 1000 one fix only) changes what the stand-in does.
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;
    private LocationMode locationMode;
    private boolean isNeedAddress;
    private boolean openGps;
    private String coorType;
    private boolean needDeviceDirect;

    public enum LocationMode {
        Hight_Accuracy
    }

    /**
     * Kept but unread, unlike the SDK's; only scanSpan acts.
     */
    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }
}
