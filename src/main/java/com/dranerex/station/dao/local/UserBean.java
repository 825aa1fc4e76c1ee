/*
 * Holds the profile of the logged-in user as one row of the USER_BEAN table. UserBeanDao writes
 * these fields to columns and reads them back through the full constructor or the setters. Id
 * stays null until the row is inserted, and then the DAO fills it with the new row id.
 */
package com.dranerex.station.dao.local;

/**
 * 登录的用户，只保存当前登录的一个
 * 表名：USER_BEAN
 */
public class UserBean {

    //用户id
    private Long id;

    //头像地址
    private String avatar;

    //性别，1为男
    private int gender;

    //昵称
    private String nickname;

    //手机号
    private String phone;

    public UserBean() {
    }

    /**
     * Argument order matches the column order _id, AVATAR, GENDER, NICKNAME, PHONE, and
     * UserBeanDao.readEntity builds a bean from a cursor in that order.
     */
    public UserBean(Long id, String avatar, int gender, String nickname,
            String phone) {
        this.id = id;
        this.avatar = avatar;
        this.gender = gender;
        this.nickname = nickname;
        this.phone = phone;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
