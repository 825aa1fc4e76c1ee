/*
 * Parses an attachment list response with Gson and turns each entry into an AttachBean tied to one
 * activity. toObj builds the object, and convertFromList then stamps the caller's id on every
 * bean.
 */
package com.dranerex.station.dao.json;

import com.google.gson.Gson;
import com.dranerex.station.dao.local.AttachBean;

import java.util.ArrayList;
import java.util.List;

public class AttachJsonObj {

    public int statusCode;
    public String message;
    public List<DataBean> data;

    public static AttachJsonObj toObj(String objString) {
        Gson gson = new Gson();
        return gson.fromJson(objString, AttachJsonObj.class);
    }

    /**
     * Long.parseLong runs once for each entry and throws NumberFormatException on text such as
     * "abc". A null data list throws NullPointerException.
     */
    public static List<AttachBean> convertFromList(String id, AttachJsonObj temp){
        List<AttachBean> list = new ArrayList<>();
        for (DataBean dataBean:temp.data){
            AttachBean bean = new AttachBean();
            bean.setAttachid(dataBean.id);
            bean.setActivityid(Long.parseLong(id));
            bean.setPhotourl(dataBean.photoUrl);
            list.add(bean);
        }
        return list;
    }

    public static class DataBean {
        public long id;
        public String photoUrl;
    }
}
