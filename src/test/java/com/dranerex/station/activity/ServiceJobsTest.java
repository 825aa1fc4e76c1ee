/*
 * Checks four service flows under Robolectric against the backend: chatting with a station from
 * its screen and from the gift street, opening customer feedback from the mine screen, sharing a
 * station, and the gift photo gallery. station starts a station screen and waits until its name
 * shows the backend's detail, so later clicks act on loaded data. The chat test runs in order: it
 * registers a guest, waits until the chat account exists, sends from two screens, then checks that
 * the chat service holds both messages. Dialogs are looked up by fragment tag after idling the
 * main looper, because fragment transactions run as posted tasks.
 */
package com.dranerex.station.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dranerex.station.BackendServer;
import com.dranerex.station.R;
import com.dranerex.station.activity.main.HotSaleActivity;
import com.dranerex.station.activity.other.ChatActivity;
import com.dranerex.station.activity.station.StationInfoActivity;
import com.dranerex.station.activity.user.MineActivity;
import com.dranerex.station.activity.user.RegisterActivity;
import com.dranerex.station.dao.local.GiftBean;
import com.dranerex.station.dao.local.helper.*;
import com.dranerex.station.tools.ToastTools;
import com.dranerex.station.view.pulltorefresh.PullToRefreshListView;
import com.hyphenate.chat.EMClient;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J23-J26: chat with a station, customer feedback, share and the gift gallery, against the backend. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest extends JobsTestBase {
    /**
     * STATION_CHAT is the conversation id under which the chat client keeps station 1's messages.
     */
    private static final String STATION = "中石化天河路加油站", STATION_CHAT = "a020-38880001";

    /** The station screen once the backend's detail is shown. */
    private StationInfoActivity station(String id, String title) {
        StationInfoActivity station = start(StationInfoActivity.class, new Intent().putExtra("station_id", id));
        // Waiting for this exact title, not just any text, ensures the detail for the requested id
        // has arrived.
        BackendServer.idleUntil(() -> title.equals(text(station, R.id.station_name_txt)));
        return station;
    }

    private static List<String> shown(Activity chat) {
        // The adapter's items are the message strings themselves, so this reads data, not row
        // views.
        ListAdapter adapter = ((ListView) chat.findViewById(R.id.message_list)).getAdapter();
        List<String> messages = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            messages.add((String) adapter.getItem(i));
        }
        return messages;
    }

    private static void send(Activity chat, String message) {
        ((TextView) chat.findViewById(R.id.et_sendmessage)).setText(message);
        chat.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void chatFromStationAndGiftStreetSendsAsTheUsersChatAccount() {
        StationInfoActivity station = station("1", STATION);
        // A guest registers first; registering makes the chat account "u" + phone.
        station.findViewById(R.id.station_commit_layout).performClick();
        Activity reg = next(station, RegisterActivity.class);
        String phone = newPhone();
        ((TextView) reg.findViewById(R.id.register_accounts_edt)).setText(phone);
        ((TextView) reg.findViewById(R.id.register_code_edt)).setText("1234");
        ((TextView) reg.findViewById(R.id.register_pwd_edt)).setText("secret");
        reg.findViewById(R.id.register_submit_txt).performClick();
        // The register screen finishes only after the backend accepts the registration.
        BackendServer.idleUntil(reg::isFinishing);
        // The chat account is made on another thread; the app logs in to it itself.
        BackendServer.idleUntil(() -> chatLogsIn(phone));
        // Logs out again so the chat screens log in through the app's own path, and drops the
        // register screen's started intents.
        EMClient.getInstance().logout(false);
        shadowOf(reg).clearNextStartedActivities();

        station.findViewById(R.id.station_commit_layout).performClick();
        Activity chat = next(station, ChatActivity.class);
        assertEquals(STATION, text(chat, R.id.head_title_txt));
        send(chat, "有92#吗");
        // The user's own messages are labelled with the nickname the station screen hands on.
        String nick = UserDBHelper.getInstance(app).getLoginData().getNickname();
        // Exactly one entry: the typed text after the nickname and a full-width colon.
        assertEquals(Arrays.asList(nick + "：有92#吗"), shown(chat));

        // Gift street: a row of the same station opens the same conversation.
        Activity street = start(HotSaleActivity.class, null);
        ListView list = ((PullToRefreshListView) street.findViewById(R.id.gift_listview)).getRefreshableView();
        // Unwrapped for the same reason as the coupon lists: position 0 must be the first gift,
        // not the header.
        ListAdapter gifts = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        BackendServer.idleUntil(() -> gifts.getCount() > 0);
        View row = gifts.getView(0, null, list);
        assertEquals(STATION, text(row, R.id.adapter_gift_list_station_txt));
        row.findViewById(R.id.adapter_gift_list_chat_txt).performClick();
        Activity chat2 = next(street, ChatActivity.class);
        // From the gift street, the same history shows as bare text, without the nickname label.
        assertEquals(Arrays.asList("有92#吗"), shown(chat2));
        send(chat2, "几点关门");

        // The chat service holds both as sent by the user's own account to the station's.
        assertTrue(chatLogsIn(phone));
        assertEquals(Arrays.asList("有92#吗", "几点关门"), EMClient.getInstance().getConversation(STATION_CHAT));

        // A station without a phone can't be chatted with.
        StationInfoActivity other = station("3", "中海油珠江新城加油站");
        other.findViewById(R.id.station_commit_layout).performClick();
        assertEquals("该油站尚未与我们合作", ShadowToast.getTextOfLatestToast());
        // Only the toast appears; no screen is started for a station that cannot be chatted with.
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void feedbackOpensTheCustomerServiceScreenInTheAppsColours() {
        Activity mine = start(MineActivity.class, null);
        ((GridView) mine.findViewById(R.id.mine_button_gridview)).performItemClick(null, 2, 2);
        Activity mq = next(mine, MQConversationActivity.class);
        ImageView back = (ImageView) mq.findViewById(R.id.back_iv);
        // getCreatedFromResId checks which drawable resource the back icon was loaded from,
        // confirming the app's own icon.
        assertEquals(R.drawable.icon_back, shadowOf(back.getDrawable()).getCreatedFromResId());
        assertEquals(app.getResources().getColor(R.color.red),
                ((ColorDrawable) mq.findViewById(R.id.title_rl).getBackground()).getColor());
        assertEquals(app.getResources().getColor(R.color.white),
                ((TextView) mq.findViewById(R.id.title_tv)).getCurrentTextColor());
        back.performClick();
        assertTrue(mq.isFinishing());
    }

    /** Opens the share dialog from the station screen's header and clicks one of its items. */
    private static void share(FragmentActivity station, int item) {
        station.findViewById(R.id.head_right_img).performClick();
        // The first idle runs the show transaction so the tag lookup finds the dialog; the second
        // lets the dismissal commit before the null check.
        idle();
        DialogFragment dialog = (DialogFragment) station.getSupportFragmentManager().findFragmentByTag("share");
        dialog.getDialog().findViewById(item).performClick();
        idle();
        assertNull(station.getSupportFragmentManager().findFragmentByTag("share"));
    }

    @Test
    public void shareHandsTheStationTextAndLinkToWeChatAndMoments() {
        StationInfoActivity station = station("1", STATION);
        for (int item : new int[] {R.id.share_wechat_icon, R.id.share_wxcircle_icon}) {
            // Cleared each round so the success toast checked below comes from this round's share,
            // not the previous one.
            ToastTools.cancelToast();
            share(station, item);
            // getNextStartedActivity also consumes the intent, so the cancel case at the end sees
            // only what cancel itself started.
            Intent sheet = shadowOf(station).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
            Intent send = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(STATION + "有优惠啦 http://www.station-share.example:8888/api/station/stationPage.html?stationId=1",
                    send.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        }
        // Cancel must close the dialog without starting anything.
        share(station, R.id.share_cancel_txt);
        assertNull(shadowOf(station).getNextStartedActivity());
    }

    @Test
    public void galleryOpensOnAGiftsPhotosAndATapOnAPhotoClosesIt() {
        StationInfoActivity station = station("1", STATION);
        GridView grid = (GridView) station.findViewById(R.id.station_gift_gridview);
        BackendServer.idleUntil(() -> grid.getAdapter().getCount() == 2);
        // The two gifts may come back in either order, so gift 1001 is picked by id.
        int pos = ((GiftBean) grid.getAdapter().getItem(0)).getId() == 1001 ? 0 : 1;
        grid.performItemClick(null, pos, pos);
        BackendServer.idleUntil(() -> station.getSupportFragmentManager().findFragmentByTag("gallery_dialog_fragment") != null);
        idle();
        DialogFragment gallery = (DialogFragment) station.getSupportFragmentManager().findFragmentByTag("gallery_dialog_fragment");
        ViewPager pager = (ViewPager) gallery.getDialog().findViewById(R.id.gallery);
        // Gift 1001 has two photos (its logo is one picture).
        assertEquals(2, pager.getAdapter().getCount());

        View photo = pager.getChildAt(0).findViewById(R.id.gallery_img);
        assertNotNull(((ImageView) photo).getDrawable());
        // A down and an up 50 ms apart at the photo's centre make a short tap; the second of idle
        // lets the dialog's dismissal run.
        long t = SystemClock.uptimeMillis();
        float x = photo.getWidth() / 2f, y = photo.getHeight() / 2f;
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(station.getSupportFragmentManager().findFragmentByTag("gallery_dialog_fragment"));
    }
}
