/*
 * Parses the response for a single comment with Gson and builds a CommentBean from it. The caller
 * supplies the user's name and photo, which are merged with the scores, status and ids read from
 * data.
 */
package com.dranerex.station.dao.json;

import com.google.gson.Gson;
import com.dranerex.station.dao.local.CommentBean;

public class CommentJsonObj {

    public int statusCode;
    public String message;
    public DataBean data;

    public static CommentJsonObj toObj(String objString) {
        Gson gson = new Gson();
        return gson.fromJson(objString, CommentJsonObj.class);
    }

    /**
     * name is used in place of data.username, and photo fills the user photo, which this JSON does
     * not carry. totalScore, status and isDeleted are copied here, unlike in the list converter. A
     * null data throws NullPointerException.
     */
    public static CommentBean convertFromJson(String name,String photo,CommentJsonObj temp){
        CommentBean bean = new CommentBean();
        bean.setId(temp.data.id);
        bean.setStationid(temp.data.stationId);
        bean.setUserId(temp.data.userId);
        bean.setContent(temp.data.content);
        bean.setOilscore(temp.data.oilScore);
        bean.setServicescore(temp.data.serviceScore);
        bean.setTotalscore(temp.data.totalScore);
        bean.setCreatetime(temp.data.createTime);
        bean.setStatus(temp.data.status);
        bean.setHideup(temp.data.hideUp);
        bean.setScorelevel(temp.data.scoreLevel);
        bean.setIsdeleted(temp.data.isDeleted);
        bean.setUsername(name);
        bean.setEnvscore(temp.data.envScore);
        bean.setUserphoto(photo);
        return bean;
    }
    /**
     * Field names must match the JSON keys exactly, because Gson is created with no naming policy.
     */
    public static class DataBean {
        public long stationId;
        public long userId;
        public String username;
        public String content;
        public int oilScore;
        public int serviceScore;
        public int totalScore;
        public long createTime;
        public int status;
        public int hideUp;
        public int scoreLevel;
        public int isDeleted;
        public int envScore;
        public long id;
    }


}
