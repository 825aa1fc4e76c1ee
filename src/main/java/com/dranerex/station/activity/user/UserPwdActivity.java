/*
 * Changes the password through two masked fields, each with an eye icon that toggles between dots
 * and plain text. Submit sends the new and old passwords to UserServer. The outcome comes back
 * later as a BaseEvent on the main thread, and the activity only receives it while it is
 * registered on EventBus between onResume and onPause. On code 10000 both fields are cleared, and
 * the server message is toasted in every case.
 */
package com.dranerex.station.activity.user;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranerex.station.R;
import com.dranerex.station.activity.BaseFragmentActivity;
import com.dranerex.station.dao.net.UserServer;
import com.dranerex.station.event.BaseEvent;
import com.dranerex.station.tools.ToastTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserPwdActivity extends BaseFragmentActivity {

    private EditText mOldPwdEdt;

    private ImageView mOldPwdHideImg;

    private EditText mNewPwdEdt;

    private ImageView mNewPwdHideImg;

    private TextView mSubmitBn;

    @Override
    protected void onResume() {
        super.onResume();
        // Registration stays paired with the unregister in onPause. EventBus throws if an
        // already-registered subscriber registers again, and results posted while the screen is
        // paused are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_pwd);
        super.onCreate(savedInstanceState);
        initViews();
        initListener();
    }

    private void initViews() {
        mOldPwdEdt = (EditText) findViewById(R.id.mine_pwd_old_edt);
        mOldPwdHideImg = (ImageView) findViewById(R.id.mine_pwd_old_hide_img);
        mNewPwdEdt = (EditText) findViewById(R.id.mine_pwd_new_edt);
        mNewPwdHideImg = (ImageView) findViewById(R.id.mine_pwd_new_hide_img);
        mSubmitBn = (TextView) findViewById(R.id.mine_pwd_submit_txt);
        // Selected means masked. Both icons start selected, and each click handler reads this flag
        // to pick the transformation, so the two must stay in step.
        mOldPwdHideImg.setSelected(true);
        mNewPwdHideImg.setSelected(true);
    }

    private void initListener() {
        mOldPwdHideImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped first and then read. The new state picks
                // PasswordTransformationMethod (dots) when selected and
                // HideReturnsTransformationMethod (plain text) when not.
                mOldPwdHideImg.setSelected(!mOldPwdHideImg.isSelected());
                if (mOldPwdHideImg.isSelected()) {
                    mOldPwdEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mOldPwdEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Moves the cursor back to the end of the text after the transformation is
                // swapped.
                mOldPwdEdt.setSelection(mOldPwdEdt.getText().length());
            }
        });

        mNewPwdHideImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNewPwdHideImg.setSelected(!mNewPwdHideImg.isSelected());
                if (mNewPwdHideImg.isSelected()) {
                    mNewPwdEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mNewPwdEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                mNewPwdEdt.setSelection(mNewPwdEdt.getText().length());
            }
        });

        mSubmitBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The argument order is new password first, then old. No local check is done on
                // either field; the result arrives only through pwdEvent.
                UserServer.changePassword(mNewPwdEdt.getText().toString(), mOldPwdEdt.getText().toString());
            }
        });
    }

    @Override
    protected String getHeadTitle() {
        return getString(R.string.mine_change_pwd);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pwdEvent(BaseEvent event) {
        hideLoading();
        if (BaseEvent.mCode == 10000) {
            mOldPwdEdt.setText("");
            mNewPwdEdt.setText("");
        }
        ToastTools.showToast(BaseEvent.mMessage);
    }
}
