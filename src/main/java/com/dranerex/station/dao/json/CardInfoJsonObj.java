/*
 * Parses a single purchased-card response with Gson and copies its data object into a MyCardBean.
 * toObj must run first, and convertFromJson reads temp.data, so a response with no data key throws
 * NullPointerException there.
 */
package com.dranerex.station.dao.json;

import com.google.gson.Gson;
import com.dranerex.station.dao.local.MyCardBean;

public class CardInfoJsonObj {

    public int statusCode;
    public String message;
    public DataBean data;

    public static CardInfoJsonObj toObj(String objString) {
        Gson gson = new Gson();
        return gson.fromJson(objString, CardInfoJsonObj.class);
    }

    /**
     * stationId is read by Gson but not set on the bean. Missing numeric keys arrive as 0 and
     * missing strings as null, and these defaults are copied as they are.
     */
    public static MyCardBean convertFromJson(CardInfoJsonObj temp){
        MyCardBean bean = new MyCardBean();
        bean.setId(temp.data.id);
        bean.setProductid(temp.data.productId);
        bean.setStationname(temp.data.stationName);
        bean.setUsetime(temp.data.useTime);
        bean.setBuytime(temp.data.buyTime);
        bean.setCouponno(temp.data.couponNo);
        bean.setName(temp.data.name);
        bean.setOrderno(temp.data.orderNo);
        bean.setRealprice(temp.data.realPrice);
        bean.setStatus(temp.data.status);
        bean.setValueprice(temp.data.valuePrice);
        return bean;
    }
    public static class DataBean {
        public long id;
        public long productId;
        public String stationName;
        public long useTime;
        public long buyTime;
        public String couponNo;
        public String name;
        public String orderNo;
        public float realPrice;
        public int stationId;
        public int status;
        public float valuePrice;
    }
}
