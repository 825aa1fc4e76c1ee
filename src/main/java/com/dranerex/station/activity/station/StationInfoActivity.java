/*
 * Shows one station's details (name, address, rating, fuel prices, cards and gifts) and lets the
 * user open its comments, a map, a chat or a gift's picture gallery. On create it asks the server
 * for detail, cards and gifts, then fills the screen at once from the local database. Later, event
 * handlers reload the same tables and refresh the adapters when an event's code is 10000.
 * Subscription follows onResume and onPause, so these updates arrive only while the screen is in
 * the foreground. A gift tap first looks for cached picture URLs and otherwise requests them,
 * finishing in attachEvent.
 */
package com.dranerex.station.activity.station;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.dranerex.station.BaseApplication;
import com.dranerex.station.R;
import com.dranerex.station.activity.BaseFragmentActivity;
import com.dranerex.station.activity.other.ChatActivity;
import com.dranerex.station.activity.user.RegisterActivity;
import com.dranerex.station.adapter.CardAdapter;
import com.dranerex.station.adapter.GiftAdapter;
import com.dranerex.station.adapter.OilItemAdapter;
import com.dranerex.station.dao.local.CardBean;
import com.dranerex.station.dao.local.GiftBean;
import com.dranerex.station.dao.local.OilPriceBean;
import com.dranerex.station.dao.local.StationBean;
import com.dranerex.station.dao.local.UserBean;
import com.dranerex.station.dao.local.helper.AttachDBHelper;
import com.dranerex.station.dao.local.helper.CardDBHelper;
import com.dranerex.station.dao.local.helper.GiftDBHelper;
import com.dranerex.station.dao.local.helper.OilPriceDBHelper;
import com.dranerex.station.dao.local.helper.StationDBHelper;
import com.dranerex.station.dao.local.helper.UserDBHelper;
import com.dranerex.station.dao.net.GiftServer;
import com.dranerex.station.dao.net.StationServer;
import com.dranerex.station.event.AttachEvent;
import com.dranerex.station.event.CardEvent;
import com.dranerex.station.event.CreateOrderEvent;
import com.dranerex.station.event.GiftEvent;
import com.dranerex.station.event.StationEvent;
import com.dranerex.station.tools.ToastTools;
import com.dranerex.station.tools.Tools;
import com.dranerex.station.tools.ViewUtil;
import com.dranerex.station.view.NoMoveGridView;
import com.dranerex.station.view.NoMoveListView;
import com.dranerex.station.view.ShareAppDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StationInfoActivity extends BaseFragmentActivity {
	/**
	 * Station id from the intent extra "station_id". It is passed to Long.parseLong in initData
	 * and in the event handlers, so it must hold a decimal number.
	 */
	private String mId;

	private TextView mNameTxt;
	private TextView mAddressTxt;
	private TextView mScoreTxt;
	private TextView mCommentCountTxt;
	private TextView mPlanTxt;
	private RatingBar mRatingBar;

	private GridView mOilPriceGridView;
	private GridView mOilTitleGridView;
	private View mCommentLayout;
	private RelativeLayout mChatLayout;
	private RelativeLayout mLocationLayout;
	private NoMoveGridView mGiftGridView;
	private NoMoveListView mCardListView;

	private OilItemAdapter mTitleAdapter;
	private CardAdapter mCardAdapter;
	private GiftAdapter mGiftAdapter;
	private OilItemAdapter mPriceAdapter;

	private StationBean mStationBean;

	/**
	 * mTitleList and mPriceList are parallel: index i of both comes from mOilList entry i, so the
	 * two grids show each fuel's name above its price.
	 */
	private List<OilPriceBean> mOilList = new ArrayList<OilPriceBean>();
	private List<String> mPriceList = new ArrayList<String>(); // 价格列表
	private List<String> mTitleList = new ArrayList<String>();
	private List<GiftBean> mGiftList = new ArrayList<GiftBean>(); // Gift列表
	private List<CardBean> mCardList = new ArrayList<CardBean>(); // 油卡列表

	@Override
	protected void onResume() {
		super.onResume();
		// Registration lasts from here to onPause, so the subscribers below only run while this
		// screen is visible.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_stationinfo);
		super.onCreate(savedInstanceState);
		// The order matters: initViews sizes the grids from the lists and reads mStationBean that
		// initData fills, and initListener needs the views that initViews finds.
		initData();
		initViews();
		initListener();
	}

	private void initData() {
		mId = getIntent().getStringExtra("station_id");
		// The three requests go out before the null check. The handlers below reload the matching
		// local tables when their events report 10000.
		StationServer.getDetail(mId);
		StationServer.getStationCard(mId);
		StationServer.getStationGift(mId);
		if (mId != null) {
			long id = Long.parseLong(mId);
			mStationBean = StationDBHelper.getInstance(this).load(id);
			mGiftList = GiftDBHelper.getInstance(this).loadByStationId(id);
			mCardList = CardDBHelper.getInstance(this).loadByStationId(id);
			mOilList = OilPriceDBHelper.getInstance(this).loadByStationId(id);
			// A bean named "92#" with price 6.5 adds "92#" to the titles and "¥6.5" to the prices.
			// infoEvent formats the price through Tools.getInteger instead.
			for (OilPriceBean bean : mOilList) {
				mTitleList.add(bean.getOilname());
				mPriceList.add("¥" + bean.getMyprice());
			}
		}
	}

	private void initViews() {
		mNameTxt = (TextView) findViewById(R.id.station_name_txt);
		mAddressTxt = (TextView) findViewById(R.id.station_address_txt);
		mPlanTxt = (TextView) findViewById(R.id.station_plan_txt);
		mRatingBar = (RatingBar) findViewById(R.id.station_rating_bar);
		mScoreTxt = (TextView) findViewById(R.id.station_rating_txt);
		mCommentCountTxt = (TextView) findViewById(R.id.station_comment_count_txt);

		refreshInfo();

		mOilTitleGridView = (GridView) findViewById(R.id.station_oil_title_gridview);
		// One column per fuel type, so the title row and the price row line up column by column.
		mOilTitleGridView.setNumColumns(mTitleList.size());
		mTitleAdapter = new OilItemAdapter(this, mTitleList);
		mOilTitleGridView.setAdapter(mTitleAdapter);

		mOilPriceGridView = (GridView) findViewById(R.id.station_oil_price_gridview);
		mOilPriceGridView.setNumColumns(mPriceList.size());
		mPriceAdapter = new OilItemAdapter(this, mPriceList);
		mOilPriceGridView.setAdapter(mPriceAdapter);

		mCardListView = (NoMoveListView) findViewById(R.id.station_card_listview);
		mCardAdapter = new CardAdapter(this, mCardList);
		mCardListView.setAdapter(mCardAdapter);

		mGiftGridView = (NoMoveGridView) findViewById(R.id.station_gift_gridview);
		mGiftAdapter = new GiftAdapter(this, mGiftList);
		mGiftGridView.setAdapter(mGiftAdapter);

		mCommentLayout = findViewById(R.id.station_comment_layout);
		mLocationLayout = (RelativeLayout) findViewById(R.id.station_address_layout);
		mChatLayout = (RelativeLayout) findViewById(R.id.station_commit_layout);
	}

	/**
	 * Does nothing while the station is not yet stored locally; infoEvent calls it again once
	 * fresh detail is loaded.
	 */
	private void refreshInfo() {
		if (mStationBean != null) {
			mNameTxt.setText(mStationBean.getTitle());
			mAddressTxt.setText(mStationBean.getAddress());
			mRatingBar.setRating(mStationBean.getScore());
			// The score is shown twice, as stars and as text with a "分" suffix.
			mScoreTxt.setText(mStationBean.getScore() + "分");
			mCommentCountTxt.setText(mStationBean.getCommentnum() + "");
		}
	}

	private void initListener() {
		mCommentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(StationInfoActivity.this, CommentListActivity.class);
				intent.putExtra("station_id", mId);
				startActivity(intent);
			}
		});

		mPlanTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 // Opens any map app for a geo URI such as "geo:30.5,114.3", once the station is loaded.
				 if (mStationBean == null) {
					 return;
				 }
				 Uri uri = Uri.parse("geo:"+ mStationBean.getLatitude() + "," + mStationBean.getLongitude());  
		         Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
		         startActivity(intent); 
			}
		});

		mChatLayout.setOnClickListener(new View.OnClickListener() {
			// 跳转到Chat页面
			@Override
			public void onClick(View v) {
				// Logged out leads to registration. Logged in with no station loaded does nothing.
				// An empty station phone shows a notice. Otherwise the app logs into messaging and
				// opens the chat, with the peer account built from the station phone.
				if (UserDBHelper.getInstance(StationInfoActivity.this).isLogin()) {
					if (mStationBean == null) {
						return;
					}
					if(TextUtils.isEmpty(mStationBean.getStationphone())){
						ToastTools.showToast("该油站尚未与我们合作");
					}else{
						BaseApplication.getApp().loginMob();
						UserBean bean = UserDBHelper.getInstance(StationInfoActivity.this).getLoginData();
						Intent intent = new Intent(StationInfoActivity.this, ChatActivity.class);
						intent.putExtra("user_avatar", bean.getAvatar());
						intent.putExtra("user_name", bean.getNickname());
						intent.putExtra("name", mStationBean.getTitle());
						intent.putExtra("userId", Tools.buildMobAccountAdmin(mStationBean.getStationphone())); // 对方账号
						startActivity(intent);
					}
					
				} else {
					Intent intent = new Intent(StationInfoActivity.this, RegisterActivity.class);
					startActivity(intent);
				}
			}
		});

		mGiftGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The loading indicator stays up when no URLs are cached. attachEvent hides it
				// after the request replies; the cached branch hides it right away.
				showLoading("正在加载图片");
				GiftBean giftBean = mGiftList.get(position);
				String imgUrls = AttachDBHelper.getInstance(StationInfoActivity.this)
						.loadAttachImgUrl(giftBean.getId() + "");
				if (imgUrls == null) {
					GiftServer.getAttachList(giftBean.getId() + "");
				} else {
					// URLs are stored as one ';'-joined string, so "a.jpg;b.jpg" opens a two-page
					// gallery starting at page 0.
					ViewUtil.showGalleryDialog(getSupportFragmentManager(), 0, imgUrls.split(";"), "remote");
					hideLoading();
				}
			}
		});
	}

	@Override
	protected boolean supportBack() {
		return super.supportBack();
	}

	@Override
	protected boolean supportRButton() {
		// Turns on the header's right button, drawn with the share icon and handled by
		// onRButtonClickAction.
		return true;
	}

	@Override
	protected int getRButtonResId() {
		return R.drawable.icon_share;
	}

	@Override
	protected void onRButtonClickAction() {
		Bundle bundle = new Bundle();
		// The share dialog gets the station id under the same "station_id" key the other screens
		// use.
		bundle.putString("station_id", mId);
		ShareAppDialogFragment dialogFragment = new ShareAppDialogFragment();
		dialogFragment.setArguments(bundle);
		dialogFragment.show(getSupportFragmentManager(), "share");
	}

	@Override
	protected String getHeadTitle() {
		return getString(R.string.station_info);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void cardEvent(CardEvent event) {
		// The status comes from the static CardEvent.mCode, not from the event object. The list is
		// reloaded and handed to the adapter, so the field and the adapter keep the same instance.
		if (CardEvent.mCode == 10000) {
			mCardList = CardDBHelper.getInstance(this).loadByStationId(Long.parseLong(mId));
			mCardAdapter.refresh(mCardList);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void giftEvent(GiftEvent event) {
		if (GiftEvent.mCode == 10000) {
			mGiftList = GiftDBHelper.getInstance(this).loadByStationId(Long.parseLong(mId));
			mGiftAdapter.refresh(mGiftList);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void infoEvent(StationEvent event) {
		if (StationEvent.mCode == 10000) {
			// Detail, rating and fuel prices are all reloaded from the database, not taken from
			// the event.
			mStationBean = StationDBHelper.getInstance(this).load(Long.parseLong(mId));
			refreshInfo();
			mOilList = OilPriceDBHelper.getInstance(this).loadByStationId(Long.parseLong(mId));

			// The same list instances the adapters were built on are cleared and refilled. The
			// column counts then follow the new size, so the two rows stay aligned.
			mPriceList.clear();
			mTitleList.clear();

			for (OilPriceBean bean : mOilList) {
				mPriceList.add("¥" + Tools.getInteger(bean.getMyprice()));
				mTitleList.add(bean.getOilname());
			}
			mOilPriceGridView.setNumColumns(mPriceList.size());
			mOilTitleGridView.setNumColumns(mTitleList.size());
			mPriceAdapter.refresh(mPriceList);
			mTitleAdapter.refresh(mTitleList);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void orderEvent(CreateOrderEvent event) {
		if (CreateOrderEvent.mCode == 10000) {
			startActivity(new Intent(this,BuyCardActivity.class));
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void attachEvent(AttachEvent event) {
		// After the request, missing attachment URLs fall back to the gift's logo field, split on
		// ';' the same way.
		if (AttachEvent.mCode == 10000) {
			// 从数据库中取出
			String imgUrls = AttachDBHelper.getInstance(this).loadAttachImgUrl(event.mId);
			if (imgUrls == null) {
				GiftBean bean = GiftDBHelper.getInstance(this).loadById(Long.parseLong(event.mId));
				ViewUtil.showGalleryDialog(getSupportFragmentManager(), 0, bean.getLogo().split(";"), "remote");
			} else {
				ViewUtil.showGalleryDialog(getSupportFragmentManager(), 0, imgUrls.split(";"), "remote");
			}
		}
		// This runs for every AttachEvent whatever its code, so a failed reply also dismisses the
		// loading indicator started by a gift tap.
		hideLoading();
	}

	/**
	 * Route-planning callback for the Baidu navigation SDK. On success it opens
	 * BNDemoGuideActivity, passing the stored node as a Serializable under "routePlanNode"; on
	 * failure it shows a short toast.
	 */
	public class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {
		private BNRoutePlanNode mBNRoutePlanNode = null;

		public DemoRoutePlanListener(BNRoutePlanNode node) {
			mBNRoutePlanNode = node;
		}

		@Override
		public void onJumpToNavigator() {
			Intent intent = new Intent(StationInfoActivity.this, BNDemoGuideActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("routePlanNode", mBNRoutePlanNode);
			intent.putExtras(bundle);
			startActivity(intent);

		}

		@Override
		public void onRoutePlanFailed() {
			Toast.makeText(StationInfoActivity.this, "算路失败", Toast.LENGTH_SHORT).show();
		}
	}
}
