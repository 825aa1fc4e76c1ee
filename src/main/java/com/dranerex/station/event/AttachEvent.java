/*
 * Carries the picture list result for one activity. Each construction writes the code and message
 * into BaseEvent's and this class's static fields, so they hold the latest values, while mId stays
 * per instance.
 */
package com.dranerex.station.event;

/**
 * (1)作用：活动图片列表的结果，mId 为活动 id
 */
public class AttachEvent extends BaseEvent {
    public static int mCode;
    public static String mMessage;

    public String mId;

    public AttachEvent(int code, String message) {
        super(code, message);
        mCode = code;
        mMessage = message;
    }

    public AttachEvent(String id, int code, String message) {
        this(code, message);
        mId = id;
    }
}
