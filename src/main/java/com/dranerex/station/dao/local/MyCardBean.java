/*
 * Plain holder for a coupon the account has bought, including its order, purchase and use details.
 * It has getters and setters and no logic or checks. Ids and times are nullable Long, so an unset
 * value stays null. Prices and status are primitives, so unset values read as 0, which a caller
 * can't tell apart from a real 0.
 */
package com.dranerex.station.dao.local;

/**
 * 帐号中的卡券，自己购买的各种类型的卡券的存储
 */
public class MyCardBean {
    /**
     * Nullable key; it stays null until set.
     */
    private Long id;

    /**
     * Nullable Long like the key, so a bean built from its id alone has no product reference.
     */
    private Long productid;

    //卡券名，同时卡券类别
    private String name;

    //卡券编号，同时卡券类别
    private String couponno;

    //卡券面值价格，加标，原价
    private float valueprice;

    //卡券实际价格，实际上花多少钱，总金额
    private float realprice;

    //卡券购买订单号
    private String orderno;

    //卡券购买购买时间
    private Long buytime;

    //卡券使用时间
    private Long usetime;

    //卡券使用状态
    private int status;

    //使用卡券加油站id
    private Long stationid;

    //使用卡券加油站name
    private String stationname;

    /**
     * Leaves every object field null and both prices and status at 0.
     */
    public MyCardBean() {
    }

    /**
     * Key-only constructor; the other fields take the same defaults as the no-argument
     * constructor.
     */
    public MyCardBean(Long id) {
        this.id = id;
    }

    /**
     * Arguments come in field order. Two floats (face value, then real price) and three Longs (buy
     * time, use time, station id) sit close together, so a swapped pair still compiles.
     */
    public MyCardBean(Long id, Long productid, String name, String couponno,
            float valueprice, float realprice, String orderno, Long buytime,
            Long usetime, int status, Long stationid, String stationname) {
        this.id = id;
        this.productid = productid;
        this.name = name;
        this.couponno = couponno;
        this.valueprice = valueprice;
        this.realprice = realprice;
        this.orderno = orderno;
        this.buytime = buytime;
        this.usetime = usetime;
        this.status = status;
        this.stationid = stationid;
        this.stationname = stationname;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProductid() {
        return productid;
    }

    public void setProductid(Long productid) {
        this.productid = productid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public Long getBuytime() {
        return buytime;
    }

    public void setBuytime(Long buytime) {
        this.buytime = buytime;
    }

    public Long getUsetime() {
        return usetime;
    }

    public void setUsetime(Long usetime) {
        this.usetime = usetime;
    }

    /**
     * The meaning of each status number isn't defined in this class; a freshly built bean reads 0.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Long getStationid() {
        return stationid;
    }

    public void setStationid(Long stationid) {
        this.stationid = stationid;
    }

    public String getStationname() {
        return stationname;
    }

    public void setStationname(String stationname) {
        this.stationname = stationname;
    }

}
