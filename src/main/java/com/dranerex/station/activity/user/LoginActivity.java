/*
 * Signs a user in with a phone number and password, and links to the password-reset and register
 * screens. The submit button passes both fields to UserServer.login. The result comes back as a
 * LoginEvent on EventBus, which is registered only while the activity is resumed. Both the back
 * image and the hardware back key open RegisterActivity and close this screen instead of simply
 * returning.
 */
package com.dranerex.station.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranerex.station.BaseApplication;
import com.dranerex.station.R;
import com.dranerex.station.activity.BaseActivity;
import com.dranerex.station.dao.net.UserServer;
import com.dranerex.station.event.LoginEvent;
import com.dranerex.station.tools.ToastTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {
    private EditText mPhoneEdt;
    private EditText mPwdEdt;
    private TextView mSubmitBn;
    private TextView mFindPwdTxt;
    private ImageView mBackImg;
    private ImageView mClearImg;
    private ImageView mHideImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);
        initViews();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化View
     */
    private void initViews() {
        mBackImg = (ImageView) findViewById(R.id.login_back_img);
        mPhoneEdt = (EditText) findViewById(R.id.login_accounts_edt);
        mPwdEdt = (EditText) findViewById(R.id.login_password_edt);
        mSubmitBn = (TextView) findViewById(R.id.login_submit_txt);
        mFindPwdTxt = (TextView) findViewById(R.id.login_findpassword_txt);
        mClearImg = (ImageView) findViewById(R.id.login_accounts_clear_img);
        mHideImg = (ImageView) findViewById(R.id.login_password_hide_img);
        // Starts in the masked state that the hide toggle expects; selected masks, unselected
        // shows the password.
        mHideImg.setSelected(true);
    }

    /**
     * 初始化事件
     */
    private void initListener() {
        mSubmitBn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both fields must be non-empty; an empty one stops the request and shows a hint
                // toast instead.
                if (!TextUtils.isEmpty(mPhoneEdt.getText().toString()) && !TextUtils.isEmpty(mPwdEdt.getText().toString())) {
                    UserServer.login(mPhoneEdt.getText().toString(), mPwdEdt.getText().toString());
                } else {
                    ToastTools.showToast(getString(R.string.hint_login));
                }
            }
        });
        mFindPwdTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This screen is not finished, so closing FindPwdActivity returns here.
                startActivity(new Intent(LoginActivity.this, FindPwdActivity.class));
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
                mHideImg.setSelected(!mHideImg.isSelected());
                if (mHideImg.isSelected()) {
                    mPwdEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mPwdEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Keeps the cursor at the end after the transformation method changes.
                mPwdEdt.setSelection(mPwdEdt.getText().length());
            }
        });

        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                // Finishing after the start keeps LoginActivity off the back stack once
                // RegisterActivity is shown.
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = false;
        // Back is consumed and true is returned, so the default back handling never runs; every
        // other key goes to the superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
            startActivity(intent);
            finish();
            isHandled = true;
        } else {
            isHandled = super.onKeyDown(keyCode, event);
        }
        return isHandled;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
        // Toasts the message and calls loginMob on every event, before the code is checked. Only
        // code 10000 closes the screen, and it reads the static LoginEvent fields rather than the
        // passed event.
        ToastTools.showToast(LoginEvent.mMessage);
        BaseApplication.getApp().loginMob();
        if (LoginEvent.mCode == 10000) {
            finish();
        }
    }
}
