/*
 * Parses a station's card offer list with Gson into plain fields only. There is no converter, so
 * callers iterate data themselves, and data is null when the key is absent.
 */
package com.dranerex.station.dao.json;

import com.google.gson.Gson;

import java.util.List;

public class StationCardjsonObj {

    public int statusCode;
    public String message;
    public List<DataBean> data;

    public static StationCardjsonObj toObj(String objString) {
        Gson gson = new Gson();
        return gson.fromJson(objString, StationCardjsonObj.class);
    }

    public static class DataBean {
        public String description;
        public long expireTime;
        public long id;
        public String logo;
        public float realPrice;
        public String title;
        public long updateTime;
        public float valuePrice;
    }
}
