/*
 * Lists the comments of one station, filtered by a score tab, and shows per-score counts in the
 * tab labels and the title. Data is served from the local CommentDBHelper and CommentNumDBHelper
 * tables. A server fetch is made only when TimeDBHelper reports the cache key for this station and
 * tab as stale, or on pull-to-refresh with a working network. A successful CommentEvent records
 * the fetch time, and both reply events reload from the local tables. The right header button
 * opens CommentActivity for a logged-in user and RegisterActivity otherwise.
 */
package com.dranerex.station.activity.station;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranerex.station.BaseApplication;
import com.dranerex.station.R;
import com.dranerex.station.activity.BaseActivity;
import com.dranerex.station.activity.user.RegisterActivity;
import com.dranerex.station.adapter.CommentListAdapter;
import com.dranerex.station.dao.local.CommentBean;
import com.dranerex.station.dao.local.CommentNumBean;
import com.dranerex.station.dao.local.helper.CommentDBHelper;
import com.dranerex.station.dao.local.helper.CommentNumDBHelper;
import com.dranerex.station.dao.local.helper.TimeDBHelper;
import com.dranerex.station.dao.local.helper.UserDBHelper;
import com.dranerex.station.dao.net.CommentServer;
import com.dranerex.station.event.CommentEvent;
import com.dranerex.station.event.CommentNumEvent;
import com.dranerex.station.tools.NetworkUtils;
import com.dranerex.station.view.pulltorefresh.PullToRefreshBase;
import com.dranerex.station.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentListActivity extends BaseActivity {

	private TextView				mTitleAllTxt, mTitleGoodTxt, mTitleNormalTxt, mTitleBadTxt;
	private PullToRefreshListView	mListView;
	/**
	 * Starts empty and is reassigned, not filled, by refreshLocalListView, which then passes the
	 * new list to mAdapter.refresh.
	 */
	private List<CommentBean>		mList	= new ArrayList<CommentBean>();
	private CommentListAdapter		mAdapter;
	private String					mStationId;
	// 3 = all, 0 = good, 1 = normal, 2 = bad
	private int						mScoreType = 3;
	/**
	 * Stays null until the first local load; until then refreshNumTitle shows labels without
	 * counts.
	 */
	private CommentNumBean			mCommentNumBean;
	private View					mEmptyView;

	/**
	 * Registered in onCreate and unregistered here, so unlike the other screens this one still
	 * receives replies while it is paused behind CommentActivity or RegisterActivity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_comment_list);
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		mStationId = getIntent().getStringExtra("station_id");
		initViews();
		initListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from CommentActivity re-checks the cache for the
		// current tab.
		initData();
	}
	
	private void initData(){
		getDataFromServer();
	}
	
	private void getDataFromServer(){
		// The cache key joins the station id and the tab, so station "42" on the good tab gives
		// "commentlist420" and each tab's freshness is tracked separately.
		if (TimeDBHelper.getInstance(this).isLongTime("commentlist" + mStationId + mScoreType)) {
			CommentServer.getCommentList(mStationId, mScoreType);
			// The counts are requested with each list fetch, whatever the tab.
			CommentServer.getCommentNum(mStationId);
		} else {
			// When the cache is fresh, the list and the counts are read straight from the local
			// tables without any request.
			refreshLocalListView();
			refreshLocalBean();
		}
	}

	private void initViews() {
		mListView = (PullToRefreshListView) findViewById(R.id.comment_listview);
		mEmptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
		((ImageView)mEmptyView.findViewById(R.id.empty_image)).setImageResource(R.drawable.icon_empty_comment);
		mListView.setEmptyView(mEmptyView);
		// mList is still empty here, so the empty view starts visible; this is the only place its
		// visibility is set.
		showViewIfEmpty();
		mAdapter = new CommentListAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		mTitleAllTxt = (TextView) findViewById(R.id.comment_title1);
		mTitleGoodTxt = (TextView) findViewById(R.id.comment_title2);
		mTitleNormalTxt = (TextView) findViewById(R.id.comment_title3);
		mTitleBadTxt = (TextView) findViewById(R.id.comment_title4);
		// Each tag holds the score type its tab stands for, and mOnClickListener reads it back
		// into mScoreType.
		mTitleAllTxt.setTag(3);
		mTitleGoodTxt.setTag(0);
		mTitleNormalTxt.setTag(1);
		mTitleBadTxt.setTag(2);
		mTitleAllTxt.setText(getString(R.string.comment_all));
		mTitleAllTxt.setSelected(true);
		// mCommentNumBean is still null here, so the tabs get their bare labels and the title gets
		// its plain text.
		refreshNumTitle();
	}

	private void changeSelect(boolean selectAll, boolean selectGood, boolean selectNormal, boolean selectBad) {
		mTitleAllTxt.setSelected(selectAll);
		mTitleGoodTxt.setSelected(selectGood);
		mTitleNormalTxt.setSelected(selectNormal);
		mTitleBadTxt.setSelected(selectBad);
	}

	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag must be one of 0 to 3 as set in initViews. mScoreType changes before the
			// fetch, so the cache key and the request both use the new tab.
			mScoreType = (Integer) v.getTag();
			getDataFromServer();
			switch (mScoreType)
			{
				case 0:
					changeSelect(false, true, false, false);
					break;
				case 1:
					changeSelect(false, false, true, false);
					break;
				case 2:
					changeSelect(false, false, false, true);
					break;
				case 3:
					changeSelect(true, false, false, false);
					break;
			}
		}
	};

	private void initListener() {
		mTitleAllTxt.setOnClickListener(mOnClickListener);
		mTitleGoodTxt.setOnClickListener(mOnClickListener);
		mTitleNormalTxt.setOnClickListener(mOnClickListener);
		mTitleBadTxt.setOnClickListener(mOnClickListener);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Without a network the refresh indicator is stopped at once, so the list does not
				// stay in the refreshing state.
				if (NetworkUtils.isWork(CommentListActivity.this)) {
					CommentServer.getCommentList(mStationId, mScoreType);
					CommentServer.getCommentNum(mStationId);
				} else {
					BaseApplication.getApp().setRefreshComplete(mListView);
				}
			}
		});
		mListView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
			@Override
			public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state,
					PullToRefreshBase.Mode direction) {
				// Passes the same cache key that the stale check and saveDiffTime use.
				BaseApplication.getApp().updateTimeTxt(mListView, ("commentlist" + mStationId + mScoreType));
			}
		});
	}

	/**
	 * With counts loaded, a bean holding 5 good comments shows the good tab as its label followed
	 * by "(5)", and the title shows the total the same way; without counts, every label falls back
	 * to its plain string.
	 */
	private void refreshNumTitle() {
		if (mCommentNumBean != null) {
			mTitleGoodTxt.setText(getString(R.string.comment_good) + "(" + mCommentNumBean.getGoodnums() + ")");
			mTitleNormalTxt.setText(getString(R.string.comment_normal) + "(" + mCommentNumBean.getNormalnums() + ")");
			mTitleBadTxt.setText(getString(R.string.comment_bad) + "(" + mCommentNumBean.getBadnums() + ")");
			setTitle(getString(R.string.comment) + "(" + mCommentNumBean.getTotalnums() + ")");
		} else {
			mTitleGoodTxt.setText(getString(R.string.comment_good));
			mTitleNormalTxt.setText(getString(R.string.comment_normal));
			mTitleBadTxt.setText(getString(R.string.comment_bad));
			setTitle(getString(R.string.comment_title));
		}
	}

	@Override
	protected String getHeadTitle() {
		return getString(R.string.comment_title);
	}

	@Override
	protected boolean supportRText() {
		return true;
	}

	@Override
	protected String getRightText() {
		return getString(R.string.comment);
	}

	@Override
	protected void onRButtonClickAction() {
		if (UserDBHelper.getInstance(this).isLogin()) {
			Intent intent = new Intent(this, CommentActivity.class);
			intent.putExtra("station_id", mStationId);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void commentEvent(CommentEvent event) {
		// The refresh indicator is stopped for every reply, failures included, before the code is
		// checked.
		BaseApplication.getApp().setRefreshComplete(mListView);
		if (CommentEvent.mCode == 10000) {
			// Only a successful reply records the fetch time for the current tab's key; a failed
			// reply leaves the recorded time unchanged.
			TimeDBHelper.getInstance(this).saveDiffTime("commentlist" + mStationId + mScoreType);
			refreshLocalListView();
			refreshLocalBean();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void commentNumEvent(CommentNumEvent event) {
		if (CommentNumEvent.mCode == 10000) {
			refreshLocalBean();
		}
	}
	
	private void showViewIfEmpty(){
		if(mList.size()==0){
			mEmptyView.setVisibility(View.VISIBLE);
		}else{
			mEmptyView.setVisibility(View.GONE);
		}
	}
	
	private void refreshLocalListView(){
		BaseApplication.getApp().setRefreshComplete(mListView);
		if (3 == mScoreType) {
			// mStationId must be a decimal number string, or Long.parseLong throws
			// NumberFormatException. Tab 3 loads every comment of the station, and the other tabs
			// load only the comments with the matching score.
			mList = CommentDBHelper.getInstance(this).loadByStation(Long.parseLong(mStationId));
		} else {
			mList = CommentDBHelper.getInstance(this).loadByScore(Long.parseLong(mStationId), mScoreType);
		}
		// Guards against calls made before initViews has created the adapter.
		if (mAdapter != null) {
			mAdapter.refresh(mList);
		}
	}
	
	private void refreshLocalBean(){
		// If load returns null, refreshNumTitle shows the plain labels.
		mCommentNumBean = CommentNumDBHelper.getInstance(this).load(Long.parseLong(mStationId));
		refreshNumTitle();
	}
	
}
