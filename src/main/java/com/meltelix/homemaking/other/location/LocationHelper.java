/*
 * Wraps one Baidu LocationClient in a lazily created singleton and passes each location result on
 * to registered listeners. init must run first, because configure, stop and request all use
 * locationClient; init applies the default option and the internal receiver through configure.
 * request starts the client if needed and asks for a fix. The receiver then sends GPS or network
 * fixes to onLocationReceived and every other result type to onLocationError. The listener list
 * and the lock object are shared by the add and remove methods and the receiver.
 */
package com.meltelix.homemaking.other.location;

import android.app.Application;
import android.util.Log;

import com.baidu.location.Address;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

public class LocationHelper {
    private final String tag = getClass().getSimpleName();

    /**
     * volatile lets the double-checked getInstance hand a fully built instance to other threads.
     */
    private static volatile LocationHelper instance = null;

    private List<LocationListener> listeners = new ArrayList<>();

    public LocationClient locationClient = null;
    private LocationReceiver defaultListener = new LocationReceiver();

    private LocationHelper() {
    }

    /**
     * Checks once without locking, then again inside the class lock, so two threads that both pass
     * the first check still create only one instance.
     */
    public static LocationHelper getInstance() {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }

    public void init(Application app) {
        locationClient = new LocationClient(app);

        configure(null, null);
    }

    private final Object lock = new Object();

    /**
     * Stops the client before changing the option and registering a receiver. A null option falls
     * back to createDefaultOption, and a null listener falls back to the internal receiver.
     */
    public void configure(LocationClientOption option, LocationReceiver listener) {
        stop();
        locationClient.setLocOption(option == null ? createDefaultOption() : option);
        locationClient.registerLocationListener(listener == null ? defaultListener : listener);
    }

    public void stop() {
        if (locationClient.isStarted()) {
            locationClient.stop();
        }
    }

    /**
     * Starts the client only when it is not running, but calls requestLocation on every call.
     */
    public void request() {
        if (!locationClient.isStarted()){
            locationClient.start();
        }
        locationClient.requestLocation();
    }

    /**
     * High-accuracy mode with address lookup and bd09ll coordinates. The scan span and the Wi-Fi
     * cache timeout are both 3 × 60 × 1000 = 180000 ms, which is three minutes.
     */
    public LocationClientOption createDefaultOption() {
        LocationClientOption option = new LocationClientOption();
        option.disableCache(false);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setIsNeedAddress(true);//返回地址借口
        option.setCoorType("bd09ll");
        option.setScanSpan(3 * 60 * 1000);//发起定位请求的间隔
        option.setOpenGps(true);
        option.setLocationNotify(false);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setWifiCacheTimeOut(3 * 60 * 1000);//wifi定位有效时间，在改时间内如果发起定位则使用上一次定位结果
        option.setEnableSimulateGps(false);
        return option;
    }

    /**
     * New listeners go in at index 0, so the most recently added one is notified first. A listener
     * already in the list is not added again.
     */
    public void addListener(LocationListener listener) {
        synchronized (lock) {
            if (!listeners.contains(listener)) {
                listeners.add(0, listener);
            }
        }
    }

    public void removeListener(LocationListener listener) {
        // Uses the same lock as the notification loops, so a removal from another thread waits
        // until a notification pass has finished.
        synchronized (lock) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Registered by configure when no other receiver is given. It splits each result by locType
     * into the success path and the error path.
     */
    private class LocationReceiver extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            int locType = bdLocation.getLocType();
            Log.e(tag, "onReceiveLocation: errorCode=" + locType);
            //161 网络连接定位成功 | 61 GPS定位结果
            if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation) {
                // Callbacks run while holding the lock, over a copy, so a listener may add or remove
                // listeners from inside its callback.
                synchronized (lock) {
                    for (LocationListener l : new ArrayList<>(listeners)) {
                        l.onLocationReceived(bdLocation);
                    }
                }

                // After listeners are notified, builds a multi-line text of the address parts,
                // city code and coordinates, used only for the log.
                Address addr = bdLocation.getAddress();
                StringBuilder sb = new StringBuilder();
                sb.append(addr.country).append("\n");
                sb.append(addr.province).append("\n");
                sb.append(addr.city).append("\n");
                sb.append(addr.district).append("\n");
                sb.append(addr.street).append("\n");
                sb.append(addr.address).append("\n");
                sb.append("cityCode:").append(bdLocation.getCityCode()).append("\n");
                sb.append("Latitude:").append(bdLocation.getLatitude()).append("\n");
                sb.append("Longitude:").append(bdLocation.getLongitude()).append("\n");
                Log.e(tag, sb.toString());
            } else {
                // Every locType other than GPS or network is sent to each listener as an error.
                synchronized (lock) {
                    for (LocationListener l : new ArrayList<>(listeners)) {
                        l.onLocationError(bdLocation);
                    }
                }
            }
        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            Log.e(tag, "onLocDiagnosticMessage: " + diagnosticMessage);
        }

    }

    /**
     * For each result, each listener receives exactly one of these two calls.
     */
    public interface LocationListener {
        void onLocationReceived(BDLocation bdLocation);

        void onLocationError(BDLocation bdLocation);
    }

}
