// Stand-in for the Baidu map SDK's MapView: a plain view showing its BaiduMap. Each marker is a
// clickable picture placed around the map status target (at zoom z one degree is 256 * 2^z / 360
// pixels); the device's own location, when enabled, is one more picture. The map counts as loaded
// after its first layout.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MapView extends FrameLayout {

    private final BaiduMap mMap;
    private final ImageView mLocationView;
    private final Map<Marker, View> mMarkerViews = new HashMap<Marker, View>();
    private boolean mLoaded;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMap = new BaiduMap(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
        mLocationView = new ImageView(context);
        mLocationView.setVisibility(GONE);
        addView(mLocationView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public BaiduMap getMap() {
        return mMap;
    }

    // The plain view has nothing to resume, pause or release.

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    private void refresh() {
        List<Marker> markers = mMap.markers();
        for (Iterator<Map.Entry<Marker, View>> shown = mMarkerViews.entrySet().iterator(); shown.hasNext(); ) {
            Map.Entry<Marker, View> entry = shown.next();
            if (!markers.contains(entry.getKey())) {
                removeView(entry.getValue());
                shown.remove();
            }
        }
        for (final Marker marker : markers) {
            if (mMarkerViews.containsKey(marker)) {
                continue;
            }
            ImageView markerView = new ImageView(getContext());
            markerView.setImageResource(marker.mIcon.mResId);
            markerView.setTag(marker.mPosition);
            markerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMap.markerClicked(marker);
                }
            });
            addView(markerView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            mMarkerViews.put(marker, markerView);
        }
        MyLocationData location = mMap.shownLocation();
        MyLocationConfiguration config = mMap.locationConfig();
        if (location != null) {
            mLocationView.setImageResource(config != null && config.customMarker != null
                    ? config.customMarker.mResId : android.R.drawable.ic_menu_mylocation);
            mLocationView.setTag(new LatLng(location.latitude, location.longitude));
        }
        mLocationView.setVisibility(location != null ? VISIBLE : GONE);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        MapStatus status = mMap.getMapStatus();
        int[] padding = mMap.padding();
        double pixelsPerDegree = 256 * Math.pow(2, status.zoom) / 360;
        float centreX = padding[0] + (getWidth() - padding[0] - padding[2]) / 2f;
        float centreY = padding[1] + (getHeight() - padding[1] - padding[3]) / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LatLng position = (LatLng) child.getTag();
            if (position != null) {
                child.setX(centreX + (float) ((position.longitude - status.target.longitude) * pixelsPerDegree)
                        - child.getWidth() / 2f);
                // Latitude uses the same linear degrees-to-pixels scale as longitude. The real
                // Baidu map uses a Mercator projection, which stretches latitude away from the
                // equator, so here a marker far north or south of the target sits closer to it on
                // screen than it would on the real map.
                child.setY(centreY - (float) ((position.latitude - status.target.latitude) * pixelsPerDegree)
                        - child.getHeight() / 2f);
            }
        }
        if (!mLoaded) {
            mLoaded = true;
            mMap.loaded();
        }
    }
}
