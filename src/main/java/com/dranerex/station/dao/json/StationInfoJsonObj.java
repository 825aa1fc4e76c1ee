/*
 * Parses one station's detail response with Gson and splits it in two: convertFromInfo builds a
 * StationBean from the station fields, and convertFromList builds one OilPriceBean per entry of
 * the oil list. Both read temp.data, so a response without data throws NullPointerException in
 * either. They do not modify the parsed object, so they can be called in any order on it.
 */
package com.dranerex.station.dao.json;

import com.google.gson.Gson;
import com.dranerex.station.dao.local.OilPriceBean;
import com.dranerex.station.dao.local.StationBean;

import java.util.ArrayList;
import java.util.List;

public class StationInfoJsonObj {

    public int statusCode;
    public DataBean data;

    public static StationInfoJsonObj toObj(String objString) {
        Gson gson = new Gson();
        return gson.fromJson(objString, StationInfoJsonObj.class);
    }

    /**
     * isCooperate, hasOnlinePay and isApprove are ints and are passed on as ints. Latitude and
     * longitude stay strings, as sent. The oil list is left to convertFromList.
     */
    public static StationBean convertFromInfo(StationInfoJsonObj temp){
        StationBean bean = new StationBean();
        bean.setId(temp.data.id);
        bean.setAddress(temp.data.address);
        bean.setTitle(temp.data.title);
        bean.setLongitude(temp.data.longitude);
        bean.setLatitude(temp.data.latitude);
        bean.setIsooperate(temp.data.isCooperate);
        bean.setHasonlinepay(temp.data.hasOnlinePay);
        bean.setCommentnum(temp.data.commentNum);
        bean.setScore(temp.data.score);
        bean.setIsapprove(temp.data.isApprove);
        bean.setDistance(temp.data.distance);
        bean.setStationphone(temp.data.stationPhone);
        return bean;
    }

    /**
     * Each price bean takes stationId from its own oil entry, not from data.id, and the entry's id
     * is not copied. Beans keep oil list order. A null oilList throws NullPointerException.
     */
    public static List<OilPriceBean> convertFromList(StationInfoJsonObj temp){
        List<OilPriceBean> list = new ArrayList<>();
        for (DataBean.OilListBean bean:temp.data.oilList){
            OilPriceBean priceBean = new OilPriceBean();
            priceBean.setStationid(bean.stationId);
            priceBean.setOilname(bean.oilName);
            priceBean.setType(bean.type);
            priceBean.setMarketprice(bean.marketPrice);
            priceBean.setMyprice(bean.myPrice);
            priceBean.setCreatetime(bean.createTime);
            priceBean.setUpdatetime(bean.updateTime);
            list.add(priceBean);
        }
        return list;
    }
    public static class DataBean {
        public String latitude;
        public String title;
        /**
         * distance, commentNum and score are int, so a fractional JSON value such as 1.5 makes
         * Gson throw JsonSyntaxException.
         */
        public int distance;
        public int commentNum;
        public int score;
        public String stationPhone;
        public String longitude;
        public String address;
        public long id;
        public int isApprove;
        public int isCooperate;
        public int hasOnlinePay;
        public List<OilListBean> oilList;

        public static class OilListBean {
            public float marketPrice;
            public String oilName;
            public int type;
            public float myPrice;
            public long updateTime;
            public long stationId;
            public long createTime;
            public long id;
        }
    }


}
