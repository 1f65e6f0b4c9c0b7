/*
 * Shows a paged, pull-to-refresh list of interview records from the server and opens a detail
 * screen for a tapped record. getUrl builds each GET URL from the stored token, the current page,
 * the trimmed applicant-name search text and the interview state key held in the right filter's
 * hint. A full refresh sends request flag 1 and replaces the list. The adapter's load-more
 * callback sends flag 2 and appends, and onResponse, onError and onAfter branch on that same flag.
 * mPage is the shared cursor: it is reset to 1 on refresh and advanced only after a successful
 * page that has rows.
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

public class getInterviewMangeRecordList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    protected RecyclerView mRecyclerView;
    /**
     * Next page to request. Because it is incremented only when a page returns rows, a failed or
     * empty load-more asks for the same page again.
     */
    protected int mPage = 1;
    protected TextView tvEmpty, search_tv, dept_tv, state_tv;
    protected ImageView ivEmpty;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected BaseQuickAdapter mAdapter;
    protected View emptyView;
    private TextView check_top_left_tv, check_top_center_tv, check_top_right_tv;
    private String starttime = "";
    private String endtime = "";
    /**
     * Read once, when the activity object is created, so a token saved later is not seen by this
     * instance.
     */
    private String token = SPUtils.getString("token", "");
    private int totalPage;
    private TextView bar_right_tv;
    private LinearLayout bg_bar_ll, left_bar_ll, right_bar_ll, dept_ll, state_ll;
    private LinearLayout check_top_left_ll, check_top_center_ll, check_top_right_ll, check_bottom_ll;
    private String state = "";
    /**
     * Sent as the State query parameter and stays empty until getUrl finds a selected state in the
     * right filter's hint.
     */
    private String Invitestate = "";

    private EditText keyName_et, key_et;
    private String keyName = "";
    private TextView search_keyname_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    protected void initView() {
        // Resets the shared "humanBean" preference to "0" each time the screen is set up.
        SPUtils.saveString("humanBean", "0");
        // Paired with the unregister in onDestroy; without it getEventBus would receive no DeptEvb
        // events.
        EventBus.getDefault().register(this);
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("面试记录列表");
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

        // The top-left and top-center date filters are hidden here, so the state filter and the
        // name search are the usable filters.
        check_top_left_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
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
        keyName_et.setHint("请输入应聘者名称...");
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);

        mAdapter = new EmployeeListAdapter(this);
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated with the swipe layout as parent but not attached, so it gets matching layout
        // params while the adapter places it.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more is requested once the list scrolls to within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh runs the same page-1 reload as search and resume.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                getInterviewMangeRecordList.this.onItemClickListener(adapter, view, position);
            }
        });
        // isRefreshEveryTime returns true here, so the first load comes from onResume instead of
        // this call.
        if (!isRefreshEveryTime())
            onRefreshData();
    }


    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle b = new Bundle();
        // position indexes the adapter's data list, which holds the InterView items produced by
        // parseList; the record's ID is passed under the key "ID".
        b.putString("ID", ((InterView) adapter.getData().get(position)).getID());
        startActivity(getInterviewMangeRecordDetial.class, b);
    }


    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_double_bottom_search_tv:
                // Whitespace-only input clears the filter to "", so the URL then carries an empty
                // title; input "  Li " is sent as "Li". The search then restarts from page 1.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
            case R.id.common_double_top_left_ll:
                UIUtils.showDateSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_center_ll:
                UIUtils.showDateSelect(this, check_top_center_tv);
                break;
            case R.id.common_double_top_right_ll:
                // Offers the three state options from getDiaLog for the right filter; getUrl reads
                // the selected key from this view's hint.
                UIUtils.showSelectDialog(this, getDiaLog(), check_top_right_tv, "1");
                break;
            case R.id.main_search_tv:
                searchList();
                break;
            case R.id.empl_list_dept_ll: {
                Bundle bundle = new Bundle();
                bundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle);
                break;
            }
            default:
                break;
        }
    }

    // 设置弹出框
    private List<DiaLogBean> getDiaLog() {
        // Keys "1", "2" and "3" are the same result codes the adapter decodes into passed, failed
        // and terminated.
        List<DiaLogBean> dialog = new ArrayList<>();
        DiaLogBean bean = new DiaLogBean();
        bean.setKey("1");
        bean.setValue("面试通过");
        dialog.add(bean);
        DiaLogBean bean1 = new DiaLogBean();
        bean1.setKey("2");
        bean1.setValue("面试不通过");
        dialog.add(bean1);
        DiaLogBean bean2 = new DiaLogBean();
        bean2.setKey("3");
        bean2.setValue("终止面试");
        dialog.add(bean2);
        return dialog;
    }

    private void searchList() {
        // Searching restarts paging from page 1 with the current filters.
        onRefreshData();
    }

    @Override
    protected void onResponse(BaseResponse response, int flag) {
        switch (flag) {
            case 1:
                // Flag 1 is a full refresh: the list is replaced, not appended.
                if (response.getCode() == 200) {
                    List dataList = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // An empty first page clears the list so the empty view shows, and mPage stays
                    // at 1.
                    if ((dataList == null) || (dataList.size() <= 0)) {
                        mAdapter.setNewData(new ArrayList<>());
                        return;
                    }
                    // After page 1 loads with rows, mPage becomes 2, which the next load-more
                    // request sends.
                    mPage++;
                    mAdapter.setNewData(dataList);
                    return;
                }
                // Code 103 means the session has expired: every tracked activity is closed and the
                // login screen is opened.
                isNotTwohundred(response);
                if (response.getCode() == 103) {
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    UIUtils.showToast("身份过期，请重新登录");
                    finish();
                }
                return;
            // Flag 2 is a load-more: rows are appended and the footer state is updated.
            case 2:
                if (response.getCode() == 200) {
                    List dataList = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // A page with rows arms the next page, and an empty page ends load-more so the
                    // footer stops asking.
                    if ((dataList != null) && (dataList.size() > 0)) {
                        mAdapter.addData(dataList);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // mPage was not advanced, so retrying from the footer requests the same page.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
                return;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int flag) {
        // Only a load-more failure needs local handling here: the footer switches to its failed
        // state so the user can retry.
        super.onError(call, e, flag);
        switch (flag) {
            case 1:
                break;
            case 2:
                mAdapter.loadMoreFail();
                break;
            default:
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the spinner that onRefreshData may have started.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int flag) {
        super.onAfter(flag);
        switch (flag) {
            case 1:
                // Undoes onRefreshData's setup: the spinner stops and load-more is re-enabled.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Re-enables the pull-to-refresh that onLoadMoreRequested disabled, so a refresh
                // and a load-more do not overlap.
                mSwipeRefreshLayout.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // Reset before getUrl runs, so the URL asks for page 1.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl()))
            return;
        // Load-more is off while page 1 is in flight, so a page-2 request cannot race the refresh
        // result.
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's queue so the spinner is set from the layout's own message loop.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        starttime = check_top_left_tv.getText().toString();
        endtime = check_top_center_tv.getText().toString();
        // State is taken from the hint only when a selection has replaced the placeholder hint
        // "面试状态". The value then stays in Invitestate for later requests.
        if (!check_top_right_tv.getText().equals("") && !check_top_right_tv.getHint().equals("面试状态")) {
            Invitestate = check_top_right_tv.getHint().toString();
        }
        // keyName is percent-encoded by Uri.encode, so a space becomes %20, while the token and
        // State are appended as they are.
        return HttpManager.getInterviewMangeRecordList + "?token=" + token + "&page=" + mPage
                + "&title=" + Uri.encode(keyName) + "&State=" + Invitestate;
    }

    @Override
    public void onLoadMoreRequested() {
        // A rejected URL puts the footer into its failed state instead of leaving it loading.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh stays disabled until onAfter receives flag 2.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected String getParameter() {
        // null means no body; every parameter travels in the URL.
        return null;
    }

    protected boolean isRefreshEveryTime() {
        return true;
    }


    protected List parseList(String data) {
        // The whole data string is parsed as an InterViewBaen and its list is returned.
        return GsonTools.changeGsonToBean(data, InterViewBaen.class).getList();
    }

    protected int getTotalPage(String data) {
        // Integer division truncates: a total of 25 with a page size of 10 gives 2.
        return GsonTools.changeGsonToBean(data, InterViewBaen.class).getTotal() / NetHelper.PAGE_SIZE;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Because isRefreshEveryTime is true, coming back from the detail screen reloads from page
        // 1 and drops pages appended earlier.
        if (isRefreshEveryTime())
            onRefreshData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initView.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 部门EventBus
     */
    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {
        // Only type "1" events are handled. The name is shown, and the id is stored in the hint,
        // where getUrl reads it as State.
        if (deptEvb.getType().equals("1")) {
            check_top_right_tv.setText(deptEvb.getDeptName());
            check_top_right_tv.setHint(deptEvb.getDeptId());
            Log.e("选择部门===", "选择部门" + deptEvb.getDeptId());
        }
    }


    /**
     * 面试记录列表项
     */
    public class EmployeeListAdapter extends BaseQuickAdapter<InterView, AutoBaseViewHolder> {

        /**
         * Used only to look up the result colours.
         */
        private Context mContext;

        public EmployeeListAdapter(Context context) {
            // Each record is bound into the same item_comment_list row layout.
            super(R.layout.item_comment_list);
            this.mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, InterView bean) {
            // Rows are recycled, so every bind sets visibility and labels again.
            holder.setVisible(R.id.item_left_img_ll, false);
            holder.setVisible(R.id.item_top_bottom_ll, true);
            holder.setVisible(R.id.one_ll, true);
            holder.setVisible(R.id.two_ll, true);
            holder.setText(R.id.item_top_title_tv, "应聘者: ");
            holder.setText(R.id.item_top_title_tv_right, "得分: ");
            holder.setText(R.id.item_center_title_tv, "应聘职位: ");
            holder.setText(R.id.item_bottom_left_tv, "面试阶段: ");
            holder.setText(R.id.item_one_bottom_left_tv, "面试状态: ");
            holder.setText(R.id.item_two_bottom_left_tv, "评分时间: " + bean.getCreateTime());
            holder.setText(R.id.item_top_title_tv_data, bean.getFullName());
            holder.setText(R.id.item_top_title_tv_right_data, bean.getInterviewScore());
            holder.setText(R.id.item_center_title_tv_data, bean.getPositionName());
            // A result of "1" shows as passed, "2" as failed, and any other value, including "3",
            // as terminated.
            holder.setText(R.id.item_bottom_right_tv, bean.getStageName())
                    .setText(R.id.item_one_bottom_right_tv, bean.getInterviewResult().equals("1")
                            ? "面试通过":bean.getInterviewResult().equals("2")?"面试不通过": "终止面试");
                    // The colour uses the same tests as the text: green for "1", orange for "2"
                    // and red otherwise.
                    holder.setTextColor(R.id.item_one_bottom_right_tv,bean.getInterviewResult().equals("1")


                                    ? mContext.getResources().getColor(R.color.list_cell_keyword_green_color):bean.getInterviewResult().equals("2")?mContext.getResources().getColor(R.color.list_cell_keyword_orange_color):mContext. getResources().getColor(R.color.list_cell_keyword_red_color));



        }

    }


}
