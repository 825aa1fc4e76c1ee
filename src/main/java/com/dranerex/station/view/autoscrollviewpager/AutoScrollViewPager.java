/*
 * Advances a ViewPager one page per interval with a Runnable that reposts itself on a main-looper
 * Handler; startAutoScroll arms it and stopAutoScroll cancels it.
 */
package com.dranerex.station.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that moves on to the next page every interval while started; after the last page it
 * goes back to the first.
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * Milliseconds between moves. The value is read at each post, so a new value applies from the
     * next one.
     */
    private long mInterval = 1500;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                int next = getCurrentItem() + 1;
                // With 3 pages, item 2 gives next 3, which is not below 3, so item 0 is shown.
                setCurrentItem(next < adapter.getCount() ? next : 0);
            }
            mHandler.postDelayed(this, mInterval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        mInterval = interval;
    }

    public void startAutoScroll() {
        // Removing first keeps repeated starts from running two timers.
        mHandler.removeCallbacks(mScrollRunnable);
        mHandler.postDelayed(mScrollRunnable, mInterval);
    }

    public void stopAutoScroll() {
        mHandler.removeCallbacks(mScrollRunnable);
    }
}
