/*
 * Shows three bundled welcome images in a pager that does not loop. The "enter" text appears only
 * on the last page. Tapping that text, or pressing back, opens MainActivity and closes this
 * screen. The images are wrapped as AdverBean entries so the same image pager adapter that serves
 * adverts can display them.
 */
package com.dranerex.station.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dranerex.station.R;
import com.dranerex.station.activity.BaseActivity;
import com.dranerex.station.activity.main.MainActivity;
import com.dranerex.station.adapter.ImagePagerAdapter;
import com.dranerex.station.dao.local.AdverBean;
import com.dranerex.station.view.autoscrollviewpager.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Default welcome activity
 */
public class WelcomeActivity extends BaseActivity {

    /**
     * The order of this array sets the page order; the last-page check in onPageSelected depends
     * on its length of three.
     */
    private static final int sPictures[] = {R.drawable.welcome1, R.drawable.welcome2, R.drawable.welcome3};

    private List<AdverBean> mAdverList = new ArrayList<AdverBean>();
    private TextView mEnterTxt;
    private AutoScrollViewPager mViewPager;
    private ImagePagerAdapter mImagePagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lizhi_activity_welcome);

        initData();
        initViewPager();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and goes on to the main screen instead of leaving the app.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            jumpActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initData() {
        for (int i = 0; i < sPictures.length; i++) {
            AdverBean bean = new AdverBean();
            bean.setId(-1L);
            bean.setPic("drawable://" + sPictures[i]);
            mAdverList.add(bean);
        }
    }

    private void initViewPager() {
        mEnterTxt = (TextView) findViewById(R.id.welcome_txt);
        mEnterTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity();
            }
        });

        mViewPager = (AutoScrollViewPager) findViewById(R.id.welcome_view_pager);
        // With the fixed three-picture array this guard never returns; it leaves the pager without
        // an adapter only when the list is empty.
        if (mAdverList.size() == 0) {
            return;
        }

        // setInfiniteLoop returns the adapter itself, so the call can be chained onto the
        // constructor.
        mImagePagerAdapter = new ImagePagerAdapter(this, mAdverList).setInfiniteLoop(false);
        mViewPager.setAdapter(mImagePagerAdapter);
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        mViewPager.setCurrentItem(0);
    }

    private void jumpActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing the activity removes it from the back stack, so back on the main screen does
        // not return here.
        WelcomeActivity.this.finish();
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Index 2 is the third and last picture; this number must change if the number of
            // pictures in sPictures changes.
            if (position == 2) {
                mEnterTxt.setVisibility(View.VISIBLE);
            } else {
                mEnterTxt.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
