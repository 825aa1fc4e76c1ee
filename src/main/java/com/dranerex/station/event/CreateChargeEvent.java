/*
 * Wraps a parsed payment-charge response. Its status code and message are copied into BaseEvent's
 * and this class's static fields, and the whole parsed object stays on the instance as mObj. obj
 * must not be null, because its fields are read at once.
 */
package com.dranerex.station.event;

import com.dranerex.station.dao.json.CreateChargeJsonObj;

/**
 * (1)作用：创建支付的结果
 */
public class CreateChargeEvent extends BaseEvent {
    public static int mCode;
    public static String mMessage;

    public CreateChargeJsonObj mObj;

    public CreateChargeEvent(CreateChargeJsonObj obj) {
        super(obj.statusCode, obj.message);
        mCode = obj.statusCode;
        mMessage = obj.message;
        mObj = obj;
    }
}
