/*
 * Shows a paged, pull-to-refresh list of work plans filtered by start date, end date, keyword and
 * department, with filters, token and page number all carried in the query string of one endpoint.
 * A refresh (request code 1) resets paging and replaces the list, and scrolling to the bottom
 * (request code 2) asks for the next page and appends it. The base activity routes each reply to
 * onResponse, onError and onAfter by request code, and these toggle the swipe and load-more
 * controls so the two requests do not overlap. A department chosen on the selection screen comes
 * back as a DeptEvb event and starts a fresh load, and tapping a row opens that plan's detail
 * screen.
 */
package com.dalvoto.manage.ui.activity.hr.plan;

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
import com.dalvoto.manage.model.bean.hr.WorkPlan;
import com.dalvoto.manage.model.bean.hr.WorkPlanBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectDeptListActivity;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 计划汇总
 */
public class WorkPlanCountActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    private LinearLayout left_bar_ll, right_bar_ll, startTime_ll, endTime_ll, dept_ll;
    private TextView startTime_tv, endTime_tv, dept_tv, search_tv;
    private EditText key_et;
    private String startTime = "", endTime = "", title = "", deptId = "";
    /**
     * Read once when the activity is created, and every URL built by getUrl embeds this value.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Next page to request: 1 while refreshing, 2 after a refresh returns rows, then one more
     * after each non-empty load-more, so it names the page after the last one shown.
     */
    protected int mPage = 1;
    /**
     * Recomputed from the response total on each successful reply.
     */
    private int totalPage;


    @Override
    protected void initView() {
        // Pairs with the unregister in onDestroy, and lets getEventBus receive the department
        // picked on SelectDeptListActivity.
        EventBus.getDefault().register(this);
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("计划汇总");

        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);

        key_et = (EditText) viewHelper.getView(R.id.main_key_et);
        key_et.setHint("搜索");
        search_tv = (TextView) viewHelper.getView(R.id.main_search_tv);
        search_tv.setOnClickListener(this);

        startTime_tv = (TextView) viewHelper.getView(R.id.plan_count_starttime_tv);
        startTime_ll = (LinearLayout) viewHelper.getView(R.id.plan_count_starttime_ll);
        startTime_ll.setOnClickListener(this);

        endTime_tv = (TextView) viewHelper.getView(R.id.plan_count_endtime_tv);
        endTime_ll = (LinearLayout) viewHelper.getView(R.id.plan_count_endtime_ll);
        endTime_ll.setOnClickListener(this);

        dept_tv = (TextView) viewHelper.getView(R.id.plan_count_dept_tv);
        dept_ll = (LinearLayout) viewHelper.getView(R.id.plan_count_dept_ll);
        dept_ll.setOnClickListener(this);

        //设置初始时间
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd"); // 设置时间格式
        // Both date fields start at today in yyyy-MM-dd form, so the first load sends the same day
        // as startTime and endTime.
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = dateFormat.format(curDate);
        startTime_tv.setText(str);
        endTime_tv.setText(str);

        mAdapter = new WorkListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.work_plan_count_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.work_plan_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        //列表滑动到底部时回调onLoadMoreRequested方法
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated with the swipe layout as parent but not attached, so it gets matching layout
        // params while the adapter decides where it appears.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        //设置空布局
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        //设置刷新控件的颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        //设置刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());

        // An overridable hook that runs before the adapter is attached.
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });


        // isRefreshEveryTime returns true here, so the first load comes from onResume, not here. A
        // subclass returning false loads once here and not on each resume.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * Position indexes adapter.getData() directly. The tapped plan's id goes to the detail screen
     * as workId, with flags set to "execute".
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle b = new Bundle();
        WorkPlan workBean = (WorkPlan) adapter.getData().get(position);
        b.putString("workId", workBean.getId());
        b.putString("flags", "execute");
        if (workBean != null) Log.e("workdetail", workBean.getCreateTime());
        startActivity(WorkPlanDetailActivity.class, b);
    }


    /**
     * 是否启动滑动返回
     */
    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workplan_count;
    }


    /**
     * 设置RecyclerView的布局
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    //搜索
    private void searchList() {
        // Search is just a refresh, because onRefreshData reads the keyword field itself and
        // restarts from page 1.
        onRefreshData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                //返回
                finish();
                break;
            case R.id.main_search_tv:
                //搜索
                searchList();
                break;
            case R.id.plan_count_dept_ll:
                //选择部门
                Bundle b = new Bundle();
                // The picked department comes back through EventBus to getEventBus, not as an
                // activity result.
                b.putString("role", "all");
                startActivity(SelectDeptListActivity.class, b);
                break;
            case R.id.plan_count_endtime_ll:
                //结束时间
                KeyboardUtils.hideKeyboard(WorkPlanCountActivity.this);
                // The keyboard is hidden first because the search field may hold focus, and the
                // picker is given endTime_tv as its target view.
                UIUtils.showShiftSelect(WorkPlanCountActivity.this, endTime_tv);
                break;
            case R.id.plan_count_starttime_ll:
                //开始时间
                KeyboardUtils.hideKeyboard(WorkPlanCountActivity.this);
                UIUtils.showShiftSelect(WorkPlanCountActivity.this, startTime_tv);
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        // The request codes match those passed to getOrPostRequest: 1 from onRefreshData, 2 from
        // onLoadMoreRequested.
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    List<?> data = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (data != null && data.size() > 0) {
                        // Page 1 is now shown, so the next load-more must ask for page 2.
                        mPage = 2;
                        mAdapter.setNewData(data);
                    } else {
                        // A null or empty result still replaces the adapter data, so old rows are
                        // dropped and the empty view shows.
                        mAdapter.setNewData(new ArrayList<WorkPlan>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 is handled as an expired login: the login screen opens and this
                    // screen closes.
                    if (response.getCode() == 103) {
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                //加载更多
                if (response.getCode() == 200) {
                    List<?> data = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // An empty page ends paging through loadMoreEnd and leaves mPage unchanged.
                    if (data != null && data.size() > 0) {
                        mAdapter.addData(data);
                        mAdapter.loadMoreComplete();
                        // Advanced only after rows were added. For example, after a refresh mPage
                        // is 2, and a page-2 reply with rows makes it 3.
                        mPage = mPage + 1;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        // Unlike the refresh path, an expired login during load-more closes every
                        // activity tracked by ActivityCollector before opening login.
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        // Only load-more needs its footer reset here. The refresh spinner is left to onAfter.
        super.onError(call, e, id);
        switch (id) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    /***
     * 没网络
     */
    @Override
    public void noNetWork() {
        super.noNetWork();
        // onRefreshData turns the spinner on before sending, so it would keep spinning when no
        // request can go out.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        // Each case undoes what its request turned off. Refresh turns load-more back on (off in
        // onRefreshData), and load-more turns the swipe layout back on (off in
        // onLoadMoreRequested).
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

    /**
     * A subclass hook that picks between loading on every onResume and loading once in initView.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    @Override
    public void onRefreshData() {
        // Reset before getUrl is called, so the request asks for page 1.
        mPage = 1;
        startTime = startTime_tv.getText().toString().trim();
        endTime = endTime_tv.getText().toString().trim();
        // The keyword is concatenated straight into the query string, so it is encoded first. For
        // example, a space becomes %20.
        title = Uri.encode(key_et.getText().toString().trim());
        // If checkUrl rejects the URL, nothing is sent and the spinner and load-more state stay as
        // they were.
        if (!netHelper.checkUrl(getUrl())) return;
        //刷新
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's message queue so the spinner is set after the layout is attached,
        // which matters when this runs during onResume.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);

    }

    /**
     * 获取接口地址
     */
    protected String getUrl() {
        // Filters are read from the views when a refresh starts, so edited dates or keywords
        // apply to the next refresh, and load-more keeps the filters of the rows shown.
        String mUrl = HttpManager.PLANCOUNTLIST_URL + "?token=" + token + "&page=" + mPage + "&startTime=" + startTime
                + "&endTime=" + endTime + "&title=" + title + "&deptId=" + deptId;
        return mUrl;
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Uses the current mPage with the filter values saved at the last refresh.
        String mUrl = getUrl();
        // On a rejected URL the footer is marked failed so it is not left in the loading state.
        if (!netHelper.checkUrl(mUrl)) {
            mAdapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh stays off until onAfter(2) turns it back on.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }


    /**
     * 获取请求参数
     */
    protected String getParameter() {
        // Returns null because every parameter already travels in the URL.
        return null;
    }

    /**
     * 解析成list数据
     *
     * @param response
     * @return
     */
    protected List<?> parseList(String response) {
        // Converts the data JSON to a WorkPlanBean and returns its worklist. getTotalPage parses
        // the same string again for the total.
        return GsonTools.changeGsonToBean(response, WorkPlanBean.class).getWorklist();
    }

    protected int getTotalPage(String response) {
        int total = GsonTools.changeGsonToBean(response, WorkPlanBean.class).getTotal();
        // Integer division drops the remainder. For example, a total of 25 with a page size of 10
        // gives 2.
        return total / NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the hook returns true, the list reloads from page 1 each time the screen comes
        // back to the foreground.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb evb) {
        // Only events of type "1" act on this screen, and all others are ignored.
        if (evb.getType().equals("1")) {
            dept_tv.setText(evb.getDeptName());
            // A department id of "部门" means no department: deptId is sent empty, while the label
            // still shows the chosen name.
            if (evb.getDeptId().equals("部门")) {
                deptId = "";
            } else {
                deptId = evb.getDeptId();
            }
            onRefreshData();
        }
    }

    /**
     * Binds one WorkPlan per row using the item_workplan_list layout.
     */
    public class WorkListAdapter extends BaseQuickAdapter<WorkPlan, AutoBaseViewHolder> {
        public WorkListAdapter() {
            super(R.layout.item_workplan_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, WorkPlan item) {
            helper.setText(R.id.item_work_list_title_tv, "计划事项: " + item.getTitle())
                    .setText(R.id.item_work_list_state_tv, item.getIsBack())
                    .setText(R.id.item_work_list_name_tv, item.getEmplName())
                    .setText(R.id.item_work_list_crearetime_tv, item.getCreateTime())
                    .setText(R.id.item_work_list_zan_tv, item.getLikeCount());
            //状态颜色
            if (item.getIsBack().equals("已反馈")) {
                // Plans whose status text is "已反馈" use main_bg for the status, and all other
                // statuses use text_feedback.
                helper.setTextColor(R.id.item_work_list_state_tv, getResources().getColor(R.color.main_bg));
            } else {
                helper.setTextColor(R.id.item_work_list_state_tv, getResources().getColor(R.color.text_feedback));
            }
            //点赞为0时不显示
            if (item.getLikeCount().equals("0")) {
                // A like count of "0" hides the count and shows zan_pre_icon. Any other value
                // shows the count with zan_after_icon.
                helper.setVisible(R.id.item_work_list_zan_tv, false);
            } else {
                helper.setVisible(R.id.item_work_list_zan_tv, true);
            }
            //是否点赞
            if (item.getLikeCount().equals("0")) {
                helper.setImageResource(R.id.item_work_list_zan_iv, R.mipmap.zan_pre_icon);
            } else {
                helper.setImageResource(R.id.item_work_list_zan_iv, R.mipmap.zan_after_icon);
            }
        }

    }

}
