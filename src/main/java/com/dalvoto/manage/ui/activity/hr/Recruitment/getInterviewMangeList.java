/*
 * Shows a paged list of interview invitations that can be filtered by start date, end date, invite
 * state and a keyword, and opens a detail screen when a row is tapped. Every load builds a GET URL
 * in getUrl from the filter views and the current page number, and sends it through netHelper with
 * tag 1 for a refresh or tag 2 for load-more. onResponse then replaces or appends the adapter
 * data. onAfter re-enables whichever control the request switched off. The request URL, the page
 * counter and the two list gestures all share mPage, so a refresh must reset it before getUrl
 * runs.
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
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*** 面试邀请管理*/
public class getInterviewMangeList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    protected RecyclerView mRecyclerView;
    protected TextView search_tv;
    private TextView bar_right_tv;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    private int totalPage;
    protected BaseQuickAdapter mAdapter;
    /**
     * Holds the next page to request. A refresh resets it to 1, and it only advances after a page
     * that returned rows.
     */
    protected int mPage = 1;
    protected TextView dept_tv;//部门select
    protected TextView state_tv;//状态select
    private TextView check_top_right_tv;
    private TextView check_top_center_tv;
    private TextView check_top_left_tv;
    private EditText keyName_et;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    /**
     * Holds the date filters, copied from the start and end pickers only when page 1 is built, so
     * later load-more pages reuse the same range.
     */
    private String starttime = "";
    private String endtime = "";

    private LinearLayout right_bar_ll, left_bar_ll;
    private LinearLayout check_top_left_ll, check_top_right_ll, check_top_center_ll, check_bottom_ll, dept_ll, state_ll;
    /**
     * Read once when the activity object is created, and appended to every request URL.
     */
    private String token = SPUtils.getString("token", "");
    private LinearLayout bg_bar_ll;
    private TextView search_keyname_tv;
    /**
     * Holds the filters sent with each request. Invitestate comes from the status view's hint and
     * keyName from the search box; an empty string sends the parameter with no value.
     */
    private String state = "", Invitestate = "", keyName = "";


    @Override
    protected void initView() {
        //初始化对象字段
        SPUtils.saveString("humanBean", "0");
        // The bus is registered here so that getEventBus receives DeptEvb events. onDestroy
        // unregisters it, so the bus keeps no reference to a finished activity.
        EventBus.getDefault().register(this);
        TextView title_tv = viewHelper.getView(R.id.title_tv);
        title_tv.setText("面试邀请列表");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);

        bg_bar_ll = viewHelper.getView(R.id.title_radio_bg_ll);

        bar_right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        bar_right_tv.setVisibility(View.VISIBLE);
        bar_right_tv.setText("");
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
        check_top_right_tv.setHint("邀请状态");
        check_top_center_tv.setHint("结束时间");
        keyName_et = viewHelper.getView(R.id.common_double_bottom_key_et);
        keyName_et.setHint("请输入应聘者姓名/应聘部门/应聘职位...");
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
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh goes through onRefreshData, which starts again from page 1.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);

            }
        });
        // isRefreshEveryTime returns true, so the first load comes from onResume instead, and this
        // guard stops a second request on start.
        if (!isRefreshEveryTime())
            onRefreshData();
    }

    /**
     * Passes the tapped row's ID and type "0" to the detail screen. position indexes the adapter's
     * data list.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("ID", ((InterView) adapter.getData().get(position)).getID());
        bundle.putString("type", "0");
        startActivity(getInterviewMangeDetial.class, bundle);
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
                // The text this picker leaves in check_top_left_tv is what getUrl sends as
                // startTime.
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                // getUrl reads the chosen status from this view's hint, not its text.
                UIUtils.showSelectDialog(this, getDiaLog(), check_top_right_tv, "1");

                break;

            case R.id.common_double_top_center_ll:
                UIUtils.showShiftSelect(this, check_top_center_tv);
                break;


            case R.id.common_double_bottom_search_tv:
               /* 搜索关键字*/
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                // A new search restarts at page 1 so that the results are not appended to the old
                // list.
                onRefreshData();
                break;
            default:
                break;
            case R.id.main_search_tv:
                searchList();
                break;
            case R.id.empl_list_dept_ll:
                //选取部门  跳转
                Bundle bundle = new Bundle();
                // Asks the department picker for all departments.
                bundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle);
                break;
        }
    }


    //设置dialog
    private List<DiaLogBean> getDiaLog() {
        // Keys "0", "1" and "2" are the same invite-state codes that the adapter's convert maps
        // back to these labels.
        List<DiaLogBean> mList = new ArrayList<>();
        DiaLogBean mBean;
        mBean = new DiaLogBean();
        mBean.setKey("0");
        mBean.setValue("未处理");
        mList.add(mBean);
        mBean = new DiaLogBean();
        mBean.setKey("1");
        mBean.setValue("已接受");
        mList.add(mBean);
        mBean = new DiaLogBean();
        mBean.setKey("2");
        mBean.setValue("已拒绝");
        mList.add(mBean);
        return mList;
    }

    private void searchList() {
        onRefreshData();
    }


    @Override
    protected void onResponse(BaseResponse response, int tag) {

        // Tag 1 is a full refresh that replaces the list. Tag 2 is load-more, which appends to it.
        switch (tag) {
            case 1:
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());

                    // An empty first page still replaces the data, so the empty view shows and
                    // mPage stays at 1.
                    if (list == null || list.size() <= 0) {
                        mAdapter.setNewData(new ArrayList<>());
                    } else {
                        // After page 1 returns rows, mPage becomes 2, so the next load-more asks
                        // for page 2.
                        mPage++;
                        mAdapter.setNewData(list);
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 closes every tracked activity and sends the user to login.
                    if (response.getCode() == 103) {
                        //用户过期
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

                    if (list == null || list.size() <= 0) {
                        // An empty page ends load-more without advancing mPage.
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        // The counter only moves after rows are appended. For example, page 2 with
                        // rows makes mPage 3.
                        mPage++;
                    }
                } else {
                    isNotTwohundred(response);
                    // Because mPage is unchanged, a retry from the footer requests the same page
                    // again.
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
        // Only the load-more footer is reset here. The failed page number stays, so a retry asks
        // for it again.
        switch (tag) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the spinner that onRefreshData started, since no request will finish to clear it.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int tag) {
        super.onAfter(tag);
        // A refresh disables load-more and a load-more disables pull-to-refresh, so the two never
        // overlap. Each case re-enables what its own request turned off.
        switch (tag) {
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
        // The page is reset before getUrl runs, because getUrl only re-reads the date pickers on
        // page 1.
        mPage = 1;
        // If netHelper.checkUrl rejects the URL, nothing is sent and the spinner is never started.
        if (!netHelper.checkUrl(getUrl()))
            return;
        mAdapter.setEnableLoadMore(false);
        // setRefreshing is posted so that the indicator shows even when this is called before the
        // layout has run.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getParameter() {
        // Every filter travels in the query string of getUrl, so the request has no separate
        // parameters.
        return null;
    }

    /**
     * Only keyName goes through Uri.encode; the dates and state are appended as they are. For
     * example, on page 2 with no keyword the URL ends
     * "&page=2&title=&startTime=…&endTime=…&State=" plus the current Invitestate.
     */
    protected String getUrl() {
        if (mPage == 1) {
            starttime = check_top_left_tv.getText().toString();
            endtime = check_top_center_tv.getText().toString();
        }
        // Invitestate changes only when the status view's hint differs from its default "邀请状态";
        // otherwise the earlier value stays.
        if (!check_top_right_tv.getText().equals("") && !check_top_right_tv.getHint().equals("邀请状态"))
            Invitestate = check_top_right_tv.getHint().toString();
        return HttpManager.getInterviewMangeList + "?token=" + token + "&page=" + mPage + "&title=" + Uri.encode(keyName) + "&startTime=" + starttime + "&endTime=" + endtime + "&State=" + Invitestate;
    }

    protected boolean isRefreshEveryTime() {
        return true;
    }

    @Override
    public void onLoadMoreRequested() {
        // getUrl is built with the current mPage, which is 2 after the first successful page.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh stays off until onAfter receives tag 2.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected List<?> parseList(String result) {
        // Reads the response's data string as InterViewBaen and returns its row list, or null if
        // that list is null.
        return GsonTools.changeGsonToBean(result, InterViewBaen.class).getList();
    }

    protected int getTotalPage(String result) {
        // Integer division of the reported total by the page size. For example, a total of 25 with
        // a page size of 10 gives 2.
        return  GsonTools.changeGsonToBean(result, InterViewBaen.class).getTotal()/NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen returns, for example from the detail screen, so
        // state changes made there show up.
        if (isRefreshEveryTime())
            onRefreshData();
    }

    public class EmployeeListAdapter extends BaseQuickAdapter<InterView, AutoBaseViewHolder> {
        private Context mContext;

        public EmployeeListAdapter(Context context) {
            super(R.layout.item_comment_list);
            mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, InterView item) {
            helper.setVisible(R.id.item_left_img_ll, false);
            helper.setText(R.id.item_top_title_tv, "应聘者: ");
            helper.setText(R.id.item_center_title_tv, "应聘职位: ");
            helper.setText(R.id.item_bottom_left_tv, "应聘部门: ");
            helper.setText(R.id.item_top_title_tv_data, item.getFullName());
            helper.setText(R.id.item_center_title_tv_data, item.getPositionName());
            helper.setText(R.id.item_bottom_right_tv, item.getDepartName());
            helper.setVisible(R.id.one_ll, true)
                    .setText(R.id.item_one_bottom_left_tv, "邀请状态:")
                    .setText(R.id.item_one_bottom_right_tv, item.getInviteState().equals("0") ? "未处理" : item.getInviteState().equals("1") ? "已接受" : item.getInviteState().equals("2") ? "已拒绝" : "")
                    .setTextColor(R.id.item_one_bottom_right_tv, item.getInviteState().equals("0") ? getResources().getColor(R.color.list_cell_keyword_blue_color) : item.getInviteState().equals("1") ? getResources().getColor(R.color.list_cell_keyword_orange_color) : getResources().getColor(R.color.list_cell_keyword_red_color))
                    .setVisible(R.id.two_ll, true)
                    .setText(R.id.item_two_bottom_left_tv, "邀请时间:" + item.getInterviewTime());
        }
    }
    /**
     * Events of type "1" fill the status view: the name becomes its text and the id its hint.
     * getUrl then sends that hint as State.
     */
    @Subscribe
    public void getEventBus(DeptEvb mObject) {
        if (mObject.getType().equals("1")) {
            check_top_right_tv.setText(mObject.getDeptName());
            check_top_right_tv.setHint(mObject.getDeptId());
            Log.e("选择部门===", "选择部门" + mObject.getDeptId());
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

}
