/*
 * Shows a paged, pull-to-refresh list of employees for one company and department, which come from
 * the launching intent, filtered by start date, end date and a name, phone or number keyword.
 * initView wires the toolbar, filter cells and adapter. onRefreshData sends request code 1 for
 * page 1 and replaces the list, while onLoadMoreRequested sends code 2 and appends the next page;
 * both build the query through getUrl. Replies reach onResponse, and onAfter and onError restore
 * the refresh and load-more controls. The flags mLoadingMore and mDropLoadMore let a refresh
 * started during a load more discard that load more's reply.
 */
package com.dalvoto.manage.ui.activity.hr.ReportManger;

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
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.model.bean.hr.empl.EmployeeBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectDeptListActivity;
import com.dalvoto.manage.ui.activity.hr.empl.humanmanger.EmplDetial;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.helper.NetHelper;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.ui.widget.CustomLoadMoreView;
import com.dalvoto.manage.util.GlideUtils;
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

/**
 * @describe 部门人员列表
 */
public class getGroupCompanyAuthorizedStatisticEmplList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    /**
     * Page number that getUrl sends; reset to 1 on refresh and advanced after each non-empty page,
     * so between requests it holds the next page to ask for.
     */
    protected int mPage = 1;//请求页数
    protected BaseQuickAdapter mAdapter;//适配器
    protected RecyclerView mRecyclerView;//列表
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;//刷新
    protected View emptyView;//空布局
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected TextView dept_tv;
    protected TextView state_tv;
    protected TextView search_tv;
    private LinearLayout state_ll, dept_ll, left_bar_ll, right_bar_ll, bg_bar_ll;
    private int totalPage;//总页数

    private LinearLayout check_top_left_ll, check_top_right_ll, check_top_center_ll,check_bottom_ll;
    private EditText keyName_et,key_et;
    private TextView bar_right_tv, check_top_left_tv, check_top_right_tv, check_top_center_tv,search_keyname_tv;
    /**
     * Overwritten from the two date cells each time getUrl runs, so these initial values are never
     * sent.
     */
    private String starttime = "", endtime = "";
    /**
     * Read once when the activity object is created, so a token saved after that is not used until
     * the screen is recreated.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * keyName changes only when the search button is pressed, so text typed into the box without
     * pressing search is not sent.
     */
    private String state = "", deptId = "", keyName = "";

    /**
     * ID is sent as departId and companyID as companyId, both taken from the launching intent.
     */
    private String ID = "";
    private String companyID = "";
    /**
     * mLoadingMore is true while a code-2 request is in flight. mDropLoadMore marks that request's
     * reply to be ignored because a refresh started meanwhile.
     */
    private boolean mLoadingMore = false;
    private boolean mDropLoadMore = false;
    @Override
    protected void initView() {
        SPUtils.saveString("humanBean", "0");
        // Must stay paired with the unregister in onDestroy; getEventBus receives department
        // choices only while this registration holds.
        EventBus.getDefault().register(this);
        ((TextView)viewHelper.getView(R.id.title_tv)).setText("部门人员列表");
        //左侧按钮
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);

        bar_right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        bar_right_tv.setVisibility(View.VISIBLE);
        bar_right_tv.setText("");
        bar_right_tv.setOnClickListener(this);

        Intent intent=getIntent();
        //获取公司id
        companyID = intent.getExtras().getString("companyID");
        ID = intent.getExtras().getString("ID");

        check_top_left_ll=(LinearLayout)viewHelper.getView(R.id.common_double_top_left_ll);

        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll=(LinearLayout)viewHelper.getView(R.id.common_double_top_right_ll);
        // The department cell is hidden and gets no click listener; the department filter actually
        // sent is the ID extra.
        check_top_right_ll.setVisibility(View.GONE);
        check_top_center_ll=(LinearLayout)viewHelper.getView(R.id.common_double_top_center_ll);
        check_top_center_ll.setOnClickListener(this);
        check_bottom_ll=(LinearLayout)viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);

        check_top_left_tv=(TextView)viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_center_tv=(TextView)viewHelper.getView(R.id.common_double_top_center_tv);
        check_top_right_tv=(TextView)viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("部门");
        check_top_center_tv.setHint("结束时间");


        keyName_et=(EditText)viewHelper.getView(R.id.common_double_bottom_key_et);
        keyName_et.setHint("姓名/电话/员工编号");
        search_keyname_tv=(TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);

        mAdapter = new EmployeeListAdapter(this);
        mRecyclerView = viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        // Ties onLoadMoreRequested to scrolling near the end of mRecyclerView.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);

        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh runs the same path as the search button and onResume.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });


        // isRefreshEveryTime returns true here, so the first load is left to onResume, which runs
        // after creation; loading in both places would send two page-1 requests.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * position indexes the adapter's current data. The detail screen gets the employee id, review
     * state and audit flag, plus fixed "1" values for "report" and "type".
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        Employee bean = (Employee) adapter.getData().get(position);
        bundle.putString("ID", bean.getId());
        bundle.putString("report","1");
        bundle.putString("type","1");
        bundle.putString("state", bean.getReviewState());
        bundle.putString("isAudit", bean.getIsAudit());
        startActivity(EmplDetial.class, bundle);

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
            case R.id.empl_list_dept_ll:
                //选择部门
                Bundle bundle = new Bundle();
                bundle.putString("role", "all");//传递角色
                startActivity(SelectDeptListActivity.class, bundle);
                break;
            case R.id.main_search_tv:
                searchList();
                break;
            case R.id.common_double_bottom_search_tv:
                //列表模糊搜索
                if(!keyName_et.getText().toString().trim().equals("")){
                    keyName = keyName_et.getText().toString().trim();
                }else{
                    keyName = "";
                }
                onRefreshData();
                break;
            case R.id.common_double_top_left_ll:
                UIUtils.showDateSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                //选择部门
                Bundle bundle1 = new Bundle();
                bundle1.putString("role", "all");//传递角色
                startActivity(SelectDeptListActivity.class, bundle1);
                break;
            case R.id.common_double_top_center_ll:
                UIUtils.showDateSelect(this, check_top_center_tv);
                break;
        }
    }

    private void showSelect() {
        List<DiaLogBean> beans = new ArrayList<>();
        DiaLogBean bean = new DiaLogBean();
        bean.setKey("0");
        bean.setValue("正式员工");
        beans.add(bean);
        bean = new DiaLogBean();
        bean.setKey("1");
        bean.setValue("试用期员工");
        beans.add(bean);
        UIUtils.showSelectDialog(this, beans, state_tv);
    }

    /**
     * 条件查询
     */
    private void searchList() {
        onRefreshData();
    }


    @Override
    protected void onResponse(BaseResponse response, int uniqueCode) {
        // uniqueCode is the first argument given to netHelper.getOrPostRequest: 1 for a refresh, 2
        // for a load more.
        switch (uniqueCode) {
            case 1:
                if (response.getCode() == 200) {
                    // After a non-empty page 1, mPage becomes 2 so the next load more asks for
                    // page 2. An empty reply clears the list so the empty view shows, and mPage
                    // stays 1.
                    List mList = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (mList != null && mList.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(mList);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {


                    // Code 103 closes every activity through ActivityCollector and sends the user
                    // to the login screen.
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
                // A refresh has already replaced the list with page 1 and reset mPage, so
                // appending this older page would put stale rows after fresh ones. The flags are
                // cleared in onAfter.
                if (mDropLoadMore) {
                    break;
                }
                if (response.getCode() == 200) {//200
                    List mList = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // A non-empty page is appended and mPage advances: after pages 1 and 2, mPage
                    // is 3. An empty page calls loadMoreEnd, which shows the no-more footer and
                    // stops further load-more calls.
                    if (mList != null && mList.size() > 0) {
                        mAdapter.addData(mList);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // loadMoreFail shows the failed footer, which lets the user tap to retry the
                    // same page because mPage was not advanced.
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
    protected void onError(Call request, Exception e, int uniqueCode) {
        // Only code 2 needs extra handling here; the refresh spinner for code 1 is stopped in
        // onAfter.
        super.onError(request, e, uniqueCode);
        switch (uniqueCode) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }


    /**
     * 没有网络的时候
     */
    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the spinner that onRefreshData may have posted, so it does not keep spinning with
        // no network.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int uniqueCode) {
        // Code 1 stops the spinner and re-enables the load more that onRefreshData disabled. Code
        // 2 clears both flags and re-enables the pull-to-refresh that onLoadMoreRequested
        // disabled.
        super.onAfter(uniqueCode);
        switch (uniqueCode) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mLoadingMore = false;
                mDropLoadMore = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // Reset before getUrl runs, so this request asks for page 1.
        mPage = 1;
        // A load more still in flight would return a page for the old list; marking it lets
        // onResponse drop it.
        if (mLoadingMore) {
            mDropLoadMore = true;
        }
        // If netHelper rejects the URL, nothing is sent, and load more and the spinner are left as
        // they were.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Stops scrolling from starting a page request while page 1 is loading; onAfter turns it
        // back on.
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's queue rather than called directly, so the spinner is set even if
        // the layout has not been laid out yet.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * The URL is rebuilt on every call and reads the date cells at that moment, so picked dates
     * apply from the next refresh or load more. An unpicked date has empty text, because the hint
     * is not text, and is sent as an empty parameter. The name and dates are URL-encoded. With
     * companyID "5", ID "7", page 2 and nothing else set, the query is
     * token=…&page=2&nameOrNo=&companyId=5&startTime=&endTime=&departId=7.
     */
    protected String getUrl() {

        starttime = check_top_left_tv.getText().toString();
        endtime = check_top_center_tv.getText().toString();

         return HttpManager.getGroupCompanyAuthorizedStatisticEmplList
                 + "?" + "token=" + token + "&page=" + mPage
                 + "&nameOrNo=" + Uri.encode(keyName) + "&companyId=" + companyID
                 + "&startTime=" + Uri.encode(starttime) + "&endTime=" + Uri.encode(endtime) + "&departId=" + ID;
    }


    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Uses the current mPage, which a completed refresh has left at 2 or more. If the URL is
        // rejected, the failed footer is shown so the user can retry.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh is disabled while appending. mLoadingMore lets a refresh started by
        // another path, such as onResume or search, mark this reply to be dropped.
        mSwipeRefreshLayout.setEnabled(false);
        mLoadingMore = true;

        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * Returning null leaves every filter in the query string that getUrl builds.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Returning true makes every onResume reload page 1, for example on returning from the detail
     * screen, while keeping the current filters.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    /**
     * Parses the reply's data JSON as EmployeeBean and returns its list.
     */
    protected List<?> parseList(String json) {
        return GsonTools.changeGsonToBean(json, EmployeeBean.class).getList();
    }

    protected int getTotalPage(String json) {
        // Integer division truncates, so a total of 45 with a page size of 10 gives 4.
        return GsonTools.changeGsonToBean(json, EmployeeBean.class).getTotal() / NetHelper.PAGE_SIZE;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_groupemplyoee;
    }

    /**
     * Reuses the item_comment_list row: the top line shows name and mobile with state and
     * department, the bottom shows the creation time, and the center holds the review state.
     */
    public class EmployeeListAdapter extends BaseQuickAdapter<Employee, AutoBaseViewHolder> {

        private Context mContext;


        public EmployeeListAdapter(Context context) {
            super(R.layout.item_comment_list);
            this.mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, Employee item) {

            ImageView iv_pic = holder.getView(R.id.item_left_img_iv);

            // The four leading spaces separate the department name from the state shown just
            // before it.
            holder.setVisible(R.id.item_top_bottom_ll, true)
                    .setVisible(R.id.item_center_ll, false)
                    .setText(R.id.item_top_title_tv_right, item.getState())
                    .setText(R.id.item_top_title_tv_right_data, "    " + item.getDepartName());

            holder.setText(R.id.item_top_title_tv, item.getEmplName())
                    .setText(R.id.item_top_title_tv_data, item.getMobilePhone())
                    .setVisible(R.id.item_bottom_left_tv, false)
                    .setText(R.id.item_bottom_right_tv, item.getCreateTime())
                    .setText(R.id.item_center_title_tv, "审批状态: ")
                    .setTextColor(R.id.item_top_title_tv_right, getResources().getColor(R.color.text_feedback));

            // Review codes map as "" to 待评审, "0" to 审核中, "1" to 评审通过 and "2" to 评审不通过. Any other
            // code leaves the text empty.
            String reviewStateStr="";
            if (item.getReviewState().equals("")){
                reviewStateStr="待评审";
            }else if (item.getReviewState().equals("0")){
                reviewStateStr="审核中";
            }else if (item.getReviewState().equals("1")){
                reviewStateStr="评审通过";
            }else if (item.getReviewState().equals("2")){
                reviewStateStr="评审不通过";
            }
            holder.setText(R.id.item_center_title_tv_data,
                    reviewStateStr).setTextColor(R.id.item_center_title_tv_data, getResources().getColor(R.color.black));
            // Rows are recycled, so the default icon must be set explicitly when there is no
            // picture path; otherwise the row would keep a previous employee's photo. Glide uses
            // that same icon as placeholder and error image.
            if (item.getPicturePath() != null && !item.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(mContext, item.getPicturePath(), iv_pic, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            } else {
                iv_pic.setImageResource(R.mipmap.head_img_icon);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Together with isRefreshEveryTime, this gives the first load and every later reload.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }
    /**
     * 部门广播
     */
    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {
        // Only type "1" events are handled. The name is written into the hidden department cell
        // and the id is kept as its hint; getUrl reads the ID field, so this choice does not
        // change the query.
        if (deptEvb.getType().equals("1")) {
            check_top_right_tv.setText(deptEvb.getDeptName());
            check_top_right_tv.setHint(deptEvb.getDeptId());
            Log.e("选择部门===","选择部门"+deptEvb.getDeptId());
        }
    }

}
