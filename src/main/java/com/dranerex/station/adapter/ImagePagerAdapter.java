/*
 * Supplies banner pages built from AdverBean items, each an ImageView that loads the ad picture
 * and opens AdverActivity when tapped. With infinite looping on, the pager is told there are
 * Integer.MAX_VALUE pages, and getPosition folds each page index back into the list with a modulo
 * over the cached size. The constructor and refresh keep that cached size in step with the list.
 */
package com.dranerex.station.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.trinea.android.common.util.ListUtils;

import com.dranerex.station.R;
import com.dranerex.station.activity.other.AdverActivity;
import com.dranerex.station.dao.local.AdverBean;
import com.dranerex.station.tools.ImageLoaderOption;
import com.dranerex.station.view.salvage.RecyclingPagerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ImagePagerAdapter extends RecyclingPagerAdapter {

    private List<AdverBean> mAdverBeanList;
    private Context mContext;
    /**
     * This cached list length is read by getPosition. Any code that assigns mAdverBeanList must
     * also update size, or page indexes will fold wrongly.
     */
    private int size;
    /**
     * Looping is off by default, and setInfiniteLoop turns it on and returns the adapter for
     * chaining. Changing it does not by itself notify the pager that getCount has changed.
     */
    private boolean isInfiniteLoop;
    private ImageLoader mImageLoader = ImageLoader.getInstance();

    public ImagePagerAdapter(Context context, List<AdverBean> adverBeanList) {
        mContext = context;
        mAdverBeanList = adverBeanList;
        // ListUtils.getSize gives 0 for a null list, so size becomes 0 instead of throwing.
        size = ListUtils.getSize(adverBeanList);
        isInfiniteLoop = false;
    }

    public void refresh(List<AdverBean> pList){
        mAdverBeanList = pList;
        size = ListUtils.getSize(pList);
        notifyDataSetChanged();
    }

    /**
     * In loop mode the pager sees Integer.MAX_VALUE pages and getPosition maps each one back to a
     * list entry. Otherwise the count is the list size.
     */
    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop ? Integer.MAX_VALUE : ListUtils.getSize(mAdverBeanList);
    }

    /**
     * get really position
     */
    private int getPosition(int position) {
        // For example, with 3 ads in loop mode, page 7 maps to 7 % 3 = 1. An empty list maps every
        // page to 0, which also keeps the modulo from dividing by zero. Outside loop mode the page
        // index is returned unchanged.
        if (size == 0) {
            position = 0;
        } else if (isInfiniteLoop) {
            position %= size;
        }
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // The page view is a plain ImageView created in code and cropped to fill, with no
            // layout inflated.
            holder.imageView = new ImageView(mContext);
            view = holder.imageView;
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The listener is reattached on every bind so it captures this call's position. Otherwise
        // a recycled view would keep acting on the page it was first built for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The folded index is checked again against the current list, which refresh may
                // have replaced since binding. An id of -2 opens nothing, and any other id is
                // passed to AdverActivity as a string extra.
                if (getPosition(position) < mAdverBeanList.size()) {
                    Long id = mAdverBeanList.get(getPosition(position)).getId();
                    if (id != -2) {
                        Intent intent = new Intent(mContext, AdverActivity.class);
                        intent.putExtra("id", "" + id);
                        mContext.startActivity(intent);
                    }
                }
            }
        });
        AdverBean adverBean = mAdverBeanList.get(getPosition(position));
        // A pic of "-1" shows the bundled default banner instead of loading a URL. getPic must be
        // non-null here because equals is called on it.
        if(!adverBean.getPic().equals("-1")) {
            mImageLoader.displayImage(adverBean.getPic(), holder.imageView,
                    new ImageLoaderOption(ImageLoaderOption.TYPE.SPLASH).build());
        } else {
            holder.imageView.setImageResource(R.drawable.res_default_adver_small);
        }
        return view;
    }

    private static class ViewHolder {

        ImageView imageView;
    }

    /**
     * @return the isInfiniteLoop
     */
    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * @return this adapter
     */
    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

}
