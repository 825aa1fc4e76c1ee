/*
 * Plain data holder for one activity row of a station, with no logic of its own. GiftBeanDao
 * copies these fourteen fields to and from the GIFT_BEAN columns, so the field set here and the
 * column list there must change together. Object-typed fields may be null and are then stored as
 * SQL NULL. The two int fields, type and status, always hold a value, 0 by default.
 */
package com.dranerex.station.dao.local;

/**
 * 某个加油站中的优惠活动
 * 表名：GIFT_BEAN
 */
public class GiftBean {

    //活动id
    private Long id;

    //所属的加油站
    private Long stationid;

    //活动名
    private String title;

    //描述
    private String desc;

    //活动图片
    private String logo;

    //活动类型
    private int type;

    //创建时间
    private Long createtime;

    //开始时间
    private Long starttime;

    //结束时间
    private Long endtime;

    //活动状态
    private int status;

    //加油站名
    private String stationname;

    //加油站电话
    private String stationphone;

    //活动时间
    private String time;

    //活动的附件
    private String activityattachvoList;

    /**
     * Leaves every object field null and type and status at 0. Callers fill the rest through
     * setters, and GiftBeanDao.readEntity(Cursor, GiftBean, int) overwrites all fields of such an
     * instance.
     */
    public GiftBean() {
    }

    /**
     * Parameter order follows the column offsets 0 to 13 that GiftBeanDao.readEntity passes in.
     * Several neighbours share a type, for example title, desc and logo are all String, so
     * reordering them would still compile and silently swap values.
     */
    public GiftBean(Long id, Long stationid, String title, String desc,
            String logo, int type, Long createtime, Long starttime,
            Long endtime, int status, String stationname, String stationphone,
            String time, String activityattachvoList) {
        this.id = id;
        this.stationid = stationid;
        this.title = title;
        this.desc = desc;
        this.logo = logo;
        this.type = type;
        this.createtime = createtime;
        this.starttime = starttime;
        this.endtime = endtime;
        this.status = status;
        this.stationname = stationname;
        this.stationphone = stationphone;
        this.time = time;
        this.activityattachvoList = activityattachvoList;
    }

    /**
     * Null until the row is stored. After an insert, GiftBeanDao.updateKeyAfterInsert sets it to
     * the new row id, and GiftBeanDao.getKey returns this value as the entity's key.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getStationid() {
        return stationid;
    }

    public void setStationid(Long stationid) {
        this.stationid = stationid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Long createtime) {
        this.createtime = createtime;
    }

    public Long getStarttime() {
        return starttime;
    }

    public void setStarttime(Long starttime) {
        this.starttime = starttime;
    }

    public Long getEndtime() {
        return endtime;
    }

    public void setEndtime(Long endtime) {
        this.endtime = endtime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStationname() {
        return stationname;
    }

    public void setStationname(String stationname) {
        this.stationname = stationname;
    }

    public String getStationphone() {
        return stationphone;
    }

    public void setStationphone(String stationphone) {
        this.stationphone = stationphone;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Kept as one string in a single TEXT column, and nothing here splits or parses it.
     */
    public String getActivityattachvoList() {
        return activityattachvoList;
    }

    public void setActivityattachvoList(String activityattachvoList) {
        this.activityattachvoList = activityattachvoList;
    }

}
