/*
 * Shows a paged, filterable list of employees awaiting probation review, with pull-to-refresh and
 * load-more. initView wires the title bar, the filters (start time, end time, department, and a
 * name/phone/employee-number keyword) and the list adapter. onRefreshData sends request code 1 to
 * replace the list, and onLoadMoreRequested sends code 2 to append a page; onResponse, onError and
 * onAfter branch on those codes. mPage is the shared page cursor, and it advances only when a
 * non-empty page arrives. The chosen department comes back through an EventBus DeptEvb and is
 * stored in the department text view, where getUrl reads it.
 */
package com.dalvoto.manage.ui.activity.hr.empl.humanmanger;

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
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.helper.NetHelper;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.ui.widget.CustomLoadMoreView;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.KeyboardUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 待试用期评审员工列表
 * */

public class EmployeeTryWaitList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        View.OnClickListener {

    /**
     * Next page to request. onRefreshData resets it to 1, and onResponse increments it after each
     * non-empty page: a refresh that returns rows leaves it at 2, so the first load-more asks for
     * page 2.
     */
    protected int mPage = 1;
    private int totalPage;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;

    protected BaseQuickAdapter mAdapter;

    protected RecyclerView mRecyclerView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected View emptyView;
    private LinearLayout bg_bar_ll, left_bar_ll, right_bar_ll, check_top_center_ll, check_top_left_ll, check_top_right_ll, dept_ll, state_ll, check_bottom_ll;
    protected TextView dept_tv, state_tv, search_tv, bar_right_tv, check_top_left_tv, check_top_center_tv, check_top_right_tv
            , search_keyname_tv;
    private EditText keyName_et, key_et;
    /**
     * These filter values are concatenated into the query by getUrl. The token is read from shared
     * preferences once, when this activity object is constructed.
     */
    private String starttime="",endtime="",token = SPUtils.getString("token",""),state="",deptId="",keyName="";
    @Override
    protected void initView() {
        SPUtils.saveString("humanBean","0");
        // Registration lets getEventBus receive department picks. It is paired with the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("待试用期评审员工查询");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        bg_bar_ll = viewHelper.getView(R.id.title_radio_bg_ll);
        bar_right_tv = viewHelper.getView(R.id.bar_right_tv);
        bar_right_tv.setVisibility(View.GONE);
        bar_right_tv.setText("新增");
        bar_right_tv.setOnClickListener(this);
        check_top_left_ll = viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll .setOnClickListener(this);
        check_top_right_ll = viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        check_top_center_ll = viewHelper.getView(R.id.common_double_top_center_ll);
        check_top_center_ll.setOnClickListener(this);
        check_bottom_ll = viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);

        check_top_left_tv = viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_center_tv = viewHelper.getView(R.id.common_double_top_center_tv);
        check_top_right_tv = viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        // The placeholder "部门" doubles as a marker: getUrl sends no department while the hint
        // still equals it, and getEventBus replaces the hint with the chosen department id.
        check_top_right_tv.setHint("部门");
        check_top_center_tv.setHint("结束时间");

        keyName_et = viewHelper.getView(R.id.common_double_bottom_key_et);
        keyName_et.setHint("姓名/电话/员工编号");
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
        // Shown whenever the adapter holds no rows, e.g. after onResponse sets an empty list for
        // page 1.
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh always restarts from page 1 and re-reads the filters.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        // Taps are routed through the protected onItemClickListener so a subclass can change what
        // a row opens.
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });

        // isRefreshEveryTime returns true here, so the first load happens in onResume instead. A
        // subclass returning false loads once at this point.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The cast relies on the adapter holding only Employee rows, which EmployeeListAdapter's
        // type parameter guarantees for data it is given.
        Employee bean = (Employee) adapter.getData().get(position);
        bundle.putString("ID",bean.getId());
        // Type "1" tells the detail screen it was opened from the awaiting-review list. The review
        // state is passed along with the id.
        bundle.putString("type","1");   //1 待评审列表详情
        bundle.putString("state",bean.getReviewState());
        startActivity(EmployeeTryDetial.class,bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.empl_list_dept_ll:
                Bundle bundles = new Bundle();
                bundles.putString("role","all");
                startActivity(SelectDeptListActivity.class,bundles);
                break;
            case R.id.common_double_top_left_ll:
                // Closes the soft keyboard opened by the keyword field before the time picker
                // appears.
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_center_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_center_tv);
                break;
            // Opens the department picker with role "all". The choice returns as a DeptEvb handled
            // by getEventBus, not as an activity result.
            case R.id.common_double_top_right_ll:
                Bundle bundle = new Bundle();
                bundle.putString("role","all");
                startActivity(SelectDeptListActivity.class,bundle);
                break;
            // The trimmed keyword is stored and the list reloads from page 1. A blank field clears
            // the keyword filter.
            case R.id.common_double_bottom_search_tv:
                if (!"".equals(keyName_et.getText().toString().trim())) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
            case R.id.bar_right_tv:
                startActivity( EmployeeTryAdd.class);
                break;
            case R.id.main_search_tv:
                searchList();
                break;
        }
    }

    /**
     * Builds a two-entry dialog choice: key "0" for regular employees and key "1" for probation
     * employees.
     */
    private void showSelect() {
        List<DiaLogBean> list = new ArrayList<>();
        DiaLogBean bean = new DiaLogBean();
        bean.setKey("0");
        bean.setValue("正式员工");
        list.add(bean);
        DiaLogBean beans = new DiaLogBean();
        beans.setKey("1");
        beans.setValue("试用期员工");
        list.add(beans);
        UIUtils.showSelectDialog(this,list,state_tv);
    }

    private void searchList() {
        onRefreshData();
    }

    /**
     * Code 1 is a refresh. A non-empty page replaces the data and moves mPage to 2. An empty page
     * sets an empty list so the empty view shows. Code 2 is a load-more. Rows are appended and
     * mPage advances, while an empty page calls loadMoreEnd so no further page is requested. For
     * example, pages of rows, rows, then none leave mPage at 3 and end loading. Response code 103
     * closes every activity and returns to login.
     */
    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    List<?> dataList = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (dataList != null && dataList.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(dataList);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }

                } else {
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
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                }
                else {
                    isNotTwohundred(response);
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

    /**
     * Only a failed load-more is reflected in the adapter footer, so the user can retry it. Other
     * request codes get just the base-class handling.
     */
    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        switch (requestCode) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    /**
     * Stops a running refresh spinner when the base class reports no network.
     */
    @Override
    public void noNetWork() {
        super.noNetWork();
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Undoes what each request disabled. After a refresh, the spinner stops and load-more is
     * re-enabled. After a load-more, pull-to-refresh is re-enabled. Together these keep the two
     * kinds of request from overlapping.
     */
    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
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

    @Override
    public void onRefreshData() {
        // Resetting before getUrl matters, because getUrl re-reads the filter views only when
        // mPage is 1.
        mPage = 1;
        // If the URL is rejected, nothing is sent and the spinner is not started, though mPage
        // stays at 1.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }

        mAdapter.setEnableLoadMore(false);
        // Posted to the layout's message queue, so the spinner turns on after the current UI work
        // instead of inside it.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));


        // Request code 1 routes the reply to the replace branch of onResponse.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }
    protected String getUrl() {
        if (mPage == 1) {
        starttime = check_top_left_tv.getText().toString();
        endtime = check_top_center_tv.getText().toString();
        // The department id comes from the hint, where getEventBus stores it. While the hint is
        // still the "部门" placeholder set in initView, deptId is empty.
        if (!check_top_right_tv.getText().equals("")&&!check_top_right_tv.getHint().equals("部门")) {
            deptId = check_top_right_tv.getHint().toString();
        } else {
            deptId = "";
        }
        }
        // Builds the list request from the filters read when page 1 was requested, so a load-more
        // keeps paging through the same filter. With page
        // 2 and no filters the query ends in "page=2&nameOrNo=&deptId=&startTime=&endTime=".
        String url = HttpManager.get_ProbationNeedReviewList + "?token="+token+"&page="+mPage+"&nameOrNo="+Uri.encode(keyName)+"&deptId="+deptId+"&startTime="+starttime+""
                +"&endTime="+endtime+"";
        return url;
    }

    @Override
    public void onLoadMoreRequested() {
        // mPage is already above 1 here, so getUrl reuses the filters captured at the last
        // refresh. A rejected URL marks the footer failed instead of leaving it loading.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh is switched off until onAfter(2), so a refresh cannot reset mPage while
        // a page is in flight.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }


    protected List<?> parseList(String data) {
        // Parses the response data into an EmployeeBean and returns its rows. onResponse treats a
        // null or empty result as "no more rows".
        EmployeeBean possionBeanList = GsonTools.changeGsonToBean(data, EmployeeBean.class);
        return possionBeanList.getList();
    }

    protected int getTotalPage(String data) {
        EmployeeBean possionBeanList = GsonTools.changeGsonToBean(data, EmployeeBean.class);
        // Integer division truncates: if PAGE_SIZE were 20, a total of 45 would give 2.
        return possionBeanList.getTotal() / NetHelper.PAGE_SIZE;
    }
    protected String getParameter() {
        // Returning null sends no body parameters. Every filter travels in the URL built by
        // getUrl.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this is true, returning from the detail, add or department screen reloads from
        // page 1 with the current filters.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in initView so the destroyed activity stops receiving DeptEvb
        // events.
        EventBus.getDefault().unregister(this);
    }

    protected boolean isRefreshEveryTime() {
        // Controls whether loading happens on every onResume (true) or only once in initView
        // (false).
        return true;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    /**
     *
     * 接收选择部门的数据
     * */
    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {
        // Only events of type "1" are applied. The name becomes the visible text, and the id goes
        // into the hint for getUrl. Nothing is reloaded here; the id is used at the next page-1
        // request.
        if (deptEvb.getType().equals("1")) {
            check_top_right_tv.setText(deptEvb.getDeptName());
            check_top_right_tv.setHint(deptEvb.getDeptId());
            Log.e("选择部门===","选择部门"+deptEvb.getDeptId());
        }
    }

    /**
     * Binds each Employee to an item_comment_list row: name, department, state, phone, creation
     * time, this user's review status and a round avatar.
     */
    public class EmployeeListAdapter extends BaseQuickAdapter<Employee, AutoBaseViewHolder> {
        private Context mContext;
        public EmployeeListAdapter(Context context) {
            super(R.layout.item_comment_list);
            mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder baseViewHolder, Employee item) {
            ImageView imageView = baseViewHolder.getView(R.id.item_left_img_iv);
            baseViewHolder.setVisible(R.id.item_top_bottom_ll, true)
                    .setText(R.id.item_top_title_tv_right,item.getState())
                    .setText(R.id.item_top_title_tv_right_data,"部门:"+item.getDepartName());
            // The top title label is blanked, so only the employee name shows in that line.
            baseViewHolder.setText(R.id.item_top_title_tv,"")
                    .setText(R.id.item_top_title_tv_data,item.getEmplName())
                    .setText(R.id.item_bottom_left_tv,item.getMobilePhone()+"  ")
                    .setText(R.id.item_bottom_right_tv,item.getCreateTime())
                    .setTextColor(R.id.item_bottom_left_tv,getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv,getResources().getColor(R.color.list_bottom))
                    .setText(R.id.item_center_title_tv,"评审状态: ")
                    .setTextColor(R.id.item_top_title_tv_right,getResources().getColor(R.color.text_feedback));
            String val = "";
            // A review count of "0" shows 未评审 and "1" shows 已评审. Any other value leaves the status
            // text empty.
            if (item.getMyReviewCount().equals("0")) {
                val ="未评审";
            } else if (item.getMyReviewCount().equals("1")) {
                val = "已评审";
            }
            baseViewHolder.setText(R.id.item_center_title_tv_data,val)
                    .setTextColor(R.id.item_center_title_tv_data,getResources().getColor(R.color.black));
            // The avatar is loaded only for a non-empty picture path, else the default head is shown.
            if (item.getPicturePath() != null && !item.getPicturePath().equals("")) {
                // Both fallback images passed to Glide are the default head icon, so a picture
                // that fails to load looks the same as a missing one.
                GlideUtils.getInstance().LoadContextCircleBitmap(mContext, item.getPicturePath(),
                        imageView, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            } else {
                imageView.setImageResource(R.mipmap.head_img_icon);
            }
        }
    }
}
