/*
 * Shows a searchable list of project-experience records, fetched from the server using the stored
 * token, the typed title keyword, and the employee id and type from the launching intent. initView
 * wires the title bar, search box, swipe refresh and adapter, then sends the first request. Every
 * request uses id 1, and onResponse replaces the whole adapter data with the parsed list, or with
 * an empty list while showing nodata_lay; code 103 sends the user to login. onAfter then stops the
 * spinner and re-enables load more. Tapping a row opens a detail screen, and the bar's right
 * button opens an add screen unless isFile is "0".
 */
package com.dalvoto.manage.ui.activity.hr.empl.project;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.empl.ProjectExp;
import com.dalvoto.manage.model.bean.hr.empl.ProjectExpBean;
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ProjectExpListActivity extends BaseActivity implements View.OnClickListener {
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected View emptyView;
    /**
     * Set to 1 by onRefreshData and incremented after each non-empty response.
     */
    protected int mPage = 1;
    private LinearLayout left_bar_ll, right_bar_ll;
    private EditText name_et;
    private TextView search_tv;
    private RecyclerView list_recycler;
    private List<ProjectExp> projectExpList;
    private String id = "";
    private String type = "";
    private String isFile = "";   //为"0"时隐藏新增按钮
    private TextView right_tv;
    private BaseQuickAdapter projectListAdapter;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;


    /**
     * Filled through the generated view binder when initView calls ButterKnife.bind. It is shown
     * only when a response has no records.
     */
    @BindView(R.id.nodata_lay)
    AutoLinearLayout nodata_lay;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_list;

    }

    @Override
    protected void initView() {
        // Must run before nodata_lay is used; the binder requires the view and throws if the
        // layout lacks it.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // getExtras() is dereferenced directly, so a launch without extras throws here. A missing
        // "isFile" extra leaves isFile null, and the equals check below then throws.
        id = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        isFile = intent.getExtras().getString("isFile");
        TextView mTvTitle = (TextView) viewHelper.getView(R.id.title_tv);
        mTvTitle.setText("项目经历查询");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);

        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("新增");
        right_bar_ll.setOnClickListener(this);

        left_bar_ll.setOnClickListener(this);
        // INVISIBLE hides the add button but still reserves its space in the bar.
        if (isFile.equals("0")) {
            right_bar_ll.setVisibility(View.INVISIBLE);
        }

        name_et = (EditText) viewHelper.getView(R.id.share_name_et);
        search_tv = (TextView) viewHelper.getView(R.id.share_search_tv);
        search_tv.setClickable(true);
        search_tv.setOnClickListener(this);

        list_recycler = (RecyclerView) viewHelper.getView(R.id.work_share_list_recycler);
        list_recycler.setLayoutManager(new GridLayoutManager(this, 1));
        projectListAdapter = new ProjectListAdapter();

        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);

        projectListAdapter.setEmptyView(emptyView);
        projectListAdapter.setLoadMoreView(new CustomLoadMoreView());
        projectListAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh goes through onRefreshData, which resets mPage and shows the spinner
        // before requesting.
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefreshData);

        setRecyclerViewManager();
        // The first request goes out here. onResume calls onRefreshData as well, so the list is
        // requested again on every return to this screen.
        getData();
        list_recycler.setAdapter(projectListAdapter);
        // Row taps are picked up by a touch listener and forwarded to onItemClickListener with the
        // adapter position.
        list_recycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProjectExpListActivity.this.onItemClickListener(adapter, view, position);
            }
        });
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

            // Passes an empty projectId alongside the employee id and type.
            case R.id.right_bar_ll://新增
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("projectId", "");
                bundle.putString("type", type);
                startActivity(ProjectExpAddActivity.class, bundle);

                break;

            case R.id.share_search_tv: //搜索

                // An empty keyword is rejected. getUrl() sends the typed text as the title filter.
                if (name_et.getText().toString().equals("")) {
                    UIUtils.showToast("请输入关键字");
                } else {
                    // getData sends request id 1, so the filtered results replace the list in
                    // onResponse; notifyDataSetChanged only redraws the current data.
                    getData();
                    projectListAdapter.notifyDataSetChanged();
                }
                break;

        }
    }
    /**
     * Only request id 1 is handled. On code 200 a non-empty parsed list replaces the adapter data
     * and hides nodata_lay, while a null or empty list shows a toast, sets an empty list and shows
     * nodata_lay. Any other code goes to isNotTwohundred, and code 103 additionally shows the
     * server message and switches to login.
     */
    @Override
    protected void onResponse(BaseResponse response, int id) {
        if (id == 1) {
            if (response.getCode() == 200) {
                List<ProjectExp> projectExpList;
                projectExpList = (List<ProjectExp>) parseList(response.getData());
                if (projectExpList != null && projectExpList.size() > 0) {
                    mPage++;
                    this.projectExpList = projectExpList;
                    projectListAdapter.setNewData(this.projectExpList);
                    nodata_lay.setVisibility(View.GONE);
                } else {
                    UIUtils.showToast("查无数据");
                    this.projectExpList = new ArrayList<>();
                    projectListAdapter.setNewData(this.projectExpList);
                    nodata_lay.setVisibility(View.VISIBLE);
                }

            } else {
                isNotTwohundred(response);
                if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    // Closes the activities tracked by ActivityCollector before opening the login
                    // screen, then finishes this one.
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }
            }
        }
    }

    public void getData() {
        // When checkUrl rejects the URL, no request is sent.
        if (!netHelper.checkUrl(getUrl()))
            return;

        // getUrl is built twice, both times from the current keyword. Id 1 routes the reply to the
        // list branch of onResponse and the refresh branch of onAfter.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Null means no body parameters; every filter travels in the query string from getUrl.
     */
    protected String getParameter() {
        return null;
    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        // Values are concatenated as is, the keyword encoded. For example, token "abc", an empty
        // keyword, id "12" and type "1" give ...?token=abc&title=&emplId=12&type=1.
        String url = HttpManager.EMPLPROJECTLIST_URL + "?token=" + token + "&title=" + Uri.encode(name_et.getText().toString()) + "&emplId=" + id + "&type=" + type;
        return url;
    }

    protected List<?> parseList(String data) {

        // Returns the bean's list; onResponse checks this result for null or emptiness.
        return GsonTools.changeGsonToBean(data, ProjectExpBean.class).getList();
    }

    /**
     * Always true, so onResume refreshes the list each time the screen resumes.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a spinner that onRefreshData may have started when no network is available.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Runs after a request finishes, keyed by its id. This class sends only id 1, so case 2 is not
     * reached from requests made here.
     */
    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1://刷新完成
                mSwipeRefreshLayout.setRefreshing(false);
                // Re-enables load more, which onRefreshData disabled for the duration of the
                // refresh.
                projectListAdapter.setEnableLoadMore(true);
                break;

            case 2://加载完成
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // The keyword in name_et is kept, so a pull refresh repeats the current search from page
        // 1.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        projectListAdapter.setEnableLoadMore(false);//让刷新的时候不能执行滑动到底部时可以上拉刷新
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }


    public class ProjectListAdapter extends BaseQuickAdapter<ProjectExp, AutoBaseViewHolder> {

        public ProjectListAdapter() {
            super(R.layout.item_comment_list_mult_five);
        }

        /**
         * isAudit "0" gives the red first status and "1" the orange second one. Any other value,
         * including an empty string, gives the blue third status, and a null value throws at
         * equals.
         */
        @Override
        protected void convert(AutoBaseViewHolder helper, ProjectExp item) {
            String status = "";
            if (item.getIsAudit().equals("0")) {
                status = "未提交";
                helper.setTextColor(R.id.item_three_right_tv_data, ProjectExpListActivity.this.getResources().getColor(R.color.red_dark));
            } else if (item.getIsAudit().equals("1")) {
                status = "待审批";
                helper.setTextColor(R.id.item_three_right_tv_data, ProjectExpListActivity.this.getResources().getColor(R.color.orange_text));
            } else {
                status = "已审批";
                helper.setTextColor(R.id.item_three_right_tv_data, ProjectExpListActivity.this.getResources().getColor(R.color.blue_text));
            }
            // Rows are recycled, so every field is set on each bind, including blanking the unused
            // right pair of row four.
            helper.setVisible(R.id.item_four_ll, true);
            helper.setText(R.id.item_four_left_tv, "担任角色:")
                    .setText(R.id.item_four_left_tv_data, item.getRole())
                    .setText(R.id.item_four_right_tv, "")
                    .setText(R.id.item_four_right_tv_data, "");
            helper.setText(R.id.item_one_tv_data, "项目名称:" + item.getProjectName())
                    .setText(R.id.item_two_tv_data, "项目周期:" + item.getStartDate()+" ~ "+item.getEndDate())
                    .setText(R.id.item_three_left_tv_data, item.getTrade())
                    .setText(R.id.item_three_left_tv, "所属行业:")
                    .setText(R.id.item_three_right_tv, "审批状态:")
                    .setText(R.id.item_three_right_tv_data, status)
                    .setText(R.id.item_bottom_right_tv, item.getCreateTime())
                    .setText(R.id.item_three_top_tv_data,"客户名称:" + item.getCustomerName())
                    .setText(R.id.item_bottom_left_tv, item.getEmplName() + "  ")  //占位空格
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom));
            helper.setTextColor(R.id.item_three_left_tv_data, ProjectExpListActivity.this.getResources().getColor(R.color.text_feedback));
        }
    }

    /**
     * Indexes adapter.getData() by the tapped position and passes that record's id under "id", the
     * key this screen itself read the employee id from, together with the current type and isFile.
     */
    private void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("id", ((ProjectExp) adapter.getData().get(position)).getId());
        bundle.putString("type", type);
        bundle.putString("isFile", isFile);
        startActivity(ProjectExpDetailActivity.class,bundle);

    }
}
