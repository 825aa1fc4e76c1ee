// Stand-in for the Meiqia SDK's MQConfig: starts the customer service, and holds the look (ui) of
// its conversation screen. A resource id of 0 keeps the screen's own look.
package com.meiqia.meiqiasdk.util;

import android.content.Context;

import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.uilimageloader.UILImageLoader;

import java.util.UUID;

public class MQConfig {

    public static class ui {
        public static int backArrowIconResId;
        public static int titleBackgroundResId;
        public static int titleTextColorResId;
    }

    /**
     * Reports a new client id for this device; the stand-in service takes any app key.
     */
    public static void init(Context context, String appKey, UILImageLoader imageLoader, OnInitCallback callback) {
        callback.onSuccess(UUID.randomUUID().toString());
    }
}
