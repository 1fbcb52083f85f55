package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map controller. Nothing is rendered: it keeps the markers, the centre
 * and the zoom level it is given, and tells when its view has loaded.
 */
public class BaiduMap {
    private final UiSettings uiSettings = new UiSettings();
    private final List<MarkerOptions> markers = new ArrayList<>();
    private LatLng target;
    private float zoom = 12;
    private OnMapLoadedCallback onMapLoadedCallback;
    private boolean loaded;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * A callback set after the map has loaded is called at once.
     */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        onMapLoadedCallback = callback;
        if (loaded && callback != null) {
            callback.onMapLoaded();
        }
    }

    /**
     * Applied at once; the stand-in has no animation.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
    }

    public void addOverlay(MarkerOptions options) {
        markers.add(options);
    }

    /**
     * Removes every marker.
     */
    public void clear() {
        markers.clear();
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    public LatLng getTarget() {
        return target;
    }

    public float getZoom() {
        return zoom;
    }

    void onLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        if (onMapLoadedCallback != null) {
            onMapLoadedCallback.onMapLoaded();
        }
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }
}
