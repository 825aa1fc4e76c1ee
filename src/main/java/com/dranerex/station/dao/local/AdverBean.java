/*
 * Home-page advert record: a nullable id and an image address, with a full constructor that
 * AdverBeanDao fills from a cursor and setters it uses to refresh a loaded object.
 */
package com.dranerex.station.dao.local;

/**
 * 首页广告
 * 表名：ADVER_BEAN
 */
public class AdverBean {

    //广告id
    private Long id;

    //广告图片地址
    private String pic;

    public AdverBean() {
    }

    public AdverBean(Long id, String pic) {
        this.id = id;
        this.pic = pic;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

}
