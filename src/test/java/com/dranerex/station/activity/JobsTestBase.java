package com.dranerex.station.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dranerex.station.BackendServer;
import com.dranerex.station.BaseApplication;
import com.dranerex.station.dao.local.helper.UserDBHelper;
import com.dranerex.station.dao.net.UserServer;
import com.dranerex.station.tools.ChecksumUtils;
import com.dranerex.station.tools.ToastTools;
import com.dranerex.station.view.pulltorefresh.PullToRefreshListView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * What the *JobsTest classes share: the backend up before the application starts (it asks for the
 * adverts), a fresh database and no toast left from an earlier test, and the activities a test
 * starts closed after it.
 */
public abstract class JobsTestBase {
    private final List<ActivityController<?>> mControllers = new ArrayList<>();
    protected BaseApplication app;

    @BeforeClass
    public static void startBackend() {
        BackendServer.get();
    }

    @Before
    public void freshApp() {
        BackendServer.resetDatabase();
        ToastTools.cancelToast();
        app = (BaseApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void closeActivities() {
        for (ActivityController<?> c : mControllers) {
            c.close();
        }
    }

    /** Starts cls up to resumed; it is closed after the test. */
    <T extends Activity> ActivityController<T> controller(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        mControllers.add(c);
        return c;
    }

    <T extends Activity> T start(Class<T> cls, Intent intent) {
        return controller(cls, intent).get();
    }

    /** The intent from has just sent, which must be for cls. */
    static Intent started(Activity from, Class<?> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the activity from has just asked for, which must be cls. */
    <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> cls) {
        return controller(cls, started(from, cls));
    }

    <T extends Activity> T next(Activity from, Class<T> cls) {
        return nextController(from, cls).get();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's GPS reports this fix. */
    void locate(double latitude, double longitude) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    /** Pulls the list down past its header, as a finger does, to refresh it. */
    static void pull(PullToRefreshListView list) {
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200},
                {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
    }

    static String newPhone() {
        return String.valueOf(13700000000L + System.nanoTime() % 100000000L);
    }

    /** A new user of the backend, logged in on the device; returns the phone. */
    String registered(String pwd) {
        String phone = newPhone();
        UserServer.register(phone, "1234", pwd);
        BackendServer.idleUntil(() -> UserDBHelper.getInstance(app).isLogin());
        return phone;
    }

    /** Whether the chat service takes the account registering phone made ("u" + phone, MD5 of 123456). */
    static boolean chatLogsIn(String phone) {
        final boolean[] in = new boolean[1];
        EMClient.getInstance().login("u" + phone, ChecksumUtils.getMD5("123456").toLowerCase(), new EMCallBack() {
            public void onSuccess() { in[0] = true; }
            public void onError(int code, String message) { }
            public void onProgress(int progress, String status) { }
        });
        return in[0];
    }
}
