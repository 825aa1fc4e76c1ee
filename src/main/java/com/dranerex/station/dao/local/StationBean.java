/*
 * Describes a fuel station with its location, status flags, rating and distance, stored in
 * STATION_BEAN through StationBeanDao. Coordinates are kept as strings and stored in TEXT columns,
 * so no numeric parsing or range check happens at this layer. The int flags, counts, score and
 * distance map to NOT NULL INTEGER columns and default to 0 when not set.
 */
package com.dranerex.station.dao.local;

/**
 * 加油站
 * 表名：STATION_BEAN
 */
public class StationBean {

    //加油站id
    private Long id;

    //加油站名
    private String title;

    //地址
    private String address;

    //经度
    private String longitude;

    //纬度
    private String latitude;

    //是否合作，1为合作
    private int isooperate;

    //是否支持在线支付
    private int hasonlinepay;

    //评论数
    private int commentnum;

    //评分
    private int score;

    //是否认证
    private int isapprove;

    //距离，单位米
    private int distance;

    //加油站电话
    private String stationphone;

    /**
     * Leaves id and the string fields null and every int field at 0, so an unset flag reads as 0.
     */
    public StationBean() {
    }

    /**
     * Parameter order is the column order 0 to 11 that StationBeanDao.readEntity uses. Longitude
     * comes before latitude, so swapping the two arguments would silently swap the coordinates.
     */
    public StationBean(Long id, String title, String address, String longitude,
            String latitude, int isooperate, int hasonlinepay, int commentnum,
            int score, int isapprove, int distance, String stationphone) {
        // No value is checked here; the flags, score and distance are stored exactly as given,
        // including negatives.
        this.id = id;
        this.title = title;
        this.address = address;
        this.longitude = longitude;
        this.latitude = latitude;
        this.isooperate = isooperate;
        this.hasonlinepay = hasonlinepay;
        this.commentnum = commentnum;
        this.score = score;
        this.isapprove = isapprove;
        this.distance = distance;
        this.stationphone = stationphone;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * The text is kept as given, so any parsing into a number is left to the caller.
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public int getIsooperate() {
        return isooperate;
    }

    /**
     * Any int is accepted; the 1-means-yes meaning is the only encoding stated for this field.
     */
    public void setIsooperate(int isooperate) {
        this.isooperate = isooperate;
    }

    public int getHasonlinepay() {
        return hasonlinepay;
    }

    public void setHasonlinepay(int hasonlinepay) {
        this.hasonlinepay = hasonlinepay;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getIsapprove() {
        return isapprove;
    }

    public void setIsapprove(int isapprove) {
        this.isapprove = isapprove;
    }

    public int getDistance() {
        return distance;
    }

    /**
     * Stored as a whole number of meters; the value is not recomputed from the coordinates here.
     */
    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getStationphone() {
        return stationphone;
    }

    public void setStationphone(String stationphone) {
        this.stationphone = stationphone;
    }

}
