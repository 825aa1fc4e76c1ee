// Stand-in for the Baidu location SDK's BDLocationListener: the callback that receives each
// position fix from a LocationClient.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
