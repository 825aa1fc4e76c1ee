/*
 * Shows the paid order together with its coupon as a QR code. It reads the order and the QR
 * payload that BuyCardActivity left on BaseApplication, serialises the payload to JSON and draws
 * it with Tools.makeQR. The commit button opens the user's card list and closes this screen.
 */
package com.dranerex.station.activity.station;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranerex.station.BaseApplication;
import com.dranerex.station.R;
import com.dranerex.station.activity.BaseActivity;
import com.dranerex.station.activity.user.UserCardActivity;
import com.dranerex.station.dao.json.OrderjsonObj;
import com.dranerex.station.dao.json.QRCodeJsonObj;
import com.dranerex.station.tools.Tools;

public class BuyCardSuccessActivity extends BaseActivity {

	private TextView			mPhoneTxt, mStationTxt, mSalerTxt, mProductTxt, mCommitTxt;
	private ImageView			mQRImageView;
	private OrderjsonObj		mOrderjsonObj;
	private String				mQRString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_buy_card_success);
		super.onCreate(savedInstanceState);
		initData();
		initViews();
		initListener();
	}

	private void initData() {
		mOrderjsonObj = BaseApplication.getApp().getObj();
		// This must be set before the activity starts; BuyCardActivity assigns it just before
		// launching here.
		QRCodeJsonObj qrCodeJsonObj = BaseApplication.getApp().mQRCodeJsonObj;
		mQRString = QRCodeJsonObj.getJson(qrCodeJsonObj);
	}

	private void initViews() {
		mQRImageView = (ImageView) findViewById(R.id.buy_success_qr_img);
		mProductTxt = (TextView) findViewById(R.id.buy_success_product_value_txt);
		mStationTxt = (TextView) findViewById(R.id.buy_success_area_value_txt);
		mSalerTxt = (TextView) findViewById(R.id.buy_success_saler_value_txt);
		mPhoneTxt = (TextView) findViewById(R.id.buy_success_phone_value_txt);
		mCommitTxt = (TextView) findViewById(R.id.buy_success_cash_commit_txt);
		mProductTxt.setText("" + mOrderjsonObj.data.productName);
		mStationTxt.setText("" + mOrderjsonObj.data.matchStationName);
		mSalerTxt.setText("" + mOrderjsonObj.data.receiver);
		mPhoneTxt.setText("" + mOrderjsonObj.data.payer);
		// The bitmap encodes the whole JSON text of the payload (coupon number, owner, prices,
		// salt and timestamp), not just the coupon number.
		mQRImageView.setImageBitmap(Tools.makeQR(mQRString));
	}

	private void initListener() {
		mCommitTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(BuyCardSuccessActivity.this, UserCardActivity.class));
				// finish keeps this screen out of the back stack once the card list is open.
				finish();
			}
		});
	}

	@Override
	protected String getHeadTitle() {
		return "支付成功";
	}
}
