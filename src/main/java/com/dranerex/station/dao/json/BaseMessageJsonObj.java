/*
 * Reads only the status code and message of a response with Gson; any other JSON keys are skipped.
 */
package com.dranerex.station.dao.json;

import com.google.gson.Gson;

public class BaseMessageJsonObj {
    public int statusCode;
    public String message;

    public static BaseMessageJsonObj toObj(String objString) {
        Gson gson = new Gson();
        return gson.fromJson(objString, BaseMessageJsonObj.class);
    }
}
