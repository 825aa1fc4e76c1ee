// Stand-in for the EaseUI kit's EaseChatFragment: a plain chat screen piece for the peer user named
// by the "userId" argument. It lists the conversation with that peer; a typed message is sent to the
// peer's conversation and shown once the logged-in user sent it. The user's own messages are
// labelled with the "user_name" and "user_avatar" arguments when given.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.dranerex.station.R;
import com.hyphenate.chat.EMClient;
import com.nostra13.universalimageloader.core.ImageLoader;

public class EaseChatFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final String peer = getArguments().getString("userId");
        final String name = getArguments().getString("user_name");
        final String avatar = getArguments().getString("user_avatar");
        View view = inflater.inflate(R.layout.ease_fragment_chat, container, false);
        final EditText input = (EditText) view.findViewById(R.id.et_sendmessage);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.activity_list_item, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                if (avatar != null) {
                    ImageLoader.getInstance().displayImage(avatar, (ImageView) row.findViewById(android.R.id.icon));
                }
                return row;
            }
        };
        for (String text : EMClient.getInstance().getConversation(peer)) {
            adapter.add(label(name, text));
        }
        ((ListView) view.findViewById(R.id.message_list)).setAdapter(adapter);
        view.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (text.length() > 0 && EMClient.getInstance().sendMessage(peer, text)) {
                    adapter.add(label(name, text));
                    input.setText("");
                }
            }
        });
        return view;
    }

    private static String label(String name, String text) {
        return name == null ? text : name + "：" + text;
    }
}
