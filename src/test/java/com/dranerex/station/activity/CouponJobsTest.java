/*
 * Drives coupon buying and coupon use end to end under Robolectric, with BackendServer answering
 * the app's requests. buyFromStation opens station 1, waits for its coupon list and clicks buy on
 * the PRODUCT row, returning the started order screen. commit then posts the order and checks the
 * charge handed to the payment screen. paidToMyCoupons marks that order paid on the backend, feeds
 * the result back and follows the success screen to the coupon list. Each step waits with
 * BackendServer.idleUntil because answers arrive after the click, and each test starts logged in
 * as a freshly registered user.
 */
package com.dranerex.station.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dranerex.station.BackendServer;
import com.dranerex.station.BaseApplication;
import com.dranerex.station.R;
import com.dranerex.station.activity.other.InfoActivity;
import com.dranerex.station.activity.station.BuyCardActivity;
import com.dranerex.station.activity.station.BuyCardSuccessActivity;
import com.dranerex.station.activity.station.QRCodeActivity;
import com.dranerex.station.activity.station.StationInfoActivity;
import com.dranerex.station.activity.user.UserCardActivity;
import com.dranerex.station.backend.Model;
import com.dranerex.station.backend.StationBackend;
import com.dranerex.station.dao.local.MyCardBean;
import com.dranerex.station.dao.local.helper.*;
import com.dranerex.station.tools.Base64Utils;
import com.dranerex.station.view.pulltorefresh.PullToRefreshListView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pingplusplus.android.PaymentActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** J21-J22: buying a coupon from the station screen and using it from my coupons, against the backend. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest extends JobsTestBase {
    /**
     * The assertions compare on-screen text to these exact strings, so the station and coupon
     * titles the backend returns must match them character for character.
     */
    private static final String STATION = "中石化天河路加油站", PRODUCT = "100元加油券";
    /**
     * Set anew by setUp for each test; the order and success screens must both show it.
     */
    private String phone;

    @Before
    public void setUp() {
        // registered returns only after the device reports a login, so every screen below sees a
        // logged-in user.
        phone = registered("123456");
    }

    /** The rows a list shows now, made by its own adapter. */
    private static List<View> rows(ListView list) {
        // The pull-to-refresh list wraps its adapter for the header row; unwrapping makes position
        // 0 the first coupon rather than the header.
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<View> rows = new ArrayList<>();
        // Each row is built fresh with a null convertView, so it reflects the adapter's data at
        // call time; after a change, rows must be called again rather than re-reading old views.
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    private static ListView cardList(Activity cards) {
        // rows and the tab checks need the inner ListView, not the pull-to-refresh wrapper.
        return ((PullToRefreshListView) cards.findViewById(R.id.card_listview)).getRefreshableView();
    }

    private static Bitmap bitmap(Activity a, int id) {
        BitmapDrawable d = (BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable();
        // Null while the ImageView has no drawable yet, which lets the QR test poll until the code
        // is drawn.
        return d == null ? null : d.getBitmap();
    }

    private static String decodeQR(Bitmap b) throws Exception {
        // Pixels are read row by row with stride equal to the width, the layout RGBLuminanceSource
        // expects.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // PURE_BARCODE tells the reader the image holds only an unrotated code, as a generated
        // bitmap does; decode throws if it finds none, failing the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** Station 1's buy button on its 100 yuan coupon: the order screen the answer opens. */
    private ActivityController<BuyCardActivity> buyFromStation() {
        Activity station = start(StationInfoActivity.class, new Intent().putExtra("station_id", "1"));
        ListView list = (ListView) station.findViewById(R.id.station_card_listview);
        // The list fills only after the backend answers; without this wait the loop below would
        // see no rows.
        BackendServer.idleUntil(() -> list.getAdapter().getCount() > 0);
        // If no row's title equals PRODUCT, nothing is clicked, no activity starts, and the wait
        // below cannot succeed.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text(row, R.id.station_card_title_txt).equals(PRODUCT)) {
                row.findViewById(R.id.station_card_delete_txt).performClick();
            }
        }
        BackendServer.idleUntil(() -> shadowOf(station).peekNextStartedActivity() != null);
        // nextController asserts the started intent targets BuyCardActivity and brings that screen
        // up to resumed.
        return nextController(station, BuyCardActivity.class);
    }

    /** Commit: the charge handed to the payment screen, of the channel asked for. */
    private static Intent commit(Activity buy, String channel) throws Exception {
        buy.findViewById(R.id.buy_cash_commit_txt).performClick();
        // The payment screen is started only when the backend returns the charge, so the intent is
        // not there right after the click.
        BackendServer.idleUntil(() -> shadowOf(buy).peekNextStartedActivity() != null);
        Intent pay = started(buy, PaymentActivity.class);
        // The charge arrives as a JSON string extra; its channel confirms which payment row was
        // selected, and its orderNo must equal the one the app keeps in its application object.
        JSONObject charge = new JSONObject(pay.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE"));
        assertEquals(channel, charge.getString("channel"));
        assertEquals(BaseApplication.getApp().getObj().data.orderNo, charge.getString("orderNo"));
        return pay;
    }

    /** The payment screen covers the order screen, then hands it its result. */
    private static void payResult(ActivityController<BuyCardActivity> buy, Intent pay,
            int code, Intent result) {
        // Pausing before the result and resuming after follows the lifecycle of returning from a
        // covering activity, so the result is delivered in the same order as on a device.
        buy.pause();
        shadowOf(buy.get()).receiveResult(pay, code, result);
        buy.resume();
    }

    /** Paid (by the test): success screen, then its button to my coupons. */
    private ActivityController<UserCardActivity> paidToMyCoupons(ActivityController<BuyCardActivity> buy,
            Intent pay) throws Exception {
        // Marking the order paid before delivering the result is what separates this path from the
        // unpaid one in the first test, where the screen stays put.
        BackendServer.get().setPaid(app.getObj().data.orderNo);
        payResult(buy, pay, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        // The order screen finishes only once the app has confirmed the payment, which takes a
        // backend round trip.
        BackendServer.idleUntil(() -> buy.get().isFinishing());
        Activity ok = next(buy.get(), BuyCardSuccessActivity.class);
        assertEquals(PRODUCT, text(ok, R.id.buy_success_product_value_txt));
        assertEquals(STATION, text(ok, R.id.buy_success_area_value_txt));
        assertEquals(phone, text(ok, R.id.buy_success_phone_value_txt));
        // The success screen's QR is plain JSON; realPrice 95.0 matches the 95 the order screen
        // showed, and its couponNo is checked against the database below.
        JSONObject qr = new JSONObject(decodeQR(bitmap(ok, R.id.buy_success_qr_img)));
        assertEquals("95.0", qr.getString("realPrice"));
        ok.findViewById(R.id.buy_success_cash_commit_txt).performClick();
        assertTrue(ok.isFinishing());
        ActivityController<UserCardActivity> cards = nextController(ok, UserCardActivity.class);
        ListView list = cardList(cards.get());
        // Exactly one row is expected because the database is reset before each test, so the only
        // coupon is the one just bought.
        BackendServer.idleUntil(() -> rows(list).size() == 1);
        View row = rows(list).get(0);
        assertEquals(PRODUCT, text(row, R.id.card_title_txt));
        assertEquals("券号：" + app.getObj().data.orderNo, text(row, R.id.card_number_txt));
        assertEquals("使用", text(row, R.id.card_use_txt));
        // Status 0 is the unused list; the second test finds the same coupon under status 1 once
        // it is used.
        assertEquals(qr.getString("couponNo"), MyCardDBHelper.getInstance(app).getListByStatus(0).get(0).getCouponno());
        return cards;
    }

    @Test
    public void buyCouponFromStationPaysThroughPingppAndOnlyATestMarkedPaymentSucceeds() throws Exception {
        ActivityController<BuyCardActivity> buy = buyFromStation();
        BuyCardActivity a = buy.get();
        assertEquals("订单号：" + app.getObj().data.orderNo, text(a, R.id.buy_number_txt));
        assertEquals("95", text(a, R.id.buy_money_txt));
        assertEquals(PRODUCT, text(a, R.id.buy_product_value_txt));
        assertEquals(STATION, text(a, R.id.buy_station_value_txt));
        assertEquals(phone, text(a, R.id.buy_phone_value_txt));

        a.findViewById(R.id.buy_cash_wechat_layout).performClick();
        // Clicking the WeChat row first is what makes commit expect the channel wx.
        Intent pay = commit(a, "wx");
        // The stand-in answers unpaid: the user stays on the order screen.
        Activity payment = start(PaymentActivity.class, pay);
        // The payment activity finishes on its own; its result code and intent are passed back
        // unchanged.
        assertTrue(payment.isFinishing());
        payResult(buy, pay, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        // One second of idle lets any delayed reaction run before asserting that nothing happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(a.isFinishing());
        // A null here proves no success screen was started for the unpaid attempt.
        assertNull(shadowOf(a).getNextStartedActivity());

        a.findViewById(R.id.buy_cash_zhifubao_layout).performClick();
        // The retry uses the same order screen, now with the Alipay row selected.
        paidToMyCoupons(buy, commit(a, "alipay"));
    }

    @Test
    public void myCouponsShowsTabsUsesTheQRUntilUsedAndOpensIntroduction() throws Exception {
        ActivityController<BuyCardActivity> buy = buyFromStation();
        ActivityController<UserCardActivity> cards = paidToMyCoupons(buy, commit(buy.get(), "alipay"));
        UserCardActivity c = cards.get();
        ListView list = cardList(c);
        // Read before use, because the coupon leaves the unused list later in the test.
        MyCardBean bean = MyCardDBHelper.getInstance(app).getListByStatus(0).get(0);

        // "use": the QR screen draws the encrypted QR when the coupon's status answer comes.
        rows(list).get(0).findViewById(R.id.card_use_txt).performClick();
        cards.pause();
        ActivityController<QRCodeActivity> qrc = nextController(c, QRCodeActivity.class);
        QRCodeActivity qr = qrc.get();
        assertEquals("适用加油站：" + STATION, text(qr, R.id.qrcode_txt));
        BackendServer.idleUntil(() -> bitmap(qr, R.id.qrcode_img) != null);
        Bitmap first = bitmap(qr, R.id.qrcode_img);
        String content = decodeQR(first);
        // The code shown for use is not the success screen's JSON: it lacks couponNo and its
        // Base64 content decodes to a whole number of 128-byte blocks.
        assertFalse(content.contains("couponNo"));
        assertEquals(0, Base64Utils.decode(content).length % 128);
        // The 5 s poll redraws it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // This compares references, so a new Bitmap object counts as a redraw even if its content
        // is the same.
        BackendServer.idleUntil(() -> bitmap(qr, R.id.qrcode_img) != first);
        // The station takes the coupon: the next poll answers 80001 and the screen closes.
        Field data = StationBackend.class.getDeclaredField("mData");
        data.setAccessible(true);
        for (Model.Coupon coupon : ((Model) data.get(BackendServer.get())).coupons) {
            // Matched by the id stored locally; status 1 is the used state the tabs read.
            if (coupon.id == bean.getId()) {
                coupon.status = 1;
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        BackendServer.idleUntil(qr::isFinishing);
        // The QR screen steps back and the coupon list comes to the front again, as when returning
        // to it on a device.
        qrc.pause();
        cards.resume();

        // Tabs: the coupon left "unused" and shows under "used", also after pulling to refresh.
        assertEquals(0, rows(list).size());
        c.findViewById(R.id.card_ed_title_txt).performClick();
        View row = rows(list).get(0);
        assertEquals(PRODUCT, text(row, R.id.card_title_txt));
        assertEquals("已使用", text(row, R.id.card_use_txt));
        // A used row keeps its label but no longer responds as the use button.
        assertFalse(row.findViewById(R.id.card_use_txt).isClickable());
        pull((PullToRefreshListView) c.findViewById(R.id.card_listview));
        // The refresh stores a time under card1 when its reload finishes; after that, the database
        // must still list the coupon under status 1.
        BackendServer.idleUntil(() -> TimeDBHelper.getInstance(app).getDiffTime("card1") != 0);
        assertEquals(bean.getCouponno(), MyCardDBHelper.getInstance(app).getListByStatus(1).get(0).getCouponno());
        c.findViewById(R.id.card_not_title_txt).performClick();
        assertEquals(0, rows(list).size());

        c.findViewById(R.id.head_right_txt).performClick();
        // The header's right button must open the introduction screen; next fails if anything else
        // starts.
        next(c, InfoActivity.class);
    }
}
