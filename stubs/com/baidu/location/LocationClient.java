package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location client. Each fix is the newest last known position of the
 * platform's GPS and network providers, with its address looked up through Geocoder when the
 * option asks for one. No known position, or no location permission, is reported as
 * TypeCriteriaException. Reading happens on a worker thread; listeners are called on the main
 * thread.
 */
public class LocationClient {

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private Handler worker;
    private boolean started;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            locate();
            if (option.scanSpan >= 1000) {
                worker.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Takes effect on the next start.
     */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Reports a first fix at once, then one every scan span.
     */
    public void start() {
        if (started) {
            return;
        }
        if (worker == null) {
            HandlerThread thread = new HandlerThread("LocationClient");
            thread.start();
            worker = new Handler(thread.getLooper());
        }
        started = true;
        worker.post(scan);
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        worker.removeCallbacks(scan);
    }

    /**
     * Asks for one extra fix; ignored while stopped.
     */
    public void requestLocation() {
        if (!started) {
            return;
        }
        worker.post(new Runnable() {
            @Override
            public void run() {
                locate();
            }
        });
    }

    private void locate() {
        final BDLocation result = new BDLocation();
        String failure = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (option.openGps) {
                Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (gps != null && (best == null || gps.getTime() >= best.getTime())) {
                    best = gps;
                }
            }
            if (best == null) {
                failure = "no provider has a known position";
            } else {
                result.setLocType(LocationManager.GPS_PROVIDER.equals(best.getProvider())
                        ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
                result.setLatitude(best.getLatitude());
                result.setLongitude(best.getLongitude());
                if (option.needAddress) {
                    result.setAddress(lookUpAddress(best));
                }
            }
        } catch (SecurityException e) {
            failure = "location permission denied";
        }
        final String diagnostic = failure;
        if (diagnostic != null) {
            result.setLocType(BDLocation.TypeCriteriaException);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<BDAbstractLocationListener> copy;
                synchronized (listeners) {
                    copy = new ArrayList<>(listeners);
                }
                for (BDAbstractLocationListener listener : copy) {
                    listener.onReceiveLocation(result);
                    if (diagnostic != null) {
                        // The diagnostic type is always 0 in this stub; the Baidu SDK passes a
                        // code naming the cause.
                        listener.onLocDiagnosticMessage(result.getLocType(), 0, diagnostic);
                    }
                }
            }
        });
    }

    /**
     * Parts the geocoder does not know stay null, as does the whole address when it finds none.
     */
    private Address lookUpAddress(Location location) {
        if (!Geocoder.isPresent()) {
            return new Address(null, null, null, null, null, null);
        }
        try {
            List<android.location.Address> found = new Geocoder(context)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                android.location.Address a = found.get(0);
                return new Address(a.getCountryName(), a.getAdminArea(), a.getLocality(),
                        a.getSubLocality(), a.getThoroughfare(), a.getAddressLine(0));
            }
        } catch (IOException e) {
            // No geocoding service reachable; the fix is reported without an address.
        }
        return new Address(null, null, null, null, null, null);
    }
}
