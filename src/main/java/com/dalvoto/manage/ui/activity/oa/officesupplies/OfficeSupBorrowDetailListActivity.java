/*
 * Shows a paged, filterable list of office-supply borrow records between the start and end times
 * passed in the launching intent, and opens a record's detail screen on tap. Filters come from a
 * department picker, whose choice arrives as a DeptEvb event that stores the department id in the
 * left text view's hint, from a state dialog, and from a name keyword; getUrl reads these values
 * again on every request. Request code 1 is a refresh that replaces the list, code 2 is a
 * load-more that appends, and mPage advances after each non-empty page. The swipe layout's enabled
 * flag and mLoadMoreStale keep a load-more reply that lands after a refresh began from being
 * appended.
 */
package com.dalvoto.manage.ui.activity.oa.officesupplies;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.officesupplies.OfficeSupBorrowListBean;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectDeptListActivity;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OfficeSupBorrowDetailListActivity extends BaseActivity
        implements BaseQuickAdapter.RequestLoadMoreListener,View.OnClickListener{

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.common_double_top_left_ll)
    LinearLayout common_double_top_left_ll;
    @BindView(R.id.common_double_top_left_tv)
    TextView common_double_top_left_tv;
    @BindView(R.id.common_double_top_right_ll)
    LinearLayout common_double_top_right_ll;
    @BindView(R.id.common_double_top_right_tv)
    TextView common_double_top_right_tv;
    @BindView(R.id.common_double_bottom_key_et)
    EditText common_double_bottom_key_et;
    @BindView(R.id.common_double_bottom_search_tv)
    TextView common_double_bottom_search_tv;

    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Uses page numbers from 1: a refresh requests page 1 and, if it returns rows, sets mPage to
     * 2, so the next load-more asks for page 2 and a non-empty reply moves it to 3.
     */
    protected BaseQuickAdapter mAdapter;
    private int totalPage;
    protected int mPage = 1;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;

    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected View emptyView;

    /**
     * Read once when the activity object is created; every request URL built by getUrl uses this
     * copy.
     */
    private String token= SPUtils.getString("token","");

    private List<OfficeSupBorrowListBean.ListBean> officeSupBorrowListBean;
    /**
     * Filter values start as empty strings, so an unset filter goes into the URL as an empty
     * parameter.
     */
    private String state="";
    private String departId="";
    private String startTime="";
    private String endTime="";
    private String keyName="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_sup_borrow_detail_list;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Registration is paired with the unregister in onDestroy; without it the department
        // choice from the picker would never reach getEventBus.
        EventBus.getDefault().register(this);

        Intent intent=this.getIntent();
        // Both times come only from the launching intent and stay fixed for the life of the
        // screen.
        startTime=intent.getExtras().getString("startTime");
        endTime=intent.getExtras().getString("endTime");

        title_tv.setText("借用详情");
        left_bar_ll.setOnClickListener(this);
        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);
        common_double_top_left_tv.setHint("部门");
        common_double_top_right_tv.setHint("状态");
        common_double_bottom_key_et.setHint("请输入员工姓名...");
        common_double_bottom_search_tv.setOnClickListener(this);


        mAdapter = new OfficialDocumentListAdapter(this);
        mAdapter.openLoadAnimation();
        // Load-more is tied to the recycler so scrolling near the end calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        // The inflated empty view is shown by the adapter whenever its data list is empty,
        // including after a refresh that returned no rows.
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // With the default false, the first load happens here once; an override returning true
        // moves it to onResume so it isn't requested twice on start.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle=new Bundle();
        OfficeSupBorrowListBean.ListBean b= (OfficeSupBorrowListBean.ListBean) adapter.getData().get(position);
        // The detail screen gets the record ID plus a fixed type marker; both are read from the
        // item at the clicked adapter position.
        bundle.putString("officeSupType","3");
        bundle.putString("ID",b.getID());
        startActivity(OfficeSupBorrowDetailActivity.class,bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.common_double_top_left_ll:
                Bundle bundle1=new Bundle();
                // The picker's selection is not returned here; it comes back through getEventBus.
                bundle1.putString("role","all");
                startActivity(SelectDeptListActivity.class,bundle1);
                break;
            case R.id.common_double_top_right_ll:
                List<DiaLogBean> sDataSource1 = UIUtils.customDiaLog(new String[]{"暂存", "借用", "归还待确认", "已归还", "拒绝归还"});
                UIUtils.showSelectDialog(this, sDataSource1, common_double_top_right_tv, "1");
                break;
            case R.id.common_double_bottom_search_tv:
                // A blank or whitespace-only keyword clears keyName, so searching with an empty
                // box removes the name filter.
                if(!common_double_bottom_key_et.getText().toString().trim().equals("")){
                    keyName=common_double_bottom_key_et.getText().toString().trim();
                }else{
                    keyName="";
                }
                // Searching always restarts from page 1 with the current filters.
                onRefreshData();
                break;
            case R.id.left_bar_ll:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        switch (requestCode){
            case 1:
                if(response.getCode()==200){
                    String s=response.getData();
                    // A null or empty list still replaces the data with an empty list, which shows
                    // the empty view and leaves mPage at 1.
                    officeSupBorrowListBean= (List<OfficeSupBorrowListBean.ListBean>) parseList(response.getData());
                    if(officeSupBorrowListBean!=null&&officeSupBorrowListBean.size()>0){
                        mPage++;
                        mAdapter.setNewData(officeSupBorrowListBean);
                    }else{
                        mAdapter.setNewData(new ArrayList<OfficeSupBorrowListBean.ListBean>());
                    }
                }else {
                    isNotTwohundred(response);
                    // Code 103 clears every tracked activity and sends the user to the login
                    // screen.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // A load-more that was in flight when a refresh started would append rows from the
                // old query to the new list, so its reply is dropped.
                if (mLoadMoreStale) {
                    break;
                }
                List<OfficeSupBorrowListBean.ListBean> list;
                if (response.getCode() == 200) {
                    list = (List<OfficeSupBorrowListBean.ListBean>) parseList(response.getData());
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        // An empty page marks the end, so the adapter stops asking for more.
                        mAdapter.loadMoreEnd();
                    }
                }else {
                    isNotTwohundred(response);
                    // The failed state lets the user retry the same page, since mPage was not
                    // advanced.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        switch (requestCode) {
            // Only a load-more needs its footer reset here; other request codes get just the base
            // handling.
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
        // Stops a spinner left running by onRefreshData when no request could be made.
        if(mSwipeRefreshLayout.isRefreshing()){
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        switch (requestCode) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                // Re-enables load-more, which onRefreshData turned off so a load-more could not
                // start during a refresh.
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Undoes what onLoadMoreRequested and onRefreshData set, so the next refresh is
                // treated normally.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // A disabled swipe layout means a load-more is in flight, because onLoadMoreRequested
        // disables it; that reply must then be ignored.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // The page is reset before getUrl runs, so both the URL check and the request use page 1.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) return;
        mAdapter.setEnableLoadMore(false);
        // Posting the call defers it until the layout has been handled, so the indicator also
        // appears when this runs from initView.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(),getParameter(),null);
    }

    protected String getUrl() {
        // A department counts only when the left view has text and its hint has been replaced by
        // an id; otherwise the filter is cleared.
        if(!common_double_top_left_tv.getText().equals("")&&!common_double_top_left_tv.getHint().equals("部门")){
            departId=common_double_top_left_tv.getHint().toString();
        }else{
            departId="";
        }
        // The state is taken from the right view's hint once it differs from the placeholder; it
        // is never reset to empty here, so it keeps its last value.
        if(!common_double_top_right_tv.getHint().toString().equals("状态")){
            state=common_double_top_right_tv.getHint().toString();
        }
        // Only the keyword is URI-encoded, for example "a b" becomes "a%20b"; the other values are
        // appended as they are.
        return  HttpManager.get_BG_OfficeSup_Borrow_DetailList + "?token=" + token
                +"&searchText="+ Uri.encode(keyName)
                +"&startTime="+ startTime
                +"&endTime="+ endTime
                +"&departId="+ departId
                +"&state="+ state
                +"&page=" + mPage;
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling the swipe layout blocks a pull-to-refresh and also tells onRefreshData that a
        // load-more reply is pending.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(),getParameter(),null);
    }

    protected String getParameter() {
        // No parameters are passed; every filter travels in the URL built by getUrl.
        return null;
    }

    protected List<?> parseList(String response) {
        // Parses the response data as an OfficeSupBorrowListBean and returns its inner list, which
        // callers check for null and size.
        return GsonTools.changeGsonToBean(response, OfficeSupBorrowListBean.class).getList();
    }

    /**
     * 是否每次onResume都刷新数据
     */
    protected boolean isRefreshEveryTime(){
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only when the override returns true is the list reloaded on every return to the screen.
        if (isRefreshEveryTime())
            onRefreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb deptEvb){
        // Only type "1" events are used: the name is shown as text and the id goes into the hint
        // that getUrl reads on the next request.
        if(deptEvb.getType().equals("1")){
            common_double_top_left_tv.setText(deptEvb.getDeptName());
            common_double_top_left_tv.setHint(deptEvb.getDeptId());
            Log.e("选择部门===","选择部门"+deptEvb.getDeptId());
        }
    }

    /**
     * Renders one borrow record per row; it is created and driven only by this activity.
     */
    public class OfficialDocumentListAdapter extends BaseQuickAdapter<OfficeSupBorrowListBean.ListBean,AutoBaseViewHolder> {
        private Context mContext;

        public OfficialDocumentListAdapter(Context mContext) {
            super( R.layout.item_dispatch_car_management_list);
            this.mContext=mContext;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, OfficeSupBorrowListBean.ListBean item) {
            helper.setText(R.id.item_one_left_tv,"借用人:"+item.getEmployeeName())
                    .setText(R.id.item_two_left_tv,"借用时间:"+item.getBorrowTime())
                    .setText(R.id.item_three_left_tv,"预计归还时间:"+item.getGiveBackTime())
                    .setText(R.id.item_four_left_tv,"总借用数量:"+item.getOfficeSupCount())
                    .setText(R.id.approve_state_title_tv,"状态:")
                    .setText(R.id.approve_state_tv,
                            item.getState().equals("0")?"暂存":
                            item.getState().equals("1")?"借用":
                            item.getState().equals("2")?"归还待确认":
                            item.getState().equals("3")?"已归还":
                            item.getState().equals("4")?"拒绝归还":"")
                    .setTextColor(R.id.approve_state_tv,
                            item.getState().equals("0")?getResources().getColor(R.color.list_cell_keyword_blue_color):
                                    item.getState().equals("1")?getResources().getColor(R.color.list_cell_keyword_red_color):
                                            item.getState().equals("2")?getResources().getColor(R.color.list_cell_keyword_orange_color):
                                                    item.getState().equals("3")?getResources().getColor(R.color.list_cell_keyword_green_color):
                                                            item.getState().equals("4")?getResources().getColor(R.color.list_cell_keyword_darkBlue_color):
                                                                    getResources().getColor(R.color.list_cell_keyword_blue_color))
                    .setVisible(R.id.item_two_bottom_ll,false)
                    .setText(R.id.item_eight_left_tv,"实际归还日期:"+item.getConfirmTime())
                    .setText(R.id.item_nine_left_tv,"用途:"+item.getPurpose())
                    .setVisible(R.id.item_manager_ll,true)
                    .setText(R.id.item_ten_left_tv,"操作人:"+item.getCreateEmplName());

        }
    }
}
