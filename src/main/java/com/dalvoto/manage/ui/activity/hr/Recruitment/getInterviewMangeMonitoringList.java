/*
 * Shows a paged, filterable list of interview records and opens a detail screen for the tapped
 * candidate. Filters come from two date pickers, a status picker and a keyword box, and getUrl
 * folds them into a query string that onRefreshData (where 1) and onLoadMoreRequested (where 2)
 * send through netHelper. The base activity routes each reply back to onResponse, onError and
 * onAfter by that where code, which decide whether rows replace or extend the adapter and which of
 * the swipe spinner or load-more to re-enable. mPage is shared state: a refresh resets it to 1 and
 * every non-empty page advances it, so the next load-more asks for the following page. The status
 * value sent to the server is read from the status text view's hint, which DeptEvb events of type
 * 1 set over EventBus.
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

public class getInterviewMangeMonitoringList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,View.OnClickListener {

    /**
     * Next page number to request; 1 means the next reply replaces the list instead of appending
     * to it.
     */
    protected int mPage = 1;
    /**
     * Start and end dates are copied from their text views only while mPage is 1, so every
     * load-more reuses the range that was on screen when the list was last refreshed.
     */
    private String starttime = "";
    private String endtime = "";
    /**
     * Read once when the activity is created and appended to every request URL.
     */
    private String token = SPUtils.getString("token","");

    private LinearLayout bg_bar_ll;
    private TextView bar_right_tv;
    private LinearLayout dept_ll;
    protected TextView dept_tv;
    private LinearLayout state_ll;
    protected TextView state_tv;
    protected TextView search_tv; //查询按钮
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    /**
     * Total count divided by the page size, taken from the latest successful reply.
     */
    private int totalPage;

    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;


    private String state = ""; //状态查询条件
    private LinearLayout check_top_left_ll;
    private LinearLayout check_bottom_ll;
    private LinearLayout check_top_right_ll;
    private LinearLayout check_top_center_ll;
    private TextView check_top_left_tv;
    private TextView check_top_center_tv;
    private TextView check_top_right_tv;
    private EditText keyName_et;
    private EditText key_et;
    private TextView search_keyname_tv;
    /**
     * Keyword sent as the title parameter; it changes only when the search button is pressed, not
     * as the user types.
     */
    private String keyName = "";
    /**
     * Status code sent as State; once set it is kept for later requests.
     */
    private String Invitestate = ""; //状态查询条件

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    protected void initView() {
        SPUtils.saveString("humanBean", "0");
        // Registration is paired with the unregister in onDestroy; it lets getEventBus receive
        // DeptEvb events while this screen exists.
        EventBus.getDefault().register(this);

        TextView title_tv = viewHelper.getView(R.id.title_tv); //标题
        title_tv.setText("面试监控列表");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);

        bg_bar_ll = viewHelper.getView(R.id.title_radio_bg_ll);
        bar_right_tv = viewHelper.getView(R.id.bar_right_tv);
        bar_right_tv.setVisibility(View.VISIBLE);
        bar_right_tv.setText("");
        bar_right_tv.setOnClickListener(this);
        //查询部分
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
        check_top_right_tv.setHint("面试状态");
        check_top_center_tv.setHint("结束时间");


        keyName_et = viewHelper.getView(R.id.common_double_bottom_key_et);
        keyName_et.setHint("请输入应聘者姓名/应聘部门/应聘职位...");
        search_keyname_tv = viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);

        // Adapter rows are InterView objects, which onItemClickListener casts back when a row is
        // tapped.
        mAdapter = new EmployeeListAdapter(this);
        mRecyclerView = viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = viewHelper.getView(R.id.performance_mSwipeRefreshLayout);

        mAdapter.openLoadAnimation();
        // Load-more is disabled while a refresh is in flight and turned back on in onAfter for
        // where 1.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);


        // Shown by the adapter whenever setNewData gets an empty list.
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh goes through the same path as the search button and onResume, always
        // restarting at page 1.
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefreshData);
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
		
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Delegates so the tap handling can be overridden without touching the touch
                // listener.
                onItemClickListener(adapter, view, position);
            }
        });
        //刷新界面
        if (!isRefreshEveryTime())
            onRefreshData();
    }

    /**
     * 列表项点击，进入面试监控详情
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The position indexes the adapter's current data, so the row must still be loaded; the
        // five values below are the extras the detail activity receives.
        InterView taskListBean = ((InterView) adapter.getData().get(position));
        bundle.putString("ID", taskListBean.getCandidateID()); //候选者ID
        bundle.putString("name", taskListBean.getFullName()); //姓名
        bundle.putString("departName", taskListBean.getDepartName()); //部门名称
        bundle.putString("positionName", taskListBean.getPositionName()); //职位名称
        bundle.putString("stageName", taskListBean.getStageName()); //面试阶段
        //点击了列表
        startActivity(getInterviewMangeMonitoring.class, bundle);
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
            case R.id.common_double_top_left_ll: //第一行左侧点击
                // Both date fields use the same picker, which writes the chosen date into the
                // given text view; getUrl reads it from there.
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_right_ll: //第一行右侧点击
                // The status picker is filled from getDiaLog, keys 0 to 4.
                UIUtils.showSelectDialog(this, getDiaLog(), check_top_right_tv, "1");
                break;
            case R.id.common_double_top_center_ll: //第一行中间点击
                UIUtils.showShiftSelect(this, check_top_center_tv);
                break;
            case R.id.common_double_bottom_search_tv: //搜索在第二行右侧
                // A blank or whitespace-only entry clears the keyword filter instead of searching
                // for spaces.
                if(!keyName_et.getText().toString().trim().equals("")){
                    keyName = keyName_et.getText().toString().trim();
                }else {
                    keyName = "";
                }
                // A new search always restarts from page 1 so old pages are not mixed with new
                // results.
                onRefreshData();
                //点击了搜索
                break;
            case R.id.main_search_tv:
                searchList();
                break;
            case R.id.empl_list_dept_ll:
                Bundle bundle = new Bundle();
                bundle.putString("role","all");
                startActivity(SelectDeptListActivity.class,bundle);
                break;
            default:
                break;
        }
    }
    //状态下拉选项
    private List<DiaLogBean> getDiaLog() {
        // Keys match the interviewState codes that the adapter maps to the same five labels.
        List<DiaLogBean> diaLogBeens = new ArrayList<>();

        DiaLogBean diaLogBean = new DiaLogBean();
        diaLogBean.setKey("0");
        diaLogBean.setValue("正在面试");
        diaLogBeens.add(diaLogBean);

        DiaLogBean diaLogBean1 = new DiaLogBean();
        diaLogBean1.setKey("1");
        diaLogBean1.setValue("面试通过");
        diaLogBeens.add(diaLogBean1);

        DiaLogBean diaLogBean2 = new DiaLogBean();
        diaLogBean2.setKey("2");
        diaLogBean2.setValue("面试不通过");
        diaLogBeens.add(diaLogBean2);

        DiaLogBean diaLogBean3 = new DiaLogBean();
        diaLogBean3.setKey("3");
        diaLogBean3.setValue("终止面试");
        diaLogBeens.add(diaLogBean3);

        DiaLogBean diaLogBean4 = new DiaLogBean();
        diaLogBean4.setKey("4");
        diaLogBean4.setValue("已入职");
        diaLogBeens.add(diaLogBean4);
        return diaLogBeens;
    }

    private void searchList() {
        onRefreshData();
    }

    @Override
    protected void onResponse(BaseResponse response, final int where) {
        // The where value is the request code passed to getOrPostRequest: 1 for a refresh, 2 for a
        // load-more.
        switch (where) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    List<?> list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        // After a non-empty first page mPage becomes 2, so the first load-more
                        // asks for page 2; an empty first page leaves mPage at 1 and shows the
                        // empty view.
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(new ArrayList());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 closes every open activity and sends the user to the login screen.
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
                        // Rows are appended and mPage advances only on a non-empty page; an empty
                        // page ends load-more so no further pages are requested.
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // Marks the load-more row as failed so the user can retry the same page, since
                    // mPage was not advanced.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));

                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int where) {
        super.onError(call, e, where);
        switch (where) {
            case 2:
                // Only load-more needs recovery here; a failed refresh relies on onAfter to stop
                // the spinner.
                mAdapter.loadMoreFail();
                break;
            default:
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Without this the spinner started by onRefreshData would keep turning when no request is
        // made.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int where) {
        super.onAfter(where);
        switch (where) {
            // After a refresh, stop the spinner and allow load-more again, undoing what
            // onRefreshData disabled.
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // After a load-more, allow pull-to-refresh again, undoing what onLoadMoreRequested
                // disabled so the two requests do not overlap.
                mSwipeRefreshLayout.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // The page is reset before getUrl runs, so the URL asks for page 1 and re-reads the date
        // fields.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) return;
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's message queue so the spinner is set after the current layout pass
        // rather than during it.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        // No extra parameters are passed; every filter travels in the URL built by getUrl.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        if (mPage == 1) {
            starttime = check_top_left_tv.getText().toString(); //开始时间
            endtime = check_top_center_tv.getText().toString(); //结束时间
        }

        // The hint, not the visible text, carries the status code; getEventBus puts the name in
        // the text and the id in the hint, so for example a name shown with hint 2 sends State=2.
        if (!(check_top_right_tv.getText().equals("")) && !(check_top_right_tv.getHint().equals("邀请状态"))) {
            Invitestate = check_top_right_tv.getHint().toString();
        }
        StringBuilder sb = new StringBuilder();
        // Only the keyword is URL-encoded; the dates and state are appended as they are.
        sb.append(HttpManager.getInterviewMangeMonitoringList)
                .append("?token=").append(token)
                .append("&page=").append(mPage)
                .append("&title=").append(Uri.encode(keyName)) //姓名,部门,职位名称
                .append("&startTime=").append(starttime)
                .append("&endTime=").append(endtime)
                .append("&State=").append(Invitestate);
        return sb.toString();
    }



    protected String getParameter() {
        return null;
    }


    @Override
    public void onLoadMoreRequested() {
        // Uses the already advanced mPage, so after page 1 has loaded this requests page 2.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh is blocked until onAfter for where 2 re-enables it.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected List<?> parseList(String data) {
        // Parses the reply's data JSON into InterViewBaen and returns its row list for the
        // adapter.
        return GsonTools.changeGsonToBean(data, InterViewBaen.class).getList();
    }

    /**
     * 获取总页数
     *
     * @param data
     * @return
     */
    protected int getTotalPage(String data) {
        int totalPage = 0;
        int totalCount = GsonTools.changeGsonToBean(data, InterViewBaen.class).getTotal();
        // Integer division drops any partial page: with a page size of 20, a total of 45 gives 2,
        // not 3.
        totalPage = totalCount / NetHelper.PAGE_SIZE;
        return totalPage;
    }

    public class EmployeeListAdapter extends BaseQuickAdapter<InterView, AutoBaseViewHolder> {
        private Context mContext;

        public EmployeeListAdapter(Context context) {
            super(R.layout.item_comment_list);
            this.mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, InterView item) {
            // Interview state codes 0 to 3 map to their own label and colour; any other value,
            // including 4, is shown as 已入职 in red.
            helper.setVisible(R.id.item_left_img_ll, false)
                    .setVisible(R.id.one_ll, true)
                    .setVisible(R.id.two_ll, true)
                    .setVisible(R.id.three_ll, true)
                    .setText(R.id.item_one_bottom_left_tv, "面试阶段:" + item.getStageName())
                    .setText(R.id.item_three_bottom_left_tv,"面试状态:")
                    .setText(R.id.item_three_bottom_right_tv, item.getInterviewState().equals("0") ? "正在面试"
                            :(item.getInterviewState().equals("1") ? "面试通过"
                            :(item.getInterviewState().equals("2") ? "面试不通过"
                            :(item.getInterviewState().equals("3") ? "终止面试" :"已入职"))))
                    .setText(R.id.item_two_bottom_left_tv, "面试日期:" + item.getCreateTime())
                    .setTextColor(R.id.item_three_bottom_right_tv, item.getInterviewState().equals("0") ? getResources().getColor(R.color.list_cell_keyword_blue_color)
                            :(item.getInterviewState().equals("1") ? getResources().getColor(R.color.list_cell_keyword_green_color)
                            :(item.getInterviewState().equals("2") ? getResources().getColor(R.color.list_cell_keyword_orange_color)
                            :(item.getInterviewState().equals("3") ? getResources().getColor(R.color.list_cell_keyword_brown_color) :getResources().getColor(R.color.list_cell_keyword_red_color)))));
            // Fixed captions for the three title rows; the matching data fields below are filled
            // from the item.
            helper.setText(R.id.item_top_title_tv, "应聘者:");
            helper.setText(R.id.item_center_title_tv, "应聘职位:");
            helper.setText(R.id.item_bottom_left_tv, "应聘部门:");
            helper.setText(R.id.item_top_title_tv_data, item.getFullName()); //应聘者
            helper.setText(R.id.item_center_title_tv_data, item.getPositionName());//应聘职位
            helper.setText(R.id.item_bottom_right_tv, item.getDepartName()); //应聘部门
        }
    }

    /**
     * Returning true skips the load in initView and refreshes from page 1 in every onResume,
     * including the first one, so the list is reloaded whenever the screen returns to the front.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime())
            onRefreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb value) {
        // Only type 1 events are handled; other types are ignored by this screen.
        if (value.getType().equals("1")) {
            check_top_right_tv.setText(value.getDeptName());
            // The id is stored as the hint so getUrl can send it as State while the name stays
            // visible.
            check_top_right_tv.setHint(value.getDeptId());
            Log.e("选择部门===", "选择部门" + value.getDeptId());
        }
    }
}
