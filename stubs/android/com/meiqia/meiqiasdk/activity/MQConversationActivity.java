// Stand-in for the Meiqia SDK's MQConversationActivity: a plain conversation screen with the
// customer service, drawn with the MQConfig.ui back arrow, title background and title text colour.
// The messages typed are sent to the conversation (kept for the process) and shown.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranerex.station.R;
import com.meiqia.meiqiasdk.util.MQConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Typed messages only go into a list kept for the process and are shown here, unlike the Meiqia
 * SDK's screen, which sends them to the customer service; no reply ever comes.
 */
public class MQConversationActivity extends Activity {

    private static final List<String> sMessages = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mq_activity_conversation);
        ImageView backImg = (ImageView) findViewById(R.id.back_iv);
        if (MQConfig.ui.backArrowIconResId != 0) {
            backImg.setImageResource(MQConfig.ui.backArrowIconResId);
        }
        if (MQConfig.ui.titleBackgroundResId != 0) {
            findViewById(R.id.title_rl).setBackgroundResource(MQConfig.ui.titleBackgroundResId);
        }
        if (MQConfig.ui.titleTextColorResId != 0) {
            ((TextView) findViewById(R.id.title_tv)).setTextColor(getResources().getColor(MQConfig.ui.titleTextColorResId));
        }
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final EditText input = (EditText) findViewById(R.id.input_et);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, sMessages);
        ((ListView) findViewById(R.id.messages_lv)).setAdapter(adapter);
        findViewById(R.id.send_text_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (text.length() > 0) {
                    adapter.add(text);
                    input.setText("");
                }
            }
        });
    }
}
