/*
 * Shows a paged, pull-to-refresh list of target-check score records from the server, filtered by
 * year-month and a title keyword. initView wires the toolbar, filter bar, adapter, empty view and
 * load-more. onRefreshData sends request code 1 for page 1, and onLoadMoreRequested sends request
 * code 2 for the next page. Both build their URL in getUrl from the shared mPage counter.
 * onResponse replaces the rows for code 1 and appends them for code 2. onAfter re-enables
 * whichever gesture was blocked while the request ran, so a refresh and a page load do not run
 * together.
 */
package com.dalvoto.manage.ui.activity.hr.targetCheck;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheck;
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheckBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.helper.NetHelper;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.ui.widget.CustomLoadMoreView;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.KeyboardUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 功    能：目标考核分值汇总列表记录
 */
public class TargetCheckCountListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    /**
     * Next page to request. onRefreshData resets it to 1, and each non-empty response adds one, so
     * after a refresh that returns rows it is 2, which is the page the next load-more asks for.
     */
    protected int mPage = 1;
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    private TextView title_tv;
    private LinearLayout left_bar_ll, right_bar_ll, bottom_bar_ll, check_top_left_ll, check_top_right_ll, check_bottom_ll;
    private TextView right_tv, check_top_left_tv, check_top_right_tv, search_keyname_tv;
    private EditText keyName_et;
    protected View common_double_top_view;
    private int totalPage;//总页数
    /**
     * Overwritten in getUrl from the year-month text view, so it always matches what the picker
     * last wrote there.
     */
    private String yearMonth = "";
    private String state = "";
    private String keyName = "";
    private String transmitState = "";//1:下达目标, 0:个人创建

    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfor_list;
    }

    @Override
    protected void initView() {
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
        //考核数据查询
        check_top_left_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);//考核年月
        check_top_right_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_right_ll);
        // The status filter is hidden; getUrl sends only token, year-month, page and keyword.
        check_top_right_ll.setVisibility(View.GONE);
        check_top_right_ll.setOnClickListener(this);//考核状态
        common_double_top_view = viewHelper.getView(R.id.common_double_top_view);
        common_double_top_view.setVisibility(View.VISIBLE);
        check_bottom_ll = (LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);
        check_top_left_tv = (TextView) viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_right_tv = (TextView) viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("考核年月");
        check_top_right_tv.setHint("考核状态");
        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        keyName_et.setHint("请输入考核标题");

        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        // Registers onLoadMoreRequested as the callback that runs when the list is scrolled toward
        // its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);

        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Asks for the next page as soon as one item remains before the end of the list.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh reruns onRefreshData, which restarts from page 1 with the current
        // filters.
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefreshData);
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // When isRefreshEveryTime is true, onResume performs the first load instead; loading in
        // both places would fire two page-1 requests on first display.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Passes the clicked record's id, with checkType "1", to the detail screen.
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
            case R.id.common_double_top_right_ll://状态
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showSelectDialog(this, getDiaLog(), check_top_right_tv);
                break;
            case R.id.common_double_top_left_ll://年月
                KeyboardUtils.hideKeyboard(this);
                // The picker writes the chosen year-month into check_top_left_tv but does not
                // reload; the new value takes effect at the next refresh or search, when getUrl
                // reads it.
                UIUtils.showYearMonthSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_bottom_search_tv://搜索
                // A blank box clears keyName. Non-blank text replaces it before the
                // list is reloaded from page 1.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
            case R.id.left_bar_ll://返回
                finish();
                break;
        }
    }

    /**
     * Builds the status choices with keys taken from the index: "个人创建" gets key "0" and "领导下达"
     * gets key "1".
     */
    private List<DiaLogBean> getDiaLog() {
        String[] name1 = {"个人创建", "领导下达"};
        List<DiaLogBean> dialogList = new ArrayList<>();
        for (int i = 0; i < name1.length; i++) {
            DiaLogBean dialog1 = new DiaLogBean();
            dialog1.setKey(i + "");
            dialog1.setValue(name1[i]);
            dialogList.add(dialog1);
        }
        return dialogList;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        switch (requestCode) {
            case 1:
                // 200 means success; any other code goes to isNotTwohundred, and 103 additionally
                // ends the session.
                if (response.getCode() == 200) {
                    response.getData();
                    List<?> res = parseList(response.getData());
                    // An empty result clears the list and leaves mPage at 1, so a later load-more
                    // asks for page 1 again.
                    if (res == null || res.size() <= 0) {
                        mAdapter.setNewData(new ArrayList<>());
                    } else {
                        // Advanced before showing the rows, so the next load-more requests page 2.
                        mPage++;
                        mAdapter.setNewData(res);
                    }
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        // Closes every open activity before opening login, so back navigation
                        // cannot return to screens of the expired session.
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    List<?> res = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (res == null || res.size() <= 0) {
                        // An empty page marks the list as finished; mPage is not advanced.
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.addData(res);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    }
                } else {
                    isNotTwohundred(response);
                    // mPage was not advanced, so retrying from the failed footer requests the same
                    // page again.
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
        // Only a failed page load needs the footer moved into its failed state, which lets the
        // user retry that page.
        switch (requestCode) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the spinner that onRefreshData started, because no request will finish to stop it.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        switch (requestCode) {
            case 1:
                // Stops the refresh spinner and re-enables load-more, which onRefreshData switched
                // off while page 1 loads.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Re-enables pull-to-refresh, which onLoadMoreRequested switched off while a page
                // loads.
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // Reset before the URL check because getUrl embeds mPage in the query.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's queue so the indicator is set after layout, when it can be drawn.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getParameter() {
        // Returns null, so the request carries nothing beyond the URL query; subclasses may
        // override this.
        return null;
    }

    protected String getUrl() {
        // Falls back to an empty token when none is stored.
        String token = SPUtils.getString("token", "");
        yearMonth = check_top_left_tv.getText().toString().trim();
        // Only keyName is URI-encoded, so a keyword such as "A B" is sent as "A%20B"; yearMonth is
        // sent as the text view shows it.
        return HttpManager.get_TargetCheckScoreList + "?token=" + token
                + "&yearMonth=" + yearMonth + "&page=" + mPage + "&keyName=" + Uri.encode(keyName);
    }

    protected List<?> parseList(String data) {
        // Parses the response data as a TargetCheckBean and returns its row list; used for both
        // refresh and load-more.
        return GsonTools.changeGsonToBean(data, TargetCheckBean.class).getList();
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            // Puts the footer into its failed state so it does not stay on loading after the URL
            // check fails.
            mAdapter.loadMoreFail();
            return;
        }
        // Blocks pull-to-refresh so a refresh cannot reset mPage while a page is in flight.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected int getTotalPage(String data) {
        // Integer division drops any remainder: a total of 25 with a page size of 10 gives 2.
        return GsonTools.changeGsonToBean(data, TargetCheckBean.class).getTotal() / NetHelper.PAGE_SIZE;
    }

    protected boolean isRefreshEveryTime() {
        // Subclass hook; returning true makes every onResume reload page 1 instead of loading once
        // in initView.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * Binds each TargetCheck to a multi-row item layout, hiding rows two and three-top and filling
     * title, status, year-month, assessed person and creation time.
     */
    public class TargetListAdapter extends BaseQuickAdapter<TargetCheck, AutoBaseViewHolder> {
        public TargetListAdapter() {
            super(R.layout.item_comment_list_mult_five);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, TargetCheck item) {
            // Colours the item_four_left_tv_data field by the record's state.
            helper.setTextColor(R.id.item_four_left_tv_data, UIUtils.getStateColor(TargetCheckCountListActivity.this, item.getState()));
            helper.setVisible(R.id.item_two_ll, false);
            helper.setVisible(R.id.item_three_top_ll, false);
            // Shown again for every item because recycled views may have had this row hidden by an
            // earlier record.
            helper.setVisible(R.id.item_five_ll, true);
            helper.setText(R.id.item_one_tv_data, "标题:" + item.getTitle())
                    .setText(R.id.item_three_left_tv, "单据状态:")
                    .setText(R.id.item_three_left_tv_data, item.getTransmitStateName())
                    .setText(R.id.item_three_right_tv, "年月:")
                    .setText(R.id.item_three_right_tv_data, item.getYearMonth())
                    .setText(R.id.item_bottom_left_tv, item.getAssessedPersonName())
                    .setText(R.id.item_bottom_right_tv, item.getCreateTime())
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom));
            // Transmit state "1" shows the issuer in row five; any other state hides that row.
            if (item.getTransmitState().equals("1")) {
                helper.setText(R.id.item_five_tv_data, "下达人: " + item.getIssuedtor());
            } else {
                helper.setVisible(R.id.item_five_ll, false);
            }
        }
    }
}
