/*
 * Shows the leader-scoring detail of one target check for one employee. The screen reads the check
 * ID, employee ID and a flag from the launching intent, builds a URL that carries the saved token,
 * and fetches the check through netHelper. Results come back to onResponse keyed by request ID, 1
 * for pull-to-refresh and 2 for load-more: the item list fills TargetListAdapter, and initData
 * copies the check's year-month, state, title and comment into the header. Refresh and load-more
 * each disable the other until onAfter re-enables it, and a 103 code sends the user back to login.
 */
package com.dalvoto.manage.ui.activity.hr.targetCheck;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheck;
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheckBean;
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheckItem;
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
 * Serves as its own load-more and click listener, while viewHelper, netHelper and the response
 * hooks it overrides come from BaseActivity.
 */
public class TargetCheckLeaderCheckUserDetial_new extends BaseActivity   implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;

    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected TextView year_tv;
    protected TextView state_tv_data  ;
    protected TextView title_tv_data  ;
    protected TextView year_tv_data  ;
    protected TextView state_tv  ;
    protected BaseQuickAdapter mAdapter;
    /**
     * Starts at 1, is reset by onRefreshData and advances after each non-empty page.
     */
    protected int mPage = 1;
    protected TextView common_double_bottom_key_et;
    protected TextView AB_text_tv_date;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView title_tv;
    private TextView right_tv;
    private String starttime="";
    private String endtime="";
    private LinearLayout check_top_left_ll;
    private LinearLayout check_top_right_ll;
    private TextView check_top_left_tv;
    private TextView check_top_right_tv;
    private LinearLayout check_bottom_ll;
    protected TextView name_tv;
    private EditText keyName_et;
    private String keyName="";
    protected Button sumit_button;
    private LinearLayout bottom_bar_ll;
    /**
     * Holds the most recently parsed check, whether it came from a refresh or a load-more.
     */
    private TargetCheck targetCheck;
    /**
     * Stays 0 until a load-more response sets it, and onLoadMoreRequested reads 0 as nothing more
     * to load.
     */
    private int totalPage;
    /**
     * Holds the target check ID that getUrl sends as targetCheckID.
     */
    private String ID="";
    private String isSearchSelf="";
    /**
     * Only when this flag is "0" is sumScore read from the intent.
     */
    private String isAddandUpdate="";
    private TextView perfor_aim_tv_data;
    private LinearLayout common_double_bottom_ll;
    private TextView search_keyname_tv;
    private LinearLayout button_ll;
    /**
     * Set only when isAddandUpdate is "0", otherwise it stays null until the header text is built.
     */
    private String sumScore;
    /**
     * Holds the employee ID that getUrl sends as WaitCheckEmplID, naming whose scores are shown.
     */
    private String emplID;
    private LinearLayout state_ll;
    private LinearLayout item_perinfo_one_top_ll;

    /**
     * Binds the title bar, header and list views, reads the intent extras, wires the adapter to
     * the refresh layout and starts the first load.
     */
    @Override
    protected void initView() {
        title_tv=(TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("领导评分详情列表");

        left_bar_ll=(LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll=(LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv=(TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);


        // The extras must be read before the header text that includes sumScore is built further
        // down.
        Intent intent = getIntent();
        ID= intent.getExtras().getString("id");
        isAddandUpdate = intent.getExtras().getString("isAddandUpdate");
        emplID = intent.getExtras().getString("emplID");
        // A plain string comparison, so the extra must be present; a missing extra would make
        // equals fail on null.
        if(isAddandUpdate.equals("0")){  //总绩效得分
            sumScore = intent.getExtras().getString("sumScore");

        }

        item_perinfo_one_top_ll=(LinearLayout) viewHelper.getView(R.id.item_perinfo_one_top_ll);
        item_perinfo_one_top_ll.setVisibility(View.GONE);
        name_tv=(TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        year_tv=(TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        year_tv.setText("年月: ");
        year_tv_data=(TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);
        state_ll=(LinearLayout) viewHelper.getView(R.id.item_perinfo_one_bottom_add_ll);
        state_ll.setVisibility(View.VISIBLE);
        state_tv=(TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_add_tv);
        state_tv.setText("状态: ");
        state_tv_data=(TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_add_data);
        title_tv_data=(TextView) viewHelper.getView(R.id.item_perinfo_title_tv);
        title_tv_data.setVisibility(View.VISIBLE);
        AB_text_tv_date=(TextView) viewHelper.getView(R.id.content_txt);
        perfor_aim_tv_data=(TextView) viewHelper.getView(R.id.target_item_tv);
        perfor_aim_tv_data.setText("评分总得分: " + sumScore + "分");

        common_double_bottom_ll=(LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);
        common_double_bottom_ll.setVisibility(View.GONE);
        common_double_bottom_key_et=(TextView) viewHelper.getView(R.id.common_double_bottom_key_et);



        // The adapter needs the RecyclerView for load-more and an inflated empty view before it is
        // attached to the list.
        mAdapter=new TargetListAdapter();
        mRecyclerView=(RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout=(AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Asks for the next page once the list is within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        //每次可见都刷新时由onResume负责加载，否则在此加载一次
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    /**
     * Only the left bar is matched, which closes the screen; the right bar is registered but has
     * no case here, so its clicks do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }
    /**
     * Request 1 replaces the list and refreshes the header, while request 2 appends a page; both
     * send a 103 code to the login screen after clearing every activity.
     */
    @Override
    protected void onResponse(BaseResponse response, int id) {
        switch (id) {
            case 1:
                //判断网络请求是否成功
                if (response.getCode() == 200) {
                    targetCheck = response.getDataBean(TargetCheck.class);
                    // A null or empty item list still calls setNewData with an empty list, so
                    // stale rows are cleared and the empty view shows.
                    if(targetCheck.getItemList()!=null&&targetCheck.getItemList().size()>0){
                        mPage++;
                        mAdapter.setNewData(targetCheck.getItemList());
                    }else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                    // Runs on every successful refresh, empty list included, so the header always
                    // reflects the latest check.
                    initData();

                } else {
                    isNotTwohundred(response);
                    // Code 103 is handled after the generic non-200 handling, then all activities
                    // are closed so the user cannot navigate back into the old session.
                    if (response.getCode()==103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }

                }
                break;
            case 2:
                //判断网络请求是否成功
                if (response.getCode() == 200) {
                  
                    targetCheck = response.getDataBean(TargetCheck.class);
                    // Integer division in getTotalPage rounds down, so a total smaller than one
                    // page gives 0.
                    totalPage = getTotalPage(response.getData());
                    if(targetCheck.getItemList()!=null&&targetCheck.getItemList().size()>0){
                        mAdapter.addData(targetCheck.getItemList());
                        mAdapter.loadMoreComplete();
                        mPage++;
                    }else {  //当集合为空时，取消上拉加载更多
                        // An empty page marks the list as complete, so the footer stops asking for
                        // more.
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    if (response.getCode()==103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(TargetCheckLeaderCheckUserDetial_new.this, LoginActivity.class));
                        finish();
                    }
                }
                break;
        }
    }
    /**
     * Does nothing before the first successful response, when targetCheck is still null.
     */
    public void initData() {
        if (targetCheck != null) {
            year_tv_data.setTextColor(getResources().getColor(R.color.blue_text));
            year_tv_data.setText(targetCheck.getYearMonth());
            state_tv_data.setText(targetCheck.getKhState());
            title_tv_data.setText(targetCheck.getTitle());
            AB_text_tv_date.setText(targetCheck.getComment());

        }
    }
    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        switch (id) {
            case 2:
                // Resets the footer after a failed load-more so it can be triggered again; a
                // failed refresh relies on onAfter to reset its state.
                mAdapter.loadMoreComplete();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the spinner that onRefreshData may already have shown, because no response or
        // onAfter will arrive to clear it.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Runs after each request finishes, undoing what its starter disabled: a refresh had turned
     * off load-more, and a load-more had turned off swipe refresh.
     */
    @Override
    protected void onAfter(int id) {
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
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) return;
        mAdapter.setEnableLoadMore(false);
        // The spinner is started through post so it shows even when this runs during initView,
        // before the layout is measured.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }
    /**
     * Parameters go in the query string because getParameter returns null, with the token read
     * from SPUtils and an empty string used if none is saved.
     */
    protected String getUrl() {
        String token = SPUtils.getString("token", "");
       return HttpManager.LeaderTargetCheck_Detial + "?token=" + token + "&targetCheckID=" + ID +
                "&WaitCheckEmplID="+emplID;
    }
    protected String getParameter() {
        return null;
    }
    /**
     * Returning false means initView does the single initial load and onResume never reloads.
     */
    protected boolean isRefreshEveryTime() {
        return false;
    }
    protected List<?> parseList(String json) {
        return GsonTools.changeGsonToBean(json, TargetCheckBean.class)
                .getList();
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
        // Disables swipe refresh so a refresh cannot replace the list while this page is still
        // loading; onAfter with ID 2 turns it back on.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * Parses the raw data JSON as a TargetCheckBean and divides its total by NetHelper.PAGE_SIZE.
     */
    protected int getTotalPage(String json) {
        return GsonTools.changeGsonToBean(json, TargetCheckBean.class)
                .getTotal() / NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //每次可见都刷新时在此加载
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }
    @Override
    protected int getLayoutId() {

        return R.layout.activity_targetcheck_leadercheck_userdetial;
    }
    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * Renders one scoring item per row with its task and target, self score, leader score, check
     * type, weight as a percentage and date range.
     */
    public class TargetListAdapter extends BaseQuickAdapter<TargetCheckItem,AutoBaseViewHolder> {
        public String Mttitle;

        public String getMttitle() {
            return Mttitle;
        }

        public TargetListAdapter() {
            super(R.layout.item_comment_list_mult_five);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, TargetCheckItem item) {
            helper.setTextColor(R.id.item_one_tv_data,getResources().getColor(R.color.black));
            helper.setText(R.id.item_two_tv_data,"自评得分:"+item.getSelfScore());
            helper.setText(R.id.item_three_top_tv_data,"领导评分:"+item.getLeaderScore());
            helper.setText(R.id.item_one_tv_data, "任务及目标:" + item.getTaskAndTarget())
                    .setText(R.id.item_three_left_tv, "考核类型:")
                    .setText(R.id.item_three_left_tv_data, item.getCheckType())
                    .setText(R.id.item_three_right_tv, "比重:")
                    .setText(R.id.item_three_right_tv_data, item.getWeight() + "%")
                    .setText(R.id.item_bottom_left_tv, "")
                    .setText(R.id.item_bottom_right_tv, item.getStartTime() + "~" + item.getEndTime());
        }
    }

}
