// Stand-in for the Baidu location SDK's LocationClient: while started it reads the device's
// position from Android's LocationManager (GPS provider) and reports every fix, as a BDLocation,
// to the registered listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private final LocationManager mLocationManager;
    private final List<BDLocationListener> mListeners = new CopyOnWriteArrayList<BDLocationListener>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final LocationListener mGpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }
    };

    public LocationClient(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    /** Takes effect on the next start(). */
    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    /** Reports the last known GPS fix, if any, then every new one until stop(). */
    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, mOption.getScanSpan(), 0,
                mGpsListener, Looper.getMainLooper());
        final Location last = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mStarted) {
                        report(last);
                    }
                }
            });
        }
    }

    public void stop() {
        if (!mStarted) {
            return;
        }
        mStarted = false;
        mLocationManager.removeUpdates(mGpsListener);
    }

    private void report(Location location) {
        BDLocation fix = new BDLocation();
        fix.setLatitude(location.getLatitude());
        fix.setLongitude(location.getLongitude());
        fix.setRadius(location.getAccuracy());
        fix.setLocType(BDLocation.TypeGpsLocation);
        for (BDLocationListener listener : mListeners) {
            listener.onReceiveLocation(fix);
        }
    }
}
