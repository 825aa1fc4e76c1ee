/*
 * Tests helpers from Tools and the classes around them under Robolectric. It covers number and
 * distance formatting, QR and RSA helpers, the signing HTTP client, the location service and the
 * pull-to-refresh list. The HTTP test starts a local JDK HttpServer on a free port, captures the
 * raw query it receives and recomputes the MD5 sign from the other parameters. The location and
 * list tests push work through the main looper with shadowOf(...).idle(), so callbacks have run
 * before anything is asserted.
 */
package com.dranerex.station.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dranerex.station.BackendServer;
import com.dranerex.station.BaseApplication;
import com.dranerex.station.location.LocationService;
import com.dranerex.station.view.pulltorefresh.PullToRefreshBase;
import com.dranerex.station.view.pulltorefresh.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Test
    public void formatsNumbersDistancesQrAndEncryptsPastOneRsaBlock() {
        // A whole value loses its ".0", while 3.5 keeps its fraction.
        assertEquals("3", Tools.getInteger(3.0f));
        assertEquals("3.5", Tools.getInteger(3.5f));
        // Below 1000 the distance is shown in metres. From 1000 up it is shown in kilometres with
        // one decimal: 1234 gives 1.2.
        assertEquals("850米", Tools.getDistance(850));
        assertEquals("1.2千米", Tools.getDistance(1234));

        // The QR code is 400 pixels wide and its corner pixel is white.
        Bitmap qr = Tools.makeQR("coupon:123456");
        assertEquals(400, qr.getWidth());
        assertEquals(Color.WHITE, qr.getPixel(0, 0));
        boolean black = false;
        // Walks the diagonal of the first 200 pixels until it hits a black module.
        for (int x = 0; x < 200 && !black; x++) {
            black = qr.getPixel(x, x) == Color.BLACK;
        }
        assertTrue(black);

        // 200 bytes > 117 per block of the 1024-bit key: two 128-byte cipher blocks
        char[] text = new char[200];
        Arrays.fill(text, 'q');
        String cipher = Tools.getPublic(new String(text));
        // 200 bytes split into blocks of 117 and 83, each encrypted to 128 bytes, so 256 bytes in
        // all. "short" fits in one block of 128.
        assertEquals(256, Base64Utils.decode(cipher).length);
        assertEquals(128, Base64Utils.decode(Tools.getPublic("short")).length);
    }

    @Test
    public void httpClientSendsTokenAndSignOverItsParameters() throws Exception {
        // Carries the raw query out of the server's handler thread.
        final String[] query = new String[1];
        // Port 0 lets the system choose a free port, which is read back with
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) {
                try {
                    // Keeps the query still encoded, so the decoding below also checks how the
                    // client encoded it.
                    query[0] = ex.getRequestURI().getRawQuery();
                    byte[] body = "{\"statusCode\":10000}".getBytes("UTF-8");
                    // The JSON content type and body make JsonHttpResponseHandler call its
                    // JSONObject onSuccess, which sets done.
                    ex.getResponseHeaders().add("Content-Type", "application/json");
                    ex.sendResponseHeaders(200, body.length);
                    OutputStream out = ex.getResponseBody();
                    out.write(body);
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        server.start();
        try {
            Tools.updateToken("tk-1");
            RequestParams params = new RequestParams();
            params.put("city", "广州");
            // The value holds '&', '=', a space and a non-ASCII character. Each must survive
            // encoding intact.
            params.add("content", "a&b=c 好");
            final boolean[] done = new boolean[1];
            // The client is expected to add token, timestamp and sign to the given parameters.
            new BaseHttpClient(true).get("http://127.0.0.1:" + server.getAddress().getPort() + "/api/testSign",
                    params, new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            done[0] = true;
                        }
                    });
            // Idles until the response has been handled.
            BackendServer.idleUntil(() -> done[0]);
            assertTrue(done[0]);
        } finally {
            // Stops the server even if the request fails, with no delay.
            server.stop(0);
        }

        // A TreeMap sorts the keys, so the rebuilt source follows key order: city, content,
        // timestamp, token.
        TreeMap<String, String> sent = new TreeMap<String, String>();
        for (String pair : query[0].split("&")) {
            // The limit of 2 keeps any '=' inside a value, although encoded values should not
            // contain one.
            String[] kv = pair.split("=", 2);
            sent.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        assertEquals("tk-1", sent.get("token"));
        assertEquals("a&b=c 好", sent.get("content"));
        assertNotNull(sent.get("timestamp"));
        String sign = sent.remove("sign");
        // Rebuilds the signed text as key=value& for every parameter except sign, using the
        // decoded values and keeping the trailing '&'. Its lowercase MD5 must equal the sent sign.
        StringBuilder source = new StringBuilder();
        for (Map.Entry<String, String> e : sent.entrySet()) {
            source.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        assertEquals(ChecksumUtils.getMD5(source.toString()).toLowerCase(), sign);
    }

    @Test
    public void locationServiceReportsTheDevicePositionWhileStarted() {
        BaseApplication app = BaseApplication.getApp();
        LocationService service = app.getLocationService();
        final List<BDLocation> fixes = new ArrayList<BDLocation>();
        BDLocationListener listener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                fixes.add(location);
            }
        };
        service.registerListener(listener);
        // Options are set before start, so the client starts with the default settings.
        service.setLocationOption(service.getDefaultLocationClientOption());
        service.start();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // A GPS fix with 8 m accuracy. Its wall time and elapsed-realtime nanos are set to now so
        // the fix counts as current.
        Location device = new Location(LocationManager.GPS_PROVIDER);
        device.setLatitude(23.1291);
        device.setLongitude(113.2644);
        device.setAccuracy(8f);
        device.setTime(System.currentTimeMillis());
        device.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(device);
        // Draining the main looper delivers the simulated fix to the listener before it is
        // unregistered.
        shadowOf(Looper.getMainLooper()).idle();
        service.unregisterListener(listener);
        service.stop();

        // Exactly one fix arrives, carrying the device's coordinates and its accuracy as the
        // radius.
        assertEquals(1, fixes.size());
        assertEquals(23.1291, fixes.get(0).getLatitude(), 1e-9);
        assertEquals(113.2644, fixes.get(0).getLongitude(), 1e-9);
        assertEquals(8f, fixes.get(0).getRadius(), 0f);
        assertTrue(fixes.get(0).getLocType() != BDLocation.TypeServerError);
    }

    @Test
    public void listRefreshesOnAPullPastItsHeaderUnlessDisabled() {
        // A fully set up activity gives the list a window to lay out in.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        try {
            Activity activity = controller.get();
            final PullToRefreshListView list = new PullToRefreshListView(activity, null);
            list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                    new String[]{"a", "b", "c"}));
            final int[] refreshes = new int[1];
            final List<PullToRefreshBase.State> states = new ArrayList<PullToRefreshBase.State>();
            list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    refreshes[0]++;
                }
            });
            list.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
                @Override
                public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state,
                                        PullToRefreshBase.Mode direction) {
                    states.add(state);
                }
            });
            // Attaching the list and idling runs layout, which gives the views their heights.
            activity.setContentView(list);
            shadowOf(Looper.getMainLooper()).idle();

            ListView listView = list.getRefreshableView();
            // Child 0 is the header row, closed at height 0. Because of it, the adapter's items
            // start at position 1.
            assertEquals(0, listView.getChildAt(0).getHeight()); // header row, closed
            assertEquals("a", listView.getItemAtPosition(1)); // screens read position - 1

            pull(list, 40); // short of the 60dp header: springs back
            assertEquals(0, refreshes[0]);
            pull(list, 200);
            assertEquals(1, refreshes[0]);
            // The short pull goes PULL_TO_REFRESH then RESET. The long one passes
            // RELEASE_TO_REFRESH and ends in REFRESHING.
            assertEquals(Arrays.asList(PullToRefreshBase.State.PULL_TO_REFRESH, PullToRefreshBase.State.RESET,
                    PullToRefreshBase.State.PULL_TO_REFRESH, PullToRefreshBase.State.RELEASE_TO_REFRESH,
                    PullToRefreshBase.State.REFRESHING), states);
            assertEquals(60, listView.getChildAt(0).getHeight()); // header held open while refreshing
            pull(list, 200); // still refreshing
            // Completing the refresh and idling collapses the header, so the next long pull
            // refreshes again.
            list.onRefreshComplete();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, listView.getChildAt(0).getHeight());
            pull(list, 200);
            assertEquals(2, refreshes[0]);

            // The second refresh is ended first, so the last pull tests the DISABLED mode rather
            // than the refreshing state.
            list.onRefreshComplete();
            list.setMode(PullToRefreshBase.Mode.DISABLED);
            pull(list, 200);
            assertEquals(2, refreshes[0]);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Simulates a drag: a down at y=5, ten moves of distance/10 each 10 ms apart, then an up at
     * 5+distance after 120 ms. For distance 40 the moves go 9, 13, … 45.
     */
    private static void pull(PullToRefreshListView list, int distance) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 5 + distance * i / 10f, 0));
            // Idling after each move lets the list handle it before the next one arrives.
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 5 + distance, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
