/*
 * Holds one fuel price of a station, stored as a row of the OIL_PRICE_BEAN table. OilPriceBeanDao
 * reads and writes every field through the getters and setters here. The boxed Long fields and the
 * name may be null and map to nullable columns. The type and the two prices are primitives that
 * default to 0 and map to NOT NULL columns.
 */
package com.dranerex.station.dao.local;

/**
 * 某个加油站中的油价
 * 表名：OIL_PRICE_BEAN
 */
public class OilPriceBean {

    //自增id
    private Long id;

    //所属的加油站
    private Long stationid;

    //油名
    private String oilname;

    //油的类型
    private int type;

    //市场价
    private float marketprice;

    //本站价
    private float myprice;

    //创建时间
    private Long createtime;

    //更新时间
    private Long updatetime;

    /**
     * Leaves every field at its default: null for the Long and String fields, 0 for type and both
     * prices. Callers then fill it through setters.
     */
    public OilPriceBean() {
    }

    /**
     * Parameters follow the table's column order 0 to 7, which OilPriceBeanDao.readEntity relies
     * on when it builds an instance from a cursor row. Reordering them here needs the same change
     * there.
     */
    public OilPriceBean(Long id, Long stationid, String oilname, int type,
            float marketprice, float myprice, Long createtime,
            Long updatetime) {
        // A null id lets an insert have SQLite assign the key, which the DAO then writes back
        // through setId.
        this.id = id;
        this.stationid = stationid;
        this.oilname = oilname;
        this.type = type;
        this.marketprice = marketprice;
        this.myprice = myprice;
        this.createtime = createtime;
        this.updatetime = updatetime;
    }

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

    public String getOilname() {
        return oilname;
    }

    public void setOilname(String oilname) {
        this.oilname = oilname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getMarketprice() {
        return marketprice;
    }

    public void setMarketprice(float marketprice) {
        this.marketprice = marketprice;
    }

    public float getMyprice() {
        return myprice;
    }

    public void setMyprice(float myprice) {
        this.myprice = myprice;
    }

    public Long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Long createtime) {
        this.createtime = createtime;
    }

    public Long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(Long updatetime) {
        this.updatetime = updatetime;
    }

}
