/*
 * Confirms and pays for an order that an earlier screen stored on BaseApplication. The user picks
 * a payment method, which sets mCashType, and commit asks OrderServer to create a charge. The
 * resulting CreateChargeEvent opens the Ping++ PaymentActivity with the charge JSON. When that
 * activity reports success, the pay status is requested, and a successful OrderPayStatusEvent
 * builds the QR payload, stores it on BaseApplication for BuyCardSuccessActivity, opens that
 * screen and closes this one. Server results arrive only through EventBus, so they reach this
 * activity only while it is resumed.
 */
package com.dranerex.station.activity.station;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranerex.station.BaseApplication;
import com.dranerex.station.R;
import com.dranerex.station.activity.BaseActivity;
import com.dranerex.station.dao.json.CreateChargeJsonObj;
import com.dranerex.station.dao.json.OrderjsonObj;
import com.dranerex.station.dao.json.QRCodeJsonObj;
import com.dranerex.station.dao.local.helper.UserDBHelper;
import com.dranerex.station.dao.net.OrderServer;
import com.dranerex.station.event.CreateChargeEvent;
import com.dranerex.station.event.OrderPayStatusEvent;
import com.dranerex.station.tools.LogTools;
import com.dranerex.station.tools.Tools;
import com.pingplusplus.android.PaymentActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyCardActivity extends BaseActivity {

	private TextView					mNumberTxt, mPriceTxt, mProductTxt, mStationTxt, mSalerTxt, mPhoneTxt, mCommitTxt;
	private RelativeLayout				mAlipayLayout, mWechatLayout;
	private ImageView					mAlipayImg, mWechatImg;
	/**
	 * Holds 1 or 2 to match the method whose check image is selected; it starts at 1 because
	 * initViews selects mAlipayImg first.
	 */
	private int							mCashType = 1;
	/**
	 * The order shown and paid on this screen; it is read once in initData and used by the labels,
	 * the charge request and the status request.
	 */
	private OrderjsonObj				mOrderjsonObj;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the code used when chargeEvent starts PaymentActivity. Only a
		// pay_result of "success" triggers the status request, but the error and extra messages
		// are logged for every RESULT_OK return, failures included.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				String result = data.getExtras().getString("pay_result");
				if (result.equals("success")) {
					OrderServer.getPayStatus(mOrderjsonObj.data.orderNo);
				}
				String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
				String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
				LogTools.LOG_I("result=" + result + " errorMsg=" + errorMsg + " extraMsg=" + extraMsg);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered only while resumed, so a CreateChargeEvent or OrderPayStatusEvent posted
		// while PaymentActivity is in front is not delivered here.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_buy_card);
		super.onCreate(savedInstanceState);
		initData();
		initViews();
		initListener();
	}

	private void initData() {
		// BaseApplication must already hold the order, because initViews reads its data field
		// directly.
		mOrderjsonObj = BaseApplication.getApp().getObj();
	}

	private void initViews() {
		mNumberTxt = (TextView) findViewById(R.id.buy_number_txt);
		mPriceTxt = (TextView) findViewById(R.id.buy_money_txt);
		mProductTxt = (TextView) findViewById(R.id.buy_product_value_txt);
		mStationTxt = (TextView) findViewById(R.id.buy_station_value_txt);
		mSalerTxt = (TextView) findViewById(R.id.buy_saler_value_txt);
		mPhoneTxt = (TextView) findViewById(R.id.buy_phone_value_txt);
		mAlipayLayout = (RelativeLayout) findViewById(R.id.buy_cash_zhifubao_layout);
		mWechatLayout = (RelativeLayout) findViewById(R.id.buy_cash_wechat_layout);
		mAlipayImg = (ImageView) findViewById(R.id.buy_cash_zhifubao_select_img);
		mWechatImg = (ImageView) findViewById(R.id.buy_cash_wechat_select_img);
		mCommitTxt = (TextView) findViewById(R.id.buy_cash_commit_txt);
		mNumberTxt.setText(getString(R.string.order_number) + mOrderjsonObj.data.orderNo);
		mPriceTxt.setText(Tools.getInteger(mOrderjsonObj.data.payMoney));
		mProductTxt.setText("" + mOrderjsonObj.data.productName);
		mStationTxt.setText("" + mOrderjsonObj.data.matchStationName);
		mSalerTxt.setText("" + mOrderjsonObj.data.receiver);
		mPhoneTxt.setText("" + mOrderjsonObj.data.payer);
		mAlipayImg.setSelected(true);
	}

	private void initListener() {
		mCommitTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends whichever mCashType is current at tap time; the reply comes back as a
				// CreateChargeEvent.
				OrderServer.createCharge(mCashType, mOrderjsonObj.data.orderNo);
			}
		});
		mAlipayLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAlipayImg.setSelected(true);
				mWechatImg.setSelected(false);
				mCashType = 1;
			}
		});
		mWechatLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAlipayImg.setSelected(false);
				mWechatImg.setSelected(true);
				mCashType = 2;
			}
		});
	}

	@Override
	protected String getHeadTitle() {
		return "确认交易";
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void chargeEvent(CreateChargeEvent event) {
		// mCode is read from the event class, not from this event instance; 10000 is the success
		// code that every handler in these screens checks.
		if (CreateChargeEvent.mCode == 10000) {
			Intent intent = new Intent(this, PaymentActivity.class);
			String charge = CreateChargeJsonObj.getJson(event.mObj);
			// The charge JSON goes under the extra key that PaymentActivity reads, and request
			// code 1 routes its result back to onActivityResult.
			intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
			startActivityForResult(intent, 1);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void payEvent(OrderPayStatusEvent event) {
		if (OrderPayStatusEvent.mCode == 10000) {
			// Builds the payload that is later drawn as a QR code: the coupon number comes from
			// the status reply, the owner from the logged-in user's nickname, and payMoney fills
			// both prices. The payload is stamped with the current time in milliseconds.
			QRCodeJsonObj obj = new QRCodeJsonObj();
			obj.couponNo = event.mObj.data.couponNo;
			// Assumes a login record exists, since its nickname is read directly.
			obj.owner = UserDBHelper.getInstance(this).getLoginData().getNickname();
			obj.realPrice = "" + event.mObj.data.payMoney;
			obj.valuePrice = "" + event.mObj.data.payMoney;
			obj.salt = "i_love_coupon";
			obj.timestamp = "" + System.currentTimeMillis();
			BaseApplication.getApp().mQRCodeJsonObj = obj;
			Intent intent = new Intent(this, BuyCardSuccessActivity.class);
			startActivity(intent);
			// Finishing removes this screen, so going back from the success screen does not return
			// to payment.
			finish();
		}
	}
}
