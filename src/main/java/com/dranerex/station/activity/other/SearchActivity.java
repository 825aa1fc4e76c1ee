/*
 * Lists gas stations from the local database, ordered by distance, and lets the user search
 * through the header. The search button hides the keyboard and sends the search key to the server.
 * A StationEvent with code 10000 then reloads the stations from the database, ordered by distance,
 * into the adapter. Tapping a row opens StationInfoActivity with that station's title, address and
 * id. Bus events are received only between onResume and onPause.
 */
package com.dranerex.station.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.dranerex.station.R;
import com.dranerex.station.activity.BaseActivity;
import com.dranerex.station.activity.station.StationInfoActivity;
import com.dranerex.station.adapter.StationAdapter;
import com.dranerex.station.dao.local.StationBean;
import com.dranerex.station.dao.local.helper.StationDBHelper;
import com.dranerex.station.dao.net.StationServer;
import com.dranerex.station.event.StationEvent;
import com.dranerex.station.tools.ViewUtil;
import com.dranerex.station.view.pulltorefresh.PullToRefreshBase;
import com.dranerex.station.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索界面<br/>
 * 默认加载加油站的列表
 */
public class SearchActivity extends BaseActivity {

    private PullToRefreshListView mStationListView;
    private View mEmptyView;
    private List<StationBean> mStationList = new ArrayList<StationBean>();
    private StationAdapter mStationAdapter;

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search);
        super.onCreate(savedInstanceState);

        initData();
        initViews();
        initListener();
    }

    private void initData() {
        // Cached stations, ordered by distance, fill the list before any search is made, so the
        // screen is not blank on open.
        mStationList = StationDBHelper.getInstance(this).loadByDistance();
    }

    private void initViews() {
        mStationListView = (PullToRefreshListView) findViewById(R.id.search_station_listview);
        mEmptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        ((ImageView) mEmptyView.findViewById(R.id.empty_image)).setImageResource(R.drawable.icon_empty_search);

        mStationListView.setEmptyView(mEmptyView);
        showViewIfEmpty();
        // Pulling is disabled, so new data arrives only through a search.
        mStationListView.setMode(PullToRefreshBase.Mode.DISABLED);

        mStationAdapter = new StationAdapter(this, mStationList);
        mStationListView.setAdapter(mStationAdapter);
    }

    private void initListener() {
        mStationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchActivity.this, StationInfoActivity.class);
                // List positions are offset by one from the data, so the first station, at
                // position 1, maps to index 0.
                StationBean stationBean = mStationList.get(position - 1);
                intent.putExtra("station_title", stationBean.getTitle());
                intent.putExtra("station_address", stationBean.getAddress());
                // The id is converted to a string because StationInfoActivity receives it as a
                // string extra.
                intent.putExtra("station_id", stationBean.getId() + "");
                SearchActivity.this.startActivity(intent);
            }
        });
    }

    private void doSearch() {
        ViewUtil.hideKeyboard(mStationListView);
        // Sends the header's search key with the fixed arguments 1 and 30; the results come back
        // as a StationEvent.
        StationServer.getByLocation(getSearchKey(), 1, 30);
    }


    @Override
    protected boolean supportBack() {
        return super.supportBack();
    }

    /**
     * Turns on the header search field whose text getSearchKey reads.
     */
    @Override
    protected boolean supportSearch() {
        return true;
    }

    @Override
    protected boolean supportRText() {
        return true;
    }

    @Override
    protected String getRightText() {
        return getString(R.string.search);
    }

    /**
     * The header's right-side text, labelled with the search string, starts the search.
     */
    @Override
    protected void onRButtonClickAction() {
        doSearch();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stationEvent(StationEvent stationEvent) {
        if (StationEvent.mCode == 10000) {
            // The search results are read from the database rather than from the event, so the
            // list shows whatever the server layer has stored.
            mStationList = StationDBHelper.getInstance(this).loadByDistance();
            mStationAdapter.refresh(mStationList);
        }
    }

    private void showViewIfEmpty() {
        if (mStationList.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }
}
