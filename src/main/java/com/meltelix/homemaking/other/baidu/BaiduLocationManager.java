/*
 * Process-wide singleton that wraps the Baidu LocationClient. init() must be called with the
 * Application before start, stop or requestLocation, because those use the client that init()
 * creates. By default an internal listener receives each fix and passes it to the registered
 * callbacks. GPS and network fixes go to onLocationSuc, and any other result type goes to
 * onLocationFailed. Callbacks sit in a list that is changed and read only while holding one lock.
 */
package com.meltelix.homemaking.other.baidu;

import android.app.Application;
import android.util.Log;

import com.baidu.location.Address;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 百度定位管理类
 */

public class BaiduLocationManager {
	private final String TAG = getClass().getSimpleName();
	private Application context;
	private volatile static BaiduLocationManager instance = null;

	private BaiduLocationManager() {
	}

	/**
	 * Double-checked locking. The volatile field makes sure other threads see a fully constructed
	 * instance once the field is non-null.
	 */
	public static BaiduLocationManager getInstance() {
		if (instance == null) {
			synchronized (BaiduLocationManager.class) {
				if (instance == null) {
					instance = new BaiduLocationManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Creates a new client on each call and applies the default options with the default listener.
	 */
	public void init(Application context) {
		this.context = context;
		mLocationClient = new LocationClient(context);
		setCustomOption(null, null);
	}

	public LocationClient mLocationClient = null;
	private MyLocationListener defaultListener = new MyLocationListener();

	/**
	 * Stops the client before changing its options. A null option selects
	 * getDefaultLocationOption(), and a null listener selects the internal default listener.
	 */
	public void setCustomOption(LocationClientOption option, MyLocationListener locationListener) {
		stop();
		mLocationClient.setLocOption((option == null ? getDefaultLocationOption() : option));
		mLocationClient.registerLocationListener((locationListener == null ? defaultListener : locationListener));
	}

	/**
	 * Stopping first means a second start() restarts the client instead of calling start on one
	 * that is already running.
	 */
	public void start() {
		stop();
		mLocationClient.start();
	}

	public void stop() {
		mLocationClient.stop();
	}

	public void requestLocation() {
		mLocationClient.requestLocation();
	}

	public LocationClientOption getDefaultLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式,高精度
		option.setIsNeedAddress(true); // 是否需要地址信息
		option.setCoorType("bd09ll"); // 设置坐标类型bd09ll,百度经纬度
		// 180000 ms is 3 minutes between periodic fixes.
		option.setScanSpan(180000); // 多久获取一次定位数据
		option.setOpenGps(true); // 是否需要gps定位
		option.setLocationNotify(true); // 设置是否当gps有效时按照1s1次频率输出到GPS结果
		option.setIgnoreKillProcess(false); // 设置定位之后是否杀死service进程
		option.SetIgnoreCacheException(false); // 是否收集cach的exception日志
		// 300000 ms is 5 minutes.
		option.setWifiCacheTimeOut(300000); // 设置wifi列表开始计时的超时时间
		option.setEnableSimulateGps(false); // 过滤虚假的GPS
		return option;
	}

	// 以下为百度定位相关代码
	private class MyLocationListener extends BDAbstractLocationListener {
		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			// Any result type other than GPS or network, including error codes, takes the failure
			// branch below.
			int locType = bdLocation.getLocType();
			Log.e(TAG, "onReceiveLocation: locType=" + locType);
			// 仅 GPS 定位和网络定位结果视为成功
			if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation) {
				// Holding the lock while iterating keeps register and unregister from changing the
				// list mid-loop; the loop runs over a copy, so a callback may register or unregister
				// from inside it.
				synchronized (lock) {
					for (OnLocationCallback callback : new ArrayList<>(locationCallbacks)) {
						callback.onLocationSuc(bdLocation);
					}
				}
				// From here on the code only writes the address and coordinates to the log.
				Address address = bdLocation.getAddress();
				String resultStr = address.country + "\n";
				resultStr += address.province + "\n";
				resultStr += address.city + "\n";
				resultStr += address.district + "\n";
				resultStr += address.street + "\n";
				resultStr += address.address + "\n";
				resultStr += "cityCode:" + bdLocation.getCityCode() + "\n";
				resultStr += "Latitude:" + bdLocation.getLatitude() + "\n";
				resultStr += "Longitude:" + bdLocation.getLongitude() + "\n";
				Log.e(TAG, resultStr);
			} else {
				synchronized (lock) {
					for (OnLocationCallback callback : new ArrayList<>(locationCallbacks)) {
						callback.onLocationFailed(bdLocation);
					}
				}
			}

		}

		@Override
		public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
			Log.e(TAG, "onLocDiagnosticMessage: " + diagnosticMessage);
		}
	}

	/**
	 * Change or read this list only inside synchronized (lock).
	 */
	private List<OnLocationCallback> locationCallbacks = new ArrayList<>();
	private final Object lock = new Object();

	/**
	 * Inserting at index 0 means the most recently registered callback is notified first. The
	 * contains check uses equals, so a callback equal to one already present is not added again.
	 */
	public void registerLocationCallback(OnLocationCallback callback) {
		synchronized (lock) {
			if (!locationCallbacks.contains(callback))
				locationCallbacks.add(0, callback);
		}
	}

	/**
	 * Removes one matching callback. If the callback was never registered, nothing changes.
	 */
	public void unRegisterLocationCallback(OnLocationCallback callback) {
		synchronized (lock) {
			if (locationCallbacks.contains(callback))
				locationCallbacks.remove(callback);
		}
	}

	public interface OnLocationCallback {

		void onLocationSuc(BDLocation location);

		void onLocationFailed(BDLocation location);

	}
}
