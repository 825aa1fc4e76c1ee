// Stand-in for the Baidu map SDK's Marker: a mark on the map, with the title the app gives it.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker {
    final LatLng mPosition;
    final BitmapDescriptor mIcon;
    private volatile String mTitle;

    Marker(MarkerOptions options) {
        mPosition = options.mPosition;
        mIcon = options.mIcon;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
