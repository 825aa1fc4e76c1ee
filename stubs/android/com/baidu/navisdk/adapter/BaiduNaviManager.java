// Stand-in for the Baidu navigation SDK's BaiduNaviManager: here only the listener type a route
// plan reports to.
package com.baidu.navisdk.adapter;

public class BaiduNaviManager {

    public interface RoutePlanListener {
        /** The route is ready: open the guide screen. */
        void onJumpToNavigator();

        void onRoutePlanFailed();
    }
}
