/*
 * Holds one station comment as a plain data object: the author's id, name and photo, the text,
 * three part scores plus a total, a time value and several int flags. Object-typed fields may be
 * null, while the int fields default to 0 and can never be null. CommentBeanDao reads rows through
 * the full constructor and refreshes loaded objects through the setters.
 */
package com.dranerex.station.dao.local;

/**
 * 某个加油站中的评论
 * 表名：COMMENT_BEAN
 */
public class CommentBean {

    //评论id
    private Long id;

    //所属的加油站
    private Long stationid;

    //评论的用户
    private Long userId;

    //用户名
    private String username;

    //用户头像
    private String userphoto;

    //评论内容
    private String content;

    //油品评分
    private int oilscore;

    //环境评分
    private int envscore;

    //服务评分
    private int servicescore;

    //总评分
    private int totalscore;

    //评论时间
    private Long createtime;

    //状态
    private int status;

    //是否匿名
    private int hideup;

    //0好评，1中评，2差评
    private int scorelevel;

    //是否删除
    private int isdeleted;

    /**
     * Leaves every object field null and every int at 0, ready to be filled through setters.
     */
    public CommentBean() {
    }

    /**
     * Parameter order is the COMMENT_BEAN column order, 0 to 14, which CommentBeanDao.readEntity
     * relies on by position; reordering parameters of the same type, such as the int scores, would
     * still compile but swap values.
     */
    public CommentBean(Long id, Long stationid, Long userId, String username,
            String userphoto, String content, int oilscore, int envscore,
            int servicescore, int totalscore, Long createtime, int status,
            int hideup, int scorelevel, int isdeleted) {
        this.id = id;
        this.stationid = stationid;
        this.userId = userId;
        this.username = username;
        this.userphoto = userphoto;
        this.content = content;
        this.oilscore = oilscore;
        this.envscore = envscore;
        this.servicescore = servicescore;
        this.totalscore = totalscore;
        this.createtime = createtime;
        this.status = status;
        this.hideup = hideup;
        this.scorelevel = scorelevel;
        this.isdeleted = isdeleted;
    }

    /**
     * Null until the bean is inserted; CommentBeanDao then writes the new rowid back through
     * setId.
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

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserphoto() {
        return userphoto;
    }

    public void setUserphoto(String userphoto) {
        this.userphoto = userphoto;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getOilscore() {
        return oilscore;
    }

    public void setOilscore(int oilscore) {
        this.oilscore = oilscore;
    }

    public int getEnvscore() {
        return envscore;
    }

    public void setEnvscore(int envscore) {
        this.envscore = envscore;
    }

    public int getServicescore() {
        return servicescore;
    }

    public void setServicescore(int servicescore) {
        this.servicescore = servicescore;
    }

    public int getTotalscore() {
        return totalscore;
    }

    /**
     * Stored as given; nothing in this class computes it from the three part scores.
     */
    public void setTotalscore(int totalscore) {
        this.totalscore = totalscore;
    }

    public Long getCreatetime() {
        return createtime;
    }

    /**
     * The value is kept as an opaque Long; this class applies no unit or range.
     */
    public void setCreatetime(Long createtime) {
        this.createtime = createtime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getHideup() {
        return hideup;
    }

    public void setHideup(int hideup) {
        this.hideup = hideup;
    }

    public int getScorelevel() {
        return scorelevel;
    }

    /**
     * Accepts any int; no check limits it to the three levels listed on the field.
     */
    public void setScorelevel(int scorelevel) {
        this.scorelevel = scorelevel;
    }

    public int getIsdeleted() {
        return isdeleted;
    }

    /**
     * A plain int flag; setting it changes only this object until the DAO writes it.
     */
    public void setIsdeleted(int isdeleted) {
        this.isdeleted = isdeleted;
    }

}
