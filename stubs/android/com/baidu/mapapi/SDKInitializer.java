// Stand-in for the Baidu map SDK's SDKInitializer: the process-wide start of the map SDK. The
// stand-in map needs no key and no native library, so there is nothing to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
