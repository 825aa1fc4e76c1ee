// Stand-in for the Umeng share SDK's PlatformConfig: the app's keys for the share platforms. The
// stand-in shares through Android's share sheet, which needs no key.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }
}
