/*
 * Lists an employee's job-title records with audit status and a keyword search. The employee id,
 * mode and isFile arrive as extras and go into the list URL and into the detail and add screens.
 * Each refresh sends request 1 built by getUrl. onResponse parses the list and replaces the
 * adapter data, and onAfter stops the refresh spinner. onResume refreshes every time, so returning
 * from detail or add reloads the list.
 */
package com.dalvoto.manage.ui.activity.hr.empl.jobtitle;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.empl.JobTitleExp;
import com.dalvoto.manage.model.bean.hr.empl.JobTitleExpBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.ui.widget.CustomLoadMoreView;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class JobTitleExpListActivity extends BaseActivity implements View.OnClickListener {

    protected int mPage = 1;
    private LinearLayout right_bar_ll, left_bar_ll;
    private TextView right_tv;
    private TextView search_tv;
    private EditText name_et;
    private RecyclerView list_recycler;
    private BaseQuickAdapter jobTitleExpAdapter;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Employee id: sent as "emplId" in the list URL and as "id" to the add screen.
     */
    private String id = "";
    private String type = "";
    private String isFile = "";
    /**
     * The list last handed to the adapter; an empty or missing result replaces it with an empty
     * list.
     */
    private List<JobTitleExp> jobTitleExpList;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_list;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        id = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        isFile = intent.getExtras().getString("isFile");
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("职称信息查询");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        //设置右侧文本
        right_tv.setText("新增");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);

        name_et = (EditText) viewHelper.getView(R.id.share_name_et);
        search_tv = viewHelper.getView(R.id.share_search_tv);
        search_tv.setClickable(true);//设置可以点击
        search_tv.setOnClickListener(this);
        list_recycler = (RecyclerView) viewHelper.getView(R.id.work_share_list_recycler);
        list_recycler.setLayoutManager(new GridLayoutManager(this, 1));
        // Rows are bound by the inner JobTitleExpAdapter; the empty view is attached below before
        // the adapter is set on the RecyclerView.
        jobTitleExpAdapter = new JobTitleExpAdapter();
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        jobTitleExpAdapter.setEmptyView(emptyView);
        jobTitleExpAdapter.setLoadMoreView(new CustomLoadMoreView());
        jobTitleExpAdapter.setAutoLoadMoreSize(1);
        //设置刷新的颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        //设置刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefreshData);
        setRecyclerViewManager();
        // With isFile "0" the "新增" entry is hidden, so startAdd cannot be reached.
        if (isFile.equals("0")) {//未授权显示内容
            right_bar_ll.setVisibility(View.INVISIBLE);
        }
        getData();
        list_recycler.setAdapter(jobTitleExpAdapter);
        list_recycler.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });

    }

    /**
     * Passes the clicked record's own id as "id" to the detail screen, along with the unchanged
     * type and isFile.
     */
    private void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        //点击list到详情
        Bundle bundle = new Bundle();
        bundle.putString("id", ((JobTitleExp) (adapter.getData().get(position))).getId());
        bundle.putString("type", type);
        bundle.putString("isFile", isFile);
        startActivity(JobTitleExpDetailActivity.class, bundle);
    }

    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getParameter() {
        return null;
    }


    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, list_recycler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                startAdd();
                break;
            case R.id.share_search_tv:
                // A search needs a non-empty keyword, but refreshes still send whatever is in the
                // box, including an empty title.
                if (name_et.getText().toString().equals("")) {
                    UIUtils.showToast("请输入关键字");
                } else {
                    getData();
                    jobTitleExpAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    public class JobTitleExpAdapter extends BaseQuickAdapter<JobTitleExp, AutoBaseViewHolder> {
        public JobTitleExpAdapter() {
            super(R.layout.item_comment_list_mult);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, JobTitleExp item) {
            String status = "";
            // isAudit "0" shows 未提交 in red, "1" shows 待审批 in orange, and any other value shows 已审批
            // in blue.
            if (item.getIsAudit().equals("0")) {
                status = "未提交";
                helper.setTextColor(R.id.item_four_left_tv_data, getResources().getColor(R.color.red_dark));
            } else if (item.getIsAudit().equals("1")) {
                status = "待审批";
                helper.setTextColor(R.id.item_four_left_tv_data, getResources().getColor(R.color.orange_text));
            } else {
                status = "已审批";
                helper.setTextColor(R.id.item_four_left_tv_data, getResources().getColor(R.color.blue_text));
            }
            helper.setVisible(R.id.item_four_ll, true);
            helper.setVisible(R.id.item_two_tv_data, false);
            helper.setVisible(R.id.item_level__tv, true);
            helper.setTextColor(R.id.item_level__tv, getResources().getColor(R.color.required));
            // The right-hand pair of the fourth row is blanked so only the audit status shows
            // there.
            helper.setText(R.id.item_four_left_tv, "审核状态:").setText(R.id.item_four_left_tv_data, status).setText(R
                    .id.item_four_right_tv, "").setText(R.id.item_four_right_tv_data, "");

            helper.setText(R.id.item_one_tv_data, "职称名称:" + item.getJobName())
                    .setText(R.id.item_three_left_tv, "职称级别:")
                    .setText(R.id.item_level__tv, item.getLevel())
                    .setText(R.id.item_three_right_tv, "日期:" + item.getGrantTime())
                    .setText(R.id.item_bottom_right_tv, item.getCreateTime())
                    .setText(R.id.item_bottom_left_tv, item.getEmplName())
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom));
            // This list uses no left image, so that block is hidden on each row.
            helper.getView(R.id.item_left_img_ll).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int what) {
        if (what == 1) {
            if (response.getCode() == 200) {
                // The data string is parsed into JobTitleExpBean and its inner list is taken.
                List<JobTitleExp> worksharelist = (List<JobTitleExp>) parseList(response.getData());
                // A null or empty result still resets the adapter with an empty list, so old rows
                // vanish and the empty view shows.
                if (worksharelist != null && worksharelist.size() > 0) {
                    mPage++;
                    jobTitleExpList = worksharelist;
                    jobTitleExpAdapter.setNewData(jobTitleExpList);
                } else {
                    UIUtils.showToast("查无数据");
                    jobTitleExpList = new ArrayList<>();
                    jobTitleExpAdapter.setNewData(jobTitleExpList);
                }
            } else {
                // Non-200 codes go to the base handler first; 103 additionally closes every
                // activity and opens login.
                isNotTwohundred(response);
                if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }
            }
        }
    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        // The keyword is URI-encoded, so "高级 工程师" is sent with the space as %20; the token, id and
        // type are appended without encoding.
        return HttpManager.EMPLJOBTITLELIST_URL + "?token=" + token + "&title=" + Uri.encode(name_et.getText().toString()) + "&emplId=" + id + "&type=" + type;
    }

    /**
     * Expects the response data to be a JSON object for JobTitleExpBean whose list holds the
     * records.
     */
    protected List<?> parseList(String data) {
        JobTitleExpBean bean = GsonTools.changeGsonToBean(data, JobTitleExpBean.class);
        return bean.getList();
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // With no network onAfter may not stop the spinner, so it is stopped here.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * After request 1 the spinner is stopped and load-more, turned off by onRefreshData, is turned
     * back on.
     */
    @Override
    protected void onAfter(int what) {
        super.onAfter(what);
        switch (what) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                jobTitleExpAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    /**
     * 下拉刷新数据
     */
    @Override
    public void onRefreshData() {
        // Resets the page counter, then sends the same request 1 as getData.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        jobTitleExpAdapter.setEnableLoadMore(false);
        // Posted so the spinner is switched on from the layout's message queue.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Returning true makes onResume reload the list whenever the screen comes back into view.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * 开始新增调转
     */
    private void startAdd() {
        // Opens the add screen with an empty "jobId", while the detail screen's edit passes the
        // record's id there.
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("jobId", "");
        bundle.putString("type", type);
        startActivity(JobTitleExpAddActivity.class, bundle);
    }
}
