/*
 * Per-station comment counts, keyed by stationid, which CommentNumBeanDao stores as the table's
 * primary key. Nothing here makes totalnums equal the sum of the other three counts.
 */
package com.dranerex.station.dao.local;

/**
 * 某个加油站中的评论数量
 * 表名：COMMENT_NUM_BEAN
 */
public class CommentNumBean {

    //所属于的加油站
    private Long stationid;

    //总的评论数
    private int totalnums;

    //为中评的数量
    private int normalnums;

    //为差评的数量
    private int badnums;

    //为好评的数量
    private int goodnums;

    public CommentNumBean() {
    }

    /**
     * Sets only the station key; all four counts stay 0.
     */
    public CommentNumBean(Long stationid) {
        this.stationid = stationid;
    }

    /**
     * Count arguments come in the order total, normal, bad, good, so bad comes before good;
     * swapping two ints here compiles silently.
     */
    public CommentNumBean(Long stationid, int totalnums, int normalnums,
            int badnums, int goodnums) {
        this.stationid = stationid;
        this.totalnums = totalnums;
        this.normalnums = normalnums;
        this.badnums = badnums;
        this.goodnums = goodnums;
    }

    public Long getStationid() {
        return stationid;
    }

    public void setStationid(Long stationid) {
        this.stationid = stationid;
    }

    public int getTotalnums() {
        return totalnums;
    }

    public void setTotalnums(int totalnums) {
        this.totalnums = totalnums;
    }

    public int getNormalnums() {
        return normalnums;
    }

    public void setNormalnums(int normalnums) {
        this.normalnums = normalnums;
    }

    public int getBadnums() {
        return badnums;
    }

    public void setBadnums(int badnums) {
        this.badnums = badnums;
    }

    public int getGoodnums() {
        return goodnums;
    }

    public void setGoodnums(int goodnums) {
        this.goodnums = goodnums;
    }

}
