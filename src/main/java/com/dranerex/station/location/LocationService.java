/*
 * Wraps one Baidu LocationClient. Listeners are registered on it, and an option from
 * getDefaultLocationClientOption is applied through setLocationOption. start and stop then turn
 * location updates for the registered listeners on and off.
 */
package com.dranerex.station.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * (1)作用：百度定位的封装，整个应用共用一个 LocationClient（BaseApplication 创建）
 */
public class LocationService {
    /**
     * 默认两次定位的间隔，毫秒
     */
    private static final int SCAN_SPAN = 3000;

    private final LocationClient mClient;

    public LocationService(Context context) {
        mClient = new LocationClient(context);
    }

    public void registerListener(BDLocationListener listener) {
        mClient.registerLocationListener(listener);
    }

    public void unregisterListener(BDLocationListener listener) {
        mClient.unRegisterLocationListener(listener);
    }

    /**
     * 下次 start 时生效
     */
    public void setLocationOption(LocationClientOption option) {
        mClient.setLocOption(option);
    }

    /**
     * Returns a fresh option with only the 3000 ms interval set, and it has no effect until it is
     * passed to setLocationOption.
     */
    public LocationClientOption getDefaultLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setScanSpan(SCAN_SPAN);
        return option;
    }

    public void start() {
        mClient.start();
    }

    public void stop() {
        mClient.stop();
    }
}
