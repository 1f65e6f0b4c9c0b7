/*
 * Shows a paged, pull-to-refresh list of departments for one company, each row giving its
 * authorized, on-duty and vacancy headcounts, optionally filtered by a department-name keyword.
 * The company ID arrives in the launching intent's "ID" extra. A refresh (request type 1) resets
 * mPage to 1 and replaces the list. A load-more (type 2) requests the current mPage and appends,
 * and each non-empty success advances mPage so the next URL asks for the following page. Tapping a
 * row opens the employee list for that department, and a department chosen on the picker screen
 * comes back over EventBus and only changes the department label.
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
import com.dalvoto.manage.model.bean.hr.ReportManger.BzCoubt;
import com.dalvoto.manage.model.bean.hr.ReportManger.BzCountBeanList;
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

/**
 * Acts as its own load-more and click listener; the adapter and the swipe layout both drive the
 * same URL builder, getUrl, which reads the shared mPage and keyName.
 */
public class getGroupCompanyAuthorizedStatisticDeptList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Page number the next request sends: reset to 1 by onRefreshData and incremented only when a
     * response brings a non-empty list.
     */
    protected int mPage = 1;

    private LinearLayout left_bar_ll, right_bar_ll;

    protected TextView search_tv, tvEmpty, dept_tv, state_tv;
    protected View emptyView;
    protected ImageView ivEmpty;

    private int totalPage;
    private LinearLayout bg_bar_ll;
    private LinearLayout common_double_top_ll, state_ll, dept_ll;
    private EditText key_et;
    private TextView bar_right_tv;
    private String starttime = "";
    private String endtime = "";
    /**
     * Read once when the activity is constructed, so a token saved to preferences later is not
     * seen by this instance.
     */
    private String token = SPUtils.getString("token", "");
    private String state = "";
    private String deptId = "";
    /**
     * Company ID from the intent; sent as companyId in every request and forwarded as companyID
     * when a row is opened.
     */
    private String ID = "";

    private LinearLayout check_top_left_ll, check_top_right_ll, check_bottom_ll, check_top_center_ll;
    private TextView check_top_left_tv, check_top_right_tv, check_top_center_tv;
    private EditText keyName_et;
    private TextView search_keyname_tv;
    /**
     * Department-name filter sent as the title query parameter; it changes only when the bottom
     * search button is pressed.
     */
    private String keyName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_groupemplyoee;
    }

    @Override
    protected void initView() {
        SPUtils.saveString("humanBean", "0");
        // Paired with the unregister in onDestroy; without it getEventBus would never receive
        // department selections.
        EventBus.getDefault().register(this);
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("部门列表");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        bar_right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        bar_right_tv.setVisibility(View.VISIBLE);
        bar_right_tv.setText("");
        bar_right_tv.setOnClickListener(this);
        // getExtras() returns null when the intent carries no extras, so starting this screen
        // without any would throw here.
        ID = getIntent().getExtras().getString("ID");
        // Hides the common_double_top_ll row inside the search view, leaving the keyword row shown
        // below.
        common_double_top_ll = (LinearLayout) findViewById(R.id.searcg_view).findViewById(R.id.common_double_top_ll);
        common_double_top_ll.setVisibility(View.GONE);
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
        keyName_et.setHint("请输入部门名称...");
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        mAdapter = new EmployeeListAdapter(this);
        mRecyclerView = ((RecyclerView) viewHelper.getView(R.id.performance_list_recycler));
        mSwipeRefreshLayout = ((AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout));
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Asks the adapter to request the next page once the list is scrolled to within one item
        // of its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull gesture takes the same reset-to-page-1 path as the keyword search.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // isRefreshEveryTime returns true, so this is skipped and the first load comes from
        // onResume instead.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The tapped position indexes the adapter's data directly, whose items are BzCoubt rows
        // from parseList.
        bundle.putString("ID", ((BzCoubt) adapter.getData().get(position)).getID());
        bundle.putString("companyID", ID);
        startActivity(getGroupCompanyAuthorizedStatisticEmplList.class, bundle);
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
            case R.id.main_search_tv:
                searchList();
                break;
            case R.id.empl_list_dept_ll:
                Bundle bundle = new Bundle();
                bundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle);
                break;
            case R.id.common_double_top_left_ll:
                UIUtils.showDateSelect(this, check_top_left_tv);
                break;
            // The picker's result returns through getEventBus rather than an activity result.
            case R.id.common_double_top_right_ll:
                Bundle bundle2 = new Bundle();
                bundle2.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle2);
                break;
            case R.id.common_double_top_center_ll:
                UIUtils.showDateSelect(this, check_top_center_tv);
                break;
            case R.id.common_double_bottom_search_tv:
                // Blank or whitespace-only input clears the filter, so the reload sends an empty
                // title.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
        }
    }

    private void showSelect() {
        List<DiaLogBean> list = new ArrayList<>();
        DiaLogBean diaLogBean = new DiaLogBean();
        diaLogBean.setKey("0");
        diaLogBean.setValue("正式员工");
        list.add(diaLogBean);
        DiaLogBean diaLogBean1 = new DiaLogBean();
        diaLogBean1.setKey("1");
        diaLogBean1.setValue("试用期员工");
        list.add(diaLogBean1);
        UIUtils.showSelectDialog(this, list, state_tv);
    }

    private void searchList() {
        onRefreshData();
    }

    @Override
    protected void onResponse(BaseResponse r, int requestType) {
        // Type 1 is a refresh and type 2 a load-more, matching the ids passed to getOrPostRequest.
        switch (requestType) {
            case 1:
                if (r.getCode() == 200) {
                    List<?> list = parseList(r.getData());
                    totalPage = getTotalPage(r.getData());
                    if (list != null && list.size() > 0) {
                        // Advancing only on a non-empty result means an empty first page leaves
                        // mPage at 1.
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        // An empty replacement list lets the adapter show the empty view set up in
                        // initView.
                        mAdapter.setNewData(new ArrayList());
                    }

                } else {
                    isNotTwohundred(r);
                    // Code 103 is treated as an expired login: every activity is closed, the login
                    // screen is opened and this one finishes.
                    if (r.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2://加载更多
                if (r.getCode() == 200) {
                    List<?> list = parseList(r.getData());
                    totalPage = getTotalPage(r.getData());
                    if (list != null && list.size() > 0) {
                        // Example: after a refresh of page 1 mPage is 2; this load-more asked for
                        // page 2, appends it, and mPage becomes 3.
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        // Stops further load-more requests; onAfter for a refresh turns load-more
                        // back on.
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(r);
                    // mPage is unchanged here, so retrying from the footer asks for the same page
                    // again.
                    mAdapter.loadMoreFail();
                    if (r.getCode() == 103) {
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
        // Only a failed load-more needs the adapter updated, so its footer can offer a retry.
        switch (requestType) {
            case 2://加载更多
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestType) {
        super.onAfter(requestType);
        // onRefreshData turns load-more off and onLoadMoreRequested turns the swipe layout off;
        // each is switched back on here when its own request finishes, so the two kinds of request
        // do not overlap.
        switch (requestType) {
            case 1://下拉刷新
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2://上拉加载更多
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // Reset before getUrl is built so a refresh asks for page 1 however far load-more had got.
        mPage = 1;
        // A rejected URL returns before load-more is disabled or the spinner started, leaving the
        // list as it was.
        if (!netHelper.checkUrl(getUrl())) return;

        mAdapter.setEnableLoadMore(false);

        // Posted to the view's queue so the spinner is switched on after the current layout pass.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        // No body parameters are sent; every filter travels in the query string from getUrl.
        netHelper.getOrPostRequest(1, getUrl(),  getParameter(),null);
    }

    protected String getUrl() {
        // Only the keyword is encoded; token and ID go in as they are. Example: mPage 2 and
        // keyName "a b" give page=2&title=a%20b.
        return HttpManager.getGroupCompanyAuthorizedStatisticDeptList + "?token=" + token + "&page=" + mPage +
                "&title=" + Uri.encode(keyName) + "&companyId=" + ID;
    }

    @Override
    public void onLoadMoreRequested() {
        // Marking the load as failed keeps the footer from staying in its loading state when no
        // request is sent.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Blocks pull-to-refresh during a load-more so mPage cannot be reset mid-request; onAfter
        // for type 2 re-enables it.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(),null);
    }

    protected String getParameter() {
        return null;
    }

    protected boolean isRefreshEveryTime() {
        return true;
    }

    protected List<?> parseList(String result) {
        return GsonTools.changeGsonToBean(result, BzCountBeanList.class).getList();
    }

    protected int getTotalPage(String result) {
        int rows = GsonTools.changeGsonToBean(result, BzCountBeanList.class).getTotal();
        // Integer division drops the remainder: 45 rows with a page size of 20 gives 2.
        return rows / NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen returns to the foreground, such as after the
        // detail or department-picker screens.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb enent) {
        // Only events of type "1" change the label; the department ID is kept as the label's hint
        // text and getUrl does not include it.
        if (enent.getType().equals("1")) {
            check_top_right_tv.setText(enent.getDeptName());
            check_top_right_tv.setHint(enent.getDeptId());
            Log.e("选择部门===", "选择部门" + enent.getDeptId());
        }
    }

    /**
     * 适配器
     */
    public class EmployeeListAdapter extends BaseQuickAdapter<BzCoubt, AutoBaseViewHolder> {

        private Context mContext;

        public EmployeeListAdapter(Context context) {
            super(R.layout.item_comment_list);
            mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, BzCoubt response) {
            holder.setVisible(R.id.item_left_img_ll, false);
            holder.setVisible(R.id.item_top_bottom_ll, true);
            holder.setText(R.id.item_top_title_tv, response.getText());
            holder.setText(R.id.item_top_title_tv_right, "编制人数:");
            holder.setText(R.id.item_top_title_tv_right_data, response.getAuthorCount() + "人");
            holder.setText(R.id.item_center_title_tv, "到岗人数:");
            holder.setText(R.id.item_center_title_tv_data, response.getEmplCount() + "人");
            holder.setText(R.id.item_bottom_left_tv, "缺编人数:").setText(R.id.item_bottom_right_tv, response.getVacancyCount() + "人");
        }
    }
}
