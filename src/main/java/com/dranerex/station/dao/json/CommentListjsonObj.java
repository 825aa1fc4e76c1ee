/*
 * Parses a page of station comments with Gson and turns each entry into a CommentBean. The
 * response echoes its query in commentQuery, which convertFromList does not read; only the data
 * array is converted, in order. There is no message field, so a message key in the JSON is
 * skipped.
 */
package com.dranerex.station.dao.json;

import com.google.gson.Gson;
import com.dranerex.station.dao.local.CommentBean;

import java.util.ArrayList;
import java.util.List;

public class CommentListjsonObj{

    public int statusCode;
    public CommentQueryEntity commentQuery;
    public List<DataEntity> data;

    public static CommentListjsonObj toObj(String objString) {
        Gson gson = new Gson();
        return gson.fromJson(objString, CommentListjsonObj.class);
    }

    /**
     * The JSON key time becomes the bean's create time. DataEntity has no totalScore, status or
     * isDeleted, so beans keep their defaults for those. A null data list throws
     * NullPointerException.
     */
    public static List<CommentBean> convertFromList(CommentListjsonObj temp){
        List<CommentBean> list = new ArrayList<>();
        for (DataEntity dataBean:temp.data){
            CommentBean bean = new CommentBean();
            bean.setStationid(dataBean.stationId);
            bean.setId(dataBean.id);
            bean.setUserId(dataBean.userId);
            bean.setUsername(dataBean.username);
            bean.setUserphoto(dataBean.userPhoto);
            bean.setContent(dataBean.content);
            bean.setOilscore(dataBean.oilScore);
            bean.setEnvscore(dataBean.envScore);
            bean.setServicescore(dataBean.serviceScore);
            bean.setCreatetime(dataBean.time);
            bean.setHideup(dataBean.hideUp);
            bean.setScorelevel(dataBean.scoreLevel);
            list.add(bean);
        }
        return list;
    }
    /**
     * Fields typed Object take whatever Gson reads: a JSON number such as 3 arrives as Double 3.0,
     * a string stays a String, and null stays null.
     */
    public static class CommentQueryEntity {
        public int stationId;
        public Object content;
        public Object oilScore;
        public Object envScore;
        public Object serviceScore;
        public Object totalScore;
        public Object scoreLevel;
        public Object status;
        public Object hideUp;
        public int page;
        public int pageSize;
        public List<?> sorts;
    }

    public static class DataEntity {
        public long stationId;
        public long id;
        public long userId;
        public String username;
        public String userPhoto;
        public String content;
        public int oilScore;
        public int envScore;
        public int serviceScore;
        public long time;
        public int hideUp;
        public int scoreLevel;
    }
}
