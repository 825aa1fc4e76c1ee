/*
 * Login result event: each construction sets the static code and message both here and in
 * BaseEvent, so they keep the latest values.
 */
package com.dranerex.station.event;

/**
 * (1)作用：登录、注册、找回密码的结果
 */
public class LoginEvent extends BaseEvent {
    public static int mCode;
    public static String mMessage;

    public LoginEvent(int code, String message) {
        super(code, message);
        mCode = code;
        mMessage = message;
    }
}
