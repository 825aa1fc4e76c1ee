/*
 * Comment count result event: each construction sets the static code and message here and in
 * BaseEvent, so they keep the latest values.
 */
package com.dranerex.station.event;

/**
 * (1)作用：评论数量的结果
 */
public class CommentNumEvent extends BaseEvent {
    public static int mCode;
    public static String mMessage;

    public CommentNumEvent(int code, String message) {
        super(code, message);
        mCode = code;
        mMessage = message;
    }
}
