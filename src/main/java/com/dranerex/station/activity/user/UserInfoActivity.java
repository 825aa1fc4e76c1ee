/*
 * Shows the profile from the locally stored login record and routes edits: nickname and gender
 * open their own screens, and the profile is reloaded on every resume so their changes appear. A
 * new avatar goes through two server steps: upload sends the file through AppServer, the reply
 * arrives as an AppEvent, and on success UserServer.updateInfo posts the picture id and URL, whose
 * reply arrives as a UserUpdateEvent that reloads the profile. Both replies are received only
 * while the screen is resumed, and logging out clears the local login and the chat session before
 * closing.
 */
package com.dranerex.station.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranerex.station.BaseApplication;
import com.dranerex.station.R;
import com.dranerex.station.activity.BaseFragmentActivity;
import com.dranerex.station.dao.local.UserBean;
import com.dranerex.station.dao.local.helper.UserDBHelper;
import com.dranerex.station.dao.net.AppServer;
import com.dranerex.station.dao.net.UserServer;
import com.dranerex.station.event.AppEvent;
import com.dranerex.station.event.UserUpdateEvent;
import com.dranerex.station.tags.Tags;
import com.dranerex.station.tools.ImageLoaderOption;
import com.dranerex.station.tools.ToastTools;
import com.dranerex.station.view.BottomPhotoDialogFragment;
import com.dranerex.station.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoActivity extends BaseFragmentActivity {

    private RelativeLayout mAvatarLayout;
    private RelativeLayout mNicknameLayout;
    private RelativeLayout mGenderLayout;
    private RoundedImageView mAvatarImg;
    private TextView mNicknameTxt;
    private TextView mGenderTxt;
    private TextView mExitTxt;

    /**
     * Reloaded by refreshData on each resume and after a successful update.
     */
    private UserBean mUserBean;
    private ImageLoader mImageLoader = ImageLoader.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_info);
        super.onCreate(savedInstanceState);
        initViews();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //注册EventBus
        EventBus.getDefault().register(this);
        refreshData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    private void initViews(){
        mAvatarLayout = (RelativeLayout) findViewById(R.id.mine_info_avatar_title_layout);
        mNicknameLayout = (RelativeLayout) findViewById(R.id.mine_info_avatar_nickname_layout);
        mGenderLayout = (RelativeLayout) findViewById(R.id.mine_info_avatar_gender_layout);
        mAvatarImg = (RoundedImageView) findViewById(R.id.mine_info_avatar_img);
        mNicknameTxt = (TextView)findViewById(R.id.mine_info_nickname_txt);
        mGenderTxt = (TextView)findViewById(R.id.mine_info_gender_txt);
        mExitTxt = (TextView)findViewById(R.id.mine_info_exit_txt);
    }

    private void initListener(){
        mAvatarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Date date = new Date();
                // mPhotoPath and mType are inherited from BaseFragmentActivity; the millisecond
                // timestamp gives each tap its own file name, for example Tags.PHOTO_DCIM plus
                // separator plus 1234567890123.jpg, passed to the dialog as camera_path.
                mPhotoPath = Tags.PHOTO_DCIM+ File.separator + date.getTime() + ".jpg";
                mType = "avatar";
                Bundle bundle = new Bundle();
                bundle.putString("camera_path", mPhotoPath);
                BottomPhotoDialogFragment dialog = new BottomPhotoDialogFragment();
                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager(), "avatar");
            }
        });
        mNicknameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(UserInfoActivity.this, UserNameActivity.class));
            }
        });
        mGenderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(UserInfoActivity.this, UserGenderActivity.class));
            }
        });
        mExitTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserDBHelper.getInstance(UserInfoActivity.this).exit();
                BaseApplication.getApp().logoutMob();
                finish();
            }
        });
    }

    private void refreshData(){
        mUserBean = UserDBHelper.getInstance(UserInfoActivity.this).getLoginData();
        // A null avatar URL falls back to the bundled default head image.
        if (mUserBean.getAvatar() != null){
            mImageLoader.displayImage(mUserBean.getAvatar(), mAvatarImg, new ImageLoaderOption(ImageLoaderOption.TYPE.AVATAR_FEMALE).build());
        } else {
            mAvatarImg.setImageResource(R.drawable.icon_my_def_head_girl);
        }
        mNicknameTxt.setText(mUserBean.getNickname());
        // Any gender other than 1 is shown as female.
        if (1 == mUserBean.getGender()){
            mGenderTxt.setText(getString(R.string.male));
        } else {
            mGenderTxt.setText(getString(R.string.female));
        }
    }

    @Override
    protected String getHeadTitle() {
        return getString(R.string.info_self);
    }

    @Override
    protected void upload(Bitmap bitmap, String path) {
        // The chosen bitmap is shown at once as a preview; the loading dialog stays up until a
        // UserUpdateEvent arrives or the AppEvent reports failure.
        mAvatarImg.setImageBitmap(bitmap);
        AppServer.upload(path);
        showLoading("正在上传");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userEvent(UserUpdateEvent event){
        hideLoading();
        // Loading is hidden for every reply; 10000 reloads the profile, and 401 sends the user to
        // RegisterActivity while this screen stays open.
        if(UserUpdateEvent.mCode == 10000){
            refreshData();
        } else if (UserUpdateEvent.mCode == 401){
            startActivity(new Intent(UserInfoActivity.this, RegisterActivity.class));
        }
        ToastTools.showToast(UserUpdateEvent.mMessage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appEvent(AppEvent event){
        if (AppEvent.mCode == 10000){
            // On success the loading dialog is left showing, since the profile update that follows
            // ends with a UserUpdateEvent that hides it.
            UserServer.updateInfo(null, null, event.mPictureId +"", event.mUrl);
        } else {
            hideLoading();
            // 401 leads to the register screen just as in userEvent; every AppEvent message is
            // toasted.
            if (AppEvent.mCode == 401){
                startActivity(new Intent(UserInfoActivity.this, RegisterActivity.class));
            }
        }
        ToastTools.showToast(AppEvent.mMessage);
    }


}
