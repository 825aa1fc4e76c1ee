/*
 * Lists the user's cards in two tabs, status 0 and status 1, reading them from the local card
 * database and asking the server to sync. A server request made on create or by pull-to-refresh
 * returns as a MyCardEvent; cardEvent then records the refresh time for the current tab and
 * reloads the list from the database. Switching tabs only re-queries local data, and mType ties
 * the tab to the status filter, the server request and the last-updated key.
 */
package com.dranerex.station.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranerex.station.BaseApplication;
import com.dranerex.station.R;
import com.dranerex.station.activity.BaseActivity;
import com.dranerex.station.activity.other.InfoActivity;
import com.dranerex.station.adapter.UserCardAdapter;
import com.dranerex.station.dao.local.MyCardBean;
import com.dranerex.station.dao.local.helper.MyCardDBHelper;
import com.dranerex.station.dao.local.helper.TimeDBHelper;
import com.dranerex.station.dao.net.CardServer;
import com.dranerex.station.event.MyCardEvent;
import com.dranerex.station.tools.NetworkUtils;
import com.dranerex.station.view.pulltorefresh.PullToRefreshBase;
import com.dranerex.station.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCardActivity extends BaseActivity {

    private TextView mNotTxt;
    private ImageView mNotImg;
    private TextView mEdTxt;
    private ImageView mEdImg;
    private PullToRefreshListView mListView;
    private UserCardAdapter mAdapter;
    /**
     * Starts empty but is replaced by the database query in initData before the adapter is built
     * from it.
     */
    private List<MyCardBean> myCardBeanList = new ArrayList<>();
    private View mEmptyView;
    /**
     * Selected tab: 0 for the first, 1 for the second; it also forms the refresh-time key, for
     * example "card1".
     */
    private int mType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_card);
        super.onCreate(savedInstanceState);
        // initData must run before initViews, which builds the adapter from myCardBeanList and
        // checks it for emptiness.
        initData();
        initViews();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //注册EventBus
        EventBus.getDefault().register(this);
        // Reloads from the database on every resume and stops any refresh indicator still showing.
        refreshLocalData();
        BaseApplication.getApp().setRefreshComplete(mListView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }


    private void initViews(){
        mNotTxt = (TextView) findViewById(R.id.card_not_title_txt);
        mNotImg = (ImageView)findViewById(R.id.card_not_line_img);
        mEdTxt = (TextView) findViewById(R.id.card_ed_title_txt);
        mEdImg = (ImageView)findViewById(R.id.card_ed_line_img);
        mListView = (PullToRefreshListView) findViewById(R.id.card_listview);
        mEmptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        ((ImageView) mEmptyView.findViewById(R.id.empty_image)).setImageResource(R.drawable.icon_empty_card);
        mListView.setEmptyView(mEmptyView);
        showViewIfEmpty();

        mAdapter = new UserCardAdapter(UserCardActivity.this, myCardBeanList);
        mListView.setAdapter(mAdapter);

        mNotTxt.setSelected(true);
    }

    private void initListener(){
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without a network no request is sent, so the indicator is stopped at once
                // instead of waiting for a MyCardEvent that will not come.
                if (NetworkUtils.isWork(UserCardActivity.this)){
                    getDataFromServer();

                } else {
                    BaseApplication.getApp().setRefreshComplete(mListView);
                }
            }
        });
        mListView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // Passes the current tab's key, for example "card0", so the last-updated label is
                // kept per tab.
                BaseApplication.getApp().updateTimeTxt(mListView, "card" + mType);
            }
        });

        mNotTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mType = 0;
                mNotTxt.setSelected(true);
                mNotImg.setVisibility(View.VISIBLE);
                mEdTxt.setSelected(false);
                mEdImg.setVisibility(View.INVISIBLE);
                // Only local data is reloaded; the server is not asked for the newly selected
                // status.
                refreshLocalData();
            }
        });
        mEdTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mType = 1;
                mEdTxt.setSelected(true);
                mEdImg.setVisibility(View.VISIBLE);
                mNotTxt.setSelected(false);
                mNotImg.setVisibility(View.INVISIBLE);
                refreshLocalData();
            }
        });
    }


    private void initData(){
        myCardBeanList = MyCardDBHelper.getInstance(UserCardActivity.this).getListByStatus(mType);
        getDataFromServer();
    }
    private void refreshLocalData(){
        myCardBeanList = MyCardDBHelper.getInstance(UserCardActivity.this).getListByStatus(mType);
        // The adapter is handed the new list object, since the field is reassigned rather than
        // filled in place.
        mAdapter.refresh(myCardBeanList);
    }

    @Override
    protected String getHeadTitle() {
        return getString(R.string.mine_card);
    }

    @Override
    protected boolean supportRText() {
        return true;
    }

    @Override
    protected String getRightText() {
        return getString(R.string.introduction);
    }

    @Override
    protected void onRButtonClickAction() {
        Intent intent = new Intent(UserCardActivity.this, InfoActivity.class);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cardEvent(MyCardEvent event){
        // Runs for every reply so the pull-to-refresh indicator stops on failure too; mCode is
        // read from the event class, not from the event instance.
        BaseApplication.getApp().setRefreshComplete(mListView);
        if(MyCardEvent.mCode == 10000){
            // The refresh time is saved under the tab selected now, which is also the tab whose
            // data is reloaded.
            TimeDBHelper.getInstance(UserCardActivity.this).saveDiffTime("card" + mType);
            refreshLocalData();
        }
    }

    private void showViewIfEmpty() {
        if (myCardBeanList.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    private void getDataFromServer(){
        CardServer.getMyCard(mType);
    }
}
