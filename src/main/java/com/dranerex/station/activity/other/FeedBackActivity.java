/*
 * Shows a screen titled "反馈界面" using the instruction layout, with back handling left to the base
 * class; the view and listener setup steps do no work.
 */
package com.dranerex.station.activity.other;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.dranerex.station.R;
import com.dranerex.station.activity.BaseActivity;

public class FeedBackActivity extends BaseActivity {

    private EditText mPhoneEdt;
    private EditText mPwdEdt;
    private Button mSubmitBn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is the same layout that InstructionActivity uses.
        setContentView(R.layout.activity_instruction);
        super.onCreate(savedInstanceState);

        initViews();
        initListener();
    }

    private void initViews() {

    }

    private void initListener() {

    }

    @Override
    protected String getHeadTitle() {
        return "反馈界面";
    }

    /**
     * Keeps the base class's default for the back button.
     */
    @Override
    protected boolean supportBack() {
        return super.supportBack();
    }


}
