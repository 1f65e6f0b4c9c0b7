/*
 * Shows, for one 360 performance check plan, the list of employees waiting for a leader's score,
 * and opens the scoring screen for a tapped row. Plan and mode values come in as Intent extras in
 * initView and are passed on to each row's screen. The list loads through netHelper with request
 * id 1 for pull-to-refresh and id 2 for load-more. Results come back through onResponse, onError
 * and onAfter, which are matched by that id. A response code of 103 closes every activity and
 * returns to the login screen.
 */
package com.dalvoto.manage.ui.activity.hr.performance360;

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
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.performance360.Performance360SelfScore;
import com.dalvoto.manage.model.bean.hr.performance360.Performance360SelfScoreBean;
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

public class Performance360LeaderSelectUserList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener{
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Starts at 1, is reset to 1 by each refresh and goes up by one after each page that returns
     * rows.
     */
    protected int mPage = 1;
    private LinearLayout check_top_right_ll,check_top_left_ll,check_bottom_ll;
    private LinearLayout left_bar_ll, right_bar_ll,bottom_bar_ll;

    private TextView search_keyname_tv,right_tv,title_tv;
    private EditText keyName_et;
    private LinearLayout common_double_bottom_ll;
    protected TextView common_double_bottom_key_et;

    protected BaseQuickAdapter mAdapter;
    protected View emptyView;

    protected TextView tvEmpty;
    protected ImageView ivEmpty;


    /**
     * Starts at zero and is set only by a load-more response, so while it stays zero
     * onLoadMoreRequested ends the footer without sending a request.
     */
    private int totalPage;
    private TextView check_top_left_tv, check_top_right_tv;

    private String starttime = "";
    private String endtime = "";
    private String keyName = "";
    /**
     * Check plan id from the "id" extra; it is sent as checkPlanID in the request URL and passed
     * on to the scoring screen.
     */
    private String ID="";
    private String isSearchSelf = "";
    private String isAddandUpdate = "";
    private String emplType="";
    private String checkType="";
    private String gradeState="";
    /**
     * Read once when the activity object is built, from the stored "emplId", and passed on as the
     * checking employee.
     */
    private String checkemplID = SPUtils.getString("emplId", "");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_feedback_list;
    }

    /**
     * Returning false loads the list once from initView; a subclass returning true makes onResume
     * reload it on every return to the screen instead.
     */
    protected boolean isRefreshEveryTime() {
        return false;
    }

    /**
     * A null parameter is handed to every request, so all filtering rides on the URL built in
     * getUrl.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }



    @Override
    protected void initView() {
        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("评分列表");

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

        // Expects the launching Intent to carry extras; every value read here is kept only so
        // onItemClickListener can forward it.
        Intent myIntent = getIntent();
        ID= myIntent.getExtras().getString("id");
        isSearchSelf = myIntent.getExtras().getString("isSearchSelf");
        isAddandUpdate = myIntent.getExtras().getString("isAddandUpdate");

        checkType = myIntent.getExtras().getString("checkType");
        gradeState = myIntent.getExtras().getString("gradeState");
        emplType = myIntent.getExtras().getString("emplType");

        common_double_bottom_ll = (LinearLayout)viewHelper.getView(R.id.common_double_bottom_ll);
        // The bottom search bar is hidden, so no keyword input reaches the request.
        common_double_bottom_ll.setVisibility(View.GONE);
        common_double_bottom_key_et = (TextView)viewHelper.getView(R.id.common_double_bottom_key_et);

        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);

        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);

        tvEmpty = (TextView)UIUtils.getView(emptyView,R.id.tvEmpty);
        ivEmpty = (ImageView)UIUtils.getView(emptyView,R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);

        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Sets the adapter's auto load-more size to 1.
        mAdapter.setAutoLoadMoreSize(1);

        //设置下拉刷新的进度条的颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        //添加下拉刷新的监听
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());

        //设置列表的一些格式
        setRecyclerViewManager();
        //设置显示的适配器
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });

        // With the default false this starts the first load; onResume covers the true case, so the
        // list loads exactly once either way.
        if (!isRefreshEveryTime()){
            onRefreshData();
        }
    }

    /**
     * Builds the bundle for Performance360CheckAdd from the plan-level extras plus the tapped
     * row's waiting employee id and state, so the scoring screen knows whom it scores and whether
     * a score exists.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
            Bundle bundle = new Bundle();
            Performance360SelfScore bean = (Performance360SelfScore)adapter.getData().get(position);
            bundle.putString("id", ID);
            bundle.putString("isAddandUpdate",isAddandUpdate);
            bundle.putString("emplID", bean.getWaitCheckEmplID());
            bundle.putString("checkType",checkType);
            bundle.putString("checkemplID",checkemplID);
            bundle.putString("emplType",emplType);
            bundle.putString("gradeState",gradeState);
            bundle.putString("state",bean.getState());
            startActivity(Performance360CheckAdd.class, bundle);

    }

    //设置列表的一些格式
    protected void setRecyclerViewManager(){
        UIUtils.setRecyclerViewManager(this,mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.left_bar_ll:
                this.finish();
                break;

        }
    }



    /**
     * Builds key/value pairs from index 1, skipping the blank first slot; "全部" gets an empty key
     * and each later label gets its own index as key, e.g. "已下达" gets "2" and "审核不通过" gets "6".
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> list = new ArrayList<>();
        String values[] = {"","全部","已下达","驳回","反馈提交","评分提交","审核不通过"};
        for (int i = 1; i < values.length; i++) {
            DiaLogBean bean = new DiaLogBean();
            if (i == 1) {
                bean.setKey("");
            } else {
                bean.setKey(""+i);
            }
            bean.setValue(values[i]);
            list.add(bean);
        }
        return list;
    }



    @Override
    protected void onResponse(BaseResponse response, int id) {
        switch (id) {
            case 1:
                if (response.getCode() == 200) {
                    List list = parseList(response.getData());
                        if (list != null && list.size() > 0) {
                    // Only a non-empty first page advances the page counter; an empty result
                    // clears the adapter so the empty view shows.
                    mPage++;
                    mAdapter.setNewData(list);
                } else {
                    mAdapter.setNewData(new ArrayList());
                }
                } else {
                    isNotTwohundred(response);
                    // Code 103 is handled as an expired session: show the message, close every
                    // tracked activity, open login and finish this screen.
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
                    List list = parseList(response.getData());
                    // The total is read before checking rows, so an empty load-more page still
                    // updates totalPage.
                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        // An empty page marks the footer as finished, so no further load-more is
                        // requested until a refresh re-enables it.
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        // The load-more branch shows a fixed expired-login message instead of the
                        // server's text.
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
            case 2:
                // Resets the footer after a failed load-more so it can be tried again; refresh
                // failures are left to the base class and onAfter.
                mAdapter.loadMoreComplete();
                break;
        }
    }
    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a spinner started by onRefreshData when no request can be made.
        if ( mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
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
        // An invalid URL leaves the spinner off and load-more untouched, so onAfter has nothing to
        // undo.
        if (!netHelper.checkUrl(getUrl())){
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Posted so the spinner is set after the layout is ready.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl(){
        String token = SPUtils.getString("token", "");
        // The request carries only the session token and plan id; the page counter is not part of
        // the URL.
        return HttpManager.get_Perfromance360WaitCheckUserList+ "?token=" + token + "&checkPlanID=" + ID;
    }

    protected List<?> parseList(String data){
        // Both callers pass the raw data string of a 200 response; only its list is kept here.
        return GsonTools.changeGsonToBean(data, Performance360SelfScoreBean.class).getList();
    }


    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())){
            mAdapter.loadMoreFail();
            return;
        }
        if (totalPage == 0) {
            mAdapter.loadMoreEnd(true);
            return;
        }
        // Pull-to-refresh stays disabled until onAfter for request 2 turns it back on.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected int getTotalPage(String data){
        // Integer division, so a total below NetHelper.PAGE_SIZE gives 0 and a total of 2.5 pages
        // gives 2.
        return GsonTools.changeGsonToBean(data, Performance360SelfScoreBean.class).getTotal() / NetHelper.PAGE_SIZE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()){
            onRefreshData();
        }
    }

    public class TargetListAdapter extends BaseQuickAdapter<Performance360SelfScore,AutoBaseViewHolder> {
        public String Mttitle;
        public String getMttitle() {
            return Mttitle;
        }
        public TargetListAdapter() {
            super(R.layout.item_comment_list_luo);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, Performance360SelfScore item) {
            // The title colour is set on every bind because RecyclerView reuses item views.
            helper.setTextColor(R.id.item_top_title_tv_data,getResources().getColor(R.color.black));
            // State "0" means not yet scored and shows "待评分"; any other state shows "得分:" followed
            // by the leader's score, e.g. 85 gives "得分:85".
            helper.setText(R.id.item_center_title_tv,item.getState().equals("0")?"待评分":("得分:"+item.getLeaderScore()))
            .setText(R.id.item_top_title_tv_data,item.getEmployeeName()+ "【" + item.getDeptName() + "】")
            .setText(R.id.item_center_title_tv_data,"")
            .setText(R.id.item_bottom_left_tv, "电话:")
            .setText(R.id.item_bottom_right_tv, item.getMobilePhone())
            .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
            .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom));
        }
    }

}
