/*
 * Sends asynchronous HTTP calls and reports their outcome on the default EventBus as AppEvent
 * objects, so callers learn results only by subscribing, not from return values. Each method
 * builds a fresh BaseHttpClient and RequestParams, then handles the JSON reply in an anonymous
 * JsonHttpResponseHandler. The two advertisement-style calls parse the reply as AdverJsonObj and,
 * when statusCode is 10000, store the converted AdverBean list through AdverDBHelper before
 * posting. The upload call posts the returned attachment id and url when the reply carries data.
 */
package com.dranerex.station.dao.net;

import com.dranerex.station.BaseApplication;
import com.dranerex.station.dao.json.AdverJsonObj;
import com.dranerex.station.dao.json.UploadJsonObj;
import com.dranerex.station.dao.local.AdverBean;
import com.dranerex.station.dao.local.helper.AdverDBHelper;
import com.dranerex.station.event.AppEvent;
import com.dranerex.station.tools.BaseHttpClient;
import com.dranerex.station.tools.LogTools;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * (1)作用：app 网络请求
 */
public class AppServer {

    public static void getAdver() {

        String url = "http://api.station.example:8888/api/media/advertise";

        BaseHttpClient client = new BaseHttpClient(true);
        RequestParams params = new RequestParams();
        // A fixed city value is sent with every advertisement request.
        params.put("city", "广州");
        client.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                LogTools.LOG_D("onSuccess = " + jsonObject.toString());

                // The reply is turned back into a string so AdverJsonObj can parse it. The event
                // is then posted whatever the status code, carrying the server's own code and
                // message.
                AdverJsonObj jsonObj = AdverJsonObj.toObj(jsonObject.toString());
                if (jsonObj.statusCode == 10000) {

                    List<AdverBean> beanList = AdverJsonObj.convertFromList(jsonObj);

                    AdverDBHelper.getInstance(BaseApplication.getApp()).saveAll(beanList);
                }

                EventBus.getDefault().post(new AppEvent(jsonObj.statusCode, jsonObj.message));
            }

            // On failure nothing is stored and no AppEvent is posted.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject jsonObject) {
            }

        });
    }

    public static void upload(String path) {

        String url = "http://api.station.example:8888/api/attach/upload";

        BaseHttpClient client = new BaseHttpClient(true);
        // Upload is the only request in this file that sets the sign flag, turning it off; the
        // others leave the client as constructed.
        client.setSignFlag(false);
        RequestParams params = new RequestParams();
        try {
            // RequestParams.put throws FileNotFoundException when the path names no file. In that
            // case the catch only prints the trace, no request is sent and no event is posted.
            params.put("file", new File(path));
            client.post(url, params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                    UploadJsonObj jsonObj = UploadJsonObj.toObj(jsonObject.toString());

                    // A refusal carries no data.
                    EventBus.getDefault().post(jsonObj.data == null ? new AppEvent(jsonObj.statusCode, jsonObj.message)
                            : new AppEvent(jsonObj.statusCode, jsonObj.message, jsonObj.data.id, jsonObj.data.url));
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                    // A transport or HTTP failure is reported with status code 500 and a fixed
                    // message, so subscribers handle it through the same AppEvent type as a server
                    // reply.
                    EventBus.getDefault().post(new AppEvent(500, "上传失败"));
                }

            });
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method makes the same request and does the same handling as getAdver, but against a
     * different endpoint. A reply with statusCode 10000 therefore also stores advertisement beans.
     */
    public static void testSign() {

        String url = "http://api.station.example:8888/api/testSign";

        BaseHttpClient client = new BaseHttpClient(true);
        RequestParams params = new RequestParams();
        params.put("city", "广州");
        client.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                LogTools.LOG_D("onSuccess = " + jsonObject.toString());

                AdverJsonObj jsonObj = AdverJsonObj.toObj(jsonObject.toString());
                if (jsonObj.statusCode == 10000) {

                    List<AdverBean> beanList = AdverJsonObj.convertFromList(jsonObj);

                    AdverDBHelper.getInstance(BaseApplication.getApp()).saveAll(beanList);
                }

                EventBus.getDefault().post(new AppEvent(jsonObj.statusCode, jsonObj.message));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject jsonObject) {
            }

        });
    }

}
