/*
 * Shows a pull-to-refresh, paged list of resumes fetched from the server, filtered by a keyword,
 * and opens a detail screen when a row is tapped. initView wires the views, adapter and listeners.
 * Because isRefreshEveryTime returns true, each onResume calls onRefreshData, which resets mPage
 * to 1 and sends request id 1. Scrolling to the end calls onLoadMoreRequested, which sends request
 * id 2 with the current mPage. onResponse replaces or appends rows and advances mPage, and onAfter
 * re-enables whichever gesture the request had disabled. The fields mPage, totalPage and keyName
 * are shared by the URL builder and the response handlers, and the EventBus registration made in
 * initView is released in onDestroy.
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
import com.dalvoto.manage.model.bean.hr.Recruitment.Resum;
import com.dalvoto.manage.model.bean.hr.Recruitment.ResumBean;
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
 * Implements RequestLoadMoreListener so the adapter calls onLoadMoreRequested at the list end, and
 * OnClickListener so one onClick handles every view given this activity as listener.
 */
public class gettalentList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected ImageView ivEmpty;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected View emptyView;
    protected TextView tvEmpty;
    /**
     * Page number that the next request asks for. It is reset to 1 on refresh, incremented after
     * each non-empty response and read by getUrl.
     */
    protected int mPage = 1;
    /**
     * Set from getTotalPage on every successful response, and only compared with 0 in
     * onLoadMoreRequested.
     */
    private int totalPage;//数据总页数
    protected TextView dept_tv;
    private LinearLayout left_bar_ll, right_bar_ll;
    /**
     * 标题
     */
    private LinearLayout bg_bar_ll;
    private TextView bar_right_tv;
    //上下2个标题
    private LinearLayout common_double_top_ll;
    private LinearLayout check_top_left_ll;
    private LinearLayout check_top_right_ll;
    private LinearLayout check_top_center_ll;
    private LinearLayout check_bottom_ll;
    private TextView check_top_left_tv;
    private TextView check_top_right_tv;
    private TextView check_top_center_tv;
    private EditText keyName_et;
    private TextView search_keyname_tv;
    private LinearLayout dept_ll;
    private LinearLayout state_ll;
    protected TextView search_tv;
    protected TextView state_tv;
    private EditText key_et;
    /**
     * 开始时间
     */
    private String starttime = "";
    private String endtime = "";

    /**
     * Read once when the activity instance is created, so a token saved later is not seen by this
     * instance.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * 接受状态
     */
    private String state="";
    private String Invitestate="";
    /**
     * 候选人
     */
    private String  keyName="";
    @Override
    protected void initView() {
        SPUtils.saveString("humanBean", "0");
        // Lets getEventBus receive DeptEvb events. It must stay paired with the unregister in
        // onDestroy, or the activity keeps receiving events after it is destroyed.
        EventBus.getDefault().register(this);
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("人才库列表");
        /**
         * 左边
         */
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        /**
         * 标题bar
         */
        bg_bar_ll = viewHelper.getView(R.id.title_radio_bg_ll);
        bar_right_tv = viewHelper.getView(R.id.bar_right_tv);
        bar_right_tv.setVisibility(View.VISIBLE);
        bar_right_tv.setText("");
        bar_right_tv.setOnClickListener(this);
        common_double_top_ll = viewHelper.getView(R.id.common_double_top_ll);
        // The whole top filter row is hidden, although its three cells still get click listeners
        // below.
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
        check_top_right_tv.setHint("邀请状态");
        check_top_center_tv.setHint("结束时间");
        keyName_et = viewHelper.getView(R.id.common_double_bottom_key_et);
        keyName_et.setHint(R.string.interview_search);
        search_keyname_tv = viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        mAdapter = new EmployeeListAdapter(this);
        mRecyclerView = viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated with the refresh layout as parent only for layout params (attach is false),
        // then handed to the adapter, which shows it when the data list is empty.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Lets the adapter trigger load-more when the list is scrolled within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull gesture always restarts from page 1, replacing the current rows.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        // Routes taps through the overridable onItemClickListener instead of handling them inline.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                gettalentList.this.onItemClickListener(adapter, view, position);
            }
        });
        // isRefreshEveryTime returns true here, so this call is skipped and the first load comes
        // from onResume. Without the guard, the list would be requested twice on start.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The position indexes the adapter's own data list, so it relies on the list not changing
        // between the tap and this lookup.
        Resum item = (Resum) adapter.getData().get(position);
        bundle.putString("ID",item.getID());
        bundle.putString("type","1");
        bundle.putString("tjCount",item.getTJCount());
        bundle.putString("candidateSource","3");
        startActivity(getResumeDetial.class,bundle);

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
            case R.id.bar_right_tv:
                break;
            case R.id.common_double_top_left_ll:
                UIUtils.showDateSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                // Offers the three invitation-state options from getDiaLog and writes the chosen
                // text into check_top_right_tv.
                UIUtils.showSelectDialog(this, getDiaLog(), check_top_right_tv, "1");
                break;
            case R.id.common_double_top_center_ll:
                UIUtils.showDateSelect(this, check_top_center_tv);
                break;
            case R.id.main_search_tv:
                searchList();
                break;
            case R.id.common_double_bottom_search_tv:
                // A blank or whitespace-only entry clears the filter to "", and either way the
                // list reloads from page 1 with the new keyword.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
            case R.id.empl_list_dept_ll:
                Bundle bundle = new Bundle();
                bundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle);

                break;

        }
    }

    /**
     * 邀请状态选项
     */
    private List<DiaLogBean> getDiaLog() {
        // A new bean is built for each option because reusing one instance would add the same
        // object three times, leaving all rows with the last key and value. The keys run "0", "1"
        // and "2" in that order.
        List<DiaLogBean> list = new ArrayList<>();
        DiaLogBean bean = new DiaLogBean();
        bean.setKey("0");
        bean.setValue("未处理");
        list.add(bean);
        bean = new DiaLogBean();
        bean.setKey("1");
        bean.setValue("已接受");
        list.add(bean);
        bean = new DiaLogBean();
        bean.setKey("2");
        bean.setValue("已拒绝");
        list.add(bean);
        return list;
    }


    /**
     * 查询
     */
    private void searchList() {
        onRefreshData();
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        // Id 1 is the refresh request sent by onRefreshData, and id 2 is the load-more request
        // sent by onLoadMoreRequested.
        switch (id) {
            case 1:
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // On refresh, a non-empty page replaces the rows and moves mPage from 1 to 2.
                    // An empty or null list replaces the rows with an empty list, so the empty
                    // view appears.
                    if (list != null && list.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 closes every collected activity and sends the user to the login
                    // screen.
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
                    // On load-more, rows are appended and the page advances. An empty page marks
                    // the end so the adapter stops requesting more.
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mPage++;
                        mAdapter.loadMoreComplete();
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
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        // Only a load-more failure needs its footer reset here; the refresh spinner for id 1 is
        // cleared in onAfter.
        if (id == 2) {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Without this, a refresh started with no network would leave the spinner running.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        // Id 1 re-enables load-more, which onRefreshData turned off. Id 2 re-enables
        // pull-to-refresh, which onLoadMoreRequested turned off. As a result, a refresh and a
        // load-more never run at the same time.
        super.onAfter(id);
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
        // Reset before checkUrl and getUrl so the URL built below asks for page 1.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Posted so the spinner is set after the layout has run; setting it on a layout that is
        // not yet measured may not show it.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);

    }

    protected String getUrl() {
        // For example, with an empty keyword on page 2 this yields
        // "...?token=<token>&page=2&title=&state=1". Uri.encode escapes spaces and other
        // characters in the keyword, and state is always sent as 1.
        return HttpManager.getResumeMangeList + "?token=" + token+"&page="+mPage+"&title="+Uri.encode(keyName)+"&state=1";
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // getTotalPage truncates, so a total smaller than NetHelper.PAGE_SIZE gives 0. Load-more
        // then ends at once without a request.
        if (totalPage == 0) {
            mAdapter.loadMoreEnd(true);
            return;
        }
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);

    }

    /**
     * Returning true makes onResume reload the list each time the screen comes back to the
     * foreground, and makes initView skip its own load.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    /**
     * Binds one Resum to a row of the reused item layout, hiding the sections this list does not
     * use.
     */
    public class EmployeeListAdapter extends BaseQuickAdapter<Resum, AutoBaseViewHolder> {
        private Context mContext;

        public EmployeeListAdapter(Context mContext) {
            super(R.layout.item_dispatch_car_management_list);
            this.mContext = mContext;
        }

        @Override
        protected void convert(final AutoBaseViewHolder helper, final Resum s) {
            String tagState=s.getTagState();//标签状态（0=空，1=待定，2=初选合格，3=淘汰，4=邀约面试，5=接受面试，6=已拒面试，7=面试通过 ，8=已发offer，9=接受offer，10=已拒offer，11=已入职）
            // Both getTJCount and tagState are compared with equals, so both must be non-null. A
            // TJCount of "0" shows "未邀请" in red and anything else shows "已邀请" in blue; a tag code
            // outside 0 to 11 shows empty text.
            helper.setVisible(R.id.item_three_ll, false)
                    .setText(R.id.item_two_left_tv, "应聘者:" + s.getFullName())
                    .setText(R.id.item_three_left_tv, "应聘职位:" + s.getApplyPosition())
                    .setText(R.id.item_four_left_tv, "性别:" + s.getSex())
                    .setText(R.id.approve_state_title_tv, "工作年限:" + s.getWorkYears())
                    .setText(R.id.meeting_state_title_tv, "邀请状态:")
                    .setText(R.id.driver_tv, s.getTJCount().equals("0")?"未邀请":"已邀请")
                    .setTextColor(R.id.driver_tv, s.getTJCount().equals("0")?getResources().getColor(R.color.list_cell_keyword_red_color):getResources().getColor(R.color.list_cell_keyword_blue_color))
                    .setText(R.id.item_seven_left_tv, "标签状态:")
                    .setText(R.id.car_nature_tv, tagState.equals("0")?"":tagState.equals("1")?"待定":tagState.equals("2")?"初选合格":tagState.equals("3")?"淘汰":tagState.equals("4")?"邀约面试":tagState.equals("5")?"接受面试":tagState.equals("6")?"已拒面试":tagState.equals("7")?"面试通过":tagState.equals("8")?"已发offer":tagState.equals("9")?"接受offer":tagState.equals("10")?"已拒offer":tagState.equals("11")?"已入职":"")
                    .setVisible(R.id.item_bottom_one_ll, false)
                    .setVisible(R.id.item_bottom_two_ll, false);
        }
    }

    protected String getParameter() {
        // Query values all travel in the URL built by getUrl, so no separate parameters are
        // passed.
        return null;
    }


    protected List<?> parseList(String data) {
        // Deserializes the response data into a ResumBean and returns its rows. The JSON is parsed
        // again separately in getTotalPage.
        return GsonTools.changeGsonToBean(data, ResumBean.class).getList();
    }

    protected int getTotalPage(String data) {
        // Integer division truncates the result. For example, a total of 25 with a page size of 10
        // gives 2.
        return GsonTools.changeGsonToBean(data, ResumBean.class).getTotal()/NetHelper.PAGE_SIZE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 whenever the screen resumes, for example after returning from the
        // detail screen.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {
        // For type "1" events, the department name becomes the text and the department id becomes
        // the hint of the invitation-state field.
        if (deptEvb.getType().equals("1")) {
            check_top_right_tv.setText(deptEvb.getDeptName());
            check_top_right_tv.setHint(deptEvb.getDeptId());
            Log.e("选择部门===","选择部门"+deptEvb.getDeptId());
        }
    }
}
