/*
 * Fetches the user's coupons and single-coupon details over HTTP, stores what comes back through
 * MyCardDBHelper, and announces each outcome as a MyCardEvent on the default EventBus. Both calls
 * are asynchronous. The database is written inside the success callback before the event is
 * posted, so subscribers can read the new rows when the event arrives. Transport failures post
 * code 500 with a fixed message in place of the server's.
 */
package com.dranerex.station.dao.net;

import com.dranerex.station.BaseApplication;
import com.dranerex.station.dao.json.CardInfoJsonObj;
import com.dranerex.station.dao.json.MyCardJsonObj;
import com.dranerex.station.dao.local.MyCardBean;
import com.dranerex.station.dao.local.helper.MyCardDBHelper;
import com.dranerex.station.event.MyCardEvent;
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
public class CardServer {

    /**
     * 我的优惠券
     */
    public static void getMyCard(int type) {

        String url = "http://api.station.example:8888/api/coupons/mine";

        BaseHttpClient client = new BaseHttpClient(true);
        RequestParams params = new RequestParams();

        // Only the first page of up to 60 coupons is requested. The status filter is the caller's
        // type sent as decimal text; for example, type 2 is sent as "2".
        params.add("page", "1");
        params.add("pageSize", "60");

        params.add("status", type + "");
        client.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                LogTools.LOG_D("onSuccess = " + jsonObject.toString());

                MyCardJsonObj jsonObj = MyCardJsonObj.toObj(jsonObject.toString());
                // Beans are saved only when statusCode is 10000. The event is posted in every
                // case, with the server's own code and message.
                if (jsonObj.statusCode == 10000) {

                    List<MyCardBean> beanList = MyCardJsonObj.convertFromList(jsonObj);

                    MyCardDBHelper.getInstance(BaseApplication.getApp()).saveAll(beanList);
                }

                EventBus.getDefault().post(new MyCardEvent(jsonObj.statusCode, jsonObj.message));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                EventBus.getDefault().post(new MyCardEvent(500, "操作失败"));
            }

        });
    }

    /**
     * 优惠券详情
     */
    public static void getMyCardInfo(final String id) {

        String url = "http://api.station.example:8888/api/coupons/detail";

        BaseHttpClient client = new BaseHttpClient(true);
        RequestParams params = new RequestParams();

        params.add("couponId", id);

        client.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                LogTools.LOG_D("onSuccess = " + jsonObject.toString());

                CardInfoJsonObj jsonObj = CardInfoJsonObj.toObj(jsonObject.toString());
                if (jsonObj.statusCode == 10000) {

                    MyCardBean bean = CardInfoJsonObj.convertFromJson(jsonObj);

                    MyCardDBHelper.getInstance(BaseApplication.getApp()).save(bean);
                }
                else if (jsonObj.statusCode == 80001) {
                    MyCardBean bean = MyCardDBHelper.getInstance(BaseApplication.getApp()).getByID(
                            Long.parseLong(id));
                    if (bean != null) {
                        bean.setStatus(1);
                        MyCardDBHelper.getInstance(BaseApplication.getApp()).save(bean);
                    }
                }

                EventBus.getDefault().post(new MyCardEvent(jsonObj.statusCode, jsonObj.message));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                EventBus.getDefault().post(new MyCardEvent(500, "操作失败"));
            }

        });
    }

}
