/*
 * Plain holder for one photo attached to a comment: a key, two related ids and the photo URL, with
 * getters and setters and no logic.
 */
package com.dranerex.station.dao.local;

/**
 * 为评论的对象，评论中的关联的照片的单位bean
 */

public class AttachBean {
    private Long id;
    private Long attachid;
    private Long activityid;
    private String photourl;

    public AttachBean() {
    }

    /**
     * Key-only constructor; the other ids and the URL stay null.
     */
    public AttachBean(Long id) {
        this.id = id;
    }

    /**
     * Arguments are taken in field order: id, attachid, activityid, photourl.
     */
    public AttachBean(Long id, Long attachid, Long activityid, String photourl) {
        this.id = id;
        this.attachid = attachid;
        this.activityid = activityid;
        this.photourl = photourl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAttachid() {
        return attachid;
    }

    public void setAttachid(Long attachid) {
        this.attachid = attachid;
    }

    public Long getActivityid() {
        return activityid;
    }

    public void setActivityid(Long activityid) {
        this.activityid = activityid;
    }

    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

}
