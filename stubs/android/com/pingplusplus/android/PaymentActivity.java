// Stand-in for the Ping++ payment SDK's PaymentActivity: takes the charge (the JSON extra
// "com.pingplusplus.android.PaymentActivity.CHARGE") and answers the payment result. No payment
// service can be reached here, so it finishes at once with RESULT_OK and pay_result "fail": the
// order stays unpaid.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", "fail");
        result.putExtra("error_msg", "无法连接支付渠道，未支付");
        result.putExtra("extra_msg", "");
        setResult(RESULT_OK, result);
        finish();
    }
}
