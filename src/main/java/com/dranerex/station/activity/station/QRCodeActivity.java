package com.dranerex.station.activity.station;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranerex.station.R;
import com.dranerex.station.activity.BaseActivity;
import com.dranerex.station.dao.json.QRCodeJsonObj;
import com.dranerex.station.dao.local.MyCardBean;
import com.dranerex.station.dao.local.helper.MyCardDBHelper;
import com.dranerex.station.dao.local.helper.UserDBHelper;
import com.dranerex.station.dao.net.CardServer;
import com.dranerex.station.event.MyCardEvent;
import com.dranerex.station.tools.ToastTools;
import com.dranerex.station.tools.Tools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 二维码界面
 */
public class QRCodeActivity extends BaseActivity {
    /**
     * Stays blank until the first successful status reply calls refreshData, about 5 s after the
     * screen resumes.
     */
    private ImageView mQrCodeImage;   // 二维码
    private TextView mStationTxt;  //解释

    private String mContent; //字符串内容
    private long mId;
    private MyCardBean mMyCardBean;
    private boolean mPaused;

    // 定时查询油卡状态
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mMyCardBean != null) {
                CardServer.getMyCardInfo("" + mMyCardBean.getId());
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        mPaused = false;
        if (mHandler != null) {
            // First status check 5000 ms after resuming. onPause removes it, and a reply that
            // comes while paused schedules none, so no polling happens while the screen is hidden.
            mHandler.sendEmptyMessageDelayed(1, 5000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPaused = true;
        if (mHandler != null) {
            mHandler.removeMessages(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qrcode);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Must run before initViews, which reads mMyCardBean for the title and station text.
        initData();
        initViews();
        initListener();
    }

    private void initData() {
        // The "card_id" extra must be a decimal number string, otherwise parseLong throws
        // NumberFormatException.
        mId = Long.parseLong(getIntent().getStringExtra("card_id"));
        mMyCardBean = MyCardDBHelper.getInstance(this).getByID(mId);
    }

    private void refreshData() {
        mMyCardBean = MyCardDBHelper.getInstance(this).getByID(mId);
        if (1 == mMyCardBean.getStatus()) {
            ToastTools.showToast("油卡已经使用");
            finish();
        }

        QRCodeJsonObj qrCodeJsonObj = new QRCodeJsonObj();
        qrCodeJsonObj.couponNo = mMyCardBean.getCouponno();
        qrCodeJsonObj.owner = UserDBHelper.getInstance(this).getLoginData().getNickname();
        qrCodeJsonObj.realPrice = mMyCardBean.getRealprice() + "";
        qrCodeJsonObj.valuePrice = mMyCardBean.getValueprice() + "";
        qrCodeJsonObj.salt = "YOUR_SALT_HERE";
        // A fresh timestamp on every refresh makes the encoded content differ between polls even
        // when the card data is unchanged.
        qrCodeJsonObj.timestamp = System.currentTimeMillis() + "";
        mContent = QRCodeJsonObj.getJson(qrCodeJsonObj);
        // The JSON goes through Tools.getPublic before it is drawn, so the image encodes that
        // result, not the raw JSON.
        mContent = Tools.getPublic(mContent);
        mQrCodeImage.setImageBitmap(Tools.makeQR(mContent));
    }

    private void initViews() {
        mStationTxt = (TextView) findViewById(R.id.qrcode_txt);
        mQrCodeImage = (ImageView) findViewById(R.id.qrcode_img);
        setTitle(mMyCardBean.getName());
        mStationTxt.setText(getString(R.string.support) + mMyCardBean.getStationname());
    }

    private void initListener() {
    }

    @Override
    protected String getHeadTitle() {
        return "";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cardStatusEvent(MyCardEvent event) {
        // The status is read from the static MyCardEvent.mCode, not from the event object. With
        // 10000 the code redraws and, while the screen shows, schedules the next poll. With 80001
        // polling stops and the screen closes. Any other code ends polling without closing.
        if (MyCardEvent.mCode == 10000) {
            refreshData();
            if (!mPaused) {
                // One poll at a time, though onResume has scheduled one while this was asked.
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 5000);
            }
        } else if (MyCardEvent.mCode == 80001) {
            mHandler.removeMessages(1);
            ToastTools.showToast("油卡已消费");
            finish();
        }
    }
}
