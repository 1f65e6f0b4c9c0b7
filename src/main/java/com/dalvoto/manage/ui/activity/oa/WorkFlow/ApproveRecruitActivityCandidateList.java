/*
 * Shows a paged list of candidates for one recruitment activity, whose ID comes from the launching
 * Intent extras. Tag 1 requests come from pull-to-refresh or onResume; they reset mPage to 1 and
 * replace the list. Tag 2 requests come from the adapter's load-more and append rows, and both
 * kinds build their URL in getUrl from the current mPage. onResponse advances mPage after each
 * non-empty page and stores totalPage, which onLoadMoreRequested checks before asking again.
 * onAfter turns back on the refresh and load-more switches that each request turned off, and a
 * DeptEvb posted on the EventBus fills the department filter label.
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
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.Recruitment.Resum;
import com.dalvoto.manage.model.bean.hr.Recruitment.ResumBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.Recruitment.getResumeDetial;
import com.dalvoto.manage.ui.activity.hr.SelectDeptListActivity;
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

public class ApproveRecruitActivityCandidateList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    protected BaseQuickAdapter mAdapter;
    /**
     * Next page to request: reset to 1 by onRefreshData and incremented in onResponse only after a
     * page that returned rows.
     */
    protected int mPage = 1;
    protected RecyclerView mRecyclerView;

    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected TextView search_tv;

    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView bar_right_tv;
    /**
     * Page count from the latest successful response; it stays 0 until the first one arrives, so
     * an early load-more call ends load-more instead of requesting.
     */
    private int totalPage;
    //筛选
    private LinearLayout common_double_top_ll;
    private LinearLayout check_top_left_ll;
    private LinearLayout check_top_center_ll;
    private LinearLayout check_top_right_ll;
    private LinearLayout check_bottom_ll;
    private TextView check_top_left_tv;
    private TextView check_top_center_tv;
    private TextView check_top_right_tv;
    private String starttime = "";
    private String endtime = "";
    private EditText key_et;
    /**
     * Read once when the activity object is created, so every request from this instance sends the
     * same token even if the stored value changes later.
     */
    private String token = SPUtils.getString("token", "");
    private String state = "";
    private String deptId = "";
    private String keyName = "";
    private EditText keyName_et;
    private TextView search_keyname_tv;
    protected TextView state_tv;
    protected TextView dept_tv;
    private LinearLayout bg_bar_ll;
    private LinearLayout dept_ll;
    private LinearLayout state_ll;
    private LinearLayout common_double_bottom_ll;
    /**
     * Candidate-list key taken from the Intent extras and inserted into every request URL by
     * getUrl.
     */
    private String ID;

    //初始化View
    @Override
    protected void initView() {
        SPUtils.saveString("humanBean", "0");
        // Registered here and unregistered in onDestroy; getEventBus receives department picks
        // only between those two calls.
        EventBus.getDefault().register(this);
        TextView tv_title = viewHelper.getView(R.id.title_tv);
        tv_title.setText("活动应聘者明细列表");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        bar_right_tv = viewHelper.getView(R.id.bar_right_tv);
        bar_right_tv.setVisibility(View.VISIBLE);
        bar_right_tv.setText("");
        bar_right_tv.setOnClickListener(this);
        Bundle bundle = getIntent().getExtras();
        ID = bundle.getString("ID");


        //条件筛选
        common_double_top_ll = viewHelper.getView(R.id.common_double_top_ll);
        // The filter bars are hidden, so their click listeners and hints below have no visible
        // effect until the bars are shown.
        common_double_top_ll.setVisibility(View.GONE);
        check_top_left_ll = viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_left_ll.setVisibility(View.GONE);
        check_top_right_ll = viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        check_top_right_ll.setVisibility(View.GONE);
        check_top_center_ll = viewHelper.getView(R.id.common_double_top_center_ll);
        check_top_center_ll.setOnClickListener(this);
        check_top_center_ll.setVisibility(View.GONE);

        check_bottom_ll = viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.GONE);
        check_top_left_tv = viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_center_tv = viewHelper.getView(R.id.common_double_top_center_tv);
        check_top_right_tv = viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("部门");
        check_top_center_tv.setHint("结束时间");

        keyName_et = viewHelper.getView(R.id.common_double_bottom_key_et);
        common_double_bottom_ll = viewHelper.getView(R.id.common_double_bottom_ll);
        common_double_bottom_ll.setVisibility(View.GONE);
        search_keyname_tv = viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);


        mAdapter = new EmployeeListAdapter(this);
        mRecyclerView = viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Asks for the next page once the list is one item away from its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh always restarts at page 1 through onRefreshData.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // isRefreshEveryTime returns true here, so the first load comes from onResume instead,
        // which avoids sending page 1 twice on launch.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle mBundle = new Bundle();
        // Adapter rows are the Resum objects produced by parseList, so the cast matches what
        // onResponse puts into the adapter.
        Resum Resum = ((Resum) adapter.getData().get(position));
        mBundle.putString("ID", Resum.getID());
        mBundle.putString("type", "4");
        mBundle.putString("tjCount", Resum.getTJCount());
        mBundle.putString("candidateSource", "3");
        // The detail screen receives the candidate ID, its TJCount and the fixed values "4" for
        // type and "3" for candidateSource.
        startActivity(getResumeDetial.class, mBundle);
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
                //选择开始时间
                UIUtils.showDateSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_center_ll:
                //选择结束时间
                UIUtils.showDateSelect(this, check_top_center_tv);
                break;
            case R.id.empl_list_dept_ll:
                Bundle mBundle = new Bundle();
                mBundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class, mBundle);
                break;

            case R.id.common_double_top_right_ll:
                //选择部门
                Bundle fBundle = new Bundle();
                fBundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class, fBundle);
                break;
            case R.id.common_double_bottom_search_tv:
                //搜索
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
            case R.id.main_search_tv:
                searchList();
                break;

        }
    }

    //状态选择
    private void showSelect() {
        List<DiaLogBean> mList = new ArrayList<>();
        DiaLogBean r = new DiaLogBean();
        r.setKey("0");
        r.setValue("正式员工");
        mList.add(r);
        DiaLogBean r1 = new DiaLogBean();
        r1.setKey("1");
        r1.setValue("试用期员工");
        mList.add(r1);
        UIUtils.showSelectDialog(this, mList, state_tv);
    }

    private void searchList() {
        onRefreshData();
    }

    @Override
    protected void onResponse(BaseResponse response, int tag) {
        switch (tag) {
            case 1:
                // Tag 1 is the page-1 reload started by onRefreshData; its rows replace the whole
                // list.
                if (response.getCode() == 200) {
                    List<?> temp = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (temp != null && temp.size() > 0) {
                        // After a non-empty page 1, mPage becomes 2, so the next getUrl call asks
                        // for page 2. An empty result leaves mPage at 1 and shows the empty view.
                        mPage++;
                        mAdapter.setNewData((List) temp);
                    } else {
                        mAdapter.setNewData((List) new ArrayList());
                    }
                } else {
                    isNotTwohundred(response);
                    // On code 103 the toast reports an expired login. Every activity in the
                    // collector is destroyed and the login screen opens, so the user cannot go
                    // back to a stale list.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        this.finish();
                    }
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    List<?> temp = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // On a load-more, mPage advances only when rows arrived, so an empty page does
                    // not skip a page number. The footer is still completed so the adapter can ask
                    // again.
                    if (temp != null && temp.size() > 0) {
                        mAdapter.addData((List) temp);
                        mPage++;
                    }
                    mAdapter.loadMoreComplete();
                } else {
                    isNotTwohundred(response);
                    // Marking the load as failed lets the footer offer a retry instead of
                    // spinning.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(ApproveRecruitActivityCandidateList.this, LoginActivity.class));
                        this.finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int tag) {
        super.onError(call, e, tag);
        // Only tag 2 has load-more footer state to clear here.
        if (tag == 2) {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Without this, a refresh started with no network would keep its spinner showing.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int tag) {
        super.onAfter(tag);
        switch (tag) {
            case 1:
                // Undoes onRefreshData: the spinner stops and load-more, disabled during the
                // page-1 reload, is allowed again.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Turns pull-to-refresh back on after onLoadMoreRequested disabled it for the
                // length of the page request.
                mSwipeRefreshLayout.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // The page is reset before the URL check, so getUrl below always asks for page 1.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Load-more stays off while page 1 reloads so a scroll cannot send a tag 2 request that
        // would race this one on mPage and the adapter data.
        mAdapter.setEnableLoadMore(false);
        // Posted to the layout's queue, so the spinner is set from the view's own message loop
        // rather than inside this call.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // With ID "A7" and mPage 2 the URL ends in "&id=A7&page=2". The token is sent as a query
        // parameter, not in a header or body.
        return HttpManager.getApplyRecruitActivityCandidateList + "?token=" + token + "&id=" + ID + "&page=" + mPage;
    }

    protected boolean isRefreshEveryTime() {
        return true;
    }

    @Override
    public void onLoadMoreRequested() {
        // When netHelper.checkUrl rejects the URL, the footer is marked failed so it does not keep
        // waiting for a response.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Load-more stops once mPage has passed totalPage; otherwise page mPage is requested.
        if (this.totalPage == 0 || mPage > this.totalPage) {
            mAdapter.loadMoreEnd(true);
            return;
        }
        // Pull-to-refresh is blocked until onAfter(2) runs, so a page-1 reload cannot reset mPage
        // while this page is in flight.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * Returning null leaves all request data in the query string built by getUrl.
     */
    protected String getParameter() {
        return null;
    }

    protected List<?> parseList(String data) {
        // The rows are the list field of the response JSON parsed as a ResumBean.
        return GsonTools.changeGsonToBean(data, ResumBean.class).getList();

    }

    /**
     * Reads the total row count from the same response JSON that parseList reads the rows from.
     */
    protected int getTotalPage(String data) {
        // Pages of two rows, rounded up: a total of 5 gives 3, and a total of 0 gives 0, which
        // makes onLoadMoreRequested end load-more without sending a request.
        return (GsonTools.changeGsonToBean(data, ResumBean.class).getTotal() + 1) / NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen, for example from the resume detail, reloads page 1 and drops
        // pages loaded earlier.
        if (isRefreshEveryTime())
            onRefreshData();
    }

    //获取布局
    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }


    /**
     * Binds each Resum to an item_comment_list_luo row, adding fixed label text in front of some
     * fields.
     */
    public class EmployeeListAdapter extends BaseQuickAdapter<Resum, AutoBaseViewHolder> {
        private Context mContext;

        public EmployeeListAdapter(Context mContext) {
            super(R.layout.item_comment_list_luo);
            this.mContext = mContext;
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, final Resum item) {
            // Both sections are set visible on every bind because recycled rows keep whatever
            // visibility they had before.
            holder.setVisible(R.id.item_three_ll, true);
            holder.setVisible(R.id.item_top_bottom_ll, true);
            holder.setText(R.id.item_top_title_tv_data, "姓名: " + item.getFullName());
            holder.setText(R.id.item_three_left_tv, "性别: ");
            holder.setText(R.id.item_three_right_tv, "工作年限: ");

            holder.setText(R.id.item_three_left_tv_data, item.getSex());

            holder.setText(R.id.item_three_right_tv_data, item.getWorkYears());

            holder.setText(R.id.item_top_title_tv_right, "年龄: " + item.getAge());
            holder.setText(R.id.item_top_title_tv_right_data, "学历: " + item.getEducation());
            holder.setText(R.id.item_center_title_tv, "应聘职位: ");
            holder.setText(R.id.item_center_title_tv_data, item.getApplyPosition());
            holder.setText(R.id.item_bottom_left_tv, "期望月薪: ");
            holder.setText(R.id.item_bottom_right_tv, item.getExpectedSalary());
        }
    }

    @Subscribe
    public void getEventBus(DeptEvb event) {
        // Only events of type "1" are handled; any other type is ignored.
        if (event.getType().equals("1")) {
            check_top_right_tv.setText(event.getDeptName());
            // The visible text shows the department name, and the hint is overwritten with the
            // department ID so the ID stays on the view.
            check_top_right_tv.setHint(event.getDeptId());
            Log.e("选择部门===", "选择部门" + event.getDeptId());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it the bus would keep a reference to
        // the destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

}
