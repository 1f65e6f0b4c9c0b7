/*
 * Shows a paged list of group employees for one company and date range, fetched from the server.
 * initView reads the company ID and time range from the intent and wires up the adapter. The first
 * load comes from onResume, because isRefreshEveryTime returns true. onRefreshData requests page 1
 * under request code 1, and onLoadMoreRequested asks for the next page under code 2. onResponse
 * and onAfter branch on that code, and mPage moves forward after each non-empty page. Tapping a
 * row opens the employee detail screen, and department choices arrive as DeptEvb events.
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
 * 集团员工
 */
public class getGroupEmplList extends BaseActivity implements
        BaseQuickAdapter.RequestLoadMoreListener,
        View.OnClickListener {

    private LinearLayout dept_ll;
    protected TextView search_tv;
    protected TextView state_tv;
    protected TextView dept_tv;
    private LinearLayout left_bar_ll, right_bar_ll, bg_bar_ll;
    private TextView bar_right_tv;

    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Page number that getUrl puts into the next request. onRefreshData resets it to 1, and it
     * goes up by one after each non-empty response, so once page 1 has loaded the next load-more
     * asks for page 2.
     */
    protected int mPage = 1;

    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    /**
     * Query values for getUrl. starttime, endtime and ID come from the intent extras, and keyName
     * comes from the search box.
     */
    private String starttime = "";
    private String endtime = "";
    /**
     * Read once, when the activity object is created, so a token saved later is not picked up by
     * this instance.
     */
    private String token = SPUtils.getString("token", "");
    private String state = "";
    private String deptId = "";
    private String keyName = "";
    private String ID = "";

    /**
     * Set from load-more responses as the server's total count divided by the page size.
     */
    private int totalPage;

    /**
     * Takes the Employee at the tapped position from the adapter's data. It passes the employee's
     * id, review state and audit flag, plus fixed "report" and "type" values of "1", to
     * EmplDetial.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        Employee employee = (Employee) adapter.getData().get(position);
        bundle.putString("ID", employee.getId());
        bundle.putString("report", "1");
        bundle.putString("type", "1");//集团员工列表 type==1
        bundle.putString("state", employee.getReviewState());
        bundle.putString("isAudit", employee.getIsAudit());

        startActivity(EmplDetial.class, bundle);
    }

    /**
     * Protected so that a subclass can supply a different layout manager.
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }
    private LinearLayout common_double_top_ll;
    private LinearLayout check_top_left_ll;
    private LinearLayout check_top_right_ll;
    private LinearLayout check_top_center_ll;
    private LinearLayout check_bottom_ll;
    private TextView check_top_left_tv, check_top_right_tv, check_top_center_tv;
    private EditText keyName_et;
    private TextView search_keyname_tv;
    private EditText key_et;
    private LinearLayout state_ll;
    @Override
    protected void initView() {
        SPUtils.saveString("humanBean", "0");
        // Registration here and unregistration in onDestroy limit DeptEvb delivery to getEventBus
        // to the activity's lifetime.
        EventBus.getDefault().register(this);
        TextView title = (TextView) viewHelper.getView(R.id.title_tv);

        title.setText("员工列表");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);

        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        bar_right_tv = viewHelper.getView(R.id.bar_right_tv);
        bar_right_tv.setVisibility(View.VISIBLE);
        bar_right_tv.setText("");
        bar_right_tv.setOnClickListener(this);
        Intent intent = getIntent();
        // getExtras() must be non-null here, so the caller has to supply startTime, endTime and
        // ID. All three go into every request URL.
        starttime = intent.getExtras().getString("startTime");
        endtime = intent.getExtras().getString("endTime");
        ID = intent.getExtras().getString("ID");
        // The top row with the date and department pickers is looked up inside the searcg_view
        // include and hidden. Only the keyword bar below it is shown.
        common_double_top_ll = (LinearLayout) findViewById(R.id.searcg_view).findViewById(R.id.common_double_top_ll);
        common_double_top_ll.setVisibility(View.GONE);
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
        check_top_right_tv.setHint("部门");
        check_top_center_tv.setHint("结束时间");
        keyName_et = viewHelper.getView(R.id.common_double_bottom_key_et);
        search_keyname_tv = viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        keyName_et.setHint("姓名/电话/员工编号");
        mAdapter = new EmployeeListAdapter(this);
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        //加动画效果
        mAdapter.openLoadAnimation();
        // Scrolling to the end of the list calls onLoadMoreRequested on this activity.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);//没有数据时显示提示图片
        //加载更多动画
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The library starts the next page request when the list is within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh reloads from page 1 and replaces the list.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // isRefreshEveryTime returns true here, so onResume makes the first request. This call
        // runs only when a subclass returns false, which avoids loading twice on start.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * Returns null, so requests carry no extra parameters and every value travels in the query
     * string built by getUrl.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Search uses the trimmed keyword, and a blank box clears the filter. Either way the
            // list reloads from page 1.
            case R.id.common_double_bottom_search_tv:
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
            case R.id.common_double_top_center_ll:
                // The date picker writes the chosen date into the given text view.
                UIUtils.showDateSelect(this, check_top_center_tv);
                break;
            case R.id.common_double_top_left_ll:
                UIUtils.showDateSelect(this, check_top_left_tv);
                break;
            // Opens department selection with role "all". The chosen department comes back through
            // getEventBus, not as an activity result.
            case R.id.common_double_top_right_ll:
                Bundle bundle = new Bundle();
                bundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle);

                break;
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.empl_list_dept_ll:
                Bundle bundle1 = new Bundle();
                bundle1.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle1);
                break;
            case R.id.main_search_tv:
                searchList();
                break;
        }
    }


    /**
     * Builds two dialog options, with keys "0" and "1", and lets UIUtils write the chosen one into
     * state_tv.
     */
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
    protected void onResponse(BaseResponse response, int requestCode) {
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    if (list == null || list.size() <= 0) {
                        mAdapter.setNewData(new ArrayList());
                    } else {
                        mPage++;
                        mAdapter.setNewData(list);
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
            // Request code 2 is load-more, which appends to the list. An empty page calls
            // loadMoreEnd, which stops further load-more requests until the next refresh turns
            // load-more back on.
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
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        switch (requestCode) {
            case 2:
                mAdapter.loadMoreComplete();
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
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) return;
        mAdapter.setEnableLoadMore(false);
        // Posted to the layout's queue instead of set directly, so the spinner appears even while
        // the layout is still being attached.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // Built fresh on every call, so it always uses the current mPage and keyword. The keyword
        // is encoded, and the other values are concatenated as they are. With page 3 and no keyword it yields
        // "...&page=3&title=&companyId=...".
        return HttpManager.getGroupEmplList + "?token=" + token +
                "&page=" + mPage +
                "&title=" + Uri.encode(keyName) + "&companyId="
                + ID + "&startTime=" + starttime +
                "&endTime=" + endtime
                ;
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * Parses the response with Gson into EmployeeBean and returns its list. A null list is treated
     * by onResponse the same as an empty page.
     */
    protected List<?> parseList(String json) {
        EmployeeBean employeeBean = GsonTools.changeGsonToBean(json, EmployeeBean.class);
        return employeeBean.getList();
    }

    /**
     * Integer division drops the partial last page. For example, a total of 45 with a page size of
     * 20 gives 2.
     */
    protected int getTotalPage(String json) {
        EmployeeBean employeeBean = GsonTools.changeGsonToBean(json, EmployeeBean.class);
        return employeeBean.getTotal() / NetHelper.PAGE_SIZE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_groupemplyoee;
    }

    /**
     * Binds each Employee to an item_comment_list row. The context is kept for Glide image
     * loading.
     */
    public class EmployeeListAdapter extends BaseQuickAdapter<Employee, AutoBaseViewHolder> {
        private Context mContext;

        public EmployeeListAdapter(Context context) {
            super(R.layout.item_comment_list);
            this.mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder virtualLayoutManager, Employee employee) {
            ImageView headImage = virtualLayoutManager.getView(R.id.item_left_img_iv);
            virtualLayoutManager.setVisible(R.id.item_top_bottom_ll, true)//底部
                    .setVisible(R.id.item_center_ll, false)//中间
                    .setVisible(R.id.item_top_title_tv_data, false)
                    .setText(R.id.item_top_title_tv_right, employee.getState())//右侧状态
                    .setText(R.id.item_top_title_tv_right_data, "       " + employee.getDepartName())//部门
            ;
            virtualLayoutManager
                    .setText(R.id.item_top_title_tv, employee.getEmplName())//名字
                    .setText(R.id.item_bottom_left_tv, employee.getMobilePhone() + "  ")//电话
                    .setText(R.id.item_bottom_right_tv, employee.getCreateTime())//时间
                    .setText(R.id.item_center_title_tv, "审批状态: ")
                    .setTextColor(R.id.item_top_title_tv_right, getResources().getColor(R.color.text_feedback))
            ;
            // Maps the review state code to a label. "" means pending review, "0" under review,
            // "1" passed and "2" rejected. Any other value leaves the label empty. The code must
            // not be null, since equals is called on it.
            String state = "";
            if (employee.getReviewState().equals("")) {
                state = "待评审";
            } else if (employee.getReviewState().equals("0")) {
                state = "审核中";
            } else if (employee.getReviewState().equals("1")) {
                state = "评审通过";
            } else if (employee.getReviewState().equals("2")) {
                state = "评审不通过";
            }
            virtualLayoutManager
                    .setText(R.id.item_center_title_tv_data,
                            state)
                    .setTextColor(R.id.item_center_title_tv_data,
                            getResources().getColor(R.color.black));

            // The avatar is only loaded for a non-empty path; an empty path shows the placeholder
            // icon, which is also used while loading and on error.
            if (employee.getPicturePath() != null && !employee.getPicturePath().equals(""))
                GlideUtils.getInstance().LoadContextCircleBitmap(mContext, employee.getPicturePath(), headImage, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            else
                headImage.setImageResource(R.mipmap.head_img_icon);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * A subclass can return false to load once in initView and not on each resume.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    //注销EventBus
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //选择部门
    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {

        if (deptEvb.getType().equals("1")) {
            check_top_right_tv.setText(deptEvb.getDeptName());
            check_top_right_tv.setHint(deptEvb.getDeptId());
            Log.e("选择部门===", "选择部门" + deptEvb.getDeptId());
        }
    }
}
