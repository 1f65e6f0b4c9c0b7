/*
 * Shows the Wi-Fi networks from the latest scan in a RecyclerView, marks the network the device
 * has joined, and starts a connection when a row is tapped. Setup begins in initView, which checks
 * location permission and whether Wi-Fi is on. The list and its adapter are built in initRecycler,
 * called either from initView or after a permission grant. realWifiList backs the adapter:
 * sortScaResult rebuilds it from scan results, and wifiListSet moves the joined network to the top
 * with its state. While the activity is resumed, a broadcast receiver drives both methods from
 * Wi-Fi state, network state and scan events.
 */
package com.dalvoto.manage.ui.activity.use;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.ui.activity.hr.sign.SignruleSettingAdd;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.wificonnect.adapter.WifiListAdapter;
import com.dalvoto.manage.ui.wificonnect.bean.WifiBean;
import com.dalvoto.manage.ui.wificonnect.dialog.WifiLinkDialog;
import com.dalvoto.manage.ui.wificonnect.utils.CollectionUtils;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TestWifiMainActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = "TestWifiMainActivity";

    /**
     * checkPermission requires every entry to be granted, and the same array is passed to
     * requestPermissions.
     */
    private final static String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,//粗略定位
            Manifest.permission.ACCESS_FINE_LOCATION//精确定位
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_main;
    }

    private WifiListAdapter adapter;
    /**
     * onRequestPermissionsResult acts on this request code only; results with other codes are just
     * passed to super.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;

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

    /**
     * Set by checkPermission in initView and updated by the permission result. It is read together
     * with the Wi-Fi switch before the list is built.
     */
    private boolean mHasPermission;
    /**
     * Backing list shared with the adapter; rows are changed in place, so changes reach the screen
     * only through notifyDataSetChanged.
     */
    List<WifiBean> realWifiList = new ArrayList<>();

    private TextView wifi_name_tv, wifi_mac_address_tv;
    private RecyclerView recyWifiList;
    /**
     * Last network state seen by the receiver: 0 before any event, 1 after CONNECTED, 2 after
     * CONNECTING. wifiListChange passes it on, so a rescan keeps the label from the last event;
     * only 1 gives the connected label.
     */
    private int connectType = 0;

    /**
     * Loading dialog, shown on a connecting event and dismissed on a connected or disconnected
     * event.
     */
    private LoadingDialog dialog;

    @Override
    protected void initView() {
        // Fills the five @BindView fields through the generated binder; everything below uses
        // them.
        ButterKnife.bind(this);
        mHasPermission = checkPermission();
        title_tv.setText("wifi信息");
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        right_tv.setText("");
        left_bar_ll.setOnClickListener(this);
        bottom_bar_ll.setVisibility(View.GONE);
        dialog = new LoadingDialog(this).setMessage("正在连接请稍等");
        wifi_name_tv = (TextView) viewHelper.getView(R.id.wifi_name_tv);
        wifi_mac_address_tv = (TextView) viewHelper.getView(R.id.wifi_mac_address_tv);

        // Wi-Fi on without permission asks for it and leaves the list to the permission callback.
        // Wi-Fi on with permission builds the list now. Wi-Fi off only warns, leaving adapter
        // null, so onResume registers no receiver.
        if (!mHasPermission && WifiSupport.isOpenWifi(this)) {
            requestPermission();
        } else if (mHasPermission && WifiSupport.isOpenWifi(this)) {
            initRecycler();

            WifiInfo wifiInfo = WifiSupport.getConnectedWifiInfo(TestWifiMainActivity.this);
            if (wifiInfo != null) {
                // The SSID goes through SignruleSettingAdd.SubString before display, and the BSSID
                // is shown in upper case.
                wifi_name_tv.setText(SignruleSettingAdd.SubString(wifiInfo.getSSID()));
                wifi_mac_address_tv.setText(wifiInfo.getBSSID().toUpperCase());
            } else {
                UIUtils.showToast("当前未连接wifi");
            }

        } else {
            Toast.makeText(this, "WIFI处于关闭状态", Toast.LENGTH_SHORT).show();
        }

    }

    private void initRecycler() {
        recyWifiList = (RecyclerView) findViewById(R.id.recy_list_wifi);
        adapter = new WifiListAdapter(TestWifiMainActivity.this, realWifiList);
        recyWifiList.setLayoutManager(new LinearLayoutManager(this));
        recyWifiList.setAdapter(adapter);

        if (WifiSupport.isOpenWifi(this) && mHasPermission) {
            sortScaResult();
        } else {
            Toast.makeText(this, "WIFI处于关闭状态或权限获取0失败22222", Toast.LENGTH_SHORT).show();
        }

        adapter.setOnItemClickListener(new WifiListAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View v, int pos, Object data) {
                WifiBean bean = realWifiList.get(pos);
                // Taps on rows in the connecting state are ignored; only not-connected and
                // connected rows start a connection.
                if (bean.getState().equals("未连接") || bean.getState().equals("已连接")) {

                    // Open networks connect directly: a saved configuration with the same name is
                    // reused, otherwise one without a password is created. Networks with a cipher
                    // go to the password dialog.
                    if (WifiSupport.getWifiCipher(realWifiList.get(pos).getCapabilities()) == WifiSupport.WifiCipherType.WIFICIPHER_NOPASS) {
                        //无密码的wifi
                        WifiConfiguration info = WifiSupport.isExsits(bean.getWifiName(), TestWifiMainActivity.this);
                        if (info == null) {
                            WifiConfiguration wifiLinkInfo = WifiSupport.createWifiConfig(bean.getWifiName(), null, WifiSupport.WifiCipherType.WIFICIPHER_NOPASS);
                            WifiSupport.addNetWork(wifiLinkInfo, TestWifiMainActivity.this);
                        } else {
                            WifiSupport.addNetWork(info, TestWifiMainActivity.this);
                        }
                    } else {
                        noConfigurationWifi(pos);
                    }

                }
            }
        });
    }


    private void noConfigurationWifi(int position) {
        // A new dialog is built on each tap from the tapped row's name and capabilities string.
        final WifiLinkDialog wifiLinkDialog = new WifiLinkDialog(this, R.style.dialog_download, realWifiList.get(position).getWifiName(), realWifiList.get(position).getCapabilities());
        if (!wifiLinkDialog.isShowing()) {
            wifiLinkDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver refreshes the list, so it listens once initRecycler has built it, from
        // each resume to the pause that unregisters it.
        if (adapter != null) {
            wifiReceiver = new WifiBroadcastReceiver();
            IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            registerReceiver(wifiReceiver, filter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // wifiReceiver is null when it was never registered or when wifiListSet already
        // unregistered it. The field stays set here and is replaced on the next resume.
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The left bar closes the screen; the right bar has a listener but no action.
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                break;
        }

    }

    /**
     * wifi列表发生变化
     */
    public void wifiListChange() {
        // Rebuilds the rows from the scan, which resets every state, then re-marks the joined
        // network. With no joined network, every row stays not-connected.
        sortScaResult();
        final WifiInfo info = WifiSupport.getConnectedWifiInfo(TestWifiMainActivity.this);

        if (info != null) {
            wifiListSet(info.getSSID(), info.getBSSID(), connectType);
        }


    }

    /**
     * 连接wifi触发的状态
     */
    public void wifiListSet(String wifiName, String macId, int type) {
        // macId must not be null; it is upper-cased here and again below.
        Log.e(TAG, "macId=====" + macId.toUpperCase());

        WifiBean bean = new WifiBean();
        // An empty list has nothing to mark, so the method returns before touching the adapter.
        if (CollectionUtils.isNullOrEmpty(realWifiList)) {
            return;
        }

        // States are reset and the list is sorted before the search, so a previously marked row
        // loses its mark.
        for (int i = 0; i < realWifiList.size(); i++) {
            realWifiList.get(i).setState("未连接");
        }

        Collections.sort(realWifiList);

        int temp = -1;
        for (int i = 0; i < realWifiList.size(); i++) {
            WifiBean item = realWifiList.get(i);
            if (temp == -1) {

                // WifiInfo.getSSID wraps a UTF-8 SSID in double quotes, so the row name is quoted
                // before comparing; for example, a row named Office matches "Office" with the
                // quotes. Only the first match is taken, because temp is no longer -1 after it.
                if (("\"" + item.getWifiName() + "\"").equals(wifiName)) {
                    bean.setLevel(item.getLevel());
                    bean.setWifiName(item.getWifiName());
                    bean.setCapabilities(item.getCapabilities());
                    // Type 1 marks the row connected. When the BSSID also equals the fixed address
                    // below, it shows the success toast and unregisters the receiver, so later
                    // Wi-Fi events stop refreshing this screen.
                    if (type == 1) {
                        bean.setState("已连接");
                        if (macId.toUpperCase().equals("C0:61:18:0D:52:54")) {
                            UIUtils.showToast("打卡成功");
                            if (wifiReceiver != null) {
                                unregisterReceiver(wifiReceiver);
                                wifiReceiver = null;
                            }
                        }
                    } else {
                        bean.setState("正在连接");
                    }

                    temp = i;
                    continue;
                }
            }
        }
        // The matched row is replaced by a new bean with the same name, level and capabilities,
        // placed at index 0. For example, a match at index 3 of five is removed, the new bean goes
        // first, and rows 0 to 2 shift down by one. Without a match, the adapter is not notified.
        if (temp != -1) {
            realWifiList.remove(temp);
            realWifiList.add(0, bean);

            adapter.notifyDataSetChanged();
        }

    }


    private WifiBroadcastReceiver wifiReceiver;

    public class WifiBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {

                // A missing extra defaults to 0, the value of WIFI_STATE_DISABLING, so such an
                // intent is logged as disabling.
                switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)) {

                    case WifiManager.WIFI_STATE_DISABLING:
                        Log.d(TAG, "正在关闭");
                        break;
                    case WifiManager.WIFI_STATE_DISABLED:
                        Log.d(TAG, "已经关闭");
                        Toast.makeText(TestWifiMainActivity.this, "WIFI处于关闭状态", Toast.LENGTH_SHORT).show();
                        break;
                    case WifiManager.WIFI_STATE_ENABLING:
                        Log.d(TAG, "正在打开");
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        Log.d(TAG, "已经打开");
                        // Wi-Fi turning on rebuilds the list from the current scan results.
                        sortScaResult();
                        break;
                    case WifiManager.WIFI_STATE_UNKNOWN:
                        Log.d(TAG, "未知状态");
                        break;
                    default:
                        break;

                }

            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // Each state below sets connectType before calling wifiListSet, so a later rescan
                // in wifiListChange keeps the same label.
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                Log.d(TAG, "--NetworkInfo--" + info.toString());
                if (NetworkInfo.State.DISCONNECTED == info.getState()) {//wifi没连接上
                    Log.d(TAG, "wifi没连接上");
                    dialog.dismiss();
                    // On disconnect, every row returns to not-connected; no row is moved.
                    for (int i = 0; i < realWifiList.size(); i++) {
                        realWifiList.get(i).setState("未连接");
                    }
                    adapter.notifyDataSetChanged();
                } else if (NetworkInfo.State.CONNECTED == info.getState()) {//wifi连接上了
                    Log.d(TAG, "wifi连接上了");
                    dialog.dismiss();
                    WifiInfo info2 = WifiSupport.getConnectedWifiInfo(TestWifiMainActivity.this);
                    // A connected event marks the row connected and can trigger the fixed-address
                    // check in wifiListSet.
                    connectType = 1;
                    wifiListSet(info2.getSSID(), info2.getBSSID(), connectType);

                } else if (NetworkInfo.State.CONNECTING == info.getState()) {//wifi正在连接
                    Log.d(TAG, "wifi正在连接");
                    // The loading dialog stays up until a connected or disconnected event
                    // dismisses it.
                    dialog.show();
                    WifiInfo info3 = WifiSupport.getConnectedWifiInfo(TestWifiMainActivity.this);
                    connectType = 2;
                    wifiListSet(info3.getSSID(), info3.getBSSID(), connectType);

                }
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                Log.d(TAG, "网络列表变化了");
                // New scan results rebuild the list and re-mark the joined network.
                wifiListChange();
            }

        }
    }


    private boolean checkPermission() {
        // Returns false at the first permission not granted, and true only when both are granted.
        for (String needPermission : NEEDED_PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(this,
                    needPermission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, NEEDED_PERMISSIONS,
                PERMISSION_REQUEST_CODE);
    }

    public void sortScaResult() {
        // The raw scan results pass through WifiSupport.noSameName before they become rows.
        List<ScanResult> results = WifiSupport.noSameName(WifiSupport.getWifiScanResult(TestWifiMainActivity.this));
        // The list is cleared even when the scan is empty, and the adapter is told at once, so an
        // empty scan leaves no stale rows.
        realWifiList.clear();
        adapter.notifyDataSetChanged();
        if (!CollectionUtils.isNullOrEmpty(results)) {
            for (int i = 0; i < results.size(); i++) {
                // Each result becomes a not-connected row whose level is WifiSupport.getLevel of
                // the raw signal level, stored as text. The list is sorted and the adapter
                // notified after each addition.
                WifiBean bean = new WifiBean();
                bean.setWifiName(results.get(i).SSID);
                bean.setState("未连接");
                bean.setCapabilities(results.get(i).capabilities);
                bean.setLevel(WifiSupport.getLevel(results.get(i).level) + "");
                realWifiList.add(bean);
                Collections.sort(realWifiList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Any denied permission makes the grant false; an empty grantResults array leaves it
            // true.
            boolean permissionGrant = true;
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    permissionGrant = false;
                    break;
                }
            }
            if (!permissionGrant) {
                mHasPermission = false;
                Toast.makeText(TestWifiMainActivity.this, "获取权限失败", Toast.LENGTH_SHORT).show();
            } else {
                mHasPermission = true;
                // initView asked only while Wi-Fi was on, so it is checked again here; if it is
                // now off, only a toast appears and the list is not built.
                if (WifiSupport.isOpenWifi(this) && mHasPermission) {
                    // After a grant while Wi-Fi is on, the recycler is built here; with the
                    // permission already held, initView builds it.
                    initRecycler();
                } else {
                    Toast.makeText(this, "WIFI处于关闭状态或权限获取失败1111", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

}
