/*
 * Shows a paged, filterable list of employee records and opens an employee's detail screen when a
 * row is tapped. The launching intent supplies the type, value, page and companyId extras. Those
 * extras, together with the start date, end date, department and name/phone/number keyword
 * filters, are rebuilt into a query URL on every request. A refresh (request code 1) replaces the
 * list from page 1, and a load-more (code 2) appends the next page; onResponse, onError and
 * onAfter handle each request by that code. The department is picked on another screen and comes
 * back as an EventBus event, so the activity registers in initView and unregisters in onDestroy.
 */
package com.dalvoto.manage.ui.activity.hr.empl;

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
import com.dalvoto.manage.model.bean.hr.WorkPlanBean;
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
import com.dalvoto.manage.util.KeyboardUtils;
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
 * The protected methods isRefreshEveryTime, getParameter, setRecyclerViewManager, parseList and
 * getTotalPage are where a subclass can change when loading starts and how responses are read.
 */
public class EmployeeChartListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    protected RecyclerView mRecyclerView;
    /**
     * Page number the next request asks for. Each refresh resets it to 1, and it advances only
     * after a page that held rows, so an empty page leaves it unchanged.
     */
    protected int mPage = 1;
    /**
     * Set by each successful load-more as the server total divided by NetHelper.PAGE_SIZE using
     * integer division, so a partial last page is dropped: a total of 25 with a size of 10 gives
     * 2.
     */
    private int totalPage;
    protected BaseQuickAdapter mAdapter;
    protected View emptyView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    //    title+图标
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    //    全部的线性布局
    private LinearLayout bg_bar_ll;
    //    入离司信息布局
    private LinearLayout state_ll;
    //    职务信息布局
    private LinearLayout dept_ll;
    //    三个按钮的布局和内容
    private LinearLayout check_top_left_ll;
    private TextView check_top_left_tv;
    private LinearLayout check_top_center_ll;
    private TextView check_top_center_tv;
    private LinearLayout check_top_right_ll;
    private TextView check_top_right_tv;
    //    下部分布局
    private LinearLayout check_bottom_ll;
    private EditText keyName_et;
    private TextView search_keyname_tv;
    //    搜索
    protected TextView search_tv;
    //    key
    private EditText key_et;
//    筛选文字
    private TextView bar_right_tv;
    /**
     * getUrl copies the dates and department out of the views each time it runs; only keyName is
     * written elsewhere, by the search button.
     */
    private String starttime = "",endtime = "",deptId = "",keyName = "";
    /**
     * The token is read from SPUtils once, when the activity object is created; the other four
     * values are filled from the intent extras in initView.
     */
    private String token = SPUtils.getString("token", ""),value = "",  type = "", page = "",companyId = "";
    // Set while a load-more request is running, and whether a refresh has since replaced its list.
    private boolean loadingMore = false, loadMoreStale = false;

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        Intent mintent = getIntent();
        // getExtras() is used without a null check, so the activity must be started with a bundle.
        // The page extra must be present, because getUrl calls equals on it.
        type = mintent.getExtras().getString("type");
        value = mintent.getExtras().getString("value");
        page = mintent.getExtras().getString("page");
        companyId = mintent.getExtras().getString("companyId");
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("人事档案查询");
        left_bar_ll = ((LinearLayout) viewHelper.getView(R.id.left_bar_ll));
        right_bar_ll = ((LinearLayout) viewHelper.getView(R.id.right_bar_ll));
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);

        bg_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
        bg_bar_ll.setVisibility(View.GONE);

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
        check_top_right_tv.setHint("部门");
        check_top_center_tv.setHint("结束时间");
        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);
        keyName_et.setHint("姓名/电话/员工编号");
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        mAdapter = new EmployeeListAdapter(this);
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.employee_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.employee_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // A threshold of one item keeps the load-more request from firing until the bottom of the
        // list is reached.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pulling to refresh takes the same path as the search button: reload from page 1 with the
        // current filters.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                EmployeeChartListActivity.this.onItemClickListener(adapter, view, position);
            }
        });

        // With the default false, the first page loads once here. A subclass that returns true
        // loads in onResume instead, which also runs after the first start, so the list is not
        // fetched twice.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The position indexes the adapter's current data, so the tapped row's employee id is
        // passed to the detail screen.
        bundle.putString("ID", ((Employee) adapter.getData().get(position)).getId());
        bundle.putString("report", "1");
        startActivity(EmplDetial.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override//分别是日期选择，部门选择，员工筛选
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_double_top_left_ll:
                // The keyboard is hidden before the picker opens. The text view is handed to the
                // picker, and getUrl later reads the date from that view's text.
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_center_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, check_top_center_tv);
                break;
            // The chosen department does not come back as an activity result; it arrives through
            // getEventBus.
            case R.id.common_double_top_right_ll:
                Bundle bundle = new Bundle();
                bundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle);
                break;
            case R.id.common_double_bottom_search_tv://搜索
                // A blank or whitespace-only keyword clears the name filter; in either case the
                // list reloads from page 1.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.main_search_tv:
                searchList();
                break;
        }
    }

    private void searchList() {
        onRefreshData();
    }

    @Override
    protected void onResponse(BaseResponse response, int what) {
        switch (what) {
            case 1:
                if (response.getCode() == 200) {
                    List<?> modelList = parseList(response.getData());
                    if (modelList != null && modelList.size() > 0) {
                        // A non-empty first page moves mPage to 2, so the next load-more asks for
                        // page 2.
                        mPage++;
                        mAdapter.setNewData(modelList);
                    } else {
                        // An empty list makes the adapter show the empty view inflated in
                        // initView.
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    // Any non-200 code closes this screen after the toast. Code 103 also closes
                    // every activity in ActivityCollector and opens the login screen.
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    } else {
                        UIUtils.showToast(response.getDes());
                        finish();
                    }
                }
                break;
            case 2:
                // A load-more that was still running when a refresh started belongs to the old
                // list. Its rows are dropped rather than appended to the new one, and mPage is
                // left as the refresh set it.
                if (loadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> modelList = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (modelList != null && modelList.size() > 0) {
                        mAdapter.addData(modelList);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        // An empty page marks the end of the list, so the adapter stops asking for
                        // more.
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        UIUtils.showToast(response.getDes());
                        finish();
                    }
                }
                break;
        }


    }

    @Override
    protected void onError(Call call, Exception e, int what) {
        super.onError(call, e, what);
        switch (what) {
            case 2:
                // The failure of a stale load-more is ignored for the same reason; otherwise the
                // footer is shown as failed.
                if (!loadMoreStale) {
                    mAdapter.loadMoreFail();
                }
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the spinner that onRefreshData started, if it is still showing.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int what) {
        super.onAfter(what);
        switch (what) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                // Load-more stays off while a load-more is still in flight; that request's own
                // onAfter turns it back on once it finds it was made stale.
                mAdapter.setEnableLoadMore(!loadingMore);
                break;
            case 2:
                // Pull-to-refresh was disabled when the load-more began and is enabled again
                // whatever the outcome.
                mSwipeRefreshLayout.setEnabled(true);
                // If a refresh started during this load-more, the refresh's onAfter may already
                // have left load-more off, so it is enabled here. If that refresh is still
                // spinning, its own onAfter will enable it instead, because loadingMore is cleared
                // just below.
                if (loadMoreStale && !mSwipeRefreshLayout.isRefreshing()) {
                    mAdapter.setEnableLoadMore(true);
                }
                loadingMore = false;
                loadMoreStale = false;
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // mPage is reset even when the URL check below fails.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Load-more is switched off so that no new load-more starts against the list that is being
        // replaced.
        mAdapter.setEnableLoadMore(false);
        // Records whether a load-more was already in flight, so that its later response is
        // discarded.
        loadMoreStale = loadingMore;
        // The spinner is shown through post, so it is set on a later pass of the UI thread rather
        // than at once.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Has side effects: it copies both dates and the department from the filter views into fields
     * before building the URL. Only the keyword is URL-encoded; the other values are added as they
     * are.
     */
    protected String getUrl() {
        starttime = check_top_left_tv.getText().toString();
        endtime = check_top_center_tv.getText().toString();
        // the selected department id is kept in the hint of the department field
        if (check_top_right_tv.getText().equals("") || check_top_right_tv.getHint().equals("部门")) {
            // Empty when no department was picked, because the hint still holds the placeholder
            // set in initView.
            deptId = "";
        } else {
            deptId = check_top_right_tv.getHint().toString();
        }
        // A page extra of "1" uses the list-by-type endpoint and adds companyId; any other value
        // uses the count-detail endpoint, which gets no companyId.
        if (page.equals("1")) {
            return HttpManager.getEmplListByType + "?token=" + token + "&page=" + mPage + "&companyId=" + companyId +
                    "&nameOrNoOrPhone=" + Uri.encode(keyName) + "&value=" + value + "&type=" + type + "&deptId=" + deptId+ "&startTime=" + starttime+ "&endTime=" + endtime;
        } else {
            return HttpManager.EMPLCOUNTDETAIL_URL + "?token=" + token + "&page=" + mPage + "&nameOrNoOrPhone=" + Uri.encode(keyName) +
                    "&value=" + value + "&type=" + type + "&deptId=" + deptId+ "&startTime=" + starttime+ "&endTime=" + endtime;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            // A URL that fails the check marks this load-more as failed instead of sending a
            // request.
            mAdapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh stays off until onAfter for code 2 runs. loadingMore lets a refresh that
        // starts in the meantime mark this request as stale.
        mSwipeRefreshLayout.setEnabled(false);
        loadingMore = true;
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected List<?> parseList(String data) {
        // Reads the list out of the data string as an EmployeeBean; a subclass can override this
        // to read another shape.
        return GsonTools.changeGsonToBean(data, EmployeeBean.class).getList();
    }

    public class EmployeeListAdapter extends BaseQuickAdapter<Employee, AutoBaseViewHolder> {
        private Context mContext;

        public EmployeeListAdapter(Context context) {
            super(R.layout.item_comment_list);
            this.mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, Employee item) {
            ImageView icIcon = (ImageView) helper.getView(R.id.item_left_img_iv);
            // The top title is hidden and the employee name goes into its data field; state and
            // department fill the centre line, and phone and creation time fill the bottom line.
            helper.setVisible(R.id.item_top_title_tv, false);
            helper.setText(R.id.item_top_title_tv_data, item.getEmplName()).
            setText(R.id.item_bottom_left_tv, item.getMobilePhone() + "   ").
                    setText(R.id.item_bottom_right_tv, item.getCreateTime()).
                    setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom)).
                    setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom)).
                    setText(R.id.item_center_title_tv, item.getState()).
                    setTextColor(R.id.item_center_title_tv, getResources().getColor(R.color.text_feedback)).
                    setText(R.id.item_center_title_tv_data, "           " + item.getDepartName()).
                    setTextColor(R.id.item_center_title_tv_data, getResources().getColor(R.color.black));
            // A missing or blank path sets the default avatar explicitly, so a recycled row does
            // not keep the previous employee's photo.
            if (item.getPicturePath() != null && !item.getPicturePath().equals("")) {
                GlideUtils.getInstance().
                        LoadContextCircleBitmap(mContext, item.getPicturePath(), icIcon, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            } else {
                icIcon.setImageResource(R.mipmap.head_img_icon);
            }
        }
    }

    protected boolean isRefreshEveryTime() {
        return false;
    }

    /**
     * Null means no extra parameters are passed to getOrPostRequest; every filter travels in the
     * URL built by getUrl.
     */
    protected String getParameter() {
        return null;
    }

    protected int getTotalPage(String data) {
        // Reads the total from the data as a WorkPlanBean rather than an EmployeeBean; only its
        // total count is used.
        return GsonTools.changeGsonToBean(data, WorkPlanBean.class).getTotal() / NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a subclass that returns true from isRefreshEveryTime reloads here, and it then
        // reloads each time the screen comes back to the front.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_employee_chart_list;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so no department events reach this activity
        // after it is gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb event) {
        // Only events of type "1" are handled. The department name goes into the field's text and
        // its id into the hint, where getUrl reads it. The list does not reload until the next
        // refresh or search.
        if (event.getType().equals("1")) {
            check_top_right_tv.setText(event.getDeptName());
            check_top_right_tv.setHint(event.getDeptId());
            Log.e("选择部门===","选择部门"+event.getDeptId());
        }
    }
}
