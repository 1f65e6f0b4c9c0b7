/*
 * Every screen extends this base. onCreate runs a fixed setup sequence and then hands control to
 * the subclass through initView. The NetHelper's StringCallBack forwards each request stage to the
 * overridable hooks here: before, response, error, after and no-network. Subclasses therefore
 * handle results by overriding onResponse and switching on the request id they chose.
 * ActivityCollector holds each instance from onCreate until onDestroy, which is what lets exitApp
 * and the login redirects close them all.
 */
package com.dalvoto.manage.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.net.StringCallBack;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.ui.helper.NetHelper;
import com.dalvoto.manage.ui.helper.ViewHelper;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.StatusBarUtil1;
import com.dalvoto.manage.util.UIUtils;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;
import okhttp3.Call;
import okhttp3.Request;

/**
 * 基础Activity: the twin of BaseFragment. Sets the layout of getLayoutId, registers in
 * ActivityCollector, builds viewHelper and netHelper, then calls initView. Every answer of
 * netHelper reaches the response hooks below with its request id.
 */
public abstract class BaseActivity extends AppCompatActivity implements BGASwipeBackHelper.Delegate {

    /**
     * Drives the swipe-to-go-back gesture, with this activity as its delegate.
     */
    protected BGASwipeBackHelper mSwipeBackHelper;
    protected ViewHelper viewHelper;
    protected NetHelper netHelper;
    /** The theme's action bar, or null when the theme has none. */
    protected ActionBar actionBar;
    /**
     * Created on the first showLoading and reused afterwards.
     */
    private LoadingDialog loadingDialog;

    protected abstract int getLayoutId();

    /** Runs after the helpers are built, so viewHelper and netHelper are ready here. */
    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The swipe-back helper must exist before super.onCreate.
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so the collector holds each screen exactly
        // while it is alive.
        ActivityCollector.addActivity(this);
        setContentView(getLayoutId());
        actionBar = getSupportActionBar();
        // Called through an overridable method, so a subclass such as BaseActivityCopy can change
        // the status bar treatment.
        setStatusBarColor();
        initHelper();
        initView();
    }

    private void initHelper() {
        viewHelper = new ViewHelper(this);
        netHelper = new NetHelper(this, new StringCallBack(this) {

            @Override
            public void onResponse(BaseResponse response, int requestType) {
                BaseActivity.this.onResponse(response, requestType);
            }

            @Override
            public void onBefore(Request request, int requestType) {
                // onBefore, onError and onAfter run StringCallBack's own handling first and then
                // the hook, keeping the base behaviour.
                super.onBefore(request, requestType);
                BaseActivity.this.onBefore(request, requestType);
            }

            @Override
            public void onError(Call call, Exception e, int requestType) {
                super.onError(call, e, requestType);
                BaseActivity.this.onError(call, e, requestType);
            }

            @Override
            public void onAfter(int requestType) {
                super.onAfter(requestType);
                BaseActivity.this.onAfter(requestType);
            }

            @Override
            protected void noNetWork() {
                // onResponse and noNetWork skip super, so only this activity's versions run.
                BaseActivity.this.noNetWork();
            }
        });
    }

    ///////////////////////// 非必须复写方法

    /** 网络访问监听 */
    protected void onResponse(BaseResponse response, int requestType) {
    }

    protected void onBefore(Request request, int requestType) {
    }

    protected void onAfter(int requestType) {
    }

    protected void onError(Call call, Exception e, int requestType) {
    }

    /** 下拉刷新 */
    public void onRefreshData() {
    }

    /** A request failed without a network. */
    public void noNetWork() {
        UIUtils.showToast(getString(R.string.custom_nonetwork_text));
    }

    /** An answer without code 200: shows the server's message. */
    public void isNotTwohundred(BaseResponse response) {
        UIUtils.showToast(response.getDes());
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing when showLoading was never called.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected void setStatusBarColor() {
        // Paints the status bar in the title bar colour.
        StatusBarUtil1.setStatusBarColor(this, ContextCompat.getColor(this, R.color.title_bar));
    }

    public Activity getActivity() {
        return this;
    }

    /** Closes every open screen. */
    public void exitApp() {
        // This activity is registered too, so it closes along with the rest.
        ActivityCollector.onDestroyAll();
    }

    public void startActivity(Class clz) {
        startActivity(new Intent(this, clz));
    }

    public void startActivity(Class clz, Bundle bundle) {
        // putExtras copies the bundle's values into the new intent.
        startActivity(new Intent(this, clz).putExtras(bundle));
    }

    /**
     * Opens a menu's androidUrl, a class name under com.dalvoto.manage.ui.activity (as OftenFragment does).
     */
    public void startActivity(String url) {
        // When menuClass gives null, nothing is started and no message is shown.
        Class<?> cls = UIUtils.menuClass(url);
        if (cls != null) {
            startActivity(new Intent(this, cls));
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before teardown so onDestroyAll no longer reaches this screen.
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Every screen allows swipe-back unless a subclass overrides this.
        return true;
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {
    }

    @Override
    public void onSwipeBackLayoutCancel() {
    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        // A completed swipe closes the screen through the helper.
        mSwipeBackHelper.swipeBackward();
    }
}
