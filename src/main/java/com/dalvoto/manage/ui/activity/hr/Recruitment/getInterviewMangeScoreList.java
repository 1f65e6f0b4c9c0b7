/*
 * Shows a paged, pull-to-refresh list of interview score records that can be filtered by a keyword
 * and an interview state. initView wires up the title bar, the filter row, the adapter and the
 * swipe layout. onRefreshData sends request id 1 for page 1, and onLoadMoreRequested sends id 2
 * for the next page. Both build the URL through getUrl from the current keyword and state.
 * onResponse then replaces or appends the adapter data by id, and onAfter and onError restore the
 * refresh and load-more controls. Tapping a row opens a detail screen with that row's ID.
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
import com.dalvoto.manage.model.bean.hr.Recruitment.InterView;
import com.dalvoto.manage.model.bean.hr.Recruitment.InterViewBaen;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * desc:   面试成绩列表
 */
public class getInterviewMangeScoreList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected TextView state_tv;
    protected TextView dept_tv;
    protected TextView search_tv;
    private EditText key_et;
    protected BaseQuickAdapter mAdapter;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    /**
     * Next page to request. onRefreshData resets it to 1, and it advances only after a page that
     * returned rows, so it stays one past the last page loaded.
     */
    protected int mPage = 1;
    private LinearLayout bg_bar_ll;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView bar_right_tv;
    private LinearLayout check_top_left_ll;
    private TextView check_top_left_tv;
    private LinearLayout check_top_center_ll;
    private TextView check_top_center_tv;
    private LinearLayout check_top_right_ll;
    private TextView check_top_right_tv;
    private LinearLayout check_bottom_ll;
    private EditText keyName_et;
    private TextView search_keyname_tv;
    /**
     * Holds the response total divided by NetHelper.PAGE_SIZE and is overwritten on every
     * successful response.
     */
    private int totalPage;//总页数
    private String starttime = "";
    private String endtime = "";
    /**
     * Read once when the activity is constructed, then appended to every request URL.
     */
    private String token = SPUtils.getString("token", "");
    private String state = "";
    /**
     * Sent as the State parameter. It stays empty until getUrl copies a chosen value from the
     * state view's hint, and it keeps the last chosen value after that.
     */
    private String Invitestate = "";
    /**
     * Sent URL-encoded as the title parameter. It changes only when the keyword search button is
     * tapped.
     */
    private String keyName = "";
    private LinearLayout dept_ll;
    private LinearLayout state_ll;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    protected void initView() {
        SPUtils.saveString("humanBean","0");
        // Registered here and unregistered in onDestroy, so getEventBus receives DeptEvb posts for
        // as long as the activity exists.
        EventBus.getDefault().register(this);
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("面试成绩列表");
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
        // Of the filter controls, only the state selector and the bottom keyword row stay visible.
        // The start and end time holders are hidden but keep their click listeners.
        check_top_left_ll.setVisibility(View.GONE);
        check_top_right_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        check_top_center_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_center_ll);
        check_top_center_ll.setOnClickListener(this);
        check_top_center_ll.setVisibility(View.GONE);
        check_bottom_ll = (LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);
        check_top_left_tv = (TextView) viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_center_tv = (TextView) viewHelper.getView(R.id.common_double_top_center_tv);
        check_top_right_tv = (TextView) viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("面试状态");
        check_top_center_tv.setHint("结束时间");
        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);
        keyName_et.setHint("请输入应聘者姓名/应聘部门/应聘职位...");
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
        // Asks for the next page when the list scrolls to within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A swipe-down always restarts from page 1 through onRefreshData.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // isRefreshEveryTime returns true here, so this skips the load and onResume makes the
        // first fetch. Overriding it to return false would load once here instead.
        if (!isRefreshEveryTime()) onRefreshData();

    }

    /**
     * Looks up the tapped InterView by position in the adapter's data and passes its ID under the
     * key "ID" to the detail activity.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("ID", ((InterView) adapter.getData().get(position)).getID());
        startActivity(getInterviewMangeScoreDetial.class, bundle);

    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_double_bottom_search_tv:
                //搜索
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                // A new search always restarts at page 1 instead of appending to the current list.
                onRefreshData();
                break;
            case R.id.main_search_tv:
                //搜索
                searchList();
                break;
            case R.id.empl_list_dept_ll:
                //员工列表部门
                Bundle bundle = new Bundle();
                bundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle);
                break;
            case R.id.common_double_top_center_ll:
                //选择结束时间
                UIUtils.showDateSelect(this, check_top_center_tv);
                break;
            case R.id.common_double_top_left_ll:
                //选择开始时间
                UIUtils.showDateSelect(this, check_top_left_tv);

                break;
            case R.id.common_double_top_right_ll:
                //展示对话框
                UIUtils.showSelectDialog(this, getDiaLog(), check_top_right_tv, "1");
                break;
            case R.id.left_bar_ll:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh list of four key/value pairs with keys "1" to "4". These use the same codes
     * and labels as the state text in convert, and code "0" (in progress) is not offered as a
     * filter.
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> bean = new ArrayList<>();
        DiaLogBean diaLogBean = new DiaLogBean();
        diaLogBean.setKey("1");
        diaLogBean.setValue("面试通过");
        bean.add(diaLogBean);
        diaLogBean = new DiaLogBean();
        diaLogBean.setKey("2");
        diaLogBean.setValue("面试不通过");
        bean.add(diaLogBean);
        diaLogBean = new DiaLogBean();
        diaLogBean.setKey("3");
        diaLogBean.setValue("终止面试");
        bean.add(diaLogBean);
        diaLogBean = new DiaLogBean();
        diaLogBean.setKey("4");
        diaLogBean.setValue("已入职");
        bean.add(diaLogBean);
        return bean;
    }

    private void searchList() {
        onRefreshData();

    }


    /**
     * id 1 is a refresh sent by onRefreshData, and id 2 is a next-page load sent by
     * onLoadMoreRequested.
     */
    @Override
    protected void onResponse(BaseResponse response, int id) {
        switch (id) {
            case 1:
                //下拉刷新
                if (response.getCode() == 200) {
                    List<?> beans = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // An empty or missing first page clears the list so the empty view shows, and
                    // mPage stays at 1.
                    if (null == beans || beans.size() <= 0) {
                        mAdapter.setNewData(new ArrayList<>());
                    } else {
                        // For example, page 1 returning rows moves mPage to 2, which the next
                        // load-more request then asks for.
                        mPage++;
                        mAdapter.setNewData(beans);
                    }
                } else {
                    // Any non-200 code goes to isNotTwohundred. Code 103 also closes every
                    // activity in ActivityCollector and opens the login screen.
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
                //上拉加载
                if (response.getCode() == 200) {
                    List<?> beans = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());

                    // An empty page ends load-more without advancing mPage, so later scrolling
                    // requests no further pages.
                    if (null == beans || beans.size() <= 0) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.addData(beans);
                        // loadMoreComplete lets the adapter fire onLoadMoreRequested again for the
                        // next page.
                        mAdapter.loadMoreComplete();
                        mPage++;
                    }
                } else {
                    isNotTwohundred(response);
                    // Marks the load as failed for any non-200 code, so the footer can retry the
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
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);

        // Only a failed next-page load needs the adapter reset here. The refresh spinner is
        // cleared in onAfter.
        switch (id) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a spinner left running by onRefreshData when there is no network.
        if (mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);

        // Undoes what each request disabled. After id 1 the spinner stops and load-more comes
        // back; after id 2 swipe-to-refresh comes back. This keeps a refresh and a load-more from
        // running at the same time.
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
        // Reset before getUrl is called, so the refresh URL always carries page=1.
        mPage = 1;

        // If the URL check fails, nothing is changed and no spinner is shown.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Load-more stays off until onAfter handles id 1, so a stale next page cannot be appended
        // during a refresh.
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's queue rather than set directly.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Also copies the start and end pickers into starttime and endtime, although only token, page,
     * keyword and state go into the URL.
     */
    protected String getUrl() {
        starttime = check_top_left_tv.getText().toString();
        endtime = check_top_center_tv.getText().toString();
        // The state is taken from the hint only once that hint differs from the placeholder. For
        // example, an event carrying id "2" makes the hint "2", and the URL ends with &State=2.
        if (!check_top_right_tv.getText().equals("") && !check_top_right_tv.getHint().equals("面试状态")) {
            Invitestate = check_top_right_tv.getHint().toString();
        }
        // Only the keyword is encoded: a keyName of "a b" becomes title=a%20b. The token and state
        // are appended as they are.
        return HttpManager.getInterviewMangeScoreList + "?token=" + token
                + "&page=" + mPage
                + "&title=" + Uri.encode(keyName)
                + "&State=" + Invitestate;
    }

    @Override
    public void onLoadMoreRequested() {
        // A failed URL check marks the load as failed so the footer offers a retry instead of
        // spinning.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Swipe-to-refresh is disabled until onAfter handles id 2, so a refresh cannot reset mPage
        // while a page is loading.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected String getParameter() {
        // Returns null, so the requests carry only the URL query.
        return null;
    }

    protected List<?> parseList(String data) {
        // Parses the response JSON as InterViewBaen and returns its list of InterView rows.
        return GsonTools.changeGsonToBean(data, InterViewBaen.class).getList();
    }

    protected int getTotalPage(String data) {
        // Integer division drops the remainder: a total of 25 with a page size of 10 gives 2.
        return GsonTools.changeGsonToBean(data, InterViewBaen.class).getTotal() / NetHelper.PAGE_SIZE;
    }

    protected boolean isRefreshEveryTime() {
        // Returning true makes every resume reload from page 1, including a return from the detail
        // screen.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) onRefreshData();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {
        // Only events of type "1" are handled. The name becomes the visible text and the id goes
        // into the hint, which getUrl then sends as State.
        if (deptEvb.getType().equals("1")) {
            check_top_right_tv.setText(deptEvb.getDeptName());
            check_top_right_tv.setHint(deptEvb.getDeptId());
            Log.e("选择部门===", "选择部门" + deptEvb.getDeptId());

        }
    }
    /**
     * Binds each InterView to the shared item_comment_list layout.
     */
    public class EmployeeListAdapter extends BaseQuickAdapter<InterView, AutoBaseViewHolder> {
        private Context mContext;

        public EmployeeListAdapter(Context context) {
            super(R.layout.item_comment_list);
            this.mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, InterView item) {
            // Hides the left image block and sets the fixed labels before the row values are
            // filled in.
            helper.setVisible(R.id.item_left_img_ll, false)
                    .setVisible(R.id.item_top_bottom_ll, true)
                    .setVisible(R.id.one_ll, true)
                    .setText(R.id.item_top_title_tv, "应聘者: ")
                    .setText(R.id.item_top_title_tv_right, "得分: ")
                    .setText(R.id.item_center_title_tv, "应聘职位: ")
                    .setText(R.id.item_bottom_left_tv, "应聘部门: ")
                    .setText(R.id.item_one_bottom_left_tv, "面试状态: ");
            helper.setText(R.id.item_top_title_tv_data, item.getFullName())
                    .setText(R.id.item_top_title_tv_right_data, item.getInterviewScore())
                    .setText(R.id.item_center_title_tv_data, item.getPositionName())
                    .setText(R.id.item_bottom_right_tv, item.getDepartName())
                    .setText(R.id.item_one_bottom_right_tv, item.getInterviewState().equals("0") ? "正在面试" : item.getInterviewState().equals("1") ? "面试通过" : item.getInterviewState().equals("2") ? "面试不通过" : item.getInterviewState().equals("3") ? "终止面试" : "已入职")
                    .setTextColor(R.id.item_one_bottom_right_tv, item.getInterviewState().equals("0") ? getResources().getColor(R.color.list_cell_keyword_blue_color) :
                            item.getInterviewState().equals("1") ? getResources().getColor(R.color.list_cell_keyword_green_color) :
                                    item.getInterviewState().equals("2") ? getResources().getColor(R.color.list_cell_keyword_orange_color) :
                                            item.getInterviewState().equals("3") ? getResources().getColor(R.color.list_cell_keyword_brown_color) :
                                                    getResources().getColor(R.color.list_cell_keyword_red_color));
        }
    }

}
