/*
 * Oil price result event: each construction sets the static code and message both here and in
 * BaseEvent, so they keep the latest values.
 */
package com.dranerex.station.event;

/**
 * (1)作用：油价排行的结果
 */
public class OilPriceEvent extends BaseEvent {
    public static int mCode;
    public static String mMessage;

    public OilPriceEvent(int code, String message) {
        super(code, message);
        mCode = code;
        mMessage = message;
    }
}
