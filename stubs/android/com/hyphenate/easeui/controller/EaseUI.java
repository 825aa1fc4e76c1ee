// Stand-in for the EaseUI kit's EaseUI: starts the chat service its screens use.
package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

public class EaseUI {

    private static final EaseUI sInstance = new EaseUI();

    public static EaseUI getInstance() {
        return sInstance;
    }

    public void init(Context context, EMOptions options) {
        EMClient.getInstance().init(context, options);
    }
}
