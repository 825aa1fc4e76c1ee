// Stand-in for the Baidu map SDK's BaiduMap: the model a MapView shows (markers, map status,
// padding, the device's own location) and the listeners of the map. It may be called from any
// thread; the view is refreshed and the listeners are called on the main thread.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRefresh;
    private final List<Marker> mMarkers = new ArrayList<Marker>();
    /** Until a status is applied the map looks at latitude 0, longitude 0. */
    private MapStatus mStatus = new MapStatus(new LatLng(0, 0), 12);
    private final int[] mPadding = new int[4];
    private MyLocationConfiguration mLocationConfig;
    private boolean mLocationEnabled;
    private MyLocationData mLocationData;

    private volatile OnMarkerClickListener mMarkerClickListener;
    private volatile OnMapStatusChangeListener mStatusChangeListener;
    private volatile OnMapLoadedCallback mLoadedCallback;

    BaiduMap(Runnable refreshView) {
        mRefresh = refreshView;
    }

    /** The plain view has one look, the normal map. */
    public void setMapType(int mapType) {
    }

    public synchronized Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        mMainHandler.post(mRefresh);
        return marker;
    }

    /** Takes every marker off the map. */
    public synchronized void clear() {
        mMarkers.clear();
        mMainHandler.post(mRefresh);
    }

    /**
     * Applies the new status, then tells the status change listener on the main thread.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        final MapStatus status = update.mStatus;
        synchronized (this) {
            mStatus = status;
        }
        mMainHandler.post(mRefresh);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener listener = mStatusChangeListener;
                if (listener != null) {
                    listener.onMapStatusChangeStart(status);
                    listener.onMapStatusChange(status);
                    listener.onMapStatusChangeFinish(status);
                }
            }
        });
    }

    public synchronized MapStatus getMapStatus() {
        return mStatus;
    }

    public synchronized void setPadding(int left, int top, int right, int bottom) {
        mPadding[0] = left;
        mPadding[1] = top;
        mPadding[2] = right;
        mPadding[3] = bottom;
        mMainHandler.post(mRefresh);
    }

    public synchronized void setMyLocationConfigeration(MyLocationConfiguration config) {
        mLocationConfig = config;
        mMainHandler.post(mRefresh);
    }

    public synchronized void setMyLocationEnabled(boolean enabled) {
        mLocationEnabled = enabled;
        mMainHandler.post(mRefresh);
    }

    public synchronized void setMyLocationData(MyLocationData data) {
        mLocationData = data;
        mMainHandler.post(mRefresh);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mLoadedCallback = callback;
    }

    // For the MapView, on the main thread.

    synchronized List<Marker> markers() {
        return new ArrayList<Marker>(mMarkers);
    }

    synchronized int[] padding() {
        return mPadding.clone();
    }

    /** The location to show, or null when it is off or not known yet. */
    synchronized MyLocationData shownLocation() {
        return mLocationEnabled ? mLocationData : null;
    }

    synchronized MyLocationConfiguration locationConfig() {
        return mLocationConfig;
    }

    void markerClicked(Marker marker) {
        OnMarkerClickListener listener = mMarkerClickListener;
        if (listener != null) {
            listener.onMarkerClick(marker);
        }
    }

    void loaded() {
        OnMapLoadedCallback callback = mLoadedCallback;
        if (callback != null) {
            callback.onMapLoaded();
        }
    }
}
