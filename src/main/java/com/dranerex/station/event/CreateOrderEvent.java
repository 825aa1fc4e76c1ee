/*
 * Turns an order creation response into a status event. Only its statusCode and message are kept,
 * in BaseEvent's and this class's static fields, and the object itself is not stored.
 */
package com.dranerex.station.event;

import com.dranerex.station.dao.json.OrderjsonObj;

/**
 * (1)作用：创建订单的结果
 */
public class CreateOrderEvent extends BaseEvent {
    public static int mCode;
    public static String mMessage;

    public CreateOrderEvent(OrderjsonObj obj) {
        super(obj.statusCode, obj.message);
        mCode = obj.statusCode;
        mMessage = obj.message;
    }
}
