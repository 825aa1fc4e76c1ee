package com.dranerex.station;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dranerex.station.backend.StationBackend;
import com.dranerex.station.dao.local.helper.*;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.BindException;
import java.util.function.BooleanSupplier;

/**
 * For tests: the backend replacement (stubs/server) started in this JVM once, on port 8888, where
 * the hosts file sends every host the app names.
 */
public final class BackendServer {
    private static final String STOP = "station.backend.stop";
    private static StationBackend sBackend;

    public static synchronized StationBackend get() {
        if (sBackend == null) {
            try {
                // A test in another Robolectric sandbox (another class loader) may hold the port.
                Object stop = System.getProperties().get(STOP);
                if (stop instanceof Runnable) {
                    ((Runnable) stop).run();
                }
                StationBackend backend = new StationBackend(new File("stubs/server"));
                for (int i = 0; ; i++) {
                    try {
                        backend.start(StationBackend.PORT);
                        break;
                    } catch (BindException e) {
                        // another JVM's tests hold the port: wait for them (at most 2 min)
                        if (i == 600) throw e;
                        Thread.sleep(200);
                    }
                }
                sBackend = backend;
                System.getProperties().put(STOP, (Runnable) backend::stop);
            } catch (IOException | InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return sBackend;
    }

    /**
     * Forgets the DB helper singletons and BaseApplication's session, which outlive a test, so
     * this test's application opens its own database.
     */
    public static void resetDatabase() {
        try {
            for (Class<?> c : new Class<?>[] {AdverDBHelper.class, AttachDBHelper.class, CardDBHelper.class,
                    CommentDBHelper.class, CommentNumDBHelper.class, GiftDBHelper.class, HotGiftDBHelper.class,
                    MyCardDBHelper.class, OilPriceDBHelper.class, OilStationDBHelper.class, StationDBHelper.class,
                    TimeDBHelper.class, UserDBHelper.class, BaseApplication.class}) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) && !Modifier.isFinal(m)
                            && (c != BaseApplication.class || f.getName().startsWith("sDao"))) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs what with the backend down, as when the network is, and starts it again after. */
    public static void offline(Runnable what) {
        sBackend.stop();
        try {
            what.run();
        } finally {
            try {
                sBackend.start(StationBackend.PORT);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper, where loopj posts its callbacks, until done holds (at most 10 s). */
    public static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("no answer from the backend within 10 s");
    }
}
