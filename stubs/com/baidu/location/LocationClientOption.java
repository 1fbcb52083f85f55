package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's options. The stand-in client, which reads the platform's
 * fixes, uses the scan span, the GPS switch and whether an address is wanted; the other settings
 * tune Baidu's own positioning and are accepted without effect.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    int scanSpan;
    boolean openGps;
    boolean needAddress;

    /**
     * Milliseconds between fixes while started; below 1000 the client reports one fix per start.
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setLocationMode(LocationMode mode) {
    }

    /**
     * The platform's coordinates are reported whatever system is named here.
     */
    public void setCoorType(String coorType) {
    }

    public void disableCache(boolean disableCache) {
    }

    public void setLocationNotify(boolean locationNotify) {
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
    }

    public void setWifiCacheTimeOut(int wifiCacheTimeOut) {
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
    }
}
