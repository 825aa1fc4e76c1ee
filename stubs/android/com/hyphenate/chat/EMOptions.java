// Stand-in for the Hyphenate chat SDK's EMOptions: the settings the chat service starts with.
package com.hyphenate.chat;

public class EMOptions {
    boolean mAcceptInvitationAlways;
    boolean mAutoLogin;

    public void setAcceptInvitationAlways(boolean value) {
        mAcceptInvitationAlways = value;
    }

    public void setAutoLogin(boolean value) {
        mAutoLogin = value;
    }
}
