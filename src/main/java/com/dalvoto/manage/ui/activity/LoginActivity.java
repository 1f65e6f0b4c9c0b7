/*
 * Runs the login screen. It checks the name and the password, and also the typed server address
 * when the address row has been opened, then posts them with the stored token and the push
 * registration id as request 1. onResponse handles request 1: on code 200 it may connect to the
 * chat service, saves the returned user fields and the password through SPUtils, opens
 * PagerMainActivity and finishes; on any other code it shows the server's message. The static
 * flags BaseApplication.setIP and BaseApplication.isLoginPage are shared with the rest of the app,
 * and setIP is switched on by the address button and off again only after a successful login. Back
 * must be pressed twice within two seconds to close the screen.
 */
package com.dalvoto.manage.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.User;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.LogUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.StatusBarUtil1;
import com.dalvoto.manage.util.UIUtils;
import com.jaeger.library.StatusBarUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.HashMap;

import okhttp3.Call;

/**
 * @功能: 登录
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText loginname_et, password_et, ip_et;
    private LinearLayout ip_ll;
    private ImageView image_ip, move_image;
    private TextView button_ip, regist, lostpwd;
    private View view_ip;
    /**
     * Push registration id, read once in initView and reused by every login attempt; it is sent as
     * registId and saved as regId after a successful login.
     */
    private String rid = "";
    /**
     * Server address typed by the user, filled only when setIP is on; it is copied to
     * BaseApplication.ip on every attempt, so it stays empty when the address row was never used.
     */
    private String IP = "";

    private LoadingDialog dialog;
    /**
     * When it equals 1, a successful login reply is skipped: the counter is reset to 0 and nothing
     * is saved and no screen is opened.
     */
    private int index = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        StatusBarUtil1.setTranslucentStatus(this);
        // Marks the login page as showing; onDestroy clears the flag again, but only inside its
        // dialog null check.
        BaseApplication.isLoginPage = true;
        ip_ll = (LinearLayout) viewHelper.getView(R.id.ip_ll);
        rid = JPushInterface.getRegistrationID(getApplicationContext());
        // Created here, before any click can reach onLogin, which shows it; both onResponse and
        // onError dismiss it for request 1.
        dialog = new LoadingDialog(this).setMessage("正在登录");
        loginname_et = (EditText) viewHelper.getView(R.id.login_name_et);
        password_et = (EditText) viewHelper.getView(R.id.login_password_et);
        ip_et = (EditText) viewHelper.getView(R.id.login_ip_et);
        image_ip = (ImageView) viewHelper.getView(R.id.image_ip);
        image_ip.setOnClickListener(this);
        button_ip = (TextView) viewHelper.getView(R.id.button_ip);
        button_ip.setOnClickListener(this);
        lostpwd = (TextView) viewHelper.getView(R.id.lostpwd_tv);
        lostpwd.setOnClickListener(this);
        regist = (TextView) viewHelper.getView(R.id.regist_tv);
        regist.setOnClickListener(this);
        viewHelper.setOnClickListener(R.id.login_btn, this);
        view_ip = viewHelper.getView(R.id.view_ip);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                onLogin();
                break;
            case R.id.image_ip:
                // Fills in a preset address without turning setIP on, so onLogin only uses it if
                // the address row was opened earlier with button_ip.
                ip_et.setText("http://203.0.113.13:8080");
                break;
            case R.id.button_ip:
                // With setIP on, onLogin requires an address and stores it. The row opens
                // prefilled with the last saved address, and the button is hidden so the row can't
                // be opened twice.
                BaseApplication.setIP = true;
                ip_ll.setVisibility(View.VISIBLE);
                view_ip.setVisibility(View.VISIBLE);
                ip_et.setText(SPUtils.getIpString("ip", ""));
                button_ip.setVisibility(View.INVISIBLE);
                break;
            case R.id.regist_tv:
                startActivity(RegistUserActivity.class);
                break;
            case R.id.lostpwd_tv:
                startActivity(FindUserPwdActivity.class);
                break;
        }
    }


    /**
     * 设置内容根布局的fitsSystemWindows
     *
     * @param activity   需要设置的activity
     * @param useThemestatusBarColor 是否fitsSystemWindows
     */
    public static void setFitsSystemWindows(Activity activity, boolean useThemestatusBarColor) {
        //设置android:fitsSystemWindows。
        ViewGroup contentFrameLayout = (ViewGroup) activity.findViewById(android.R.id.content);
        // Only the first child of the content frame is changed, which is the inflated layout root;
        // if there is no child, nothing is done.
        View parentView = contentFrameLayout.getChildAt(0);
        if (parentView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            parentView.setFitsSystemWindows(useThemestatusBarColor);
        }
    }

    /**
     * 向activity中添加一个statusbar
     *
     * @param activity 需要设置的activity
     * @param color    statusbar的颜色
     */
    public static void addStatusBarViewWithColor(Activity activity, int color) {
        ViewGroup contentFrameLayout = (ViewGroup) activity.findViewById(android.R.id.content);
        View statusBarView = new View(activity);
        // The height comes from getStatusBarHeight, so the view is 0 pixels high when the system
        // dimension can't be found; it is appended after the frame's existing children.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        statusBarView.setBackgroundColor(color);
        contentFrameLayout.addView(statusBarView, layoutParams);
    }

    //获取status_bar_height资源的ID
    private static int getStatusBarHeight(Activity activity) {//获取状态栏高度
        // Looks up the platform dimen by name; getIdentifier returns 0 when it isn't found, and
        // that leads to a height of 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return activity.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static void setStatusBarTransparent(Activity activity) {

        // Below KitKat nothing changes. On API 21 and up, the navigation bar gets the translucent
        // flag and the status bar color is set to transparent. On 19 and 20, both translucent
        // flags are set instead, because setStatusBarColor needs API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                final int flagTranslucentNavigation = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                attributes.flags |= flagTranslucentNavigation;
                window.setAttributes(attributes);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);

            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                final int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

                final int flagTranslucentNavigation = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                attributes.flags |= flagTranslucentStatus;

                attributes.flags |= flagTranslucentNavigation;
                window.setAttributes(attributes);
            }
        }
    }

    private void onLogin() {
        // Both values are trimmed, so input made only of spaces counts as empty.
        String loginName = loginname_et.getText().toString().trim();
        String passWord = password_et.getText().toString().trim();
        if (TextUtils.isEmpty(loginName)) {
            UIUtils.showToast("请输入用户名");
            return;
        }
        // The name is saved before the password is checked, so it is stored even when the attempt
        // stops at the missing-password toast.
        SPUtils.saveString("loginName",loginName);
        if (TextUtils.isEmpty(passWord)) {
            UIUtils.showToast("请输入密码");
            return;
        }
        if (BaseApplication.setIP) {
            // Saved through saveIpString so that button_ip can prefill the row with it next time.
            IP = ip_et.getText().toString().trim();
            if (TextUtils.isEmpty(IP)) {
                UIUtils.showToast("请输入服务器端IP");
                return;
            }
            SPUtils.saveIpString("ip", IP);
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // Sends the token stored by an earlier successful login, or an empty string if none has
        // been stored yet.
        hashMap.put("token", SPUtils.getString("token", ""));
        hashMap.put("loginName", loginName);
        hashMap.put("passWord", passWord);
        hashMap.put("registId", rid);
        String url = "";
        // With setIP on, IP can't be empty here because the empty case returned above, so the URL
        // is the typed address followed by /DalvoToHRServer/login/login.do; with setIP off,
        // HttpManager.LOGIN_URL is used.
        if (BaseApplication.setIP) {
            if (!IP.equals("")) {
                url = IP + "/DalvoToHRServer/login/login.do";
            } else {
                url = HttpManager.LOGIN_URL;
            }
        } else {
            url = HttpManager.LOGIN_URL;
        }
        BaseApplication.ip = IP;
        // Request id 1 ties the reply to onResponse and onError. The dialog is shown after the
        // request is handed to netHelper.
        netHelper.postRequest(1, url, hashMap, null);
        dialog.show();
    }

    @Override
    protected void onResponse(BaseResponse response, int requestId) {
        super.onResponse(response, requestId);
        if (requestId == 1) {
            LogUtils.e("登录响应");
            // Dismissed for every request-1 reply, whatever the code.
            dialog.dismiss();
            if (response.getCode() == 200) {
                if (index == 1) {
                    index = 0;
                    return;
                }
                // The chat connection starts only when isUserongYun is "1". Its callbacks are
                // empty, so the login goes on without waiting for the connection to succeed or
                // fail.
                if (response.getDataBean(User.class).getIsUserongYun().equals("1")) {
                    RongIM.connect(response.getDataBean(User.class).getRongYunToken(), new RongIMClient.ConnectCallback() {
                        @Override
                        public void onTokenIncorrect() {

                        }

                        /**
                         * 连接融云成功
                         * @param userid 当前 token 对应的用户 id
                         */
                        @Override
                        public void onSuccess(String userid) {
                        }

                        /**
                         * 连接融云失败
                         * @param errorCode 错误码
                         */
                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }

                response.getData();
                // Each getDataBean call parses the data again. The saved values replace the
                // previous user's, including the token that the next login sends back.
                SPUtils.saveString("isUserongYun", response.getDataBean(User.class).getIsUserongYun());
                SPUtils.saveString("token", response.getDataBean(User.class).getToken());
                // The password is read again from the field, not taken from onLogin's local, so it
                // is the field's trimmed text at the time of the reply.
                SPUtils.saveString("passWord", password_et.getText().toString().trim());
                SPUtils.saveString("userName", response.getDataBean(User.class).getUserName());
                SPUtils.saveString("companyName", response.getDataBean(User.class).getCompanyName());
                SPUtils.saveString("companyId", response.getDataBean(User.class).getCompanyId());
                SPUtils.saveString("userId", response.getDataBean(User.class).getUserId());
                SPUtils.saveString("emplId", response.getDataBean(User.class).getEmplID());
                SPUtils.saveString("regId", rid);
                SPUtils.saveString("departName", response.getDataBean(User.class).getDepartName());
                SPUtils.saveString("departId", response.getDataBean(User.class).getDepartId());
                SPUtils.saveString("picturePath", response.getDataBean(User.class).getPicturePath());
                SPUtils.saveString("clockPhoto", response.getDataBean(User.class).getClockPhoto());
                Log.e("userName", response.getDataBean(User.class).getUserName());
                UIUtils.startActivity(new Intent(this, PagerMainActivity.class));
                // setIP is cleared only on success; after a failed attempt the address row stays
                // required.
                BaseApplication.setIP = false;
                finish();
            } else {
                UIUtils.showToast(response.getDes());
            }
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestId) {
        super.onError(call, e, requestId);
        // Only request-1 failures hide the dialog; everything else is left to the base class.
        if (requestId == 1 && dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 设置透明状态栏
     */
    @Override
    protected void setStatusBarColor() {
        StatusBarUtil.setTransparent(this);
    }

    /**
     * Activity销毁
     */
    @Override
    protected void onDestroy() {
        // isLoginPage is reset only inside this check, so the flag stays set if dialog is null.
        if (dialog != null) {
            dialog.dismiss();
            BaseApplication.isLoginPage = false;
        }
        super.onDestroy();
    }

    /**
     * True for two seconds after the first Back press; a second press within that window finishes
     * the activity.
     */
    private boolean mIsExit = false;
    /**
     * 双击退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mIsExit) {
                finish();
            } else {
                Toast.makeText(LoginActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                this.mIsExit = true;
                // The Handler uses the looper of the UI thread that delivers key events, and it
                // clears the flag after 2000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsExit = false;
                    }
                }, 2000);
            }
            // Back is always consumed here, so the default back handling never runs for this
            // screen.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
