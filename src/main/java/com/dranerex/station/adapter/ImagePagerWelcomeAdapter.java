/*
 * Feeds a ViewPager from a fixed list of prebuilt views: the page at each position is the list's
 * view there, attached to the container when shown and detached when dropped.
 */
package com.dranerex.station.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over a list of ready views (ComboViewWelcome's pages).
 */
public class ImagePagerWelcomeAdapter extends PagerAdapter {

    private List<View> mViewList;

    public ImagePagerWelcomeAdapter(List<View> viewList) {
        mViewList = viewList;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity comparison matches
        // each page to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        // A view can have only one parent, so destroyItem must remove it before the pager adds it
        // again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
