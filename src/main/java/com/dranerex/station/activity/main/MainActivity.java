/*
 * Home screen that combines an advertisement pager, a five-button grid and a map of stations
 * around the device's location. Location fixes from the application's LocationService move the map
 * to the first fix and request stations for that point; later camera moves of 5 km or more request
 * stations again. Each station request is answered by a StationEvent, after which every station in
 * the local database is redrawn as a marker whose title carries its id for the details screen.
 * Location runs between onStart and onStop, while the event subscription, pager auto-scroll and
 * map lifecycle follow onResume and onPause.
 */
package com.dranerex.station.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import cn.trinea.android.common.util.ListUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dranerex.station.BaseApplication;
import com.dranerex.station.R;
import com.dranerex.station.activity.BaseActivity;
import com.dranerex.station.activity.other.SearchActivity;
import com.dranerex.station.activity.station.StationInfoActivity;
import com.dranerex.station.activity.user.MineActivity;
import com.dranerex.station.adapter.ImagePagerAdapter;
import com.dranerex.station.adapter.MainItemAdapter;
import com.dranerex.station.dao.local.AdverBean;
import com.dranerex.station.dao.local.StationBean;
import com.dranerex.station.dao.local.helper.AdverDBHelper;
import com.dranerex.station.dao.local.helper.StationDBHelper;
import com.dranerex.station.dao.model.IconItem;
import com.dranerex.station.dao.net.AppServer;
import com.dranerex.station.dao.net.StationServer;
import com.dranerex.station.event.StationEvent;
import com.dranerex.station.location.LocationService;
import com.dranerex.station.tools.Tools;
import com.dranerex.station.view.autoscrollviewpager.AutoScrollViewPager;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    private ImagePagerAdapter mImagePagerAdapter;
    private AutoScrollViewPager mViewPager;
    private MainItemAdapter mMainItemAdapter;
    private GridView mButtonGridView;
    private ImageView mLocationImg;
    /**
     * Index of the currently selected pager page, updated by MyOnPageChangeListener.
     */
    private int mPosition;

    private MapView mMapView = null;
    private BaiduMap mBaiduMap;
    private LocationService mLocationService;
    /**
     * Latest accepted fix; it stays null until the first valid location, and the locate button
     * checks for that.
     */
    private BDLocation mLocation;
    /**
     * Cleared on the first valid fix, so only that fix recentres the map and triggers a station
     * request.
     */
    private boolean mIsFirstLocated = true;
    /**
     * Centre of the last station request made from a camera move; both values start at 0, so the
     * first camera change is measured from 0,0.
     */
    private double mPreLatitude;
    private double mPreLongitude;

    private MyLocationConfiguration.LocationMode mCurrentMode;
    private BitmapDescriptor mCurrentMarker;

    /**
     * Marker icons for cooperating and ordinary stations, created once with the activity and
     * reused for every marker in buildOverlay.
     */
    BitmapDescriptor mCooperationIcon = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_home_cooperation);
    BitmapDescriptor mOrdinaryIcon = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_home_ordinary);


    private List<AdverBean> mAdverList = new ArrayList<AdverBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
        initData();
        initViews();
        initListener();
        // Requests the advertisement list from the server; initAdver has already read whatever ads
        // were stored locally.
        AppServer.getAdver();
    }

    @Override
    protected void onStart() {
        super.onStart();
        startLocation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view receives onDestroy, as it receives onResume and onPause, so it shuts down
        // together with the activity.
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mViewPager.startAutoScroll();
        EventBus.getDefault().register(this);
        mMapView.onResume();

        // Bottom padding is set once the map has loaded, when the grid's position is known. It
        // equals screen height minus the grid's top plus 40 px, e.g. 1920 - 1500 + 40 = 460, which
        // keeps map content above the grid.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                WindowManager windowManager = MainActivity.this.getWindowManager();
                Display display = windowManager.getDefaultDisplay();
                mBaiduMap.setPadding(0, 0, 0,
                        (int) (display.getHeight() - mButtonGridView.getY() + 40));
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        mViewPager.stopAutoScroll();
        EventBus.getDefault().unregister(this);
        mMapView.onPause();
    }

    /**
     * Takes the shared LocationService from the application, registers mListener, applies the
     * default options and starts the service; stopLocation removes the listener and stops it again
     * in onStop.
     */
    private void startLocation() {
        // 获取locationservice实例
        mLocationService = ((BaseApplication) getApplication()).getLocationService();
        // 注册监听
        mLocationService.registerListener(mListener);
        // 设置定位参数
        mLocationService.setLocationOption(mLocationService.getDefaultLocationClientOption());
        mLocationService.start();// 定位SDK
    }

    private void stopLocation() {
        mLocationService.unregisterListener(mListener);
        mLocationService.stop();
    }

    private void initAdver() {
        List<AdverBean> list = AdverDBHelper.getInstance(this).loadAll();
        // With nothing stored, one placeholder ad with id -1 and pic "-1" is added, so the pager
        // always has at least one page.
        if (list.size() == 0) {
            AdverBean bean = new AdverBean();
            bean.setId(-1l);
            bean.setPic("-1");
            mAdverList.add(bean);
        } else {
            mAdverList = list;
        }
    }

    private void initData() {
        initAdver();
        ArrayList<IconItem> iconItems = new ArrayList<IconItem>();
        // ids and names are parallel arrays, and their order fixes grid positions 0 to 4, which
        // the click switch in initListener relies on.
        int[] ids = {R.drawable.icon_home_gas_station, R.drawable.icon_home_query, R.drawable.icon_home_discount,
                R.drawable.icon_home_ranking, R.drawable.icon_home_my};
        String[] names = {getString(R.string.main_bt_gas), getString(R.string.main_query),
                getString(R.string.main_bt_discount), getString(R.string.main_ranking), getString(R.string.main_my)};
        IconItem iconItem;
        for (int i = 0; i < ids.length; i++) {
            iconItem = new IconItem();
            iconItem.mTitle = names[i];
            iconItem.mResourcesId = ids[i];
            iconItems.add(iconItem);
        }
        mMainItemAdapter = new MainItemAdapter(this, iconItems);
    }

    private void initViews() {
        initViewPager();
        mButtonGridView = (GridView) findViewById(R.id.main_bt_gridview);
        mButtonGridView.setAdapter(mMainItemAdapter);
        mLocationImg = (ImageView) findViewById(R.id.main_location_img);
        mMapView = (MapView) findViewById(R.id.bmapView);
        initMap();
    }

    private void initMap() {
        // The map shows the device position in normal mode with a custom icon, and the true flag
        // turns on the direction display.
        mBaiduMap = mMapView.getMap();
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_home_location);

        MyLocationConfiguration config = new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker);
        mBaiduMap.setMyLocationConfigeration(config);
        mBaiduMap.setMyLocationEnabled(true);

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Intent intent = new Intent(MainActivity.this, StationInfoActivity.class);
                // The marker title holds the station id written in buildOverlay.
                intent.putExtra("station_id", marker.getTitle());
                startActivity(intent);
                return false;
            }
        });
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                LatLng preLatLng = new LatLng(mPreLatitude, mPreLongitude);
                // Stations are requested again only when the camera settles at least 5000 m,
                // truncated to whole metres, from the last request point. For example, a 6 km pan
                // requests again and moves the reference point, while a 3 km pan does nothing.
                if ((int) DistanceUtil.getDistance(preLatLng, mapStatus.target) >= 5 * 1000) {
                    mPreLatitude = mapStatus.target.latitude;
                    mPreLongitude = mapStatus.target.longitude;
                    // getStationByLocation takes longitude first, then latitude.
                    StationServer.getStationByLocation(mapStatus.target.longitude,
                            mapStatus.target.latitude);
                }
            }
        });
    }

    private void initViewPager() {
        mViewPager = (AutoScrollViewPager) findViewById(R.id.main_view_pager);
        mImagePagerAdapter = new ImagePagerAdapter(this, mAdverList);
        mViewPager.setAdapter(mImagePagerAdapter);
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // With more than one ad, the pager scrolls every 4000 ms and loops without end; a single
        // ad gets a 4,000,000 ms interval, no auto-scroll and no looping.
        if (mAdverList.size() > 1) {
            mViewPager.setInterval(4000);
            mViewPager.startAutoScroll();
            mImagePagerAdapter.setInfiniteLoop(true);
        } else {
            mViewPager.setInterval(4000000);
            mViewPager.stopAutoScroll();
            mImagePagerAdapter.setInfiniteLoop(false);
        }
        if (mAdverList.size() != 0) {
            // Starts near the middle of the int range, rounded down to a multiple of the ad count,
            // so there is room to scroll both ways; with 4 ads that is 1073741823 - 1073741823 % 4
            // = 1073741820.
            mViewPager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % ListUtils.getSize(mAdverList));
        }
    }

    private void initListener() {
        mButtonGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                switch (position) {
                    case 0:
                        // The first button only calls AppServer.testSign and opens no screen.
                        AppServer.testSign();
                        break;
                    case 1:
                        intent = new Intent(MainActivity.this, CheckRulesActivity.class);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(MainActivity.this, HotSaleActivity.class);
                        startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(MainActivity.this, PriceRankListActivity.class);
                        startActivity(intent);
                        break;
                    case 4:
                        intent = new Intent(MainActivity.this, MineActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
        mLocationImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing before the first fix; otherwise it animates back to the current
                // position at zoom 18.
                if (mLocation != null && mBaiduMap != null) {
                    LatLng latLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(latLng).zoom(18.0f);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
            }
        });
    }

    @Override
    protected boolean supportRButton() {
        return true;
    }

    @Override
    protected void onRButtonClickAction() {
        Intent intent = new Intent(this, SearchActivity.class);
        // Search is started for a result under request code 3.
        startActivityForResult(intent, 3);
    }

    @Override
    protected int getRButtonResId() {
        return R.drawable.icon_home_search;
    }

    @Override
    protected String getHeadTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected boolean supportBack() {
        // Returns false, so the home screen opts out of the base class's back support.
        return false;
    }

    /**
     * Only records the selected page in mPosition; scroll callbacks are ignored.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            mPosition = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stationEvent(StationEvent event) {
        // On code 10000 the markers are rebuilt from the local database; other codes leave the map
        // as it is.
        if (StationEvent.mCode == 10000) {
            buildOverlay();
        }
    }

    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null fixes and server-error fixes are ignored entirely, so mLocation and the map
            // keep the previous position.
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {
                mLocation = location;
                // 构造定位数据
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                                // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(100).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                // 设置定位数据
                mBaiduMap.setMyLocationData(locData);
                // Only the first valid fix recentres the map at zoom 18 and requests stations
                // around it.
                if (mIsFirstLocated) {
                    mIsFirstLocated = false;

                    LatLng latLng = new LatLng(location.getLatitude(),
                            location.getLongitude());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(latLng).zoom(18.0f);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    StationServer.getStationByLocation(location.getLongitude(), location.getLatitude());
                }
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                Log.i("MOTO", "lantitude=" + latitude + "  longtitude=" + longitude);
                // Every accepted fix, first or not, is passed on to Tools.updateLocation.
                Tools.updateLocation(latitude, longitude);
            }
        }
    };

    private void buildOverlay() {
        // All overlays are cleared first, so rebuilding does not duplicate markers.
        mBaiduMap.clear();
        List<Marker> markList = new ArrayList<Marker>();
        List<StationBean> stationBeanList = StationDBHelper.getInstance(this).loadAll();
        for (StationBean bean : stationBeanList) {
            // Latitude and longitude are stored as strings; a non-numeric value throws
            // NumberFormatException and aborts the rebuild.
            LatLng latLng = new LatLng(Double.parseDouble(bean.getLatitude()),
                    Double.parseDouble(bean.getLongitude()));
            BitmapDescriptor bitmapDescriptor;
            // A getIsooperate value of 1 picks the cooperation icon, and any other value picks the
            // ordinary one.
            if (bean.getIsooperate() == 1) {
                bitmapDescriptor = mCooperationIcon;
            } else {
                bitmapDescriptor = mOrdinaryIcon;
            }
            MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                    .icon(bitmapDescriptor);
            Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
            // The id is stored as the marker title, so the marker click listener can pass it on as
            // station_id.
            marker.setTitle("" + bean.getId());
            markList.add(marker);
        }

    }

}
