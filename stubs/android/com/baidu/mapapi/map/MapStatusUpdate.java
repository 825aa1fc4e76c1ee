// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of the map status, here the new status.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus mStatus;

    MapStatusUpdate(MapStatus status) {
        mStatus = status;
    }
}
