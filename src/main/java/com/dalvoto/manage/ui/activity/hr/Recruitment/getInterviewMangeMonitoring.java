/*
 * Shows a paged list of interview score records for one candidate, whose ID, name, department,
 * position and stage arrive as Intent extras and fill the four header TextViews. Requests go
 * through netHelper with id 1 for a refresh, which resets to page 1 and replaces the list, and id
 * 2 for load more, which appends. onResponse, onError and onAfter branch on that id. mPage is the
 * shared paging cursor: getUrl reads it, a non-empty page advances it and onRefreshData resets it.
 * Because isRefreshEveryTime returns true, initView skips the first load and onResume reloads each
 * time the activity comes back.
 */
package com.dalvoto.manage.ui.activity.hr.Recruitment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.dalvoto.manage.ui.widget.CustomLoadMoreView;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class getInterviewMangeMonitoring extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    @BindView(R.id.one_tv)
    TextView one_tv;
    @BindView(R.id.two_tv)
    TextView two_tv;
    @BindView(R.id.three_tv)
    TextView three_tv;
    @BindView(R.id.four_tv)
    TextView four_tv;


    /**
     * Set by getTotalPage from each successful response. It is only ever compared with zero, in
     * onLoadMoreRequested.
     */
    private int totalPage;
    /**
     * Page number that the next getUrl call puts in the query; it starts at 1.
     */
    protected int mPage = 1;
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    private TextView bar_right_tv;
    private LinearLayout right_bar_ll, left_bar_ll;
    private LinearLayout bg_bar_ll;
    protected TextView state_tv;

    protected TextView dept_tv, search_tv;
    private EditText key_et;
    private String starttime = "", endtime = "";
    /**
     * Read once when the activity instance is created, so a token saved later is not seen by this
     * screen.
     */
    private String token = SPUtils.getString("token", "");
    private String state = "";

    @Override
    protected void initView() {
        // Must run before one_tv to four_tv get their text below, or those fields are still null.
        ButterKnife.bind(this);
        SPUtils.saveString("humanBean", "0");
        //注册eventbus
        EventBus.getDefault().register(this);
        /**标题*/
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("评分明细");

        /*左返回按钮*/
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        /**中间的布局*/
        bg_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
        /*右侧选项*/
        bar_right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        bar_right_tv.setVisibility(View.VISIBLE);
        bar_right_tv.setText("");
        bar_right_tv.setOnClickListener(this);

        //过渡数据
        Intent intent = getIntent();
        // getExtras() is null when the starting Intent has no extras, so every caller must supply
        // these keys. ID becomes caID in getUrl.
        ID = intent.getExtras().getString("ID");
        name = intent.getExtras().getString("name");
        departName = intent.getExtras().getString("departName");
        positionName = intent.getExtras().getString("positionName");
        stageName = intent.getExtras().getString("stageName");


        one_tv.setText(name);
        two_tv.setText(departName);
        three_tv.setText(positionName);
        four_tv.setText(stageName);

        mAdapter = new EmployeeListAdapter(this);
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        //是否刷新
        if (!isRefreshEveryTime()) {
            // Not reached while isRefreshEveryTime returns true; onResume performs the first load
            // instead.
            onRefreshData();
        }
    }


    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        // Of the views given this listener in initView, only left_bar_ll has a case here.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            /**员工列表中选择部门*/
            case R.id.empl_list_dept_ll:
            case R.id.common_double_top_right_ll:
                // Opens the department picker with role "all".
                Bundle bundle = new Bundle();
                bundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle);
                break;
            case R.id.main_search_tv:
                searchList();
                break;
        }
    }


    /**
     * Offers two choices, key "0" and key "1", and hands them with state_tv to the shared select
     * dialog.
     */
    private void showSelect() {
        List<DiaLogBean> items = new ArrayList<>();
        DiaLogBean bean0 = new DiaLogBean();
        bean0.setKey("0");
        bean0.setValue("正式员工");
        items.add(bean0);

        DiaLogBean bean1 = new DiaLogBean();
        bean1.setKey("1");
        bean1.setValue("试用期员工");
        items.add(bean1);

        UIUtils.showSelectDialog(this, items, state_tv);
    }


    /**
     * A search is just a fresh page-1 refresh.
     */
    private void searchList() {
        onRefreshData();
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        // The id is the one passed to getOrPostRequest: 1 for a refresh, 2 for load more.
        switch (id) {
            case 1:
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        // mPage advances only on a non-empty page. After page 1 loads, the next
                        // load more asks for page 2; an empty refresh clears the list and leaves
                        // mPage at 1.
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    // Generic non-200 handling runs first. Code 103 then closes all tracked
                    // activities and opens login.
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
                    List<?> list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mPage++;
                        mAdapter.loadMoreComplete();
                    } else {
                        // An empty page is the only thing that ends paging once totalPage is above
                        // zero.
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // The footer is marked failed so a further load-more attempt can be made.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(getInterviewMangeMonitoring.this, LoginActivity.class));
                        finish();
                    }
                }
                break;
        }


    }

    /*错误回调*/
    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        // Only a load-more failure resets the footer; a failed refresh leaves the current list in
        // place.
        if (id == 2) {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        if (id == 1) {
            // Load more is switched off in onRefreshData and back on here once request 1 finishes.
            // This keeps a scroll from asking for the next page while page 1 is still pending.
            mAdapter.setEnableLoadMore(true);
        }
    }


    @Override
    public void onRefreshData() {
        // Reset before getUrl is built, so the request carries page=1.
        mPage = 1;
        // On a rejected URL this returns before load more is disabled, so the footer state is left
        // unchanged.
        if (!netHelper.checkUrl(getUrl())) return;
        mAdapter.setEnableLoadMore(false);
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // For example, token "abc", ID "5" and mPage 2 give the base address followed by
        // "?token=abc&caID=5&page=2".
        return HttpManager.getInterviewMangeMonitoring + "?token=" + token + "&caID=" + ID + "&page=" + mPage;
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // A total smaller than one page makes totalPage 0, so paging ends here without a request.
        if (totalPage == 0) {
            mAdapter.loadMoreEnd(true);
            return;
        }
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }


    //下载数据截取方法
    protected List<?> parseList(String response) {
        // parseList and getTotalPage each parse the same response text separately.
        InterViewBaen interViewBaen = GsonTools.changeGsonToBean(response, InterViewBaen.class);
        return interViewBaen.getList();
    }

    protected int getTotalPage(String response) {
        InterViewBaen interViewBaen = GsonTools.changeGsonToBean(response, InterViewBaen.class);
        // Integer division rounds down: a total of 25 with a PAGE_SIZE of 10 gives 2.
        int total = (interViewBaen.getTotal()) / NetHelper.PAGE_SIZE;
        return total;
    }

    protected String getParameter() {

        // Returning null leaves every parameter to the query string built in getUrl.
        return null;
    }

    protected boolean isRefreshEveryTime() {
        // True makes onResume reload page 1 on every return to this screen, for example after the
        // department picker closes.
        return true;
    }

    //适配器
    public class EmployeeListAdapter extends BaseQuickAdapter<InterView, AutoBaseViewHolder> {

        private Context mContext;

        public EmployeeListAdapter(Context context) {
            super(R.layout.item_comment_audition_list_luo);
            mContext = context;
        }

        /**
         * Fills one score row. An interview result of "1" shows as passed in green, "2" as not
         * passed in orange, and any other value as terminated in red. A null result throws at the
         * first equals call.
         */
        @Override
        protected void convert(AutoBaseViewHolder helper, InterView item) {
            helper.setVisible(R.id.item_top_bottom_ll, true);
            helper.setVisible(R.id.item_three_ll, true);


            helper.setText(R.id.item_three_left_tv, "得分: ");
            helper.setText(R.id.item_three_left_tv_data, item.getInterviewScore());

            helper.setText(R.id.item_three_right_tv, "面试状态: ");
            // The label and the color below use the same two comparisons, so each row's text and
            // color match.
            BaseViewHolder baseViewHolder = helper.setText(R.id.item_three_right_tv_data, item.getInterviewResult().equals("1") ? "面试通过" : item.getInterviewResult().equals("2") ? "面试不通过" : "终止面试");
            /**状态颜色*/
            if (item.getInterviewResult().equals("1")) {
                baseViewHolder.setTextColor(R.id.item_three_right_tv_data, getResources().getColor(R.color.list_cell_keyword_green_color));
            } else if (item.getInterviewResult().equals("2")) {
                baseViewHolder.setTextColor(R.id.item_three_right_tv_data, getResources().getColor(R.color.list_cell_keyword_orange_color));
            } else {
                baseViewHolder.setTextColor(R.id.item_three_right_tv_data, getResources().getColor(R.color.list_cell_keyword_red_color));
            }
            //评价姓名
            helper.setText(R.id.item_top_title_tv_data, "评分人: " + item.getFullName());
            //面试类型
            helper.setText(R.id.item_top_title_tv_right, "面试类型: " + item.getInterviewTypeName());
            //面试阶段
            helper.setText(R.id.item_top_title_tv_right_data, "面试阶段: " + item.getStageName());

            // The center block and the arrow are hidden and the bottom-left text is blanked, so
            // this shared row layout shows only the score, status, scorer, type, stage and date.
            helper.setVisible(R.id.item_center_ll, false);
            helper.setText(R.id.item_bottom_left_tv, "");
            //评价时间
            helper.setText(R.id.item_bottom_right_tv, "面试日期:" + item.getCreateTime());
            //箭头
            helper.setVisible(R.id.subordinate_image, false);


        }
    }


    private String deptId = "";
    private String keyName = "";

    /**
     * Filled in initView from the Intent extras. ID is sent as caID, and the other four are shown
     * only in the header.
     */
    private String ID, name, departName, positionName, stageName;//传递过来的Id


    @Override
    protected int getLayoutId() {
        return R.layout.activity_monitoring_list;
    }


    @Override
    protected void onResume() {
        super.onResume();


        //是否刷新
        if (isRefreshEveryTime()) {
            // Resets paging and reloads on each resume, replacing whatever the list held.
            onRefreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus no longer delivers to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb myEvent) {
        // Only type "1" events are acted on, and then only by logging the department id; it is not
        // stored or used for the list.
        if (myEvent.getType().equals("1")) {
            Log.e("选择部门===", "选择部门" + myEvent.getDeptId());
        }
    }
}
