/*
 * Drives each server-call class end to end against BackendServer and checks the outcome in two
 * places: the local database helpers and the EventBus events each call posts. Every test starts
 * from a reset database with this instance subscribed to the bus. onEvent collects every BaseEvent
 * into mEvents, and await idles the backend until an event of one exact class appears, then takes
 * it out. Status codes and messages are read from the static mCode and mMessage fields of the
 * event classes, so each assertion has to follow the await for its own call. The login and
 * register helpers pair a call with its LoginEvent, so later steps run under that user's token.
 */
package com.dranerex.station.dao.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dranerex.station.BackendServer;
import com.dranerex.station.BaseApplication;
import com.dranerex.station.dao.json.OrderjsonObj;
import com.dranerex.station.dao.local.CommentNumBean;
import com.dranerex.station.dao.local.MyCardBean;
import com.dranerex.station.dao.local.OilPriceBean;
import com.dranerex.station.dao.local.OilStationBean;
import com.dranerex.station.dao.local.StationBean;
import com.dranerex.station.dao.local.UserBean;
import com.dranerex.station.dao.local.helper.*;
import com.dranerex.station.event.*;
import com.dranerex.station.tools.DataTools;
import com.dranerex.station.tools.Tools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's *Server classes against the backend replacement, seen through the DB and events. */
@RunWith(RobolectricTestRunner.class)
public class ServersTest {
    /** The seed user of stubs/server/seed.json. */
    private static final String PHONE = "13800000001", PWD = "123456";

    /**
     * Events in arrival order. await removes the first match, so two events of the same class are
     * consumed one per await, oldest first.
     */
    private final List<BaseEvent> mEvents = new ArrayList<>();
    private Context app;

    @BeforeClass
    public static void startBackend() {
        // Up before the application starts, which asks for the adverts.
        BackendServer.get();
    }

    @Before
    public void setUp() throws Exception {
        // Resets the data so seed values such as comment counts and registered phones start the
        // same in every test, whatever earlier tests changed.
        BackendServer.resetDatabase();
        app = RuntimeEnvironment.getApplication();
        // Registering here means every event posted from now on reaches onEvent.
        EventBus.getDefault().register(this);
        // The adverts the application asked for at its start arrive first.
        BackendServer.idleUntil(() -> AdverDBHelper.getInstance(app).loadAll().size() == 2);
        // Drops the startup advert events and anything else already collected, so a later
        // await(AppEvent.class) only matches an event caused by the test itself.
        mEvents.clear();
    }

    @After
    public void tearDown() {
        // Without this, subscriber instances from earlier tests would stay on the default bus and
        // keep collecting events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(BaseEvent event) {
        // EventBus also delivers subclass events to a BaseEvent subscriber by default, so events
        // of every type land in this list.
        mEvents.add(event);
    }

    /** Waits for the next event of exactly this type; its class's static mCode/mMessage are its own. */
    @SuppressWarnings("unchecked")
    private <T extends BaseEvent> T await(final Class<T> type) {
        // A one-element array, because the lambda below may only capture effectively final locals.
        final Object[] found = new Object[1];
        BackendServer.idleUntil(() -> {
            for (BaseEvent e : mEvents) {
                // Compares exact classes rather than using instanceof, so await(BaseEvent.class)
                // skips a LoginEvent or CommentEvent still sitting in the list.
                if (e.getClass() == type) {
                    // Returning right after the removal leaves the loop before the iterator is
                    // used again, which avoids a ConcurrentModificationException.
                    mEvents.remove(e);
                    found[0] = e;
                    return true;
                }
            }
            return false;
        });
        // The cast is unchecked, but the exact-class test above means the object is a T whenever
        // one was found.
        return (T) found[0];
    }

    private void login(String phone, String pwd) {
        UserServer.login(phone, pwd);
        await(LoginEvent.class);
    }

    /** Registers a new user, logged in afterwards; returns the phone. */
    private String register(String pwd) {
        // Builds an 11-digit phone between 13900000000 and 13999999999 from the low eight digits
        // of nanoTime. For example, a nanoTime ending in 12345678 gives 13912345678. This keeps it
        // apart from the seed phone 13800000001 and usually distinct across tests.
        String phone = String.valueOf(13900000000L + System.nanoTime() % 100000000L);
        UserServer.register(phone, "1234", pwd);
        await(LoginEvent.class);
        // mCode is static and is overwritten by the next LoginEvent, so it is checked right after
        // the await.
        assertEquals(10000, LoginEvent.mCode);
        return phone;
    }

    private static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    // ---- UserServer

    @Test
    public void userServerRegisterAndLogin() {
        String phone = register("secret");
        UserBean user = UserDBHelper.getInstance(app).getLoginData();
        assertEquals(phone, user.getPhone());
        String token = Tools.getToken();
        // A successful registration leaves a token behind. It is kept to compare against the token
        // of the later login.
        assertFalse(token.isEmpty());

        // Registering the same phone a second time must fail with the server's message for an
        // already registered phone.
        UserServer.register(phone, "1234", "other");
        await(LoginEvent.class);
        assertEquals("该手机号已注册", LoginEvent.mMessage);

        UserServer.login(phone, "wrong");
        await(LoginEvent.class);
        assertNotEquals(10000, LoginEvent.mCode);
        assertEquals("手机号或密码错误", LoginEvent.mMessage);

        // exit clears the stored login. The login that follows has to fill in the user again and
        // produce a token that differs from the registration one.
        UserDBHelper.getInstance(app).exit();
        login(phone, "secret");
        assertEquals(10000, LoginEvent.mCode);
        assertEquals(phone, UserDBHelper.getInstance(app).getLoginData().getPhone());
        assertNotEquals(token, Tools.getToken());
    }

    @Test
    public void userServerPasswords() {
        String phone = register("secret");
        // The first argument is the new password and the second the old one: ("next", "wrong") is
        // refused, while ("next", "secret") succeeds. This call answers with a plain BaseEvent.
        UserServer.changePassword("next", "wrong");
        await(BaseEvent.class);
        assertEquals("原密码错误", BaseEvent.mMessage);
        UserServer.changePassword("next", "secret");
        await(BaseEvent.class);
        assertEquals(10000, BaseEvent.mCode);

        // An empty verification code is refused. The code "1234", which registration also accepts,
        // resets the password to "third".
        UserServer.forgetPwd("third", "", phone);
        await(LoginEvent.class);
        assertNotEquals(10000, LoginEvent.mCode);
        UserServer.forgetPwd("third", "1234", phone);
        await(LoginEvent.class);
        assertEquals(10000, LoginEvent.mCode);

        // After the reset, only "third" logs in, which shows forgetPwd replaced the password set
        // by changePassword.
        login(phone, "next");
        assertNotEquals(10000, LoginEvent.mCode);
        login(phone, "third");
        assertEquals(10000, LoginEvent.mCode);
    }

    @Test
    public void userServerUpdateInfoAndAvatarUpload() throws Exception {
        register("secret");
        // The four arguments are nickname, gender, picture id and avatar url, as the later calls
        // show. Gender "0" is read back as the int 0.
        UserServer.updateInfo("小王", "0", null, null);
        await(UserUpdateEvent.class);
        assertEquals(10000, UserUpdateEvent.mCode);
        assertEquals("小王", UserDBHelper.getInstance(app).getLoginData().getNickname());
        assertEquals(0, UserDBHelper.getInstance(app).getLoginData().getGender());

        File png = new File(app.getCacheDir(), "avatar.png");
        // Arbitrary bytes. The test only needs them to come back unchanged from the uploaded
        // picture's url.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(png.toPath(), bytes);
        AppServer.upload(png.getPath());
        AppEvent uploaded = await(AppEvent.class);
        assertEquals(10000, AppEvent.mCode);
        // The returned url must equal the one DataTools derives from the new picture id.
        assertEquals(DataTools.convertIdToAvatarUrl(uploaded.mPictureId + ""), uploaded.mUrl);
        assertArrayEquals(bytes, read(uploaded.mUrl));

        // A picture id that was never uploaded is refused, even though a url is given.
        UserServer.updateInfo(null, null, "999999", "http://nowhere.example/a.png");
        await(UserUpdateEvent.class);
        assertNotEquals(10000, UserUpdateEvent.mCode);
        UserServer.updateInfo(null, null, uploaded.mPictureId + "", uploaded.mUrl);
        await(UserUpdateEvent.class);
        assertEquals(uploaded.mUrl, UserDBHelper.getInstance(app).getLoginData().getAvatar());

        // With an empty token the upload is rejected with 401.
        Tools.updateToken("");
        AppServer.upload(png.getPath());
        await(AppEvent.class);
        assertEquals(401, AppEvent.mCode);
    }

    // ---- StationServer

    private static List<Long> ids(List<StationBean> list) {
        // Keeps the list order, so the assertions below also check the sort order.
        List<Long> ids = new ArrayList<>();
        for (StationBean bean : list) ids.add(bean.getId());
        return ids;
    }

    @Test
    public void stationServerByLocation() {
        // Without a keyword and without a saved position, the search fails.
        StationServer.getByLocation(null, 1, 30); // no location fix saved yet
        await(StationEvent.class);
        assertNotEquals(10000, StationEvent.mCode);

        // Takes longitude first and latitude second, the reverse of Tools.updateLocation below.
        StationServer.getStationByLocation(113.33, 23.137);
        await(StationEvent.class);
        List<StationBean> near = StationDBHelper.getInstance(app).loadByDistance();
        assertEquals("within 5 km, nearest first", Arrays.asList(1L, 2L, 3L), ids(near));
        // Station 1 sits at the query point, so its distance is 0. Station 2 is about 931 m away,
        // within 10 m.
        assertEquals(0, near.get(0).getDistance());
        assertEquals(931, near.get(1).getDistance(), 10);

        // Saves latitude 23.137 and longitude 113.33, so the keyword search can compute distances
        // from this fix. Station 5 is about 22.8 km away.
        Tools.updateLocation(23.137, 113.33);
        StationServer.getByLocation("番禺", 1, 30);
        await(StationEvent.class);
        List<StationBean> found = StationDBHelper.getInstance(app).loadByDistance();
        assertEquals(Arrays.asList(5L), ids(found));
        assertEquals(22800, found.get(0).getDistance(), 100);
    }

    @Test
    public void stationServerDetailCardsAndGifts() {
        StationServer.getDetail("1");
        await(StationEvent.class);
        // getDetail stores the station and its four oil prices. The type 95 price is 6.35.
        assertEquals("中石化天河路加油站", StationDBHelper.getInstance(app).load(1).getTitle());
        List<OilPriceBean> oils = OilPriceDBHelper.getInstance(app).loadByStationId(1);
        assertEquals(4, oils.size());
        for (OilPriceBean oil : oils) {
            if (oil.getType() == 95) assertEquals(6.35f, oil.getMyprice(), 0.001f);
        }
        // An unknown station id is reported as a failure.
        StationServer.getDetail("999");
        await(StationEvent.class);
        assertNotEquals(10000, StationEvent.mCode);

        StationServer.getStationCard("1");
        await(CardEvent.class);
        assertEquals("sold-out coupons are not on sale", 2, CardDBHelper.getInstance(app).loadByStationId(1).size());

        StationServer.getStationGift("1");
        await(GiftEvent.class);
        assertEquals(2, GiftDBHelper.getInstance(app).loadByStationId(1).size());
    }

    // ---- CommentServer

    @Test
    public void commentServerCountsAndLevels() {
        // Posting a comment needs a logged-in user.
        login(PHONE, PWD);
        CommentServer.getCommentNum("1");
        await(CommentNumEvent.class);
        CommentNumBean before = CommentNumDBHelper.getInstance(app).load(1);
        // Snapshots the current counts, so the checks below work whatever the seed data holds.
        int good = before.getGoodnums(), total = before.getTotalnums(), bad = before.getBadnums();

        // A score of "5" counts as good: the good count and the total each rise by one.
        CommentServer.comment("1", "加油很快", "5", "0");
        await(CommentEvent.class);
        assertEquals(10000, CommentEvent.mCode);
        CommentNumBean after = CommentNumDBHelper.getInstance(app).load(1);
        assertEquals(good + 1, after.getGoodnums());
        assertEquals(total + 1, after.getTotalnums());

        // With an empty token the comment is rejected with 401, and the stored bad count stays
        // unchanged.
        Tools.updateToken("");
        CommentServer.comment("1", "差", "1", "0");
        await(CommentEvent.class);
        assertEquals(401, CommentEvent.mCode);
        assertEquals(bad, CommentNumDBHelper.getInstance(app).load(1).getBadnums());

        CommentServer.getCommentList("1", 0);
        await(CommentEvent.class);
        // A filter value of 2 returns nothing here, while 0 returns the list that holds the
        // comment posted above.
        assertTrue(CommentDBHelper.getInstance(app).loadByScore(1, 2).isEmpty());
        boolean mine = false;
        for (com.dranerex.station.dao.local.CommentBean c : CommentDBHelper.getInstance(app).loadByScore(1, 0)) {
            mine |= c.getContent().equals("加油很快");
        }
        assertTrue(mine);

        CommentServer.getCommentNum("1");
        await(CommentNumEvent.class);
        assertEquals("the server counted it too", good + 1, CommentNumDBHelper.getInstance(app).load(1).getGoodnums());
    }

    // ---- GiftServer, OilServer

    @Test
    public void giftServerStreetAndAttachs() {
        // The station ids are joined with commas, including a trailing one. Stations 1 and 2 have
        // three gifts between them.
        GiftServer.getGift("1,2,");
        await(GiftEvent.class);
        assertEquals(3, HotGiftDBHelper.getInstance(app).loadAll().size());

        GiftServer.getAttachList("1001");
        // AttachEvent carries the id it was asked for, so a screen can tell which request
        // answered.
        assertEquals("1001", await(AttachEvent.class).mId);
        // A gift's photo urls are stored joined by ';'.
        assertEquals("http://media-host.example:8888/pic/photo1.png;http://media-host.example:8888/pic/photo2.png",
                AttachDBHelper.getInstance(app).loadAttachImgUrl("1001"));
        GiftServer.getAttachList("1003");
        await(AttachEvent.class);
        assertNull("no photos: the screen falls back to the logo", AttachDBHelper.getInstance(app).loadAttachImgUrl("1003"));
    }

    @Test
    public void oilServerPricesForTheType() {
        OilServer.getOil("1,2,3,", 98); // station 3 sells no 98#
        await(OilPriceEvent.class);
        List<OilStationBean> rank = OilStationDBHelper.getInstance(app).loadByType(98);
        assertEquals(2, rank.size());
        for (OilStationBean bean : rank) {
            // Station 1 sells 98# at 7.15 and station 2 at 7.20.
            assertEquals(bean.getStationId() == 1 ? 7.15f : 7.20f, bean.getOilprice(), 0.001f);
        }
    }

    // ---- AppServer

    @Test
    public void appServerAdvertsAndSign() throws Exception {
        AppServer.getAdver();
        await(AppEvent.class);
        // The backend serves two adverts.
        assertEquals(2, AdverDBHelper.getInstance(app).loadAll().size());

        // The table is emptied first, so testSign's refill of the adverts shows in the count.
        AdverDBHelper.getInstance(app).deleteAll();
        AppServer.testSign();
        await(AppEvent.class);
        assertEquals(10000, AppEvent.mCode);
        assertEquals(2, AdverDBHelper.getInstance(app).loadAll().size());

        // A hand-built request with a made-up sign must be refused. The city is URL-encoded as
        // UTF-8, as the client does.
        String city = URLEncoder.encode("广州", "UTF-8");
        String wrong = new String(read("http://api.station.example:8888/api/testSign?city=" + city
                + "&timestamp=1458000000000&sign=0123456789abcdef0123456789abcdef"), "UTF-8");
        assertNotEquals(10000, new JSONObject(wrong).getInt("statusCode"));
    }

    // ---- CardServer, OrderServer

    @Test
    public void cardServerUsedCoupon() {
        CardServer.getMyCard(0);
        await(MyCardEvent.class);
        // Before any login there is no token, so the server answers 401.
        assertEquals("no token", 401, MyCardEvent.mCode);

        login(PHONE, PWD);
        CardServer.getMyCard(1);
        await(MyCardEvent.class);
        // getMyCard(1) caches the seed user's coupon 502 with status 1.
        MyCardBean used = MyCardDBHelper.getInstance(app).getByID(502);
        assertEquals(1, used.getStatus());
        used.setStatus(0); // as cached before the station took it
        MyCardDBHelper.getInstance(app).save(used);

        // Asking for a used coupon answers with code 80001. The cached status is also written back
        // to 1.
        CardServer.getMyCardInfo("502");
        await(MyCardEvent.class);
        assertEquals(80001, MyCardEvent.mCode);
        assertEquals(1, MyCardDBHelper.getInstance(app).getByID(502).getStatus());

        // A valid coupon is answered with 10000, and its coupon number is saved.
        CardServer.getMyCardInfo("501");
        await(MyCardEvent.class);
        assertEquals(10000, MyCardEvent.mCode);
        assertEquals("C2016070100001", MyCardDBHelper.getInstance(app).getByID(501).getCouponno());
    }

    @Test
    public void orderServerStaysUnpaidUntilBillingSaysPaid() {
        login(PHONE, PWD);
        OrderServer.create("103");
        await(CreateOrderEvent.class);
        // Product 103 is sold out, so no order is created.
        assertNotEquals("sold out", 10000, CreateOrderEvent.mCode);

        OrderServer.create("101");
        await(CreateOrderEvent.class);
        // The created order is kept on the application object, not in the event.
        OrderjsonObj order = BaseApplication.getApp().getObj();
        assertEquals(10000, order.statusCode);
        assertEquals("100元加油券", order.data.productName);
        assertEquals(95f, order.data.payMoney, 0.001f);
        String no = order.data.orderNo;

        // Channel 2 selects "wx". The amount is the pay money times 100: 95 × 100 = 9500.
        OrderServer.createCharge(2, no);
        CreateChargeEvent charge = await(CreateChargeEvent.class);
        assertEquals(10000, CreateChargeEvent.mCode);
        assertEquals("wx", charge.mObj.data.channel);
        assertEquals(9500, charge.mObj.data.amount);
        assertNotNull(charge.mObj.data.credential.wx);

        // Until billing reports the payment, the order reads payStatus 0 and the code is not
        // 10000.
        OrderServer.getPayStatus(no);
        assertEquals(0, await(OrderPayStatusEvent.class).mObj.data.payStatus);
        assertNotEquals(10000, OrderPayStatusEvent.mCode);

        // setPaid marks the order paid on the backend, so the next poll returns 10000 and the
        // coupon number.
        BackendServer.get().setPaid(no);
        OrderServer.getPayStatus(no);
        String couponNo = await(OrderPayStatusEvent.class).mObj.data.couponNo;
        assertEquals(10000, OrderPayStatusEvent.mCode);
        // Loads the status 0 coupons, which must now include the coupon bought by this order.
        CardServer.getMyCard(0);
        await(MyCardEvent.class);
        boolean mine = false;
        for (MyCardBean card : MyCardDBHelper.getInstance(app).getListByStatus(0)) {
            mine |= card.getCouponno().equals(couponNo);
        }
        assertTrue("the coupon is the user's", mine);
    }
}
