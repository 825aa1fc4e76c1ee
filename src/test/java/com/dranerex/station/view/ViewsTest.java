/*
 * Checks the dialogs, pagers and welcome view of the view package inside a FragmentActivity
 * created by host(). host() stores the activity's controller, so tearDown can pause, stop and
 * destroy it after each test. Results are read through Robolectric shadows: started activities,
 * drawable resource ids and the main looper. idle() drains that looper so fragment transactions
 * and other posted work run before the assertions.
 */
package com.dranerex.station.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.dranerex.station.R;
import com.dranerex.station.activity.other.AdverActivity;
import com.dranerex.station.adapter.ImagePagerAdapter;
import com.dranerex.station.dao.local.AdverBean;
import com.dranerex.station.event.OilSearchEvent;
import com.dranerex.station.tools.ViewUtil;
import com.dranerex.station.view.autoscrollviewpager.AutoScrollViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    /**
     * Holds the controller of the activity created by host(), which tearDown shuts down.
     */
    private ActivityController<? extends Activity> mController;

    @After
    public void tearDown() {
        if (mController != null) {
            mController.pause().stop().destroy();
        }
    }

    private FragmentActivity host() {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        mController = c;
        return c.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static class OilCatcher {
        OilSearchEvent mEvent;

        @Subscribe
        public void on(OilSearchEvent event) {
            mEvent = event;
        }
    }

    @Test
    public void oilTypeDialogMarksCurrentAndPostsThePick() {
        FragmentActivity activity = host();
        TopDialogFragment dialog = new TopDialogFragment();
        Bundle args = new Bundle();
        // Index 2 is passed as the current oil type and is marked selected in the grid.
        args.putInt("oil_index", 2);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "oil");
        idle();

        GridView grid = (GridView) dialog.getDialog().findViewById(R.id.dialog_oil_type_gridview);
        assertTrue(grid.getAdapter().getView(2, null, grid).isSelected());
        assertFalse(grid.getAdapter().getView(1, null, grid).isSelected());

        OilCatcher catcher = new OilCatcher();
        EventBus.getDefault().register(catcher);
        try {
            // The catcher is unregistered before idle, so it only receives the event if the click
            // posts it at once.
            grid.performItemClick(null, 1, 1);
        } finally {
            EventBus.getDefault().unregister(catcher);
        }
        idle();
        assertEquals(1, catcher.mEvent.mPosition);
        // Position 1 sets the static code to 92 and the message to "92#", and the dialog removes
        // itself.
        assertEquals(92, OilSearchEvent.mCode);
        assertEquals("92#", OilSearchEvent.mMessage);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("oil"));
    }

    /**
     * Shows the photo dialog with a camera path, clicks one of its buttons and returns the
     * activity's next for-result start.
     */
    private static ShadowActivity.IntentForResult clickPhotoDialog(FragmentActivity activity, int button) {
        BottomPhotoDialogFragment dialog = new BottomPhotoDialogFragment();
        Bundle args = new Bundle();
        args.putString("camera_path", "/sdcard/DCIM/1.jpg");
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "avatar");
        idle();
        dialog.getDialog().findViewById(button).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void photoDialogStartsCameraAndAlbumFromTheActivity() {
        FragmentActivity activity = host();
        ShadowActivity.IntentForResult camera = clickPhotoDialog(activity, R.id.dialog_btn_up);
        // The camera is started with request code 2 and writes to the given camera path. The album
        // is started with ACTION_PICK and code 1.
        assertEquals(2, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals("/sdcard/DCIM/1.jpg", ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        ShadowActivity.IntentForResult album = clickPhotoDialog(activity, R.id.dialog_btn_down);
        assertEquals(1, album.requestCode);
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
    }

    private static AdverBean banner(long id) {
        AdverBean bean = new AdverBean();
        bean.setId(id);
        // A picture of "-1" makes the adapter show the bundled default banner, so no picture is
        // fetched.
        bean.setPic("-1");
        return bean;
    }

    @Test
    public void bannerPagerWrapsRecyclesAndScrollsByItself() {
        FragmentActivity activity = host();
        List<AdverBean> list = new ArrayList<AdverBean>(Arrays.asList(banner(5), banner(6), banner(7)));
        ImagePagerAdapter adapter = new ImagePagerAdapter(activity, list).setInfiniteLoop(true);
        // In infinite-loop mode the adapter reports Integer.MAX_VALUE pages.
        assertEquals(Integer.MAX_VALUE, adapter.getCount());

        // Position 7 is banner 7 % 3 = 1; "-1" shows the bundled default banner.
        FrameLayout container = new FrameLayout(activity);
        ImageView page = (ImageView) adapter.instantiateItem(container, 7);
        assertEquals(R.drawable.res_default_adver_small, shadowOf(page.getDrawable()).getCreatedFromResId());
        page.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdverActivity.class.getName(), started.getComponent().getClassName());
        // A click opens AdverActivity with the banner's id as a string extra. Position 7 maps to
        // index 1, which is id 6.
        assertEquals("6", started.getStringExtra("id"));

        // A page taken off is handed back for the next one.
        adapter.destroyItem(container, 7, page);
        assertSame(page, adapter.instantiateItem(container, 8));
        // A new list wraps by its own size: position 8 is banner 8 % 4 = 0.
        adapter.refresh(Arrays.asList(banner(1), banner(2), banner(3), banner(4)));
        ((View) adapter.instantiateItem(container, 8)).performClick();
        assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));

        // This adapter does not loop, so the pager starts at item 0.
        AutoScrollViewPager pager = new AutoScrollViewPager(activity);
        pager.setAdapter(new ImagePagerAdapter(activity, list));
        pager.setInterval(4000);
        pager.startAutoScroll();
        // At 3900 ms the 4000 ms interval has not passed yet. 200 ms later the pager has moved to
        // item 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertEquals(0, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, pager.getCurrentItem());
        pager.stopAutoScroll();
        // Once auto-scroll is stopped, ten more seconds leave the item unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void galleryShowsRemotePicturesAndLocalDeleteReportsThePage() {
        FragmentActivity activity = host();
        // Opens at page 1 of two remote pictures. The remote type hides the delete button.
        GalleryDialogFragment remote = ViewUtil.showGalleryDialog(activity.getSupportFragmentManager(), 1,
                new String[]{"http://media-host.example:8888/a.png", "http://media-host.example:8888/b.png"},
                ViewUtil.GALLERY_TYPE_REMOTE);
        idle();
        ViewPager gallery = (ViewPager) remote.getDialog().findViewById(R.id.gallery);
        assertEquals(2, gallery.getAdapter().getCount());
        assertEquals(1, gallery.getCurrentItem());
        assertEquals(View.GONE, remote.getDialog().findViewById(R.id.gallery_delete_btn).getVisibility());
        // Turned, the screen's new activity shows the same gallery.
        activity = (FragmentActivity) mController.recreate().get();
        // The recreated activity finds the dialog again by its tag, with both pages restored.
        remote = (GalleryDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("gallery_dialog_fragment");
        assertEquals(2, ((ViewPager) remote.getDialog().findViewById(R.id.gallery)).getAdapter().getCount());
        remote.dismiss();
        idle();

        // The local type opens at page 2 of three paths. The listener is told which page was
        // deleted.
        GalleryDialogFragment local = ViewUtil.showGalleryDialog(activity.getSupportFragmentManager(), 2,
                new String[]{"/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg"}, ViewUtil.GALLERY_TYPE_LOCAL);
        final int[] deleted = {-1};
        local.setOnPicDeleteListener(new GalleryDialogFragment.OnPicDeleteListener() {
            @Override
            public void onPicDelete(int pos) {
                deleted[0] = pos;
            }
        });
        idle();
        // Pages swiped far off are taken out of the pager: page 2 and its neighbour stay.
        gallery = (ViewPager) local.getDialog().findViewById(R.id.gallery);
        // Jumping to page 0 and then to 2 without animation pushes page 0 beyond the kept
        // neighbours.
        gallery.setCurrentItem(0, false);
        gallery.setCurrentItem(2, false);
        assertEquals(2, gallery.getChildCount());
        // Delete reports the current page, 2, and dismisses the dialog.
        local.getDialog().findViewById(R.id.gallery_delete_btn).performClick();
        idle();
        assertEquals(2, deleted[0]);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("gallery_dialog_fragment"));
    }

    @Test
    public void comboWelcomeBuildsCopiesAroundThePagesAndMovesTheDot() {
        FragmentActivity activity = host();
        ComboViewWelcome combo = new ComboViewWelcome(activity);
        // Three null pictures yield five pages, one copy on each side, and the pager starts at 1.
        // There are three dots, and the current page's dot is disabled.
        combo.initView(Arrays.asList((String) null, null, null));
        ViewPager pager = (ViewPager) combo.findViewById(R.id.combo_welcome_viewpager);
        ViewGroup dots = (ViewGroup) combo.findViewById(R.id.combo_welcome_layout);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, dots.getChildCount());
        assertFalse(dots.getChildAt(0).isEnabled());

        // Page 3 is the last real page, so dot 2 is disabled and dot 0 is enabled again.
        pager.setCurrentItem(3);
        assertFalse(dots.getChildAt(2).isEnabled());
        assertTrue(dots.getChildAt(0).isEnabled());
        // Page 4 is the copy of the first page.
        pager.setCurrentItem(4);
        assertFalse(dots.getChildAt(0).isEnabled());
        assertTrue(dots.getChildAt(2).isEnabled());
    }
}
