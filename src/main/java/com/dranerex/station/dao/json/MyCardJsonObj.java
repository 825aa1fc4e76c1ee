/*
 * Parses a page of the user's purchased cards with Gson and converts each entry to a MyCardBean.
 * Unlike CardInfoJsonObj, which maps a single card and does not set a station id, this converter
 * copies stationId from each entry.
 */
package com.dranerex.station.dao.json;

import com.google.gson.Gson;
import com.dranerex.station.dao.local.MyCardBean;

import java.util.ArrayList;
import java.util.List;

public class MyCardJsonObj {

    public int statusCode;
    public String message;
    public PageQueryBean pageQuery;
    public List<DataBean> data;

    public static MyCardJsonObj toObj(String objString) {
        Gson gson = new Gson();
        return gson.fromJson(objString, MyCardJsonObj.class);
    }

    /**
     * Keeps JSON order and does not read pageQuery. An empty data array returns an empty list, and
     * a null one throws NullPointerException.
     */
    public static List<MyCardBean> convertFromList(MyCardJsonObj jsonObj){
        List<MyCardBean> list = new ArrayList<>();
        for (DataBean dataBean:jsonObj.data){
            MyCardBean bean = new MyCardBean();
            bean.setId(dataBean.id);
            bean.setProductid(dataBean.productId);
            bean.setName(dataBean.name);
            bean.setCouponno(dataBean.couponNo);
            bean.setValueprice(dataBean.valuePrice);
            bean.setRealprice(dataBean.realPrice);
            bean.setOrderno(dataBean.orderNo);
            bean.setBuytime(dataBean.buyTime);
            bean.setUsetime(dataBean.useTime);
            bean.setStatus(dataBean.status);
            bean.setStationid(dataBean.stationId);
            bean.setStationname(dataBean.stationName);
            list.add(bean);
        }
        return list;
    }

    public static class PageQueryBean {
        public int page;
        public int pageSize;
        public List<?> sorts;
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
        /**
         * Declared long here, while CardInfoJsonObj declares stationId as int, so the two classes
         * accept different ranges for the same key.
         */
        public long stationId;
        public int status;
        public float valuePrice;
    }


}
