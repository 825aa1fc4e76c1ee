/*
 * Parses a paged card list with Gson and converts its entries into CardBean objects for one
 * station. toObj builds the object, and convertFromList then copies each entry and sets the
 * station id passed in, because the entries carry no station id.
 */
package com.dranerex.station.dao.json;

import com.google.gson.Gson;
import com.dranerex.station.dao.local.CardBean;

import java.util.ArrayList;
import java.util.List;

public class CardJsonObj {

    public int statusCode;
    public String message;
    public PageQueryBean pageQuery;
    public List<DataBean> data;

    public static CardJsonObj toObj(String objString) {
        Gson gson = new Gson();
        return gson.fromJson(objString, CardJsonObj.class);
    }

    /**
     * Each bean's station id comes from the id argument, not from the JSON. logo and pageQuery are
     * read but not copied. A null data list throws NullPointerException.
     */
    public static List<CardBean> convertFromList(long id, CardJsonObj jsonObj){
        List<CardBean> list = new ArrayList<>();
        for (DataBean dataBean:jsonObj.data){
            CardBean bean = new CardBean();
            bean.setId(dataBean.id);
            bean.setStationid(id);
            bean.setTitle(dataBean.title);
            bean.setUpdatetime(dataBean.updateTime);
            bean.setExpiretime(dataBean.expireTime);
            bean.setDescription(dataBean.description);
            bean.setLeftover(dataBean.leftover);
            bean.setValueprice(dataBean.valuePrice);
            bean.setRealprice(dataBean.realPrice);
            list.add(bean);
        }
        return list;
    }
    /**
     * sorts is typed List<?>, so Gson fills it with generic values such as String, Double or Map.
     */
    public static class PageQueryBean {
        public int page;
        public int pageSize;
        public List<?> sorts;
    }

    public static class DataBean {
        public long id;
        public String logo;
        public String title;
        public long updateTime;
        public long expireTime;
        public String description;
        public float realPrice;
        public float valuePrice;
        public int leftover;
    }
}
