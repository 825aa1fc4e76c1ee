/*
 * Parses a comment tally response with Gson and copies the bad, good, normal and total counts into
 * a CommentNumBean keyed by a station id.
 */
package com.dranerex.station.dao.json;

import com.google.gson.Gson;
import com.dranerex.station.dao.local.CommentNumBean;

public class CommentNumJsonObj {

    public int statusCode;
    public String message;
    public DataBean data;

    public static CommentNumJsonObj toObj(String objString) {
        Gson gson = new Gson();
        return gson.fromJson(objString, CommentNumJsonObj.class);
    }

    /**
     * id is parsed with Long.parseLong, so "12" gives 12 and non-numeric text throws
     * NumberFormatException. Counts are copied as sent, with no check that they add up to
     * totalNums.
     */
    public static CommentNumBean convertFromJson(String id,CommentNumJsonObj temp){
        CommentNumBean bean = new CommentNumBean();
        bean.setStationid(Long.parseLong(id));
        bean.setBadnums(temp.data.badNums);
        bean.setGoodnums(temp.data.goodNums);
        bean.setNormalnums(temp.data.normalNums);
        bean.setTotalnums(temp.data.totalNums);
        return bean;
    }

    public static class DataBean {
        public int badNums;
        public int goodNums;
        public int normalNums;
        public int totalNums;
    }


}
