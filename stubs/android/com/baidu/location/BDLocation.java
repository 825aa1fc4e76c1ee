// Stand-in for the Baidu location SDK's BDLocation: one position fix (latitude, longitude,
// accuracy radius in metres, and the kind of fix).
package com.baidu.location;

public class BDLocation {
    /** A fix from the device's GPS. */
    public static final int TypeGpsLocation = 61;
    /** The location service failed. */
    public static final int TypeServerError = 167;

    private double mLatitude;
    private double mLongitude;
    private float mRadius;
    private int mLocType;

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public float getRadius() {
        return mRadius;
    }

    public void setRadius(float radius) {
        mRadius = radius;
    }

    public int getLocType() {
        return mLocType;
    }

    public void setLocType(int locType) {
        mLocType = locType;
    }
}
