/*
 * Shows a paged, searchable list of applicants' inbox entries fetched over HTTP, with
 * pull-to-refresh and load-more. A refresh (request type 1) resets mPage to 1 and replaces the
 * adapter data. A load-more (request type 2) appends the next page. Both results arrive in
 * onResponse, and onAfter releases the locks each one set. Date pickers, a keyword box and a
 * department picker fill the shared filter fields that getUrl reads; the chosen department comes
 * back as an EventBus DeptEvb event. Tapping a row opens the detail screen with that row's RCLID.
 */
package com.dalvoto.manage.ui.activity.hr.Recruitment;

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

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.Recruitment.acceptEmpl;
import com.dalvoto.manage.model.bean.hr.Recruitment.acceptEmplBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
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

public class getApplieEmailList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener{

    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected TextView dept_tv, state_tv,search_tv;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    /**
     * Next page number to request. A refresh resets it to 1, and each non-empty page increments
     * it, so after the first page loads a load-more asks for page 2.
     */
    protected int mPage = 1;
    /**
     * Set from each successful response as total divided by NetHelper.PAGE_SIZE;
     * onLoadMoreRequested stops paging when it is 0.
     */
    private int totalPage;
    private TextView bar_right_tv;
    private LinearLayout bg_bar_ll, left_bar_ll,  right_bar_ll, dept_ll, state_ll, check_top_left_ll, check_top_center_ll, check_top_right_ll, check_bottom_ll;
    private TextView search_keyname_tv, check_top_left_tv, check_top_center_tv, check_top_right_tv;
    private EditText keyName_et,key_et;
    /**
     * The token is read from SPUtils once, when the activity is created. The filter strings start
     * empty, so the first request sends empty title and date values.
     */
    private String starttime = "", endtime = "", token = SPUtils.getString("token", ""), state = "", deptId = "",keyName="";
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    protected void initView() {
        SPUtils.saveString("humanBean", "0");
        // Registration lets getEventBus receive department choices; onDestroy unregisters so the
        // finished activity stops receiving events.
        EventBus.getDefault().register(this);
        ((TextView)viewHelper.getView(R.id.title_tv)).setText("应聘者收件箱");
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
        // The department box in the top bar is hidden here, though its click case in onClick stays
        // in place.
        check_top_right_ll.setVisibility(View.GONE);
        check_top_center_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_center_ll);
        check_top_center_ll.setOnClickListener(this);

        check_bottom_ll = (LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);

        check_top_left_tv = (TextView) viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_center_tv = (TextView) viewHelper.getView(R.id.common_double_top_center_tv);
        check_top_right_tv = (TextView) viewHelper.getView(R.id.common_double_top_right_tv);
        //筛选条件未选择时显示Hint
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("部门");
        check_top_center_tv.setHint("结束时间");


        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);
        keyName_et.setHint("请输入应聘者姓名/应聘部门/应聘职位...");
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);


        mAdapter = new EmployeeListAdapter(this);
        //设置RecyView
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        //动画
        mAdapter.openLoadAnimation();
        //上拉加载
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        // The view is inflated against the refresh layout for its layout params but not attached,
        // because the adapter places it whenever the data is empty.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        //剩余多少条时触发加载更多
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        //刷新监听事件
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        //设置OnItemClickListener
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
            // isRefreshEveryTime returns false here, so the first load happens once in initView. A
            // subclass returning true moves loading into onResume, so it reruns on every return to
            // the screen.
            if (!isRefreshEveryTime())
                onRefreshData();
        }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The cast relies on the adapter holding acceptEmpl items. The detail screen receives the
        // row's RCLID under the key "ID".
        bundle.putString("ID", ((acceptEmpl)adapter.getData().get(position)).getRCLID());
        startActivity(getApplieEmailDetial.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll://点击返回按钮
                finish();
                break;
            case R.id.main_search_tv://搜索
                searchList();
                break;
            /*筛选条件点击*/
            case R.id.empl_list_dept_ll://部门选择筛选条件
                Bundle bundle = new Bundle();
                bundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle);
                break;

            /*刷新列表*/
            case R.id.common_double_bottom_search_tv://SearView 根据关键字搜索列表数据
                // The keyword is trimmed, so "  Li " is sent as "Li". Blank input clears keyName,
                // so the next request is not filtered by keyword.
                if (!keyName_et.getText().toString().trim().equals(""))
                    keyName = keyName_et.getText().toString().trim();
                else
                    keyName = "";
                onRefreshData();
                break;


            /*日期选择器*/
            case R.id.common_double_top_center_ll:
                // The picker writes the chosen date straight into the TextView. getUrl reads it on
                // the next page-1 request, so picking a date alone does not reload; a search or
                // pull-down does.
                UIUtils.showShiftSelect(this, check_top_center_tv);
                break;
            case R.id.common_double_top_left_ll:
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                // The department list opens with role "all". The choice does not return through an
                // activity result but through getEventBus.
                Bundle bundle2 = new Bundle();
                bundle2.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle2);
                break;
        }


    }

    /**
     * Builds a two-entry dialog whose keys "0" and "1" map to the shown labels, and writes the
     * picked value into state_tv.
     */
    private void showSelect() {
        List<DiaLogBean> list = new ArrayList<>();
        DiaLogBean bean = new DiaLogBean();
        bean.setKey("0");
        bean.setValue("正式员工");
        list.add(bean);
        bean = new DiaLogBean();
        bean.setKey("1");
        bean.setValue("试用期员工");
        list.add(bean);

        UIUtils.showSelectDialog(this, list, state_tv);
    }

    private void searchList() {
        onRefreshData();
    }

    @Override
    protected void onResponse(BaseResponse response, int requestType) {
        switch (requestType) {
            case 1:
                // Code 200 means success. The page count is refreshed from every successful
                // response, including an empty one.
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        // After a successful page 1, mPage becomes 2, ready for the first
                        // load-more.
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        // An empty or missing list is replaced with an empty list, so the adapter
                        // shows emptyView instead of stale rows.
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 is the expired-login case named in the toast. Every activity in
                    // ActivityCollector is closed and the login screen is opened.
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
                        // The new rows are appended and the page advances before loadMoreComplete
                        // lets the adapter ask again. An empty page calls loadMoreEnd, which stops
                        // further load-more requests.
                        mAdapter.addData(list);
                        mPage++;
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // Marking the load as failed lets the adapter offer a retry of the same page,
                    // since mPage was not advanced.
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
    protected void onError(Call call, Exception e, int requestType) {
        super.onError(call, e, requestType);
        // Only a load-more needs the adapter's failure state. The refresh spinner is stopped in
        // onAfter.
        if (requestType == 2)
            mAdapter.loadMoreFail();
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        if (mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onAfter(int requestType) {
        super.onAfter(requestType);
        // Each request type releases the lock its start set. A refresh re-enables the load-more
        // that onRefreshData disabled, and a load-more re-enables the swipe that
        // onLoadMoreRequested disabled, so the two never run together.
        switch (requestType) {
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
        // The reset must come before getUrl, because getUrl re-reads the date views only when
        // mPage is 1.
        mPage = 1;
        // If netHelper rejects the URL, nothing is sent, the spinner is not shown and load-more
        // stays as it was.
        if (!netHelper.checkUrl(getUrl()))
            return;
        mAdapter.setEnableLoadMore(false);
        // The spinner start is posted to the view's message queue rather than set directly.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        if (mPage == 1) {
            starttime = check_top_left_tv.getText().toString();
            endtime = check_top_center_tv.getText().toString();
        }
        // getEventBus stores the department name as the text and its ID as the hint. A hint still
        // equal to "部门" means no department has been chosen, so deptId keeps its previous value.
        if (!check_top_right_tv.getText().equals("") && !check_top_right_tv.getHint().equals("部门")) {
            deptId = check_top_right_tv.getHint().toString();
        }
        // The dates are read from their views only when page 1 is requested, so later pages keep
        // the dates of the list they extend.
        return HttpManager.getApplieEmailList + "?token=" + token
                + "&page=" + mPage
                +"&title=" + Uri.encode(keyName)
                +"&endTime="+ endtime
                +"&startTime="+starttime;
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // totalPage is total divided by PAGE_SIZE, rounded down, so a total below PAGE_SIZE gives
        // 0. Load-more then ends at once with loadMoreEnd(true) and no request is sent.
        if (totalPage == 0) {
            mAdapter.loadMoreEnd(true);
            return;
        }
        // Disabling the swipe stops a refresh from replacing the list while a page is being
        // appended; onAfter turns it back on.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }


    /**
     * A null parameter set is passed to getOrPostRequest, so every filter travels in the query
     * string built by getUrl.
     */
    protected String getParameter() {
        return null;
    }

    protected List<?> parseList(String json) {
        // Parses the response data into acceptEmplBean and returns its list of acceptEmpl rows.
        return GsonTools.changeGsonToBean(json, acceptEmplBean.class).getList();
    }

    protected int getTotalPage(String json) {

        // Integer division: with a page size of 10, a total of 45 gives 4.
        return GsonTools.changeGsonToBean(json, acceptEmplBean.class).getTotal() / NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime())
            onRefreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * A hook for subclasses. It chooses whether the first load runs once in initView or on every
     * onResume.
     */
    protected boolean isRefreshEveryTime() {
        return false;
    }

    @Subscribe
    public void getEventBus(DeptEvb evb) {
        // Only events of type "1" fill the department filter; other DeptEvb types are ignored.
        if (evb.getType().equals("1")) {
            check_top_right_tv.setText(evb.getDeptName());
            check_top_right_tv.setHint(evb.getDeptId());
            Log.e("选择部门===", "选择部门" + evb.getDeptId());
        }
    }

    /*应聘者列表*/
    public class EmployeeListAdapter extends BaseQuickAdapter<acceptEmpl, AutoBaseViewHolder> {

        private Context mContext;

        /**
         * Every row uses the single layout item_comment_inbox_list.
         */
        public EmployeeListAdapter(Context context) {
            super(R.layout.item_comment_inbox_list);
            this.mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, acceptEmpl item) {

            // Maps codes to labels. Candidate state "0", "1" and "2" become untreated, accepted
            // and rejected; any other value is blank. Its colour is blue for "0", orange for "1"
            // and red for everything else, including unknown values. Tag state "1" to "11" map to
            // the stage labels, while "0" or any unknown value shows blank, always in blue. Both
            // states are compared with equals on the item's value, so each row needs non-null
            // state strings.
            helper.setText(R.id.full_name_tv, item.getFullName())
                    .setText(R.id.school_tv, item.getSchoolName())
                    .setText(R.id.profession_tv, item.getProfession())
                    .setText(R.id.sex_tv, item.getSex())
                    .setText(R.id.work_years_tv,item.getWorkYears())
                    .setText(R.id.full_state_tv, item.getCandidateState().equals("0") ? "未处理" : item.getCandidateState().equals("1") ? "已接受" : item.getCandidateState().equals("2") ? "已拒绝" : "")
                    .setTextColor(R.id.full_state_tv, item.getCandidateState().equals("0") ? getResources().getColor(R.color.list_cell_keyword_blue_color) : item.getCandidateState().equals("1") ? getResources().getColor(R.color.list_cell_keyword_orange_color) : getResources().getColor(R.color.list_cell_keyword_red_color))
                    .setText(R.id.lable_state_tv, item.getTagState().equals("0") ? "" : item.getTagState().equals("1") ? "待定" : item.getTagState().equals("2") ? "初选合格" : item.getTagState().equals("3") ? "淘汰" : item.getTagState().equals("4")? "邀约面试" : item.getTagState().equals("5") ? "接受面试" : item.getTagState().equals("6") ? "已拒面试" : item.getTagState().equals("7") ? "面试通过" : item.getTagState().equals("8") ? "已发offer" : item.getTagState().equals("9") ? "接受offer" : item.getTagState().equals("10") ? "已拒offer" : item.getTagState().equals("11") ? "已入职" : "")
                    .setTextColor(R.id.lable_state_tv, getResources().getColor(R.color.list_cell_keyword_blue_color));
        }
    }
}
