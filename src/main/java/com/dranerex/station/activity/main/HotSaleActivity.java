/*
 * Lists gift entries from the local database, refreshes them from the server, and opens either a
 * station's details or an image gallery for a tapped gift. Cached rows are loaded first and a
 * server request for all stored station ids is sent; the reply arrives as a GiftEvent, which
 * reloads mList from the database and hands it to the adapter. Tapping an item's image raises an
 * ImageClickEvent: a cached attachment URL list is shown at once, otherwise the server is asked
 * and the AttachEvent reply opens the gallery. Event handlers receive only while the activity is
 * resumed.
 */
package com.dranerex.station.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dranerex.station.BaseApplication;
import com.dranerex.station.R;
import com.dranerex.station.activity.BaseFragmentActivity;
import com.dranerex.station.activity.station.StationInfoActivity;
import com.dranerex.station.adapter.GiftListAdapter;
import com.dranerex.station.dao.local.HotGiftBean;
import com.dranerex.station.dao.local.helper.AttachDBHelper;
import com.dranerex.station.dao.local.helper.HotGiftDBHelper;
import com.dranerex.station.dao.local.helper.StationDBHelper;
import com.dranerex.station.dao.local.helper.TimeDBHelper;
import com.dranerex.station.dao.net.GiftServer;
import com.dranerex.station.event.AttachEvent;
import com.dranerex.station.event.GiftEvent;
import com.dranerex.station.event.ImageClickEvent;
import com.dranerex.station.tools.NetworkUtils;
import com.dranerex.station.tools.ViewUtil;
import com.dranerex.station.view.pulltorefresh.PullToRefreshBase;
import com.dranerex.station.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotSaleActivity extends BaseFragmentActivity {

    private PullToRefreshListView mListView;
    private View mEmptyView;

    private GiftListAdapter mAdapter;
    /**
     * Replaced as a whole on each successful GiftEvent; the adapter and the click handlers read
     * whichever list is current.
     */
    private List<HotGiftBean> mList= new ArrayList<HotGiftBean>();

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is paired with the unregister in onPause, so server replies that arrive
        // while the screen is hidden are not delivered here. Completing the refresh here stops any
        // refresh indicator that is still running.
        EventBus.getDefault().register(this);
        BaseApplication.getApp().setRefreshComplete(mListView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hotsale);
        super.onCreate(savedInstanceState);
        // initData runs before initViews so the adapter is built over the cached rows already
        // loaded.
        initData();
        initViews();
        initListener();
    }

    private void initData() {
        mList= HotGiftDBHelper.getInstance(HotSaleActivity.this).loadAll();
        getDataFromServer();
    }

    private void initViews() {
        mListView= (PullToRefreshListView) findViewById(R.id.gift_listview);
        mEmptyView= getLayoutInflater().inflate(R.layout.empty_view,null);
        ImageView view=(ImageView)mEmptyView.findViewById(R.id.empty_image);
        view.setImageResource(R.drawable.icon_empty_gift);
        mListView.setEmptyView(mEmptyView);
        showViewIfEmpty();
        mAdapter= new GiftListAdapter(HotSaleActivity.this,mList);
        mListView.setAdapter(mAdapter);
    }

    private void initListener() {
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without a network the pull is ended at once instead of waiting for a reply.
                if (NetworkUtils.isWork(HotSaleActivity.this)) {
                    getDataFromServer();
                } else {
                    BaseApplication.getApp().setRefreshComplete(mListView);
                }
            }
        });
        mListView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // Each pull gesture updates the list's time text from the "hotsale" key, which
                // giftEvent stamps through saveDiffTime.
                BaseApplication.getApp().updateTimeTxt(mListView, "hotsale");
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is reduced by one before indexing mList, so row 0 of the
                // refreshable list is not treated as a gift; position 1 maps to mList.get(0).
                HotGiftBean giftBean=mList.get(position-1);
                Intent intent=new Intent(HotSaleActivity.this,StationInfoActivity.class);
                intent.putExtra("station_id",""+giftBean.getStationid());
                startActivity(intent);
            }
        });
    }

    @Override
    protected boolean supportBack() {
        return super.supportBack();
    }

    @Override
    protected String getHeadTitle() {
        return "礼品街";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void giftEvent(GiftEvent event) {
        // The refresh indicator stops on any reply, but the list and the timestamp change only
        // when the static code is 10000.
        BaseApplication.getApp().setRefreshComplete(mListView);
        if(GiftEvent.mCode==10000){
            TimeDBHelper.getInstance(this).saveDiffTime("hotsale");
            mList=HotGiftDBHelper.getInstance(this).loadAll();
            mAdapter.refresh(mList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickEvent(ImageClickEvent event){
        // The loading dialog is closed here only on a cache hit; on a miss it stays open until
        // attachEvent runs.
        showLoading("正在加载图片");
        HotGiftBean giftBean=mList.get(event.mPosition);
        String url=AttachDBHelper.getInstance(this).loadAttachImgUrl(""+giftBean.getId());
        if(url==null){
            GiftServer.getAttachList(""+giftBean.getId());
        }else{
            // The stored string holds several URLs joined by ';', and the gallery opens at index
            // 0.
            ViewUtil.showGalleryDialog(getSupportFragmentManager(), 0,url.split(";"), "remote");
            hideLoading();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attachEvent(AttachEvent event){
        if(AttachEvent.mCode==10000){
            String url=AttachDBHelper.getInstance(this).loadAttachImgUrl(event.mId);
            // Without stored attachment URLs, the gift's own logo string, also ';'-separated, is
            // shown instead; event.mId must parse as a long.
            if(url==null){
                HotGiftBean bean= HotGiftDBHelper.getInstance(this).loadById(Long.parseLong(event.mId));
                ViewUtil.showGalleryDialog(getSupportFragmentManager(), 0, bean.getLogo().split(";"), "remote");
            }else{
                ViewUtil.showGalleryDialog(getSupportFragmentManager(), 0, url.split(";"), "remote");
            }
        }
        // Runs whatever the code, so the loading dialog opened in clickEvent is closed either way.
        hideLoading();
    }

    private void showViewIfEmpty() {
        if (mList.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    private void getDataFromServer() {
        // Requests gifts for every station id held locally; the result comes back later as a
        // GiftEvent.
        GiftServer.getGift(StationDBHelper.getInstance(this).getStationIdList());
    }
}
