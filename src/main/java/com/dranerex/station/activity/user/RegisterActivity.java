/*
 * Registers a new account in three steps: an SMS verification code is requested for the entered
 * phone, the phone, code and password are sent to the server, and the server's reply arrives as a
 * LoginEvent. The SMS SDK reports through mEventHandler, which posts to mTimeHandler so that
 * refreshTime can run a 30-step countdown that disables the resend button. On a success code the
 * activity creates a matching chat account on a background thread and moves on to MainActivity.
 * The SMS handler lives from initListener to onDestroy, while the EventBus subscription lives only
 * between onResume and onPause.
 */
package com.dranerex.station.activity.user;

import android.content.Intent;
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

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.dranerex.station.R;
import com.dranerex.station.activity.BaseActivity;
import com.dranerex.station.activity.main.MainActivity;
import com.dranerex.station.activity.other.InstructionActivity;
import com.dranerex.station.dao.local.UserBean;
import com.dranerex.station.dao.local.helper.UserDBHelper;
import com.dranerex.station.dao.net.UserServer;
import com.dranerex.station.event.LoginEvent;
import com.dranerex.station.tools.ChecksumUtils;
import com.dranerex.station.tools.LogTools;
import com.dranerex.station.tools.ToastTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterActivity extends BaseActivity {

    private TextView mLoginTxt;
    private ImageView mBackImg;
    private EditText mPhoneEdt;
    private EditText mCodeEdt;
    private EditText mPwdEdt;
    private TextView mSubmitTxt;
    private TextView mCodeRepeatTxt;

    private ImageView mClearImg;
    private ImageView mHideImg;
    private TextView mInstructionTxt;

    private static final int MESSAGE_TIME = 1;
    private static final int MESSAGE_ERROR = 2;
    /**
     * Seconds left in the resend countdown; refreshTime shows it and then decrements it, and 0
     * means the button is enabled again.
     */
    private int mLastTime = 0;

    @Override
    protected void onResume() {
        super.onResume();
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        super.onCreate(savedInstanceState);
        initViews();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Undoes the SMSSDK.registerEventHandler call at the end of initListener; removing the
        // pending MESSAGE_TIME stops the countdown from calling refreshTime after the activity is
        // destroyed.
        unregisterListener();
        mTimeHandler.removeMessages(MESSAGE_TIME);
        super.onDestroy();
    }

    private void initViews(){
        mLoginTxt = (TextView) findViewById(R.id.register_login_txt);
        mBackImg = (ImageView) findViewById(R.id.register_back_img);
        mPhoneEdt = (EditText)findViewById(R.id.register_accounts_edt);
        mCodeEdt = (EditText)findViewById(R.id.register_code_edt);
        mPwdEdt = (EditText)findViewById(R.id.register_pwd_edt);
        mSubmitTxt = (TextView)findViewById(R.id.register_submit_txt);
        mCodeRepeatTxt = (TextView)findViewById(R.id.register_repeat_txt);

        mClearImg = (ImageView)findViewById(R.id.register_accounts_clear_img);
        mHideImg = (ImageView)findViewById(R.id.register_pwd_hide_img);
        mInstructionTxt = (TextView)findViewById(R.id.register_instruction_txt);

        // Selected means masked: the toggle listener applies PasswordTransformationMethod while
        // the image is selected.
        mHideImg.setSelected(true);
    }

    private void initListener(){
        mSubmitTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked here; the server's verdict comes back as a LoginEvent
                // handled in registerEvent.
                if(!TextUtils.isEmpty(mPhoneEdt.getText().toString())
                        && !TextUtils.isEmpty(mCodeEdt.getText().toString()) && !TextUtils.isEmpty(mPwdEdt.getText().toString())){
                    UserServer.register(mPhoneEdt.getText().toString(), mCodeEdt.getText().toString(), mPwdEdt.getText().toString());
                } else {
                    ToastTools.showToast(getString(R.string.hint_login));
                }
            }
        });

        mCodeRepeatTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TextUtils.isEmpty(mPhoneEdt.getText().toString())){
                    ToastTools.showToast(getString(R.string.hint_phone));
                } else {
                    // Requests a code for the number under country code 86; success or failure is
                    // reported later to mEventHandler.
                    SMSSDK.getVerificationCode("86", mPhoneEdt.getText().toString());
                }
            }
        });

        mClearImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPhoneEdt.setText("");
            }
        });

        mHideImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the state first, then applies the transformation that matches the new
                // state.
                mHideImg.setSelected(!mHideImg.isSelected());
                if (mHideImg.isSelected()){
                    mPwdEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else{
                    mPwdEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Puts the caret back at the end of the text after the transformation change.
                mPwdEdt.setSelection(mPwdEdt.getText().length());
            }
        });

        mInstructionTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RegisterActivity.this, InstructionActivity.class));
            }
        });

        mBackImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
        mLoginTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                startActivity(intent);
                // Finishing keeps the register screen off the back stack once the login screen is
                // shown.
                finish();
            }
        });
        SMSSDK.registerEventHandler(mEventHandler);
    }
    private void unregisterListener(){
        SMSSDK.unregisterEventHandler(mEventHandler);
    }


    /**
     * Called by the SMS SDK with the event type, a result code and, on failure, a Throwable in
     * data; it touches no views itself and hands all UI work to mTimeHandler.
     */
    EventHandler mEventHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            LogTools.LOG_D("result = " + result + " event = " + event);
            if (result == SMSSDK.RESULT_COMPLETE) {
//                回调完成
                if(event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
//                    提交验证码成功

                } else if(event ==SMSSDK.EVENT_GET_VERIFICATION_CODE){
//                    获取验证码成功
                    mLastTime = 30;
                    // Starts the countdown: refreshTime runs now showing 30, then once a second
                    // showing 29 down to 0, so the resend button stays disabled for about 30
                    // seconds.
                    mTimeHandler.sendEmptyMessage(MESSAGE_TIME);
                }
            } else {
//              回调失败
                mTimeHandler.sendEmptyMessage(MESSAGE_ERROR);
                ((Throwable) data).printStackTrace();
            }
        }
    };

    /**
     * Created with no Looper argument while the activity is being constructed, so it is bound to
     * the main thread's looper and handleMessage may update views.
     */
    Handler mTimeHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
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

    private void refreshTime(){
        mCodeRepeatTxt.setText(getString(R.string.code_txt, mLastTime));
        // At 0 the counter text set just above is overwritten in the same call by the get-code
        // label, and no further tick is scheduled.
        if (mLastTime == 0){
            mTimeHandler.removeMessages(MESSAGE_TIME);
            mCodeRepeatTxt.setText(getString(R.string.code_get));
            mCodeRepeatTxt.setClickable(true);
        } else {
            mCodeRepeatTxt.setClickable(false);
            mLastTime--;
            // Each tick schedules the next one, so the chain ends only when mLastTime reaches 0 or
            // onDestroy removes the pending message.
            mTimeHandler.sendEmptyMessageDelayed(MESSAGE_TIME, 1000);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerEvent(LoginEvent event){
        ToastTools.showToast(LoginEvent.mMessage);
        // 10000 is the success code, read from the event class rather than the instance; the
        // server message is toasted for every result.
        if(LoginEvent.mCode == 10000){
            // Making the chat account waits for the chat service, so it runs off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    registerMob();
                }
            }).start();
            // Navigation does not wait for the background account creation, which keeps running
            // after finish.
            startActivity(new Intent(RegisterActivity.this, MainActivity.class));
            finish();
        }
    }

    private void registerMob(){
        try {
            // The chat account name is the letter u followed by the phone from the locally stored
            // login record; its password is the lowercase MD5 hex of a fixed string.
            UserBean bean = UserDBHelper.getInstance(this).getLoginData();
            EMClient.getInstance().createAccount("u" + bean.getPhone(), ChecksumUtils.getMD5("123456").toLowerCase());
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }
}
