// Stand-in for the Baidu map SDK's MyLocationConfiguration: how the device's own location is drawn;
// the plain view uses the custom marker picture only (no follow mode, no direction arrow).
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL
    }

    final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.customMarker = customMarker;
    }
}
