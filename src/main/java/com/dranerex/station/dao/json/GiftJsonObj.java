/*
 * Parses a paged activity list response with Gson and converts its entries into GiftBean or
 * HotGiftBean objects. Both converters copy the same fourteen fields in the same order and differ
 * only in the bean type they build. A field added to DataBean must be copied in both methods to
 * reach both bean types.
 */
package com.dranerex.station.dao.json;

import com.google.gson.Gson;
import com.dranerex.station.dao.local.GiftBean;
import com.dranerex.station.dao.local.HotGiftBean;

import java.util.ArrayList;
import java.util.List;

public class GiftJsonObj {

    public int statusCode;
    public String message;
    /**
     * total, pageSize and page describe the paging of the response and are not copied into any
     * bean.
     */
    public int total;
    public int pageSize;
    public int page;
    public List<DataBean> data;

    public static GiftJsonObj toObj(String objString) {
        Gson gson = new Gson();
        return gson.fromJson(objString, GiftJsonObj.class);
    }

    /**
     * Returns beans in JSON order. An empty data array gives an empty list, and a null one throws
     * NullPointerException.
     */
    public static List<GiftBean> convertFromList(GiftJsonObj temp){
        List<GiftBean> list = new ArrayList<>();
        for (DataBean dataBean:temp.data){
            GiftBean bean = new GiftBean();
            bean.setId(dataBean.id);
            bean.setStationid(dataBean.stationId);
            bean.setTitle(dataBean.title);
            bean.setDesc(dataBean.desc);
            bean.setLogo(dataBean.logo);
            bean.setType(dataBean.type);
            bean.setCreatetime(dataBean.createTime);
            bean.setStarttime(dataBean.startTime);
            bean.setEndtime(dataBean.endTime);
            bean.setStatus(dataBean.status);
            bean.setStationname(dataBean.stationName);
            bean.setStationphone(dataBean.stationPhone);
            bean.setTime(dataBean.time);
            bean.setActivityattachvoList(dataBean.activityAttachVoList);
            list.add(bean);
        }
        return list;
    }

    /**
     * Uses the same mapping as convertFromList but builds HotGiftBean objects, with the same empty
     * and null behaviour.
     */
    public static List<HotGiftBean> convertHotFromList(GiftJsonObj temp){
        List<HotGiftBean> list = new ArrayList<>();
        for (DataBean dataBean:temp.data){
            HotGiftBean bean = new HotGiftBean();
            bean.setId(dataBean.id);
            bean.setStationid(dataBean.stationId);
            bean.setTitle(dataBean.title);
            bean.setDesc(dataBean.desc);
            bean.setLogo(dataBean.logo);
            bean.setType(dataBean.type);
            bean.setCreatetime(dataBean.createTime);
            bean.setStarttime(dataBean.startTime);
            bean.setEndtime(dataBean.endTime);
            bean.setStatus(dataBean.status);
            bean.setStationname(dataBean.stationName);
            bean.setStationphone(dataBean.stationPhone);
            bean.setTime(dataBean.time);
            bean.setActivityattachvoList(dataBean.activityAttachVoList);
            list.add(bean);
        }
        return list;
    }
    public static class DataBean {
        public long id;
        public long stationId;
        public int type;
        public long createTime;
        public String stationName;
        public String logo;
        public String stationPhone;
        /**
         * Typed String, so Gson needs a JSON string or null for this key. An array or object here
         * makes toObj throw JsonSyntaxException.
         */
        public String activityAttachVoList;
        public String title;
        public String desc;
        public long startTime;
        public long endTime;
        public int status;
        /**
         * time is a String, while createTime, startTime and endTime are long numbers.
         */
        public String time;
    }
}
