/*
 * Parses an order creation response with Gson into an order summary plus echoed client details,
 * with no conversion step.
 */
package com.dranerex.station.dao.json;

import com.google.gson.Gson;

public class OrderjsonObj {

    public int statusCode;
    public String message;
    public DataBean data;
    public ClientInfoBean clientInfo;

    public static OrderjsonObj toObj(String objString) {
        Gson gson = new Gson();
        return gson.fromJson(objString, OrderjsonObj.class);
    }

    public static class DataBean {
        public String orderNo;
        public String productName;
        public float payMoney;
        public String receiver;
        public String payer;
        public String couponNo;
        public String matchStationName;
        /**
         * Typed Object, so a numeric status such as 1 arrives as Double 1.0 and a string status
         * stays a String; compare with that in mind.
         */
        public Object payStatus;
    }

    /**
     * Every field is Object, so Gson keeps JSON strings as String and numbers as Double.
     */
    public static class ClientInfoBean {
        public Object clientImei;
        public Object clientImsi;
        public Object clientSsid;
        public Object clientMac;
        public Object clientIp;
        public Object clientVer;
        public Object clientOs;
        public Object phoneModel;
    }
}
