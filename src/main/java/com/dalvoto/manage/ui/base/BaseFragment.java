/*
 * Gives fragments a shared lifecycle base. onAttach keeps the host as mActivity and onCreate
 * copies it to mContext. onCreateView inflates getLayoutId once and caches it in mContentView.
 * onActivityCreated then wraps that view in a ViewHelper and builds a NetHelper whose callback
 * forwards onBefore, onResponse, onError and onAfter to overridable hooks, and only then calls
 * initView. Visibility hints drive lazyLoad. Loading, no-network and error display calls are
 * handed to the host, which must be a BaseActivity. The hidden flag survives recreation under its
 * own bundle key.
 */
package com.dalvoto.manage.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvoto.manage.manager.net.StringCallBack;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.ui.helper.NetHelper;
import com.dalvoto.manage.ui.helper.ViewHelper;
import com.zhy.autolayout.utils.ScreenUtils;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 基础Fragment
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Bundle key under which onSaveInstanceState stores isHidden() and onCreate reads it back to
     * re-apply hide or show.
     */
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    public Activity mActivity;
    public Context mContext;
    public View mViews;
    /**
     * Mirrors the latest user-visible hint; it is set before lazyLoad runs, so lazyLoad can read
     * it as true.
     */
    public boolean isVisible;

    protected ViewHelper viewHelper;
    protected NetHelper netHelper;

    /**
     * Every call with a true hint runs lazyLoad through onVisible, so lazyLoad may run many times
     * for one fragment; a false hint only clears isVisible, since onInvisible does nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 可见
     */
    private void onVisible() {
        lazyLoad();
    }

    /**
     * 不可见
     */
    private void onInvisible() {
    }

    /**
     * 延迟加载
     */
    public abstract void lazyLoad();

    protected abstract int getLayoutId();

    protected abstract void initView();

    ///////////////////////// 非必须复写方法

    /**
     * 网络访问监听
     *
     * @param response
     * @param requestType
     */
    protected void onResponse(BaseResponse response, int requestType) {

    }

    /**
     * 判断是否切换显示加载视图
     *
     * @param requestType
     */
    protected void onBefore(Request request, int requestType) {

    }

    /**
     * 判断是否切换显示空视图
     *
     * @param requestType
     */
    protected void onAfter(int requestType) {

    }

    /**
     * 切换显示异常视图
     *
     * @param requestType
     */
    protected void onError(Call call, Exception e, int requestType) {

    }

    /**
     * Searches only inside the cached content view, so it needs onCreateView to have run; the
     * result is cast to whatever type the caller assigns it to, and a mismatch throws
     * ClassCastException at the call site.
     */
    protected <T extends View> T find(int id) {
        return mContentView.findViewById(id);
    }

    /**
     * These display helpers cast mContext to BaseActivity, so a host of any other type throws
     * ClassCastException; before onCreate sets mContext they do nothing.
     */
    public void showLoading() {
        if (mContext != null) {
            ((BaseActivity) mContext).showLoading();
        }
    }

    public void hideLoading() {
        if (mContext != null) {
            ((BaseActivity) mContext).hideLoading();
        }
    }

    public void noNetWork() {
        if (mContext != null) {
            ((BaseActivity) mContext).noNetWork();
        }
    }

    public void isNotTwohundred(BaseResponse response) {
        if (mContext != null) {
            ((BaseActivity) mContext).isNotTwohundred(response);
        }
    }

    public boolean getBar() {
        return false;
    }

    /**
     * The first point where the host is known; mContext stays null until onCreate copies this
     * value.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = mActivity;
        // Drops the saved child-fragment state stored under the framework's key, so child
        // fragments are not rebuilt from this bundle on recreation.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:fragments");
        }
        // On recreation, re-applies the hidden flag that onSaveInstanceState kept, through a
        // separate committed transaction.
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
        super.onCreate(savedInstanceState);
    }

    public View getRootView() {
        return mContentView;
    }

    private ViewGroup mViewGroup;
    protected View mContentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflates only while mContentView is null, so when the view is destroyed and created
        // again the same instance comes back with its earlier content; attachToRoot false leaves
        // adding it to container to the framework.
        if (mContentView == null) {
            mContentView = inflater.inflate(getLayoutId(), container, false);
        }
        if (mContentView != null) {
            return mContentView;
        }
        return null;
    }

    /**
     * Acts only when no content view exists yet: it builds a blank view as wide as the screen and
     * as tall as the status bar, stores it as mContentView, and inserts it at index 0 of
     * mViewGroup when that is set.
     */
    private void addStatusBar() {
        if (mContentView == null) {
            mContentView = new View(getContext());
            int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
            int statusBarHeight = ScreenUtils.getStatusBarHeight(mContext);
            ViewGroup.LayoutParams parames = new ViewGroup.LayoutParams(screenWidth, statusBarHeight);
            mContentView.setLayoutParams(parames);
            mContentView.requestLayout();
            if (mViewGroup != null) {
                mViewGroup.addView(mContentView, 0);
            }
        }
    }

    /**
     * Launches through mContext, so it needs onCreate to have run first.
     */
    public void startActivity(Class clz) {
        mContext.startActivity(new Intent(mContext, clz));
    }

    public void startActivity(Class clz, Bundle bundle) {
        startActivity(new Intent(mContext, clz).putExtras(bundle));
    }

    /**
     * Runs after onCreateView, so mContentView exists when the helpers wrap it; helpers come
     * before initView because subclasses use viewHelper and netHelper there.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initHelper();
        initView();
    }

    /**
     * 便捷View处理及网络处理
     */
    private void initHelper() {
        viewHelper = new ViewHelper(mContext, mContentView);

        // Each callback except onResponse runs the StringCallBack's own handling first through
        // super, then this fragment's matching hook; onResponse goes straight to the hook.
        netHelper = new NetHelper(mContext, new StringCallBack(mContext) {

            @Override
            public void onResponse(BaseResponse response, int requestType) {
                BaseFragment.this.onResponse(response, requestType);
            }

            @Override
            public void onBefore(Request request, int requestType) {
                super.onBefore(request, requestType);
                BaseFragment.this.onBefore(request, requestType);
            }

            @Override
            public void onError(Call call, Exception e, int requestType) {
                super.onError(call, e, requestType);
                BaseFragment.this.onError(call, e, requestType);
            }

            @Override
            public void onAfter(int requestType) {
                super.onAfter(requestType);
                BaseFragment.this.onAfter(requestType);
            }

        });
    }

    /**
     * 下拉刷新
     */
    public void onRefreshData() {
    }

    ;

    /**
     * 停止下拉刷新
     */
    public void stopRefreshData() {
    }

    ;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 不调用super，只保存隐藏状态
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
