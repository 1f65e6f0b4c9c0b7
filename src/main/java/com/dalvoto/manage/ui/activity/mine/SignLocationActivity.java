/*
 * Runs a field-work sign-in and sign-out screen. A location client's listener writes address,
 * coordinates and city into a shared SignOut record and the address label. A popup opens camera or
 * picker screens, and their results fill the photo list behind the grid. submitSign sends the
 * remark, location and photo paths through netHelper. Replies come to onResponse by request type:
 * 1 for the employee detail fetched at startup and 0 for the sign result. EventBus delivers an
 * adjusted place (which replaces the address) and camera events (which reload the photos from a
 * folder). BaseApplication.isSFieldWorkPage is true while the screen is open.
 */
package com.dalvoto.manage.ui.activity.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.evenbusBean.CameraEvb;
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.model.bean.hr.sign.SignOut;
import com.dalvoto.manage.ui.activity.ImagePagerActivity;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.TestActivity;
import com.dalvoto.manage.ui.activity.hr.sign.MyCameraActivity;
import com.dalvoto.manage.ui.adapter.GridViewAdapter;
import com.dalvoto.manage.ui.adapter.hr.CustomImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.FilePictureUtils;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.LogUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.StatusBarUtil1;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.WaterUtils;
import com.dalvoto.manage.util.camera.CameraUtil;
import com.jph.takephoto.model.TImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignLocationActivity extends BaseActivity implements View.OnClickListener {
    private static final int SCALE = 5;//照片缩小比例
    /**
     * Request codes for startActivityForResult. IMAGE_CAPTURE is used by both captureImage and
     * photo(), and IMAGE_SELECT by selectImage and takePhoto(). onActivityResult handles the two
     * codes identically.
     */
    public static final int IMAGE_CAPTURE = 1;
    public static final int IMAGE_SELECT = 2;
    /**
     * Holds the TImage list from the latest IMAGE_CAPTURE or IMAGE_SELECT result, and each result
     * overwrites it.
     */
    private ArrayList<TImage> images;
    private final String TAG = "SignLocationActivity==";
    //定位相关
    private LocationClient mLocationClient;
    private BDAbstractLocationListener mBDLocationListener;
    /**
     * Stays null until the listener accepts its first fix. The sign_in_reset_tv click reads its
     * latitude and longitude.
     */
    private LatLng centerLocation = null;
    private TextView address_tv, time_tv;
    private LinearLayout refersh_ll;
    /**
     * Photo paths shown by images_gv. The same list instance is handed to CustomImagesAdapter, so
     * it must be changed in place (clear and add) and followed by notifyDataSetChanged;
     * reassigning it would leave the grid showing the old list. It is also the file list uploaded
     * by submitSign and the list checked when clockPhoto is "1".
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();
    private LinearLayout left_bar_ll, right_bar_ll;
    private Button sign_in_btn, sign_out_btn;
    /**
     * Created in initData and shared: the location listener writes the address and coordinates,
     * the sign buttons write attSignState, and submitSign reads the coordinates and state back.
     */
    private SignOut signOut;
    /**
     * An empty address means no address is known yet. That blocks the photo popup and makes
     * setData do nothing. currentAddress keeps the raw SDK value, which can be null, and is passed
     * on with city to SignActivity.
     */
    private String address = "", currentAddress = "", city = "";
    private TextView sign_in_reset_tv;
    private EditText remark_et;
    private Employee employee = null;
    private GridView gv;
    private GridViewAdapter gvAdapter;
    private CustomImagesAdapter imagesAdapter;
    private List<Bitmap> lists = new ArrayList<>();
    private List<String> list_path = new ArrayList<>();
    private TextView title_tv, right_tv;
    /**
     * Set by createDirFile to the folder from getSDPath. takePicture builds its file name under
     * it, and the capture result reloads the grid from it.
     */
    private String strPath = "";
    /**
     * Target file of the latest takePicture capture. The result handler decodes it and overwrites
     * it with the watermarked copy.
     */
    private File file;
    /**
     * Read once when the activity is constructed. A value of "1" means a photo is required before
     * either sign button submits.
     */
    private String clockPhoto = SPUtils.getString("clockPhoto", "");
    private GridView images_gv;
    private LinearLayout bottom_bar_ll;
    public static final int MSG_ONE = 1;
    /**
     * Each MSG_ONE starts a fresh background thread that calls UIUtils.getNetTime to refresh
     * time_tv. The messages are produced once per second by TimeThread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ONE:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            UIUtils.getNetTime(SignLocationActivity.this, time_tv, 0);
                        }
                    }).start();
                    break;
            }
        }
    };
    /**
     * Loading dialog. submitSign replaces it with a "submitting" dialog and shows it, and the
     * onResponse sign branch dismisses it and sets it to null.
     */
    private Dialog dialog11;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_location;
    }

    /**
     * Passed as the request parameters for the employee-detail call, so that call carries no
     * parameters beyond those in the URL.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    protected void initView() {
        // The isRegistered guard stops a second register call for the same subscriber, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);//注册EventBus
        mLocationClient = new LocationClient(getApplicationContext());
        mBDLocationListener = new MyBDLocationListener();
        mLocationClient.registerLocationListener(mBDLocationListener);//注册监听函数
        // Location is started before the views are bound, so a fix can only fill the label after
        // initView has set address_tv.
        getLocation();
        title_tv = viewHelper.getView(R.id.title_tv);
        title_tv.setText("外勤签到");
        BaseApplication.isSFieldWorkPage = true;
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("足迹");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        StatusBarUtil1.setTranslucentStatus(this);
        StatusBarUtil1.setImmersiveStatusBar(this, true);
        StatusBarUtil1.setStatusBarColor(this, getResources().getColor(R.color.title_bar));
        sign_in_btn = viewHelper.getView(R.id.sign_in_btn);
        sign_in_btn.setOnClickListener(this);
        sign_out_btn = viewHelper.getView(R.id.sign_out_btn);
        sign_out_btn.setOnClickListener(this);
        time_tv = viewHelper.getView(R.id.sign_in_time_tv);
        refersh_ll = viewHelper.getView(R.id.location_refresh_ll);
        refersh_ll.setOnClickListener(this);
        remark_et = viewHelper.getView(R.id.sign_in_remark_et);
        sign_in_reset_tv = viewHelper.getView(R.id.sign_in_reset_tv);
        sign_in_reset_tv.setOnClickListener(this);
        // Stays disabled until setData sees a non-empty address.
        sign_in_reset_tv.setEnabled(false);
        address_tv = viewHelper.getView(R.id.sign_in_address_tv);
        images_gv = viewHelper.getView(R.id.sign_in_images_gv);
        imagesAdapter = new CustomImagesAdapter(this, mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // Position 0 is the add-photo tile. Taking a photo requires a known address
                // because the camera screen receives it.
                if (position == 0) {
                    if (address.equals(""))
                        UIUtils.showToast("请定位成功后再拍照");
                    else
                        new PopupWindows(SignLocationActivity.this, images_gv);
                } else {
                    // Grid positions are shifted by one because of the add tile. For example,
                    // tapping position 3 opens mAlbumFiles index 2.
                    imageBrower(position - 1, mAlbumFiles);
                }
            }
        });
        dialog11 = new LoadingDialog(this);
        initData();
        getEmplDetailData();
        //android7.0以上使用
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        // Runs last and sets strPath, which takePicture and the capture result depend on.
        createDirFile();
    }

    /**
     * Loops forever, sending MSG_ONE to handler after each one-second sleep. An interrupt is only
     * printed, so the loop keeps going and the thread never ends on its own.
     */
    public class TimeThread extends Thread {
        @Override
        public void run() {
            super.run();
            do {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = MSG_ONE;  //消息(一个整型值)
                    handler.sendMessage(msg);// 每隔1秒发送一个msg给mHandler
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (true);
        }
    }

    public void initData() {
        signOut = new SignOut();
    }

    /*-------------图片浏览--------------*/
    protected void imageBrower(int position, ArrayList<String> urls) {
        // Passes the whole path list plus the tapped index so the pager can open at that photo and
        // swipe to the others.
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

  /*--------------------------------------------照相功能开始------------------------------------------*/
  public void captureImage(String values) {
        //图片原始地址
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Always writes to the same image.jpg in the external storage root, so each capture
        // overwrites the previous one.
        Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, IMAGE_CAPTURE);

    }

    public void selectImage() {
        Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setType("image/*");
        /* 使用Intent.ACTION_PICK这个Action */
        intent.setAction(Intent.ACTION_PICK);
        // The picker result comes back under IMAGE_SELECT.
        startActivityForResult(intent, IMAGE_SELECT);

    }
    /*--------------------------------------------照相功能结束------------------------------------------*/

    /**
     * 获取员工明细
     */
    public void getEmplDetailData() {
        // If checkUrl rejects the URL, no request is sent and employee stays null.
        boolean b = netHelper.checkUrl(getEmplDetailUrl());
        if (!b) return;
        // Request type 1 routes the reply to the first branch of onResponse.
        netHelper.getOrPostRequest(1, getEmplDetailUrl(), getParameter(), null);
    }

    /**
     * 获取员工明细url
     *
     * @return
     */
    protected String getEmplDetailUrl() {
        String token = SPUtils.getString("token", "");
        // Uses the saved token, or an empty string if none is saved, and sends the id query
        // parameter with an empty value.
        String url = HttpManager.GETEMPL_URL + "?token=" + token + "&id=";
        return url;
    }

    public void setData() {
        // Does nothing while address is empty, so the label keeps its earlier text. Otherwise it
        // shows the address and enables the reset action.
        if (!address.equals("")) {
            address_tv.setText(address);
            sign_in_reset_tv.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.location_refresh_ll:
                // The listener stops the client after an accepted fix, so refreshing starts it
                // again with a fresh option set.
                getLocation();
                break;
            case R.id.left_bar_ll:
                // Cleared here as well as in onDestroy, so the flag is already false by the time
                // finish runs.
                BaseApplication.isSFieldWorkPage = false;
                finish();
                break;
            case R.id.right_bar_ll:
                startActivity(SignOutListActivity.class);
                break;
            case R.id.sign_in_reset_tv:
                Bundle bundle = new Bundle();
                // Passes the last fix's coordinates, the raw SDK address and city, and type "0" to
                // SignActivity.
                if (!String.valueOf(centerLocation.latitude).equals("") && !String.valueOf(centerLocation.longitude).equals("")) {
                    bundle.putDouble("latitude", centerLocation.latitude);
                    bundle.putDouble("longitude", centerLocation.longitude);
                    bundle.putString("type", "0");//0签到，1签退
                    bundle.putString("address", currentAddress);
                    bundle.putString("city", city);
                    startActivity(SignActivity.class, bundle);
                } else {
                    UIUtils.showToast("请重新定位");
                }
                break;
            case R.id.sign_in_btn:
                // The sign-in button writes "0" and the sign-out button writes "1" into the shared
                // record before the same submit path. When clockPhoto is "1", an empty photo list
                // blocks the submit with a toast.
                signOut.setAttSignState("0");
                if (clockPhoto.equals("1")) {
                    if (mAlbumFiles.size() > 0)
                        submitSign(signOut);
                    else
                        UIUtils.showToast("请拍照打卡");
                } else {
                    submitSign(signOut);
                }
                break;
            case R.id.sign_out_btn:
                signOut.setAttSignState("1");
                if (clockPhoto.equals("1")) {
                    if (mAlbumFiles.size() > 0)
                        submitSign(signOut);
                    else
                        UIUtils.showToast("请拍照打卡");
                } else {
                    submitSign(signOut);
                }
                break;
        }
    }

    /*
    * 签到签退通用
    * */
    private void submitSign(SignOut signOut) {
        // Checks in order: the address label must not be empty, then the remark must not be empty.
        // Only when both pass does it send anything.
        String remark = remark_et.getText().toString();
        String signAddr = address_tv.getText().toString();
        if (!signAddr.equals("")) {
            if (!remark.equals("")) {
                HashMap<String, String> maps = new HashMap<>();
                maps.put("token", SPUtils.getString("token", ""));
                maps.put("signInAddr", signAddr);
                maps.put("signState", "0");
                maps.put("signType", "0");
                maps.put("instruction", remark);
                // The submitted address is the label text, which onMainEvent may have changed. The
                // latitude and longitude are still those of the last accepted location fix.
                maps.put("latitude", signOut.getLatitude());
                maps.put("longitude", signOut.getLongitude());
                maps.put("attSignState", signOut.getAttSignState());
                maps.put("workAttType", "1");
                maps.put("wifiName", "");
                maps.put("macAddr", "");
                maps.put("isWifi", "0");
                maps.put("shID", "");
                maps.put("isGoOut", "");
                Log.e("外勤签到", signAddr + ", " + remark + ", " + signOut.toString());
                // Uploads the form fields together with every path in mAlbumFiles. The loading
                // dialog is created and shown after the request has been started.
                netHelper.upLoadImageToServer(HttpManager.SAVESIGNIN_URL, maps, mAlbumFiles);
                dialog11 = new LoadingDialog(SignLocationActivity.this).setMessage("正在提交");
                dialog11.show();
            } else {
                UIUtils.showToast("请填写签到事项");
            }
        } else {
            UIUtils.showToast("请选择签到地址");
        }
    }


    @Override
    protected void onResponse(BaseResponse response, int requestType) {
        super.onResponse(response, requestType);
        switch (requestType) {
            case 1:
                // A code of 200 stores the parsed employee.
                if (response.getCode() == 200) {
                    Employee empls = response.getDataBean(Employee.class);
                    employee = empls;
                } else {
                    // isNotTwohundred runs first. Then code 103 shows the server message, closes
                    // every activity through ActivityCollector and opens login. Any other code
                    // shows a generic network-error toast.
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                    } else {
                        UIUtils.showToast("网络错误");
                    }
                }
                break;
            case 0:
                // On success it dismisses and clears the dialog, deletes the photo folder through
                // FilePictureUtils and closes the screen. A failure keeps the screen open and
                // shows the server's message, or takes the same logout path on code 103.
                if (response.getCode() == 200) {
                    UIUtils.showToast("签到成功");
                    if (dialog11 != null) {
                        dialog11.dismiss();
                        dialog11 = null;
                    }
                    FilePictureUtils.deleteDir();
                    finish();
                } else {
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        if (dialog11 != null) {
                            dialog11.dismiss();
                            dialog11 = null;
                        }
                    } else {
                        UIUtils.showToast(response.getDes());
                        if (dialog11 != null) {
                            dialog11.dismiss();
                            dialog11 = null;
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestType) {
        super.onError(call, e, requestType);
        Log.e("SignLocation===", "失败！");
        // Runs for any failed request type and dismisses whichever dialog dialog11 currently
        // holds.
        dialog11.dismiss();
    }

    private class MyBDLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Null results and server-error fixes are ignored, leaving the previous address,
            // coordinates and client state unchanged.
            if (bdLocation != null && bdLocation.getLocType() != BDLocation.TypeServerError) {
                double lat = bdLocation.getLatitude();
                double lon = bdLocation.getLongitude();
                // address falls back to "" when the SDK has no address text, which keeps photos
                // and setData blocked. currentAddress keeps the raw value, even if null.
                address = bdLocation.getAddrStr() != null ? bdLocation.getAddrStr() : "";
                currentAddress = bdLocation.getAddrStr();
                city = bdLocation.getCity();
                LogUtils.e("city=====", bdLocation.getProvince() + bdLocation.getCity() + bdLocation.getDistrict());
                centerLocation = new LatLng(lat, lon);
                signOut.setSignInAddr(address);
                // Coordinates are stored as strings by appending "", so a latitude of 31.2 becomes
                // "31.2".
                signOut.setLatitude(lat + "");
                signOut.setLongitude(lon + "");
                Log.e(TAG, "address:" + address + " latitude:" + lat + " longitude:" + lon + "—");
                setData();
                // Stops after the first accepted fix, so the 3000 ms scan interval does not keep
                // overwriting an address the user may have adjusted.
                if (mLocationClient.isStarted())
                    mLocationClient.stop();
            }
        }
    }

    /**
     * 开启定位
     */
    public void getLocation() {
        // High accuracy mode with GPS, bd09ll coordinates, a 3000 ms scan interval, and address
        // and direction data. The option must be set before start for it to apply.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setOpenGps(true);
        option.setCoorType("bd09ll");//设置返回经纬度坐标类型
        option.setScanSpan(3000);//设置发起定位请求的间隔，单位ms
        //设置需要地址信息
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        // 需将配置好的LocationClientOption对象，通过setLocOption方法传递给LocationClient对象使用
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    @Override
    protected void onDestroy() {
        // Deletes the photo folder first, then unregisters from EventBus and detaches and stops
        // the location client, so no further callbacks reach this destroyed activity.
        FilePictureUtils.deleteDir();
        super.onDestroy();
        EventBus.getDefault().unregister(this);//防止内存泄漏
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mBDLocationListener);//注销监听函数
            mLocationClient.stop();
        }
        BaseApplication.isSFieldWorkPage = false;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also deletes the photo folder before default handling closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FilePictureUtils.deleteDir();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void photo() {
        // Opens TestActivity with flags 1 under IMAGE_CAPTURE. takePhoto uses flags 2 under
        // IMAGE_SELECT. Both results are read from the "images" extra.
        Intent intent = new Intent(this, TestActivity.class);
        intent.putExtra("flags", 1);
        startActivityForResult(intent, IMAGE_CAPTURE);
    }

    public void takePhoto() {
        Intent intent = new Intent(this, TestActivity.class);
        intent.putExtra("flags", 2);
        startActivityForResult(intent, IMAGE_SELECT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case IMAGE_CAPTURE:
                // Missing data is ignored. These two cases do not check resultCode, and they
                // append each image's original path to the existing list rather than replacing it.
                if (data == null) break;
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                if (images.size() > 0) {
                    imagesAdapter.notifyDataSetChanged();
                }
                // Recomputes the grid height for three columns so the grid grows with the number
                // of photos.
                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
                break;
            case IMAGE_SELECT:
                if (data == null) break;
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                if (images.size() > 0) {
                    imagesAdapter.notifyDataSetChanged();
                }
                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
                break;
            case 0:
                // Request code 0 is the system camera started by takePicture, and it is handled
                // only when the capture succeeded.
                if (resultCode == RESULT_OK) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // On a background thread, decodes the captured file, draws the time,
                            // the saved userName and the address onto it with WaterUtils, and
                            // writes it back over the same file as JPEG at quality 50.
                            final Bitmap bm = BitmapFactory.decodeFile(String.valueOf(file));
                            LogUtils.d("wlllthread", Thread.currentThread().getName());
                            String times;
                            // The "hh" pattern gives a 12-hour clock without AM/PM, so 14:05:09 is
                            // printed as 02:05:09.
                            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                            times = sDateFormat.format(new java.util.Date(System.currentTimeMillis()));

                            Resources res = getResources();
                            Bitmap icon = BitmapFactory.decodeResource(res, R.mipmap.midimage26);
                            FileOutputStream fos;
                            try {
                                fos = new FileOutputStream(file);
                                try {
                                    WaterUtils.createBitmap(bm, times, SPUtils.getString("userName", ""), "", address).compress(Bitmap.CompressFormat.JPEG, 50, fos);
                                    fos.flush();
                                } finally {
                                    // Closing in finally releases the stream even when compress or
                                    // flush throws.
                                    fos.close();
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                    // On the main thread, without waiting for the watermark thread, the list is
                    // rebuilt from every file in strPath, replacing the previous entries.
                    if (mAlbumFiles.size() > 0) {
                        mAlbumFiles.clear();
                    }

                    for (int i = 0; i < getPictures(strPath).size(); i++) {
                        mAlbumFiles.add(getPictures(strPath).get(i));
                    }
                    if (mAlbumFiles.size() > 0) {
                        imagesAdapter.notifyDataSetChanged();
                    }
                    UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(PoiInfo poiInfo) {
        Log.e("这是微调返回值==", poiInfo.name + "," + poiInfo.address + "," + poiInfo.location);
        if (poiInfo.name.equals("[位置]"))
            address = poiInfo.address;
        else
            address = poiInfo.address + poiInfo.name;
        setData();
    }

    @Subscribe
    public void getEventBus(CameraEvb cameraEvb) {
        // Only events with a path and type "0" refresh the grid. The default posting thread mode
        // runs this on whichever thread posted the event.
        if (cameraEvb.getPath() != null) {
            if (cameraEvb.getType().equals("0")) {
                updateImageView(cameraEvb.getPath());
            }
        }
    }

    /*
    * 刷新图片
    * */
    private void updateImageView(String path) {
        // Clears the list and refills it with every file in the CameraUtil.storagePath folder,
        // then refreshes the adapter and grid height.
        if (mAlbumFiles.size() > 0) {
            mAlbumFiles.clear();
        }
        for (int i = 0; i < getPictures(CameraUtil.storagePath).size(); i++) {
            mAlbumFiles.add(getPictures(CameraUtil.storagePath).get(i));
        }
        if (mAlbumFiles.size() > 0) {
            imagesAdapter.notifyDataSetChanged();
        }
        UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
    }

    /**
     * 相机功能
     */
    public class PopupWindows extends PopupWindow {
        /**
         * Shows a full-screen popup anchored to the bottom of parent, with fade and slide-in
         * animations, and hides the album row.
         */
        public PopupWindows(final Context mContext, View parent) {
            final View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);

            Button btn_camera = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button btn_photo = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button btn_cancel = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);
            LinearLayout ll_selection = (LinearLayout) view.findViewById(R.id.album_selection_ll);//相册
            ll_selection.setVisibility(View.GONE);
            btn_camera.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Caps the list at 9 photos. MyCameraActivity receives the address, the saved
                    // userName and pathType "2", and is started without a request code, so its
                    // result never reaches onActivityResult.
                    if (mAlbumFiles.size() < 9) {
                        Bundle bundle = new Bundle();
                        bundle.putString("address", address);
                        bundle.putString("emplName", SPUtils.getString("userName", ""));
                        bundle.putString("pathType", "2");
                        mContext.startActivity(new Intent(mContext, MyCameraActivity.class).putExtras(bundle));
                    } else {
                        UIUtils.showToast("拍照不能超过9张");
                    }
                    dismiss();
                }
            });
            btn_photo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Opens TestActivity through photo(), whose result comes back under
                    // IMAGE_CAPTURE.
                    photo();
                    dismiss();
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    private void init() {

    }



    /**
     * Returns the external storage root plus "/TEST_PY/" when media is mounted, otherwise "/hrst".
     * takePicture adds another "/", and java.io.File collapses the doubled separator.
     */
    private String getSDPath() {
        String source = Environment.getExternalStorageState();
        if (source.equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory() + "/TEST_PY/";
        } else
            return "/hrst";
    }

    private void createDirFile() {
        strPath = getSDPath();
        File kkk = new File(strPath);
        // When the path does not exist, isDirectory is false as well, so the directory is created
        // whenever it is missing.
        if (!kkk.exists() && !kkk.isDirectory()) {
            kkk.mkdirs();
            Log.i("wllpath", "saveImages: 创建了");
        } else {
            Log.i("wllpath", "saveImages: 已经存在了");
        }
    }

    public void takePicture() {

        Intent intent = new Intent();
        //指定开启系统相机的Action
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        SimpleDateFormat sDateFormat1 = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        // Names the file after the current time to the second using the 12-hour pattern. Two
        // captures in the same second, or at the same time twelve hours apart, share a name and
        // overwrite each other.
        String times = sDateFormat.format(new java.util.Date(System.currentTimeMillis()));
        String names = times + ".jpg";
        String mPath = strPath + "/" + names;
        //创建File对象，用于存储拍照后的图片
        file = new File(mPath);

        Uri uri = Uri.fromFile(file);
        LogUtils.d("imgurl", file.toString());
        //设置照相图片的存储路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        //开启拍照程序
        startActivityForResult(intent, 0);
    }

    // 递归删除文件夹
    private static void deleteDirectory(File dir) {
        // Deletes depth-first: plain files are removed, subfolders are handled recursively, and
        // the folder itself is deleted last. A missing path returns at once, and any exception is
        // printed and stops the walk.
        try {
            if (!dir.exists()) {
                return;
            }

            if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                // listFiles returns null for an unreadable folder, so a null or empty listing just
                // deletes the folder itself.
                if (files == null || files.length == 0) {
                    dir.delete();
                    return;
                }

                for (File file : files) {
                    if (file.isFile()) {
                        file.delete();
                    } else if (file.isDirectory()) {
                        deleteDirectory(file); // 递归
                    }
                }

                dir.delete();
            } else {
                dir.delete();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public ArrayList<String> getPictures(String path) {// 打开文件并且添加文件
        ArrayList<String> allpath = new ArrayList<>();
        File fileAll = new File(path);
        File[] files = fileAll.listFiles();
        // Returns null when the path is not a readable directory; callers call size() on the
        // result directly.
        if (files == null) {
            return null;
        }
        // Walks listFiles in reverse and keeps only plain files, so subfolders are skipped and the
        // order is the reverse of whatever listFiles returned.
        for (int i = files.length - 1; i >= 0; i--) {
            File fd = files[i];
            if (fd.isFile()) {
                String path1 = fd.getPath();
                allpath.add(path1);
            }
        }
        return allpath;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case 1:
                // Only request code 1 is handled, and only the first result is checked. An empty
                // result array also counts as a denial and shows the toast.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED){
                    Toast.makeText(this, "You denied the peimission", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
        }
    }
}
