/*
 * Lists the employees in one wage batch for approval, with a summary row for headcount and total
 * wages. initView reads the batch id and wage period from the extras, sets up the list and sends
 * request tag 1 to the list URL with token, id and wageyear. onResponse replaces the rows for tag
 * 1 and appends them for tag 2. onAfter re-enables whichever control the request disabled. Tapping
 * an employee row opens MyWagesDetailActivity for that record; tapping the summary row does
 * nothing.
 */
package com.dalvoto.manage.ui.activity.oa.WorkFlow;

import android.content.Context;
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
import com.dalvoto.manage.model.bean.OA.workForm.wages.ApproveFormWageListBean;
import com.dalvoto.manage.model.bean.evenbusBean.CountBeanList;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.wages.MyWagesDetailActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.base.FullyLinearLayoutManager;
import com.dalvoto.manage.ui.helper.NetHelper;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Rows are ApproveFormWageListBean.ListBean items. IsSum "1" marks the summary row, which is
 * rendered and handled differently from employee rows.
 */
public class ApproveFormWageList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Advanced after a non-empty tag-1 response and after each non-empty tag-2 response. Reset to
     * 1 by onRefreshData.
     */
    protected int mPage = 1;
    protected TextView state_tv;
    protected TextView dept_tv;
    protected TextView search_tv;
    private TextView bar_right_tv;
    private LinearLayout left_bar_ll, right_bar_ll, bg_bar_ll, state_ll
            , dept_ll, check_bottom_ll, check_top_left_ll, check_top_right_ll, check_top_center_ll;
    private TextView check_top_left_tv, check_top_right_tv, check_top_center_tv
            , search_keyname_tv;
    private EditText key_et, keyName_et;
    /**
     * Set from both tag-1 and tag-2 responses, so the first load already decides whether
     * onLoadMoreRequested may page.
     */
    private int totalPage;
    private String starttime = "";
    private String endtime = "";
    /**
     * Read once at construction and sent as the token query parameter.
     */
    private String token = SPUtils.getString("token", "");
    private String state = "";//状态
    private String deptId = "";
    private String keyName = "";
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    /**
     * Filled from the lower-case "id" extra.
     */
    private String ID = "";
    /**
     * Sent as the wageyear query parameter.
     */
    private String wageyears = "";

    @Override
    protected int getLayoutId() {
        return R.layout.acticity_approve_fromwagelist;
    }

    @Override
    protected void initView() {
        Intent mIntent = getIntent();
        // getExtras() is dereferenced directly, so the caller must supply a Bundle. Missing keys
        // leave the fields null.
        ID = mIntent.getExtras().getString("id");
        wageyears = mIntent.getExtras().getString("wageyears");
        SPUtils.saveString("humanBean", "0");
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("工资人员列表");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        bg_bar_ll = viewHelper.getView(R.id.title_radio_bg_ll);
        bg_bar_ll.setVisibility(View.GONE);
        bar_right_tv = viewHelper.getView(R.id.bar_right_tv);
        bar_right_tv.setVisibility(View.VISIBLE);
        bar_right_tv.setText("");
        bar_right_tv.setOnClickListener(ApproveFormWageList.this);
        mAdapter = new EmployeeListAdapter(this);
        mRecyclerView = viewHelper.getView(R.id.performance_list_recycler);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // Taps are caught by a touch listener on the RecyclerView and forwarded to
        // onItemClickListener, which subclasses may override.
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        getdata();
    }

    /**
     * Casts the tapped row to ListBean, so the adapter must hold only that type. getIsSum must be
     * non-null. Summary rows are ignored, and any other row passes its id, rule id, user id and
     * wage period to MyWagesDetailActivity.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        ApproveFormWageListBean.ListBean data = (ApproveFormWageListBean.ListBean) adapter.getData().get(position);
        if (!data.getIsSum().equals("1")) {
            bundle.putString("id", data.getID());
            bundle.putString("ruleId", data.getRuleID());
            bundle.putString("userId", data.getUserId());
            bundle.putString("wageYears", data.getWageYears());
            startActivity(MyWagesDetailActivity.class,bundle);
        }
    }

    private void getdata() {
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Lets UIUtils choose the layout manager, as an alternative to the FullyLinearLayoutManager
     * that initView installs.
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;

        }
    }

    @Override
    protected void onResponse(BaseResponse _data, int tag) {
        switch (tag) {
            case 1:
                if (_data.getCode() == 200) {
                    List<?> mlist = parseList(_data.getData());
                    // Computing the total on the first load lets load-more run right away. A
                    // result of 0 ends paging.
                    totalPage = getTotalPage(_data.getData());
                    if (mlist != null && mlist.size() > 0) {
                        // A non-empty first page moves mPage from 1 to 2.
                        mPage++;
                        mAdapter.setNewData(mlist);
                    } else {
                        // Null or empty data clears the list instead of keeping stale rows.
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else if (_data.getCode() == 103) {
                    isNotTwohundred(_data);
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    UIUtils.showToast("身份过期，请重新登录");
                    finish();
                } else {
                    isNotTwohundred(_data);
                }
                break;
            case 2:
                if (_data.getCode() == 200) {
                    List<?> mlist = parseList(_data.getData());
                    totalPage = getTotalPage(_data.getData());
                    if (mlist != null && mlist.size() > 0) {
                        // New rows go after the existing ones, and the page advances only when
                        // there were rows to add.
                        mAdapter.addData(mlist);
                        mPage++;
                    }
                } else if (_data.getCode() == 103) {
                    isNotTwohundred(_data);
                    UIUtils.showToast("身份过期，请重新登录");
                    ActivityCollector.onDestroyAll();
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                } else {
                    isNotTwohundred(_data);
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int tag) {
        super.onError(call, e, tag);
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestType) {
        super.onAfter(requestType);
        switch (requestType) {
            case 1:
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // The page is reset before the URL check, so it ends at 1 even if the request is skipped.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // post queues setRefreshing onto the view's message queue instead of calling it inline.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // The wageyears value goes out under the singular key wageyear. Nothing is URL-encoded.
        return HttpManager.getWagesApproveList + "?token=" + token + "&id=" + ID+"&wageyear="+wageyears;
    }

    protected String getParameter() {
        return null;
    }

    @Override
    public void onLoadMoreRequested() {
        //必须要先判断一次
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        if (totalPage == 0) {
            //totalPage赋值失败
            mAdapter.loadMoreEnd(true);
            return;
        }
        //禁用下拉刷新
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * 解析list，子类可覆写
     */
    protected List<?> parseList(String var) {
        // The rows are read as ApproveFormWageListBean, while getTotalPage reads the same string
        // as CountBeanList. The data string is therefore parsed twice, once for rows and once for
        // the total.
        ApproveFormWageListBean mLists = GsonTools.changeGsonToBean(var, ApproveFormWageListBean.class);
        return mLists.getList();
    }

    /**
     * 解析total，子类可覆写
     */
    protected int getTotalPage(String var) {
        CountBeanList mList = GsonTools.changeGsonToBean(var, CountBeanList.class);
        // Integer division: with a PAGE_SIZE of 10, a total of 25 gives 2 and a total of 9 gives
        // 0, which ends load-more.
        return mList.getTotal() / NetHelper.PAGE_SIZE;
    }

    /**
     * 是否在每次onResume时刷新数据
     */
    protected boolean isRefreshEveryTime() {
        // False means onResume does not reload. A subclass returns true to refresh every time the
        // screen resumes.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb mData) {
        // Only type "1" events are handled, so getType must be non-null. The department name
        // becomes the text and its id the hint.
        if (mData.getType().equals("1")) {
            check_top_right_tv.setText(mData.getDeptName());
            check_top_right_tv.setHint(mData.getDeptId());
            Log.e("选择部门===", "选择部门" + mData.getDeptId());
        }
    }

    /**
     * Renders summary and employee rows in one item_wage_approve layout and switches the content
     * on IsSum.
     */
    public class EmployeeListAdapter extends BaseQuickAdapter<ApproveFormWageListBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public EmployeeListAdapter(Context context) {
            super(R.layout.item_wage_approve);
            this.mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, ApproveFormWageListBean.ListBean item) {
            // The summary row retitles the top and center lines to headcount and total wages, and
            // appends the 人 and 元 units. The bottom block and the right icon are hidden, matching
            // onItemClickListener ignoring this row.
            if (item.getIsSum().equals("1")) {
                holder.setText(R.id.item_top_title_tv, "发放人数: ");
                holder.setText(R.id.item_center_title_tv, "发放工资总额: ");
                holder.setText(R.id.item_top_title_tv_data, item.getSumEmpls() + "人");
                holder.setText(R.id.item_center_title_tv_data, item.getSumWages() + "元");
                holder.setVisible(R.id.item_bottom_ll, false)
                        .setVisible(R.id.item_right_insert_iv, false);
            } else {
                // Employee rows show the name and the wage amount in 元. The right icon is shown
                // because these rows open the detail screen.
                holder.setText(R.id.item_top_title_tv_data, item.getEmployeeName());
                holder.setText(R.id.item_center_title_tv_data, item.getWagesPrice() + "元");
                holder.setVisible(R.id.item_bottom_ll, false)
                        .setVisible(R.id.item_right_insert_iv, true);
            }

        }
    }
}
