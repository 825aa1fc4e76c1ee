/*
 * Creates an order for a target id, requests a charge for an order number on a chosen pay channel,
 * and queries an order's status over HTTP. Unlike the other request classes shown, nothing is
 * stored in the database. Each reply is parsed into its JSON object type and posted whole inside
 * an event on the default EventBus. The failure paths parse a fixed JSON literal with statusCode
 * 500 and message error into the same type, so subscribers handle one shape for both outcomes.
 */
package com.dranerex.station.dao.net;

import com.dranerex.station.BaseApplication;
import com.dranerex.station.dao.json.CreateChargeJsonObj;
import com.dranerex.station.dao.json.OrderPayJsonObj;
import com.dranerex.station.dao.json.OrderjsonObj;
import com.dranerex.station.event.CreateChargeEvent;
import com.dranerex.station.event.CreateOrderEvent;
import com.dranerex.station.event.OrderPayStatusEvent;
import com.dranerex.station.tools.BaseHttpClient;
import com.dranerex.station.tools.LogTools;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * (1)作用：app 网络请求
 */
public class OrderServer {

    public static void create(String id) {

        String url = "http://api.station.example:8888/api/orders/create";

        BaseHttpClient client = new BaseHttpClient(true);
        RequestParams params = new RequestParams();
        params.add("targetId", id);
        client.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                LogTools.LOG_D("onSuccess = " + jsonObject.toString());

                OrderjsonObj jsonObj = OrderjsonObj.toObj(jsonObject.toString());

                // The parsed reply is handed to the application object before the event is posted,
                // whatever its status code, so subscribers to CreateOrderEvent run after that
                // update.
                BaseApplication.getApp().updateObj(jsonObj);

                EventBus.getDefault().post(new CreateOrderEvent(jsonObj));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                EventBus.getDefault().post(new CreateOrderEvent(
                        OrderjsonObj.toObj("{\"statusCode\":500,\"message\":\"error\"}")));
            }

        });
    }

    public static void createCharge(int type, String number) {

        String url = "http://api.station.example:8888/api/orders/createCharge";

        BaseHttpClient client = new BaseHttpClient(true);
        RequestParams params = new RequestParams();
        params.add("orderNo", number);
        // The pay channel is type sent as decimal text; for example, type 2 is sent as "2".
        params.add("payChannel", type + "");
        client.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                LogTools.LOG_D("onSuccess = " + jsonObject.toString());

                CreateChargeJsonObj jsonObj = CreateChargeJsonObj.toObj(jsonObject.toString());

                EventBus.getDefault().post(new CreateChargeEvent(jsonObj));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                EventBus.getDefault().post(new CreateChargeEvent(
                        CreateChargeJsonObj.toObj("{\"statusCode\":500,\"message\":\"error\"}")));
            }

        });
    }

    public static void getPayStatus(String id) {

        String url = "http://api.station.example:8888/api/orders/status";

        BaseHttpClient client = new BaseHttpClient(true);
        RequestParams params = new RequestParams();
        params.add("orderNo", id);
        // The status is read with GET, while both creating calls use POST. The reply is forwarded
        // without its status code being checked.
        client.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                LogTools.LOG_D("onSuccess = " + jsonObject.toString());

                OrderPayJsonObj jsonObj = OrderPayJsonObj.toObj(jsonObject.toString());

                EventBus.getDefault().post(new OrderPayStatusEvent(jsonObj));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                EventBus.getDefault().post(new OrderPayStatusEvent(
                        OrderPayJsonObj.toObj("{\"statusCode\":500,\"message\":\"error\"}")));
            }

        });
    }

}
