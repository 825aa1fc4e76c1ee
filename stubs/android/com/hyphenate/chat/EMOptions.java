// Stand-in for the Hyphenate chat SDK's EMOptions: the settings the chat service starts with. The
// in-memory service has no contact invitations and keeps no login from an earlier start, so neither
// setting changes what it does.
package com.hyphenate.chat;

public class EMOptions {

    public void setAcceptInvitationAlways(boolean value) {
    }

    public void setAutoLogin(boolean value) {
    }
}
