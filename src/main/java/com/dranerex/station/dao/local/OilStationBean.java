/*
 * Holds the price of one fuel at one station, as used in a price ranking, stored in
 * OIL_STATION_BEAN through OilStationBeanDao. stationId is also the table's primary key, so the
 * table keeps one row per station whatever its type value. oilprice, score and type are primitives
 * that default to 0 and map to NOT NULL columns.
 */
package com.dranerex.station.dao.local;

/**
 * 油价排行中某种油在各加油站的价格
 * 表名：OIL_STATION_BEAN
 */
public class OilStationBean {

    //加油站id
    private Long stationId;

    //加油站名
    private String stationName;

    //加油站电话
    private String stationPhone;

    //地址
    private String address;

    //油价
    private float oilprice;

    //评分
    private int score;

    //油的类型
    private int type;

    /**
     * Leaves stationId and the three strings null and the numbers at 0 until setters fill them.
     */
    public OilStationBean() {
    }

    /**
     * Parameter order matches the column order 0 to 6 that OilStationBeanDao.readEntity passes in,
     * with stationId first as column 0.
     */
    public OilStationBean(Long stationId, String stationName,
            String stationPhone, String address, float oilprice, int score,
            int type) {
        // A null stationId lets the insert take a rowid from SQLite, which the DAO then stores
        // back here.
        this.stationId = stationId;
        this.stationName = stationName;
        this.stationPhone = stationPhone;
        this.address = address;
        this.oilprice = oilprice;
        this.score = score;
        this.type = type;
    }

    public Long getStationId() {
        return stationId;
    }

    public void setStationId(Long stationId) {
        this.stationId = stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationPhone() {
        return stationPhone;
    }

    public void setStationPhone(String stationPhone) {
        this.stationPhone = stationPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public float getOilprice() {
        return oilprice;
    }

    public void setOilprice(float oilprice) {
        this.oilprice = oilprice;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
