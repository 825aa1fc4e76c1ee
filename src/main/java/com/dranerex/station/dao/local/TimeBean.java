/*
 * Records when a list, named by a string id, was last refreshed from the server. It is stored in
 * TIME_BEAN through TimeBeanDao with that id as primary key, so each list keeps one time.
 */
package com.dranerex.station.dao.local;

/**
 * 某个列表上次从服务器刷新的时间
 * 表名：TIME_BEAN
 */
public class TimeBean {

    //列表的标识
    private String id;

    //刷新时间
    private long time;

    public TimeBean() {
    }

    /**
     * The id is the list key and must be non-null to be saved.
     */
    public TimeBean(String id, long time) {
        this.id = id;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
