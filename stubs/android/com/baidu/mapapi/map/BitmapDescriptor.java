// Stand-in for the Baidu map SDK's BitmapDescriptor: the picture of a map mark, here a drawable
// resource.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int mResId;

    BitmapDescriptor(int resId) {
        mResId = resId;
    }
}
