// Stand-in for the Umeng analytics SDK's MobclickAgent: session tracking. A screen's session runs
// from onResume to onPause; its length is written to the log.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

public class MobclickAgent {

    private static long sResumeTime;

    public static void onResume(Context context) {
        sResumeTime = SystemClock.elapsedRealtime();
    }

    public static void onPause(Context context) {
        Log.i("MobclickAgent", context.getClass().getSimpleName() + " session "
                + (SystemClock.elapsedRealtime() - sResumeTime) + " ms");
    }
}
