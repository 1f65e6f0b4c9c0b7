/*
 * Edits the check-in addresses and Wi-Fi access points of one attendance rule, identified by the
 * "id" extra. initView starts a one-shot location fix and loads the rule's existing lists as
 * request 1. onResponse stores those lists and hands the same list objects to both adapters. New
 * addresses arrive as EventBus events after SignActivity is opened with the current fix, and Wi-Fi
 * entries come from the connected network. Submitting posts both lists and one shared range as
 * request 2. Adding and submitting need the loaded lists, so they wait until request 1 has
 * succeeded.
 */
package com.dalvoto.manage.ui.activity.hr.sign;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.TaskChild;
import com.dalvoto.manage.model.bean.evenbusBean.CameraEvb;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.mine.SignActivity;
import com.dalvoto.manage.ui.activity.use.WifiSupport;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.CommomSetSiginAddressDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapters display CompanyAddrList and MacAddrList themselves, not copies, so any add or
 * delete on either list changes both what is shown and what submitFeedBack sends.
 */
public class SignruleSettingAdd extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_bar_ll, right_bar_ll;
    private TextView empl_tv;
    private TaskChild list_date;
    private BaseQuickAdapter CompanyAddrAdapter;
    private RecyclerView CompanyAddr_list_view;
    /**
     * Stays null until request 1 returns code 200; setData and submitFeedBack read null as "still
     * loading" and show a toast instead.
     */
    private List<CompanyAddr> CompanyAddrList;

    private TextView sign_range_tv;

    private LinearLayout add_addr_button;
    private LinearLayout add_wifi_button;
    /**
     * Filled from the intent's "id" extra and sent as agID, both in the load URL and in the save
     * body.
     */
    private String ID = "";


    private TextView vote_et, common_add_et;
    private LinearLayout vote_item_add_item_ll;

    private Button submit_bt;

    private TextView common_add_title_tv;
    private LinearLayout common_add_top;
    //set permission
    private static final int PERMISSION_REQUEST_CODE = 0;
    private static final String[] NEEDED_PERMISSIONS = new String[] {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION };
    /**
     * Recomputed on every click of the Wi-Fi button, so permission granted in system settings is
     * picked up on the next tap.
     */
    private boolean mHasPermission;

    private LinearLayout common_select_ll, common_select_type_ll, common_select_type_two_ll, common_select_three_ll;
    private TextView common_select_tv, common_select_right_tv, common_select_two_top_tv, common_select_two_top_right_tv;

    private TextView common_select_three_top_right_tv, common_select_three_center_right_tv, common_select_three_bottom_right_tv;
    private TextView common_select_three_top_tv, common_select_three_center_tv, common_select_three_bottom_tv, common_select_two_bottom_tv, common_select_two_bottom_right_tv;
    private TextView add_Title_tv, add_buton_tv;
    /**
     * Set by each location fix and then overwritten by the coordinates of a PoiInfo event.
     */
    private LatLng centerLocation = null;//设置中心点坐标
    /**
     * Set only by a location fix, so it stays null until the first one arrives.
     */
    private LatLng currentLocation = null; //当前定位坐标
    /**
     * Read once when the activity object is built; getUrl uses this copy, while submitFeedBack
     * reads the token again from SPUtils.
     */
    private String token = SPUtils.getString("token", "");
    private LinearLayout add_buton;

    private BDAbstractLocationListener mBDLocationListener;
    private LocationClient mLocationClient;
    private String currentAddress = "", city = "";  //定位地址
    private TextView common_input_top_r_right_et;  //规则名
    /**
     * Bean from request 1; initData does nothing while it is null.
     */
    private addrMsg rule;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_setting_add;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber is registered twice, so this check makes a
        // repeated initView harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //获得定位坐标
        mLocationClient = new LocationClient(getApplicationContext());
        mBDLocationListener = new MyBDLocationListener();
        mLocationClient.registerLocationListener(mBDLocationListener); //注册监听
        getLocation();

        ((TextView) viewHelper.getView(R.id.title_tv)).setText("考勤规则设置");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        left_bar_ll.setOnClickListener(this);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);

        // The activity must be started with extras, or getExtras() returns null and this line
        // throws.
        ID = getIntent().getExtras().getString("id");

        // Both adapters start empty and get their lists in onResponse.
        CompanyAddrAdapter = new CompanyAddrAdapter();
        MacAddrAdapter = new MacAddrAdapter();
        common_input_top_r_right_et = (TextView) viewHelper.getView(R.id.common_input_top_r_right_et);
        CompanyAddr_list_view = (RecyclerView) viewHelper.getView(R.id.CompanyAddr_list_view);
        CompanyAddr_list_view.setAdapter(CompanyAddrAdapter);
        setRecyclerViewManager(CompanyAddr_list_view);

        MacAddr_list_view = (RecyclerView) viewHelper.getView(R.id.MacAddr_list_view);
        MacAddr_list_view.setAdapter(MacAddrAdapter);
        setRecyclerViewManager(MacAddr_list_view);


        sign_range_tv = (TextView) viewHelper.getView(R.id.sign_range_tv);
        sign_range_tv.setOnClickListener(this);

        add_addr_button = (LinearLayout) viewHelper.getView(R.id.add_addr_button);
        add_addr_button.setOnClickListener(this);

        add_wifi_button = (LinearLayout) viewHelper.getView(R.id.add_wifi_button);
        add_wifi_button.setOnClickListener(this);


        submit_bt = (Button) viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_bt.setOnClickListener(this);

        // The load is sent only after every view and adapter exists, so onResponse can fill them
        // directly.
        getData();
    }


    public void initData() {
        if (rule != null) {
            // One range covers every address: when there are no addresses it defaults to "100",
            // otherwise the first address's range is shown, and submitFeedBack writes that one
            // value back to every address.
            if (rule.getCompanyAddrList().size() == 0) {
                sign_range_tv.setText("100");
            } else {
                sign_range_tv.setText(rule.getCompanyAddrList().get(0).getRange());
            }
            common_input_top_r_right_et.setText(rule.getAgName());
        }
    }

    /**
     * Returns no parameter string, so the load request carries all its inputs in the URL.
     */
    protected String getParameter() {
        return null;
    }

    protected String getUrl() {
        // For example, token "abc" and ID "7" give the endpoint followed by "?token=abc&agID=7".
        return HttpManager.getAddrAndWifiList + "?token=" + token + "&agID=" + ID;
    }

    public void getData() {
        // If checkUrl rejects the URL, nothing is sent and the lists stay null.
        if (!netHelper.checkUrl(getUrl())) return;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_addr_button://添加打卡地址
                Bundle bundle = new Bundle();
                // currentLocation and currentAddress are set only by MyBDLocationListener, so
                // nothing opens until a location fix has arrived.
                if (currentLocation == null) {
                    UIUtils.showToast("正在定位，请稍后");
                    break;
                }
                // The fix and its address go to SignActivity with type "1"; the place picked there
                // comes back as a PoiInfo or CameraEvb event, not as an activity result.
                bundle.putDouble("latitude", currentLocation.latitude);
                bundle.putDouble("longitude", currentLocation.longitude);
                bundle.putString("type", "1");
                bundle.putString("address", currentAddress);
                bundle.putString("city", city);
                startActivity(SignActivity.class, bundle);
                break;
            case R.id.add_wifi_button://添加打卡wifi
                // Wi-Fi on without permission only asks for permission, so the network is added on
                // a later tap. Without Wi-Fi on, the off-state toast shows whether or not
                // permission was granted.
                mHasPermission = checkPermission();
                if (!mHasPermission && WifiSupport.isOpenWifi(this)) {
                    requestPermission();
                } else if (mHasPermission && WifiSupport.isOpenWifi(this)) {
                    WifiInfo wifiinfo = WifiSupport.getConnectedWifiInfo(this);
                    if (wifiinfo != null) {
                        MacAddr macAddr = new MacAddr();
                        // The SSID is stripped of its surrounding quotes. The BSSID is upper-cased
                        // so entries share one letter case. Tapping twice adds the same network
                        // twice.
                        macAddr.setWifiName(SubString(wifiinfo.getSSID()));
                        macAddr.setWifiAddr(wifiinfo.getBSSID().toUpperCase());
                        MacAddrList.add(macAddr);
                        MacAddrAdapter.notifyDataSetChanged();
                    } else {
                        UIUtils.showToast("当前未连接wifi");
                    }
                } else {
                    Toast.makeText(this, "WIFI处于关闭状态", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.sign_range_tv:
                // The dialog helper gets sign_range_tv, and the text of that view is what
                // submitFeedBack sends as every address's range.
                UIUtils.showSelectDialog(this, UIUtils.getRangeDiaLog(), sign_range_tv);
                break;
            // Both button ids lead to the same submit path.
            case R.id.work_look_evaluate_btn:
                submitFeedBack();
                break;
            case R.id.work_feedback_submit_btn://添加考勤地址和wifi
                submitFeedBack();
                break;
            default:
                break;
        }
    }


    protected void setRecyclerViewManager(RecyclerView recyclerView) {
        UIUtils.setRecyclerViewManager(this, recyclerView);
    }


    /**
     * Builds one JSON body holding companyAddrList, macAddrList, token and agID, and posts it as
     * request 2, which onResponse then handles.
     */
    private void submitFeedBack() {
        if (CompanyAddrList == null) {
            UIUtils.showToast("数据加载中，请稍后");
            return;
        }
        int i = 0;
        JSONArray jsonArr = new JSONArray();
        JSONArray jsonArr1 = new JSONArray();
        JSONObject jsonObj = null;
        JSONObject sonjsonObj = null;
        try {
            // Coordinates are sent as strings from their toString, so a stored float such as 116.4
            // is sent as "116.4".
            for (i = 0; i < CompanyAddrList.size(); i++) {
                sonjsonObj = new JSONObject();
                sonjsonObj.put("longitude", CompanyAddrList.get(i).getLongitude().toString());//经度
                sonjsonObj.put("latitude", CompanyAddrList.get(i).getLatitude().toString());//纬度
                sonjsonObj.put("name", CompanyAddrList.get(i).getName());
                sonjsonObj.put("address", CompanyAddrList.get(i).getAddress());
                // With range text "300" and two addresses, both entries get "range":"300".
                sonjsonObj.put("range", sign_range_tv.getText().toString());
                // Indices run from 0 upward without gaps, so put(i, ...) appends in list order.
                jsonArr.put(i, sonjsonObj);
            }
            // The same loop index and child-object variable are reused for the Wi-Fi list, which
            // is written into its own array.
            for (i = 0; i < MacAddrList.size(); i++) {
                sonjsonObj = new JSONObject();
                sonjsonObj.put("wifiName", MacAddrList.get(i).getWifiName());
                sonjsonObj.put("wifiAddr", MacAddrList.get(i).getWifiAddr());
                jsonArr1.put(i, sonjsonObj);
            }
            jsonObj = new JSONObject();
            jsonObj.put("token", SPUtils.getString("token", ""));
            jsonObj.put("companyAddrList", jsonArr);
            jsonObj.put("macAddrList", jsonArr1);
            jsonObj.put("agID", ID);
            netHelper.postRequest(2, HttpManager.saveCompanyAddrAndWifiMacAddr, jsonObj.toString(), null);
            // The loading dialog is shown only after the request has been queued; onResponse and
            // onError handle the answer.
            new LoadingDialog(this).setMessage("正在提交").show();
        } catch (JSONException e) {
            // On a JSON error nothing is posted and no dialog is shown.
            e.printStackTrace();
        }
    }

    //去掉SSID两端的引号
    public static String SubString(String string) {
        // Each end is checked on its own, so "\"Office\"" becomes "Office" and "\"Office" also
        // becomes "Office".
        if (string.indexOf("\"") == 0) {
            string = string.substring(1, string.length());
        }
        if (string.lastIndexOf("\"") == string.length() - 1) {
            string = string.substring(0, string.length() - 1);
        }
        return string;
    }


    @Override
    protected void onResponse(BaseResponse response, int id) {
        super.onResponse(response, id);
        new LoadingDialog(this).dismiss();
        // Both request ids share one pattern. Code 200 applies the result. Code 103 closes every
        // tracked activity and opens login. Any other code shows the server message and closes
        // this screen.
        switch (id){
            case 1:
                if(response.getCode()==200){
                    // The lists are taken straight from the bean, so the adapters and later edits
                    // work on these very objects.
                    rule = response.getDataBean(addrMsg.class);
                    CompanyAddrList = rule.getCompanyAddrList();
                    MacAddrList = rule.getmacAddrList();
                    CompanyAddrAdapter.setNewData(CompanyAddrList);
                    MacAddrAdapter.setNewData(MacAddrList);
                    // Runs after the lists are set, so the range shown comes from the loaded
                    // addresses.
                    initData();
                }else if(response.getCode()==103){//token过期
                    UIUtils.showToast(response. getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else{
                    UIUtils.showToast(response. getDes());
                    finish();
                }
                break;
            case 2:
                if(response.getCode()==200){
                    UIUtils.showToast(response. getDes());
                    finish();
                }else if(response.getCode()==103){//token过期
                    UIUtils.showToast(response. getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else{
                    UIUtils.showToast(response. getDes());
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stopping here covers the case where no fix arrived, because only the listener stops the
        // client otherwise.
        mLocationClient.unRegisterLocationListener(mBDLocationListener);
        mLocationClient.stop();
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        new LoadingDialog(this).dismiss();
        // Only logs the failure; the screen stays open, and if the load failed the lists remain
        // null.
        Log.e("FeedbackWorkPlan", "失败！");
    }

    //===================添加考勤点监听===========================
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(PoiInfo event) {
        // Delivered on the main thread. A POI whose name equals the literal "[位置]" only opens an
        // address dialog that dismisses itself and adds nothing. Any other POI is added with its
        // own name, address and coordinates.
        Log.e("onMainEvent这是微调返回值==", event.name + "," + event.address + "," + event.location);
        centerLocation = event.location;//通过位置检索 获取poi的坐标
        CompanyAddr companyaddr = new CompanyAddr();
        if (event.name.equals("[位置]")) {
            CommomSetSiginAddressDialog dialog = new CommomSetSiginAddressDialog(this, R.style.dialog, new CommomSetSiginAddressDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    dialog.dismiss();
                }
            });
            dialog.setAddress(event.address);
            dialog.show();
        } else {
            companyaddr.setName(event.name);
            companyaddr.setAddress(event.address);
            // The double goes through a string into a float, so 39.915123456 is stored as about
            // 39.915123, since a float holds roughly seven significant digits.
            companyaddr.setLatitude(Float.parseFloat("" + centerLocation.latitude));
            companyaddr.setLongitude(Float.parseFloat("" + centerLocation.longitude));
            setData(companyaddr);
        }
    }
    //微调回调数据
    @Subscribe
    public void getEventBus(CameraEvb recevieTextEne_e) {
        CompanyAddr companyaddr = new CompanyAddr();
        String event = recevieTextEne_e.getText();
        Log.e("这是微调返回值==", event + "," + currentAddress + "," + currentLocation.latitude + "," + currentLocation.longitude);
        companyaddr.setName(event);
        companyaddr.setAddress(currentAddress);
        companyaddr.setLatitude(Float.parseFloat("" + currentLocation.latitude));
        companyaddr.setLongitude(Float.parseFloat("" + currentLocation.longitude));
        setData(companyaddr);
    }

    public void setData(CompanyAddr companyaddr) {
        // Events that arrive before the load finishes are dropped after a toast, not queued.
        if (CompanyAddrList == null) {
            UIUtils.showToast("数据加载中，请稍后");
            return;
        }
        CompanyAddrList.add(companyaddr);
        CompanyAddrAdapter.notifyDataSetChanged();
    }

    /**
     * Each row shows an address's name and address; the delete control removes that item from the
     * shared list and refreshes the view.
     */
    public class CompanyAddrAdapter extends BaseQuickAdapter<CompanyAddr, AutoBaseViewHolder> {

        public CompanyAddrAdapter() {
            super(R.layout.item_list_addr);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, final CompanyAddr item) {
            helper.setText(R.id.company_name, item.getName())
                    .setText(R.id.company_addr, item.getAddress());
            helper.setOnClickListener(R.id.delete, new View.OnClickListener() {
                @Override public void onClick(View v) {
                    CompanyAddrList.remove(item);
                    CompanyAddrAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Reuses the address row layout, putting the Wi-Fi name and BSSID in the name and address
     * views; its delete handler is bound to delete_ll, not delete.
     */
    public class MacAddrAdapter extends BaseQuickAdapter<MacAddr, AutoBaseViewHolder> {
        public MacAddrAdapter() {
            super(R.layout.item_list_addr);
        }
        @Override
        protected void convert(final AutoBaseViewHolder helper, final MacAddr item) {
            final TextView tv = (TextView) helper.getView(R.id.company_name);
            String textStr = tv.getText().toString();
            final TextView tv1 = (TextView) helper.getView(R.id.company_addr);
            String textStr1 = tv1.getText().toString();
            helper.setText(R.id.company_name, item.getWifiName())
                    .setText(R.id.company_addr, item.getWifiAddr());
            helper.setOnClickListener(R.id.delete_ll, new View.OnClickListener() {
                @Override public void onClick(View v) {
                    MacAddrList.remove(item);
                    MacAddrAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    public void getLocation() {
        LocationClientOption option = new LocationClientOption();
        // High-accuracy mode with GPS, bd09ll coordinates and a 3000 ms scan span. The scan span
        // would repeat fixes every three seconds, but the listener stops the client after the
        // first one.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度定位模式
        option.setOpenGps(true);//打开GPS
        option.setCoorType("bd09ll");//百度坐标系 bd09(百度墨卡托坐标)	bd09ll(百度经纬度)
        option.setScanSpan(3000);//调用定位SDK 的频率 单位是毫秒
        option.setIsNeedAddress(true);//是否需要地址
        option.setNeedDeviceDirect(true);//是否需要设备方向 true:需要 false：不需要
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * 检查是否已获得定位权限
     */
    private boolean checkPermission() {
        // Both coarse and fine location must be granted; the loop returns false at the first one
        // that is missing.
        for (int i = 0; i < NEEDED_PERMISSIONS.length; i++) {
            if (ActivityCompat.checkSelfPermission(this, NEEDED_PERMISSIONS[i]) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 动态请求权限
     */
    private void requestPermission() {
        // The literal 0 equals PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, NEEDED_PERMISSIONS, 0);
    }

    private class MyBDLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null fixes are ignored, so the client keeps running until a real fix arrives.
            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                // Both coordinates start from the same fix; only centerLocation is later replaced
                // by POI events.
                centerLocation = new LatLng(latitude, longitude);
                currentLocation = new LatLng(latitude, longitude);
                currentAddress = location.getAddrStr();  //获取详细地址信息
                city = location.getCity(); //获取当前城市
                if (mLocationClient.isStarted()) {
                    mLocationClient.stop();
                }
            }
        }

    }


    /**
     * Like CompanyAddrList, MacAddrList is null until request 1 succeeds and is then the very list
     * that MacAddrAdapter displays.
     */
    private RecyclerView MacAddr_list_view;
    private List<MacAddr> MacAddrList;
    private BaseQuickAdapter MacAddrAdapter;

}
