/*
 * Sends account requests as asynchronous POSTs and reports each result through EventBus. Passwords
 * are never sent as typed: each one is MD5-hashed and lowercased first. Login and register share
 * one success path that stores the returned user through UserDBHelper and saves the token with
 * Tools.updateToken. changePassword and updateInfo build their client with true and read the
 * stored login record, so they rely on a user already having been saved by login or register.
 * Success handlers post events typed per call, but most failure handlers post a plain BaseEvent,
 * so subscribers must listen for both types.
 */
package com.dranerex.station.dao.net;

import com.dranerex.station.BaseApplication;
import com.dranerex.station.dao.json.BaseMessageJsonObj;
import com.dranerex.station.dao.json.LoginJsonObj;
import com.dranerex.station.dao.local.UserBean;
import com.dranerex.station.dao.local.helper.UserDBHelper;
import com.dranerex.station.event.BaseEvent;
import com.dranerex.station.event.LoginEvent;
import com.dranerex.station.event.UserUpdateEvent;
import com.dranerex.station.tools.BaseHttpClient;
import com.dranerex.station.tools.ChecksumUtils;
import com.dranerex.station.tools.LogTools;
import com.dranerex.station.tools.Tools;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UserServer {

    /**
     * On status 10000 the returned user and token are stored locally; the LoginEvent carries the
     * server's status and message in either case.
     */
    public static void login(String phone,String pwd){

        String url = "http://www.fuelapp.example:8888/api/users/login";
        BaseHttpClient httpClient = new BaseHttpClient(false);
        final RequestParams params = new RequestParams();
        params.add("phone",phone);
        // The hex digest is lowercased, so the server always receives the same string for the same
        // password, whatever letter case ChecksumUtils returns.
        params.add("password", ChecksumUtils.getMD5(pwd).toLowerCase());
        httpClient.post(url,params, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // the response carries the session token, so only the status is logged
                LogTools.LOG_D("onSuccess statusCode = "+statusCode);
                LoginJsonObj loginJsonObj = LoginJsonObj.toObj(response.toString());
                if(loginJsonObj.statusCode == 10000){
                    UserBean userBean = LoginJsonObj.convertFromLogin(loginJsonObj);
                    // The user row is saved and the token updated before the event is posted, so a
                    // subscriber reacting to LoginEvent finds both already stored.
                    UserDBHelper.getInstance(BaseApplication.getApp()).save(userBean);
                    Tools.updateToken(loginJsonObj.token);
                }
                EventBus.getDefault().post(new LoginEvent(loginJsonObj.statusCode,loginJsonObj.message));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A failed request posts a BaseEvent with code 500 rather than a LoginEvent, so a
                // screen listening only for LoginEvent never hears of it.
                EventBus.getDefault().post(new BaseEvent(500,"登录失败"));
            }
        });
    }

    /**
     * Creates an account from the phone, verification code and hashed password, then stores the
     * user and token exactly as login does.
     */
    public static void register(String phone,String code,String pwd){
        String url = "http://www.fuelapp.example:8888/api/users/register";
        BaseHttpClient httpClient = new BaseHttpClient(false);
        final RequestParams params = new RequestParams();
        params.add("phone",phone);
        params.add("verifiCode",code);
        params.add("password", ChecksumUtils.getMD5(pwd).toLowerCase());
        params.add("mobType", "1");
        httpClient.post(url,params, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // the response carries the session token, so only the status is logged
                LogTools.LOG_D("onSuccess statusCode = "+statusCode);
                LoginJsonObj loginJsonObj = LoginJsonObj.toObj(response.toString());
                if(loginJsonObj.statusCode == 10000){
                    UserBean userBean = LoginJsonObj.convertFromLogin(loginJsonObj);
                    UserDBHelper.getInstance(BaseApplication.getApp()).save(userBean);
                    Tools.updateToken(loginJsonObj.token);
                }
                EventBus.getDefault().post(new LoginEvent(loginJsonObj.statusCode,loginJsonObj.message));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                EventBus.getDefault().post(new BaseEvent(500,"注册失败"));
            }
        });
    }

    /**
     * Resets the password by phone and verification code. Nothing local changes; the server's
     * status and message are posted as a LoginEvent.
     */
    public static void forgetPwd(final String newPwd,String code,String phone){
        String url = "http://www.fuelapp.example:8888/api/users/forgetPassword";
        BaseHttpClient httpClient = new BaseHttpClient(false);
        final RequestParams params = new RequestParams();
        params.add("newPassword", Tools.md5ToLowerCase(ChecksumUtils.getMD5(newPwd)));
        params.add("verifiCode",code);
        params.add("phone",phone);
        params.add("mobType","1");
        httpClient.post(url,params, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogTools.LOG_D("onSuccess = "+response.toString());
                BaseMessageJsonObj messageJsonObj = BaseMessageJsonObj.toObj(response.toString());
                EventBus.getDefault().post(new LoginEvent(messageJsonObj.statusCode,messageJsonObj.message));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                EventBus.getDefault().post(new BaseEvent(500,"操作失败"));
            }
        });
    }

    /**
     * Changes the password of the stored user, sending both the old and the new password hashed.
     * The result is posted as a BaseEvent with the server's message, and no local data is updated.
     */
    public static void changePassword(final String newPwd, String oldPwd){
        String url = "http://www.fuelapp.example:8888/api/users/password";
        BaseHttpClient httpClient = new BaseHttpClient(true);
        final RequestParams params = new RequestParams();
        // The phone comes from the stored login record, and getPhone is called on it directly, so
        // a user must have been saved before this runs.
        params.add("phone", UserDBHelper.getInstance(BaseApplication.getApp()).getLoginData().getPhone());
        params.add("newPassword", ChecksumUtils.getMD5(newPwd).toLowerCase());
        params.add("oldPassword", ChecksumUtils.getMD5(oldPwd).toLowerCase());
        httpClient.post(url,params, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogTools.LOG_D("onSuccess = "+response.toString());
                BaseMessageJsonObj messageJsonObj = BaseMessageJsonObj.toObj(response.toString());
                EventBus.getDefault().post(new BaseEvent(messageJsonObj.statusCode,messageJsonObj.message));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                EventBus.getDefault().post(new BaseEvent(500,"修改失败"));
            }
        });
    }


    /**
     * Updates only the profile fields that are not null, on the server and then locally. For
     * example, nickName "A" with gender and avatar null sends just nickname and changes only the
     * stored nickname.
     */
    public static void updateInfo(final String nickName,final String gender,String avatar,final String imageUrl){
        String url = "http://www.fuelapp.example:8888/api/users/profile";
        BaseHttpClient httpClient = new BaseHttpClient(true);
        final RequestParams params = new RequestParams();
        if(nickName!= null){
            params.add("nickname",nickName);
        }
        if(gender != null){
            params.add("gender", gender);
        }
        // The server receives the avatar id, while the local record is later given imageUrl
        // instead.
        if(avatar != null){
            params.add("avatarId",avatar);
        }
        httpClient.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogTools.LOG_D("onSuccess = "+response.toString());
                BaseMessageJsonObj messageJsonObj = BaseMessageJsonObj.toObj(response.toString());
                // Only on status 10000 is the stored user read, patched with the same non-null
                // fields and saved back.
                if(messageJsonObj.statusCode == 10000){
                    UserBean userBean = UserDBHelper.getInstance(BaseApplication.getApp()).getLoginData();
                    if(nickName!= null){
                        userBean.setNickname(nickName);
                    }
                    if(gender != null){
                        // gender is sent as text but stored as an int, so on the success path it
                        // must be a decimal number or Integer.parseInt throws.
                        userBean.setGender(Integer.parseInt(gender));
                    }
                    if(imageUrl != null){
                        userBean.setAvatar(imageUrl);
                    }
                    UserDBHelper.getInstance(BaseApplication.getApp()).save(userBean);
                }
                EventBus.getDefault().post(new UserUpdateEvent(messageJsonObj.statusCode,messageJsonObj.message));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Failure is reported as a UserUpdateEvent with code 500 and a fixed message, and
                // leaves the stored user unchanged.
                EventBus.getDefault().post(new UserUpdateEvent(500,"修改失败"));
            }
        });
    }
}
