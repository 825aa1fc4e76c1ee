/*
 * Shows the user agreement screen; all of its content comes from the static layout, and the code
 * sets only the header title.
 */
package com.dranerex.station.activity.other;

import android.os.Bundle;

import com.dranerex.station.R;
import com.dranerex.station.activity.BaseActivity;

public class InstructionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
        return "用户协议";
    }
}
