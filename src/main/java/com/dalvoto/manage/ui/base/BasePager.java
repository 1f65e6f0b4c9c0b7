/*
 * Plain base class for a page built around a root view, which is either passed in or inflated from
 * a layout id, with a ViewHelper and a NetHelper built over that view. Each constructor stores the
 * context, the view and the optional payload t, then calls initHelper before the subclass's
 * initView, so initView can already use viewHelper and netHelper. NetHelper's callbacks are passed
 * on to the overridable hooks below, with showLoading wrapped around the start of a request and
 * hideLoading around its end. Every hook is empty by default.
 */
package com.dalvoto.manage.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dalvoto.manage.manager.net.StringCallBack;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.ui.helper.NetHelper;
import com.dalvoto.manage.ui.helper.ViewHelper;

import okhttp3.Call;
import okhttp3.Request;

public abstract class BasePager<T> {


    protected Context mContext;
    private View mView;
    protected ViewHelper viewHelper;
    protected NetHelper netHelper;


    protected T t;

    /**
     * Fields must be assigned before initHelper, because ViewHelper and NetHelper are built from
     * mContext and mView.
     */
    public BasePager(Context context,View view) {
        this.mContext = context;
        this.mView = view;
        initHelper();
        initView();
    }

    public BasePager(Context mContext,View mView,T t){
        this.mContext = mContext;
        this.mView = mView;
        this.t = t;
        initHelper();
        initView();
    }

    public BasePager(Context mContext,int layoutId) {
        this.mContext = mContext;
    	// Inflating with a null parent means the layout root's own layout_* attributes are not
    	// applied until the view is added somewhere.
    	this.mView = LayoutInflater.from(mContext).inflate(layoutId, null);
        initHelper();
        initView();
    }

    public BasePager(Context mContext,int layoutId, T t) {
        this.mContext = mContext;
        this.mView = LayoutInflater.from(mContext).inflate(layoutId, null);
        this.t = t;
        initHelper();
        initView();
    }

    /**
     * View注册辅助类
     */
    private void initHelper(){
        viewHelper=new ViewHelper(mContext, mView);
        netHelper=new NetHelper(mContext, new StringCallBack(mContext) {
            @Override
            public void onResponse(BaseResponse response, int requestType) {
                // A null response is dropped here, so subclass onResponse never receives null.
                if (response==null)return;
                BasePager.this.onResponse(response, requestType);
            }

            @Override
            public void onBefore(Request request, int requestType) {
                super.onBefore(request, requestType);
                // Runs showLoading first, then the subclass hook; onAfter mirrors this with
                // hideLoading.
                BasePager.this.showLoading();
                BasePager.this.onBefore(request, requestType);
            }

            @Override
            public void onError(Call call, Exception e, int requestType) {
                super.onError(call, e, requestType);
                BasePager.this.onError(call, e, requestType);
            }

            @Override
            public void onAfter(int requestType) {
                super.onAfter(requestType);
                BasePager.this.hideLoading();
                BasePager.this.onAfter(requestType);
            }
        });
    }

    /**
     * Called from inside every constructor, before the subclass's own field initializers run, so a
     * field given an initializer in the subclass would overwrite whatever initView put in it.
     */
    protected abstract void initView();

    /**
     * 获取mView
     * @return
     */
	public View getRootView(){
		return mView;
	}

    public void  onRefreshData(){

    }

    /**
     * 服务器异常之后停止刷新
     */
    public void stopRefreshData(){

    }

    public void noNetWork() {

    }

    /**
     * 显示加载进度条
     */
    public void showLoading(){

    }
    /**
     * 删除加载进度条
     */
    public void hideLoading(){

    }

    /*
    返回的code不是200，执行的方法
     */
    public void isNotTwohundred(BaseResponse response) {

    }


    protected void onBefore(Request request,int requestType){
    }

    protected void onAfter(int  requestType){

    }

    protected void onError(Call call, Exception e, int  requestType){


    }

    /**
     * Receives only non-null responses and must check requestType itself, since every request made
     * through netHelper lands here.
     */
    protected void onResponse(BaseResponse response, int requestType){};
}
