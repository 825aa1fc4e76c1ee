/*
 * Lets the user pick a gender, where 1 is male and 0 is female, starting from the value in the
 * stored login record, and sends it to the server only when Save is pressed and the value has
 * changed.
 */
package com.dranerex.station.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranerex.station.R;
import com.dranerex.station.activity.BaseActivity;
import com.dranerex.station.dao.local.UserBean;
import com.dranerex.station.dao.local.helper.UserDBHelper;
import com.dranerex.station.dao.net.UserServer;

public class UserGenderActivity extends BaseActivity {


    private RelativeLayout mMaleLayout;
    private RelativeLayout mFemaleLayout;

    private ImageView mMaleImg;
    private ImageView mFemaleImg;

    /**
     * Pending choice, changed by the two rows and compared against mUserBean on save.
     */
    private int mGender;
    private UserBean mUserBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_gender);
        super.onCreate(savedInstanceState);
        initData();
        initViews();
        initListener();
    }

    private void initData(){
        mUserBean = UserDBHelper.getInstance(UserGenderActivity.this).getLoginData();
        // The record is read once; mUserBean keeps the value loaded here for the comparison at
        // save time.
        mGender = mUserBean.getGender();
    }

    private void initViews(){
        mMaleLayout = (RelativeLayout)findViewById(R.id.mine_info_gender_male_layout);
        mFemaleLayout = (RelativeLayout)findViewById(R.id.mine_info_gender_female_layout);
        mMaleImg = (ImageView)findViewById(R.id.mine_info_gender_male_choice_img);
        mFemaleImg = (ImageView)findViewById(R.id.mine_info_gender_female_choice_img);

        // Any stored value other than 1 shows the female check mark.
        if (mGender == 1){
            mMaleImg.setVisibility(View.VISIBLE);
        } else {
            mFemaleImg.setVisibility(View.VISIBLE);
        }
    }

    private void initListener(){
        mMaleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMaleImg.setVisibility(View.VISIBLE);
                mFemaleImg.setVisibility(View.INVISIBLE);
                mGender = 1;
            }
        });
        mFemaleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMaleImg.setVisibility(View.INVISIBLE);
                mFemaleImg.setVisibility(View.VISIBLE);
                mGender = 0;
            }
        });
    }

    @Override
    protected String getHeadTitle() {
        return getString(R.string.gender);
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
        // Compares with the stored record, so toggling back to the original value sends nothing;
        // the gender goes as a string such as "0" in the second argument, and the screen closes
        // without waiting for the reply.
        if (mUserBean.getGender() != mGender){
            UserServer.updateInfo(null, "" + mGender, null, null);
        }
        finish();
    }
}
