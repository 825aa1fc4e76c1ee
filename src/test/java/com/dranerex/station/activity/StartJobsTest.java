/*
 * Drives the app under Robolectric from its launcher entry through the welcome pager to the main
 * screen, then checks the main screen's map markers, banner pager and button grid against what the
 * test backend serves. Activities are started through helpers inherited from JobsTestBase, and
 * BackendServer.idleUntil waits for asynchronous answers to reach the map or the advert cache.
 * setUp empties the advert table before every test. The banner tests can then watch a first visit
 * fill the table and a second visit read it.
 */
package com.dranerex.station.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranerex.station.BackendServer;
import com.dranerex.station.R;
import com.dranerex.station.activity.main.CheckRulesActivity;
import com.dranerex.station.activity.main.HotSaleActivity;
import com.dranerex.station.activity.main.MainActivity;
import com.dranerex.station.activity.main.PriceRankListActivity;
import com.dranerex.station.activity.other.AdverActivity;
import com.dranerex.station.activity.other.SearchActivity;
import com.dranerex.station.activity.other.WelcomeActivity;
import com.dranerex.station.activity.station.StationInfoActivity;
import com.dranerex.station.activity.user.MineActivity;
import com.dranerex.station.dao.local.AdverBean;
import com.dranerex.station.dao.local.helper.AdverDBHelper;
import com.dranerex.station.view.salvage.RecyclingPagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * J1 and J2: the app starts from its launcher activity, goes through the welcome pages to the main
 * screen, and the main screen shows the backend's stations and adverts and opens its screens.
 * It prints what the main screen shows (the README's start command runs it).
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends JobsTestBase {
    @Before
    public void setUp() {
        // Each screen below starts with no adverts stored.
        BackendServer.idleUntil(() -> AdverDBHelper.getInstance(app).loadAll().size() > 1);
        // Waiting until more than one advert is stored before deleting puts the delete after that
        // save instead of racing it.
        AdverDBHelper.getInstance(app).deleteAll();
    }

    /**
     * Finds the launcher activity the way the platform would, by resolving a MAIN/LAUNCHER intent
     * limited to the app's own package, and starts it with that same intent.
     */
    private Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        // Exactly one launcher entry is required; with two, the test could not tell which one the
        // platform opens.
        assertEquals(1, found.size());
        // The resolved entry gives only a class name, so the class is loaded by reflection and
        // narrowed to Activity before starting.
        Class<?> type = Class.forName(found.get(0).activityInfo.name);
        return start(type.asSubclass(Activity.class), main);
    }

    @Test
    public void welcomeShowsThreePagesAndTheEnterTextOnTheLastOpensMain() throws Exception {
        Activity welcome = launch();
        assertTrue(welcome instanceof WelcomeActivity);
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.welcome_view_pager);
        TextView enter = (TextView) welcome.findViewById(R.id.welcome_txt);
        // Three pages means indexes 0 to 2; the enter text stays hidden until the last one, index
        // 2, is current.
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(enter.getVisibility() != View.VISIBLE);
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        // Tapping enter must both start MainActivity and finish the welcome screen.
        enter.performClick();
        started(welcome, MainActivity.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void backOnWelcomeOpensMain() throws Exception {
        Activity welcome = launch();
        // The key event is fed to onKeyDown directly, so this checks the activity's own back
        // handling rather than dispatch through the window.
        welcome.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        started(welcome, MainActivity.class);
        assertTrue(welcome.isFinishing());
    }

    /** The map's markers. */
    private static List<View> markers(ViewGroup map) {
        // Only children with a click listener count as markers, so non-clickable children of the
        // map view are left out of the count.
        List<View> markers = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            if (map.getChildAt(i).hasOnClickListeners()) {
                markers.add(map.getChildAt(i));
            }
        }
        return markers;
    }

    @Test
    public void mainShowsNearbyStationsAsMarkersAndATapOpensTheStation() {
        // The device stands in Guangzhou's Tianhe: the backend holds 3 stations within 5 km.
        locate(23.135, 113.327);

        final MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        final ViewGroup map = (ViewGroup) main.findViewById(R.id.bmapView);
        // Markers appear after the backend answers, so the test waits for all three before reading
        // the screen or tapping.
        BackendServer.idleUntil(() -> markers(map).size() == 3);

        GridView grid = (GridView) main.findViewById(R.id.main_bt_gridview);
        StringBuilder shown = new StringBuilder("Main screen: title "
                + text(main, R.id.head_title_txt) + "; banner pages "
                + ((ViewPager) main.findViewById(R.id.main_view_pager)).getAdapter().getCount()
                + "; station markers " + markers(map).size() + "; buttons");
        // Each cell is built through the grid adapter with no view to reuse, so the labels can be
        // read even when the grid has not laid out every cell.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            shown.append(' ').append(((TextView) cell.findViewById(R.id.adapter_main_name_txt)).getText());
        }
        System.out.println(shown);

        // Any marker works here; the test only checks that the opened StationInfoActivity received
        // a non-empty station_id extra.
        markers(map).get(0).performClick();
        Intent open = started(main, StationInfoActivity.class);
        assertFalse(open.getStringExtra("station_id").isEmpty());
    }

    @Test
    public void bannerShowsTheDefaultPictureAndThenTheStoredAdverts() {
        MainActivity first = start(MainActivity.class, new Intent(app, MainActivity.class));
        ViewPager pager = (ViewPager) first.findViewById(R.id.main_view_pager);
        // With the advert table empty from setUp, the banner has one page showing the small
        // default picture.
        assertEquals(1, pager.getAdapter().getCount());
        ImageView banner = (ImageView) pager.getChildAt(0);
        assertEquals(R.drawable.res_default_adver_small, shadowOf(banner.getDrawable()).getCreatedFromResId());
        // The main screen asked the backend for its adverts and stored them for the next visit.
        BackendServer.idleUntil(() -> AdverDBHelper.getInstance(app).loadAll().size() > 1);

        MainActivity second = start(MainActivity.class, new Intent(app, MainActivity.class));
        pager = (ViewPager) second.findViewById(R.id.main_view_pager);
        // Once adverts are stored, the adapter reports Integer.MAX_VALUE pages, so the banner can
        // be swiped on without end; a position maps back to an advert by modulo.
        assertEquals(Integer.MAX_VALUE, pager.getAdapter().getCount());
        View page = pager.getChildAt(0);
        page.performClick();
        Intent open = started(second, AdverActivity.class);
        List<String> ids = new ArrayList<>();
        for (AdverBean bean : AdverDBHelper.getInstance(app).loadAll()) {
            // Ids are compared as strings because the advert screen receives its id as a String
            // extra.
            ids.add("" + bean.getId());
        }
        assertTrue(ids.contains(open.getStringExtra("id")));
    }

    @Test
    public void aBannerPageReusedForAnotherPositionOpensThatPositionsAdvert() {
        start(MainActivity.class, new Intent(app, MainActivity.class));
        BackendServer.idleUntil(() -> AdverDBHelper.getInstance(app).loadAll().size() > 1);
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_view_pager);
        RecyclingPagerAdapter adapter = (RecyclingPagerAdapter) pager.getAdapter();
        // turned is the page after the current one; the view built for the current page is then
        // passed as convertView for turned, the way the pager reuses a scrolled-off page.
        int turned = pager.getCurrentItem() + 1;
        View page = adapter.getView(turned - 1, null, pager);
        adapter.getView(turned, page, pager).performClick();
        List<AdverBean> adverts = AdverDBHelper.getInstance(app).loadAll();
        // The advert for a page is its position modulo the advert count: with 3 adverts and turned
        // = 7, 7 % 3 = 1 picks the second advert, which the reused view must open rather than the
        // one it first showed.
        assertEquals("" + adverts.get(turned % adverts.size()).getId(),
                started(main, AdverActivity.class).getStringExtra("id"));
    }

    @Test
    public void gridButtonsOpenTheirScreensAndTheFirstSendsTheSignedRequest() {
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        GridView grid = (GridView) main.findViewById(R.id.main_bt_gridview);
        Class<?>[] screens = {CheckRulesActivity.class, HotSaleActivity.class, PriceRankListActivity.class,
                MineActivity.class};
        // Positions 1 to 4 map to screens[0] to screens[3]; position 0 is left for the request
        // checked below.
        for (int i = 1; i <= 4; i++) {
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            started(main, screens[i - 1]);
        }
        main.findViewById(R.id.head_right_img).performClick();
        started(main, SearchActivity.class);

        // Button 0 sends the signed test request; the backend answers the adverts only when the
        // sign holds, and the app stores them.
        BackendServer.idleUntil(() -> AdverDBHelper.getInstance(app).loadAll().size() > 1);
        // Clearing after the first save means the wait below passes on a save made after the table
        // was emptied, that is, after button 0 is tapped.
        AdverDBHelper.getInstance(app).deleteAll();
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // Button 0 starts no screen, only the request.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        BackendServer.idleUntil(() -> AdverDBHelper.getInstance(app).loadAll().size() > 1);
    }
}
