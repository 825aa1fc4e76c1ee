/*
 * Shows a ranked list of oil prices for one fuel type, starting from the copy cached in the local
 * database and asking the server for fresh data. On create it loads the cached rows for the
 * current type, sends a server request, and builds the list with an empty view. Replies come back
 * on the event bus. A price event with code 10000 stamps the refresh time and reloads the rows
 * from the database into the adapter. A search event switches the fuel type and requests again.
 * The activity listens on the bus only between onResume and onPause, so events posted while it is
 * paused are not handled here.
 */
package com.dranerex.station.activity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dranerex.station.BaseApplication;
import com.dranerex.station.R;
import com.dranerex.station.activity.BaseFragmentActivity;
import com.dranerex.station.adapter.OilListAdapter;
import com.dranerex.station.dao.local.OilStationBean;
import com.dranerex.station.dao.local.helper.OilStationDBHelper;
import com.dranerex.station.dao.local.helper.StationDBHelper;
import com.dranerex.station.dao.local.helper.TimeDBHelper;
import com.dranerex.station.dao.net.OilServer;
import com.dranerex.station.event.OilPriceEvent;
import com.dranerex.station.event.OilSearchEvent;
import com.dranerex.station.tools.NetworkUtils;
import com.dranerex.station.view.TopDialogFragment;
import com.dranerex.station.view.pulltorefresh.PullToRefreshBase;
import com.dranerex.station.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 油价排行榜
 */
public class PriceRankListActivity extends BaseFragmentActivity {

    private PullToRefreshListView mListView;
    private View mEmptyView;
    private List<OilStationBean> mList = new ArrayList<OilStationBean>();
    private OilListAdapter mAdapter;
    /**
     * The starting fuel type matches the "95#" header text set in initViews; each search event
     * replaces it.
     */
    private int mType = 95;
    /**
     * Sent to the fuel dialog under "oil_index" and replaced by the position carried in each
     * search event.
     */
    private int mPosition = 2;

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // Ends any refresh indicator still showing when the screen comes back to the front.
        BaseApplication.getApp().setRefreshComplete(mListView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_price_ranklist);
        super.onCreate(savedInstanceState);

        // Order matters: mList must be loaded before initViews hands it to the adapter. The server
        // reply arrives as an event after onResume registers the activity.
        initData();
        initViews();
        initListener();
    }

    private void initData() {
        mList = OilStationDBHelper.getInstance(this).loadByType(mType);
        getDataFromServer();
    }

    private void initViews() {
        mListView = (PullToRefreshListView) findViewById(R.id.price_listview);

        mEmptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        ((ImageView) mEmptyView.findViewById(R.id.empty_image)).setImageResource(R.drawable.icon_empty_oil);
        mListView.setEmptyView(mEmptyView);
        // With the mode disabled, user pulls do not start the refresh listener set in
        // initListener.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);

        showViewIfEmpty();
        mAdapter = new OilListAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        setRightTxt("95#");
    }

    private void initListener() {
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (NetworkUtils.isWork(PriceRankListActivity.this)) {
                    getDataFromServer();
                } else {
                    BaseApplication.getApp().setRefreshComplete(mListView);
                }
            }
        });
        mListView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // The time key joins the prefix and the type, for example "ranklist95", the same
                // key that oilEvent saves after a successful load.
                BaseApplication.getApp().updateTimeTxt(mListView, "ranklist" + mType);
            }
        });
    }

    @Override
    protected String getHeadTitle() {
        return getString(R.string.oil_rank);
    }

    @Override
    protected boolean supportRImageTxt() {
        return true;
    }

    @Override
    protected void onRButtonClickAction() {
        TopDialogFragment dialog = new TopDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("oil_index", mPosition);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "iol");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void oilEvent(OilPriceEvent oilPriceEvent) {
        BaseApplication.getApp().setRefreshComplete(mListView);
        // Any code other than 10000 only stops the refresh indicator and leaves the current rows
        // in place.
        if (OilPriceEvent.mCode == 10000) {
            TimeDBHelper.getInstance(this).saveDiffTime("ranklist" + mType);
            // The new prices are read back from the database for mType rather than taken from the
            // event.
            mList = OilStationDBHelper.getInstance(this).loadByType(mType);
            mAdapter.refresh(mList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void oilSearchEvent(OilSearchEvent oilSearchEvent) {
        // For example, a selection carrying code 92 sets mType to 92, puts the event message in
        // the header, and requests that type; the list changes when the matching OilPriceEvent
        // arrives.
        mPosition = oilSearchEvent.mPosition;
        mType = OilSearchEvent.mCode;
        setRightTxt(OilSearchEvent.mMessage);
        getDataFromServer();
    }

    private void showViewIfEmpty() {
        if (mList.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    private void getDataFromServer() {
        // Asks for prices at every station id held in StationDBHelper for the current type; the
        // result returns as an OilPriceEvent.
        OilServer.getOil(StationDBHelper.getInstance(this).getStationIdList(), mType);
    }
}
