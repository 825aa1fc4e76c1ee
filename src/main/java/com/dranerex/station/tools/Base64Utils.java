/*
 * Converts bytes to single-line Base64 text and Base64 text back to bytes, and RSAUtils uses the
 * decoder to load keys.
 */
package com.dranerex.station.tools;

import android.util.Base64;

/**
 * (1)作用：Base64 编解码
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        // NO_WRAP keeps the output free of line breaks, so it fits in a single parameter value.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }
}
