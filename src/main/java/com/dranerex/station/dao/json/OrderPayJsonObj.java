/*
 * Parses an order payment response with Gson into nested plain fields. There is no converter, so
 * callers read data directly.
 */
package com.dranerex.station.dao.json;

import com.google.gson.Gson;

public class OrderPayJsonObj {

    public int statusCode;
    public String message;
    public DataBean data;

    public static OrderPayJsonObj toObj(String objString) {
        Gson gson = new Gson();
        return gson.fromJson(objString, OrderPayJsonObj.class);
    }

    public static class DataBean {
        public String orderNo;
        public String couponNo;
        public String productName;
        public float payMoney;
        public String payer;
        public String receiver;
        public int payStatus;
        /**
         * charge is a String, so Gson accepts it only as a JSON string or null, not as an object.
         */
        public String charge;
    }
}
