/*
 * Wraps a parsed order payment status response. Its status code and message are copied into
 * BaseEvent's and this class's static fields, and the parsed object stays on the instance as mObj.
 * obj must not be null.
 */
package com.dranerex.station.event;

import com.dranerex.station.dao.json.OrderPayJsonObj;

/**
 * (1)作用：订单支付状态的结果
 */
public class OrderPayStatusEvent extends BaseEvent {
    public static int mCode;
    public static String mMessage;

    public OrderPayJsonObj mObj;

    public OrderPayStatusEvent(OrderPayJsonObj obj) {
        super(obj.statusCode, obj.message);
        mCode = obj.statusCode;
        mMessage = obj.message;
        mObj = obj;
    }
}
