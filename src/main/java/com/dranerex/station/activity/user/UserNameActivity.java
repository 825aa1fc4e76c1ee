/*
 * Lets the user edit their nickname. The text field starts with the nickname from the locally
 * stored login record, and the clear icon empties it. The header's right-hand save text sends the
 * new name to the server and closes the screen.
 */
package com.dranerex.station.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dranerex.station.R;
import com.dranerex.station.activity.BaseActivity;
import com.dranerex.station.dao.local.UserBean;
import com.dranerex.station.dao.local.helper.UserDBHelper;
import com.dranerex.station.dao.net.UserServer;
import com.dranerex.station.tools.ToastTools;

public class UserNameActivity extends BaseActivity {

    private EditText mNameEdt;

    private ImageView mClearImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_name);
        super.onCreate(savedInstanceState);
        initViews();
        initListener();
    }

    private void initViews() {
        mNameEdt = (EditText) findViewById(R.id.mine_info_name_value_edt);
        mClearImg = (ImageView) findViewById(R.id.mine_info_name_clear_img);
        UserBean userBean = UserDBHelper.getInstance(this).getLoginData();
        mNameEdt.setText(userBean.getNickname());
    }

    private void initListener() {
        mClearImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNameEdt.setText("");
            }
        });
    }

    @Override
    protected String getHeadTitle() {
        return getString(R.string.nickname);
    }

    @Override
    protected boolean supportRText() {
        return true;
    }

    @Override
    protected String getRightText() {
        return getString(R.string.save);
    }

    @Override
    protected void onRButtonClickAction() {
        // TextUtils.isEmpty rejects only a zero-length string, so a name made only of spaces still
        // passes and is sent.
        if (TextUtils.isEmpty(mNameEdt.getText().toString())) {
            ToastTools.showToast(getString(R.string.error_info));
        } else {
            // Only the first argument carries the nickname; the other three are passed as null.
            // The screen finishes right after the call without waiting for a reply, so this screen
            // never shows a server result.
            UserServer.updateInfo(mNameEdt.getText().toString(), null, null, null);
            finish();
        }
    }
}
