/*
 * Comment result event: each construction sets the static code and message both here and in
 * BaseEvent, so they keep the latest values.
 */
package com.dranerex.station.event;

/**
 * (1)作用：评论的结果
 */
public class CommentEvent extends BaseEvent {
    public static int mCode;
    public static String mMessage;

    public CommentEvent(int code, String message) {
        super(code, message);
        mCode = code;
        mMessage = message;
    }
}
