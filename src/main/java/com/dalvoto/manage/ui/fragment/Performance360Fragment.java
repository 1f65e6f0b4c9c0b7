/*
 * Shows a paged, pull-to-refresh list of 360 performance review plans fetched from the server and
 * filtered by a start date, an end date, a title keyword and the state passed in as the "type"
 * argument. Request id 1 loads the first page when the view is built, on pull-to-refresh and on
 * search, and its result replaces the adapter's data. Request id 2 fetches the next page on
 * load-more and appends it. Both requests share mPage: getUrl reads it, and each non-empty
 * successful page advances it. While a load-more is in flight the swipe refresh is disabled, and a
 * refresh started then marks that load-more's result stale so it is dropped. Tapping a row opens
 * the detail screen.
 */
package com.dalvoto.manage.ui.fragment;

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
import com.dalvoto.manage.model.bean.hr.performance360.Performance360CheckPlan;
import com.dalvoto.manage.model.bean.hr.performance360.Performance360CheckPlanBean;
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheckBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.performance360.Perfromance360Detial;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseFragment;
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
 * 360 绩效考核列表
 */


public class Performance360Fragment extends BaseFragment

        implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    private RecyclerView.OnItemTouchListener Linesr;
    /**
     * Together with mHasLoadedOnce, this guards lazyLoad so that its body runs at most once, and
     * only after the view is prepared and visible.
     */
    private boolean isPrepared;
    private boolean mHasLoadedOnce;
    protected BaseQuickAdapter mAdapter;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected View emptyView;
    /**
     * Next page number to request: it starts at 1, onRefreshData resets it to 1, and it goes up by
     * one after each non-empty successful page.
     */
    protected int mPage = 1;
    private String typeName = "";

    private LinearLayout common_double_top_ll;//筛选栏
    private LinearLayout check_top_left_ll;
    private LinearLayout check_top_right_ll;
    private LinearLayout check_bottom_ll;
    private TextView check_top_left_tv;
    private TextView check_top_right_tv;
    private EditText keyName_et;
    private TextView search_keyname_tv;

    /**
     * State filter taken from the "type" argument. It is sent as the state query parameter and
     * forwarded to the detail screen, and requests are only sent when it is "0" or "1".
     */
    private String ListType = "";
    private String starttime = "";
    private String endtime = "";
    /**
     * Trimmed title keyword from the search box, URL-encoded into the title parameter; an empty
     * string sends an empty title.
     */
    private String keyName = "";

    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;

    /**
     * The "type" value stored here is read by initView into ListType.
     */
    public static Performance360Fragment newInstance(String agrs1, String type) {

        Performance360Fragment fragment = new Performance360Fragment();

        Bundle bundle = new Bundle();

        bundle.putString("agrs1", agrs1);

        bundle.putString("type", type);

        fragment.setArguments(bundle);

        return fragment;

    }

    @Override
    public void lazyLoad() {
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }

        // Only the flag is set here; the first page is requested by initView through getData.
        mHasLoadedOnce = true;
    }


    @Override

    protected void initView() {

        /* 获取各种传入的参数*/

        Bundle arguments = getArguments();

        String param1 = arguments.getString("agrs1");

        ListType = arguments.getString("type");

        Intent intent = getActivity().getIntent();

        /* 顶部布局中的各控件*/

        common_double_top_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_ll);

        check_top_left_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_left_ll);

        check_top_right_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_right_ll);

        check_bottom_ll = (LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);

        check_top_left_tv = (TextView) viewHelper.getView(R.id.common_double_top_left_tv);

        check_top_right_tv = (TextView) viewHelper.getView(R.id.common_double_top_right_tv);

        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);

        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);


        check_top_left_ll.setOnClickListener(this);

        check_top_right_ll.setOnClickListener(this);

        check_bottom_ll.setVisibility(View.VISIBLE);

        // getUrl reads these two text views as the date filters.
        check_top_left_tv.setHint("开始时间");

        check_top_right_tv.setHint("结束时间");

        search_keyname_tv.setOnClickListener(this);

        keyName_et.setHint("考核名称");


        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);

        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        // Pull-to-refresh goes through onRefreshData, which restarts from page 1.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());

        mAdapter = new Performance360Fragment.TargetListAdapter();

        mAdapter.openLoadAnimation();

        // Load-more calls onLoadMoreRequested, which sends request id 2 for the current mPage.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);

        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);

        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);

        mAdapter.setEmptyView(emptyView);

        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        mAdapter.setAutoLoadMoreSize(1);

        setRecyclerViewManager();

        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {


            @Override

            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                onItemClickListener(adapter, view, position);

            }

        });

        //填充各控件的数据

        getData();

    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {

        //跳转到详情中
        Bundle bundle = new Bundle();
        // The cast holds because the adapter only receives lists parsed by parseList into
        // Performance360CheckPlan items.
        Performance360CheckPlan data = (Performance360CheckPlan) adapter.getData().get(position);
        bundle.putString("id", data.getId());
        bundle.putString("type", ListType);
        bundle.putString("emplType", data.getEmplType());
        startActivity(Perfromance360Detial.class, bundle);


    }


    //访问接口加载数据

    public void getData() {

        // The first load uses request id 1 with mPage still 1, so its result replaces the list.
        if (!netHelper.checkUrl(getUrl())) {

            return;

        }

        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);

    }

    @Override

    protected int getLayoutId() {

        return R.layout.fragment_approve;

    }


    protected void setRecyclerViewManager() {

        UIUtils.setRecyclerViewManager(getActivity(), mRecyclerView);

    }


    @Override

    public void onClick(View v) {

        switch (v.getId()) {


            case R.id.left_bar_ll:

                getActivity().finish();

                break;


            case R.id.common_double_top_left_ll:

                //选择时间

                UIUtils.showShiftSelect(getActivity(), check_top_left_tv);

                break;


            case R.id.common_double_top_right_ll:

                //选择时间

                UIUtils.showShiftSelect(getActivity(), check_top_right_tv);

                break;


            case R.id.common_double_bottom_search_tv:

                // A blank or whitespace-only entry clears the keyword filter; either way the list
                // restarts from page 1.
                if (!keyName_et.getText().toString().trim().equals("")) {

                    keyName = keyName_et.getText().toString().trim();

                } else {

                    keyName = "";

                }

                onRefreshData();

                break;
        }

    }


    //网络请求回调方法

    @Override

    protected void onResponse(BaseResponse response, int requestId) {

        switch (requestId) {


            case 1:

                if (response.getCode() == 200) {  // 成功连接

                    List<?> list = parseList(response.getData());

                    // Removes at most one existing decoration before the adapter and layout
                    // manager are set again below.
                    if (mRecyclerView.getItemDecorationCount() > 0) {

                        mRecyclerView.removeItemDecorationAt(0);

                    }

                    if (list != null && list.size() > 0) {

                        // After page 1 arrives mPage becomes 2, so the next load-more asks for
                        // page 2; an empty result leaves mPage unchanged and shows the empty view.
                        mPage++;

                        mAdapter.setNewData(list);

                    } else {

                        mAdapter.setNewData(new ArrayList<>());

                    }

                    mRecyclerView.setAdapter(mAdapter);

                    setRecyclerViewManager();

                } else {

                    isNotTwohundred(response);

                    // Code 103 shows the server message, closes every activity tracked by
                    // ActivityCollector and returns to the login screen.
                    if (response.getCode() == 103) {


                        UIUtils.showToast(response.getDes());

                        ActivityCollector.onDestroyAll();

                        startActivity(LoginActivity.class);

                        getActivity().finish();

                    }

                }

                break;


            case 2:     // 获取下一个界面的列表

                // A refresh started after this load-more began has already replaced the list with
                // a fresh page 1, so appending this page would mix two lists; onAfter clears the
                // flag.
                if (mLoadMoreStale) {

                    break;

                }

                if (response.getCode() == 200) {

                    List<?> list = parseList(response.getData());

                    // A non-empty page is appended and advances mPage; an empty page calls
                    // loadMoreEnd so the adapter stops asking for more.
                    if (list != null && list.size() > 0) {

                        mAdapter.addData(list);

                        mAdapter.loadMoreComplete();

                        mPage++;

                    } else {

                        mAdapter.loadMoreEnd();

                    }

                } else {

                    isNotTwohundred(response);

                    mAdapter.loadMoreFail();

                    if (response.getCode() == 103) {

                        UIUtils.showToast("身份过期，请重新登录");

                        ActivityCollector.onDestroyAll();

                        startActivity(new Intent(getActivity(), LoginActivity.class));

                        getActivity().finish();

                    }

                }

                break;

        }

    }


    //刷新界面

    @Override

    public void onRefreshData() {

        // The swipe layout is disabled only while a load-more is in flight, from
        // onLoadMoreRequested until onAfter for request 2.
        if (!mSwipeRefreshLayout.isEnabled()) {

            mLoadMoreStale = true;

        }

        // Reset before getUrl so the request asks for page 1; it stays reset even if the URL check
        // below fails.
        mPage = 1;

        if (!netHelper.checkUrl(getUrl())) {

            return;

        }

        // Load-more stays off during the refresh and is turned back on in onAfter for request 1.
        mAdapter.setEnableLoadMore(false);

        // Posted to the layout's message queue rather than called directly.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));

        // Both branches send the same request; any other ListType value sends nothing.
        if (ListType.equals("0")) {

            netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);

        }

        if (ListType.equals("1")) {

            netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);

        }

    }

    /**
     * Every request passes this null value as its parameter.
     */
    protected String getParameter() {

        return null;

    }


    /**
     * Builds a GET URL from the stored token, mPage, both date texts, the keyword and ListType.
     * For example, token abc, page 2, no dates, no keyword and state 0 give
     * "...?token=abc&page=2&startTime=&endTime=&title=&state=0". Only the title is URL-encoded.
     */
    protected String getUrl() {

        String token = SPUtils.getString("token", "");

        String startDate = check_top_left_tv.getText().toString();

        // A text equal to the label string counts as no date and is sent empty.
        startDate = (check_top_left_tv.getText().equals("开始时间")) ? "" : startDate;

        String endDate = check_top_right_tv.getText().toString();

        endDate = (check_top_right_tv.getText().equals("结束时间")) ? "" : endDate;

        return HttpManager.get_Perfromance360WaitList

                + "?token=" + token

                + "&page=" + mPage

                + "&startTime=" + startDate

                + "&endTime=" + endDate

                + "&title=" + Uri.encode(keyName)

                + "&state=" + ListType;

    }

//解析接口获取的数据

    protected List<?> parseList(String json) {

        // Returns the bean's list as it is; callers treat a null or empty list as no data.
        Performance360CheckPlanBean bean = GsonTools.changeGsonToBean(json, Performance360CheckPlanBean.class);

        List<?> list2 = bean.getList();

        return list2;

    }

    @Override

    protected void onError(Call call, Exception e, int requestId) {

        super.onError(call, e, requestId);

        switch (requestId) {

            case 2:

                // Marks load-more complete after a failed page request so the adapter can ask
                // again.
                mAdapter.loadMoreComplete();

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

    protected void onAfter(int requestId) {

        super.onAfter(requestId);

        switch (requestId) {

            case 1:

                // Ends a first-page request by stopping the spinner and re-enabling load-more,
                // undoing onRefreshData.
                mSwipeRefreshLayout.setRefreshing(false);

                mAdapter.setEnableLoadMore(true);

                break;

            case 2:

                // Ends a load-more by clearing the stale mark and re-enabling pull-to-refresh,
                // undoing onLoadMoreRequested.
                mLoadMoreStale = false;

                mSwipeRefreshLayout.setEnabled(true);

                break;

        }

    }


    //加载更多

    @Override

    public void onLoadMoreRequested() {

        if (!netHelper.checkUrl(getUrl())) {

            // The footer shows the failure state instead of leaving the load-more pending.
            mAdapter.loadMoreFail();

            return;

        }

        // onRefreshData reads this disabled state to tell that a load-more is in flight.
        mSwipeRefreshLayout.setEnabled(false);

        if (ListType.equals("0")) {

            netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);

        }

        if (ListType.equals("1")) {

            netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);

        }

    }

    protected int getTotalPage(String json) {

        // Parses the JSON with TargetCheckBean and divides total by NetHelper.PAGE_SIZE using
        // integer division; with a page size of 10, a total of 25 gives 2, so a partial last page
        // is not counted.
        TargetCheckBean bean = GsonTools.changeGsonToBean(json, TargetCheckBean.class);

        int total = bean.getTotal();

        return total / NetHelper.PAGE_SIZE;

    }


    /**
     * Binds each Performance360CheckPlan to one list row.
     */
    private class TargetListAdapter extends BaseQuickAdapter<Performance360CheckPlan, AutoBaseViewHolder> {

        public TargetListAdapter() {

            super(R.layout.item_comment_list_luo);

        }

        @Override

        protected void convert(AutoBaseViewHolder helper, Performance360CheckPlan item) {

            helper.setTextColor(R.id.item_top_title_tv_data, getActivity().getResources().getColor(R.color.black));

            helper.setText(R.id.item_top_title_tv_data, "考核名称: " + item.getTitle());

            // The stage text color comes from the plan's grade state, and its name is set as the
            // text below.
            helper.setTextColor(R.id.item_center_title_tv_data, UIUtils.getStateColor(getActivity(), item.getGradeState()));

            // Shows the bottom row, hides the right-hand data view, clears the bottom-left text,
            // and shows the review period as "start~end" and the creation time at the bottom
            // right.
            helper.setVisible(R.id.item_top_bottom_ll, true)

                    .setVisible(R.id.item_top_title_tv_right_data, false)

                    .setText(R.id.item_bottom_left_tv, "")  // 底部左侧

                    .setText(R.id.item_top_title_tv_right, "考核时间:" + item.getStartDate() + "~" + item.getEndDate())

                    .setText(R.id.item_bottom_right_tv, item.getCreateTime())

                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom));//创建时间

            helper.setText(R.id.item_center_title_tv, "考核阶段:")
                    .setText(R.id.item_center_title_tv_data, item.getGradeStateName());


        }

    }

}
