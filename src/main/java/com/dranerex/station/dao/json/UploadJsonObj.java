/*
 * Maps an upload response, via Gson, into a status code, a message and a nested record holding the
 * id, file URL and thumbnail URL.
 */
package com.dranerex.station.dao.json;

import com.google.gson.Gson;

/**
 * 上传结果的json的映射类
 */
public class UploadJsonObj {

    public static UploadJsonObj toObj(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, UploadJsonObj.class);
    }

    public int statusCode;
    public DataBean data;
    public String message;

    public static class DataBean {
        public String thumbUrl;
        public int id;
        public String url;
    }
}
