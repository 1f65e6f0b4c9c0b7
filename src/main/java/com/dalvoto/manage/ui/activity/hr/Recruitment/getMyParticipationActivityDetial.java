/*
 * Shows a paged list of the recruitment requirements under one recruitment activity, identified by
 * the ID extra passed in when the screen is opened. initView wires the toolbar, list, adapter and
 * pull-to-refresh, and registers with EventBus. Because isRefreshEveryTime returns true, the first
 * load and every reload come from onResume. onRefreshData sends request 1 for page 1,
 * onLoadMoreRequested sends request 2 for the page held in mPage, and onResponse and onAfter route
 * each result by that number. mPage and totalPage are the state shared between these steps, and
 * getUrl reads mPage at the moment each request is built.
 */
package com.dalvoto.manage.ui.activity.hr.Recruitment;

import android.content.Context;
import android.content.Intent;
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
import com.dalvoto.manage.model.bean.hr.Recruitment.RecruitActivityRequire;
import com.dalvoto.manage.model.bean.hr.Recruitment.RecruitActivityRequireBean;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我参与的招聘活动需求列表
 */
public class getMyParticipationActivityDetial extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    /**
     * Next page to request. onRefreshData resets it to 1, and each successful non-empty response
     * adds 1, so after the first page arrives the next load-more asks for page 2.
     */
    protected int mPage = 1;
    private LinearLayout left_bar_ll,right_bar_ll,common_double_top_ll,check_top_left_ll,
            check_top_center_ll,common_double_bottom_ll,bg_bar_ll;
    private TextView bar_right_tv,check_top_left_tv,check_top_center_tv,check_top_right_tv,search_keyname_tv;
    private EditText key_et,keyName_et;
    private LinearLayout check_top_right_ll,check_bottom_ll,dept_ll, state_ll;

    protected TextView state_tv, dept_tv, search_tv;

    //开始时间
    private String starttime = "";
    //结束时间
    private String endtime = "";
    /**
     * Read once, when the activity instance is created. A token saved later is not seen until the
     * screen is created again.
     */
    private String token = SPUtils.getString("token", "");
    //在职/试用期
    private String state = "";
    //部门编号
    private String deptId = "";
    //关键字
    private String keyName = "";
    /**
     * Taken from the launching intent and sent as the id query parameter of every request.
     */
    private String ID;

    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected View emptyView;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected BaseQuickAdapter mAdapter;
    /**
     * Set from every successful response. onLoadMoreRequested only checks whether it is zero.
     */
    private int totalPage;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }
    /**
     * Passed as the parameter argument of both list requests.
     */
    protected String getParameter() {
        return null;
    }
    /**
     * Returning true makes onResume reload each time the screen comes to the front, so the
     * first-load branch at the end of initView is skipped.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    @Override
    protected void initView() {
        SPUtils.saveString("humanBean","0");
        // Lets getEventBus receive the department chosen in SelectDeptListActivity. onDestroy
        // undoes this registration.
        EventBus.getDefault().register(getMyParticipationActivityDetial.this);
        //设置标题
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("招聘活动需求列表");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll) ;
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll) ;
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);

//左边按钮显示返回键
        left_bar_ll.setOnClickListener(this);



        bar_right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        bar_right_tv.setVisibility(View.VISIBLE);
        bar_right_tv.setText("");
        bar_right_tv.setOnClickListener(this);

        // The intent must carry extras, because getExtras is dereferenced directly here.
        ID=getIntent().getExtras().getString("ID");

        common_double_top_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_ll);
        // The whole top filter bar is hidden, and each of its three buttons below is also hidden
        // one by one.
        common_double_top_ll.setVisibility(View.GONE);

//左二级筛选按钮
        check_top_left_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_left_ll.setVisibility(View.GONE);

//右二级筛选按钮
        check_top_right_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        check_top_right_ll.setVisibility(View.GONE);

//中二级筛选按钮
        check_top_center_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_center_ll);
        check_top_center_ll.setOnClickListener(this);
        check_top_center_ll.setVisibility(View.GONE);

//最底部的筛选条ll
        check_bottom_ll = (LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.GONE);


        check_top_left_tv = (TextView) viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_center_tv = (TextView) viewHelper.getView(R.id.common_double_top_center_tv);
        check_top_right_tv = (TextView) viewHelper.getView(R.id.common_double_top_right_tv);

        // The hints act as the labels of the empty filter fields. getEventBus later reuses the
        // right hint to hold the chosen department id.
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("部门");
        check_top_center_tv.setHint("结束时间");

        keyName_et=(EditText) viewHelper.getView(R.id.common_double_bottom_key_et);
        common_double_bottom_ll = (LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);
        common_double_bottom_ll.setVisibility(View.GONE);
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);


        //适配器
        mAdapter = new EmployeeListAdapter(this);
        //列表
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        //下拉刷新
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);

        //适配器初始化动画
        mAdapter.openLoadAnimation();
        //上拉加载监听
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        //填充View
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        // These references to the empty view's text and icon are kept so they can be changed after
        // inflation.
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        //填充空布局
        mAdapter.setEmptyView(emptyView);
        //设置加载更多视图
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        //对页面不满一页时进行设置
        mAdapter.setAutoLoadMoreSize(1);
        //设置刷新时小圆圈的颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        //刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        //设置列表样式
        setRecyclerViewManager();
        //设置适配器
        mRecyclerView.setAdapter(mAdapter);
        //不是每次都刷新时，进行首次加载
        if (!isRefreshEveryTime()) {
            // Not reached in this class, since isRefreshEveryTime returns true.
            onRefreshData();
        }
    }
    /**
     * Protected so the list layout can be changed by overriding this method, without touching
     * initView.
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_double_bottom_search_tv:
                // The keyword is trimmed, so "  abc " is stored as "abc" and whitespace alone
                // becomes "". The refresh that follows restarts at page 1.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;

            // The date picker writes its result straight into the field's text view.
            case R.id.common_double_top_center_ll:
                UIUtils.showDateSelect(this, check_top_center_tv);
                break;
            case R.id.common_double_top_left_ll:
                UIUtils.showDateSelect(this, check_top_left_tv);
                break;

            // The chosen department does not come back as an activity result. It arrives as a
            // DeptEvb event, which getEventBus handles.
            case R.id.common_double_top_right_ll:
                Bundle bundle = new Bundle();
                bundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle);
                break;
            case R.id.empl_list_dept_ll:
                Bundle bundle1 = new Bundle();
                bundle1.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle1);
                break;

            case R.id.left_bar_ll:
                finish();
                break;

            case R.id.main_search_tv:

                searchList();
                break;

        }
    }
    /**
     * Builds two options in a fixed order, key "0" and key "1". The dialog writes the chosen label
     * into state_tv.
     */
    private void showSelect() {
        List<DiaLogBean> list = new ArrayList<>();
        DiaLogBean diaLogBean = new DiaLogBean();
        diaLogBean.setKey("0");
        diaLogBean.setValue("正式员工");
        list.add(diaLogBean);

        diaLogBean = new DiaLogBean();
        diaLogBean.setKey("1");
        diaLogBean.setValue("试用期员工");
        list.add(diaLogBean);
        UIUtils.showSelectDialog(this, list, state_tv);
    }
    /**
     * A search is just a full refresh from page 1.
     */
    private void searchList() {
        onRefreshData();
    }

    @Override
    protected void onResponse(BaseResponse response, int what) {
        // The number is the first argument given to getOrPostRequest: 1 for a refresh, 2 for
        // loading more.
        switch (what) {
            case 1:
                //下拉刷新
                if (response.getCode() == 200) {
                    // The same data string is parsed twice, once for the list and once for the
                    // total.
                    List<?> mData = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // A refresh replaces the list instead of adding to it. An empty result sets an
                    // empty list so the empty view shows.
                    if (mData != null && mData.size() > 0) {
                        //页数+1
                        mPage++;
                        //设置数据
                        mAdapter.setNewData(mData);
                    } else {
                        mAdapter.setNewData(new ArrayList());
                    }
                } else {
                    // Any non-200 code goes to the base handler first. Code 103 also closes every
                    // activity and sends the user to the login screen.
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        //跳转到登录页面
                        startActivity(LoginActivity.class);
                        //并提示
                        UIUtils.showToast("身份过期，请重新登录");
                        //销毁当前页面
                        finish();
                    }

                }
                break;
            case 2://上拉加载
                if (response.getCode() == 200) {
                    //解析数据
                    List mData = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // New rows are added to the end of the list. An empty page calls loadMoreEnd,
                    // which stops further load-more calls.
                    if (mData != null && mData.size() > 0) {
                        //提示适配器数据更新
                        mAdapter.addData(mData);
                        //设置当前要加载的页面+1
                        mPage++;
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // Marks the footer as failed before the 103 check, so the footer leaves its
                    // loading state in every non-200 case.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        //提示
                        UIUtils.showToast("身份过期，请重新登录");
                        //销毁所有界面
                        ActivityCollector.onDestroyAll();
                        //跳转到登录界面
                        startActivity(new Intent(this, LoginActivity.class));
                        //销毁当前界面
                        finish();
                    }
                }
                break;
        }
    }
    @Override
    protected void onError(Call errorCall, Exception exception, int what) {
        super.onError(errorCall, exception, what);
        // Only load-more failures touch the footer here. A failed refresh changes no adapter state
        // in this method.
        if (what == 2) {
            mAdapter.loadMoreFail();
        }
    }
    @Override
    public void noNetWork() {//无网
        super.noNetWork();
        // Hides the spinner started by onRefreshData when no network is available.
        if (mSwipeRefreshLayout.isRefreshing()) {
            //隐藏刷新的进度条
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int what) {
        super.onAfter(what);
        // Restores what the request disabled. A refresh turns load-more off, and a load-more turns
        // pull-to-refresh off. Turning them back on only here keeps a refresh and a load-more from
        // changing mPage at the same time.
        switch (what) {
            case 1://刷新
                mSwipeRefreshLayout.setRefreshing(false);//停止刷新
                mAdapter.setEnableLoadMore(true);//上拉加载可用
                break;
            case 2://加载
                mSwipeRefreshLayout.setEnabled(true);//刷新可用
                break;
        }
    }

    //下拉刷新
    @Override
    public void onRefreshData() {
        //默认第一页
        mPage = 1;
        //验证请求地址
        if (!netHelper.checkUrl(getUrl())) return;
        //设置上拉不可用
        mAdapter.setEnableLoadMore(false);
        // setRefreshing is posted to the view's queue so the spinner also shows when this runs
        // from onResume, before the layout is ready.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));//显示刷新进度条
        //注意，必须要指定nectWhat的值
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // With ID "12" and mPage 1, this builds the list address followed by
        // "?token=<token>&id=12&page=1".
        return HttpManager.getApplyRecruitActivityRequireList + "?token=" +  token
                + "&id=" + ID
                + "&page=" + mPage;

    }

    //上拉加载
    @Override
    public void onLoadMoreRequested() {
        // If the address is rejected, the footer is marked failed so the user can retry.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }


        // A zero page count ends loading and hides the footer. Otherwise the next page is
        // requested without comparing mPage to totalPage, so loading stops only when a page comes
        // back empty.
        if (totalPage == 0) {
            mAdapter.loadMoreEnd(true);
        } else {
            //设置下拉刷新不可用
            mSwipeRefreshLayout.setEnabled(false);
            //请求数据
            netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
        }
    }
    /**
     * Parses the whole data JSON and returns its list. The list may be null, which both callers in
     * onResponse check.
     */
    protected List<?> parseList(String data) {
         return GsonTools.changeGsonToBean(data, RecruitActivityRequireBean.class).getList() ;
    }
    //总页数
    protected int getTotalPage(String data) {
        // Integer division rounds down. For example, if NetHelper.PAGE_SIZE is 10, a total of 25
        // gives 2 and a total of 9 gives 0.
        return GsonTools.changeGsonToBean(data, RecruitActivityRequireBean.class).getTotal() / NetHelper.PAGE_SIZE;
    }
    @Override
    protected void onResume() {
        // Also runs after returning from the department picker, so the list is reset to page 1
        // each time.
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void getEventBus(DeptEvb eb) {//部门选择回调
        // Only events of type "1" are handled. The name is shown as the field's text, and the
        // department id is kept in its hint.
        if (eb.getType().equals("1")) {
            check_top_right_tv.setText(eb.getDeptName());
            check_top_right_tv.setHint(eb.getDeptId());
            Log.e("选择部门===", "选择部门" + eb.getDeptId());
        }
    }

    /**
     * Binds each RecruitActivityRequire into the item_comment_list_luo row layout.
     */
    public class EmployeeListAdapter extends BaseQuickAdapter<RecruitActivityRequire, AutoBaseViewHolder> {
        private Context mContext;

        public EmployeeListAdapter(Context context) {
            super(R.layout.item_comment_list_luo);
            mContext = context;
        }


        @Override
        protected void convert(AutoBaseViewHolder helper, RecruitActivityRequire item) {
            // Visibility is set on every bind because recycled rows keep the state of the item
            // they showed before.
            helper.setVisible(R.id.item_three_ll,true);
            helper.setVisible(R.id.subordinate_image,false);
            helper.setVisible(R.id.item_top_bottom_ll,true);
            // Position, education and work years are built into single strings with their labels.
            // Sex, age, head count and requirements put the label and the value in separate views.
            helper.setText(R.id.item_top_title_tv_data, "招聘职位: "+item.getPositionName());//标题左边
            helper.setText(R.id.item_three_left_tv, "性别要求: " );//三等数左边文字
            helper.setText(R.id.item_three_right_tv, "年龄要求: "  );//三等数右边文字
            helper.setText(R.id.item_three_left_tv_data,item.getSexDemandName());//三等数左边数据
            helper.setText(R.id.item_three_right_tv_data,item.getAgeDemandName());//三等数右边数据
            helper.setText(R.id.item_top_title_tv_right, "学历要求: " +item.getEduDemandName()  );//标题右边
            helper.setText(R.id.item_top_title_tv_right_data, "工作年限: " +item.getWorkYearDemandName());//标题右边数据
            helper.setText(R.id.item_center_title_tv, "招聘人数: " );//底部居中文字左边
            helper.setText(R.id.item_center_title_tv_data,item.getPersonCount());//底部居中文字右边数据
            helper.setText(R.id.item_bottom_left_tv, "职位要求: " );//底部居中文字左边
            helper.setText(R.id.item_bottom_right_tv,item.getPositionDemand() );//底部居中内容显示


        }
    }
}
