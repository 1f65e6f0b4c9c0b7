package com.dalvoto.manage.ui.activity;

import android.Manifest;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.evenbusBean.CheckULineEvb;
import com.dalvoto.manage.model.bean.hr.User;
import com.dalvoto.manage.ui.activity.RongYun.MainConversationListFragment;
import com.dalvoto.manage.ui.adapter.PagerMainAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.fragment.HRFragment;
import com.dalvoto.manage.ui.fragment.MFragment;
import com.dalvoto.manage.ui.fragment.MsgFragment;
import com.dalvoto.manage.ui.fragment.OAFragment;
import com.dalvoto.manage.ui.fragment.WorkFragment;
import com.dalvoto.manage.util.BadgeUtil;
import com.dalvoto.manage.util.PermissionUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.StatusBarUtil1;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.appupdate.DownloadAppUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PagerMainActivity extends BaseActivity implements View.OnClickListener, PermissionUtils.PermissionCallbacks {

    @BindView(R.id.main_viewpager_vp)
    ViewPager main_vp;
    @BindView(R.id.main_viewpager_message_ll) LinearLayout message_ll;
    @BindView(R.id.main_viewpager_IM_ll) LinearLayout IM_ll;
    @BindView(R.id.main_viewpager_work_ll) LinearLayout work_ll;
    @BindView(R.id.main_viewpager_my_ll) LinearLayout my_ll;
    @BindView(R.id.main_viewpager_message_iv) ImageView message_iv;
    @BindView(R.id.main_viewpager_work_iv) ImageView work_iv;
    @BindView(R.id.main_viewpager_my_iv) ImageView my_iv;
    @BindView(R.id.main_viewpager_IM_iv) ImageView im_iv;
    @BindView(R.id.main_viewpager_message_tv) TextView message_tv;
    @BindView(R.id.main_viewpager_work_tv) TextView work_tv;
    @BindView(R.id.main_viewpager_IM_tv) TextView im_tv;
    @BindView(R.id.main_viewpager_my_tv) TextView my_tv;
    @BindView(R.id.main_viewpager_point_tv) TextView point_tv;
    @BindView(R.id.main_viewpager_point_ll) LinearLayout point_ll;
    @BindView(R.id.main_viewpager_tab_ll) LinearLayout tab_ll;

    private List<Fragment> mFragments;
    private static final int REQUEST_PERMISSION_CODE = 0;
    private NotificationManager manager;
    private boolean isHide = false;
    private String pointNum = "";
    private String VersionCode = "";
    private Context mContext = PagerMainActivity.this;
    public String apkName = "HOfficeGroup.apk";
    private UsualDialogger dialog2 = null;//版本更新提示框

    private String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA
    };
    private Notification notification;
    private View decorView;

    private DownloadManager mDownloadManager;
    private long downloadId;
    private boolean mIsExit = false;

    @Override protected int getLayoutId() {
        return R.layout.activity_main_viewpager;
    }

    @Override public void onPermissionsAllGranted(int requestCode, List<String> permissionList, boolean isAllGranted) {

    }

    @Override public void onPermissionsDenied(int requestCode, List<String> permissionList) {

    }

    @Override protected void initView() {
        if (!PermissionUtils.hasPermissions(this, permissions)) {
            if (Build.VERSION.SDK_INT >= 23) {//注册权限,判断是否有权限,没权限才注册
                PermissionUtils.requestPermissions(this, REQUEST_PERMISSION_CODE, permissions);
            }
            Toast.makeText(getApplicationContext(), "定位失败！", Toast.LENGTH_SHORT).show();
        }
        getVersionCode();
        StatusBarUtil1.setImmersiveStatusBar(this, true);
        StatusBarUtil1.setStatusBarColor(this, getResources().getColor(R.color.white));
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        Fragment conversationListF = new Fragment();
        if (SPUtils.getString("isUserongYun", "").equals("1")) {
            conversationListF = new MainConversationListFragment();
        } else {
            IM_ll.setVisibility(View.GONE);
        }
        new OAFragment();
        new HRFragment();
        MsgFragment msgFragment = new MsgFragment();
        WorkFragment workFragment = new WorkFragment();
        MFragment mFragment = new MFragment();
        IM_ll.setOnClickListener(this);
        message_ll.setOnClickListener(this);
        work_ll.setOnClickListener(this);
        my_ll.setOnClickListener(this);
        mFragments = new ArrayList<>();
        // Always four pages, so that the tabs' positions (0 IM, 1 messages, 2 work, 3 me) hold; without IM
        // its page is the empty fragment and its tab is gone.
        mFragments.add(conversationListF);
        mFragments.add(msgFragment);
        mFragments.add(workFragment);
        mFragments.add(mFragment);
        main_vp.setAdapter(new PagerMainAdapter(getSupportFragmentManager(), mFragments));
        if (SPUtils.getString("isUserongYun", "").equals("1")) {
            main_vp.setOffscreenPageLimit(3);
        } else {
            main_vp.setOffscreenPageLimit(2);
        }
        main_vp.setCurrentItem(1);
        im_iv.setBackgroundResource(R.mipmap.im_icon1);
        message_iv.setBackgroundResource(R.mipmap.message_after);
        work_iv.setBackgroundResource(R.mipmap.work_icon_pre);
        my_iv.setBackgroundResource(R.mipmap.hr_icon_pre);
        message_tv.setTextColor(getResources().getColor(R.color.main_bg));
        work_tv.setTextColor(getResources().getColor(R.color.text_color_detail));
        my_tv.setTextColor(getResources().getColor(R.color.text_color_detail));
        im_tv.setTextColor(getResources().getColor(R.color.text_color_detail));
        //滑动监听
        main_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrollStateChanged(int position) {
            }

            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override public void onPageSelected(int position) {
                switch (position) {
                    case 0://IM
                        StatusBarUtil1.setStatusBarColor(PagerMainActivity.this, getResources().getColor(R.color.im_page_color));
                        im_iv.setBackgroundResource(R.mipmap.im_icon);
                        message_iv.setBackgroundResource(R.mipmap.message_pre);
                        work_iv.setBackgroundResource(R.mipmap.work_icon_pre);
                        my_iv.setBackgroundResource(R.mipmap.hr_icon_pre);
                        im_tv.setTextColor(getResources().getColor(R.color.main_bg));
                        message_tv.setTextColor(getResources().getColor(R.color.text_color_detail));
                        work_tv.setTextColor(getResources().getColor(R.color.text_color_detail));
                        my_tv.setTextColor(getResources().getColor(R.color.text_color_detail));
                        break;
                    case 1://我的消息
                        StatusBarUtil1.setStatusBarColor(PagerMainActivity.this, getResources().getColor(R.color.white));
                        im_iv.setBackgroundResource(R.mipmap.im_icon1);
                        message_iv.setBackgroundResource(R.mipmap.message_after);
                        work_iv.setBackgroundResource(R.mipmap.work_icon_pre);
                        my_iv.setBackgroundResource(R.mipmap.hr_icon_pre);
                        im_tv.setTextColor(getResources().getColor(R.color.text_color_detail));
                        message_tv.setTextColor(getResources().getColor(R.color.main_bg));
                        work_tv.setTextColor(getResources().getColor(R.color.text_color_detail));
                        my_tv.setTextColor(getResources().getColor(R.color.text_color_detail));
                        break;
                    case 2://工作
                        StatusBarUtil1.setStatusBarColor(PagerMainActivity.this, getResources().getColor(R.color.white));
                        im_iv.setBackgroundResource(R.mipmap.im_icon1);
                        message_iv.setBackgroundResource(R.mipmap.message_pre);
                        work_iv.setBackgroundResource(R.mipmap.work_icon_after);
                        my_iv.setBackgroundResource(R.mipmap.hr_icon_pre);
                        im_tv.setTextColor(getResources().getColor(R.color.text_color_detail));
                        message_tv.setTextColor(getResources().getColor(R.color.text_color_detail));
                        work_tv.setTextColor(getResources().getColor(R.color.main_bg));
                        my_tv.setTextColor(getResources().getColor(R.color.text_color_detail));
                        break;
                    case 3://我
                        StatusBarUtil1.setStatusBarColor(PagerMainActivity.this, getResources().getColor(R.color.my_page_color));
                        im_iv.setBackgroundResource(R.mipmap.im_icon1);
                        message_iv.setBackgroundResource(R.mipmap.message_pre);
                        work_iv.setBackgroundResource(R.mipmap.work_icon_pre);
                        my_iv.setBackgroundResource(R.mipmap.hr_icon_after);
                        im_tv.setTextColor(getResources().getColor(R.color.text_color_detail));
                        message_tv.setTextColor(getResources().getColor(R.color.text_color_detail));
                        work_tv.setTextColor(getResources().getColor(R.color.text_color_detail));
                        my_tv.setTextColor(getResources().getColor(R.color.main_bg));
                        break;
                    default:
                        break;
                }
            }
        });

    }

    private int getLocalVersionCode() {
        int version = 0;
        PackageManager manager = this.getPackageManager(); // 获取包管理器
        try {
            // 通过当前的包名获取包的信息
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0); // 获取包对象信息
            version = info.versionCode;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    private void getVersionCode() {
        netHelper.getOrPostRequest(2, HttpManager.getVerson, null, null);
    }

    //版本检查
    public void checkVersion() {
        if (getLocalVersionCode() < (Integer.parseInt(VersionCode))) {
            showDialogUpdate();
        }
    }

    //提示更新
    private void showDialogUpdate() {
        String url = HttpManager.apk_URL;
        dialog2 = UsualDialogger.Builder(this).setTitle("版本更新").setMessage("发现新版本,是否下载更新?")
                .setOnConfirmClickListener("确定", view -> {
                    DownloadAppUtils.downloadForAutoInstall(mContext, url, apkName, "才智云集团版");
                    if (dialog2 != null && dialog2.isShowing()) {
                        dialog2.dismiss();
                    }
                }).setOnCancelClickListener("以后再说", view -> {
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                }).build().shown();
    }

    private void loadNewVersionProgress() {
        final String uri = HttpManager.apk_URL;
        final ProgressDialog pd;    //进度条对话框
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("下载新版本中");
        pd.show();

        new Thread() {
            @Override public void run() {
                try {
                    File file = getFileFromServer(uri, pd);
                    sleep(300);
                    installApk(file);
                    pd.dismiss(); //结束掉进度条对话框
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "下载最新版本失败，请检查网络连接是否正常", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private File getFileFromServer(String path, ProgressDialog pd) throws Exception {
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            //获取到文件的大小
            pd.setMax(conn.getContentLength());
            InputStream is = conn.getInputStream();
            long time = System.currentTimeMillis();
            File file = new File(Environment.getExternalStorageDirectory(), time + "HOfficeGroup.apk");
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                //获取当前下载量
                pd.setProgress(total);
            }
            fos.close();
            bis.close();
            is.close();
            return file;
        } else {
            return null;
        }
    }

    /**
     * 安装apk
     */
    private void installApk(File file) {
        Intent intent = new Intent();
        Uri uri;
        // 执行动作
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), "com.dalvoto.manage.fileprovider", file);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setAction(Intent.ACTION_INSTALL_PACKAGE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // 执行动作  
        startActivity(intent);
    }

    public void download(String url) {
        int state = mContext.getPackageManager()
                .getApplicationEnabledSetting("com.dalvoto.manage");
        if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED// state为COMPONENT_ENABLED_STATE_DISABLED或者COMPONENT_ENABLED_STATE_DISABLED_USER表示系统的下载管理器已经被禁用
                || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
            new AlertDialog.Builder(mContext).setTitle("温馨提示").setMessage("系统下载管理器被禁止，需手动打开").setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            try {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.parse("package:" + "com.dalvoto.manage"));
                                mContext.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                //打开应用设置界面
                                Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                mContext.startActivity(intent);
                            }
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).create().show();
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedOverRoaming(false);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle("才智云集团版");
        request.setDescription("正在下载中...");
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkName);
        mDownloadManager = (DownloadManager) mContext.getSystemService(DOWNLOAD_SERVICE);

        downloadId = mDownloadManager.enqueue(request);
        mContext.registerReceiver(mReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkStatus();
        }
    };

    private void checkStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = mDownloadManager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    break;
                case DownloadManager.STATUS_SUCCESSFUL://下载成功
                    installAPK();
                    break;
                case DownloadManager.STATUS_FAILED://下载失败
                    Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        c.close();
    }

    private void installAPK() {
        File apkFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), apkName);
        Intent intent_install = new Intent();
        intent_install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // 执行动作
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.dalvoto.manage.fileprovider", apkFile);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent_install.setAction(Intent.ACTION_INSTALL_PACKAGE);
            intent_install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
            intent_install.setAction(Intent.ACTION_VIEW);
            intent_install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent_install.setDataAndType(uri, "application/vnd.android.package-archive");
        // 执行动作
        startActivity(intent_install);

    }

    private void downFile(final String path) {
        final ProgressDialog pBar;
        pBar = new ProgressDialog(this);    //进度条，在下载的时候实时更新进度，提高用户友好度
        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pBar.setCancelable(false);

        pBar.setTitle("正在下载...");
        pBar.setMessage("请稍候...");
        pBar.setProgress(0);
        pBar.show();
        //启动新线程下载软件
        new Thread() {
            @Override public void run() {
                try {
                    URL url = new URL(path);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setReadTimeout(3 * 1000);
                    conn.setConnectTimeout(3 * 1000);
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setRequestMethod("GET");
                    if (conn.getResponseCode() == 200) {
                        //获取到文件的大小
                        int total = conn.getContentLength();
                        InputStream is = conn.getInputStream();
                        pBar.setMax(100);
                        FileOutputStream fos = null;
                        if (is != null) {
                            String[] s = getPackageName().split("\\.");
                            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), apkName);

                            fos = new FileOutputStream(file);
                            byte buf[] = new byte[1024];
                            int numread, numwrite = 0;
                            while ((numread = is.read(buf)) != -1) {
                                fos.write(buf, 0, numread);
                                numwrite += numread;
                                // 更新进度条
                                pBar.setProgress(numwrite * 100 / total);
                            }
                        }
                        // 将流推送到文件中
                        if (fos != null) {
                            fos.flush();
                            fos.close();
                        }
                        runOnUiThread(new Runnable() {
                            @Override public void run() {
                                pBar.cancel();
                                installAPK();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override public void run() {
                            pBar.cancel();
                            Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 获取当前时间
     */
    public static String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date(System.currentTimeMillis());
        String timenow = format.format(date);
        return timenow;
    }

    private void newInstallApk() {
        ////安装
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 在新任务中启动安装
        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), apkName)),
                "application/vnd.android.package-archive");
        startActivityForResult(intent, 10);

        // 主动杀死进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_viewpager_IM_ll:
                main_vp.setCurrentItem(0);
                im_iv.setBackgroundResource(R.mipmap.im_icon);
                message_iv.setBackgroundResource(R.mipmap.message_pre);
                work_iv.setBackgroundResource(R.mipmap.work_icon_pre);
                my_iv.setBackgroundResource(R.mipmap.hr_icon_pre);
                im_tv.setTextColor(getResources().getColor(R.color.main_bg));
                message_tv.setTextColor(getResources().getColor(R.color.text_color_detail));
                work_tv.setTextColor(getResources().getColor(R.color.text_color_detail));
                my_tv.setTextColor(getResources().getColor(R.color.text_color_detail));
                break;
            case R.id.main_viewpager_message_ll:
                main_vp.setCurrentItem(1);
                im_iv.setBackgroundResource(R.mipmap.im_icon1);
                message_iv.setBackgroundResource(R.mipmap.message_after);
                work_iv.setBackgroundResource(R.mipmap.work_icon_pre);
                my_iv.setBackgroundResource(R.mipmap.hr_icon_pre);
                im_tv.setTextColor(getResources().getColor(R.color.text_color_detail));
                message_tv.setTextColor(getResources().getColor(R.color.main_bg));
                work_tv.setTextColor(getResources().getColor(R.color.text_color_detail));
                my_tv.setTextColor(getResources().getColor(R.color.text_color_detail));
                break;
            case R.id.main_viewpager_work_ll:
                main_vp.setCurrentItem(2);
                im_iv.setBackgroundResource(R.mipmap.im_icon1);
                message_iv.setBackgroundResource(R.mipmap.message_pre);
                work_iv.setBackgroundResource(R.mipmap.work_icon_after);
                my_iv.setBackgroundResource(R.mipmap.hr_icon_pre);
                im_tv.setTextColor(getResources().getColor(R.color.text_color_detail));
                message_tv.setTextColor(getResources().getColor(R.color.text_color_detail));
                work_tv.setTextColor(getResources().getColor(R.color.main_bg));
                my_tv.setTextColor(getResources().getColor(R.color.text_color_detail));
                break;
            case R.id.main_viewpager_my_ll:
                main_vp.setCurrentItem(3);
                im_iv.setBackgroundResource(R.mipmap.im_icon1);
                message_iv.setBackgroundResource(R.mipmap.message_pre);
                work_iv.setBackgroundResource(R.mipmap.work_icon_pre);
                my_iv.setBackgroundResource(R.mipmap.hr_icon_after);
                im_tv.setTextColor(getResources().getColor(R.color.text_color_detail));
                message_tv.setTextColor(getResources().getColor(R.color.text_color_detail));
                work_tv.setTextColor(getResources().getColor(R.color.text_color_detail));
                my_tv.setTextColor(getResources().getColor(R.color.main_bg));
                break;
            default:
                break;
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Log.e("onDestroy=====onDestroy", "这一页会不会注销");
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 使Activity退到后台而不是finish()
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override protected void onStart() {
        super.onStart();
        SPUtils.saveInt("badge", 0);
        Log.e("onStart=====onStart", "这一页会不会注销");
    }

    @Override protected void onPause() {
        super.onPause();
        Log.e("onPause=====onPause", "这一页会不会注销");
    }

    @Override protected void onResume() {
        super.onResume();
        Log.e("onResume=====onResume", "这一页会不会注销");
    }

    private void startLogin() {
            String loginName = SPUtils.getString("loginName", "");
            String passWord = SPUtils.getString("passWord", "");
            Map<String, String> params = new HashMap<>();
            params.put("token", SPUtils.getString("token", ""));
            params.put("loginName", loginName);
            params.put("passWord", passWord);
            params.put("registId", JPushInterface.getRegistrationID(getApplicationContext()));
            netHelper.postRequest(1, HttpManager.LOGIN_URL, params, null);
    }

    @Override protected void onResponse(BaseResponse response, int requestType) {
        super.onResponse(response, requestType);
        switch (requestType) {
            case 1:
                if (response.getCode() == 200) {//登陆成功
                    UIUtils.showToast(response.getDes());
                    SPUtils.saveString("token", response.getDataBean(User.class).getToken());
                    SPUtils.saveString("userName", response.getDataBean(User.class).getUserName());
                    SPUtils.saveString("userId", response.getDataBean(User.class).getUserId());
                    SPUtils.saveString("companyName", response.getDataBean(User.class).getCompanyName());
                    SPUtils.saveString("regId", JPushInterface.getRegistrationID(getApplicationContext()));
                    Log.e("userName=======", response.getDataBean(User.class).getUserName());
                } else {//登录失败
                    UIUtils.showToast(response.getDes());
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    VersionCode = response.getDes();
                    checkVersion();
                }
                break;
            default:
                break;
        }
    }

    @Override protected void onError(Call call, Exception e, int requestType) {
        super.onError(call, e, requestType);
        if (requestType == 1) {
            UIUtils.showToast("请求超时");
            mSwipeBackHelper.forwardAndFinish(LoginActivity.class);
        }
    }

    private Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            if (msg.what == 0) {
                mSwipeBackHelper.forwardAndFinish(LoginActivity.class);
            }
        }
    };

    @Subscribe public void getEventBus(CheckULineEvb checkULineEvb) {
        if (checkULineEvb.getType().equals("1")) {//自动登陆
            startLogin();
        } else if (checkULineEvb.getType().equals("0")) {//退出
            Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(3)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        if (2 - aLong == 0) {
                            //退出登录
                            SPUtils.clearSpUser();
                            exitApp();
                            mSwipeBackHelper.forwardAndFinish(LoginActivity.class);
                        }
                    });
        } else if (checkULineEvb.getType().equals("3")) {//消息
            updatePoint(checkULineEvb.getPointNum());
            try {
                BadgeUtil.setBadgeCount(this, Integer.parseInt(checkULineEvb.getPointNum()), R.mipmap.app_icon);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updatePoint(String num) {
        if (!num.equals("0")) {
            point_ll.setVisibility(View.VISIBLE);
            if (Integer.valueOf(num) > 99) {
                pointNum = "99+";
            } else {
                pointNum = "" + num;
            }
            point_tv.setText(pointNum);
        } else {
            point_ll.setVisibility(View.GONE);
        }
    }

    private void setHUAWEIIconBadgeNum(int num) throws Exception {
        Context context = BaseApplication.getInstance().getBaseContext();
        Bundle localBundle = new Bundle();
        localBundle.putString("package", "com.dalvoto.manage");
        localBundle.putString("class", "com.dalvoto.manage.SplashActivity");
        localBundle.putInt("badgenumber", num);
        context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, localBundle);
    }

    private static boolean setHuaweiBadge(int num, Context context) {
        try {
            Bundle bundle = new Bundle();
            String launcherClassName = BadgeUtil.getLauncherClassName(context);
            if (TextUtils.isEmpty(launcherClassName)) {
                return false;
            }
            bundle.putString("package", context.getPackageName());
            bundle.putString("class", launcherClassName);
            bundle.putInt("badgenumber", num);
            context.getContentResolver()
                    .call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bundle);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private Fragment initConversationList() {
        ConversationListFragment fragment = new ConversationListFragment();
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话是否聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//群组
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//公共服务号
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//订阅号
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//系统
                .build();
        fragment.setUri(uri);
        return fragment;
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
