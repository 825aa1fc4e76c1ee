/*
 * Shows the activity_feedback layout inside BaseActivity and adds no views, listeners or data of
 * its own.
 */
package com.dranerex.station.activity.settings;

import android.os.Bundle;

import com.dranerex.station.R;
import com.dranerex.station.activity.BaseActivity;

public class FeedbackActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_feedback);
		super.onCreate(savedInstanceState);
		initViews();
		initListener();
	}

	private void initViews() {
	}

	private void initListener() {
	}

}
