/*
 * Shows a paged, pull-to-refresh list of regular employees from the server, filtered by start
 * time, end time, department and a name/phone/number keyword. initView binds the filter bar and
 * the RecyclerView adapter. onRefreshData sends flag 1 for the first page and onLoadMoreRequested
 * sends flag 2 for the next; both use the URL from getUrl, and onResponse, onError and onAfter
 * branch on that flag. mPage is shared by all of these: refresh resets it, only a non-empty page
 * advances it, and getUrl reads it to decide whether to re-read the filter fields. A department
 * picked on another screen arrives through EventBus, and tapping a row opens the employee detail
 * screen.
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
import com.dalvoto.manage.util.KeyboardUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EmplList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    private TextView bar_right_tv;

    protected BaseQuickAdapter mAdapter;
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    /**
     * Next page number to request. It starts at 1 and onRefreshData resets it to 1; each page that
     * returns rows adds one, so after a non-empty first page it holds 2.
     */
    protected int mPage = 1;
    private String starttime = "";
    private String endtime = "";
    private TextView search_keyname_tv;
    private EditText keyName_et;
    /**
     * Read once when the activity object is created, so a token saved later is not seen by this
     * instance.
     */
    private String token = SPUtils.getString("token", "");
    private LinearLayout dept_ll;
    private LinearLayout state_ll;
    protected TextView state_tv;
    protected TextView dept_tv;
    protected TextView search_tv;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private String state = "";
    private String deptId = "";
    /**
     * Changed only when the search button is pressed, so typing in the box without pressing search
     * does not change later refresh or load-more requests.
     */
    private String keyName = "";
    private LinearLayout bg_bar_ll;
    private LinearLayout check_top_left_ll;
    private TextView check_top_left_tv;
    private LinearLayout check_top_right_ll;
    private TextView check_top_right_tv;
    private LinearLayout check_top_center_ll;
    private TextView check_top_center_tv;
    private LinearLayout check_bottom_ll;
    private EditText key_et;

    @Override
    protected void initView() {
        SPUtils.saveString("humanBean", "0");
        // Registration lets getEventBus receive the department chosen in SelectDeptListActivity;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("正式员工查询");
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
        //筛选条件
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
        check_top_left_tv.setHint("开始时间");
        // The hint "部门" marks that no department is chosen. getEventBus replaces the hint with the
        // chosen department id, and getUrl checks for this exact hint text.
        check_top_right_tv.setHint("部门");
        check_top_center_tv.setHint("结束时间");
        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);
        keyName_et.setHint("姓名/电话/员工编号");
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);


        mAdapter = new EmployeeListAdapter(this);
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more is asked for when the list scrolls to within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh runs the same path as a search and starts again from page 1.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // Here isRefreshEveryTime returns true, so the first load happens in onResume instead. A
        // subclass that returns false loads once, here.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }


    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes the adapter's current data list, whose items are Employee objects; the
        // detail screen gets the employee id and a report flag of "0".
        bundle.putString("ID", ((Employee) adapter.getData().get(position)).getId());
        bundle.putString("report", "0");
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
            case R.id.common_double_bottom_search_tv:
                // The keyword is trimmed, and a blank box becomes the empty string, which clears
                // the name filter; the refresh then reads the date and department fields again
                // because it resets to page 1.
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
            case R.id.empl_list_dept_ll:
                Bundle bundle_dept = new Bundle();
                bundle_dept.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle_dept);
                break;
            case R.id.common_double_top_left_ll:
                // Hiding the keyboard first keeps it from covering the time picker that UIUtils
                // opens on the target text view.
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                // Opens the department picker with role "all"; its choice comes back as an event
                // handled by getEventBus, not as an activity result.
                Bundle bundle_dept1 = new Bundle();
                bundle_dept1.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle_dept1);
                break;
            case R.id.common_double_top_center_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_center_tv);
                break;
        }
    }

    private void showSelect() {
        List<DiaLogBean> dataList = new ArrayList<>();
        DiaLogBean bean = new DiaLogBean();
        bean.setKey("0");
        bean.setValue("正式员工");
        dataList.add(bean);
        DiaLogBean bean1 = new DiaLogBean();
        bean1.setKey("1");
        bean1.setValue("试用期员工");
        dataList.add(bean1);
        UIUtils.showSelectDialog(this, dataList, state_tv);
    }

    private void searchList() {
        onRefreshData();
    }

    @Override
    protected void onResponse(BaseResponse response, int flag) {
        switch (flag) {
            // A first-page result replaces all rows. mPage moves to 2 only when rows came back, so
            // an empty result leaves it at 1 and shows the empty view.
            case 1:
                if (response.getCode() == 200) {
                    List list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        mPage = mPage + 1;
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 means the login has expired: every activity tracked by
                    // ActivityCollector is closed, the login screen opens and this screen
                    // finishes.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            // A next-page result is appended. An empty page calls loadMoreEnd so the footer stops
            // asking for more; a non-200 code calls loadMoreFail so the user can retry the same
            // mPage.
            case 2:
                if (response.getCode() == 200) {
                    List list1 = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (list1 != null && list1.size() > 0) {
                        mAdapter.addData(list1);
                        mAdapter.loadMoreComplete();
                        mPage = mPage + 1;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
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

    @Override
    protected void onError(Call call, Exception e, int flag) {
        super.onError(call, e, flag);
        // Only a failed load-more needs its footer reset here; for a failed refresh the spinner is
        // cleared in onAfter.
        switch (flag) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a spinner left running when no request could be made without a network.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int flag) {
        super.onAfter(flag);
        // Each flag re-enables what its request turned off. Refresh turned off load-more and
        // load-more turned off pull-to-refresh, so the two kinds of request do not overlap.
        switch (flag) {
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
        // The reset must come before getUrl, so the URL asks for page 1 and re-reads the filter
        // fields.
        mPage = 1;
        // If the URL check fails, the method returns before load-more is turned off or the spinner
        // starts.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Posting the call sets the spinner after the view's pending layout work, so it shows even
        // when the refresh starts during initView.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * This builds the request. For page 1 it also copies the current filter text into starttime,
     * endtime and deptId, so later pages keep the filter used by the refresh.
     */
    protected String getUrl() {
        if (mPage == 1) {
            starttime = check_top_left_tv.getText().toString();
            endtime = check_top_center_tv.getText().toString();
            // The department filter is left empty when the text view shows nothing or the hint
            // still holds the "部门" placeholder. For example, after choosing a department whose id
            // is "12", the text holds its name and the hint holds "12", so deptId becomes "12".
            if (check_top_right_tv.getText().equals("") || check_top_right_tv.getHint().equals("部门")) {
                deptId = "";
            } else {
                deptId = check_top_right_tv.getHint().toString();
            }
        }
        // Only keyName is URI-encoded; deptId, starttime and endtime are appended as they are, and
        // emplState is always 0. For example, a load-more with mPage 2 and no keyword gives
        // "...&page=2&nameOrNo=&emplState=0&deptId=..." followed by the stored times.
        return HttpManager.GETEMPLEELIST_URL + "?token=" + token + "&page="
                + mPage + "&nameOrNo=" + android.net.Uri.encode(keyName)
                + "&emplState=0&deptId=" + deptId + "&startTime=" + starttime + "&endTime=" + endtime;
    }

    protected String getParameter() {
        return null;
    }

    @Override
    public void onLoadMoreRequested() {
        // mPage already holds the next page here, so getUrl skips the filter snapshot and reuses
        // the values stored by the last refresh.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh stays off until onAfter handles flag 2, so a refresh cannot reset mPage
        // while a next page is still loading.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected List parseList(String data) {
        // The response data is a JSON object parsed into EmployeeBean, and its list holds the
        // rows; callers treat a null or empty list as no rows.
        EmployeeBean response = GsonTools.changeGsonToBean(data, EmployeeBean.class);
        return response.getList();
    }

    private int totalPage;

    protected int getTotalPage(String Date) {
        EmployeeBean response = GsonTools.changeGsonToBean(Date, EmployeeBean.class);
        // Integer division rounds down. For example, a total of 25 with a page size of 10 gives 2,
        // not 3.
        return response.getTotal() / NetHelper.PAGE_SIZE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen, such as coming back from the detail or department screens,
        // reloads page 1 with the current filter fields.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected boolean isRefreshEveryTime() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView, so the bus no longer delivers events to this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb data) {
        // Only events of type "1" are used: the department name becomes the visible text, and its
        // id is kept in the hint for getUrl to read.
        if (data.getType().equals("1")) {
            check_top_right_tv.setText(data.getDeptName());
            check_top_right_tv.setHint(data.getDeptId());
            Log.e("选择部门===", "选择部门" + data.getDeptId());
        }
    }

    /**
     * Binds each Employee to an item_comment_list row. As an inner class, it uses the activity's
     * getResources for colours.
     */
    public class EmployeeListAdapter extends BaseQuickAdapter<Employee, AutoBaseViewHolder> {
        private Context mContext;

        public EmployeeListAdapter(Context mContext) {
            super(R.layout.item_comment_list);
            this.mContext = mContext;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, Employee item) {
            ImageView item_left_img_iv = helper.getView(R.id.item_left_img_iv);
            helper.setVisible(R.id.item_top_bottom_ll, true)
                    .setVisible(R.id.item_center_ll, false)
                    .setText(R.id.item_top_title_tv_right, item.getState())
                    .setText(R.id.item_top_title_tv_right_data, "部门:" + item.getDepartName());
            helper.setText(R.id.item_top_title_tv, "")
                    .setText(R.id.item_top_title_tv_data, item.getEmplName())
                    .setText(R.id.item_bottom_left_tv, item.getMobilePhone() + "  ")
                    .setText(R.id.item_bottom_right_tv, item.getCreateTime())
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom))
                    .setText(R.id.item_center_title_tv, "审批状态: ")
                    .setTextColor(R.id.item_top_title_tv_right, getResources().getColor(R.color.text_feedback));
            // This local variable hides the activity's state field and holds only the review label
            // for this row.
            String state = "";

            // An empty review state shows "待评审", and "0", "1" and "2" each map to their own label.
            // Any other value leaves the label empty.
            if (item.getReviewState().equals("")) {
                state = "待评审";
            } else {
                if (item.getReviewState().equals("0")) {
                    state = "审核中";
                }
                if (item.getReviewState().equals("1")) {
                    state = "评审通过";
                }
                if (item.getReviewState().equals("2")) {
                    state = "评审不通过";
                }
            }
            helper.setText(R.id.item_center_title_tv_data, state)
                    .setTextColor(R.id.item_center_title_tv_data, getResources().getColor(R.color.black));
            // With no picture path, the default head image is shown and nothing is loaded.
            item_left_img_iv.setImageResource(R.mipmap.head_img_icon);
            // The default image is set before this check, so a recycled row that showed another
            // employee's photo is reset first. A null or empty path skips loading; otherwise Glide
            // loads a circular image and uses the head image as both placeholder and error image.
            if (item.getPicturePath() != null) {
                if (!item.getPicturePath().equals("")) {
                    GlideUtils.getInstance().LoadContextCircleBitmap(mContext, item.getPicturePath(), item_left_img_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
                }
            }
        }
    }
}
