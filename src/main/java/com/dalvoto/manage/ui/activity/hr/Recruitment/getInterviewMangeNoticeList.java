/*
 * Shows a paged, filterable list of interview notices fetched from the server, and opens a
 * notice's detail screen when a row is tapped. Start time, end time, notice state and a name
 * keyword are collected from the header views. onRefreshData and onLoadMoreRequested both build a
 * URL through getUrl and send it with request codes 1 and 2, and the replies come back through
 * onResponse, onError and onAfter. mPage is the shared cursor: a refresh resets it to 1 and each
 * page that carries rows advances it. The activity registers with EventBus in initView and
 * unregisters in onDestroy, and a DeptEvb event of type "1" stores the chosen state in the
 * right-hand header view.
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

//面试通知列表查询
public class getInterviewMangeNoticeList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    /**
     * Pull-to-refresh container. It is disabled while a load-more request is in flight and
     * re-enabled in onAfter for request 2, so a refresh and a load-more are not started together.
     */
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    /**
     * Next page to request. It is 1 after a refresh and grows by one after each reply that carries
     * rows, so after a refresh and two successful load-mores it is 4.
     */
    protected int mPage = 1;
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    private LinearLayout left_bar_ll, dept_ll, state_ll, right_bar_ll;
    private LinearLayout bg_bar_ll;
    private TextView bar_right_tv;
    /**
     * Date filters copied from the header text views by getUrl on page 1 only. They stay empty
     * until the user picks a date, and are then sent as empty parameters.
     */
    private String starttime = "", endtime = "";
    private TextView check_top_left_tv, check_top_center_tv, check_top_right_tv;
    private LinearLayout check_bottom_ll;
    private LinearLayout check_top_left_ll, check_top_right_ll, check_top_center_ll;
    private EditText key_et, keyName_et;
    protected TextView dept_tv, state_tv, search_tv;
    private int totalPage;
    private TextView search_keyname_tv;
    /**
     * Read once when the activity is created, so a token saved later is only picked up by a new
     * instance of this screen.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * keyName changes only when the search button is tapped. Invitestate holds the state key last
     * taken from the right-hand header view's hint.
     */
    private String state = "", Invitestate = "", keyName = "";

    @Override
    protected void initView() {
        // Stores "0" under the "humanBean" key each time this screen is built.
        SPUtils.saveString("humanBean","0");
        // Balanced by the unregister in onDestroy; without this registration the DeptEvb
        // subscriber below would never be called.
        EventBus.getDefault().register(this);
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("面试通知列表");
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
        check_top_right_tv.setHint("通知状态");
        check_top_center_tv.setHint("结束时间");
        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);
        keyName_et.setHint("请输入应聘者姓名/应聘部门/应聘职位...");
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);

        // The adapter is an inner class so it can read the activity's resources for the state
        // colours.
        mAdapter = new EmployeeListAdapter(this);
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        // Load-more is handled by this activity, which fetches the next page with request code 2.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        // Shown by the adapter whenever its data is empty, e.g. after a refresh that returns no
        // rows.
        mAdapter.setEmptyView(emptyView);

        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pulling down restarts from page 1 with the filters currently shown in the header.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            onRefreshData();
        });
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        // Taps are routed through onItemClickListener so a subclass can change what a tap opens.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });

        // isRefreshEveryTime returns true here, so the first load happens in onResume instead;
        // refreshing here as well would send the first request twice.
        if (!isRefreshEveryTime())
            onRefreshData();


    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The row's ID and type "1" are the only extras the detail screen receives; position
        // indexes the adapter's own data, so it matches the row shown.
        bundle.putString("ID", ((InterView) adapter.getData().get(position)).getID());
        bundle.putString("type","1");
        startActivity(getInterviewMangeDetial.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    //根据不同的界面请求不同的参数
    protected String getParameter() {
        // Passed as the parameter argument of both requests; here it is null and all filters
        // travel in the URL built by getUrl.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            // Reloads page 1 without re-reading the keyword field, so the last keyName taken by
            // the bottom search button is kept.
            case R.id.main_search_tv:
                searchList();
                break;
            // End time and start time use the same picker, each handed the text view whose text
            // getUrl later reads as that date.
            case R.id.common_double_top_center_ll:
                UIUtils.showShiftSelect(this, check_top_center_tv);
                break;
            case R.id.common_double_top_right_ll:
                //选择通知状态
                UIUtils.showSelectDialog(this, getDiaLog(), check_top_right_tv, "1");
                break;
            case R.id.common_double_top_left_ll:
                UIUtils.showShiftSelect(this, check_top_left_tv);
                //选择开始时间
                break;
            case R.id.common_double_bottom_search_tv:
                //键盘搜索
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
            case R.id.empl_list_dept_ll:
                // Opens the department picker with role "all".
                Bundle bundle = new Bundle();
                bundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle);
                break;
        }

    }
    /**
     * Builds the state choices. Keys 0, 1 and 2 match the InviteState values the adapter turns
     * into the same three labels: unprocessed, accepted and rejected.
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> mList = new ArrayList<>();
        DiaLogBean bean = new DiaLogBean();
        bean.setKey("0");
        bean.setValue("未处理");
        mList.add(bean);
        DiaLogBean bean1 = new DiaLogBean();
        bean1.setKey("1");
        bean1.setValue("已接受");
        mList.add(bean1);
        DiaLogBean bean2 = new DiaLogBean();
        bean2.setKey("2");
        bean2.setValue("已拒绝");
        mList.add(bean2);
        return mList;
    }

    /**
     * Searching is just reloading page 1 with whatever filters getUrl picks up.
     */
    private void searchList() {
        this.onRefreshData();
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        // Code 1 is a refresh that replaces the list; code 2 is a load-more that appends to it.
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    List<?> objList = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (objList != null && objList.size() > 0) {
                        // Advanced only when rows arrive, so the first load-more asks for page 2;
                        // an empty refresh keeps mPage at 1 and shows the empty view.
                        mPage++;
                        mAdapter.setNewData(objList);
                    } else {
                        mAdapter.setNewData(new ArrayList());
                    }
                } else {
                    // Code 103 means the session expired: every collected activity is destroyed,
                    // the login screen is started and this one finishes.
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
                    List<?> objList = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (objList != null && objList.size() > 0) {
                        mAdapter.addData(objList);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        // An empty page ends load-more, and mPage stays where it is, so no later
                        // page is asked for.
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // Marks load-more failed so the same page can be retried; mPage was not
                    // advanced.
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
        // Only load-more failures are reported to the adapter here, so its footer leaves the
        // loading state.
        super.onError(call, e, requestCode);
        switch (requestCode) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the spinner so it does not keep turning when no request could be sent.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        switch (requestCode) {
            case 1:
                // Ends the refresh started in onRefreshData: stops the spinner and re-enables
                // load-more, which was off so a load-more could not run while the page counter was
                // being reset.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Re-enables pull-to-refresh, which onLoadMoreRequested turned off.
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // Reset before getUrl is called, since getUrl only re-reads the filter views when mPage is
        // 1.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl()))
            return;
        mAdapter.setEnableLoadMore(false);
        // Posted so the spinner starts after the layout has been laid out, also when this runs
        // from onResume.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        if (mPage == 1) {
            starttime = check_top_left_tv.getText().toString();
            endtime = check_top_center_tv.getText().toString();
            if (!check_top_right_tv.getText().equals("")) {
                if (!check_top_right_tv.getHint().equals("通知状态"))
                    Invitestate = check_top_right_tv.getHint().toString();
            }
        }
        // Filters are read from the views only when page 1 is requested, so later pages keep the
        // filters of the first page. The selected state's key is kept in the hint of check_top_right_tv, not its
        // text; while the hint is still the placeholder "通知状态", Invitestate keeps its previous
        // value. mPage goes in as is, so callers must set it first.
        return HttpManager.getInterviewMangeNoticeList + "?token=" + token + "&page=" + mPage + "&title=" + Uri.encode(keyName) + "&startTime=" + starttime
                + "&endTime=" + endtime
                + "&State=" + Invitestate;
    }


    @Override
    public void onLoadMoreRequested() {
        // getUrl runs here with mPage above 1, so it reuses the filters captured by the last
        // refresh.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Turned off so a pull-to-refresh cannot reset mPage while this page is loading; onAfter
        // turns it back on.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected List<?> parseList(String data) {
        // The reply's data is parsed into InterViewBaen and only its list is kept.
        return GsonTools.changeGsonToBean(data, InterViewBaen.class).getList();
    }

    protected int getTotalPage(String data) {
        // Integer division drops the remainder: a total of 45 over a page size of 10 gives 4.
        return GsonTools.changeGsonToBean(data, InterViewBaen.class).getTotal() / NetHelper.PAGE_SIZE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    /**
     * Returning true moves the first load from initView to onResume, so the list reloads each time
     * the screen comes back, e.g. after viewing a detail.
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
        // Matches the register call in initView so the bus keeps no reference to a finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb evb) {
        // Only events of type "1" are taken. The name becomes the visible text and the id goes
        // into the hint, where getUrl reads the state key.
        if (evb.getType().equals("1")) {
            check_top_right_tv.setText(evb.getDeptName());
            check_top_right_tv.setHint(evb.getDeptId());
            Log.e("选择部门===", "选择部门" + evb.getDeptId());
        }
    }

    /**
     * Binds one InterView per row, with fixed labels for applicant, position and department plus a
     * notice state line and an invite time line.
     */
    public class EmployeeListAdapter extends BaseQuickAdapter<InterView, AutoBaseViewHolder> {
        private Context mContext;

        public EmployeeListAdapter(Context context) {
            super(R.layout.item_comment_list);
            this.mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, InterView object) {
            // The left image area is hidden for every row.
            holder.setVisible(R.id.item_left_img_ll, false);
            holder.setText(R.id.item_top_title_tv, "应聘者: ");
            holder.setText(R.id.item_center_title_tv, "应聘职位: ");
            holder.setText(R.id.item_bottom_left_tv, "应聘部门: ");

            holder.setText(R.id.item_top_title_tv_data, object.getFullName());
            holder.setText(R.id.item_center_title_tv_data, object.getPositionName());
            holder.setText(R.id.item_bottom_right_tv, object.getDepartName());
            // States "0", "1" and "2" show unprocessed, accepted and rejected in blue, orange and
            // red; any other value shows no text and takes the red colour.
            holder.setVisible(R.id.one_ll, true).
                    setText(R.id.item_one_bottom_left_tv, "通知状态:").
                    setText(R.id.item_one_bottom_right_tv, object.getInviteState().equals("0") ? "未处理" : object.getInviteState().equals("1") ? "已接受" : object.getInviteState().equals("2") ? "已拒绝" : "")
                    .setTextColor(R.id.item_one_bottom_right_tv, object.getInviteState().equals("0") ? getResources().getColor(R.color.list_cell_keyword_blue_color) : object.getInviteState().equals("1") ? getResources().getColor(R.color.list_cell_keyword_orange_color) : getResources().getColor(R.color.list_cell_keyword_red_color));


            // The invite time is appended after the label without any formatting.
            holder.setVisible(R.id.two_ll, true).
                    setText(R.id.item_two_bottom_left_tv, "邀请时间" + ":" + object.getInterviewTime());

        }
    }
}
