/*
 * Shows a phone and password form and, on submit, hands both field values to UserServer.login as
 * typed. Nothing here checks the input or reacts to the login result.
 */
package com.dranerex.station.activity.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dranerex.station.R;
import com.dranerex.station.activity.BaseActivity;
import com.dranerex.station.dao.net.UserServer;

public class SettingsActivity extends BaseActivity {

	private EditText		mPhoneEdt, mPwdEdt;
	private TextView		mSubmitBn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_settings);
		super.onCreate(savedInstanceState);
		initViews();
		initListener();
	}

	private void initViews() {
		mPhoneEdt = (EditText) findViewById(R.id.login_accounts_edt);
		mPwdEdt = (EditText) findViewById(R.id.login_password_edt);
		mSubmitBn = (TextView) findViewById(R.id.login_submit_txt);
	}

	private void initListener() {
		mSubmitBn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty fields are passed through as empty strings; any response is handled
				// outside this activity.
				UserServer.login(mPhoneEdt.getText().toString(), mPwdEdt.getText().toString());
			}
		});
	}

}
