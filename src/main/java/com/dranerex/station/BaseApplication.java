/*
 * Sets up the process at startup. onCreate registers this instance for the static getApp(), then
 * initializes the sharing, customer-service chat, image loader, map/location, SMS and Hyphenate
 * chat SDKs in a fixed order. It creates the photo folder, requests ads and logs the stored user
 * into chat. After that the object acts as a process-wide holder for the location service, the
 * vibrator, a shared order object and a lazily built DAO session. It also offers small helpers for
 * screens: an 8 MB image size check and pull-to-refresh completion and labels. Chat login falls
 * back to registerMob, which creates the account when login reports an error.
 */
package com.dranerex.station;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;

import cn.smssdk.SMSSDK;

import com.baidu.mapapi.SDKInitializer;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.exceptions.HyphenateException;
import com.dranerex.station.dao.json.OrderjsonObj;
import com.dranerex.station.dao.json.QRCodeJsonObj;
import com.dranerex.station.dao.local.DaoMaster;
import com.dranerex.station.dao.local.DaoSession;
import com.dranerex.station.dao.local.UserBean;
import com.dranerex.station.dao.local.helper.TimeDBHelper;
import com.dranerex.station.dao.local.helper.UserDBHelper;
import com.dranerex.station.dao.net.AppServer;
import com.dranerex.station.location.LocationService;
import com.dranerex.station.tags.Tags;
import com.dranerex.station.tools.LogTools;
import com.dranerex.station.tools.TimeTools;
import com.dranerex.station.tools.ToastTools;
import com.dranerex.station.tools.Tools;
import com.dranerex.station.view.pulltorefresh.PullToRefreshListView;
import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.uilimageloader.UILImageLoader;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.socialize.PlatformConfig;

import java.io.File;

public class BaseApplication extends Application {

    /**
     * Delay in milliseconds that setRefreshComplete waits before it ends a refresh.
     */
    private static final long TIME_DELAY_FRESH = 200;
    /**
     * Set at the very start of onCreate, so getApp() returns null only before the Application is
     * created.
     */
    private static BaseApplication sAppApplication;
    //--Begin 百度定位相关
    private LocationService mLocationService;
    /**
     * Fetched from the system in initBaiduLBS and handed out unchanged by getVibrator.
     */
    private Vibrator mVibrator;

    //--End 百度定位相关

    private static DaoSession sDaoSession;
    /**
     * sDaoMaster and sDaoSession are built once by getDaoSession and then reused by every caller
     * in the process.
     */
    private static DaoMaster sDaoMaster;

    /**
     * Order shared between screens: null until updateObj stores one, and returned by getObj until
     * the next updateObj replaces it.
     */
    private OrderjsonObj mOrderjsonObj;

    /**
     * Public and read or written directly by other code; no accessor guards it.
     */
    public QRCodeJsonObj mQRCodeJsonObj;


    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any init step runs, so code reached from those steps already gets this
        // instance from getApp().
        sAppApplication = this;
        initUmeng();
        initMeiqiaSDK();
        initUniversalImageLoader(this);
        initBaiduLBS();
        initMob();
        initLiZhiFolder();
        // Must run before initData, because initData's loginMob calls into EMClient.
        initEaseMob();
        initData();
    }

    public static BaseApplication getApp() {
        return sAppApplication;
    }

    private void initEaseMob(){
        EMOptions options = new EMOptions();
        // Chat invitations are accepted without asking, and the SDK logs in again automatically
        // once a login has succeeded.
        options.setAcceptInvitationAlways(true);
        options.setAutoLogin(true);
        EaseUI.getInstance().init(this,options);
    }

    private void initUmeng(){
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");

    }

    private void initMob(){
        SMSSDK.initSDK(this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
    }

    private void initMeiqiaSDK() {
        String meiqiaKey = "YOUR_MEIQIA_APP_KEY";

        // Both init callbacks are empty, so a failed init is not reported; customConfig is applied
        // right after this call without waiting for either callback.
        MQConfig.init(this, meiqiaKey, new UILImageLoader(), new OnInitCallback() {
            @Override
            public void onSuccess(String clientId) {

            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
        customConfig();
    }

    private void customConfig() {
        //设置自定义图标，这里以后退按钮为例
        MQConfig.ui.backArrowIconResId = R.drawable.icon_back;
//设置导航栏背景色
        MQConfig.ui.titleBackgroundResId = R.color.red;
//设置导航栏字体颜色
        MQConfig.ui.titleTextColorResId = R.color.white;
    }


    private void initBaiduLBS() {
        mLocationService = new LocationService(getApplicationContext());
        mVibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        SDKInitializer.initialize(getApplicationContext());
    }

    private void initUniversalImageLoader(Context pContext) {
        // Disk cache is 50 * 1024 * 1024 = 52,428,800 bytes and the LRU memory cache is 10 MB.
        // Only one decoded size per image is kept in memory, and queued load tasks run first in,
        // first out.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(pContext).diskCacheSize(50 * 1024 * 1024)
                .threadPriority(Thread.MAX_PRIORITY).denyCacheImageMultipleSizesInMemory().memoryCache(new LruMemoryCache(10 * 1024 * 1024))
                .tasksProcessingOrder(QueueProcessingType.FIFO).build();
        ImageLoader.getInstance().init(config);
    }


    public LocationService getLocationService() {
        return mLocationService;
    }

    public Vibrator getVibrator() {
        return mVibrator;
    }


    /**
     * 获取DaoSession
     */
    public static DaoSession getDaoSession(Context context) {
        if (sDaoSession == null) {
            if (sDaoMaster == null) {
                DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "station", null);
                sDaoMaster = new DaoMaster(helper.getWritableDatabase());
            }
            sDaoSession = sDaoMaster.newSession();
        }
        return sDaoSession;
    }


    /**
     * Starts the ad request and then the chat login; the login does nothing when no user is stored
     * locally.
     */
    private void initData() {
        AppServer.getAdver();
        loginMob();
    }


    /**
     * Creates Tags.PHOTO_FOLDER together with any missing parent folders. An existing folder is
     * left alone, and only a failed mkdirs shows the toast.
     */
    public void initLiZhiFolder() {
        File temp = new File(Tags.PHOTO_FOLDER);
        if (!temp.exists()) {
            boolean flag = temp.mkdirs();
            if (!flag) {
                ToastTools.showToast("创建目录失败，请检查SD卡的读写权限");
            }
        }
    }


    /**
     * Whole megabytes are found by integer division, so the limit is 8 * 1024 * 1024 bytes. For
     * example, 8,388,607 bytes gives 7 and passes, while 8,388,608 gives 8 and is rejected with a
     * toast. A missing file has length 0 and passes.
     */
    public boolean fileIsLarge(String pPath) {
        boolean flag = false;
        File file = new File(pPath);
        long totalsizes = file.length();// 大小为字节
        if (totalsizes / 1024 / 1024 >= 8) {
            flag = true;
            ToastTools.showToast("请选择小于8MB的图片。");
        }
        return flag;
    }

    /**
     * new Handler() binds to the Looper of the calling thread, so this must be called on a thread
     * that has one, such as the main thread. A null view is skipped when the delay ends.
     */
    public void setRefreshComplete(final PullToRefreshListView pView) {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // 延时后调用该方法结束刷新
                if (pView != null) {
                    pView.onRefreshComplete();
                }
            }
        }, TIME_DELAY_FRESH);
    }

    /**
     * 显示上次刷新的时间，没有记录时清空
     */
    public void updateTimeTxt(PullToRefreshListView pView,String id) {
        String lastRefreshTimeStr;
        // getDiffTime returning 0 is treated as "no refresh recorded" and clears the label instead
        // of showing a time.
        long lastRefreshTimeLong = TimeDBHelper.getInstance(BaseApplication.this).getDiffTime(id);
        if (lastRefreshTimeLong != 0) {
            lastRefreshTimeStr = TimeTools.getTimeByLong(lastRefreshTimeLong);
            pView.getLoadingLayoutProxy().setLastUpdatedLabel(
                    BaseApplication.this.getString(R.string.recently_update) + " " + lastRefreshTimeStr);
        } else {
            pView.getLoadingLayoutProxy().setLastUpdatedLabel("");
        }
    }

    public OrderjsonObj getObj() {
        return mOrderjsonObj;
    }

    public void updateObj(OrderjsonObj pObj) {
        mOrderjsonObj = pObj;
    }

   /**
    * createAccount runs synchronously and throws on failure. The exception is only printed, so
    * callers cannot tell whether registration worked. With no stored user nothing happens.
    */
   public void registerMob(){
        try {
            UserBean userBean = UserDBHelper.getInstance(BaseApplication.this).getLoginData();
            if (userBean != null){
                EMClient.getInstance().createAccount(Tools.buildMobAccount(userBean.getPhone()),Tools.buildMobPwd());
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    public void loginMob(){
        // The account name is built from the stored user's phone; without a stored login user no
        // chat login is attempted.
        UserBean userBean = UserDBHelper.getInstance(BaseApplication.this).getLoginData();
        if (userBean != null){
            // On any login error, registerMob() is called to create the account; the login is not
            // retried afterwards.
            EMClient.getInstance().login(Tools.buildMobAccount(userBean.getPhone()),Tools.buildMobPwd(), new EMCallBack() {
                @Override
                public void onSuccess() {
                    LogTools.LOG_D("onSuccess");
                }

                @Override
                public void onError(int i, String s) {
                    LogTools.LOG_D("onError s="+s);
                    registerMob();
                }

                @Override
                public void onProgress(int i, String s) {
                    LogTools.LOG_D("onProgress s="+s);
                }
            });
        }
    }

    public void logoutMob(){
        // Logs the current user out of the Hyphenate chat client.
        EMClient.getInstance().logout(true);
    }

}
