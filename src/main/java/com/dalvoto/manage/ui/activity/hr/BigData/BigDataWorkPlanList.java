/*
 * Shows a pull-to-refresh, paged list of work plans for one employee and time range taken from the
 * launching intent, and opens a plan's detail screen on tap. A refresh resets the page to 1 and
 * sends request 1, whose result replaces the list; reaching the end of the list sends request 2
 * for the next page, whose result is appended. Both requests build their URL from the shared page
 * counter, which advances only after a non-empty page arrives, and the inherited response, error
 * and after callbacks dispatch on the request number. While one kind of request runs the other is
 * switched off, and the after callback switches it back on.
 */
package com.dalvoto.manage.ui.activity.hr.BigData;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.hr.Bigdata.WorkPlanBeanList;
import com.dalvoto.manage.model.bean.hr.WorkPlan;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.plan.WorkPlanDetailActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.helper.NetHelper;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.ui.widget.CustomLoadMoreView;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的工作计划列表界面
 */

public class BigDataWorkPlanList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {


    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected BaseQuickAdapter mAdapter;


    /*********
     * empty View
     ************/
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected View emptyView;

    /****************
     * ********  搜索   /***************/

    private TextView endTime_tv;
    private TextView startTime_tv;
    private TextView dept_tv;
    private TextView search_tv;
    private LinearLayout startTime_ll;
    private LinearLayout endTime_ll;
    private LinearLayout dept_ll;
    private EditText key_et;

    /**********************
     * 搜索值
     *****************/
    private String EmplID = "";
    private String startTime = "";
    private String endTime = "";
    private String title = "";
    private String deptId = "";

    /**
     * Read once when the activity object is created, so a token saved later is not seen by this
     * screen.
     */
    private String token = SPUtils.getString("token","");
    /**
     * Page number the next request asks for: reset to 1 by a refresh and raised by one after each
     * non-empty page, so a first load of page 1 followed by one load-more asks for page 2.
     */
    protected int mPage = 1;
    private int totalPage;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private LinearLayout title_radio_bg_ll;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bigdata_leave_list;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("工作计划/反馈");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        title_radio_bg_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
        /********接收的参数数据*******/
        Intent in = getIntent();
        // getExtras() returns null when the intent carries no extras, so the launching screen must
        // supply them; the end time is read under the key "EndTime", not "endTime".
        EmplID = in.getExtras().getString("EmplID");
        startTime = in.getExtras().getString("startTime");
        endTime = in.getExtras().getString("EndTime");
        mAdapter = new WorkListAdapter();
         /*********
         * recyclerview
          * *********/
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.work_plan_count_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.work_plan_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        // Scrolling near the end of mRecyclerView calls onLoadMoreRequested on this activity.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        /**********
         * 空白View
         *******************/
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        //加载更多动画
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pulling down reloads from page 1.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());

        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }

        });
        //第一次显示数据
        if (!isRefreshEveryTime()) {
            // With the default false, the list loads once here; a subclass returning true loads in
            // onResume instead.
            onRefreshData();
        }
    }


    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The row's WorkPlan supplies the id the detail screen loads; "flags" tells that screen
        // the item is a plan.
        WorkPlan workPlan = ((WorkPlan) adapter.getData().get(position));
        bundle.putString("workId", workPlan.getId());
        bundle.putString("flags","plan");
        if(workPlan != null){
            Log.e("workdetail",workPlan.getCreateTime());
        }
        startActivity(WorkPlanDetailActivity.class, bundle);
    }


    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }



    /**
     * Reloads from page 1 with the current filter fields.
     */
    private void searchList() {
        onRefreshData();

    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
      // Only the back bar is handled; the right bar is shown but gets no click listener here.
      if(i == R.id.left_bar_ll){
            finish();

        }
    }


    /**
     * Binds one WorkPlan per row; the row's feedback state and like count are strings shown as
     * they come from the server.
     */
    public class WorkListAdapter extends BaseQuickAdapter<WorkPlan, AutoBaseViewHolder> {

        public WorkListAdapter() {
            super(R.layout.item_workplan_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, WorkPlan item) {
            helper.setVisible(R.id.right_iv,false);
            helper.setText(R.id.item_work_title_tv, "计划事项:")
                    .setText(R.id.item_work_list_title_tv, item.getTitle())

                    .setText(R.id.item_work_list_state_tv, item.getIsBack())
                    .setText(R.id.item_work_list_name_tv, item.getEmplName())

                    .setText(R.id.item_work_list_crearetime_tv, item.getCreateTime())
                    .setTextColor(R.id.item_work_list_name_tv,getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_work_list_crearetime_tv,getResources().getColor(R.color.list_bottom))
                    .setText(R.id.item_work_list_zan_tv, item.getLikeCount());
            // Rows whose state text is exactly "已反馈" get the main colour, all other states the
            // feedback colour.
            if (item.getIsBack().equals("已反馈")) {
                helper.setTextColor(R.id.item_work_list_state_tv, getResources().getColor(R.color.main_bg));
            } else {
                helper.setTextColor(R.id.item_work_list_state_tv, getResources().getColor(R.color.text_feedback));
            }
            // A like count of "0" hides the number and shows the un-liked icon; any other string
            // shows both the number and the liked icon.
            if (item.getLikeCount().equals("0")) {
                helper.setVisible(R.id.item_work_list_zan_tv,false);
            } else {
                helper.setVisible(R.id.item_work_list_zan_tv,true);
            }

            if (item.getLikeCount().equals("0")) {
                helper.setImageResource(R.id.item_work_list_zan_iv, R.mipmap.zan_pre_icon);
            }else {
                helper.setImageResource(R.id.item_work_list_zan_iv, R.mipmap.zan_after_icon);
            }

        }
    }


    @Override
    protected void onResponse(BaseResponse baseResponse, int what) {

        // what is the request number given to getOrPostRequest: 1 for a refresh, 2 for load-more.
        switch (what) {
            case 1: {
                if (baseResponse.getCode() == 200) {
                    List sources = parseList(baseResponse.getData());
                    totalPage = getTotalPage(baseResponse.getData());
                    if (sources != null && sources.size() > 0) {
                        // Advancing only on a non-empty page keeps a later load-more from skipping
                        // a page.
                        mPage++;
                        mAdapter.setNewData(sources);
                    } else {
                        // An empty result clears old rows so the empty view is shown.
                        mAdapter.setNewData(new ArrayList());
                    }
                } else {
                    isNotTwohundred(baseResponse);
                    // 103 is handled as an expired login: the login screen is opened and this one
                    // closed.
                    if (baseResponse.getCode() == 103) {
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            }
            case 2:// 加载更多
                if (baseResponse.getCode() == 200) {
                    List<?> listnews = parseList(baseResponse.getData());
                    totalPage = getTotalPage(baseResponse.getData());
                    if (listnews != null && listnews.size() > 0) {
                        // Appends the page and lets the adapter ask for more; an empty page
                        // instead ends loading for good, leaving mPage unchanged.
                        mAdapter.addData(listnews);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(baseResponse);
                    // Marks the load as failed so the footer offers a retry.
                    mAdapter.loadMoreFail();
                    if (baseResponse.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        // Unlike the refresh path, a 103 here first closes every activity the
                        // collector holds before going to login.
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;

        }
    }


    @Override
    protected void onError(Call call, Exception e, int msgtype) {
        super.onError(call, e, msgtype);
        switch (msgtype) {
            // Only load-more failures need a footer update here; other request types are left to
            // the base class.
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the spinner that onRefreshData may have started.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int what) {
        super.onAfter(what);
        switch (what) {
            case 1:
                // Undoes onRefreshData: the spinner stops and load-more, switched off during the
                // refresh, is switched back on.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Undoes onLoadMoreRequested, which turned off pull-to-refresh while the page was
                // loading.
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }


    /****************
     * 刷新数据
     *******************/
    @Override
    public void onRefreshData() {
        mPage = 1;
        // A URL rejected by checkUrl ends the refresh before the spinner or the request starts.
        if(! netHelper.checkUrl(getUrl())){
            return;
        }
        mAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        // Posting defers the call to the view's message queue, so it also works when called from
        // initView before the view is drawn.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));//第一次加载显示刷新的图标
        // getUrl is built after mPage was set to 1, so a refresh always asks for the first page.
        netHelper.getOrPostRequest(1, getUrl(),getParameter(), null);
    }

    /**
     * No request body or parameter string is sent; every filter goes in the URL query.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Subclasses return true to reload on each onResume instead of once in initView.
     */
    protected boolean isRefreshEveryTime() {
        return false;
    }

    /*****************
     * 获得url
     **************/
    protected String getUrl() {
        // Values are appended as they are, without URL encoding, and mPage is read at call time,
        // so the page asked for follows the counter.
        return HttpManager.getBigDataWorkPlanFeedBackList + "?token=" + token + "&page=" + mPage + "&startTime=" + startTime + "&endTime=" + endTime + "&emplId=" + EmplID ;
    }

    /**
     * 加载更多
     ***************/
    @Override
    public void onLoadMoreRequested() {
        if(! netHelper.checkUrl(getUrl())){
            mAdapter.loadMoreFail();
            return;
        }
        // Turning off pull-to-refresh stops a refresh from resetting mPage while this page is
        // loading; onAfter turns it back on.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(),null);
    }

    protected List<?> parseList(String data) {
        // The response data is parsed as a WorkPlanBeanList and only its list is returned.
        return GsonTools.changeGsonToBean(data, WorkPlanBeanList.class).getlist();
    }


    protected int getTotalPage(String data) {
        // Integer division rounds down, so a total of 25 with a page size of 10 gives 2.
        return GsonTools.changeGsonToBean(data, WorkPlanBeanList.class).getTotal()/NetHelper.PAGE_SIZE;
    }

    /*****
     * 生命周期
     *******/
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, when a subclass asks for it.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView so the event bus stops delivering to this closed
        // screen.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb deptEvb){
        // Only events of type "2" are handled; each one stores the department and reloads from
        // page 1.
        if(deptEvb.getType().equals("2")){
            if (dept_tv != null) {
                dept_tv.setText(deptEvb.getDeptName());
            }
            deptId = deptEvb.getDeptId();
            onRefreshData();
        }
    }


}
