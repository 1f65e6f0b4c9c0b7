/*
 * Shows a paged, filterable list of received-document records, with pull-to-refresh, load-more and
 * tap-through to a detail screen. Filters come from two date views, a type picker and a search
 * box; getUrl copies them into fields and builds the query URL with the current page, which
 * netHelper sends with a tag: 1 for a first-page refresh, 2 for load-more, 3 for options shown in
 * the type picker. onResponse, onError and onAfter branch on that tag, replacing or appending
 * adapter data and advancing mPage only when rows arrive. Refresh and load-more shut each other
 * out through the refresh layout's enabled flag and setEnableLoadMore, and mLoadMoreStale drops a
 * load-more page that arrives after a new refresh began.
 */
package com.dalvoto.manage.ui.activity.oa.document;

import android.content.Context;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.document.ShouWenRegistrationListBean;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.ui.widget.CustomLoadMoreView;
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
 * Acts both as the adapter's load-more listener and as the click listener for the header, filter
 * and search views.
 */
public class AlreadyIssueListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    //刷新控件
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    /**
     * Holds the most recent first-page result; it is replaced on every successful tag 1 response.
     */
    private List<ShouWenRegistrationListBean.ListBean> shouWenRegistrationListBean;
    //用于刷新控件中空界面相关内容
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected View emptyView;
    //顶部左侧的返回键
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.bar_right_tv)
    TextView bar_right_tv;
    @BindView(R.id.common_double_top_left_ll)
    LinearLayout common_double_top_left_ll;
    @BindView(R.id.common_double_top_center_ll)
    LinearLayout common_double_top_center_ll;
    @BindView(R.id.common_double_top_right_ll)
    LinearLayout common_double_top_right_ll;
    @BindView(R.id.common_double_top_left_tv)
    TextView common_double_top_left_tv;
    @BindView(R.id.common_double_top_center_tv)
    TextView common_double_top_center_tv;
    @BindView(R.id.common_double_top_right_tv)
    TextView common_double_top_right_tv;
    @BindView(R.id.common_double_bottom_key_et)
    EditText common_double_bottom_key_et;
    @BindView(R.id.common_double_bottom_search_tv)
    TextView common_double_bottom_search_tv;

    //页码
    protected int mPage = 1;
    private int totalPage;
    protected BaseQuickAdapter mAdapter;
    /**
     * starttime and endtime are overwritten by getUrl on each call; they start empty, so an unset
     * filter sends an empty query value.
     */
    private String starttime = "";
    private String endtime = "";
    /**
     * Read once when the instance is constructed, so a token saved later is only picked up by a
     * new instance of this screen.
     */
    private String token = SPUtils.getString("token", "");
    private String state = "";//状态
    private String deptId = "";
    /**
     * Changes only when the search button is tapped, so text typed without tapping is not sent on
     * a refresh.
     */
    private String keyName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_already_issue_list;
    }

    @Override
    protected void initView() {
        // Must run before the listener setup below, which dereferences the bound fields.
        ButterKnife.bind(this);
        title_tv.setText("已下达");
        left_bar_ll.setOnClickListener(this);
        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_center_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);
        common_double_top_left_tv.setHint("开始日期");
        common_double_top_center_tv.setHint("结束日期");
        common_double_top_right_tv.setHint("收文类型");
        common_double_bottom_key_et.setHint("请输入收文标题/收文字号/发文机关...");
        common_double_bottom_search_tv.setOnClickListener(this);
        // An inner class, so convert can call the activity's getResources for colors.
        mAdapter = new OfficialDocumentListAdapter(this);
        mAdapter.openLoadAnimation();
        //设置加载更多的监听
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        //初始化空数据界面
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);
        //设置刷新的颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh goes through the same path as the search button and onResume.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        //数据配置
        mRecyclerView.setAdapter(mAdapter);
        //item的监听
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // With isRefreshEveryTime true, the first load comes from onResume instead; loading here
        // as well would send two page-1 requests.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * position indexes adapter.getData(), which holds ListBean rows; the row's id and a fixed
     * documentType of "2" are passed to the detail screen.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        ShouWenRegistrationListBean.ListBean bean = (ShouWenRegistrationListBean.ListBean) adapter.getData().get(position);
        bundle.putString("documentType", "2");
        bundle.putString("receiveDocID", bean.getId());
        startActivity(ReceiveOfficeDetailActivity.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        // Both date views open the same picker, which writes into the tapped text view; getUrl
        // reads those texts on the next request.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_double_top_center_ll:
                UIUtils.showShiftSelect(this, common_double_top_center_tv);
                break;
            case R.id.common_double_top_left_ll:
                UIUtils.showShiftSelect(this, common_double_top_left_tv);
                break;
            case R.id.common_double_bottom_search_tv:
                // Whitespace-only input clears the keyword, so "  " sends an empty searchText and
                // returns to the unfiltered list.
                if (!common_double_bottom_key_et.getText().toString().trim().equals("")) {
                    keyName = common_double_bottom_key_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
            case R.id.common_double_top_right_ll:
                // Offers the two fixed options from getDiaLog, writing the choice into the type
                // view.
                UIUtils.showSelectDialog(this, getDiaLog(), common_double_top_right_tv, "1");
                break;
        }
    }

    /**
     * Keys are the index as a string: "0" for 系统签收 and "1" for 线下签收, the same values the adapter
     * reads from receiveDocType.
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> list = new ArrayList<>();
        String[] ss = {"系统签收", "线下签收"};
        for (int i = 0; i < ss.length; i++) {
            DiaLogBean bean = new DiaLogBean();
            bean.setKey(i + "");
            bean.setValue(ss[i]);
            list.add(bean);
        }
        return list;
    }

    @Override
    protected void onResponse(BaseResponse baseResponse, int tag) {
        switch (tag) {
            case 1:
                if (baseResponse.getCode() == 200) {
                    baseResponse.getData();
                    // Replaces the whole list; mPage goes from 1 to 2 only when rows come back, so
                    // after an empty first page it stays 1.
                    shouWenRegistrationListBean = (List<ShouWenRegistrationListBean.ListBean>) parseList(baseResponse.getData());
                    if (shouWenRegistrationListBean != null && shouWenRegistrationListBean.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(shouWenRegistrationListBean);
                    } else {
                        // An empty list rather than null, so the adapter falls back to emptyView.
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(baseResponse);
                    // Code 103 closes every tracked activity, opens login and finishes this one.
                    if (baseResponse.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // This page was requested for the list a newer refresh has replaced, so it is
                // dropped; onAfter still clears the flag and re-enables pull-to-refresh.
                if (mLoadMoreStale) {
                    break;
                }
                if (baseResponse.getCode() == 200) {
                    List<?> temList = parseList(baseResponse.getData());
                    if (temList != null && temList.size() > 0) {
                        // Each appended page moves the next request one page on: after pages 1 and
                        // 2 load, mPage is 3.
                        mAdapter.addData(temList);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        // An empty page marks the end, so load-more stops firing until a later
                        // refresh.
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(baseResponse);
                    // Puts the load-more footer into its failed state before any redirect to
                    // login.
                    mAdapter.loadMoreFail();
                    if (baseResponse.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
                break;
            // Any code other than 200 and 103 shows the server message and closes the screen.
            case 3:
                if (baseResponse.getCode() == 200) {
                    List<?> temList = UIUtils.parseList(baseResponse.getData());
                    showSelect(temList);
                } else if (baseResponse.getCode() == 103) {
                    UIUtils.showToast(baseResponse.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(baseResponse.getDes());
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int tag) {
        super.onError(call, e, tag);
        switch (tag) {
            // Only load-more needs cleanup here; a failed refresh's spinner is stopped in onAfter.
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a spinner started by onRefreshData when no request can go out.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int tag) {
        super.onAfter(tag);
        switch (tag) {
            case 1:
                // Ends the refresh and re-enables load-more, which onRefreshData turned off.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Runs after any tag 2 outcome, so the stale flag lasts only for the one
                // overlapping page.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    //初始化刷新，刷新时则重新加载第一页数据
    @Override
    public void onRefreshData() {
        // The check uses a URL built with the current mPage; the request URL is rebuilt below
        // after mPage is reset to 1. On failure nothing changes and no spinner starts.
        if (!netHelper.checkUrl(getUrl()))
            return;
        // Pull-to-refresh is disabled only while a load-more is pending, so this marks that
        // pending page as stale.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mPage = 1;
        // Kept off until onAfter for tag 1, so no load-more request can start on top of this
        // page-1 request.
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's queue so the spinner starts even when this runs during setup.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Has side effects: copies the filter texts into starttime, endtime and state. Only keyName is
     * URL-encoded; for keyword "a b" on page 2 the URL carries searchText=a%20b and page=2. state
     * comes from the type view's hint once that differs from its default text, otherwise the
     * previous value stays.
     */
    protected String getUrl() {
        starttime = common_double_top_left_tv.getText().toString();
        endtime = common_double_top_center_tv.getText().toString();
        if (!common_double_top_right_tv.getHint().toString().equals("收文类型")) {
            state = common_double_top_right_tv.getHint().toString();
        }
        return HttpManager.get_SW_AlreadyIssueList + "?token=" + token + "&searchText=" + Uri.encode(keyName)
                + "&state=" + state + "&startTime=" + starttime
                + "&endTime=" + endtime + "&page=" + mPage;
    }

    /**
     * Protected hook: true makes onResume reload page 1 on every return to the screen and skips
     * the load in initView.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    //加载更多
    @Override
    public void onLoadMoreRequested() {
        // On a failed check the footer is set to failed, so the adapter is not left waiting for a
        // page.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        //加载更多期间禁用下拉刷新
        mSwipeRefreshLayout.setEnabled(false);
        // The disabled refresh layout set above is what onRefreshData reads to detect an overlap;
        // onAfter for tag 2 re-enables it.
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * Every request passes null parameters; all filters travel in the URL.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Used by both tag 1 and tag 2 responses: parses the data string as
     * ShouWenRegistrationListBean and returns its list.
     */
    protected List<?> parseList(String json) {
        return GsonTools.changeGsonToBean(json, ShouWenRegistrationListBean.class).getList();
    }

    /**
     * Fills the shared item layout from one ListBean, hiding the rows this screen does not use.
     */
    public class OfficialDocumentListAdapter extends BaseQuickAdapter<ShouWenRegistrationListBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public OfficialDocumentListAdapter(Context context) {
            super(R.layout.item_dispatch_car_management_list);
            this.mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, final ShouWenRegistrationListBean.ListBean item) {
            // applyState "0" to "6" each pick a label and a color for the right status text; any
            // other value leaves the label empty and sets no color.
            String state = "";
            if (item.getApplyState().equals("0")) {
                state = "未提交";
                helper.setTextColor(R.id.item_sw_one_right_data_tv, getResources().getColor(R.color.yellow_text));
            } else if (item.getApplyState().equals("1")) {
                state = "提交";
                helper.setTextColor(R.id.item_sw_one_right_data_tv, getResources().getColor(R.color.yellow_text));
            } else if (item.getApplyState().equals("2")) {
                state = "审批中";
                helper.setTextColor(R.id.item_sw_one_right_data_tv, getResources().getColor(R.color.yellow_text));
            } else if (item.getApplyState().equals("3")) {
                state = "已审批";
                helper.setTextColor(R.id.item_sw_one_right_data_tv, getResources().getColor(R.color.green_text));
            } else if (item.getApplyState().equals("4")) {
                state = "退回";
                helper.setTextColor(R.id.item_sw_one_right_data_tv, getResources().getColor(R.color.orange_text));
            } else if (item.getApplyState().equals("5")) {
                state = "拒绝";
                helper.setTextColor(R.id.item_sw_one_right_data_tv, getResources().getColor(R.color.read_ff));
            } else if (item.getApplyState().equals("6")) {
                state = "已撤销";
                helper.setTextColor(R.id.item_sw_one_right_data_tv, getResources().getColor(R.color.blue_text));
            }
            // receiveDocType "0" shows 系统签收 in blue and any other value 线下签收; isDealWith "0", "1"
            // and "2" map to 未拟办, 处理中 and 完成, and any other value to 撤销.
            helper.setVisible(R.id.supervise_two_tv, item.getIsSupervise().equals("1"))
                    .setVisible(R.id.item_three_ll, false)
                    .setText(R.id.item_two_left_tv, "公文标题:" + item.getSendDocTitle())
                    .setText(R.id.item_three_left_tv, "字号:" + item.getSendDocWordNum())
                    .setText(R.id.item_four_left_tv, "发文机关:" + item.getSendDocDepart())
                    .setText(R.id.approve_state_title_tv, "秘密等级:" + item.getSecretLevelName())
                    .setText(R.id.meeting_state_title_tv, "收文部门:" + item.getReceiveDepartName())
                    .setText(R.id.item_seven_left_tv, "收文人:" + item.getReceiveEmplName())
                    .setVisible(R.id.item_sw_top_ll, true)
                    .setText(R.id.item_sw_one_left_data_tv, item.getReceiveDocType().equals("0") ? "系统签收" : "线下签收")
                    .setTextColor(R.id.item_sw_one_left_data_tv, item.getReceiveDocType().equals("0") ? getResources().getColor(R.color.blue_text) : getResources().getColor(R.color.redd_text))
                    .setText(R.id.item_sw_one_right_data_tv, state)
                    .setVisible(R.id.item_sw_bottom_ll, true)
                    .setText(R.id.item_sw_two_left_data_tv, item.getIsDealWith().equals("0") ? "未拟办" : item.getIsDealWith().equals("1") ? "处理中" : item.getIsDealWith().equals("2") ? "完成" : "撤销")
                    .setTextColor(R.id.item_sw_two_left_data_tv, item.getIsDealWith().equals("0") ? getResources().getColor(R.color.blue_text) : item.getIsDealWith().equals("1") ? getResources().getColor(R.color.orange_text) : item.getIsDealWith().equals("2") ? getResources().getColor(R.color.green_text) : getResources().getColor(R.color.redd_text))
                    .setVisible(R.id.item_sw_one_right_bottom_ll, false)
                    .setText(R.id.item_eight_left_tv, "拟文日期:" + item.getSendDocDate())
                    .setVisible(R.id.item_bottom_two_ll, false);
        }
    }

    /**
     * Shows the parsed tag 3 options in a dialog that writes the choice into the type view.
     */
    public void showSelect(List<?> list) {
        UIUtils.showSelectDialog(this, UIUtils.getDiaLog(list), common_double_top_right_tv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 each time the screen returns, which also resets mPage and replaces the
        // list.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    @Override
    protected void onDestroy() {
        //反注册eventbus
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //eventbus事件回调
    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {
        // Only type "1" events are handled, and only by logging; the dept id is not stored in
        // deptId.
        if (deptEvb.getType().equals("1")) {
            Log.e("选择部门===", "选择部门" + deptEvb.getDeptId());
        }
    }
}
