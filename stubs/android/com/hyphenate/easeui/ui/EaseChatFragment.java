// Stand-in for the EaseUI kit's EaseChatFragment: a plain chat screen piece for the peer user named
// by the "userId" argument. It lists the conversation with that peer; a typed message is sent to the
// peer's conversation and shown once the logged-in user sent it.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.dranerex.station.R;
import com.hyphenate.chat.EMClient;

public class EaseChatFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final String peer = getArguments().getString("userId");
        View view = inflater.inflate(R.layout.ease_fragment_chat, container, false);
        final EditText input = (EditText) view.findViewById(R.id.et_sendmessage);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, EMClient.getInstance().getConversation(peer));
        ((ListView) view.findViewById(R.id.message_list)).setAdapter(adapter);
        view.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (text.length() > 0 && EMClient.getInstance().sendMessage(peer, text)) {
                    adapter.add(text);
                    input.setText("");
                }
            }
        });
        return view;
    }
}
