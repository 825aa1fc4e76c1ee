package com.dranerex.station.activity.other;

import android.os.Bundle;

import com.dranerex.station.R;
import com.dranerex.station.activity.BaseFragmentActivity;
import com.hyphenate.easeui.ui.EaseChatFragment;

/**
 * 聊天页: titled with the "name" extra; the chat kit's piece talks with the "userId" extra and
 * gets all extras ("user_name", "user_avatar" for the user's own messages) as its arguments.
 */
public class ChatActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat);
        super.onCreate(savedInstanceState);

        EaseChatFragment chatFragment = new EaseChatFragment();
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }

    @Override
    protected String getHeadTitle() {
        return getIntent().getStringExtra("name");
    }
}
