/*
 * Location callback whose onReceiveLocation is empty, so every fix it receives is discarded.
 */
package com.dranerex.station;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class MyLocationListener implements BDLocationListener {

    @Override
    public void onReceiveLocation(BDLocation location) {
    }

}
