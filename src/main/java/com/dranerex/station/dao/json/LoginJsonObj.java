/*
 * Parses a flat login response with Gson, where the user fields sit at top level, and turns it
 * into a UserBean.
 */
package com.dranerex.station.dao.json;

import com.google.gson.Gson;
import com.dranerex.station.dao.local.UserBean;

public class LoginJsonObj {

    public int statusCode;
    public String message;
    public String avatar;
    public int gender;
    public long id;
    public String nickname;
    public String phone;
    public String token;

    public static LoginJsonObj toObj(String objString) {
        Gson gson = new Gson();
        return gson.fromJson(objString, LoginJsonObj.class);
    }

    /**
     * The bean gets avatar, gender, id, nickname and phone. token, statusCode and message stay
     * only on this object.
     */
    public static UserBean convertFromLogin(LoginJsonObj temp){
        UserBean userBean = new UserBean();
        userBean.setAvatar(temp.avatar);
        userBean.setGender(temp.gender);
        userBean.setId(temp.id);
        userBean.setNickname(temp.nickname);
        userBean.setPhone(temp.phone);
        return userBean;
    }
}
