/*
 * Sends debug and info messages to logcat under the single tag "station", so filtering by that tag
 * shows every message from this class.
 */
package com.dranerex.station.tools;

import android.util.Log;

/**
 * (1)作用：统一的日志输出
 */
public class LogTools {
    private static final String TAG = "station";

    public static void LOG_D(String msg) {
        Log.d(TAG, msg);
    }

    public static void LOG_I(String msg) {
        Log.i(TAG, msg);
    }
}
