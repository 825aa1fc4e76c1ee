/*
 * Shows the app's version and an update entry. The version label is built from the package's own
 * versionName with a "V" prefix, and tapping the update text only shows the latest-version toast,
 * with no lookup of any kind.
 */
package com.dranerex.station.activity.settings;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dranerex.station.R;
import com.dranerex.station.activity.BaseActivity;
import com.dranerex.station.tools.ToastTools;

public class AboutActivity extends BaseActivity {

	private TextView								mVersionTxt, mUpdateTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_about);
		super.onCreate(savedInstanceState);
		initViews();
		initListener();
	}

	private void initViews() {
		mVersionTxt = (TextView) findViewById(R.id.about_version_txt);
		mUpdateTxt = (TextView) findViewById(R.id.about_update_txt);
		mVersionTxt.setText(getVersion());
	}

	private void initListener() {
		mUpdateTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastTools.showToast(getString(R.string.version_latest));
			}
		});
	}

	@Override
	protected String getHeadTitle() {
		return getString(R.string.about);
	}

	/**
	 * Starts from "V1.0" and keeps it only when the package lookup throws NameNotFoundException;
	 * otherwise a versionName of 2.3 gives "V2.3". Flag 0 asks for no extra package details.
	 */
	private String getVersion() {
		String version = "V1.0";
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			version = "V" + packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

}
