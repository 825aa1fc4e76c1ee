/*
 * Checks the local greenDAO cache helpers directly, with no screen involved: the fifteen-minute
 * refresh timer, the station table's id list and distance order, attachment URL joining, the
 * single logged-in user, and how each list helper's saveAll treats a second batch. Every test
 * starts from BackendServer.resetDatabase, so the helpers see empty tables. The factory methods at
 * the end build beans with only the fields a helper keys or filters on. age rewrites a stored
 * refresh time through the DAO to simulate minutes passing without waiting.
 */
package com.dranerex.station.dao.local;

import com.dranerex.station.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dranerex.station.BaseApplication;
import com.dranerex.station.dao.local.helper.AdverDBHelper;
import com.dranerex.station.dao.local.helper.AttachDBHelper;
import com.dranerex.station.dao.local.helper.CardDBHelper;
import com.dranerex.station.dao.local.helper.CommentDBHelper;
import com.dranerex.station.dao.local.helper.GiftDBHelper;
import com.dranerex.station.dao.local.helper.HotGiftDBHelper;
import com.dranerex.station.dao.local.helper.MyCardDBHelper;
import com.dranerex.station.dao.local.helper.OilPriceDBHelper;
import com.dranerex.station.dao.local.helper.OilStationDBHelper;
import com.dranerex.station.dao.local.helper.StationDBHelper;
import com.dranerex.station.dao.local.helper.TimeDBHelper;
import com.dranerex.station.dao.local.helper.UserDBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The greenDAO cache as the app's DB helpers use it. */
@RunWith(RobolectricTestRunner.class)
public class DbHelpersTest {
    private Context app;

    @Before
    public void freshSession() throws Exception {
        // Every test begins from empty tables, so the counts below depend only on what the test
        // itself saved.
        BackendServer.resetDatabase();
        app = RuntimeEnvironment.getApplication();
    }

    @SafeVarargs
    private static <T> List<T> list(T... items) {
        // Copied into an ArrayList so helpers receive a resizable list rather than the fixed-size
        // view Arrays.asList returns.
        return new ArrayList<>(Arrays.asList(items));
    }

    /** Moves the stored refresh time of id back by the given minutes, as if they had passed. */
    private void age(String id, int minutes) {
        TimeBeanDao dao = BaseApplication.getDaoSession(app).getTimeBeanDao();
        // The id must already have a stored time, such as one created by a first isLongTime call;
        // greenDAO's load returns null for a missing key, and the next line would then throw.
        TimeBean bean = dao.load(id);
        // Subtracting minutes * 60000 ms moves the stored time into the past; the long literal
        // keeps the product in long arithmetic.
        bean.setTime(bean.getTime() - minutes * 60000L);
        dao.insertOrReplace(bean);
    }

    @Test
    public void isLongTimeEveryFifteenMinutesCountedFromTheLastTrue() {
        TimeDBHelper time = TimeDBHelper.getInstance(app);
        // A key with no stored time counts as long enough, and the call records a time to count
        // from, which age then finds.
        assertTrue(time.isLongTime("commentlist13"));
        age("commentlist13", 14);
        // 14 minutes is under the limit.
        assertFalse(time.isLongTime("commentlist13"));
        // the false answer left the timer alone, so one more minute makes 15
        age("commentlist13", 1);
        // At 14 + 1 = 15 minutes the answer turns true and restarts the timer, so an immediate
        // second call is false again.
        assertTrue(time.isLongTime("commentlist13"));
        assertFalse(time.isLongTime("commentlist13"));
        // A key never asked about reports a difference of 0.
        assertEquals(0, time.getDiffTime("ranklist92"));
    }

    private static StationBean station(long id, int distance) {
        StationBean bean = new StationBean();
        bean.setId(id);
        bean.setDistance(distance);
        return bean;
    }

    @Test
    public void stationIdsAndDistanceOrder() {
        StationDBHelper stations = StationDBHelper.getInstance(app);
        List<StationBean> many = new ArrayList<>();
        StringBuilder first31 = new StringBuilder();
        for (int id = 1; id <= 35; id++) {
            many.add(station(id, 0));
            if (id <= 31) first31.append(id).append(',');
        }
        stations.saveAll(many);
        // The id list holds at most 31 ids, each followed by a comma, so 35 saved stations give
        // "1,2,...,31,".
        assertEquals(first31.toString(), stations.getStationIdList());

        // A second saveAll replaces the table, so only these three stations remain.
        stations.saveAll(list(station(5, 900), station(7, 20), station(6, 300)));
        // loadByDistance sorts ascending: 7 at 20, then 6 at 300, then 5 at 900.
        List<StationBean> near = stations.loadByDistance();
        assertEquals(3, near.size());
        assertEquals(7L, (long) near.get(0).getId());
        assertEquals(6L, (long) near.get(1).getId());
        assertEquals(5L, (long) near.get(2).getId());
        // The id list stays in id order, not distance order.
        assertEquals("5,6,7,", stations.getStationIdList());
    }

    @Test
    public void attachUrlsJoinedAndOneRowPerActivityAndAttach() {
        AttachDBHelper attach = AttachDBHelper.getInstance(app);
        // Two beans share 7 as the third constructor value and one has 8; the lookups below group
        // URLs by that value.
        attach.saveAll(list(new AttachBean(null, 1L, 7L, "a.jpg"), new AttachBean(null, 2L, 7L, "b.jpg"),
                new AttachBean(null, 1L, 8L, "c.jpg")));
        // URLs for one key are joined with ';', and a key with no rows gives null rather than an
        // empty string.
        assertEquals("a.jpg;b.jpg", attach.loadAttachImgUrl("7"));
        assertEquals("c.jpg", attach.loadAttachImgUrl("8"));
        assertNull(attach.loadAttachImgUrl("9"));

        // fetched again: the same activity and attach replace their row, the others stay
        attach.saveAll(list(new AttachBean(null, 1L, 7L, "a2.jpg")));
        // The row matching both values is replaced and now comes after b.jpg, while key 8 is
        // untouched.
        assertEquals("b.jpg;a2.jpg", attach.loadAttachImgUrl("7"));
        assertEquals("c.jpg", attach.loadAttachImgUrl("8"));
    }

    @Test
    public void userHelperKeepsOneLogin() {
        UserDBHelper users = UserDBHelper.getInstance(app);
        assertFalse(users.isLogin());
        UserBean first = new UserBean(1L, null, 0, "甲", "13800000001");
        UserBean second = new UserBean(2L, null, 1, "乙", "13800000002");
        users.save(first);
        // Saving a second user replaces the first, so the table holds one row, the latest user.
        users.save(second);
        assertTrue(users.isLogin());
        assertEquals("13800000002", users.getLoginData().getPhone());
        assertEquals(1, BaseApplication.getDaoSession(app).getUserBeanDao().loadAll().size());
        users.exit();
        assertFalse(users.isLogin());
        assertNull(users.getLoginData());
    }

    @Test
    public void listHelpersClearOrMergeOnSaveAll() {
        // replacing caches: a new answer is the whole table; an empty one keeps the old
        AdverDBHelper adver = AdverDBHelper.getInstance(app);
        adver.saveAll(list(new AdverBean(1L, "1.png"), new AdverBean(2L, "2.png")));
        // The second batch replaces the first, so ids 2 and 3 remain, and the empty third batch
        // leaves them in place.
        adver.saveAll(list(new AdverBean(2L, "2.png"), new AdverBean(3L, "3.png")));
        adver.saveAll(new ArrayList<AdverBean>());
        assertEquals(2, adver.loadAll().size());

        HotGiftDBHelper hot = HotGiftDBHelper.getInstance(app);
        hot.saveAll(list(hotGift(1, 10), hotGift(2, 10)));
        // The batches are replaced, not merged, so the table ends with ids 2 and 3.
        hot.saveAll(list(hotGift(2, 10), hotGift(3, 11)));
        assertEquals(2, hot.loadAll().size());

        CardDBHelper cards = CardDBHelper.getInstance(app);
        cards.saveAll(list(new CardBean(1L), new CardBean(2L)));
        // The id-only cards of the first batch are dropped when the second batch arrives, so both
        // remaining cards belong to station 10.
        cards.saveAll(list(card(2, 10), card(3, 10)));
        assertEquals(2, cards.loadByStationId(10).size());
        assertEquals(2, cards.loadAll().size());

        OilPriceDBHelper prices = OilPriceDBHelper.getInstance(app);
        prices.saveAll(list(price(10, 92), price(10, 95), price(11, 95)));
        // The second batch also drops station 11's price, so replacement covers the whole table,
        // not just the stations in the answer.
        prices.saveAll(list(price(10, 92), price(10, 95)));
        assertEquals(2, prices.loadByStationId(10).size());
        assertEquals(2, prices.loadAll().size());

        // merging caches: rows of earlier answers stay, equal keys are replaced
        GiftDBHelper gifts = GiftDBHelper.getInstance(app);
        gifts.saveAll(list(gift(1, 10), gift(2, 10)));
        // These batches are merged: id 2 is replaced and 1 stays, giving ids 1, 2 and 3, of which
        // 1 and 2 are at station 10.
        gifts.saveAll(list(gift(2, 10), gift(3, 11)));
        assertEquals(3, gifts.loadAll().size());
        assertEquals(2, gifts.loadByStationId(10).size());

        CommentDBHelper comments = CommentDBHelper.getInstance(app);
        comments.saveAll(list(comment(1, 10, 0), comment(2, 10, 2)));
        // Comments 1 to 4 all remain; station 10 has 1, 2 and 3, and two of them, 2 and 3, have
        // score level 2.
        comments.saveAll(list(comment(2, 10, 2), comment(3, 10, 2), comment(4, 11, 2)));
        assertEquals(3, comments.loadByStation(10).size());
        assertEquals(2, comments.loadByScore(10, 2).size());

        MyCardDBHelper mine = MyCardDBHelper.getInstance(app);
        mine.saveAll(list(myCard(1, 0, 300L), myCard(2, 0, 100L)));
        mine.saveAll(list(myCard(3, 0, 200L), myCard(4, 1, 50L)));
        // Unused cards come back by ascending buy time: 2 at 100, then 3 at 200, then 1 at 300.
        List<MyCardBean> unused = mine.getListByStatus(0);
        assertEquals(3, unused.size());
        assertEquals(2L, (long) unused.get(0).getId());
        assertEquals(1L, (long) unused.get(2).getId());

        OilStationDBHelper rank = OilStationDBHelper.getInstance(app);
        // These batches merge as well, so three stations at type 95 and one at type 92 remain.
        rank.saveAll(list(oilStation(1, 95), oilStation(2, 95)));
        rank.saveAll(list(oilStation(3, 95), oilStation(4, 92)));
        assertEquals(3, rank.loadByType(95).size());
        assertEquals(1, rank.loadByType(92).size());
    }

    /**
     * Each factory sets only the key and the field a helper filters on, leaving the rest at their
     * defaults.
     */
    private static HotGiftBean hotGift(long id, long stationId) {
        HotGiftBean bean = new HotGiftBean();
        bean.setId(id);
        bean.setStationid(stationId);
        return bean;
    }

    private static GiftBean gift(long id, long stationId) {
        GiftBean bean = new GiftBean();
        bean.setId(id);
        bean.setStationid(stationId);
        return bean;
    }

    private static CardBean card(long id, long stationId) {
        CardBean bean = new CardBean(id);
        bean.setStationid(stationId);
        return bean;
    }

    private static OilPriceBean price(long stationId, int type) {
        OilPriceBean bean = new OilPriceBean();
        bean.setStationid(stationId);
        bean.setType(type);
        return bean;
    }

    private static CommentBean comment(long id, long stationId, int level) {
        CommentBean bean = new CommentBean();
        bean.setId(id);
        bean.setStationid(stationId);
        bean.setScorelevel(level);
        return bean;
    }

    private static MyCardBean myCard(long id, int status, Long buyTime) {
        MyCardBean bean = new MyCardBean(id);
        bean.setStatus(status);
        bean.setBuytime(buyTime);
        return bean;
    }

    private static OilStationBean oilStation(long stationId, int type) {
        OilStationBean bean = new OilStationBean();
        bean.setStationId(stationId);
        bean.setType(type);
        return bean;
    }
}
