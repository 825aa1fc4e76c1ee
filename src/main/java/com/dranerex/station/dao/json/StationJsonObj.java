/*
 * Turns the station-list JSON text into Gson-filled public fields, then copies each entry into a
 * StationBean. Callers first call toObj on the response text and then pass the result to
 * convertFromList. The two methods share no state, only the object that toObj returns. The paging
 * fields stay on this object and are not copied.
 */
package com.dranerex.station.dao.json;

import com.google.gson.Gson;
import com.dranerex.station.dao.local.StationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 加油站列表的json的映射类
 */
public class StationJsonObj {

    /**
     * A new Gson is built on each call, and Gson's fromJson returns null for null input, so check
     * the result before handing it to convertFromList.
     */
    public static StationJsonObj toObj(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, StationJsonObj.class);
    }

    /**
     * Entries are copied in list order, one bean each, so an empty data list gives an empty result
     * and a null data list throws NullPointerException; note the JSON names map onto differently
     * spelled setters, e.g. isCooperate goes to setIsooperate.
     */
    public static List<StationBean> convertFromList(StationJsonObj obj) {
        List<StationBean> beanList = new ArrayList<StationBean>();

        for (DataEntity dataBean : obj.data) {
            StationBean bean = new StationBean();
            bean.setId(dataBean.id);
            bean.setTitle(dataBean.title);
            bean.setAddress(dataBean.address);
            bean.setLongitude(dataBean.longitude);
            bean.setLatitude(dataBean.latitude);
            bean.setIsooperate(dataBean.isCooperate);
            bean.setHasonlinepay(dataBean.hasOnlinePay);
            bean.setCommentnum(dataBean.commentNum);
            bean.setScore(dataBean.score);
            bean.setIsapprove(dataBean.isApprove);
            bean.setDistance(dataBean.distance);
            bean.setStationphone(dataBean.stationPhone);
            beanList.add(bean);
        }
        return beanList;

    }

    /**
     * Paging and status values from the response; convertFromList ignores them.
     */
    public int statusCode;
    public int size;
    public int total;
    public int page;

    public List<DataEntity> data;

    public static class DataEntity {
        public int commentNum;
        public int distance;
        public long id;
        public int isApprove;
        public String address;
        public String latitude;
        public int isCooperate;
        public String longitude;
        public String title;
        public int score;
        public int hasOnlinePay;
        public String stationPhone;
    }
}
