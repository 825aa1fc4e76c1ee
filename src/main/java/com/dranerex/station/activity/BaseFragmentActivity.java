/*
 * Gives fragment-based activities the same header bar as the plain activity base, adding a right
 * image-with-text view, a loading dialog and an image pick pipeline. A result with request code 1
 * (gallery) or 2 (camera) is turned into a file path. processImageByPath decodes it using mType,
 * rejects files of 8 MB or more through BaseApplication.fileIsLarge, writes a temp copy and passes
 * the bitmap and temp path to upload. Subclasses start the pick or capture themselves, set
 * mPhotoPath before a camera capture and override upload to send the image.
 */
package com.dranerex.station.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranerex.station.BaseApplication;
import com.dranerex.station.R;
import com.dranerex.station.tools.LogTools;
import com.dranerex.station.tools.PhotoUtils;
import com.dranerex.station.tools.ToastTools;
import com.dranerex.station.view.LoadingDialogFragment;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class BaseFragmentActivity extends FragmentActivity {

    private RelativeLayout mRootLayout;

    private TextView mTitleTxt;

    private ImageView mRightImg;

    private ImageView mBackImg;

    private LoadingDialogFragment mLoadingDialogFragment;

    private TextView mRightTxt;

    private TextView mRightImgTxt;

    /**
     * Must be set before starting the camera with request code 2, because the result only reports
     * success and this path is read then. If it is null, the camera result is ignored.
     */
    public String mPhotoPath;
    /**
     * Passed to PhotoUtils.getImageFromPath when decoding; "other" unless a subclass sets it.
     */
    public String mType = "other";

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LogTools.LOG_I("onActivityResult resultCode = " + resultCode + "  requestCode =" + requestCode);
        // Cancelled or failed picks fall through silently with no toast.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1:   /// 相册选取的图片
                    if (intent != null && intent.getData() != null) {
                        String path = intent.getData().getPath();
                        // 路径对应的文件不存在时从Uri解析真实路径
                        File file = new File(path);
                        if (!file.exists()) {
                            // If the Uri cannot be resolved to a path, getPathFromUri's result is
                            // null and the pick is dropped without a message.
                            path = PhotoUtils.getPathFromUri(this, intent.getData());
                        }
                        if (path != null) {
                            processImageByPath(path);
                        }
                    } else {
                        // Reached only when the gallery result has no intent or no data Uri.
                        ToastTools.showToast("图片上传失败，请重新选择图片");
                    }
                    break;
                case 2:  //相机获取到图片
                    if (mPhotoPath != null) {
                        processImageByPath(mPhotoPath);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initListener only attaches to views that initViews found, so initViews must run first.
        initViews();
        initListener();
    }

    private void initViews() {
        mTitleTxt = (TextView) findViewById(R.id.head_title_txt);
        mRootLayout = (RelativeLayout) findViewById(R.id.head_root_layout);
        if (mRootLayout != null) {
            mRootLayout.setBackgroundColor(this.getResources().getColor(getTitleBackground()));
            if (supportBack()) {
                mBackImg = (ImageView) findViewById(R.id.head_back_img);
                mBackImg.setVisibility(View.VISIBLE);
            }
            if (supportRButton()) {
                mRightImg = (ImageView) findViewById(R.id.head_right_img);
                mRightImg.setImageResource(getRButtonResId());
                mRightImg.setVisibility(View.VISIBLE);
            }
            if (supportRText()) {
                mRightTxt = (TextView) findViewById(R.id.head_right_txt);
                mRightTxt.setText(getRightText());
                mRightTxt.setVisibility(View.VISIBLE);
            }
            if (supportRImageTxt()) {
                mRightImgTxt = (TextView) findViewById(R.id.head_right_img_txt);
                // The image-with-text view uses the same getRightText as the plain right text, so
                // both show identical text when both are enabled.
                mRightImgTxt.setText(getRightText());
                mRightImgTxt.setVisibility(View.VISIBLE);
            }
            if (mTitleTxt != null) {
                mTitleTxt.setText(getHeadTitle());
            }
        }
    }

    private void initListener() {
        if (mBackImg != null) {
            mBackImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseFragmentActivity.this.finish();
                }
            });
        }
        if (mRightImg != null) {
            mRightImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onRButtonClickAction();
                }
            });
        }
        if (mRightTxt != null) {
            mRightTxt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onRButtonClickAction();
                }
            });
        }
        if (mRightImgTxt != null) {
            mRightImgTxt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onRButtonClickAction();
                }
            });
        }
    }

    /**
     * 标题名称
     */
    protected String getHeadTitle() {
        return "";
    }

    /**
     * 右上角文字
     */
    protected String getRightText() {
        return "";
    }

    protected boolean supportRImageTxt() {
        // When true, head_right_img_txt is shown, and setRightTxt can then update it.
        return false;
    }

    protected boolean supportRButton() {
        return false;
    }

    protected boolean supportRText() {
        return false;
    }

    /**
     * 支持返回键
     */
    protected boolean supportBack() {
        return true;
    }

    /**
     * 标题上右边的按钮点击
     */
    protected void onRButtonClickAction() {
    }

    protected int getTitleBackground() {
        return R.color.red;
    }

    protected int getRButtonResId() {
        return 0;
    }

    /**
     * Hook that receives the decoded bitmap and the temp file path; the default ignores them.
     */
    protected void upload(Bitmap pLargeBmp, String pPicPath) {

    }

    /**
     * Decodes before the size check, and checks the picked file, not the temp copy. For example, a
     * 9 MB photo is decoded, then rejected with the toast from fileIsLarge, and upload is never
     * called. A missing or undecodable file gives a null bitmap and its own toast.
     */
    private void processImageByPath(String pPath) {
        Bitmap oldBmp = PhotoUtils.getImageFromPath(this, pPath, mType);
        if (oldBmp == null) {  //图片不存在，请重新选取一张
            ToastTools.showToast("图片已不存在，请您换一张图片");
        } else {
            if (BaseApplication.getApp().fileIsLarge(pPath)) {  //上传的图片大小不能大于8MB
                return;
            }
            String tempFilePath = PhotoUtils.saveTempFile(oldBmp);
            upload(oldBmp, tempFilePath);
        }
    }

    public void showLoading(String pContent) {
        // One dialog instance is created lazily and reused; each call replaces its "hint" argument
        // with the new text.
        if (mLoadingDialogFragment == null) {
            mLoadingDialogFragment = new LoadingDialogFragment();
        }
        Bundle args = new Bundle();
        args.putString("hint", pContent);
        mLoadingDialogFragment.setArguments(args);
        mLoadingDialogFragment.show(getSupportFragmentManager(), "loading_dialog_fragment");
    }

    public void hideLoading() {
        // Does nothing if showLoading was never called.
        if (mLoadingDialogFragment != null) {
            mLoadingDialogFragment.dismiss();
        }
    }

    public void setTitle(String title){
        mTitleTxt.setText(title);
    }

    /**
     * Writes to the image-with-text view, not the plain right text, so it relies on
     * supportRImageTxt having been true when the views were set up.
     */
    public void setRightTxt(String title){
        mRightImgTxt.setText(title);
    }

}
