/*
 * Reports whether the device currently has a connected network.
 */
package com.dranerex.station.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * (1)作用：网络状态
 */
public class NetworkUtils {

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean isWork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network, as in airplane mode, getActiveNetworkInfo gives null and the
        // result is false. A network that is still connecting also gives false.
        return info != null && info.isConnected();
    }
}
