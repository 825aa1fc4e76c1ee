/*
 * Plain holder for one coupon type offered at a station, with getters and setters and no checks.
 * Ids and times are nullable Long, while prices are float and the stock count is int. So an unset
 * price or count reads as 0, not null, and a caller can't tell "unset" from "zero". DaoSession
 * registers CardBeanDao for this class, so that DAO persists it.
 */
package com.dranerex.station.dao.local;

/**
 * 某个加油站中的卡券详情
 */
public class CardBean {
    //卡券类别
    private Long id;

    //所属的加油站
    private Long stationid;

    //卡券名
    private String title;

    //卡券类别号
    private String couponno;

    //卡券面值价格，加标，原价
    private float valueprice;

    //卡券实际价格，实际上花多少钱，总金额
    private float realprice;

    //更新时间
    private Long updatetime;

    //过期时间
    private Long expiretime;

    //剩余数量
    private int leftover;

    //描述
    private String description;

    /**
     * Leaves every object field null and both prices and leftover at 0.
     */
    public CardBean() {
    }

    /**
     * Key-only constructor; the other fields get the same null and zero defaults as the
     * no-argument constructor.
     */
    public CardBean(Long id) {
        this.id = id;
    }

    /**
     * Argument order follows the field order. The two floats (face value, then real price) and the
     * two Longs (update time, then expire time) are easy to swap without a compile error.
     */
    public CardBean(Long id, Long stationid, String title, String couponno,
            float valueprice, float realprice, Long updatetime, Long expiretime,
            int leftover, String description) {
        this.id = id;
        this.stationid = stationid;
        this.title = title;
        this.couponno = couponno;
        this.valueprice = valueprice;
        this.realprice = realprice;
        this.updatetime = updatetime;
        this.expiretime = expiretime;
        this.leftover = leftover;
        this.description = description;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCouponno() {
        return couponno;
    }

    public void setCouponno(String couponno) {
        this.couponno = couponno;
    }

    public float getValueprice() {
        return valueprice;
    }

    public void setValueprice(float valueprice) {
        this.valueprice = valueprice;
    }

    public float getRealprice() {
        return realprice;
    }

    public void setRealprice(float realprice) {
        this.realprice = realprice;
    }

    public Long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(Long updatetime) {
        this.updatetime = updatetime;
    }

    public Long getExpiretime() {
        return expiretime;
    }

    public void setExpiretime(Long expiretime) {
        this.expiretime = expiretime;
    }

    public int getLeftover() {
        return leftover;
    }

    public void setLeftover(int leftover) {
        this.leftover = leftover;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
