// Stand-in for the Hyphenate chat SDK's EMClient: the chat service, kept in memory for the process.
// It holds the accounts (user name and password), the logged-in user and one conversation (the
// messages sent) per user and peer. createAccount and login fail until the service is started
// with init.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMClient {
    /** Error codes given to EMCallBack.onError. */
    private static final int ERROR_NOT_INITED = 1;
    private static final int ERROR_USER_NOT_FOUND = 2;
    private static final int ERROR_WRONG_PASSWORD = 3;

    private static final EMClient sInstance = new EMClient();

    private final Map<String, String> mAccounts = new HashMap<String, String>();
    private final Map<String, List<String>> mConversations = new HashMap<String, List<String>>();
    private EMOptions mOptions;
    private String mCurrentUser;

    public static EMClient getInstance() {
        return sInstance;
    }

    public synchronized void init(Context context, EMOptions options) {
        mOptions = options;
    }

    public synchronized void createAccount(String userName, String password) throws HyphenateException {
        if (mOptions == null) {
            throw new HyphenateException("聊天服务未初始化");
        }
        if (mAccounts.containsKey(userName)) {
            throw new HyphenateException("用户已存在");
        }
        mAccounts.put(userName, password);
    }

    public synchronized void login(String userName, String password, EMCallBack callback) {
        if (mOptions == null) {
            callback.onError(ERROR_NOT_INITED, "聊天服务未初始化");
        } else if (!mAccounts.containsKey(userName)) {
            callback.onError(ERROR_USER_NOT_FOUND, "用户不存在");
        } else if (!mAccounts.get(userName).equals(password)) {
            callback.onError(ERROR_WRONG_PASSWORD, "密码错误");
        } else {
            mCurrentUser = userName;
            callback.onSuccess();
        }
    }

    public synchronized void logout(boolean unbindToken) {
        mCurrentUser = null;
    }

    /** The messages the logged-in user sent to the peer so far. */
    public synchronized List<String> getConversation(String peer) {
        List<String> messages = mConversations.get(mCurrentUser + "/" + peer);
        return messages == null ? new ArrayList<String>() : new ArrayList<String>(messages);
    }

    /** Sends as the logged-in user; false when nobody is logged in. */
    public synchronized boolean sendMessage(String peer, String text) {
        if (mCurrentUser == null) {
            return false;
        }
        String key = mCurrentUser + "/" + peer;
        if (!mConversations.containsKey(key)) {
            mConversations.put(key, new ArrayList<String>());
        }
        mConversations.get(key).add(text);
        return true;
    }
}
