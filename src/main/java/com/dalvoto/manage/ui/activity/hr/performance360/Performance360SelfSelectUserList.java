/*
 * Shows a pull-to-refresh, paged list of employees awaiting self-evaluation under one assessment
 * plan, and opens the scoring screen for a tapped row. initView reads the plan id and flags from
 * the launching intent and wires the adapter, empty view and load-more footer; because
 * isRefreshEveryTime returns true, the first load comes from onResume. Refresh and load-more both
 * call netHelper.getOrPostRequest with request type 1 or 2 and the URL from getUrl, and
 * onResponse, onError and onAfter switch on that same number, so the two must stay in step. mPage
 * and totalPage are shared by the refresh and load-more paths.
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
import com.dalvoto.manage.model.bean.hr.performance360.Performance360SelfScore;
import com.dalvoto.manage.model.bean.hr.performance360.Performance360SelfScoreBean;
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

public class Performance360SelfSelectUserList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    /**
     * Reset to 1 by every refresh and incremented after each non-empty page of results.
     */
    protected int mPage = 1;  //页标
    protected RecyclerView mRecyclerView;//列表
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;//刷新
    protected BaseQuickAdapter mAdapter;//适配

    private EditText keyName_et;
    private TextView right_tv, title_tv, search_keyname_tv;
    private LinearLayout right_bar_ll, common_double_bottom_ll, left_bar_ll, check_top_left_ll, check_top_right_ll;
    private LinearLayout bottom_bar_ll, check_bottom_ll;
    private TextView check_top_left_tv, check_top_right_tv;
    protected TextView common_double_bottom_key_et;

    //公用空页面
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;

    /**
     * Starts at 0 and is assigned only when a load-more (type 2) response succeeds;
     * onLoadMoreRequested ends loading without sending a request while it is 0.
     */
    private int totalPage;//总页数

    private String starttime = "";
    private String endtime = "";
    private String keyName = "";
    /**
     * Assessment plan id from the "id" extra; sent as checkPlanID by getUrl and passed on as "id"
     * to Performance360CheckAdd.
     */
    private String ID = "";

    /**
     * Sent unchanged as the isSelfEval query parameter.
     */
    private String isSearchSelf = "";
    /**
     * These values are only passed through to the next screen, except gradeState, which is read
     * here while the bundle always sends "1".
     */
    private String isAddandUpdate = "";
    private String checkType = "";
    private String gradeState = "";
    private String emplType = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_feedback_list;
    }

    @Override
    protected void initView() {
        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("自评列表");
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

        // getExtras() must be non-null or initView throws; a missing key just yields null, and a
        // null ID then becomes the text "checkPlanID=null" in the URL through string
        // concatenation.
        Intent intent = getIntent();
        ID = intent.getExtras().getString("id");  //考核方案id
        isSearchSelf = intent.getExtras().getString("isSearchSelf");
        isAddandUpdate = intent.getExtras().getString("isAddandUpdate");
        checkType = intent.getExtras().getString("checkType");
        emplType = intent.getExtras().getString("emplType");
        gradeState = intent.getExtras().getString("gradeState");

        common_double_bottom_ll = (LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);
        // The bottom search bar of the shared layout is not used on this screen.
        common_double_bottom_ll.setVisibility(View.GONE);
        common_double_bottom_key_et = (TextView) viewHelper.getView(R.id.common_double_bottom_key_et);

        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);

        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        emptyView = this.getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        // The adapter shows this view whenever its data list is empty, for example after a refresh
        // that returns no rows.
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Swiping down restarts the list from page 1.
        mSwipeRefreshLayout.setOnRefreshListener(() ->{
            onRefreshData();
        });
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);

            }
        });
        // Skipped here because onResume does the first load; a subclass returning false would load
        // once at this point instead.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * 列表点击事件
     *
     * @param adapter
     * @param view
     * @param position
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes the adapter's data list, and the cast holds because TargetListAdapter
        // only holds Performance360SelfScore rows.
        Performance360SelfScore obj1 = (Performance360SelfScore) adapter.getData().get(position);
        bundle.putString("id", ID);
        bundle.putString("isAddandUpdate", isAddandUpdate);
        // Both emplID and checkemplID carry the tapped row's WaitCheckEmplID, while gradeState and
        // state are fixed at "1".
        bundle.putString("emplID", obj1.getWaitCheckEmplID());
        bundle.putString("checkType", checkType);
        bundle.putString("emplType", emplType);
        bundle.putString("gradeState", "1");
        bundle.putString("state", "1");
        bundle.putString("checkemplID", obj1.getWaitCheckEmplID());
        startActivity(Performance360CheckAdd.class, bundle); //绩效填写
    }

    /**
     * 设置列表样式
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // right_bar_ll also routes here but has no case, so its clicks do nothing.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }

    /**
     * Skips index 0 of the array; "全部" gets an empty key and every later entry uses its array
     * index as the key, so "驳回" at index 3 gets "3".
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> list = new ArrayList<>();
        String[] str = {"", "全部", "已下达", "驳回", "反馈提交", "评分提交", "审核不通过"};
        for (int i = 1; i < str.length; i++) {
            DiaLogBean dialog = new DiaLogBean();
            if (i == 1)
                dialog.setKey("");
            else
                dialog.setKey(i + "");
            dialog.setValue(str[i]);
            list.add(dialog);
        }
        return list;
    }

    // 请求成功回调
    @Override
    protected void onResponse(BaseResponse response, int requestType) {
        // Type 1 is a refresh and type 2 is a load-more, matching the numbers passed to
        // getOrPostRequest.
        switch (requestType) {
            case 1: //刷新
                //加载正常
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    // Rows replace the list and mPage goes from 1 to 2; an empty result swaps in
                    // an empty list so the empty view shows and mPage stays 1.
                    if (list != null && list.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else if (response.getCode() == 103) { //登录过期
                    isNotTwohundred(response);
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    // Any other code is left to the base class's isNotTwohundred.
                    isNotTwohundred(response);
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    // Recomputed from every successful load-more response.
                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        // loadMoreComplete lets the footer ask again, while an empty page calls
                        // loadMoreEnd and stops further load-more.
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else if (response.getCode() == 103) { //登录过期
                    isNotTwohundred(response);
                    // Unlike the refresh branch, this shows a fixed message instead of the
                    // server's text.
                    UIUtils.showToast("身份过期，请重新登录");
                    ActivityCollector.onDestroyAll();
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                } else {
                    isNotTwohundred(response);
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestType) {
        super.onError(call, e, requestType);
        switch (requestType) {
            case 2: //加载更多
                // Resets the footer after a failed load-more so the user can trigger it again;
                // refresh errors rely on onAfter to stop the spinner.
                mAdapter.loadMoreComplete();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Clears a spinner left running by onRefreshData when there is no network.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestType) {
        super.onAfter(requestType);
        // Each case undoes what its request start disabled: type 1 stops the spinner and restores
        // the load-more that onRefreshData turned off, and type 2 restores the swipe refresh that
        // onLoadMoreRequested turned off.
        switch (requestType) {
            case 1: //刷新
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onRefreshData() {
        // Reset before the URL check, so mPage is 1 even when the request is abandoned.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Load-more stays off during a refresh so the two requests cannot overlap.
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's message queue rather than set directly.
        mSwipeRefreshLayout.post(() -> {
            mSwipeRefreshLayout.setRefreshing(true);
        });
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * 请求路径
     *
     * @return 路径
     */
    protected String getUrl() {
        // The token comes from SPUtils with an empty default; an ID of "12" and an isSearchSelf of
        // "1" give "...?token=<token>&checkPlanID=12&isSelfEval=1".
        String token = SPUtils.getString("token", "");
        String url = HttpManager.get_Perfromance360SelfWaitCheckUserList + "?token=" + token + "&checkPlanID=" + ID + "&isSelfEval=" + isSearchSelf;
        return url;
    }

    public class TargetListAdapter extends BaseQuickAdapter<Performance360SelfScore, AutoBaseViewHolder> {
        public String getMttitle() {
            return Mttitle;
        }

        public String Mttitle;

        public TargetListAdapter() {
            super(R.layout.item_comment_list_luo);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, Performance360SelfScore bean) {
            helper.setTextColor(R.id.item_top_title_tv_data, getResources().getColor(R.color.black));
            // A state of "0" shows the row as pending self-evaluation, and any other state shows
            // the self-evaluation score.
            helper.setText(R.id.item_center_title_tv, bean.getState().equals("0") ? "待自评" : "自评得分:" + bean.getPersonScore());
            helper.setText(R.id.item_top_title_tv_data, bean.getEmployeeName() + "【" + bean.getDeptName() + "】")
                    .setText(R.id.item_center_title_tv_data, "")
                    .setText(R.id.item_bottom_left_tv, "电话:")
                    .setText(R.id.item_bottom_right_tv, bean.getMobilePhone());
        }
    }

    protected List<?> parseList(String result) {
        // Parses the response's data JSON into Performance360SelfScoreBean and returns its list;
        // onResponse treats a null or empty list as no rows.
        Performance360SelfScoreBean baseBean = GsonTools.changeGsonToBean(result, Performance360SelfScoreBean.class);
        return baseBean.getList();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            // Shows the footer's failure state when the URL check fails.
            mAdapter.loadMoreFail();
            return;
        }
        if (totalPage == 0) {
            // Passes true to loadMoreEnd while no page count is known.
            mAdapter.loadMoreEnd(true);
            return;
        }
        // Swipe refresh is turned off until onAfter handles type 2, so a refresh cannot start
        // during a load-more.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * 获取请求参数
     *
     * @return 参数
     */
    protected String getParameter() {
        // Every input travels in the query string built by getUrl, so this returns null for the
        // parameters argument.
        return null;
    }

    /**
     * 返回总页数
     *
     * @param result 字符串
     * @return 页数
     */
    protected int getTotalPage(String result) {
        Performance360SelfScoreBean sBean = GsonTools.changeGsonToBean(result, Performance360SelfScoreBean.class);
        // Integer division rounds down: with a PAGE_SIZE of 10, a total of 25 gives 2 and a total
        // of 9 gives 0, which then blocks load-more.
        return sBean.getTotal() / NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen, including from Performance360CheckAdd, reloads the list
        // from page 1.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected boolean isRefreshEveryTime() {
        // Subclasses can return false to load only once, from initView.
        return true;
    }
}
