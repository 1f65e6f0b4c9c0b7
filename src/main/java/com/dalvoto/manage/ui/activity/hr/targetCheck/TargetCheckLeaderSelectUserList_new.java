/*
 * Shows the leader-scoring list for one target check, whose id arrives in the launching intent. A
 * header shows title, year-month, state and comment above a paged RecyclerView of employees.
 * Requests go through netHelper with a numeric id: 1 loads the first page, 2 appends a later page
 * and 3 submits the leader scores. onResponse, onError and onAfter branch on that same id. A
 * refresh runs from onResume each time the screen comes forward and fills both the adapter and the
 * header from the returned TargetCheck. Tapping a row opens the scoring screen for that employee,
 * and a successful submit returns to the wait-check list.
 */
package com.dalvoto.manage.ui.activity.hr.targetCheck;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.targetCheck.SelfScore;
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheck;
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheckBean;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Serves as the adapter's load-more listener and as the click listener for the title bar and the
 * submit button.
 */
public class TargetCheckLeaderSelectUserList_new extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    /**
     * Reset to 1 by onRefreshData and incremented after each non-empty page response.
     */
    protected int mPage = 1;

    private TextView title_tv;
    private LinearLayout left_bar_ll;

    private LinearLayout right_bar_ll;
    private TextView right_tv;

    @BindView(R.id.common_detail_muit_icon_one_left_tv)
    TextView common_detail_muit_icon_one_left_tv;

    @BindView(R.id.common_detail_muit_icon_two_left_tv)
    TextView common_detail_muit_icon_two_left_tv;

    @BindView(R.id.item_detail_four_left_tv)
    TextView item_detail_four_left_tv;

    protected TextView name_tv;

    protected TextView year_tv;
    protected TextView year_tv_data;
    protected TextView state_tv;
    protected TextView state_tv_data;

    protected TextView title_tv_data;
    protected TextView AB_text_tv_date;
    protected TextView common_double_bottom_key_et;


    private LinearLayout item_perinfo_one_top_ll;
    private LinearLayout state_ll;

    /**
     * Replaced by each page-1 or page-2 response; initData and onItemClickListener read it.
     */
    private TargetCheck targetCheck;
    private String starttime = "";
    private String endtime = "";

    private String keyName = "";
    /**
     * Target check id from the intent, appended as targetCheckID to both the list URL and the
     * submit URL.
     */
    private String ID = "";
    /**
     * Type "0" keeps the submit bar visible and shows the row action label; any other value hides
     * the bar and makes row taps pass isAddandUpdate "3".
     */
    private String type="";

    private String isSearchSelf="";
    private String isAddandUpdate="";

    private TextView check_top_right_tv;

    @Override
    protected void initView() {
        // Must run first so the three @BindView header fields are set before initData writes to
        // them.
        ButterKnife.bind(this);
        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("领导评分列表");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);

        // The later visibility checks call equals on isAddandUpdate and type, so both extras are
        // read here along with id.
        Intent intent = getIntent();
        ID = intent.getExtras().getString("id");
        isAddandUpdate = intent.getExtras().getString("isAddandUpdate");
        type=intent.getExtras().getString("type");

        item_perinfo_one_top_ll = (LinearLayout) viewHelper.getView(R.id.item_perinfo_one_top_ll);
        item_perinfo_one_top_ll.setVisibility(View.GONE);
        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        year_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        year_tv.setText("年月: ");
        year_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);
        state_ll = (LinearLayout) viewHelper.getView(R.id.item_perinfo_one_bottom_add_ll);
        state_ll.setVisibility(View.VISIBLE);
        state_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_add_tv);
        state_tv.setText("状态: ");
        state_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_add_data);
        title_tv_data= (TextView) viewHelper.getView(R.id.item_perinfo_title_tv);
        title_tv_data.setVisibility(View.VISIBLE);
        AB_text_tv_date=(TextView) viewHelper.getView(R.id.content_txt);
        common_double_bottom_key_et=(TextView) viewHelper.getView(R.id.common_double_bottom_key_et);
        // The adapter, empty view and load-more view are all configured before the adapter is
        // attached to mRecyclerView further down.
        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Requests the next page once the list scrolls to within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh reloads from page 1.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        //进来就执行此方法，数据加载
        if (!isRefreshEveryTime()) onRefreshData();

        sumit_button=(Button) viewHelper.getView(R.id.work_feedback_submit_btn);
        sumit_button.setOnClickListener(this);
        button_ll= (LinearLayout) viewHelper.getView(R.id.button_ll);
        // The type check runs second, so a type other than "0" hides the bar even when
        // isAddandUpdate is "0".
        if (isAddandUpdate.equals("0")){
            button_ll.setVisibility(View.VISIBLE);
        }
        if (!type.equals("0")){
            button_ll.setVisibility(View.GONE);
        }
    }


    /**
     * Builds the extras for the tapped row from the SelfScore at the same position and starts the
     * next screen.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        SelfScore selfScore = targetCheck.getLeaderScoreList().get(position);
        if (targetCheck.equals("0")){
            bundle.putString("id", selfScore.getTargetCheckID());
            bundle.putString("isAddandUpdate", isAddandUpdate);
            bundle.putString("emplID", selfScore.getWaitCheckEmplID());
            bundle.putString("sumScore", selfScore.getPersonScore());
            startActivity(TargetCheckSelfCheckDetial_new.class, bundle);
    }else{
        // With type "0", a row in state "1" opens the scoring screen with isAddandUpdate "1" and
        // any other state with "2". Every branch passes the row's target check id and waiting
        // employee id.
        if (type.equals("0")) {
            if (selfScore.getState().equals("1")) {
                bundle.putString("id", selfScore.getTargetCheckID());
                bundle.putString("isAddandUpdate", "1");
                bundle.putString("emplID", selfScore.getWaitCheckEmplID());
                startActivity(TargetCheckLeaderCheckItemAdd_new.class, bundle);
            } else {
                bundle.putString("id", selfScore.getTargetCheckID());
                bundle.putString("isAddandUpdate", "2");
                bundle.putString("emplID", selfScore.getWaitCheckEmplID());
                startActivity(TargetCheckLeaderCheckItemAdd_new.class, bundle);
            }
        }else{
            bundle.putString("id", selfScore.getTargetCheckID());
            bundle.putString("isAddandUpdate", "3");
            bundle.putString("emplID", selfScore.getWaitCheckEmplID());
            startActivity(TargetCheckLeaderCheckItemAdd_new.class, bundle);
        }
    }
    }

    protected Button sumit_button;
    private LinearLayout button_ll;

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;

            // Sends the submit request with id 3; its result is handled in onResponse case 3.
            case R.id.work_feedback_submit_btn:
                netHelper.getOrPostRequest(3, getUrl1(), getParameter(), null);
                break;
        }
    }

    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> list = new ArrayList<DiaLogBean>();
        String[] items = {"", "全部", "已下达", "驳回", "反馈提交","评分提交","审核不通过"};
        for (int i = 1; i < items.length; i++) {
            DiaLogBean dialogbean = new DiaLogBean();
            if (i == 1) {
                dialogbean.setKey("");
            } else {
                dialogbean.setKey(i + "");
            }
            dialogbean.setValue(items[i]);
            list.add(dialogbean);
        }

        return list;
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        switch (id) {
            case 1:
                if (response.getCode() == 200) {
                    targetCheck = response.getDataBean(TargetCheck.class);
                    // A non-empty page replaces the adapter data and advances mPage, while an
                    // empty one clears the list so emptyView shows. initData then refreshes the
                    // header from the same object.
                    if (targetCheck.getLeaderScoreList() != null && targetCheck.getLeaderScoreList().size() > 0) {
                        ++mPage;
                        mAdapter.setNewData(targetCheck.getLeaderScoreList());
                    } else {
                        mAdapter.setNewData(new ArrayList());
                    }
                    initData();
                } else {
                    isNotTwohundred(response);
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
                    targetCheck = response.getDataBean(TargetCheck.class);
                    // See getTotalPage: the response total divided by NetHelper.PAGE_SIZE.
                    totalPage = getTotalPage(response.getData());
                    if (targetCheck.getLeaderScoreList() != null && targetCheck.getLeaderScoreList().size() > 0) {
                        mAdapter.addData(targetCheck.getLeaderScoreList());
                        mAdapter.loadMoreComplete();
                        ++mPage;
                    } else {
                        // An empty page tells the adapter there is nothing more to load.
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
                break;
            case 3:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    Intent intent = new Intent();
                    intent.setClass(TargetCheckLeaderSelectUserList_new.this, TargetCheckWaitCheckListActivity_new.class);
                    // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing wait-check
                    // list instance, so the back stack resumes at that list.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    isNotTwohundred(response);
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

    public void initData() {
        // Does nothing until a response has set targetCheck.
        if (targetCheck != null) {
            AB_text_tv_date.setText(targetCheck.getComment());
            common_detail_muit_icon_one_left_tv.setText("标题:" + targetCheck.getTitle());
            common_detail_muit_icon_two_left_tv.setText("年月:" + targetCheck.getYearMonth());
            item_detail_four_left_tv.setText("状态:" + targetCheck.getKhState());
        }
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        // For a failed page-2 request, loadMoreComplete stops the footer's loading state so that a
        // later scroll can request again.
        switch (id) {
            case 2:
                mAdapter.loadMoreComplete();
                break;
        }

    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the spinner started by onRefreshData when no network is available.
        if (mSwipeRefreshLayout.isRefreshing()) mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onAfter(int id) {
        // Runs after each request ends. Id 1 hides the spinner and re-enables the load-more that
        // onRefreshData disabled. Id 2 re-enables the pull-to-refresh that onLoadMoreRequested
        // disabled, keeping the two from running at once.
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
        // mPage is reset before the URL check, so it is 1 even when the check fails and no request
        // is sent.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) return;
        mAdapter.setEnableLoadMore(false);
        // post queues setRefreshing on the layout's message queue rather than calling it directly.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Uses the stored token (empty string if absent) plus the target check id. The same URL serves
     * page 1 and later pages.
     */
    protected String getUrl() {
        String token = SPUtils.getString("token", "");

        return HttpManager.get_IsLeaderTargetCheckHuamnList + "?token=" + token
                +"&targetCheckID="+ID;
    }

    /**
     * Submit endpoint, built with the same token and targetCheckID as the list URL.
     */
    protected String getUrl1() {
        String token = SPUtils.getString("token", "");
        return HttpManager.toSendTargetCheckLeaderScore + "?token=" + token
                +"&targetCheckID="+ID;
    }

    protected List<?> parseList(String json) {
        return GsonTools.changeGsonToBean(json, TargetCheckBean.class).getList();
    }

    /**
     * Returning true moves the initial load from initView to onResume.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    private int totalPage;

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
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected int getTotalPage(String json) {
        // Integer division drops the remainder. For example, if PAGE_SIZE were 10, a total of 25
        // gives 2, and any total below PAGE_SIZE gives 0.
        return GsonTools.changeGsonToBean(json, TargetCheckBean.class).getTotal() / NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) onRefreshData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_targetcheck_leaderselect;
    }

    /**
     * No body or extra parameters are sent; the URL carries all request data.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;

    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Renders one SelfScore per row using item_comment_list_luo.
     */
    public class TargetListAdapter extends BaseQuickAdapter<SelfScore, AutoBaseViewHolder> {
        public String Mttitle;

        public String getMttitle() {
            return Mttitle;
        }


        public TargetListAdapter() {
            super(R.layout.item_comment_list_luo);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, SelfScore homeWorkFeedBackListBean) {
            helper.setTextColor(R.id.item_top_title_tv_data, getResources().getColor(R.color.black));
            helper.setText(R.id.item_center_title_tv, "领导评分: ");
            helper.setText(R.id.item_top_title_tv_data, homeWorkFeedBackListBean.getEmployeeName() + "【" + homeWorkFeedBackListBean
                    .getDeptName() + "】")
                    .setText(R.id.item_bottom_left_tv, "电话:")
                    .setText(R.id.item_bottom_right_tv, homeWorkFeedBackListBean.getMobilePhone());
            // State "1" shows the score with an edit label, and any other state shows the
            // not-scored text with a score label. This matches the isAddandUpdate "1"/"2" split in
            // onItemClickListener.
            if (homeWorkFeedBackListBean.getState().equals("1")) {
                helper.setText(R.id.item_center_title_tv_data, homeWorkFeedBackListBean.getPersonScore() + "分");
                helper.setText(R.id.update_add, "编辑");
            } else {
                helper.setText(R.id.item_center_title_tv_data, "未评分");
                helper.setText(R.id.update_add, "评分");
            }
            // The action label is made visible only for type "0"; for other types its visibility
            // is left as the layout or an earlier bind set it.
            if (type.equals("0")) {

                helper.setVisible(R.id.update_add, true);

            }
        }
    }
}
