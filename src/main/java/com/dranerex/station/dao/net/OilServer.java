/*
 * Requests the oil price ranking for a set of stations and caches it as OilStationBean rows
 * through OilStationDBHelper. An OilPriceEvent is posted on the default EventBus when the
 * asynchronous reply arrives. Rows are saved only when statusCode is 10000, while the event is
 * posted for any reply. Transport failures post code 500 with the text error.
 */
package com.dranerex.station.dao.net;

import com.dranerex.station.BaseApplication;
import com.dranerex.station.dao.json.OilPriceJsonObj;
import com.dranerex.station.dao.local.OilStationBean;
import com.dranerex.station.dao.local.helper.OilStationDBHelper;
import com.dranerex.station.event.OilPriceEvent;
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
public class OilServer {

    public static void getOil(String ids, final int type) {

        String url = "http://api.station.example:8888/api/oils/rank";
        BaseHttpClient client = new BaseHttpClient(true);
        RequestParams params = new RequestParams();
        params.add("stationIds", ids);
        // type is sent as decimal text and is also handed to the conversion, so each cached row is
        // tied to the requested type. For example, type 1 is sent as "1" and the rows are
        // converted with 1. Only the first page of up to 40 entries is requested.
        params.add("type", type + "");
        params.add("page", "1");
        params.add("pageSize", "40");
        client.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                LogTools.LOG_D("onSuccess = " + jsonObject.toString());

                OilPriceJsonObj jsonObj = OilPriceJsonObj.toObj(jsonObject.toString());
                if (jsonObj.statusCode == 10000) {

                    List<OilStationBean> list = OilPriceJsonObj.convertFromList(type, jsonObj);

                    OilStationDBHelper.getInstance(BaseApplication.getApp()).saveAll(list);
                }

                EventBus.getDefault().post(new OilPriceEvent(jsonObj.statusCode, jsonObj.message));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                EventBus.getDefault().post(new OilPriceEvent(500, "error"));
            }

        });
    }

}
