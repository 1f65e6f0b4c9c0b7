/*
 * Shows a paged, filterable list of the activities the signed-in user took part in, fetched with
 * the stored token. Filters for start time, end time, department and person in charge are read
 * from the header views whenever the URL is built. onRefreshData loads page 1 under request tag 1
 * and replaces the list, while onLoadMoreRequested fetches the next page under tag 2 and appends
 * it. onResponse and onAfter branch on that tag and share mPage, totalPage and the filter fields.
 * The department choice arrives over EventBus from the picker, and tapping a row opens a detail
 * screen for that row's id.
 */
package com.dalvoto.manage.ui.activity.hr.Recruitment;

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
import com.dalvoto.manage.model.bean.hr.Recruitment.ParticipantActivity;
import com.dalvoto.manage.model.bean.hr.Recruitment.ParticipantActivityBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectDeptListActivity;
import com.dalvoto.manage.ui.activity.oa.WorkFlow.ApplyRecruitActivity;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class getMyParticipationActivityList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    private LinearLayout dept_ll;
    private LinearLayout state_ll;
    protected TextView dept_tv;
    protected View emptyView;

    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    /**
     * Number of the next page to request. It is reset to 1 on refresh and goes up by one after
     * each non-empty page, so after the first load it already points at page 2.
     */
    protected int mPage = 1;
    protected TextView state_tv;
    protected TextView search_tv;
    private EditText key_et;
    private EditText keyName_et;
    private TextView search_keyname_tv;
    /**
     * Derived from the response total in getTotalPage; a value of 0 makes onLoadMoreRequested end
     * paging without a request.
     */
    private int totalPage;
    /**
     * Start and end times are copied from the pickers only when page 1 is built, so later pages
     * keep the same time window as the refresh that began them.
     */
    private String starttime = "";
    private String endtime = "";
    private LinearLayout bg_bar_ll;
    private TextView bar_right_tv;
    private LinearLayout check_bottom_ll;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private LinearLayout check_top_left_ll;
    private LinearLayout check_top_center_ll;
    private LinearLayout check_top_right_ll;
    private TextView check_top_left_tv;
    private TextView check_top_center_tv;
    private TextView check_top_right_tv;
    /**
     * Read once when the activity is constructed and sent as a query parameter on every request
     * from this screen.
     */
    private String token = SPUtils.getString("token", "");
    private String state = "";
    /**
     * Once a department is chosen it stays in this field, because getUrl only overwrites it and
     * never clears it.
     */
    private String deptId = "";
    private String keyName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    protected void initView() {
        SPUtils.saveString("humanBean", "0");
        // Registered here and unregistered in onDestroy, so the department picker's events reach
        // getEventBus only while this screen exists.
        EventBus.getDefault().register(this);
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("我参与的活动");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        bg_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
        bar_right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        bar_right_tv.setVisibility(View.VISIBLE);
        bar_right_tv.setText("");
        bar_right_tv.setOnClickListener(this);
        check_top_left_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        check_top_center_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_center_ll);
        check_top_center_ll.setOnClickListener(this);
        check_bottom_ll = (LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);
        check_top_left_tv = (TextView) viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_center_tv = (TextView) viewHelper.getView(R.id.common_double_top_center_tv);
        check_top_right_tv = (TextView) viewHelper.getView(R.id.common_double_top_right_tv);
        // Only hints are set, so the fields stay empty until the user picks a value, and empty
        // filters go out as empty query values.
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("部门");
        check_top_center_tv.setHint("结束时间");
        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);
        keyName_et.setHint("请输入负责人...");
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);

        mAdapter = new EmployeeListAdapter(this);
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // The view is inflated against the refresh layout for its layout params, but it is not
        // attached; the adapter shows it when the data list is empty.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load more is triggered once the last item comes into view.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() ->
                onRefreshData()
        );
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // isRefreshEveryTime returns true here, so the first load happens in onResume instead, and
        // doing it here as well would send page 1 twice.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The clicked row's id is read from the adapter's current data, so position must index the
        // loaded list.
        bundle.putString("id", ((ParticipantActivity) adapter.getData().get(position)).getID());
        bundle.putString("type", "8");
        startActivity(ApplyRecruitActivity.class, bundle);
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
                // The start and end pickers write their result straight into these text views, and
                // getUrl reads it back from them.
                UIUtils.showShiftSelect(getMyParticipationActivityList.this, check_top_left_tv);
                break;
            case R.id.common_double_top_center_ll:
                UIUtils.showShiftSelect(getMyParticipationActivityList.this, check_top_center_tv);
                break;
            case R.id.common_double_top_right_ll:
                //部门选择
                Bundle bundle_start = new Bundle();
                bundle_start.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle_start);
                break;
            case R.id.main_search_tv://搜索
                searchList();
                break;
            case R.id.common_double_bottom_search_tv://搜索
                // A blank or whitespace-only entry clears the keyword filter, so the refresh then
                // returns results for every person in charge.
                if (!keyName_et.getText().toString().trim().equals(""))
                    keyName = keyName_et.getText().toString().trim();
                else
                    keyName = "";
                onRefreshData();
                break;
            case R.id.empl_list_dept_ll://部门选择
                Bundle bundle_dept = new Bundle();
                bundle_dept.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle_dept);
                break;
            default:
                break;
        }
    }


    private void showSelect() {
        List<DiaLogBean> list = new ArrayList<>();
        DiaLogBean dBean = new DiaLogBean();
        dBean.setKey("0");
        dBean.setValue("正式员工");
        list.add(dBean);
        DiaLogBean dBeans = new DiaLogBean();
        dBeans.setKey("1");
        dBeans.setValue("试用期员工");
        list.add(dBeans);
        UIUtils.showSelectDialog(getMyParticipationActivityList.this, list, state_tv);
    }

    private void searchList() {
        onRefreshData();
    }

    /**
     * Tag 1 is a refresh and replaces the list; tag 2 is a load-more and appends to it. For both,
     * code 200 means success and code 103 sends the user back to login.
     */
    @Override
    protected void onResponse(BaseResponse response, int tag) {
        switch (tag) {
            case 1:
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        // After a successful refresh mPage moves from 1 to 2, so the next
                        // load-more asks for the second page.
                        mPage += 1;
                        mAdapter.setNewData(list);
                    } else {
                        // An empty refresh clears the old rows so that the empty view appears.
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    // Non-200 responses go to the base handler first; code 103 then closes every
                    // tracked activity and opens the login screen.
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mPage += 1;
                        mAdapter.loadMoreComplete();
                    } else {
                        // An empty page marks paging as finished, so the footer stops requesting
                        // more.
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // Marking the load as failed lets the footer offer a retry instead of
                    // remaining in the loading state.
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
    protected void onError(Call call, Exception e, int tag) {
        super.onError(call, e, tag);
        // Only load-more failures need the footer reset here; a failed refresh is not given any
        // extra handling in this method.
        if (tag == 2) {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Without this, the spinner would keep turning when the network check fails, because no
        // request is sent.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int tag) {
        super.onAfter(tag);
        switch (tag) {
            case 1:
                // Refreshing turned load-more off in onRefreshData, so it is turned back on once
                // the request finishes, whatever the outcome.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Undoes the disabling in onLoadMoreRequested, so pull-to-refresh and load-more
                // never run at the same time.
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // The page is reset before the URL is built, because getUrl reads the time filters only
        // when mPage is 1.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Load-more is paused while page 1 is reloading, so a page 2 response cannot be appended
        // to a list that is about to be replaced.
        mAdapter.setEnableLoadMore(false);
        // The spinner is set from a posted runnable, so it runs on the view's message queue after
        // the current UI work.
        mSwipeRefreshLayout.post(() ->
                mSwipeRefreshLayout.setRefreshing(true)
        );
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        if (mPage == 1) {
            starttime = check_top_left_tv.getText().toString();
            endtime = check_top_center_tv.getText().toString();
        }
        // getEventBus stores the department id in the hint and the name in the text. A hint that
        // still reads the placeholder means no department has been chosen.
        if (!check_top_right_tv.getText().equals("") && !check_top_right_tv.getHint().equals("部门")) {
            deptId = check_top_right_tv.getHint().toString();
        }
        // the keyword is user input, so it is encoded before going into the query string
        String title;
        try {
            title = URLEncoder.encode(keyName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            title = keyName;
        }
        // Every filter travels in the query string. The request body from getParameter is null, so
        // the request carries no body.
        String url = HttpManager.getMyParticipationActivityList + "?token=" + token + "&page=" + mPage +
                "&title=" + title + "&deptId=" + deptId + "&startTime=" + starttime + "&endTime=" + endtime;
        return url;
    }

    protected String getParameter() {
        return null;
    }

    @Override
    public void onLoadMoreRequested() {
        // On an unusable URL the footer shows a failure instead of staying in the loading state.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // A totalPage of 0 comes from a total smaller than NetHelper.PAGE_SIZE in integer
        // division. Passing true ends paging without showing the end-of-list footer.
        if (totalPage == 0) {
            mAdapter.loadMoreEnd(true);
        } else {
            // Pull-to-refresh is locked until onAfter receives tag 2.
            mSwipeRefreshLayout.setEnabled(false);
            netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
        }
    }


    protected List<?> parseList(String data) {
        // The same response string is parsed again in getTotalPage, so each successful page is
        // deserialized twice.
        ParticipantActivityBean gsonToBean = GsonTools.changeGsonToBean(data, ParticipantActivityBean.class);
        return gsonToBean.getList();
    }

    protected int getTotalPage(String data) {
        ParticipantActivityBean gsonToBean = GsonTools.changeGsonToBean(data, ParticipantActivityBean.class);
        // Integer division drops any remainder: with a page size of 10, a total of 25 gives 2 and
        // a total of 9 gives 0.
        return gsonToBean.getTotal() / NetHelper.PAGE_SIZE;
    }

    /**
     * Returning true moves every load into onResume, so the list is reloaded from page 1 each time
     * the screen comes back into view, for example after the department picker closes.
     */
    protected boolean isRefreshEveryTime() {
        return true;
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
    public void getEventBus(DeptEvb even) {
        // Only events whose type is "1" update the department field; all other types are ignored.
        if (even.getType().equals("1")) {
            check_top_right_tv.setText(even.getDeptName());
            // The hint doubles as storage for the department id, which getUrl reads back when it
            // builds the next request.
            check_top_right_tv.setHint(even.getDeptId());
            Log.e("选择部门===", "选择部门" + even.getDeptId());
        }
    }

    /**
     * Binds each ParticipantActivity to the shared row layout, pairing fixed labels with values
     * from the item.
     */
    public class EmployeeListAdapter extends BaseQuickAdapter<ParticipantActivity, AutoBaseViewHolder> {
        private Context mContext;

        public EmployeeListAdapter(Context context) {
            super(R.layout.item_comment_list_luo);
            mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder viewHolder, final ParticipantActivity item) {
            // Both optional sections of the row layout are shown because every field below is
            // filled in.
            viewHolder.setVisible(R.id.item_three_ll, true);
            viewHolder.setVisible(R.id.item_top_bottom_ll, true);
            viewHolder.setText(R.id.item_top_title_tv_right, "申请费用: " + item.getActivityCost());
            viewHolder.setText(R.id.item_top_title_tv_data, "申请部门: " + item.getDepartName());
            viewHolder.setText(R.id.item_three_left_tv, "发布人: ");
            viewHolder.setText(R.id.item_three_right_tv, "申请人: ");
            viewHolder.setText(R.id.item_three_left_tv_data, item.getFBEmployeeName());
            viewHolder.setText(R.id.item_three_right_tv_data, item.getSQEmployeeName());
            viewHolder.setText(R.id.item_center_title_tv, "开始时间: ");
            viewHolder.setText(R.id.item_center_title_tv_data, item.getStartTime());
            viewHolder.setText(R.id.item_bottom_left_tv, "结束时间: ");
            viewHolder.setText(R.id.item_bottom_right_tv, item.getEndTime());
        }
    }
}
