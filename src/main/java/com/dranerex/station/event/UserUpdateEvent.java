/*
 * User update result event: each construction sets the static code and message both here and in
 * BaseEvent, so they keep the latest values.
 */
package com.dranerex.station.event;

/**
 * (1)作用：修改用户信息的结果
 */
public class UserUpdateEvent extends BaseEvent {
    public static int mCode;
    public static String mMessage;

    public UserUpdateEvent(int code, String message) {
        super(code, message);
        mCode = code;
        mMessage = message;
    }
}
