/*
 * Parses a list of station oil prices with Gson and converts each entry to an OilStationBean
 * tagged with the oil type that the caller passes in.
 */
package com.dranerex.station.dao.json;

import com.google.gson.Gson;
import com.dranerex.station.dao.local.OilStationBean;

import java.util.ArrayList;
import java.util.List;

public class OilPriceJsonObj {

    public int statusCode;
    public String message;
    public List<DataBean> data;

    public static OilPriceJsonObj toObj(String objString) {
        Gson gson = new Gson();
        return gson.fromJson(objString, OilPriceJsonObj.class);
    }

    /**
     * type does not come from the JSON; every bean gets the caller's value, so type 3 puts 3 on
     * each entry. isCooperate and hasOnlinePay are read but not copied. A null data list throws
     * NullPointerException.
     */
    public static List<OilStationBean> convertFromList(int type, OilPriceJsonObj temp) {
        List<OilStationBean> list = new ArrayList<>();
        for (DataBean bean : temp.data) {
            OilStationBean priceBean = new OilStationBean();
            priceBean.setOilprice(bean.oilPrice);
            priceBean.setStationId(bean.stationId);
            priceBean.setStationName(bean.stationName);
            priceBean.setStationPhone(bean.stationPhone);
            priceBean.setAddress(bean.address);
            priceBean.setScore(bean.score);
            priceBean.setType(type);
            list.add(priceBean);
        }
        return list;
    }

    public static class DataBean {
        public long stationId;
        public String stationName;
        public String stationPhone;
        public String address;
        public float oilPrice;
        /**
         * Gson binds these fields to the keys isCooperate and hasOnlinePay, spelled exactly so.
         */
        public boolean isCooperate;
        public boolean hasOnlinePay;
        public int score;
    }
}
