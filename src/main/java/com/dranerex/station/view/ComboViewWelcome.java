/*
 * Shows a looping row of swipeable welcome images with one indicator dot per image. initView takes
 * the URL list, initUI inflates the layout and registers this view as the pager's page listener,
 * and initData builds the pages with an extra copy at each end, plus the dots. onPageSelected maps
 * a copy page to its real page and marks a jump as pending. onPageScrollStateChanged makes that
 * jump, without animation, once scrolling stops.
 */
package com.dranerex.station.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dranerex.station.R;
import com.dranerex.station.adapter.ImagePagerWelcomeAdapter;
import com.dranerex.station.tools.ImageLoaderOption;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ComboViewWelcome extends LinearLayout implements
        ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;

    private ImagePagerWelcomeAdapter mImagePagerAdapter;

    private Context mContext;

    private ArrayList<View> mViewPagerList;

    /**
     * Count of real images. With the copies, pages run from 0 to mLength + 1, and the real images
     * sit on pages 1 to mLength.
     */
    private int mLength;

    private List<String> mItemList;

    private ViewGroup mPointViewGroup;

    // 当前停留的页面索引
    private int mCurrentPagePosition;

    /**
     * Set on every page selection and cleared when the jump to mCurrentPagePosition is made at
     * idle.
     */
    private boolean mIsChanged;

    // point中当前索引
    private int mCurrentIndex = 0;

    private ImageLoader mImageLoader = ImageLoader.getInstance();

    public ComboViewWelcome(Context context) {
        super(context);
        mContext = context;
    }

    public ComboViewWelcome(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * items must be non-null; an empty list returns before anything is inflated.
     */
    public void initView(List<String> items) {
        mItemList = items;
        if (mItemList.size() == 0) {
            return;
        }
        initUI(mContext);
    }

    private void initUI(Context context) {
        LayoutInflater.from(context).inflate(R.layout.lizhi_combo_welcome,
                this, true);
        mViewPager = (ViewPager) findViewById(R.id.combo_welcome_viewpager);
        mViewPager.setOnPageChangeListener(this);

        mPointViewGroup = (ViewGroup) findViewById(R.id.combo_welcome_layout);

        mLength = mItemList.size();

        initData();
    }

    /**
     * 原始View个数为 1, 2, 3
     * <p/>
     * 处理后为 3, 1, 2, 3, 1
     * <p/>
     * 初始加载到索引1，滑到两端的副本页时跳回对应的真实页面，达到循环ViewPager效果。
     */
    private void initData() {
        mViewPagerList = new ArrayList<View>();
        mImagePagerAdapter = new ImagePagerWelcomeAdapter(mViewPagerList);
        mViewPager.setAdapter(mImagePagerAdapter);

        mPointViewGroup.removeAllViews();

        // With three items the pages hold items 2, 0, 1, 2, 0 in that order, while the loop adds
        // dots only for items 0, 1 and 2.
        addViewPager(mLength - 1);
        for (int i = 0; i < mLength; i++) {
            addViewPager(i);
            addPoint(i);
        }
        addViewPager(0);

        // Page 1 holds item 0, so the first real image shows without animation.
        mViewPager.setCurrentItem(1, false);

        mImagePagerAdapter.notifyDataSetChanged();
    }

    /**
     * 设置Point的当前点
     *
     * @param position
     */
    private void setCurrentDot(int position) {
        // Page indices are one past dot indices: page 1 is dot 0, and page 3 is dot 2.
        // Out-of-range values and the dot already selected are ignored.
        position -= 1;
        if (position < 0 || position > mItemList.size() - 1
                || mCurrentIndex == position) {
            return;
        }

        // A disabled dot is drawn as selected.
        mPointViewGroup.getChildAt(position).setEnabled(false);
        mPointViewGroup.getChildAt(mCurrentIndex).setEnabled(true);

        mCurrentIndex = position;
    }

    private void addViewPager(int position) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.welcome_pager_item, null);

        ImageView welcomeImageView = (ImageView) view
                .findViewById(R.id.welcome_pager_img);

        // A null URL leaves the image empty, but the page is still added so that page indices stay
        // aligned with item indices.
        if (mItemList.get(position) != null) {
            mImageLoader.displayImage(
                    mItemList.get(position),
                    welcomeImageView,
                    new ImageLoaderOption(ImageLoaderOption.TYPE.SPLASH)
                            .build());
        }

        mViewPagerList.add(view);
    }

    private void addPoint(int i) {
        RoundedImageView pointImageView = new RoundedImageView(mContext);
        LayoutParams layoutParams = new LayoutParams(
                (int) getResources().getDimension(
                        R.dimen.welcome_circle_indicator_diameter),
                (int) getResources().getDimension(
                        R.dimen.welcome_circle_indicator_diameter));

        layoutParams.setMargins(
                (int) getResources().getDimension(
                        R.dimen.welcome_circle_indicator_padding),
                0,
                (int) getResources().getDimension(
                        R.dimen.welcome_circle_indicator_padding), 0);

        pointImageView.setLayoutParams(layoutParams);
        pointImageView
                .setBackgroundResource(R.drawable.lizhi_welcome_point_style);

        // 设置第一页为初始选中状态
        if (i == 0) {
            pointImageView.setEnabled(false);
        }

        mPointViewGroup.addView(pointImageView);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Waiting for idle leaves the swipe itself untouched, and the non-animated jump then moves
        // from a copy page to its real twin. For a real page the target is the page already shown.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (mIsChanged) {
                mIsChanged = false;
                mViewPager.setCurrentItem(mCurrentPagePosition, false);
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // With three items, page 4 (a copy of item 0) maps to page 1, and page 0 (a copy of item
        // 2) maps to page 3. The dot updates now, before the jump.
        if (position > mLength) {
            mCurrentPagePosition = 1;
        } else if (position < 1) {
            mCurrentPagePosition = mLength;
        } else {
            mCurrentPagePosition = position;
        }
        mIsChanged = true;
        setCurrentDot(mCurrentPagePosition);
    }
}
