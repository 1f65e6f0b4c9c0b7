/*
 * Shows a map centred on a point taken from the intent extras, with a marker and a 100 m circle,
 * and locates the device so its address can be shown and sent back. initView reads latitude and
 * longitude, starts LocationClient polling every three seconds, and then draws the map. The
 * listener stores the first usable fix in mCurrentLat, mCurrentLon and address, shows it, and
 * stops the client. Submit posts the address as a CameraEvb of type "2" and closes; a PoiInfo
 * event can replace the address text.
 */
package com.dalvoto.manage.ui.activity.mine;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.dalvoto.manage.R;
import com.dalvoto.manage.model.bean.evenbusBean.CameraEvb;
import com.dalvoto.manage.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 查看考勤范围
 */
public class LookSignRangeActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private LinearLayout title_bg;
    private Button work_feedback_submit_btn;
    private TextView address_tv;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    //定位
    private LocationClient mLocationClient;
    private BDAbstractLocationListener mBDLocationListener;
    //地图上心的位置
    LatLng center = null;
    private String address = "";
    private LatLng centerLocation = null;
    /**
     * The last device fix. It stays 0.0, 0.0 until the listener gets a usable location, so the
     * locate button centres on that point before then.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private Button location_bt;

    @Override
    protected void initView() {
        // Runs first so the Baidu SDK is initialised before any map or location object is used.
        SDKInitializer.initialize(getApplicationContext());
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            double mlatitude2 = bundle.getDouble("latitude");
            double mlongitude2 = bundle.getDouble("longitude");
            center = new LatLng(mlatitude2, mlongitude2);
        }

        TextView title = (TextView) viewHelper.getView(R.id.title_tv);
        title.setText("考勤范围查询");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        address_tv = (TextView) viewHelper.getView(R.id.address_tv);
        work_feedback_submit_btn = (Button) viewHelper.getView(R.id.work_feedback_submit_btn);
        work_feedback_submit_btn.setOnClickListener(this);
        location_bt = (Button) viewHelper.getView(R.id.location_bt);
        location_bt.setOnClickListener(this);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        title_bg = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
        title_bg.setVisibility(View.GONE);
        //定位
        mLocationClient = new LocationClient(getApplicationContext());
        //声明LocationClient类
        mBDLocationListener = new MyBDLocationListener();
        mLocationClient.registerLocationListener(mBDLocationListener);//注册监听函数
        // Location starts before the map is built; the listener only writes fields and address_tv,
        // so it does not need mBaiduMap.
        getLocation();
        //初始化地图
        initMap();

    }

    /**
     * 初始化地图
     */
    private void initMap() {
        //获取地图控件引用
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // Centres the map on the point from the intent and draws it.
        updateMarker(center);
    }

    public void getLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度LocationMode.Hight_Accuracy：高精度；LocationMode. Battery_Saving：低功耗；LocationMode. Device_Sensors：仅使用设备；
        option.setOpenGps(true);
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
        option.setScanSpan(3000);//可选，设置发起定位请求的间隔，int类型，单位ms
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setNeedDeviceDirect(true);//可选，设置是否需要设备方向结果
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * 点位坐标
     *
     * @param center
     */
    private void updateMarker(LatLng center) {
        // Zoom 18 centres the view on the point. The marker and the circle are added afterwards as
        // two separate overlays.
        MapStatusUpdate mapstatusupdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(center).zoom(18).build());
        mBaiduMap.setMapStatus(mapstatusupdate);
        //点位图
        BitmapDescriptor iconMaker = BitmapDescriptorFactory.fromResource(R.mipmap.qi30);
        OverlayOptions overlayOptions = new MarkerOptions().position(center).icon(iconMaker);
        mBaiduMap.addOverlay(overlayOptions);
        //覆盖物
        OverlayOptions overlayOptions3 = new CircleOptions().fillColor(0x384D73B3).center(LookSignRangeActivity.this.center).stroke(new Stroke(3, 0x784D73B3)).radius(100);
        mBaiduMap.addOverlay(overlayOptions3);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_look_signaddress;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(mBDLocationListener);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }


    /**
     * 定位结束设置数据
     */
    public void setData() {
        address_tv.setText(address);
    }


    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.location_bt://定位回到原处
                // Animates to the last fix at zoom 19 and rewrites address_tv with the current
                // address.
                LatLng cenpt = new LatLng(mCurrentLat, mCurrentLon);
//定义地图状态
                MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(19).build();
//定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
//改变地图状态
                mBaiduMap.animateMapStatus(mMapStatusUpdate);
                setData();
                break;
            case R.id.work_feedback_submit_btn://传递地址值
                // Sends the shown address out as a CameraEvb of type "2" and then closes the
                // screen.
                CameraEvb evb = new CameraEvb();
                evb.setType("2");
                evb.setText(address);
                EventBus.getDefault().post(evb);
                finish();

                break;
        }


    }

    /**
     * 定位监听
     */
    private class MyBDLocationListener extends BDAbstractLocationListener {
        private MyBDLocationListener() {
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null and failed fixes are ignored, and the client keeps requesting until a real one arrives.
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {
                mCurrentLat = location.getLatitude();
                mCurrentLon = location.getLongitude();
                String currentPosDes = "";
                if (location.getLocationDescribe() != null) {
                    currentPosDes = location.getLocationDescribe();
                }
                // getAddrStr is joined as it is, and the location description is added only when
                // it is present.
                address = location.getAddrStr() + currentPosDes;
                setData();
                // One usable fix is enough; stopping ends the three-second polling.
                if (mLocationClient.isStarted()) {
                    mLocationClient.stop();
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(PoiInfo poiInfo) {
        Log.e("这是微调返回值==", poiInfo.name + "," + poiInfo.address);
        centerLocation = poiInfo.location;
        address = poiInfo.address + poiInfo.name;
        setData();

    }

}
