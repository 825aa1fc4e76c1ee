/*
 * Shows the user's profile header and a four-item grid of account actions. initData builds the
 * grid items before initViews attaches them to the GridView. onResume re-reads the login state
 * from UserDBHelper each time the screen comes to the front, so the avatar, name and mIsLogin
 * follow a login or logout done on another screen. The card and password items open their screens
 * when logged in and RegisterActivity otherwise; the title bar's right button opens settings.
 */
package com.dranerex.station.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dranerex.station.R;
import com.dranerex.station.activity.BaseActivity;
import com.dranerex.station.activity.settings.AboutActivity;
import com.dranerex.station.activity.settings.SettingsActivity;
import com.dranerex.station.adapter.MineItemAdapter;
import com.dranerex.station.dao.local.UserBean;
import com.dranerex.station.dao.local.helper.UserDBHelper;
import com.dranerex.station.dao.model.IconItem;
import com.dranerex.station.tools.ImageLoaderOption;
import com.dranerex.station.view.RoundedImageView;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MineActivity extends BaseActivity {

    private GridView mButtonGridView;
    private MineItemAdapter mMineItemAdapter;
    private RoundedImageView mAvatarImg;
    private TextView mNameTxt;
    /**
     * Refreshed by freshLoginStatus on each onResume; the click listeners read it at click time.
     */
    private boolean mIsLogin = false;
    private UserBean mUserBean;
    private ImageLoader mImageLoader = ImageLoader.getInstance();

    @Override
    protected void onResume() {
        super.onResume();
        freshLoginStatus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine);
        super.onCreate(savedInstanceState);
        // Must run before initViews, which hands mMineItemAdapter to the GridView.
        initData();
        initViews();
        initListener();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        mAvatarImg = (RoundedImageView) findViewById(R.id.mine_avatar_img);
        mNameTxt = (TextView) findViewById(R.id.mine_name_txt);
        mButtonGridView = (GridView) findViewById(R.id.mine_button_gridview);
        mButtonGridView.setAdapter(mMineItemAdapter);
    }

    /**
     * 初始化事件
     */
    private void initListener() {

        mAvatarImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A logged-in user opens the profile screen; otherwise the avatar leads to
                // RegisterActivity.
                if (mIsLogin) {
                    startActivity(new Intent(MineActivity.this, UserInfoActivity.class));
                } else {
                    startActivity(new Intent(MineActivity.this, RegisterActivity.class));
                }
            }
        });

        mButtonGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of the ids and names arrays in initData: 0 card, 1
                // password change, 2 feedback, 3 about.
                switch (position) {
                    case 0:
                        if (mIsLogin) {
                            startActivity(new Intent(MineActivity.this, UserCardActivity.class));
                        } else {
                            startActivity(new Intent(MineActivity.this, RegisterActivity.class));
                        }
                        break;
                    case 1:
                        if (mIsLogin) {
                            startActivity(new Intent(MineActivity.this, UserPwdActivity.class));
                        } else {
                            startActivity(new Intent(MineActivity.this, RegisterActivity.class));
                        }
                        break;
                    case 2:
                        // Opens the screen built by MQIntentBuilder; unlike positions 0 and 1 it
                        // does not check mIsLogin.
                        Intent intent = new MQIntentBuilder(MineActivity.this).build();
                        startActivity(intent);
                        break;
                    case 3:
                        startActivity(new Intent(MineActivity.this, AboutActivity.class));
                        break;
                }
            }
        });

    }

    private void initData() {
        ArrayList<IconItem> mineitems = new ArrayList<>();
        // ids and names are matched by index, so both need four entries in the same order; the
        // loop bound comes from ids.length.
        int[] ids = new int[]{R.drawable.icon_my_card, R.drawable.icon_my_modify, R.drawable.icon_my_feedback, R.drawable.icon_my_we};
        String[] names = new String[4];
        names[0] = getString(R.string.mine_card);
        names[1] = getString(R.string.mine_change_pwd);
        names[2] = getString(R.string.mine_feedback);
        names[3] = getString(R.string.mine_about);
        for (int i = 0; i < ids.length; i++) {
            IconItem mineitem = new IconItem();
            mineitem.mTitle = names[i];
            mineitem.mResourcesId = ids[i];
            mineitems.add(mineitem);
        }
        mMineItemAdapter = new MineItemAdapter(this, mineitems);

    }

    private void freshLoginStatus() {
        // Runs from onResume, which follows onCreate, so the views are already bound here.
        mIsLogin = UserDBHelper.getInstance(this).isLogin();
        if (mIsLogin) {
            mUserBean = UserDBHelper.getInstance(this).getLoginData();
            // A null avatar URL falls back to the default head drawable; otherwise ImageLoader
            // loads the URL with the AVATAR_FEMALE options.
            if (mUserBean.getAvatar() != null) {
                mImageLoader.displayImage(mUserBean.getAvatar(), mAvatarImg, new ImageLoaderOption(ImageLoaderOption.TYPE.AVATAR_FEMALE).build());
            } else {
                mAvatarImg.setImageResource(R.drawable.icon_my_def_head_girl);
            }
            mNameTxt.setText(mUserBean.getNickname());
        } else {
            // Cleared so no profile data from the previous login stays after a logout.
            mUserBean = null;
            mNameTxt.setText(getString(R.string.mine_tip_login));
            mAvatarImg.setImageResource(R.drawable.icon_my_def_head_girl);
        }
    }

    /**
     * 右边按钮响应点击
     */
    @Override
    protected void onRButtonClickAction() {
        startActivity(new Intent(MineActivity.this, SettingsActivity.class));
    }

    /**
     * 是否支持右边按钮
     */
    @Override
    protected boolean supportRButton() {
        // Returning true enables the right title button whose click opens SettingsActivity through
        // onRButtonClickAction.
        return true;
    }

    /**
     * 获取标题背景
     *
     */
    @Override
    protected int getTitleBackground() {
        // Gives the title area a transparent color resource in place of the base title background.
        return R.color.transparent;
    }

}
