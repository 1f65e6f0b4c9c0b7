/*
 * Shows a paged, pull-to-refresh list of target-assessment score records, filtered by year-month,
 * company and a title keyword. initView wires the filter widgets and adapter, then loads page one
 * through onRefreshData (request code 1). Scrolling near the end calls onLoadMoreRequested
 * (request code 2). Both requests build their URL in getUrl from the current widget values and
 * mPage, and onResponse replaces or appends rows and advances mPage. The company choice arrives as
 * a DeptEvb event and is kept in the right filter's hint; the EventBus registration in initView is
 * undone in onDestroy.
 */
package com.dalvoto.manage.ui.activity.hr.ReportManger;

import android.content.Intent;
import android.net.Uri;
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
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheck;
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheckBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.targetCheck.TargetCheckCountDetial_new;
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

public class getTargetCheckStatisticList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    private TextView title_tv;
    private LinearLayout left_bar_ll;
    private TextView right_tv;
    private LinearLayout right_bar_ll;
    private LinearLayout bottom_bar_ll;
    private LinearLayout company_ll;
    protected TextView company_tv;
    protected View common_double_top_view;
    private LinearLayout check_bottom_ll;
    private LinearLayout check_top_left_ll;
    private TextView check_top_left_tv;
    private LinearLayout check_top_right_ll;
    private TextView check_top_right_tv;
    private EditText keyName_et;
    private TextView search_keyname_tv;
    private String yearMonth = "";
    private String state = "";
    private String keyName = "";
    /**
     * Starts as the stored company id; getUrl overwrites it once the right filter's hint holds a
     * real selection.
     */
    private String companyID = SPUtils.getString("companyId", "");
    private String transmitState = "";
    /**
     * Next page to request: refresh resets it to 1, and every non-empty response adds one.
     */
    protected int mPage = 1;
    private int totalPage;
    protected BaseQuickAdapter mAdapter;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected View emptyView;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_targetcheck;
    }

    @Override
    protected void initView() {
        // Registered before any selection screen can post a DeptEvb, so a company choice is not
        // lost; onDestroy unregisters.
        EventBus.getDefault().register(this);
        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("目标考核成绩查询");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        bottom_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
        company_ll = (LinearLayout) viewHelper.getView(R.id.company_ll);
        company_ll.setOnClickListener(this);
        company_tv = (TextView) viewHelper.getView(R.id.company_tv);
        company_tv.setText(SPUtils.getString("companyName", ""));
        company_tv.setHint(SPUtils.getString("companyId", ""));
        check_top_left_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        common_double_top_view = viewHelper.getView(R.id.common_double_top_view);
        common_double_top_view.setVisibility(View.VISIBLE);
        check_bottom_ll = (LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);


        check_top_left_tv = (TextView) viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_right_tv = (TextView) viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("考核年月");
        check_top_right_tv.setText(SPUtils.getString("companyName", ""));
        // The hint, not the text, carries the company id that getUrl sends; the text only shows
        // the name.
        check_top_right_tv.setHint(SPUtils.getString("companyId", ""));

        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        keyName_et.setHint("请输入考核标题");

        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);

        mAdapter.openLoadAnimation();
        // Ties the adapter's end-of-list callback to onLoadMoreRequested on this RecyclerView.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Sets how close to the end of the list the load-more callback fires.
        mAdapter.setAutoLoadMoreSize(1);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh goes through the same path as the first load and the search button,
        // restarting at page 1.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                getTargetCheckStatisticList.this.onItemClickListener(adapter, view, position);

            }
        });
        // When refreshing on every resume, onResume already loads the first page, so loading here
        // as well would request it twice.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * Opens the detail screen for the tapped record, passing its id and a fixed checkType of "1".
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The cast holds because parseList fills the adapter with TargetCheck items.
        bundle.putString("id", ((TargetCheck) adapter.getData().get(position)).getId());
        bundle.putString("checkType", "1");
        startActivity(TargetCheckCountDetial_new.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_double_top_left_ll:
                // The picker gets the left text view; getUrl reads that view's text as yearMonth
                // on the next request, so a new month applies only after a search or refresh.
                UIUtils.showYearMonthSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                Bundle bundle = new Bundle();
                bundle.putString("type", "0");
                startActivity(SelectCompanyListActivity.class, bundle);
                break;
            case R.id.common_double_bottom_search_tv:
                // Blank input leaves the last searched keyword in place; non-blank input replaces
                // it before the list reloads from page 1.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                }
                onRefreshData();
                break;
            default:
                break;
        }
    }

    /**
     * Builds two key/value options whose keys are their indices as strings, "0" and "1".
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> bankList = new ArrayList<>();
        String[] bank = {"个人创建", "领导下达"};
        for (int i = 0; i < bank.length; i++) {
            DiaLogBean bankBean = new DiaLogBean();
            bankBean.setKey(i + "");
            bankBean.setValue(bank[i]);
            bankList.add(bankBean);
        }
        return bankList;
    }


    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    List<?> data = parseList(response.getData());
                    // A non-empty first page sets mPage to 2; an empty result sets an empty list
                    // so the empty view shows.
                    if (data != null && data.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(data);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        // Closes every collected activity and sends the user to login, because the
                        // token in the URL is no longer accepted.
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    List<?> data = parseList(response.getData());
                    // The page count comes from the server total; see getTotalPage.
                    totalPage = getTotalPage(response.getData());
                    if (data != null && data.size() > 0) {
                        // Rows are appended, then the footer is reset so another load can fire. An
                        // empty page calls loadMoreEnd instead, which stops further load-more
                        // calls.
                        mAdapter.addData(data);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // Puts the footer into its failed state so the user can retry.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        // Only the load-more footer needs an explicit failure state here; the refresh spinner is
        // reset in onAfter.
        switch (requestCode) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Without this the spinner started in onRefreshData would keep turning when no request
        // goes out.
        if (mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        switch (requestCode) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }


    @Override
    public void onRefreshData() {
        // Reset before getUrl is called, so the URL asks for page 1.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl()))
            return;
        mAdapter.setEnableLoadMore(false);
        // Posting to the layout's queue lets the indicator show even when called from initView
        // before layout.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Besides building the URL, this stores the current company id and year-month in fields. With
     * mPage 2, keyword "销售" and hint "8", the URL ends
     * "&page=2&keyName=%E9%94%80%E5%94%AE&companyId=8".
     */
    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        // "请选择公司" is the unselected placeholder; while it shows, the previous companyID is kept.
        if (!check_top_right_tv.getHint().equals("请选择公司")) {
            companyID = check_top_right_tv.getHint().toString();
        }
        yearMonth = check_top_left_tv.getText().toString().trim();
        // Only keyName is URL-encoded; token, yearMonth and companyID are inserted as they are.
        return HttpManager.getTargetCheckStatisticList + "?token=" + token + "&yearMonth=" + yearMonth + "&page=" + mPage + "&keyName=" + Uri.encode(keyName) + "&companyId=" + companyID;
    }


    /**
     * Gives no request parameters, so every filter travels in the query string built by getUrl.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Parses the response JSON into a TargetCheckBean and returns its list of records.
     */
    protected List<?> parseList(String data) {
        return GsonTools.changeGsonToBean(data, TargetCheckBean.class).getList();
    }

    @Override
    public void onLoadMoreRequested() {
        // A rejected URL must still clear the footer's loading state, or the list would wait on a
        // request that was never sent.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Blocks pull-to-refresh while a page is loading; onAfter turns it back on.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected int getTotalPage(String data) {
        // Integer division drops a partial last page: a total of 25 with a page size of 10 gives
        // 2.
        return GsonTools.changeGsonToBean(data, TargetCheckBean.class).getTotal() / NetHelper.PAGE_SIZE;
    }

    /**
     * Subclasses can return true to reload the first page on every onResume instead of once in
     * initView.
     */
    protected boolean isRefreshEveryTime() {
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
    public void getEventBus(DeptEvb deptEvb) {
        if (deptEvb.getType().equals("1")) {
            check_top_right_tv.setText(deptEvb.getDeptName());
            check_top_right_tv.setHint(deptEvb.getDeptId());
            Log.e("选择公司===", "选择公司" + deptEvb.getDeptId());
        }
    }

    /**
     * Binds each TargetCheck to the shared five-row item layout, hiding the second row and the top
     * part of the third.
     */
    public class TargetListAdapter extends BaseQuickAdapter<TargetCheck, AutoBaseViewHolder> {
        public TargetListAdapter() {
            super(R.layout.item_comment_list_mult_five);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, TargetCheck item) {
            // The colour depends on the record's state through UIUtils.getStateColor.
            holder.setTextColor(R.id.item_four_left_tv_data, UIUtils.getStateColor(getTargetCheckStatisticList.this, item.getState()));
            holder.setVisible(R.id.item_two_ll, false);
            holder.setVisible(R.id.item_three_top_ll, false);
            // The issuer row is shown again on every bind because recycled holders may still have
            // it hidden from an earlier item.
            holder.setVisible(R.id.item_five_ll, true);
            holder.setText(R.id.item_one_tv_data, "标题:" + item.getTitle())
                    .setText(R.id.item_three_left_tv, "单据状态:")
                    .setText(R.id.item_three_left_tv_data, item.getTransmitStateName())
                    .setText(R.id.item_three_right_tv, "年月:")
                    .setText(R.id.item_three_right_tv_data, item.getYearMonth())
                    .setText(R.id.item_bottom_left_tv, item.getAssessedPersonName())
                    .setText(R.id.item_bottom_right_tv, item.getCreateTime())
                    .setTextColor(R.id.item_bottom_left_tv, getTargetCheckStatisticList.this.getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, getTargetCheckStatisticList.this.getResources().getColor(R.color.list_bottom));
            // Only records whose transmitState is "1" show the issuer line; for all others the row
            // is hidden.
            if (item.getTransmitState().equals("1")) {
                holder.setText(R.id.item_five_tv_data, "下达人: " + item.getIssuedtor());
            } else {
                holder.setVisible(R.id.item_five_ll, false);
            }
        }
    }

}
