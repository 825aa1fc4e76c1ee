/*
 * Posts a station comment, fetches a station's comment list and its comment counts, caches the
 * results through the comment DAO helpers, and reports each outcome as a CommentEvent or
 * CommentNumEvent on the default EventBus. The counts that getCommentNum caches are the ones
 * comment later raises locally. A new comment therefore appears in the tallies without a refetch,
 * but only if that station's counts were cached first and a user is logged in. Transport failures
 * post code 500 with the text error.
 */
package com.dranerex.station.dao.net;

import com.dranerex.station.BaseApplication;
import com.dranerex.station.dao.json.CommentJsonObj;
import com.dranerex.station.dao.json.CommentListjsonObj;
import com.dranerex.station.dao.json.CommentNumJsonObj;
import com.dranerex.station.dao.local.CommentBean;
import com.dranerex.station.dao.local.CommentNumBean;
import com.dranerex.station.dao.local.UserBean;
import com.dranerex.station.dao.local.helper.CommentDBHelper;
import com.dranerex.station.dao.local.helper.CommentNumDBHelper;
import com.dranerex.station.dao.local.helper.UserDBHelper;
import com.dranerex.station.event.CommentEvent;
import com.dranerex.station.event.CommentNumEvent;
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
public class CommentServer {

    /**
     * Once the server accepts the comment, stationId must parse as a long, because it is the key
     * used to look up the cached counts.
     */
    public static void comment(final String stationId, String content, String totalScore, String hideUp) {

        String url = "http://api.station.example:8888/api/comment/create";

        BaseHttpClient client = new BaseHttpClient(true);
        RequestParams params = new RequestParams();
        params.add("stationId", stationId);
        params.add("content", content);
        params.add("totalScore", totalScore);

        params.add("hideUp", hideUp);
        client.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                LogTools.LOG_D("onSuccess = " + jsonObject.toString());

                CommentJsonObj jsonObj = CommentJsonObj.toObj(jsonObject.toString());
                if (jsonObj.statusCode == 10000) {

                    // The local copy of the new comment takes its nickname and avatar from the
                    // stored login. Without a logged-in user nothing is cached, but the event is
                    // still posted.
                    UserBean userBean = UserDBHelper.getInstance(BaseApplication.getApp()).getLoginData();
                    if (userBean != null) {
                        CommentBean bean = CommentJsonObj.convertFromJson(userBean.getNickname(), userBean.getAvatar(),
                                jsonObj);

                        CommentDBHelper.getInstance(BaseApplication.getApp()).save(bean);

                        // update comment num
                        CommentNumBean commentNumBean = CommentNumDBHelper.getInstance(BaseApplication.getApp()).load(
                                Long.parseLong(stationId));
                        if (commentNumBean != null) {
                            // Scores below 2 count as bad, above 4 as good, and anything else as
                            // normal. For example, a total score of 3 raises normalnums by one.
                            // Every cached comment also raises totalnums by one, and the updated
                            // counts are saved back.
                            if (bean.getTotalscore() < 2) {
                                commentNumBean.setBadnums(commentNumBean.getBadnums() + 1);
                            }
                            else if (bean.getTotalscore() > 4) {
                                commentNumBean.setGoodnums(commentNumBean.getGoodnums() + 1);
                            }
                            else {
                                commentNumBean.setNormalnums(commentNumBean.getNormalnums() + 1);
                            }

                            commentNumBean.setTotalnums(commentNumBean.getTotalnums() + 1);

                            CommentNumDBHelper.getInstance(BaseApplication.getApp()).save(commentNumBean);
                        }
                    }
                }

                EventBus.getDefault().post(new CommentEvent(jsonObj.statusCode, jsonObj.message));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                EventBus.getDefault().post(new CommentEvent(500, "error"));

            }

        });
    }

    public static void getCommentList(String stationId, int type) {

        String url = "http://api.station.example:8888/api//comment/list";
        BaseHttpClient client = new BaseHttpClient(false);
        RequestParams params = new RequestParams();
        params.add("stationId", stationId);
        // type is sent as decimal text in the scoreLevel filter.
        params.add("scoreLevel", type + "");
        client.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                LogTools.LOG_D("onSuccess = " + jsonObject.toString());

                CommentListjsonObj jsonObj = CommentListjsonObj.toObj(jsonObject.toString());
                if (jsonObj.statusCode == 10000) {

                    List<CommentBean> list = CommentListjsonObj.convertFromList(jsonObj);
                    CommentDBHelper.getInstance(BaseApplication.getApp()).saveAll(list);
                }

                // The list event carries only the status code; its message is null.
                EventBus.getDefault().post(new CommentEvent(jsonObj.statusCode, null));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                EventBus.getDefault().post(new CommentEvent(500, "error"));
            }

        });
    }

    public static void getCommentNum(final String stationId) {

        String url = "http://api.station.example:8888/api//comment/nums";
        BaseHttpClient client = new BaseHttpClient(false);
        RequestParams params = new RequestParams();
        params.add("stationId", stationId);
        client.get(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                LogTools.LOG_D("onSuccess = " + jsonObject.toString());

                CommentNumJsonObj jsonObj = CommentNumJsonObj.toObj(jsonObject.toString());
                if (jsonObj.statusCode == 10000) {

                    // The requested station id is passed into the bean, which ties the cached
                    // counts to the station that comment later looks up.
                    CommentNumBean bean = CommentNumJsonObj.convertFromJson(stationId, jsonObj);
                    CommentNumDBHelper.getInstance(BaseApplication.getApp()).save(bean);
                }

                EventBus.getDefault().post(new CommentNumEvent(jsonObj.statusCode, null));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                EventBus.getDefault().post(new CommentNumEvent(500, "error"));
            }

        });
    }

}
