/*
 * Shows the detail of one sign-out record passed in the launching intent, as a one-item list above
 * a map marker. initView binds the views, initializes the map SDK and sets up the title bar. It
 * then reads the serializable "signOut" extra and, if present, turns its latitude and longitude
 * strings into the map center and builds the list. initMap then centers the map and adds a marker
 * when that center exists. Each list row lays out its attached pictures in a nested grid, and
 * tapping one opens an image browser. The activity forwards its pause, resume and destroy calls to
 * the MapView.
 */
package com.dalvoto.manage.ui.activity.hr.sign;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.bumptech.glide.Glide;
import com.dalvoto.manage.R;
import com.dalvoto.manage.model.bean.FileMsg;
import com.dalvoto.manage.model.bean.hr.sign.SignOut;
import com.dalvoto.manage.ui.activity.ImageBrowseActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.util.GsonTools;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * desc :   外勤列表详情
 */
public class SignListDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;

    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;

    @BindView(R.id.title_radio_bg_ll)
    LinearLayout bottom_bar_ll;

    @BindView(R.id.bar_right_tv)
    TextView right_tv;

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.sign_list_detail_recycler)
    RecyclerView list_recycler;

    /**
     * mAdapter holds the single-record list. attachListAdapter is replaced on every row bind, so
     * it refers to the picture adapter of the last row bound.
     */
    protected BaseQuickAdapter mAdapter;

    protected BaseQuickAdapter attachListAdapter;

    private MapView mMapView;
    private BaiduMap mBaiduMap;

    /**
     * Stays null when no record arrives, and then initMap adds no marker.
     */
    LatLng center = null;

    private SignOut signOut = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signlist_detail;
    }


    @Override
    protected void initView() {
        // Binding must come before any bound field is used below, and the map SDK is initialized
        // here before initMap reaches the MapView.
        ButterKnife.bind(this);
        SDKInitializer.initialize(getApplicationContext());
        title_tv.setText("外勤详情");
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        // The right bar is shown and clickable but has empty text, and onClick has no case for it,
        // so tapping it does nothing.
        right_tv.setText("");
        left_bar_ll.setOnClickListener(this);
        bottom_bar_ll.setVisibility(View.GONE);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            signOut = (SignOut) b.getSerializable("signOut");
            if (signOut != null) {
                // parseDouble throws on null or non-numeric strings, which would crash initView.
                // For example, latitude "31.2" and longitude "121.5" give LatLng(31.2, 121.5),
                // with latitude first.
                center = new LatLng(Double.parseDouble(signOut.getLatitude()), Double.parseDouble(signOut.getLongitude()));
                List<SignOut> signOutList = new ArrayList<>();
                signOutList.add(signOut);

                // A grid with span count 1 acts as a vertical list holding the one record.
                list_recycler.setLayoutManager(new GridLayoutManager(SignListDetailActivity.this, 1));
                mAdapter = new SignInListAdapter();
                mAdapter.setNewData(signOutList);

                list_recycler.setAdapter(mAdapter);
            }
        }

        // Runs even without a record, so the map still appears, just without a marker.
        initMap();
    }


    /**
     * 地图初始化
     */
    private void initMap() {
        // 获取地图控件引用
        mMapView = (MapView) findViewById(R.id.bmapView);
        // The layout must contain bmapView, otherwise getMap fails here, and the lifecycle methods
        // below also rely on mMapView being set.
        mBaiduMap = mMapView.getMap();
        //普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setMyLocationEnabled(true);

        if (center != null) {
            updateMarker(center);
        }
    }

    /**
     * 更新Marker位置图标
     */

    private void updateMarker(LatLng center) {

        // 地图移动
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(center).zoom(18).build());
        // The camera moves to the point at zoom 18 before the marker is added.
        mBaiduMap.setMapStatus(msu);

        // Each call adds a new overlay without removing earlier ones, so calling this twice leaves
        // two markers.
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.wo30);

        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions()
                .position(center)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);


    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MapView is paused and resumed together with the activity.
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
        // Releases the map view after the activity's own teardown.
        mMapView.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);
    }

    @Override
    public void onClick(View view) {
        // Only the left bar has a case, and it closes the screen.
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;


        }

    }


    /**
     * An inner class, so it can use the activity as the context for Glide and for starting the
     * image browser.
     */
    public class SignInListAdapter extends BaseQuickAdapter<SignOut, AutoBaseViewHolder> {

        public SignInListAdapter() {
            super(R.layout.item_footmark_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, final SignOut item) {
            helper.setBackgroundRes(R.id.itemfoot_main_ll, R.drawable.withe_center_radius_bg);
            // Hides the bottom-left text here and the right block further down, since this row
            // layout is shared and those parts are unused in this view.
            helper.setVisible(R.id.item_center_bottom_left_tv, false);
            helper.setText(R.id.item_center_top_title_tv, item.getEmplName())
                    .setText(R.id.item_center_bottom_right_tv, item.getSignInTime())
                    .setText(R.id.item_center_tv, item.getInstruction())
                    .setText(R.id.item_bottom_left_tv_data, item.getSignInAddr());

            // The record's picture path is loaded with the head icon used both as placeholder and
            // on load failure.
            Glide.with(SignListDetailActivity.this)
                    .load(item.getPicturePath())
                    .placeholder(R.mipmap.head_img_icon).
                    error(R.mipmap.head_img_icon)
                    .into((ImageView) helper.getView(R.id.item_left_img_iv));

            helper.setVisible(R.id.item_right_ll,false);

            RecyclerView listRecy = (RecyclerView) helper.getView(R.id.item_list_recycler);

            // getFileList must not be null. An empty list leaves the nested recycler without a
            // layout manager or adapter. The column count is the list size capped at 3: one file
            // gives 1 column, two give 2, and five give 3 columns over two rows.
            if(item.getFileList().size() != 0){
                if(item.getFileList().size() < 3){
                    listRecy.setLayoutManager(new GridLayoutManager(SignListDetailActivity.this,item.getFileList().size()));
                }else{
                    listRecy.setLayoutManager(new GridLayoutManager(SignListDetailActivity.this,3));
                }
                attachListAdapter = new AttachListAdapter();
                attachListAdapter.setNewData(item.getFileList());
                listRecy.setAdapter(attachListAdapter);

                // Each bind adds a click listener to the nested recycler.
                listRecy.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                        Intent intent = new Intent(SignListDetailActivity.this, ImageBrowseActivity.class);
                        intent.putExtra("position", position);
                        // Sends the tapped index and the whole file list as JSON so the browser
                        // can page through every picture. For example, tapping the third picture
                        // sends position 2.
                        intent.putExtra("imgs", GsonTools.createGsonString(item.getFileList()));
                        startActivity(intent);

                    }
                });
            }

        }


    }

    /**
     * Shows one picture cell for each FileMsg in a row's attachment grid.
     */
    public class AttachListAdapter extends BaseQuickAdapter<FileMsg , AutoBaseViewHolder>{

        public AttachListAdapter() {
            super(R.layout.item_attach_pic);

        }

        @Override
        protected void convert(AutoBaseViewHolder helper, FileMsg item) {

            // menu_error_icon is shown while loading and again if the file path fails to load.
            Glide.with(SignListDetailActivity.this)
                    .load(item.getFilePath())
                    .placeholder(R.mipmap.menu_error_icon).
                    error(R.mipmap.menu_error_icon)
                    .into((ImageView) helper.getView(R.id.item_attach_iv));

        }
    }

}
