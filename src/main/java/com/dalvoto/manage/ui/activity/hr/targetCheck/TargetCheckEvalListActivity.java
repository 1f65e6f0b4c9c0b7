/*
 * Shows the signed-in user's personal target-check scores as a paged list, filtered by an
 * assessment year-month and a title keyword. A pull-to-refresh or a search sends request id 1 for
 * page 1 and replaces the list. Scrolling to the end sends request id 2 for the current mPage and
 * appends to the list. Both results come back through onResponse, and onAfter re-enables whichever
 * gesture was blocked while the request ran. The shared page counter mPage is reset by each
 * refresh and advanced only when a page brings rows, and tapping a row opens its detail screen.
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
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheckResultScore;
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheckResultScoreBean;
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
 * Acts as the load-more listener for its own adapter and as the click listener for the title bar,
 * filter boxes and search button wired in initView.
 */
public class TargetCheckEvalListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView right_tv;
    private TextView title_tv;
    private LinearLayout check_top_left_ll;
    private LinearLayout check_top_right_ll;
    private TextView check_top_left_tv;
    private TextView check_top_right_tv;
    private EditText keyName_et;
    private TextView search_keyname_tv;
    private LinearLayout bottom_bar_ll;
    private LinearLayout check_bottom_ll;

    private int totalPage;

    /**
     * 分页
     */
    protected int mPage = 1;

    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected View emptyView;

    /**
     * keyName changes only when the search button is pressed, so text typed into the box has no
     * effect on refresh or paging until then; yearMonth is re-read from the selector text each
     * time getUrl builds a URL.
     */
    private String yearMonth = "";
    private String state = "";
    private String keyName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfor_list;
    }


    @Override
    protected void initView() {
        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("目标个人成绩查询");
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

        check_top_left_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);

        check_top_right_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setVisibility(View.GONE);
        check_top_right_ll.setOnClickListener(this);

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


        // The adapter must exist before the load-more listener, empty view and loading footer are
        // attached below, and before it is set on the RecyclerView.
        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);


        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        // Inflated against the refresh layout without attaching, so its layout params come from
        // that parent while the adapter owns the view.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView,R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView,R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A swipe gesture goes through onRefreshData, the same path as the search button and the
        // first load.
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefreshData);
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // When a subclass asks for a refresh on every resume, onResume does the first load, so
        // skipping it here avoids two page-1 requests at start.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * Sends the tapped row's check id, employee id, its self score as text and type "0" to the
     * detail screen; position indexes the adapter's current data, so it matches the row shown.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        TargetCheckResultScore bean = (TargetCheckResultScore) adapter.getData().get(position);
        bundle.putString("id", bean.getTargetCheckID());
        bundle.putString("waitCheckEmplID", bean.getWaitCheckEmplID());
        bundle.putString("type", "0");
        bundle.putString("personScore", bean.getPersonScore() + "");
        startActivity(TargetCheckEcalDetial_new.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll://返回
                finish();
                break;
            case R.id.common_double_top_left_ll:
                KeyboardUtils.hideKeyboard(this);
                // The chosen year-month is written into check_top_left_tv and takes effect only on
                // the next refresh, when getUrl reads it.
                UIUtils.showYearMonthSelect(this, check_top_left_tv);

                break;
            case R.id.common_double_top_right_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showSelectDialog(this, getDiaLog(), check_top_right_tv);
                break;

            case R.id.common_double_bottom_search_tv:
                // An empty or blank box clears the keyword, and the list is refreshed either way.
                keyName = keyName_et.getText().toString().trim();
                onRefreshData();
                break;
        }
    }

    /**
     * Builds the status choices from index 3 on, so three entries result: "全部" with an empty key,
     * then "未评分" with key "4" and "已完成" with key "5"; each key is the entry's index in the array
     * as text.
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> beans = new ArrayList<DiaLogBean>();
        String[] s = new String[]{"暂存", "待下达", "已下达", "全部","未评分", "已完成"};
        // only the entries from "全部" on are offered; "全部" maps to an empty key
        for (int i = 3; i < s.length; i++) {
            DiaLogBean bean = new DiaLogBean();
            if (i == 3) {
                bean.setKey("");
            } else {
                bean.setKey(i + "");
            }
            bean.setValue(s[i]);
            beans.add(bean);
        }
        return beans;
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        switch (id) {
            case 1:
                // On success the list is replaced, not appended. With rows, mPage goes from 1 to 2
                // so the next load-more asks for page 2; with none, the list is cleared to show
                // the empty view and mPage stays 1.
                if (response.getCode() == 200) {
                    List<?> beans = parseList(response.getData());
                    if (beans != null && beans.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(beans);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    // On code 103 the message is shown, every activity tracked by
                    // ActivityCollector is closed and the login screen is started before this one
                    // finishes.
                    isNotTwohundred(response);
                    if (response.getCode()==103){
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2:
                // Each non-empty page is appended and advances mPage, so after page 2 arrives the
                // next request is for page 3; an empty page calls loadMoreEnd so the footer stops
                // asking.
                if (response.getCode() == 200) {
                    List<?> beans = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());

                    if (beans != null && beans.size() > 0) {
                        mAdapter.addData(beans);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {//数据为空
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // Marks the footer failed so the user can retry, before the 103 case sends
                    // them to login.
                    mAdapter.loadMoreFail();
                    if (response.getCode()==103){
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
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        switch (id) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the spinner started in onRefreshData, since no request will finish to stop it in
        // onAfter.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                //设置加载后可以刷新
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        //设置下拉刷新不可以加载
        mAdapter.setEnableLoadMore(false);
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Builds a GET URL from the saved token, the year-month text, the current mPage and the
     * committed keyword; the keyword goes through Uri.encode, so a title containing spaces or '&'
     * stays one parameter.
     */
    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        yearMonth = check_top_left_tv.getText().toString().trim();
        return HttpManager.get_MyTargetCheckScoreList + "?token=" + token + "&yearMonth=" + yearMonth +
                "&page=" + mPage + "&keyName=" + Uri.encode(keyName);
    }

    /**
     * 解析返回的json数据
     */
    protected List<?> parseList(String json) {
        // Reads the paged wrapper bean from the response data and returns its list of rows, which
        // onResponse gives to the adapter.
        return GsonTools.changeGsonToBean(json, TargetCheckResultScoreBean.class).getList();

    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        //加载时禁止刷新
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * A null parameter set leaves every value in the query string built by getUrl.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Returning false loads once from initView; a subclass returning true moves the load to
     * onResume, so the list is refreshed each time this screen comes back.
     */
    protected boolean isRefreshEveryTime() {
        return false;
    }

    protected int getTotalPage(String json) {
        // Integer division of the total row count by the page size truncates, so a total of 25
        // with a page size of 10 gives 2.
        return GsonTools.changeGsonToBean(json, TargetCheckResultScoreBean.class).getTotal() / NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //每次刷新
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * Binds each score row into a shared multi-section item layout, hiding the sections it does
     * not use.
     */
    public class TargetListAdapter extends BaseQuickAdapter<TargetCheckResultScore, AutoBaseViewHolder> {

        public TargetListAdapter() {
            super(R.layout.item_comment_list_mult_five);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, TargetCheckResultScore item) {
            // The self-score value is colored by the row's state through UIUtils.getStateColor.
            helper.setTextColor(R.id.item_four_left_tv_data, UIUtils.getStateColor(TargetCheckEvalListActivity.this, item.getState()));
            helper.setVisible(R.id.item_two_ll, false);
            helper.setVisible(R.id.item_three_top_ll, false);
            helper.setVisible(R.id.item_four_ll, true);
            helper.setVisible(R.id.item_bottom_left_tv, false);
            // Numeric scores are joined with "分" by string concatenation, so they show as text
            // such as "85分".
            helper.setText(R.id.item_one_tv_data, "标题:" + item.getTitle())
                    .setText(R.id.item_three_left_tv,  "总得分:")
                    .setText(R.id.item_three_left_tv_data,  item.getScore()+"分")
                    .setText(R.id.item_three_right_tv,  "年月:")
                    .setText(R.id.item_three_right_tv_data,  item.getYearMonth())
                    .setText(R.id.item_four_left_tv,  "自评得分:")
                    .setText(R.id.item_four_left_tv_data,  item.getPersonScore()+"分")
                    .setText(R.id.item_four_right_tv,  "领导得分:")
                    .setText(R.id.item_four_right_tv_data,  item.getLeaderScore()+"分")
                    .setText(R.id.item_bottom_right_tv, item.getCreateTime())
                    .setTextColor(R.id.item_bottom_right_tv,getResources().getColor(R.color.list_bottom));
        }
    }

}
