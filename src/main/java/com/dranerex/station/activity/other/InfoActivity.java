/*
 * Coupon usage-instructions screen: inflates the activity_info layout before the base activity's
 * onCreate runs, and titles the page with the introduction string resource.
 */
package com.dranerex.station.activity.other;

import android.os.Bundle;

import com.dranerex.station.R;
import com.dranerex.station.activity.BaseActivity;

/**
 * 优惠券使用说明
 */
public class InfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_info);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getHeadTitle() {
        return getString(R.string.introduction);
    }
}
