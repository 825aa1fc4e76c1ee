/*
 * Loads activity listings for a set of stations and the attachments of one activity. Each result
 * is cached through its DAO helper, and a GiftEvent or AttachEvent is posted on the default
 * EventBus once the asynchronous reply arrives. Beans are stored only when statusCode is 10000,
 * while an event is posted for any reply. Transport failures post code 500 with the text error.
 */
package com.dranerex.station.dao.net;

import com.dranerex.station.BaseApplication;
import com.dranerex.station.dao.json.AttachJsonObj;
import com.dranerex.station.dao.json.GiftJsonObj;
import com.dranerex.station.dao.local.AttachBean;
import com.dranerex.station.dao.local.HotGiftBean;
import com.dranerex.station.dao.local.helper.AttachDBHelper;
import com.dranerex.station.dao.local.helper.HotGiftDBHelper;
import com.dranerex.station.event.AttachEvent;
import com.dranerex.station.event.GiftEvent;
import com.dranerex.station.tools.BaseHttpClient;
import com.dranerex.station.tools.LogTools;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * (1)作用：app 网络请求
 */
public class GiftServer {

    public static void getGift(String ids) {

        String url = "http://api.station.example:8888/api/activity/street";

        BaseHttpClient client = new BaseHttpClient(true);
        RequestParams params = new RequestParams();
        // ids is sent unchanged as stationIds, and only the first page of up to 20 entries is
        // requested.
        params.add("stationIds", ids);
        params.add("page", "1");
        params.add("pageSize", "20");

        client.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                LogTools.LOG_D("onSuccess = " + jsonObject.toString());

                GiftJsonObj jsonObj = GiftJsonObj.toObj(jsonObject.toString());
                if (jsonObj.statusCode == 10000) {

                    // Only the hot-gift conversion is used here, so the reply is cached as
                    // HotGiftBean rows through HotGiftDBHelper.
                    List<HotGiftBean> list = GiftJsonObj.convertHotFromList(jsonObj);

                    HotGiftDBHelper.getInstance(BaseApplication.getApp()).saveAll(list);
                }

                EventBus.getDefault().post(new GiftEvent(jsonObj.statusCode, jsonObj.message));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                EventBus.getDefault().post(new GiftEvent(500, "error"));
            }

        });
    }

    public static void getAttachList(final String id) {

        String url = "http://api.station.example:8888/api/activity/attachs";
        BaseHttpClient client = new BaseHttpClient(true);
        RequestParams params = new RequestParams();
        params.add("activityId", id);
        client.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                LogTools.LOG_D("onSuccess = " + jsonObject.toString());

                AttachJsonObj jsonObj = AttachJsonObj.toObj(jsonObject.toString());
                if (jsonObj.statusCode == 10000) {

                    // The requested activity id is passed into both the conversion and the event.
                    // This lets cached attachments, and the notice about them, be matched to the
                    // activity that was asked for.
                    List<AttachBean> beanList = AttachJsonObj.convertFromList(id, jsonObj);

                    AttachDBHelper.getInstance(BaseApplication.getApp()).saveAll(beanList);
                }

                EventBus.getDefault().post(new AttachEvent(id, jsonObj.statusCode, jsonObj.message));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                // The failure event is built without the activity id, unlike the success event.
                EventBus.getDefault().post(new AttachEvent(500, "error"));

            }

        });
    }

}
