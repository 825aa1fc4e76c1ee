/*
 * Exercises the station screens under Robolectric against the test backend: searching, a station's
 * details, the comment list and writing a comment, the gift street, the price ranking, the
 * check-rules page and advert pages. Most tests open main first so StationDBHelper holds the three
 * stations near the fixed location. They then reach a screen through the grid or header and wait
 * with BackendServer.idleUntil for each answer to show in the views or the local cache. The list
 * and texts helpers read rows through adapters rather than laid-out views. login and
 * BackendServer.offline set the user and network state that a tap depends on.
 */
package com.dranerex.station.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dranerex.station.BackendServer;
import com.dranerex.station.R;
import com.dranerex.station.activity.main.CheckRulesActivity;
import com.dranerex.station.activity.main.HotSaleActivity;
import com.dranerex.station.activity.main.MainActivity;
import com.dranerex.station.activity.main.PriceRankListActivity;
import com.dranerex.station.activity.other.AdverActivity;
import com.dranerex.station.activity.other.SearchActivity;
import com.dranerex.station.activity.station.BuyCardActivity;
import com.dranerex.station.activity.station.CommentActivity;
import com.dranerex.station.activity.station.CommentListActivity;
import com.dranerex.station.activity.station.StationInfoActivity;
import com.dranerex.station.activity.user.RegisterActivity;
import com.dranerex.station.dao.local.CommentNumBean;
import com.dranerex.station.dao.local.helper.CommentNumDBHelper;
import com.dranerex.station.dao.local.helper.HotGiftDBHelper;
import com.dranerex.station.dao.local.helper.StationDBHelper;
import com.dranerex.station.dao.local.helper.UserDBHelper;
import com.dranerex.station.dao.net.UserServer;
import com.dranerex.station.view.pulltorefresh.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J3–J10: search, station info, comments, gift street, price ranking, check rules, adverts. */
@RunWith(RobolectricTestRunner.class)
public class StationJobsTest extends JobsTestBase {
    /**
     * Base URL of the backend, which get reads directly to compare the backend's own answers with
     * what the screens show.
     */
    private static final String API = "http://api.station.example:8888/api/";
    /**
     * The three stations the backend places near the located fix; tests check row order against
     * these names.
     */
    private static final String S1 = "中石化天河路加油站", S2 = "中石油体育西加油站", S3 = "中海油珠江新城加油站";

    /** The main screen at the device's fix in Tianhe, once the stations within 5 km are cached. */
    private MainActivity main() {
        locate(23.135, 113.33);
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        // Waiting on the station cache matters because the search list checked right after opening
        // shows these three cached stations without any further wait.
        BackendServer.idleUntil(() -> StationDBHelper.getInstance(app).loadAll().size() == 3);
        return main;
    }

    /**
     * Opens main, taps grid position button with no row view and an id equal to the position, and
     * returns the activity that tap started, typed as type.
     */
    private <T extends Activity> T fromMainGrid(int button, Class<T> type) {
        MainActivity main = main();
        ((AdapterView<?>) main.findViewById(R.id.main_bt_gridview)).performItemClick(null, button, button);
        return next(main, type);
    }

    private static AdapterView<?> list(Activity a, int id) {
        View v = a.findViewById(id);
        // A pull-to-refresh list wraps the real list view, so its refreshable view is unwrapped to
        // reach the adapter; any other id is cast to AdapterView as it is.
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (AdapterView<?>) v;
    }

    /** The text of view id in every row the list's own adapter makes. */
    private static List<String> texts(AdapterView<?> list, int id) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        // Header and footer rows of a wrapped list are skipped by reading the inner adapter, so
        // index i is the i-th data row.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            // An id of 0 means each row is itself the TextView, as in the single-text oil grids.
            out.add(((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString());
        }
        return out;
    }

    /**
     * Unlike texts, this reads the list's own adapter, so positions count any header rows the list
     * wraps around its data.
     */
    private static View row(AdapterView<?> list, int position) {
        return ((ListAdapter) list.getAdapter()).getView(position, null, list);
    }

    private static String get(String url) throws Exception {
        // Reads the whole response body as UTF-8 text; try-with-resources closes the stream even
        // when reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void login() {
        UserServer.login("13800000001", "123456");
        // Login finishes asynchronously, so the wait lasts until the user cache reports a
        // signed-in user.
        BackendServer.idleUntil(() -> UserDBHelper.getInstance(app).isLogin());
    }

    /**
     * Runs idle the given number of times with a 20 ms SystemClock.sleep after each, giving
     * delayed work several chances to land; idle(20) is used where a test must show that nothing
     * more happens.
     */
    private static void idle(int times) {
        for (int i = 0; i < times; i++) {
            idle();
            SystemClock.sleep(20);
        }
    }

    @Test
    public void searchListsMatchesNearestFirstAndOpensTheStation() {
        MainActivity main = main();
        main.findViewById(R.id.head_right_img).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        AdapterView<?> list = list(search, R.id.search_station_listview);
        // Before any search, the list shows the cached stations nearest first.
        assertEquals(Arrays.asList(S1, S2, S3), texts(list, R.id.adapter_station_name_txt));

        ((EditText) search.findViewById(R.id.head_search_edit)).setText("中石");
        // The search runs on the tap and its answer replaces the list, so the test waits for the
        // exact three names instead of a row count.
        search.findViewById(R.id.head_right_txt).performClick();
        final List<String> want = Arrays.asList(S1, S2, "中石化番禺市桥加油站");
        BackendServer.idleUntil(() -> want.equals(texts(list, R.id.adapter_station_name_txt)));

        list.performItemClick(null, 2, 0);
        StationInfoActivity info = next(search, StationInfoActivity.class);
        assertEquals("2", info.getIntent().getStringExtra("station_id"));
    }

    @Test
    public void stationInfoShowsTheStationAndActsOnTaps() {
        StationInfoActivity info = start(StationInfoActivity.class,
                new Intent(app, StationInfoActivity.class).putExtra("station_id", "1"));
        AdapterView<?> cards = list(info, R.id.station_card_listview);
        AdapterView<?> gifts = list(info, R.id.station_gift_gridview);
        // The screen fills from separate answers, so the wait covers the name, a non-empty card
        // list and both gifts before any assertion.
        BackendServer.idleUntil(() -> S1.equals(text(info, R.id.station_name_txt))
                && cards.getAdapter().getCount() > 0 && gifts.getAdapter().getCount() == 2);
        assertEquals("广州市天河区天河路385号", text(info, R.id.station_address_txt));
        assertEquals("4分", text(info, R.id.station_rating_txt));
        // Oil titles and prices are parallel grids: the grade at index i is priced at the same
        // index of the price grid.
        assertEquals(Arrays.asList("0#", "92#", "95#", "98#"), texts(list(info, R.id.station_oil_title_gridview), 0));
        assertEquals(Arrays.asList("¥5.7", "¥5.88", "¥6.35", "¥7.15"), texts(list(info, R.id.station_oil_price_gridview), 0));
        assertTrue(texts(cards, R.id.station_card_title_txt).contains("100元加油券"));
        assertTrue(texts(gifts, R.id.adapter_gift_title_txt).contains("单次加油满200元送洗车一次"));

        // buying a coupon: a guest registers first, a user gets an order and the buy screen
        row(cards, 0).findViewById(R.id.station_card_delete_txt).performClick();
        // A guest's tap on the buy text opens registration instead of buying.
        started(info, RegisterActivity.class);
        login();
        row(cards, 0).findViewById(R.id.station_card_delete_txt).performClick();
        // For a signed-in user the buy screen starts only after a backend answer, so the test
        // waits for a started activity to appear.
        BackendServer.idleUntil(() -> shadowOf(info).peekNextStartedActivity() != null);
        started(info, BuyCardActivity.class);

        // a gift opens the photos of its activity
        int withPhotos = texts(gifts, R.id.adapter_gift_title_txt).indexOf("单次加油满200元送洗车一次");
        // The index is taken from the rendered titles, so the tap still hits the gift with photos
        // if the backend reorders the gifts.
        gifts.performItemClick(null, withPhotos, withPhotos);
        // The gallery dialog appears after the photos are fetched, so the test waits on its
        // fragment tag.
        BackendServer.idleUntil(() -> info.getSupportFragmentManager()
                .findFragmentByTag("gallery_dialog_fragment") != null);
        DialogFragment gallery = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("gallery_dialog_fragment");
        // Two idle rounds let the dialog's pager receive its adapter before the page count is
        // read.
        idle(2);
        assertEquals(2, ((ViewPager) gallery.getDialog().findViewById(R.id.gallery)).getAdapter().getCount());

        info.findViewById(R.id.station_plan_txt).performClick();
        // Route planning hands off to another app with a standard geo: URI holding the station's
        // latitude and longitude.
        Intent route = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        assertEquals("geo:23.137,113.33", route.getDataString());
    }

    @Test
    public void stationInfoTapsBeforeTheStationArrivesOpenNothing() {
        // Logging in first keeps the commit tap from opening the register screen that guests get.
        login();
        // With the backend unreachable the station never loads, so both taps meet an empty screen
        // and must start nothing.
        BackendServer.offline(() -> {
            StationInfoActivity info = start(StationInfoActivity.class,
                    new Intent(app, StationInfoActivity.class).putExtra("station_id", "1"));
            info.findViewById(R.id.station_plan_txt).performClick();
            info.findViewById(R.id.station_commit_layout).performClick();
            assertNull(shadowOf(info).getNextStartedActivity());
        });
    }

    @Test
    public void commentListCountsPerTabAndReadsTheCacheWithin15Minutes() throws Exception {
        // Counts come straight from the backend, so the labels are checked against live data
        // rather than fixed numbers.
        JSONObject nums = new JSONObject(get(API + "/comment/nums?stationId=1")).getJSONObject("data");
        // A controller is kept so the first visit can be paused, stopped and destroyed before the
        // second one starts.
        ActivityController<?> first = Robolectric.buildActivity(CommentListActivity.class,
                new Intent(app, CommentListActivity.class).putExtra("station_id", "1")).setup();
        Activity list = (Activity) first.get();
        String good = "好评(" + nums.getInt("goodNums") + ")";
        BackendServer.idleUntil(() -> good.equals(text(list, R.id.comment_title2)));
        assertEquals("中评(" + nums.getInt("normalNums") + ")", text(list, R.id.comment_title3));
        assertEquals("差评(" + nums.getInt("badNums") + ")", text(list, R.id.comment_title4));
        assertEquals("评论(" + nums.getInt("totalNums") + ")", text(list, R.id.head_title_txt));
        // Every comment is loaded into the list, so its row count equals the total.
        assertEquals(nums.getInt("totalNums"), texts(list(list, R.id.comment_listview), R.id.adapter_comment_content_txt).size());
        first.pause().stop().destroy();

        // a second visit within 15 minutes shows what the cache holds, asking nothing
        CommentNumBean cached = CommentNumDBHelper.getInstance(app).load(1);
        // The cached good count is edited to 99; seeing 99 after the second visit shows the labels
        // came from this cache row.
        cached.setGoodnums(99);
        CommentNumDBHelper.getInstance(app).save(cached);
        Activity again = start(CommentListActivity.class, new Intent(app, CommentListActivity.class).putExtra("station_id", "1"));
        // Twenty idle rounds give any request time to overwrite the label, so a pass means none
        // did.
        idle(20);
        assertEquals("好评(99)", text(again, R.id.comment_title2));
    }

    @Test
    public void writingACommentClosesAndTheListShowsIt() {
        ActivityController<CommentListActivity> listCtl = controller(CommentListActivity.class,
                new Intent(app, CommentListActivity.class).putExtra("station_id", "2"));
        CommentListActivity list = listCtl.get();
        // The label gains its parenthesised count once the backend has answered, so this waits for
        // the first count.
        BackendServer.idleUntil(() -> text(list, R.id.comment_title2).contains("("));
        String goodBefore = text(list, R.id.comment_title2);

        list.findViewById(R.id.head_right_txt).performClick();
        // As on the station screen, a guest's tap opens registration; after login the same tap
        // opens the writer.
        started(list, RegisterActivity.class);
        login();
        list.findViewById(R.id.head_right_txt).performClick();
        // Pausing the list, as the platform does when the writer covers it, makes the later resume
        // the point where the list reloads.
        listCtl.pause();
        CommentActivity write = next(list, CommentActivity.class);

        // A commit with no rating or text must leave the writer open after twenty idle rounds.
        write.findViewById(R.id.comment_commit_txt).performClick();
        idle(20);
        assertFalse("empty text sends nothing", write.isFinishing());

        ((RatingBar) write.findViewById(R.id.comment_rating_bar)).setRating(5);
        ((EditText) write.findViewById(R.id.comment_content_edit)).setText("加油站很干净");
        write.findViewById(R.id.comment_commit_txt).performClick();
        // The writer closes once the backend accepts the comment, and the toast confirms the
        // success.
        BackendServer.idleUntil(write::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        listCtl.resume();
        BackendServer.idleUntil(() -> texts(list(list, R.id.comment_listview), R.id.adapter_comment_content_txt)
                .contains("加油站很干净"));
        // Stripping every non-digit turns the earlier label into its count; a label ending in (3)
        // gives 3, so the five-star comment must show 4.
        int n = Integer.parseInt(goodBefore.replaceAll("\\D", ""));
        assertEquals("好评(" + (n + 1) + ")", text(list, R.id.comment_title2));
    }

    @Test
    public void giftStreetListsNearbyGiftsRefreshesOnPullAndOpensTheStation() {
        // Grid position 2 opens the gift street.
        HotSaleActivity street = fromMainGrid(2, HotSaleActivity.class);
        AdapterView<?> list = list(street, R.id.gift_listview);
        // Rows are counted by their title text, so the wait ends once all three gifts have
        // rendered.
        BackendServer.idleUntil(() -> texts(list, R.id.adapter_gift_list_title_txt).size() == 3);
        assertEquals(Arrays.asList(S1, S1, S2), texts(list, R.id.adapter_gift_list_station_txt));

        // A picture tap whose answer fails ends the loading, and the next tap opens the pictures.
        View logo = row(list, 1).findViewById(R.id.adapter_gift_list_img);
        // The first picture tap runs with the backend offline, so its request fails; the wait
        // checks that the loading dialog is removed after that failure.
        BackendServer.offline(() -> {
            logo.performClick();
            BackendServer.idleUntil(() -> street.getSupportFragmentManager().findFragmentByTag("loading_dialog_fragment") == null);
        });
        // Back online, a tap on the same row's picture opens the gallery.
        logo.performClick();
        BackendServer.idleUntil(() -> street.getSupportFragmentManager().findFragmentByTag("gallery_dialog_fragment") != null);

        // Emptying the gift cache first means the wait below passes on rows saved by the pull
        // refresh.
        HotGiftDBHelper.getInstance(app).deleteAll();
        PullToRefreshListView pull = street.findViewById(R.id.gift_listview);
        pull(pull);
        TextView label = pull.findViewById(R.id.pull_to_refresh_sub_text);
        BackendServer.idleUntil(() -> HotGiftDBHelper.getInstance(app).loadAll().size() == 3);
        idle(20);
        // After the refresh, the header's sub text starts with the recently_update string and is
        // visible.
        assertTrue(label.getText().toString().startsWith(app.getString(R.string.recently_update)));
        assertEquals(View.VISIBLE, label.getVisibility());

        list.performItemClick(null, 3, 0);
        StationInfoActivity info = next(street, StationInfoActivity.class);
        assertEquals("2", info.getIntent().getStringExtra("station_id"));
    }

    @Test
    public void priceRankingListsCheapestFirstAndReloadsForAPickedOil() {
        // Grid position 3 opens the price ranking, which starts on 95# and lists stations by
        // ascending price.
        PriceRankListActivity rank = fromMainGrid(3, PriceRankListActivity.class);
        AdapterView<?> list = list(rank, R.id.price_listview);
        BackendServer.idleUntil(() -> texts(list, R.id.adapter_oil_list_name_txt).size() == 3);
        assertEquals(Arrays.asList(S2, S1, S3), texts(list, R.id.adapter_oil_list_name_txt));
        assertEquals("6.28元/升", texts(list, R.id.adapter_oil_list_price_txt).get(0));
        assertEquals("95#", text(rank, R.id.head_right_img_txt));

        rank.findViewById(R.id.head_right_img_txt).performClick();
        // One idle round lets the oil-type dialog fragment commit so it can be found by its tag.
        idle(1);
        DialogFragment dialog = (DialogFragment) rank.getSupportFragmentManager().findFragmentByTag("iol");
        ((AdapterView<?>) dialog.getDialog().findViewById(R.id.dialog_oil_type_gridview)).performItemClick(null, 1, 1);
        // Picking grid item 1 changes the header to 92# at once, before the new ranking arrives.
        assertEquals("92#", text(rank, R.id.head_right_img_txt));
        final List<String> want = Arrays.asList(S3, S1, S2);
        // The ranking is fetched again for 92#, and the station order changes with the grade.
        BackendServer.idleUntil(() -> want.equals(texts(list, R.id.adapter_oil_list_name_txt)));
        assertEquals("5.85元/升", texts(list, R.id.adapter_oil_list_price_txt).get(0));
    }

    @Test
    public void checkRulesAndAdvertPagesLoad() throws Exception {
        // Grid position 1 opens the check-rules web page.
        CheckRulesActivity rules = fromMainGrid(1, CheckRulesActivity.class);
        String page = shadowOf((WebView) rules.findViewById(R.id.checkrule_webview)).getLastLoadedUrl();
        assertEquals("http://www.station-app.example:8888/api/wz.html", page);
        // Fetching the page directly confirms that the recorded URL serves markup.
        assertTrue(get(page).contains("<"));

        // An advert with an id loads its detail page in the web view and hides the picture.
        AdverActivity advert = start(AdverActivity.class, new Intent(app, AdverActivity.class).putExtra("id", "1"));
        WebView web = advert.findViewById(R.id.adver_webview);
        assertEquals("http://media-host.example:8888/api/media/detailPage.html?id=1", shadowOf(web).getLastLoadedUrl());
        assertTrue(get(shadowOf(web).getLastLoadedUrl()).contains("夏日加油季"));
        assertEquals(View.GONE, advert.findViewById(R.id.adver_img).getVisibility());

        // Id -1 takes the no-advert path: the web view is hidden and loads nothing, and the large
        // default picture shows instead.
        AdverActivity none = start(AdverActivity.class, new Intent(app, AdverActivity.class).putExtra("id", "-1"));
        assertEquals(View.GONE, none.findViewById(R.id.adver_webview).getVisibility());
        ImageView picture = none.findViewById(R.id.adver_img);
        assertEquals(R.drawable.res_default_adver_large, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertNull(shadowOf((WebView) none.findViewById(R.id.adver_webview)).getLastLoadedUrl());
    }
}
