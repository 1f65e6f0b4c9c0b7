/*
 * Lets the user fine-tune a location on a map, starting from the latitude, longitude, address,
 * city and type passed in the launching intent. It runs a nearby POI search around that point, or
 * a city search for typed text. Each result arrives in onGetPoiResult, which fills in missing
 * address parts and on success puts a "[位置]" row for the passed-in point first. It then hands the
 * list through getAddressList to the handler, which refreshes the shared list on the UI thread.
 * Tapping a row moves the single marker, and the confirm bar posts the selected PoiInfo on the
 * default EventBus and finishes.
 */
package com.dalvoto.manage.ui.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.dalvoto.manage.R;
import com.dalvoto.manage.ui.adapter.mine.LocNearAddressAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SignActivity extends BaseActivity implements OnGetPoiSearchResultListener, OnGetSuggestionResultListener, OnGetGeoCoderResultListener, View.OnClickListener {
    private PoiSearch mPoiSearch = null;
    private SuggestionSearch mSuggestionSearch = null;
    private GeoCoder mSearch = null;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Holds the last successful result page; its PoiInfo entries are rewritten in place before
     * they reach list.
     */
    private List<PoiInfo> liststr;

    private LocNearAddressAdapter adapter;
    /**
     * The adapter's own backing list, so changing it and calling notifyDataSetChanged redraws the
     * rows.
     */
    private List<PoiInfo> list = new ArrayList<PoiInfo>();

    @BindView(R.id.search_ll)
    LinearLayout search_ll;
    @BindView(R.id.search_et_input)
    EditText search_et_input;

    private LinearLayout left_bar_ll, right_bar_ll, title_bg;
    private TextView right_tv;

    private ListView lv_location_nearby;
    /**
     * selected is the tapped row index read on confirm, 0 until a tap, which after a successful
     * search is the "[位置]" row; searchType is the tab index 0 to 3 given to the adapter.
     */
    private int selected = 0, searchType = 0;
    private TextView tv1, tv2, tv3, tv4;

    private String address = "";

    /**
     * Stays null unless the intent has extras; it is the origin of every nearby search and the
     * location of the "[位置]" row.
     */
    LatLng center = null;
    /**
     * Used as the radius of every nearby search.
     */
    int radius = 250;
    private String type = "";
    private String city = "";

    LoadingDialog dialog;

    // 搜索结果加入列表后回到主线程刷新界面
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // obj holds the new results, which replace the rows, and an empty list shows the "no
            // information" toast. This dismisses the dialog shown in getAddressList.
            if (msg.what == 1) {
                list.clear();
                list.addAll((List<PoiInfo>) msg.obj);
                dialog.dismiss();
                if (list.size() == 0) {
                    UIUtils.showToast("暂无信息");
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_poisearch;
    }

    @Override
    protected void initView() {
        // Must run before search_ll and search_et_input are touched below.
        ButterKnife.bind(this);
        SDKInitializer.initialize(getApplicationContext());
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getDouble returns 0.0 for a missing key, so an absent coordinate becomes 0.
            center = new LatLng(bundle.getDouble("latitude"), bundle.getDouble("longitude"));
            type = bundle.getString("type");
            address = bundle.getString("address");
            city = bundle.getString("city");
            // Only type "1" reveals the search bar; any other value leaves it as the layout has
            // it.
            if (type.equals("1")) {
                search_ll.setVisibility(View.VISIBLE);
            }
        }
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("地点微调");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("确认");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        title_bg = viewHelper.getView(R.id.title_radio_bg_ll);
        title_bg.setVisibility(View.GONE);

        // Needs center, so it runs after the extras are read; it centers the map and drops the
        // first marker.
        initMap();

        dialog = new LoadingDialog(this);
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        tv1 = findViewById(R.id.search_point_tv1);
        lv_location_nearby = findViewById(R.id.lv_location_nearby);
        // The adapter is given list itself, which the handler later refills in place.
        adapter = new LocNearAddressAdapter(SignActivity.this, list, searchType);
        lv_location_nearby.setAdapter(adapter);
        adapter.setSelectedItem(searchType);
        tv2 = findViewById(R.id.search_point_tv2);
        tv3 = findViewById(R.id.search_point_tv3);
        tv4 = findViewById(R.id.search_point_tv4);
        //listview的点击事件
        lv_location_nearby.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected = position;
                adapter.setSelected(selected);
                // Clearing first keeps only one marker, since updateMarker only adds overlays.
                mBaiduMap.clear();
                LatLng latLng = new LatLng(list.get(position).getLocation().latitude, list.get(position).getLocation().longitude);
                updateMarker(latLng);
                Log.e("单击列表：", "" + position);
            }
        });
        // The first page of up to 20 results, nearest first; they come back in onGetPoiResult.
        if (center != null) {
            PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption()
                    .keyword("大厦$公司$小区$广场$饭店$医院$ktv$卫生间$车站").sortType(PoiSortType.distance_from_near_to_far)
                    .location(center).radius(radius).pageNum(0).pageCapacity(20);
            mPoiSearch.searchNearby(poiNearbySearchOption);
        }
        search_et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // removeAll(list) empties the list, and the rows are redrawn before the new search
                // starts.
                if (list.size() > 0) {
                    list.removeAll(list);
                    adapter.notifyDataSetChanged();
                    lv_location_nearby.setAdapter(adapter);
                }
                // Typed text triggers a city-wide keyword search; its result also passes through
                // onGetPoiResult, so the "[位置]" row is prepended there as well.
                if (!s.toString().equals("")) {
                    mPoiSearch.searchInCity(new PoiCitySearchOption()
                            .city(city)
                            .keyword(search_et_input.getText().toString())
                            .pageNum(0)
                            .cityLimit(false)
                            .pageCapacity(20)
                            .scope(2));

                } else {
                    // Clearing the text reruns the same default nearby search that initView starts
                    // with.
                    PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption()
                            .keyword("大厦$公司$小区$广场$饭店$医院$ktv$卫生间$车站").sortType(PoiSortType.distance_from_near_to_far)
                            .location(center).radius(radius).pageNum(0).pageCapacity(20);
                    mPoiSearch.searchNearby(poiNearbySearchOption);
                }
            }
        });
    }

    private void initMap() {
        //初始化地图
        //显示地图
        mMapView = findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // 设置地图类型
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setMyLocationEnabled(true);

        updateMarker(center);
    }

    /**
     * Moves the camera to latLng at zoom 18 and adds a marker there without removing earlier ones.
     */
    private void updateMarker(LatLng latLng) {
        //定义地图状态
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(latLng)
                .zoom(18)
                .build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        //改变地图状态
        mBaiduMap.setMapStatus(mMapStatusUpdate);

        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.redpoint);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions()
                .position(latLng)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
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

    /**
     * Both search objects are destroyed before super.onDestroy, and the map view is destroyed
     * last.
     */
    @Override
    protected void onDestroy() {
        mPoiSearch.destroy();
        mSuggestionSearch.destroy();
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * view's id picks one of four tabs: it sets searchType, gives the pressed tab the text_color
     * background and the others white, then starts a fresh nearby search.
     */
    public void searchNearbyProcess(View view) {
        // tv1 不带关键字检索，tv2-tv4 以按钮文字作为关键字
        switch (view.getId()) {
            case R.id.search_point_tv1:
                searchType = 0;
                adapter.setSelectedItem(searchType);
                tv1.setBackgroundResource(R.color.text_color);
                tv2.setBackgroundResource(R.color.white);
                tv3.setBackgroundResource(R.color.white);
                tv4.setBackgroundResource(R.color.white);
                // Only the backing list is emptied here; the rows redraw when the handler delivers
                // the next result.
                list.clear();
                // No pageCapacity is set here, unlike the searches in initView.
                PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption().sortType(PoiSortType
                        .distance_from_near_to_far).location(center).radius(radius).pageNum(0);
                mPoiSearch.searchNearby(poiNearbySearchOption);
                break;
            case R.id.search_point_tv2:
                searchType = 1;
                adapter.setSelectedItem(searchType);
                tv1.setBackgroundResource(R.color.white);
                tv2.setBackgroundResource(R.color.text_color);
                tv3.setBackgroundResource(R.color.white);
                tv4.setBackgroundResource(R.color.white);
                list.clear();
                poiNearbySearchOption = new PoiNearbySearchOption().keyword(tv2.getText().toString().trim()).sortType
                        (PoiSortType.distance_from_near_to_far).location(center).radius(radius).pageNum(0);
                mPoiSearch.searchNearby(poiNearbySearchOption);
                break;
            case R.id.search_point_tv3:
                searchType = 2;
                adapter.setSelectedItem(searchType);
                tv1.setBackgroundResource(R.color.white);
                tv2.setBackgroundResource(R.color.white);
                tv3.setBackgroundResource(R.color.text_color);
                tv4.setBackgroundResource(R.color.white);
                list.clear();
                poiNearbySearchOption = new PoiNearbySearchOption().keyword(tv3.getText().toString().trim()).sortType
                        (PoiSortType.distance_from_near_to_far).location(center).radius(radius).pageNum(0);
                mPoiSearch.searchNearby(poiNearbySearchOption);
                break;
            case R.id.search_point_tv4:
                searchType = 3;
                adapter.setSelectedItem(searchType);
                tv1.setBackgroundResource(R.color.white);
                tv2.setBackgroundResource(R.color.white);
                tv3.setBackgroundResource(R.color.white);
                tv4.setBackgroundResource(R.color.text_color);
                list.clear();
                poiNearbySearchOption = new PoiNearbySearchOption().keyword(tv4.getText().toString().trim()).sortType
                        (PoiSortType.distance_from_near_to_far).location(center).radius(radius).pageNum(0);
                mPoiSearch.searchNearby(poiNearbySearchOption);
                break;
        }
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // A null or not-found result still goes through getAddressList with an empty list, so the
        // rows clear and the handler adds its own "no information" toast.
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(this, "未找到结果", Toast.LENGTH_LONG).show();
            getAddressList(new ArrayList<PoiInfo>());
            return;
        }
        // Errors other than not-found match neither branch, so the list and dialog are left as
        // they were.
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            liststr = result.getAllPoi();
            // 地址中缺少的区、市、省依次补在前面
            for (int i = 0; i < liststr.size(); i++) {
                // Example: address "1 Long Rd", area "East", city "Metro", province "North"
                // becomes "East1 Long Rd", then "MetroEast1 Long Rd", then "NorthMetroEast1 Long
                // Rd"; a part already found anywhere in the address is skipped.
                if (liststr.get(i).getAddress().indexOf(liststr.get(i).getArea()) == -1) {
                    liststr.get(i).setAddress(liststr.get(i).getArea() + liststr.get(i).getAddress());
                }
                if (liststr.get(i).getAddress().indexOf(liststr.get(i).getCity()) == -1) {
                    liststr.get(i).setAddress(liststr.get(i).getCity() + liststr.get(i).getAddress());
                }
                if (liststr.get(i).getAddress().indexOf(liststr.get(i).getProvince()) == -1) {
                    liststr.get(i).setAddress(liststr.get(i).getProvince() + liststr.get(i).getAddress());
                }
            }
            // A row for the passed-in point, built from the intent's address and center, is put at
            // index 0 ahead of the search hits.
            PoiInfo p = new PoiInfo();
            p.setName("[位置]");
            p.setAddress(address);
            p.setLocation(center);
            liststr.add(0, p);
            getAddressList(liststr);
            return;
        }
    }

    /**
     * 隐藏/显示键盘
     */
    public static void inputHiddenOrShow(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 切换软键盘的开启与关闭状态
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Sends lists to the handler, which replaces the rows with them on the UI thread.
     */
    private void getAddressList(final List<PoiInfo> lists) {
        // The dialog shown here is dismissed only in handleMessage.
        dialog.show();
        // The worker thread only posts the message; handler was created with the main thread's
        // looper, so the list change and dismiss run on the UI thread.
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = lists;
                handler.sendMessage(msg);
            }
        }.start();

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        // Only shows a toast with the name and address; the list and marker are unchanged.
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, result.getName() + ": " + result.getAddress(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back bar closes the screen without posting anything.
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                PoiInfo info = new PoiInfo();
                // The PoiInfo built on the line above is replaced at once by the adapter's item at
                // selected.
                info = adapter.getSelectItem(selected);
                // With no selectable item, nothing is posted and the screen stays open.
                if (null == info) {
                    return;
                }
                // Subscribers to the default EventBus receive the chosen PoiInfo before this
                // activity finishes.
                EventBus.getDefault().post(info);
                finish();
                break;
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // A null result or any error stops at the toast before the location is read.
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        // %f prints six decimals, so a longitude of 116.4 is logged as "经度：116.400000".
        String longitude = String.format("经度：%f", geoCodeResult.getLocation().longitude);
        String latitude = String.format("纬度：%f", geoCodeResult.getLocation().latitude);
        Log.e("onMainEvent经纬度返回值==", latitude + " " + longitude);
        Log.e("onMainEvent地址返回值==", geoCodeResult.getAddress());
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Like the forward result, a success here is only logged, with no change to the list or
        // map.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        Log.e("onMainEvent地址返回值==", result.getAddress());
    }
}
