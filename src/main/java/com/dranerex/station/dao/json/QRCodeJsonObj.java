/*
 * Builds the JSON text for a coupon QR code from six string fields with Gson, leaving null fields
 * out of the output.
 */
package com.dranerex.station.dao.json;

import com.google.gson.Gson;

public class QRCodeJsonObj {

    public String couponNo;
    public String owner;
    public String timestamp;
    public String realPrice;
    public String valuePrice;
    public String salt;

    public static String getJson(QRCodeJsonObj temp){
        Gson gson = new Gson();
        return gson.toJson(temp);
    }
}
