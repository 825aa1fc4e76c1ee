// Stand-in for the Baidu navigation SDK's BNRoutePlanNode: one point of a route (longitude,
// latitude, name, description), passed to the guide screen as a Serializable extra.
package com.baidu.navisdk.adapter;

import java.io.Serializable;

public class BNRoutePlanNode implements Serializable {
    private final double mLongitude;
    private final double mLatitude;
    private final String mName;
    private final String mDescription;

    public BNRoutePlanNode(double longitude, double latitude, String name, String description) {
        mLongitude = longitude;
        mLatitude = latitude;
        mName = name;
        mDescription = description;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }
}
