/*
 * Lets a user reset a password with a phone number, an SMS verification code and a new password.
 * Tapping the repeat-code text asks SMSSDK to send a code. The SDK reports back through
 * mEventHandler, which posts to mTimeHandler so that refreshTime runs a 30-second countdown while
 * the text stays unclickable. Submitting passes the password, code and phone to
 * UserServer.forgetPwd, and the answer arrives as a LoginEvent over EventBus. That event is
 * received only between onResume and onPause. The SMS handler registered in initListener is
 * removed in onDestroy together with any pending countdown tick.
 */
package com.dranerex.station.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.dranerex.station.R;
import com.dranerex.station.activity.BaseActivity;
import com.dranerex.station.dao.net.UserServer;
import com.dranerex.station.event.LoginEvent;
import com.dranerex.station.tools.LogTools;
import com.dranerex.station.tools.ToastTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindPwdActivity extends BaseActivity {
    private EditText mPhoneEdt;
    private EditText mCodeEdt;
    private EditText mPwdEdt;
    private TextView mSubmitTxt;
    private TextView mCodeRepeatTxt;
    private ImageView mClearImg;
    private ImageView mHideImg;
    /**
     * Seconds left before another code may be requested; set to 30 when a code request completes
     * and counted down to 0 by refreshTime.
     */
    private int mLastTime = 0;
    /**
     * Message codes for mTimeHandler: MESSAGE_TIME drives one countdown tick, MESSAGE_ERROR shows
     * the code-failure toast.
     */
    private static final int MESSAGE_TIME = 1;
    private static final int MESSAGE_ERROR = 2;

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so loginEvent runs only while this screen is in
        // the foreground.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_findpwd);
        super.onCreate(savedInstanceState);
        initViews();
        initListener();
    }

    @Override
    protected void onDestroy() {
        unregisterListener();
        // Drops any pending delayed tick so refreshTime does not touch the views after the
        // activity is destroyed.
        mTimeHandler.removeMessages(MESSAGE_TIME);
        super.onDestroy();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        mPhoneEdt = (EditText) findViewById(R.id.fpwd_accounts_edt);
        mCodeEdt = (EditText) findViewById(R.id.fpwd_code_edt);
        mPwdEdt = (EditText) findViewById(R.id.fpwd_pwd_edt);
        mSubmitTxt = (TextView) findViewById(R.id.fpwd_submit_txt);
        mCodeRepeatTxt = (TextView) findViewById(R.id.fpwd_repeat_txt);
        mClearImg = (ImageView) findViewById(R.id.fpwd_accounts_clear_img);
        mHideImg = (ImageView) findViewById(R.id.fpwd_pwd_hide_img);
        // Selected means the password is masked; the toggle in initListener depends on this
        // starting state.
        mHideImg.setSelected(true);
    }

    /**
     * 初始化事件
     */
    private void initListener() {
        mSubmitTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three fields must be non-empty, otherwise nothing is sent and the hint toast
                // is shown.
                if (!TextUtils.isEmpty(mPhoneEdt.getText().toString()) && !TextUtils.isEmpty(mCodeEdt.getText().toString()) && !TextUtils.isEmpty(mPwdEdt.getText().toString())) {
                    UserServer.forgetPwd(mPwdEdt.getText().toString(), mCodeEdt.getText().toString(), mPhoneEdt.getText().toString());
                } else {
                    ToastTools.showToast(getString(R.string.hint_login));
                }
            }
        });
        mCodeRepeatTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mPhoneEdt.getText().toString())) {
                    ToastTools.showToast(getString(R.string.hint_phone));
                } else {
                    // Only starts the request; whether a code was sent is reported later through
                    // mEventHandler.afterEvent.
                    SMSSDK.getVerificationCode("86", mPhoneEdt.getText().toString());
                }
            }
        });
        mClearImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhoneEdt.setText("");
            }
        });
        mHideImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the state first, then applies it: selected masks the text, unselected
                // shows it.
                mHideImg.setSelected(!mHideImg.isSelected());
                if (mHideImg.isSelected()) {
                    mPwdEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mPwdEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Changing the transformation method moves the cursor, so it is put back at the
                // end of the text.
                mPwdEdt.setSelection(mPwdEdt.getText().length());
            }
        });
        // Paired with unregisterListener, which onDestroy calls.
        SMSSDK.registerEventHandler(mEventHandler);
    }

    /**
     * 移除回调
     */
    private void unregisterListener() {
        SMSSDK.unregisterEventHandler(mEventHandler);
    }

    /**
     * 获取titleTxt
     *
     */
    @Override
    protected String getHeadTitle() {
        return getString(R.string.title_findpassword);
    }

    /**
     * The SDK calls afterEvent with an event kind and a result. A completed code request starts
     * the countdown, a completed submit does nothing, and any result other than complete posts
     * MESSAGE_ERROR. View work is handed to mTimeHandler instead of being done here, so it runs on
     * the handler's thread.
     */
    EventHandler mEventHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            LogTools.LOG_D("result = " + result + " event = " + event);
            // -1 表示操作完成
            if (result == SMSSDK.RESULT_COMPLETE) {
                switch (event) {
                    // 提交验证码
                    case SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE:
                        break;

                    // 获取验证码
                    case SMSSDK.EVENT_GET_VERIFICATION_CODE:
                        mLastTime = 30;
                        mTimeHandler.sendEmptyMessage(MESSAGE_TIME);
                        break;
                }
            } else {
                mTimeHandler.sendEmptyMessage(MESSAGE_ERROR);
                ((Throwable) data).printStackTrace();
            }
        }
    };

    /**
     * Created with no Looper argument while the activity is constructed, so it handles messages on
     * the main thread's looper.
     */
    Handler mTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_TIME:
                    refreshTime();
                    break;
                case MESSAGE_ERROR:
                    ToastTools.showToast(getString(R.string.code_get_error));
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * One countdown tick: it shows the seconds left, then either stops or schedules the next tick
     * one second later. Starting from 30, the text shows 30, 29 and so on down to 1 over about 30
     * seconds. When the count reaches 0, the label is replaced by the get-code text and the view
     * becomes clickable again.
     */
    private void refreshTime() {
        mCodeRepeatTxt.setText(getString(R.string.code_txt, mLastTime));
        if (mLastTime == 0) {
            mTimeHandler.removeMessages(MESSAGE_TIME);
            mCodeRepeatTxt.setText(getString(R.string.code_get));
            mCodeRepeatTxt.setClickable(true);
        } else {
            mCodeRepeatTxt.setClickable(false);
            --mLastTime;
            mTimeHandler.sendEmptyMessageDelayed(MESSAGE_TIME, 1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
        // Reads the static fields of LoginEvent rather than the passed event; code 10000 closes
        // this screen, and the message is toasted whatever the code.
        if (LoginEvent.mCode == 10000) {
            finish();
        }
        ToastTools.showToast(LoginEvent.mMessage);
    }
}
