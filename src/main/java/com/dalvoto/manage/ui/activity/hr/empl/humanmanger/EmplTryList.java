/*
 * Shows a paged, filterable list of probation-period employees and opens a detail screen or an add
 * screen from it. Refresh requests carry id 1 and load-more requests carry id 2. Both are sent
 * through netHelper, and the replies come back to onResponse, onError and onAfter, which switch on
 * that id. getUrl builds every request from mPage and the filter fields, but re-reads the filter
 * views only when mPage is 1, so a refresh must reset mPage before the URL is built. The
 * department filter arrives as a DeptEvb event after SelectDeptListActivity is opened: the name
 * goes into the text of check_top_right_tv and the id into its hint.
 */
package com.dalvoto.manage.ui.activity.hr.empl.humanmanger;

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
 * The activity is its own load-more listener for the adapter and its own click listener for the
 * title bar, filter and search views.
 */
public class EmplTryList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener{

    protected TextView search_tv;
    protected View emptyView;
    protected TextView tvEmpty, state_tv, dept_tv;
    protected ImageView ivEmpty;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected BaseQuickAdapter mAdapter;
    /**
     * Page number of the next request. onRefreshData resets it to 1, and it goes up by one after
     * each page that returns rows.
     */
    protected int mPage = 1;
    /**
     * Set from each successful reply by getTotalPage.
     */
    private int totalPage;
    private LinearLayout left_bar_ll, right_bar_ll, bg_bar_ll, dept_ll, state_ll;
    private TextView bar_right_tv;
    private EditText key_et;
    /**
     * starttime and endtime hold the picker text captured on the last page-1 request, so load-more
     * requests reuse them.
     */
    private String starttime = "";
    private String endtime = "";
    protected RecyclerView mRecyclerView;
    private LinearLayout check_top_left_ll, check_top_right_ll, check_top_center_ll;
    private TextView check_top_left_tv, check_top_right_tv, check_top_center_tv;
    private LinearLayout check_bottom_ll;
    private TextView search_keyname_tv;
    private EditText keyName_et;
    /**
     * Read once when the activity object is created, so a token saved later is not seen by this
     * instance.
     */
    private String token = SPUtils.getString("token", "");
    private String state = "";
    /**
     * An empty value is sent as an empty deptId parameter.
     */
    private String deptId = "";
    /**
     * Only the search button sets this, so text typed but not searched is ignored by refresh and
     * load more.
     */
    private String keyName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    protected void initView() {
        SPUtils.saveString("humanBean", "0");
        // Unregistered in onDestroy, so getEventBus receives DeptEvb events only while this
        // activity exists.
        EventBus.getDefault().register(this);
        TextView titleView = viewHelper.getView(R.id.title_tv);
        titleView.setText("试用期员工查询");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        bg_bar_ll = viewHelper.getView(R.id.title_radio_bg_ll);
        bar_right_tv = viewHelper.getView(R.id.bar_right_tv);
        bar_right_tv.setVisibility(View.VISIBLE);
        bar_right_tv.setText("新增");
        bar_right_tv.setOnClickListener(this);
        check_top_left_ll = viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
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
        // This hint also marks that no department is chosen: getUrl treats it as empty, and
        // getEventBus replaces it with the department id.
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
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list nears
        // its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Asks for the next page when one item remains before the end of the list.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh restarts from page 1 with the current filter views.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            onRefreshData();
        });
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                EmplTryList.this.onItemClickListener(adapter, view, position);
            }
        });
        // isRefreshEveryTime returns true here, so the first load comes from onResume; loading
        // here as well would request page 1 twice.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * The cast relies on the adapter holding only Employee items. The detail screen gets the id,
     * review state and audit flag, with type "0".
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        Employee employee = (Employee) adapter.getData().get(position);
        bundle.putString("ID", employee.getId());
        bundle.putString("type", "0");
        bundle.putString("state", employee.getReviewState());
        bundle.putString("isAudit", employee.getIsAudit());
        startActivity(EmployeeTryDetial.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                // 返回上页
                finish();
                break;
            case R.id.bar_right_tv:
                startActivity(EmployeeTryAdd.class);
                break;
            case R.id.common_double_bottom_search_tv:
                // A blank or whitespace-only entry clears keyName, so the next refresh sends no
                // name filter.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                // A search always restarts at page 1 through onRefreshData.
                onRefreshData();
                break;
            case R.id.empl_list_dept_ll:
                Bundle action_ll = new Bundle();
                action_ll.putString("role", "all");
                startActivity(SelectDeptListActivity.class, action_ll);

                break;
            // Each picker writes into its TextView; getUrl reads the value on the next page-1
            // request.
            case R.id.common_double_top_left_ll:
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;
            // The chosen department comes back as a DeptEvb event, not as an activity result.
            case R.id.common_double_top_right_ll:
                Bundle bundle = new Bundle();
                bundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle);

                break;
            case R.id.common_double_top_center_ll:
                UIUtils.showShiftSelect(this, check_top_center_tv);
                break;
            case R.id.main_search_tv:
                searchList();
                break;
            default:
                break;
        }
    }

    private void showSelect() {
        List<DiaLogBean> dialog = new ArrayList<>();
        DiaLogBean bean1 = new DiaLogBean();
        bean1.setKey("0");
        bean1.setValue("正式员工");
        dialog.add(bean1);
        DiaLogBean bean2 = new DiaLogBean();
        bean2.setKey("1");
        bean2.setValue("试用期员工");
        dialog.add(bean2);
        UIUtils.showSelectDialog(this, dialog, state_tv);
    }

    private void searchList() {
        onRefreshData();
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        switch (id) {
            // Refresh reply: replaces all rows. mPage moves to 2 only when page 1 had rows, and an
            // empty page shows the empty view.
            case 1:
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 closes every activity tracked by ActivityCollector, opens login and
                    // finishes this screen.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            // Load-more reply: appends rows and advances mPage. An empty page calls loadMoreEnd,
            // so no further pages are requested.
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
                } else {
                    isNotTwohundred(response);
                    // mPage was not advanced, so a retry from the footer asks for the same page
                    // again.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(EmplTryList.this, LoginActivity.class));
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        switch (id) {
            case 2:
                // Marks the failed load more so the footer offers a retry with the same mPage.
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the pull-to-refresh spinner if it is still showing.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        // Undoes what each request switched off before it was sent. Id 1 re-enables load more,
        // which onRefreshData disabled, and id 2 re-enables pull-to-refresh, which
        // onLoadMoreRequested disabled, so a refresh and a load more never run at once.
        switch (id) {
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
        // mPage must be 1 before getUrl runs, so that it re-reads the filter views.
        mPage = 1;
        // When netHelper.checkUrl rejects the URL, no request is sent and the spinner is not
        // started.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Set through post, so it runs from the view's message queue rather than at once.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        // Id 1 routes the reply to the refresh branches. getParameter returns null, so every
        // filter travels in the URL.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Returning true makes onResume reload page 1 each time the screen comes back, for example
     * after leaving the add or detail screen.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    // 获取网络请求的URL
    protected String getUrl() {
        // The filters are read from the views for page 1 only, so a load-more request keeps the
        // filters of the refresh it follows, together with the current mPage.
        if (mPage == 1) {
            // Dates are sent as the picker text exactly as shown, without URL encoding.
            starttime = check_top_left_tv.getText().toString();
            endtime = check_top_center_tv.getText().toString();
            // Empty text or the untouched hint means no department is chosen; otherwise the hint
            // holds the id stored by getEventBus.
            if (check_top_right_tv.getText().equals("") || check_top_right_tv.getHint().equals("部门")) {
                deptId = "";
            } else {
                deptId = check_top_right_tv.getHint().toString();
            }
        }
        // Only keyName is URL-encoded. emplState is always sent as "12" for this list.
        return HttpManager.GETEMPLEELIST_URL + "?token=" + token + "&page=" + mPage + "&nameOrNo=" + android.net.Uri.encode(keyName) + "&emplState="+"12" + "&deptId=" + deptId + "&startTime=" + starttime + "&endTime=" + endtime;
    }

    protected String getParameter() {
        // Returns null, so all request values are in the URL built by getUrl.
        return null;
    }

    @Override
    public void onLoadMoreRequested() {
        // Because mPage is above 1 here, getUrl keeps the filters of the last refresh. A filter
        // changed since then applies only after a new refresh.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh stays off until onAfter(2), so a refresh cannot reset mPage while this
        // page is loading.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected List<?> parseList(String data) {
        // Parses the reply data as EmployeeBean; it is used for both refresh and load-more
        // replies.
        EmployeeBean tempList = GsonTools.changeGsonToBean(data, EmployeeBean.class);
        List<?> list = tempList.getList();
        return list;
    }

    protected int getTotalPage(String data) {
        // 总数除以2
        EmployeeBean tempList = GsonTools.changeGsonToBean(data, EmployeeBean.class);
        // Integer division drops a partial last page: a total of 25 with a page size of 10 gives
        // 2.
        int total_page = tempList.getTotal()/NetHelper.PAGE_SIZE;
        return total_page;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 with the filter views as they are now, so a department chosen meanwhile
        // is applied.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    // 在需要获取EvenBus消息的地方添加注解
    @Subscribe
    public void getEventBus(DeptEvb evb) {
        // Only events with type "1" are used. The name is shown as text, and the id is kept in the
        // hint, where getUrl reads it on the next page-1 request.
        if (evb.getType().equals("1")) {
            check_top_right_tv.setText(evb.getDeptName());
            check_top_right_tv.setHint(evb.getDeptId());
            Log.e("选择部门===", "选择部门" + evb.getDeptId());
        }
    }

    /**
     * Binds each Employee to the shared list-row layout item_comment_list.
     */
    public class EmployeeListAdapter extends BaseQuickAdapter<Employee, AutoBaseViewHolder> {
        private Context mContext;

        public EmployeeListAdapter(Context con) {
            super(R.layout.item_comment_list);
            mContext = con;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, Employee item) {
            ImageView imageView = helper.getView(R.id.item_left_img_iv);
            // State, review state and audit flag are compared with equals, so all three must be
            // non-null for a row to bind. Review state "0", "1" and "2" map to three labels, and
            // any other value maps to a fourth. isAudit "0" gets one label and every other value
            // another.
            helper.setText(R.id.item_top_title_tv, "")
                    .setText(R.id.item_top_title_tv_data, item.getEmplName())
                    .setVisible(R.id.item_top_bottom_ll, true)
                    .setText(R.id.item_top_title_tv_right, item.getState())
                    .setTextColor(R.id.item_top_title_tv_right, item.getState().equals("试用期员工") ? getResources().getColor(R.color.list_cell_keyword_blue_color) : getResources().getColor(R.color.list_cell_keyword_red_color))
                    .setText(R.id.item_top_title_tv_right_data, "部门:" + item.getDepartName())
                    .setVisible(R.id.item_audit_bottom_ll, true)
                    .setText(R.id.item_center_title_tv , "评审审核状态: ")
                    .setText(R.id.item_center_title_tv_data, item.getReviewState().equals("0") ? "审批中" : item.getReviewState().equals("1") ? "审批通过" : item.getReviewState().equals("2") ? "不通过" : "待评审")
                    .setText(R.id.item_audit_tv_right , "员工审核状态: ")
                    .setText(R.id.item_audit_title_tv_right_data, item.getIsAudit().equals("0") ? "待审核" : "审核通过")
                    .setText(R.id.item_bottom_left_tv, item.getMobilePhone() + "  ")
                    .setText(R.id.item_bottom_right_tv, item.getCreateTime())
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom));
            // No image request is made when the path is null or empty; the default head image is shown.
            if (item.getPicturePath() != null && !item.getPicturePath().equals("")) {
                // The same head image serves as both the placeholder and the error image.
                GlideUtils.getInstance().LoadContextCircleBitmap(mContext, item.getPicturePath(), imageView, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            } else {
                imageView.setImageResource(R.mipmap.head_img_icon);
            }
        }
    }
}
