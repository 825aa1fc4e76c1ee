package com.dranerex.station.event;

/**
 * (1)作用：网络请求结果的事件，mCode 为状态码（10000 为成功），mMessage 为提示信息。
 * 订阅者读取事件类自己的静态 mCode / mMessage，每个子类在构造时设置自己的这两个值。
 */
public class BaseEvent {
    public static int mCode;
    public static String mMessage;

    public BaseEvent(int code, String message) {
        mCode = code;
        mMessage = message;
    }
}
