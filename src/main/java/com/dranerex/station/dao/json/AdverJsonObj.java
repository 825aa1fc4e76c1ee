/*
 * Maps an advertisement list response from JSON into plain fields with Gson, then copies each
 * entry's id and picture into an AdverBean. Call toObj first and pass its result to
 * convertFromList.
 */
package com.dranerex.station.dao.json;

import com.google.gson.Gson;
import com.dranerex.station.dao.local.AdverBean;

import java.util.ArrayList;
import java.util.List;

public class AdverJsonObj {

    public int statusCode;
    public String message;
    public List<DataBean> data;

    public static AdverJsonObj toObj(String objString) {
        Gson gson = new Gson();
        return gson.fromJson(objString, AdverJsonObj.class);
    }

    /**
     * Returns beans in JSON order. An empty data array gives an empty list, and a null one throws
     * NullPointerException.
     */
    public static List<AdverBean> convertFromList(AdverJsonObj temp){
        List<AdverBean> list = new ArrayList<>();
        for (DataBean dataBean:temp.data){
            AdverBean bean = new AdverBean();
            bean.setId(dataBean.id);
            bean.setPic(dataBean.pic);
            list.add(bean);
        }
        return list;
    }

    public static class DataBean {
        public long id;
        public String pic;
    }
}
