/*
 * Carries an ad or picture upload result. Every construction writes the code and message into
 * BaseEvent's statics and into this class's own static copies, so both hold the latest values. The
 * picture id and url belong to each instance.
 */
package com.dranerex.station.event;

/**
 * (1)作用：广告、上传图片的结果，上传成功时带上图片的 id 和地址
 */
public class AppEvent extends BaseEvent {
    public static int mCode;
    public static String mMessage;

    public int mPictureId;
    public String mUrl;

    public AppEvent(int code, String message) {
        super(code, message);
        mCode = code;
        mMessage = message;
    }

    public AppEvent(int code, String message, int pictureId, String url) {
        this(code, message);
        mPictureId = pictureId;
        mUrl = url;
    }
}
