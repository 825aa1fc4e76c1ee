/*
 * Checks that the application Robolectric creates has wired its SDKs, image loader, location
 * service and photo folder. Also checks that getDaoSession caches one working database session;
 * that test first clears static helper state through BackendServer.resetDatabase.
 */
package com.dranerex.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dranerex.station.dao.local.DaoSession;
import com.dranerex.station.dao.local.TimeBean;
import com.dranerex.station.tags.Tags;
import com.hyphenate.chat.EMClient;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

/** BaseApplication as Android starts it from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void onCreateStartsEverySdkTheImageLoaderAndThePhotoFolder() throws Exception {
        // Robolectric builds the manifest's application and runs its onCreate before the test
        // body.
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertSame(app, BaseApplication.getApp());
        // These three ids show that onCreate set the MQConfig.ui back icon, title background and
        // title text colour.
        assertEquals(R.drawable.icon_back, MQConfig.ui.backArrowIconResId);
        assertEquals(R.color.red, MQConfig.ui.titleBackgroundResId);
        assertEquals(R.color.white, MQConfig.ui.titleTextColorResId);
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(app.getLocationService());
        assertTrue(new File(Tags.PHOTO_FOLDER).isDirectory());
        // The chat service takes accounts only once EaseUI has started it.
        EMClient.getInstance().createAccount("u" + System.nanoTime(), "pwd");

        // The SMS service answers a code request only once initSDK has run.
        final int[] result = new int[1];
        // afterEvent may run on another thread, so the test waits on a latch. The result is stored
        // before countDown, so it is visible once await returns.
        final CountDownLatch answered = new CountDownLatch(1);
        EventHandler handler = new EventHandler() {
            @Override
            public void afterEvent(int event, int res, Object data) {
                result[0] = res;
                answered.countDown();
            }
        };
        SMSSDK.registerEventHandler(handler);
        SMSSDK.getVerificationCode("86", "13800000000");
        // Fails if no answer arrives within 5 s.
        assertTrue(answered.await(5, TimeUnit.SECONDS));
        SMSSDK.unregisterEventHandler(handler);
        assertEquals(SMSSDK.RESULT_COMPLETE, result[0]);
    }

    @Test
    public void getDaoSessionOpensTheDatabaseOnce() {
        // An earlier test's session outlives it: drop it so this application opens its own.
        BackendServer.resetDatabase();
        DaoSession session = BaseApplication.getDaoSession(RuntimeEnvironment.getApplication());
        // The second call returns the same instance, showing the session is opened once and then
        // reused.
        assertSame(session, BaseApplication.getDaoSession(RuntimeEnvironment.getApplication()));
        // Writing a row and reading it back proves the session reaches a working table.
        session.getTimeBeanDao().insertOrReplace(new TimeBean("app", 42L));
        assertEquals(42L, session.getTimeBeanDao().load("app").getTime());
    }
}
