package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's gesture and control switches; the stand-in map keeps them.
 */
public class UiSettings {
    private boolean compassEnabled = true;
    private boolean zoomGesturesEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }
}
