/*
 * Lists the feedback entries of one master task, whose ID and title arrive in the launching
 * intent, and opens TaskFeedBackDetailActivity with the tapped row's ID. Two requests share one
 * URL: request 1, sent by onRefreshData, replaces the list, and request 2, sent by
 * onLoadMoreRequested, appends to it. onResponse, onError and onAfter branch on those ids to
 * update the adapter and to restore the refresh spinner or load-more footer that each request
 * disabled. mPage and totalPage carry paging state between the two paths, and each refresh resets
 * mPage to 1.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.TaskFeedBack;
import com.dalvoto.manage.model.bean.OA.TaskFeedBackBean;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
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

public class TaskFeedbackList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    /**
     * Binds each TaskFeedBack to a row: the content as the top line, the completion rate as a
     * percentage, and the employee name and creation time at the bottom.
     */
    public class TargetListAdapter extends BaseQuickAdapter<TaskFeedBack, AutoBaseViewHolder> {
        public String getMttitle() {
            return Mttitle;
        }

        /**
         * Overwritten on every convert call, so it holds the title of whichever row was bound
         * last, not the title of any chosen row.
         */
        public String Mttitle;

        public TargetListAdapter() {
            super(R.layout.item_comment_list_luo);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, TaskFeedBack item) {
            // Set on every bind because holders are recycled; otherwise a colour from one use of a
            // holder could carry into the next.
            holder.setTextColor(R.id.item_top_title_tv_data, TaskFeedbackList.this.getResources().getColor(R.color.black));
            holder.setText(R.id.item_center_title_tv, "完成率: ");

            // Example: a feedback schedule of 60 shows as 60% in the centre line.
            holder.setText(R.id.item_top_title_tv_data, item.getFeedBackContent())
                    .setText(R.id.item_center_title_tv_data, item.getFeedBackSchedule() + "%")
                    .setText(R.id.item_bottom_left_tv, item.getEmployeeName())
                    .setText(R.id.item_bottom_right_tv, item.getCreateTime())
                    .setTextColor(R.id.item_bottom_left_tv, TaskFeedbackList.this.getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, TaskFeedbackList.this.getResources().getColor(R.color.list_bottom));


            Mttitle = item.getMtTitle();

        }
    }

    /**
     * Starts at 1, is reset to 1 by onRefreshData, and goes up by one after each reply that brings
     * at least one entry.
     */
    protected int mPage = 1;
    /**
     * Set from the total in each successful load-more reply; while it is 0, onLoadMoreRequested
     * ends loading without sending request 2.
     */
    private int totalPage;
    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    private EditText keyName_et;
    private LinearLayout check_bottom_ll, check_top_left_ll, check_top_right_ll;
    private TextView check_top_left_tv, check_top_right_tv;
    private LinearLayout left_bar_ll, right_bar_ll, bottom_bar_ll;
    private TextView search_keyname_tv, title_tv;

    private TextView right_tv;

    private String starttime = "", endtime = "", keyName = "";
    /**
     * Master task ID from the "id" extra; getUrl sends it as masterTaskID.
     */
    private String ID = "";
    private String title = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_feedback_list;
    }

    protected TextView common_double_bottom_key_et;

    @Override
    protected void initView() {
        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("任务反馈查询");

        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);


        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);

        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);

        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);

        bottom_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);

        Intent intent = this.getIntent();
        // Precondition: extras with "id" and "title" must be present; title only feeds the header
        // line below.
        ID = intent.getExtras().getString("id");
        title = intent.getExtras().getString("title");
        common_double_bottom_key_et = (TextView) viewHelper.getView(R.id.common_double_bottom_key_et);
        common_double_bottom_key_et.setText("任务标题: " + title);

        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        // Load-more calls go to onLoadMoreRequested as the list nears its end;
        // setAutoLoadMoreSize(1) below sets how close to the end that happens.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated against the refresh layout but not attached to it, so its layout params resolve
        // while the adapter decides when to show it.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        // Row taps are passed to onItemClickListener, which is protected and can be overridden.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                TaskFeedbackList.this.onItemClickListener(adapter, view, position);
            }
        });
        // With the default false, the first load runs here; a subclass that returns true loads in
        // onResume instead, on every resume.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position){


        Bundle bundle=new Bundle();
        // The row's ID goes under "id", the key TaskFeedBackDetailActivity reads in initView.
        bundle.putString("id",((TaskFeedBack) adapter.getData().get(position)).getID());
        startActivity(TaskFeedBackDetailActivity.class,bundle);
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
        }
    }

    /**
     * Builds status-filter options from list_key, starting at index 1, so list_key[0] is never
     * read. The first option gets an empty key and the rest use their index as key; for example, i
     * = 3 gives key "3" with list_key[3] as its value.
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> list = new ArrayList<>();
        String[] list_key = new String[]{"", "全部", "已下达", "驳回", "反馈提交",
                "评分提交", "审核不通过"};


        for (int i = 1; i < list_key.length; i++) {
            DiaLogBean diaLogBean = new DiaLogBean();
            if (i == 1) {
                diaLogBean.setKey("");
            } else {
                diaLogBean.setKey("" + i);
            }

            diaLogBean.setValue(list_key[i]);
            list.add(diaLogBean);
        }
        return list;
    }


    @Override
    protected void onResponse(BaseResponse response, int id) {
        switch (id) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    List<TaskFeedBack> data = parseList(response.getData());
                    // An empty or null page still calls setNewData, here with an empty list, which
                    // clears old rows and lets the adapter show emptyView.
                    if (data != null && data.size() > 0) {
                        mPage++;

                        mAdapter.setNewData(data);
                    } else {
                        mAdapter.setNewData(new ArrayList<TaskFeedBack>());
                    }
                } else {
                    isNotTwohundred(response);
                    // After isNotTwohundred, code 103 is handled as in the detail screen: all
                    // activities are cleared and the login screen opens.
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    List<TaskFeedBack> data = parseList(response.getData());
                    // totalPage is updated from each successful load-more reply before its rows
                    // are checked.
                    totalPage = getTotalPage(response.getData());
                    if (data != null && data.size() > 0) {
                        mAdapter.addData(data);
                        // loadMoreComplete lets the footer ask for more again; the else branch
                        // calls loadMoreEnd to mark that no further rows follow.
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() ==
                            103) {
                        // Unlike branch 1, this branch shows a fixed message instead of the
                        // server's description.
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
        switch (id) {
            // Only a failed load-more is handled here: loadMoreComplete puts the footer back to
            // idle so that scrolling can ask again.
            case 2:
                mAdapter.loadMoreComplete();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the spinner, if it is showing, when the base class reports no network.
        if (mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        // Each case undoes what its request turned off: a refresh disables load-more and a
        // load-more disables swipe-to-refresh, so the two never run at the same time.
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
        mPage = 1;
        // A failed checkUrl returns before the spinner or load-more is touched, so neither is left
        // disabled.
        if (!netHelper.checkUrl(getUrl()))
            return;
        mAdapter.setEnableLoadMore(false);
        // Posted so that setRefreshing runs from the view's message queue rather than inside the
        // current call.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {

        String token = SPUtils.getString("token", "");

        // A GET query with the token read fresh from SPUtils on each call and the master task ID;
        // getParameter returns null, so the URL is the only input.
        return HttpManager.Get_Taskfeedback_List + "?token=" + token + "&masterTaskID=" + ID;
    }

    protected String getParameter() {
        return null;
    }

    protected List<TaskFeedBack> parseList(String json) {
        // Parses the reply's data JSON as a TaskFeedBackBean and returns its list; the null checks
        // in onResponse cover a null list.
        return GsonTools.changeGsonToBean(json, TaskFeedBackBean.class).getList();
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        if (totalPage == 0) {
            mAdapter.loadMoreEnd(true);
            return;
        }
        // Swipe-to-refresh stays disabled while request 2 runs, and onAfter case 2 turns it back
        // on.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);

    }


    protected int getTotalPage(String json) {
        // Integer division truncates: a total of 25 with a PAGE_SIZE of 10 gives 2, and any total
        // below PAGE_SIZE gives 0.
        return GsonTools.changeGsonToBean(json, TaskFeedBackBean.class).getTotal() / NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime())
            onRefreshData();
    }

    /**
     * Returning false means the list loads once from initView; since the method is protected, a
     * subclass can choose to reload on every resume.
     */
    protected boolean isRefreshEveryTime() {
        return false;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }
}
