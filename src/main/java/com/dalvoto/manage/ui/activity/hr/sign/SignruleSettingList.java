/*
 * Shows the attendance groups fetched from the server as a list with pull-to-refresh and
 * load-more. A refresh resets mPage to 1 and sends request id 1, whose result replaces the adapter
 * data. Load-more sends request id 2, whose result is appended and also sets totalPage. Both
 * requests use the same URL, built from the stored token and ID. onAfter undoes the locks set
 * before each request, and response code 103 closes all activities and opens the login screen.
 * Tapping a row opens SignruleSettingAdd for that group.
 */
package com.dalvoto.manage.ui.activity.hr.sign;

import android.content.Intent;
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
import com.dalvoto.manage.model.bean.hr.sign.GroupInfo;
import com.dalvoto.manage.model.bean.hr.sign.GroupInfoBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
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

/**
 * 考勤组列表
 */
public class SignruleSettingList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    private EditText keyName_et;
    protected TextView common_double_bottom_key_et;

    /**
     * Page counter: reset to 1 in onRefreshData and incremented after each non-empty response, so
     * a non-empty first page leaves it at 2.
     */
    protected int mPage = 1;
    private LinearLayout left_bar_ll, right_bar_ll, bottom_bar_ll, common_double_bottom_ll;
    /**
     * Starts at 0 and is set only by load-more responses, from the total record count. While it is
     * 0, onLoadMoreRequested ends paging without sending a request.
     */
    private int totalPage;
    private TextView title_tv;
    private TextView right_tv;

    protected BaseQuickAdapter mAdapter;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;

    private TextView search_keyname_tv;
    private String starttime = "";
    private String endtime = "";
    private String keyName = "";

    private LinearLayout check_bottom_ll;

    private LinearLayout check_top_left_ll, check_top_right_ll;
    private TextView check_top_left_tv, check_top_right_tv;

    /**
     * Sent as the masterTaskID query value in every list URL; nothing here assigns it, so that
     * value is sent empty.
     */
    private String ID = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_feedback_list;
    }

    protected String getParameter() {
        return null;
    }

    /**
     * Chooses when the list loads: false loads once at the end of initView, while true would
     * reload in every onResume instead.
     */
    protected boolean isRefreshEveryTime() {
        return false;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void initView() {
        //设置头部信息
        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("考勤组列表");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);//显示右边的文字
        right_tv.setText("");
        //设置布局点击事件
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);

        //设置过滤框
        bottom_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
        common_double_bottom_ll = (LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);
        //无论如何，先被隐藏了
        common_double_bottom_ll.setVisibility(View.GONE);
        common_double_bottom_key_et = (TextView) viewHelper.getView(R.id.common_double_bottom_key_et);

        //列表填写
        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView); //空列表数据填充处理
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more is triggered once scrolling comes within one item of the end of the list.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        this.mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());

        //设置RecyclerView的样式
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // With the false default, the first page is requested as soon as the views are built.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        //打开考勤组设置页面
        Bundle tBundle = new Bundle();
        // Passes the tapped group's ID to the settings page under the key "id"; the cast holds
        // because this adapter only receives GroupInfo lists.
        tBundle.putString("id", ((GroupInfo) adapter.getData().get(position)).getID());
        startActivity(SignruleSettingAdd.class, tBundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this,mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the left bar closes the page; clicks on the right bar reach this method but nothing
        // handles them.
        if (id == R.id.left_bar_ll) {
            finish();
        }
    }

    /**
     * Builds the filter options from ss, skipping index 0. "全部" gets the empty key, and each other
     * entry gets its index as its key; for example, "驳回" at index 3 gets key "3".
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> tList = new ArrayList<>();
        String[] ss = new String[]{"", "全部", "已下达", "驳回", "反馈提交", "评分提交", "审核不通过",};
        for (int i = 1; i < ss.length; i++) {
            DiaLogBean tDiaLogBean = new DiaLogBean();
            if (i == 1) {
                tDiaLogBean.setKey("");
            } else {
                tDiaLogBean.setKey(i + "");
            }
            tDiaLogBean.setValue(ss[i]);
            tList.add(tDiaLogBean);
        }
        return tList;
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        // Id 1 is the refresh started in onRefreshData, and id 2 is the load-more started in
        // onLoadMoreRequested.
        switch (id) {
            case 1:
                if (response.getCode() == 200) {
                    List<GroupInfo> tRankList = (List<GroupInfo>) parseList(response.getData());
                    if (tRankList != null && tRankList.size() > 0) {
                        mPage++;
                        //初始化新数据
                        mAdapter.setNewData(tRankList);
                    }else {
                        //list为空
                        mAdapter.setNewData(new ArrayList<GroupInfo>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 clears every open activity through ActivityCollector and sends the
                    // user back to login.
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    List<GroupInfo> tRankList = (List<GroupInfo>) parseList(response.getData());
                    // Read before the list is checked, so even an empty page updates totalPage.
                    totalPage=getTotalPage(response.getData());
                    if (tRankList != null && tRankList.size() > 0) {
                        mAdapter.addData(tRankList);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        // An empty page ends paging and shows the end footer.
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        Intent intentLogin = new Intent(SignruleSettingList.this, LoginActivity.class);
                        startActivity(intentLogin);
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
                // A failed load-more clears the loading footer so paging can be tried again; a
                // failed refresh needs nothing here because onAfter stops the spinner.
                mAdapter.loadMoreComplete();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a spinner left running when no request could be sent.
        if (mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        // Runs after every request: id 1 stops the spinner and re-enables the load-more turned off
        // in onRefreshData, and id 2 re-enables the swipe turned off in onLoadMoreRequested.
        switch (id) {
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
        mPage = 1;
        // An unusable URL returns before any spinner or lock is set, though mPage has already been
        // reset.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Turns off paging while the refresh runs so that appended rows cannot mix with the
        // replaced ones.
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's queue so the spinner also appears when this is called from
        // initView, before the layout has run.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        String tokenId = SPUtils.getString("token", "");
        // For token "abc" and an empty ID, the query ends "?token=abc&masterTaskID=".
        return HttpManager.getGroupInfoList + "?token=" + tokenId+"&masterTaskID="+ID;
    }

    protected List<?> parseList(String data) {
        // Both response branches parse the JSON body into GroupInfoBean and use only its list.
        return GsonTools.changeGsonToBean(data, GroupInfoBean.class).getList();
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // A totalPage of 0 ends paging with the end footer hidden.
        if (totalPage==0){
            mAdapter.loadMoreEnd(true);
            return;
        }
        // Blocks pull-to-refresh while the page loads; onAfter id 2 turns it back on.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected int getTotalPage(String data) {
        int tPage=GsonTools.changeGsonToBean(data, GroupInfoBean.class).getTotal();
        // Integer division: any total below PAGE_SIZE gives 0, and any remainder is dropped.
        return tPage/NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime())
            onRefreshData();
    }

    /**
     * 适配器
     */
    public class TargetListAdapter extends BaseQuickAdapter<GroupInfo, AutoBaseViewHolder> {

        public TargetListAdapter() {
            super(R.layout.item_comment_list_luo);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, GroupInfo item) {
            // Fills one row with the prefixed group name, attendance type text, employee name
            // padded with two spaces, and creation time, and gives both bottom texts the
            // list_bottom color.
            helper.setText(R.id.item_top_title_tv_data, "考勤组名称: " + item.getAGName())
                    .setText(R.id.item_center_title_tv, item.getAGAttendanceTypeText())
                    .setText(R.id.item_bottom_left_tv, item.getEmployeeName() + "  ")
                    .setText(R.id.item_bottom_right_tv, item.getCreateTime())
                    .setTextColor(R.id.item_bottom_left_tv, SignruleSettingList.this.getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, SignruleSettingList.this.getResources().getColor(R.color.list_bottom));
        }
    }

}
