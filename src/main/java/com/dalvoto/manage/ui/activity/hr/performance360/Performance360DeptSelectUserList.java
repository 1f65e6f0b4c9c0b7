/*
 * Shows a pull-to-refresh, load-more list of 360 grade scores for one employee within one check
 * plan, and opens a detail screen when a row is tapped. initView reads the plan and employee ids
 * from the launching intent, wires the adapter, empty view and listeners, then normally starts the
 * first fetch. Every fetch goes through netHelper with request id 1 for a full refresh or 2 for
 * the next page. onResponse, onError and onAfter branch on that id. The refresh and load-more
 * gestures disable each other until the request finishes.
 */
package com.dalvoto.manage.ui.activity.hr.performance360;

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
import com.dalvoto.manage.model.bean.hr.performance360.Performance360GradeScore;
import com.dalvoto.manage.model.bean.hr.performance360.Performance360GradeScoreBean;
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
 * Description:评分列表
 */
public class Performance360DeptSelectUserList extends BaseActivity implements
        BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected BaseQuickAdapter mAdapter;
    /**
     * Starts at 1, is reset to 1 by onRefreshData and is incremented only when a response returns
     * a non-empty list.
     */
    protected int mPage = 1;
    protected TextView tvEmpty;

    protected ImageView ivEmpty;
    protected View emptyView;
    private TextView title_tv;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView right_tv;
    private LinearLayout bottom_bar_ll;

    /**
     * Stays 0 until a load-more response (id 2) is parsed by getTotalPage; onLoadMoreRequested
     * stops paging while it is 0.
     */
    private int totalPage;
    private String starttime = "";
    private String endtime = "";
    private String keyName = "";
    private String ID = "";
    private String isSearchSelf = "";
    private String isAddandUpdate = "0";
    private String checkType = "";
    private String gradeState = "";
    private String type = "";
    private String emplID = "";


    private EditText keyName_et;
    private LinearLayout common_double_bottom_ll;
    protected TextView common_double_bottom_key_et;
    private TextView search_keyname_tv;

    @Override
    protected void initView() {
        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("评分列表");
        //头部title部分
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

        Intent intent = getIntent();
        // getExtras() must be non-null, so the launching intent has to carry a bundle; checkType
        // and type are both read from the same "type" key and so always hold the same value.
        ID = intent.getExtras().getString("id");
        checkType = intent.getExtras().getString("type");
        gradeState = intent.getExtras().getString("gradeState");
        emplID = intent.getExtras().getString("emplID");
        type = intent.getExtras().getString("type");


        //隐藏底部搜索框
        common_double_bottom_ll = (LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);
        // The bottom search bar is hidden, but common_double_bottom_key_et is still looked up and
        // kept in a field.
        common_double_bottom_ll.setVisibility(View.GONE);
        common_double_bottom_key_et = (TextView) viewHelper.getView(R.id.common_double_bottom_key_et);

        mAdapter = new TargetListAdapter();

        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        // The empty view shows whenever the adapter's data is empty, for example after a
        // successful refresh that returned no rows.
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        // A pull gesture runs the same path as the initial load: page reset, request id 1.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());

        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                onItemClickListener(baseQuickAdapter, view, i);
            }
        });

        // When a subclass returns true, onResume does the loading instead, so setup fetches once
        // here rather than on every resume.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * Passes the plan id, the viewed employee, the tapped row's check employee id, gradeState and
     * the "type" extra as emplType; isAddandUpdate "0" and state "1" are fixed for every row.
     */
    protected void onItemClickListener(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        Bundle bundle = new Bundle();
        // Position i indexes the adapter's data list, which holds the Performance360GradeScore
        // objects set or appended by onResponse.
        Performance360GradeScore grade = (Performance360GradeScore) baseQuickAdapter.getData().get(i);
        bundle.putString("id", ID);
        bundle.putString("isAddandUpdate", "0");
        bundle.putString("emplID", emplID);
        bundle.putString("checkemplID", grade.getCheckEmplID());
        bundle.putString("gradeState", gradeState);
        bundle.putString("emplType", type);
        bundle.putString("state", "1");

        startActivity(Performance360CheckAdd.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    protected boolean isRefreshEveryTime() {
        return false;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * A null parameter is passed to every getOrPostRequest call; subclasses can override it to
     * supply one.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_feedback_list;
    }

    @Override
    public void onClick(View v) {
        // Only the left title bar is handled; right_bar_ll also uses this listener, but a tap on
        // it matches no case and does nothing.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }

    /**
     * 状态选项
     */
    private List<DiaLogBean> getDiaLog() {
        // The leading empty entry is skipped because the loop starts at 1. Index 1 ("全部") gets an
        // empty key, and every later label gets its own index as its key, so "已下达" maps to "2" and
        // "审核不通过" to "6".
        List<DiaLogBean> list = new ArrayList<DiaLogBean>();
        String[] team = {"", "全部", "已下达", "驳回", "反馈提交", "评分提交",
                "审核不通过"};
        for (int i = 1; i < team.length; i++) {
            DiaLogBean diaLog = new DiaLogBean();
            if (i == 1) {
                diaLog.setKey("");
            } else {
                diaLog.setKey(i + "");
            }
            diaLog.setValue(team[i]);
            list.add(diaLog);
        }
        return list;
    }

    @Override
    protected void onResponse(BaseResponse response, int which) {
        switch (which) {
            case 1:
                if (response.getCode() == 200) {
                    // A refresh replaces the whole list with setNewData, while load-more appends
                    // with addData.
                    List objects = parseList(response.getData());
                    if (objects != null && objects.size() > 0) {
                        ++mPage;
                        mAdapter.setNewData(objects);
                    } else {
                        // An empty or null result is replaced by a new empty list, which clears
                        // old rows and brings up the empty view.
                        mAdapter.setNewData(new ArrayList());
                    }

                } else {
                    isNotTwohundred(response);
                    // Code 103 logs the user out: every collected activity is closed and the login
                    // screen is started. A refresh shows the server's message, while load-more
                    // shows a fixed message.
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
                    List objects = parseList(response.getData());
                    // The page count is refreshed from each load-more response before its rows are
                    // handled.
                    totalPage = getTotalPage(response.getData());
                    if (objects != null && objects.size() > 0) {
                        mAdapter.addData(objects);
                        mAdapter.loadMoreComplete();
                        ++mPage;
                    } else {
                        // An empty page tells the adapter there is nothing more to load, so the
                        // footer stops asking.
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(Performance360DeptSelectUserList.this, LoginActivity.class));
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Parses the whole response into Performance360GradeScoreBean and returns only its list;
     * getTotalPage parses the same string again to read the total.
     */
    protected List parseList(String data) {
        Performance360GradeScoreBean grade = GsonTools.changeGsonToBean(data, Performance360GradeScoreBean.class);
        return grade.getList();
    }

    protected int getTotalPage(String data) {
        Performance360GradeScoreBean bean = GsonTools.changeGsonToBean(data, Performance360GradeScoreBean.class);
        int total = bean.getTotal();
        // Integer division drops the remainder. With a page size of 10, a total of 25 gives 2 and
        // a total of 5 gives 0, which onLoadMoreRequested treats as no more pages.
        return total / NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onError(Call call, Exception e, int which) {
        super.onError(call, e, which);
        switch (which) {
            case 2:
                // Resets the load-more footer after a failed page so that scrolling can trigger
                // another attempt; refresh errors are left to the base class.
                mAdapter.loadMoreComplete();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Without a network the request never reaches onAfter, so the spinner started by
        // onRefreshData is stopped here.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                // Undoes what onRefreshData set up: stops the spinner and re-enables load-more,
                // which was off during the refresh.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Re-enables the pull gesture that onLoadMoreRequested disabled, so the two
                // requests cannot overlap.
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        mPage = 1;
        // An invalid URL returns before the spinner starts or load-more is disabled, so nothing
        // has to be restored.
        if (!netHelper.checkUrl(getUrl())) return;
        mAdapter.setEnableLoadMore(false);
        // Posting defers the call to the view's message queue, so the spinner also appears when
        // this runs from initView.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // The token comes from shared preferences and defaults to an empty string, so the URL is
        // still built when the user has no saved token.
        String token = SPUtils.getString("token", "");
        String url = HttpManager.get_360CheckEmplList + "?token=" + token + "&checkPlanID=" + ID + "&waitCheckEmplID="
                + emplID + "&emplType=" + checkType;
        return url;
    }

    @Override
    public void onLoadMoreRequested() {
        // A URL that fails the check marks this load as failed instead of ending paging, so the
        // footer can retry.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        if (totalPage == 0) {
            // The argument true hides the end-of-list footer, so nothing is shown under the last
            // row.
            mAdapter.loadMoreEnd(true);
            return;
        }
        // Pull-to-refresh is locked for the duration of this request and unlocked again in onAfter
        // for id 2.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * Binds each Performance360GradeScore into the shared item layout; Mttitle is a public field
     * exposed through getMttitle, and convert does not use it.
     */
    public class TargetListAdapter extends BaseQuickAdapter<Performance360GradeScore, AutoBaseViewHolder> {
        public String getMttitle() {
            return Mttitle;
        }

        public String Mttitle;

        public TargetListAdapter() {
            super(R.layout.item_comment_list_luo);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, Performance360GradeScore bean) {
            // The color is set on every bind because holders are recycled and the layout is shared
            // with other lists.
            holder.setTextColor(R.id.item_top_title_tv_data, getResources().getColor(R.color.black));
            holder.setText(R.id.item_center_title_tv, "部门: ");
            // Score, department, employee name and grade time are written from the bean each time,
            // so a recycled row never keeps values from an earlier item.
            holder.setText(R.id.item_top_title_tv_data, "得分: " + bean.getTotalScore())
                    .setText(R.id.item_center_title_tv_data, bean.getDeptName())
                    .setText(R.id.item_bottom_left_tv, bean.getEmplName())
                    .setText(R.id.item_bottom_right_tv, bean.getGradeTime());
        }
    }
}
