/*
 * Gives activities a shared header bar. On creation it looks up the header views and shows or
 * fills each one according to overridable hooks: title, back arrow, right image, right text,
 * search box and background colour. The right image, the right text and the Enter key in the
 * search box all route to the single onRButtonClickAction hook, while the back arrow finishes the
 * activity. Resume and pause are reported to MobclickAgent analytics.
 */
package com.dranerex.station.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranerex.station.R;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends Activity {

    private RelativeLayout mRootLayout;

    private TextView mTitleTxt;

    private TextView mRightTxt;

    private ImageView mRightImg;

    private EditText mSearchEdit;

    private ImageView mBackImg;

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initListener only attaches to views that initViews looked up and stored, so initViews
        // must run first.
        initViews();
        initListener();
    }

    /**
     * All header setup depends on head_root_layout. If it is not found, no view is shown, no title
     * text is set and initListener attaches nothing.
     */
    private void initViews() {
        mTitleTxt = (TextView) findViewById(R.id.head_title_txt);
        mRootLayout = (RelativeLayout) findViewById(R.id.head_root_layout);
        if (mRootLayout != null) {
            // getTitleBackground returns a color resource id, which is resolved to an actual color
            // here.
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
            if (supportRText()){
                mRightTxt = (TextView) findViewById(R.id.head_right_txt);
                mRightTxt.setText(getRightText());
                mRightTxt.setVisibility(View.VISIBLE);
            }
            if (mTitleTxt != null) {
                mTitleTxt.setText(getHeadTitle());
            }
            if (supportSearch()) {
                mSearchEdit = (EditText) findViewById(R.id.head_search_edit);
                mSearchEdit.setOnKeyListener(new View.OnKeyListener() {

                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Only ACTION_DOWN triggers the action, so one Enter press fires once
                        // rather than for both down and up. Returning false lets the key event
                        // continue to its normal handling.
                        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                            onRButtonClickAction();
                        }
                        return false;
                    }
                });
                mSearchEdit.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the title's space in the layout while the search box takes its
                // place.
                mTitleTxt.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void initListener() {
        if (mBackImg != null) {
            mBackImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseActivity.this.finish();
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

    protected boolean supportSearch() {
        return false;
    }

    protected int getTitleBackground() {
        return R.color.red;
    }

    /**
     * Read only when supportRButton is true, so a subclass that enables the right button should
     * supply its image here.
     */
    protected int getRButtonResId() {
        return 0;
    }

    public String getSearchKey() {
        // Gives "" rather than null when search is not enabled.
        return mSearchEdit == null ? "" : mSearchEdit.getText().toString();
    }

    /**
     * A String argument picks this overload over Activity's CharSequence version, so it writes
     * straight into the header title view.
     */
    public void setTitle(String title){
        mTitleTxt.setText(title);
    }
}
