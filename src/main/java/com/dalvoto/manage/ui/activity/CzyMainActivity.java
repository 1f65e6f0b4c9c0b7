/*
 * Main tabbed screen that pairs three fragments with title and icon entries in a CommonTabLayout,
 * clears the launcher badge whenever it starts, and needs two back presses within two seconds to
 * exit. It registers on the default EventBus in onCreate and unregisters in onDestroy. While
 * registered, a CheckULineEvb of type "0" clears the stored user data and sends the user to
 * LoginActivity after a short delay. The class also holds a re-login request built from
 * credentials kept in SPUtils. A successful reply refreshes the stored user fields, and any
 * network error sends the user to LoginActivity.
 */
package com.dalvoto.manage.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.evenbusBean.CheckULineEvb;
import com.dalvoto.manage.model.bean.hr.User;
import com.dalvoto.manage.ui.adapter.TabEntity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.fragment.HRFragment;
import com.dalvoto.manage.ui.fragment.MFragment;
import com.dalvoto.manage.ui.fragment.MsgFragment;
import com.dalvoto.manage.util.BadgeUtil;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.StatusBarUtil1;
import com.dalvoto.manage.util.UIUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CzyMainActivity extends BaseActivity implements OnTabSelectListener {
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * initView indexes both icon arrays with the same index as this title array, so the array must
     * have at most three entries.
     */
    private String[] mTitles = UIUtils.getStringArray(R.array.main_tabs);
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Icons for the unselected state, one per tab in tab order. The second and third tabs use the
     * same icon.
     */
    private int[] mIconUnselectIds = {
            R.mipmap.oa_icon_pre, R.mipmap.hr_icon_pre,
            R.mipmap.hr_icon_pre};
    private int[] mIconSelectIds = {
            R.mipmap.oa_icon_after, R.mipmap.hr_icon_after,
            R.mipmap.hr_icon_after};

    private int barHigh = 0;
    /**
     * Message 0 moves to LoginActivity and finishes this screen through mSwipeBackHelper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                mSwipeBackHelper.forwardAndFinish(LoginActivity.class);
            }
        }
    };
    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_tab;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil1.setImmersiveStatusBar(this,true);
        StatusBarUtil1.setStatusBarColor(this,getResources().getColor(R.color.white));
        // Pairs with the unregister call in onDestroy. Without this call, getEventBus would
        // receive no CheckULineEvb posts.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        // The fragment order must match the title and icon order, because setTabData pairs them by
        // index: tab i shows mFragments.get(i).
        mFragments.add(new MsgFragment());
        mFragments.add(new HRFragment());
        mFragments.add(new MFragment());

        final CommonTabLayout mTabLayout = viewHelper.getView(R.id.mTabLayout);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mTabLayout.setTabData(mTabEntities, this, R.id.fg_content, mFragments);
        mTabLayout.setOnTabSelectListener(this);
        // Opens on the first tab, which is the MsgFragment.
        mTabLayout.setCurrentTab(0);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
        // Stops event delivery once the screen is destroyed, so the delayed redirect cannot be
        // started from a dead activity.
        EventBus.getDefault().unregister(this);
        Log.e("CzyMainActivity=====","这一页会不会注销");
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Set by the first back press and cleared 2000 ms later. A second press while it is set exits
     * the screen.
     */
    private boolean mIsExit = false;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mIsExit) {
                // Records in SPUtils that the user chose to exit before the screen finishes.
                SPUtils.saveBoolean("isExit",true);
                finish();
            } else {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mIsExit = true;
                // Example: a back press at t=0 shows the hint and sets the flag. A second press at
                // t=1.5 s finishes the screen. A press at t=2.5 s finds the flag already reset, so
                // it only shows the hint again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsExit = false;
                    }
                }, 2000);
            }
            // Every back press is consumed here, so the default back handling never runs for this
            // key.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {

        super.onStart();
        // Resets both the stored badge count and the launcher icon badge each time the screen
        // becomes visible.
        SPUtils.saveInt("badge", 0);
        BadgeUtil.setBadgeCount(this, 0, R.mipmap.app_icon);
    }

    /**
     * Builds a login request from the saved login name, password and token plus the JPush
     * registration ID. Request code 1 is the only code this class sends, and onResponse treats any
     * reply as the login result.
     */
    private void startLogin() {
        String user = SPUtils.getString("loginName", "");
        String psw = SPUtils.getString("passWord", "");
        //用户登录
        Map<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getString("token", ""));
        map.put("loginName", user);
        map.put("passWord", psw);
        map.put("registId", JPushInterface.getRegistrationID(getApplicationContext()));
        netHelper.postRequest(1, HttpManager.LOGIN_URL, map, null);
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        if (response.getCode() == 200) {
            // On code 200, each User field is copied into SPUtils, and getDataBean is called once
            // for every field.
            SPUtils.saveString("token", response.getDataBean(User.class).getToken());
            SPUtils.saveString("userName", response.getDataBean(User.class).getUserName());
            SPUtils.saveString("userId", response.getDataBean(User.class).getUserId());
            SPUtils.saveString("companyName"
                    , response.getDataBean(User.class).getCompanyName());
            SPUtils.saveString("companyId"
                    , response.getDataBean(User.class).getCompanyId());
            // Stores the registration ID next to the user data, so it matches the ID just sent
            // with the login.
            SPUtils.saveString("regId", JPushInterface.getRegistrationID(getApplicationContext()));
            Log.e("userName",response.getDataBean(User.class).getUserName());

        } else {
            UIUtils.showToast("登录失败");
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        UIUtils.showToast("请求超时");
        // Any request failure shows a timeout toast, opens LoginActivity and finishes this screen.
        mSwipeBackHelper.forwardAndFinish(LoginActivity.class);
    }

    @Subscribe
    public void getEventBus(CheckULineEvb checkULineEvb){
        // Only type "0" gets through. Type "1" and any other value are ignored.
        if (!checkULineEvb.getType().equals("1") && checkULineEvb.getType().equals("0")){
            // 两秒后清空用户信息并回到登录页
            Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(3)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        // interval(0, 1 s) emits 0 at once, 1 after one second and 2 after two
                        // seconds, and take(3) stops after that. Only the third tick matches, so
                        // the clear and the redirect run once, about two seconds after the event.
                        // observeOn moves the ticks to the main thread for the navigation.
                        if (2 - aLong == 0) {
                            SPUtils.clearSpUser();//清空用户信息
                            mSwipeBackHelper.forwardAndFinish(LoginActivity.class);
                        }
                    });
        }
    }
}
