/*
 * Wraps the station-related server calls, each of which sends an asynchronous GET with query
 * parameters through a BaseHttpClient built with false. Every success handler parses the JSON body
 * and, only when its statusCode equals 10000, converts it to local beans and stores them through
 * the matching DB helper singleton. It then posts an event carrying that status code, so callers
 * learn the outcome only through EventBus and read the data back from the local database. Every
 * failure handler ignores the HTTP details and posts the same kind of event with a fixed 500 and
 * "error".
 */
package com.dranerex.station.dao.net;

import android.text.TextUtils;

import com.dranerex.station.BaseApplication;
import com.dranerex.station.dao.json.CardJsonObj;
import com.dranerex.station.dao.json.GiftJsonObj;
import com.dranerex.station.dao.json.StationInfoJsonObj;
import com.dranerex.station.dao.json.StationJsonObj;
import com.dranerex.station.dao.local.CardBean;
import com.dranerex.station.dao.local.GiftBean;
import com.dranerex.station.dao.local.OilPriceBean;
import com.dranerex.station.dao.local.StationBean;
import com.dranerex.station.dao.local.helper.CardDBHelper;
import com.dranerex.station.dao.local.helper.GiftDBHelper;
import com.dranerex.station.dao.local.helper.OilPriceDBHelper;
import com.dranerex.station.dao.local.helper.StationDBHelper;
import com.dranerex.station.event.CardEvent;
import com.dranerex.station.event.GiftEvent;
import com.dranerex.station.event.StationEvent;
import com.dranerex.station.tools.BaseHttpClient;
import com.dranerex.station.tools.LogTools;
import com.dranerex.station.tools.Tools;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class StationServer {

    /**
     * Fetches the first page of up to 60 stations within radius 5000 around the given point,
     * sorted by "distance:1". The location is sent as "longitude,latitude", so longitude 116.4 and
     * latitude 39.9 give "116.4,39.9".
     */
    public static void getStationByLocation(double longitude,double latitude){
        String url = "http://www.fuelapp.example:8888/api/station/location";
        BaseHttpClient httpClient = new BaseHttpClient(false);
        RequestParams params = new RequestParams();
        params.add("location", Double.toString(longitude)+","+Double.toString(latitude));
        params.add("radius", "5000");
        // The query is a single space instead of being left out, the same placeholder
        // getByLocation sends when it has no search text.
        params.add("query", " ");
        params.add("page", "1");
        params.add("pageSize", "60");
        params.add("sortby", "distance:1");
        httpClient.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogTools.LOG_D("onSuccess = " + response.toString());
                StationJsonObj stationJsonObj = StationJsonObj.toObj(response.toString());
                // Any other status code skips the save, but the event below is still posted, so a
                // subscriber always gets a reply carrying the server's code.
                if (stationJsonObj.statusCode == 10000) {
                    List<StationBean> stationBeans = StationJsonObj.convertFromList(stationJsonObj);
                    StationDBHelper.getInstance(BaseApplication.getApp()).saveAll(stationBeans);
                }
                // Posted after saveAll returns, so a subscriber that reloads from the database on
                // this event sees the new rows. StationEvent is also posted by getByLocation and
                // getDetail, so the event type alone does not show which request finished.
                EventBus.getDefault().post(new StationEvent(stationJsonObj.statusCode,null));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // The HTTP status and error body are dropped, so subscribers see the same 500 for
                // any transport or server failure.
                EventBus.getDefault().post(new StationEvent(500, "error"));
            }
        });
    }

    /**
     * Asks for the first page of up to 20 activities for one station and stores them through
     * GiftDBHelper, reporting through GiftEvent.
     */
    public static void getStationGift(String stationId){
        String url = "http://www.fuelapp.example:8888/api/activity/list";
        BaseHttpClient httpClient = new BaseHttpClient(false);
        RequestParams params = new RequestParams();
        params.add("stationId", stationId);
        params.add("page", "1");
        params.add("pageSize", "20");
        httpClient.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogTools.LOG_D("onSuccess = " + response.toString());
                GiftJsonObj giftJsonObj = GiftJsonObj.toObj(response.toString());
                if (giftJsonObj.statusCode == 10000) {
                    List<GiftBean> giftBeans = GiftJsonObj.convertFromList(giftJsonObj);
                    GiftDBHelper.getInstance(BaseApplication.getApp()).saveAll(giftBeans);
                }
                EventBus.getDefault().post(new GiftEvent(giftJsonObj.statusCode, null));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                EventBus.getDefault().post(new GiftEvent(500, "error"));
            }
        });
    }

    /**
     * Loads the products of one station with no paging parameters and stores them as CardBean
     * rows, reporting through CardEvent.
     */
    public static void getStationCard(String stationId){
        String url = "http://www.fuelapp.example:8888/api/products/list";
        BaseHttpClient httpClient = new BaseHttpClient(false);
        RequestParams params = new RequestParams();
        params.add("stationId",stationId);
        httpClient.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogTools.LOG_D("onSuccess = " + response.toString());
                CardJsonObj cardJsonObj = CardJsonObj.toObj(response.toString());
                if (cardJsonObj.statusCode == 10000) {
                    // The station id is parsed with Long.parseLong and handed to the converter, so
                    // on the success path stationId must be a decimal number; a non-numeric id
                    // throws NumberFormatException here.
                    List<CardBean> cardBeans = CardJsonObj.convertFromList(Long.parseLong(stationId),cardJsonObj);
                    CardDBHelper.getInstance(BaseApplication.getApp()).saveAll(cardBeans);
                }
                EventBus.getDefault().post(new CardEvent(cardJsonObj.statusCode,null));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                EventBus.getDefault().post(new CardEvent(500, "error"));
            }
        });
    }

    /**
     * Searches stations around the position returned by Tools rather than a caller-given point,
     * with radius 10000000 and the caller's paging. For example, page 2 and size 20 are sent as
     * "2" and "20". Results go into the same station table and StationEvent as
     * getStationByLocation.
     */
    public static void getByLocation(String query,int page,int size){
        String url = "http://www.fuelapp.example:8888/api/station/location";
        BaseHttpClient httpClient = new BaseHttpClient(false);
        RequestParams params = new RequestParams();
        String location = Tools.getLongitude()+","+Tools.getLatitude();
        params.add("location", location);
        params.add("radius", "10000000");
        params.add("sortby","distance:1");
        // TextUtils.isEmpty is true for both null and "", so either one sends the single-space
        // placeholder.
        if(!TextUtils.isEmpty(query)){
            params.add("query", query);
        }else{
            params.add("query", " ");
        }
        params.add("page", ""+page);
        params.add("pageSize", ""+size);
        httpClient.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogTools.LOG_D("onSuccess = " + response.toString());
                StationJsonObj stationJsonObj = StationJsonObj.toObj(response.toString());
                if (stationJsonObj.statusCode == 10000) {
                    List<StationBean> stationBeans = StationJsonObj.convertFromList(stationJsonObj);
                    StationDBHelper.getInstance(BaseApplication.getApp()).saveAll(stationBeans);
                }
                EventBus.getDefault().post(new StationEvent(stationJsonObj.statusCode,null));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                EventBus.getDefault().post(new StationEvent(500, "error"));
            }
        });
    }

    /**
     * Fetches one station's details, storing the station itself and its oil price list, then posts
     * one StationEvent for both.
     */
    public static void getDetail(String stationId){
        String url = "http://www.fuelapp.example:8888/api/station/detail";
        BaseHttpClient httpClient = new BaseHttpClient(false);
        RequestParams params = new RequestParams();
        params.add("id", stationId);
        httpClient.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogTools.LOG_D("onSuccess = " + response.toString());
                StationInfoJsonObj stationInfoJsonObj = StationInfoJsonObj.toObj(response.toString());
                if (stationInfoJsonObj.statusCode == 10000) {
                    StationBean stationBean = StationInfoJsonObj.convertFromInfo(stationInfoJsonObj);
                    // The station row is written before its oil prices, and the event follows both
                    // saves, so subscribers see the station and its prices together.
                    StationDBHelper.getInstance(BaseApplication.getApp()).save(stationBean);
                    List<OilPriceBean> oilPriceBeans = StationInfoJsonObj.convertFromList(stationInfoJsonObj);
                    OilPriceDBHelper.getInstance(BaseApplication.getApp()).saveAll(oilPriceBeans);
                }
                EventBus.getDefault().post(new StationEvent(stationInfoJsonObj.statusCode,null));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                EventBus.getDefault().post(new StationEvent(500, "error"));
            }
        });
    }

}
