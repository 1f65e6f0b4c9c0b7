/*
 * Shows a paged, pull-to-refresh list of employees who left one company, and opens a detail screen
 * for a tapped row. The company ID and the start and end times come from the launching intent's
 * extras and go into the query URL, together with a name/phone keyword and the current page.
 * Request id 1 is a refresh that replaces the list from page 1, and request id 2 is a load-more
 * that appends the next page. Both share mPage, and the two in-flight flags keep a late load-more
 * reply from being appended to freshly refreshed data.
 */
package com.dalvoto.manage.ui.activity.hr.ReportManger;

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
import com.dalvoto.manage.model.bean.hr.empl.EmployeeOperationRecord;
import com.dalvoto.manage.model.bean.hr.empl.EmployeeOperationRecordBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.empl.humanmanger.EmployeeQuitandLeaveDetial;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.helper.NetHelper;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.ui.widget.CustomLoadMoreView;
import com.dalvoto.manage.util.GlideUtils;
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

public class getGroupQuitEmplList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;

    protected TextView search_tv;
    protected TextView dept_tv;
    protected TextView state_tv;

    /**
     * Holds the next page to request, not the last one shown. A refresh resets it to 1, and each
     * non-empty reply increments it, so a load-more after a successful refresh asks for page 2.
     */
    protected int mPage = 1;//分页加载

    private LinearLayout left_bar_ll,right_bar_ll,common_double_top_ll,check_bottom_ll;
    private LinearLayout bg_bar_ll;//标题栏背景
    private TextView bar_right_tv;//标题栏右侧按钮

    private LinearLayout check_top_left_ll,check_top_right_ll,check_top_center_ll;
    private TextView check_top_left_tv,check_top_right_tv,check_top_center_tv;
    private EditText key_et,keyName_et;
    private LinearLayout dept_ll,state_ll;
    private TextView search_keyname_tv;

    private String starttime="";
    private String endtime="";
    /**
     * Read once when the activity is created, so a token saved later is not seen until a new
     * instance is made.
     */
    private String token= SPUtils.getString("token","");
    private String state="";
    private String deptId="";
    private String keyName="";
    private String ID="";
    private int totalPage;
    /**
     * Set when a load-more request is sent and cleared in onAfter(2), so it is true exactly while
     * a page-append reply may still arrive.
     */
    private boolean mLoadMoreInFlight = false;
    /**
     * Copied from mLoadMoreInFlight when a refresh starts. While true, a load-more reply or error
     * is ignored so a page fetched before the refresh is not appended to the new list.
     */
    private boolean mDropLoadMore = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    protected void initView() {
        // Stores the "humanBean" preference as "0" before the list is set up.
        SPUtils.saveString("humanBean","0");
        // Registration is paired with the unregister in onDestroy; without that pairing the bus
        // would keep delivering to a destroyed activity.
        EventBus.getDefault().register(this);
        TextView title_tv=viewHelper.getView(R.id.title_tv);
        title_tv.setText("公司离职人员");
        left_bar_ll=viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll=viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        bg_bar_ll=viewHelper.getView(R.id.title_radio_bg_ll);
        bar_right_tv=viewHelper.getView(R.id.bar_right_tv);
        bar_right_tv.setText("");
        bar_right_tv.setOnClickListener(this);

        // The extras are read without a null check, so this screen must be started with a bundle
        // carrying startTime, endTime and ID.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        starttime = bundle.getString("startTime");
        endtime = bundle.getString("endTime");
        ID = bundle.getString("ID");

        check_top_left_ll=viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll=viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        check_top_center_ll=viewHelper.getView(R.id.common_double_top_center_ll);
        check_top_center_ll.setOnClickListener(this);
        common_double_top_ll=viewHelper.getView(R.id.common_double_top_ll);
        // The top filter row stays hidden; only the bottom name/phone search bar is shown.
        common_double_top_ll.setVisibility(View.GONE);
        check_bottom_ll=viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);
        check_top_left_tv=viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_center_tv=viewHelper.getView(R.id.common_double_top_center_tv);
        check_top_right_tv=viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("员工状态");
        check_top_center_tv.setHint("结束时间");
        keyName_et=viewHelper.getView(R.id.common_double_bottom_key_et);
        search_keyname_tv=viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        keyName_et.setHint("姓名/电话");
        mAdapter = new EmployeeListAdapter(this);
        mRecyclerView = viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated against the refresh layout for its layout params but not attached, because the
        // adapter hosts the empty view itself.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Triggers load-more when the list is scrolled to within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefreshData);
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // isRefreshEveryTime() returns true here, so the first load happens in onResume instead,
        // and loading is not repeated when the activity first appears.
        if (!isRefreshEveryTime()){
            onRefreshData();
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position){
        Bundle bundle=new Bundle();
        // Passes the tapped record's id plus fixed report and type markers so the detail screen
        // knows which record to load and in which mode.
        bundle.putString("ID",((EmployeeOperationRecord)adapter.getData().get(position)).getId());
        bundle.putString("report","1");
        bundle.putString("type","2");
        startActivity(EmployeeQuitandLeaveDetial.class,bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_double_top_left_ll:
                UIUtils.showDateSelect(getGroupQuitEmplList.this, check_top_left_tv);
                break;
            case R.id.common_double_top_center_ll:
                UIUtils.showDateSelect(getGroupQuitEmplList.this, check_top_center_tv);
                break;
            case R.id.common_double_top_right_ll:
                this.showSelect();
                break;
            case R.id.common_double_bottom_search_tv:
                // A blank or whitespace-only entry clears the keyword, so the next query has an
                // empty title filter. Either way the list is reloaded from page 1.
                if (!keyName_et.getText().toString().trim().equals("")){
                    keyName=keyName_et.getText().toString().trim();
                }else{
                    keyName="";
                }
                onRefreshData();
                break;
            case R.id.left_bar_ll:
                this.finish();
                break;
            case R.id.main_search_tv:
                searchList();
                break;
            default:
                break;
        }
    }

    /**
     * Fills a selection dialog with three fixed state choices, each given a key, a label and an
     * empty count. The chosen label is written into check_top_right_tv.
     */
    private void showSelect() {
        List<DiaLogBean> list=new ArrayList<>();
        DiaLogBean bean=new DiaLogBean();
        bean.setKey("2");
        bean.setValue("离职");
        bean.setCount("");
        list.add(bean);
        DiaLogBean bean1=new DiaLogBean();
        bean1.setKey("3");
        bean1.setValue("退休");
        bean1.setCount("");
        list.add(bean1);
        DiaLogBean bean2=new DiaLogBean();
        bean2.setKey("7");
        bean2.setValue("辞退");
        bean2.setCount("");
        list.add(bean2);
        UIUtils.showSelectDialog(this,list,check_top_right_tv);
    }

    private void searchList() {
        onRefreshData();
    }

    @Override
    protected void onResponse(BaseResponse response, int requestId) {
        switch (requestId) {
            case 1:
                // A successful refresh replaces the whole list. An empty page sets an empty list
                // so the empty view shows, and mPage stays at 1.
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(new ArrayList());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 means the session has expired: every tracked activity is closed,
                    // the login screen is opened and this one finishes.
                    if (response.getCode()==103){
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // A reply to a load-more that was overtaken by a refresh is discarded, so page N
                // of the old query does not get appended after page 1 of the new one.
                if (mDropLoadMore) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // Rows are appended and the footer is reset, and only then is the page
                    // advanced. An empty page ends paging through loadMoreEnd, so no further
                    // load-more is fired.
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // The footer is set to failed before any re-login redirect, so it can offer a
                    // retry if the activity stays open.
                    mAdapter.loadMoreFail();
                    if (response.getCode()==103){
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this,LoginActivity.class));
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestId) {
        super.onError(call, e, requestId);
        // Only live load-more failures touch the footer; errors on a dropped load-more are
        // ignored, as their replies are.
        if (requestId == 2 && !mDropLoadMore) {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // With no network no request completes, so the spinner started by onRefreshData is stopped
        // here instead of in onAfter.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestId) {
        super.onAfter(requestId);
        // Runs after each request of the given id has finished. Id 1 stops the spinner and
        // re-allows paging that was disabled for the refresh. Id 2 clears both load-more flags so
        // the next refresh does not drop a later reply.
        switch (requestId) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mLoadMoreInFlight = false;
                mDropLoadMore = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // The page is reset before the URL check, so even a refresh that returns early leaves
        // paging at page 1.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Paging is blocked until onAfter(1), so the list cannot be scrolled into a load-more
        // while page 1 is still loading.
        mAdapter.setEnableLoadMore(false);
        mDropLoadMore = mLoadMoreInFlight;
        // Posted to run after the view is laid out, because SwipeRefreshLayout may not show a
        // spinner set before layout.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // The keyword is URI-encoded because it may hold non-ASCII names or spaces. The other
        // values are inserted as they stand. mPage is read when the URL is built, so the page
        // asked for follows the latest successful reply.
        return HttpManager.getGroupQuitEmplList  + "?token=" + token + "&page=" + mPage+ "&title=" + Uri.encode(keyName) + "&companyId=" + ID+ "&startTime=" + starttime+ "&endTime=" + endtime;
    }

    protected boolean isRefreshEveryTime(){
        // Returning true moves every load to onResume, so the list is reloaded from page 1
        // whenever the screen comes back into view.
        return true;
    }

    protected String getParameter(){
        // No body is sent; every query value travels in the URL from getUrl().
        return null;
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Marked before sending, so a refresh started while this request is pending sets
        // mDropLoadMore and its reply is ignored.
        mLoadMoreInFlight = true;
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected List<?> parseList(String data) {
        // Parses the raw data string into the record bean and returns its row list. A null list is
        // handled by the callers' null checks.
        EmployeeOperationRecordBean taskList = GsonTools.changeGsonToBean(data, EmployeeOperationRecordBean.class);
        return taskList.getList();
    }
    protected int getTotalPage(String data) {
        EmployeeOperationRecordBean taskList = GsonTools.changeGsonToBean(data, EmployeeOperationRecordBean.class);
        // Integer division truncates, so a partial last page is not counted: for example, a total
        // of 25 with a page size of 10 gives 2.
        int totalPage = taskList.getTotal() / NetHelper.PAGE_SIZE;
        return totalPage ;
    }
    /**
     * Binds one record per row: name, colored state name, key-position flag, phone, creation time
     * and a round avatar.
     */
    public class EmployeeListAdapter extends BaseQuickAdapter<EmployeeOperationRecord, AutoBaseViewHolder> {
        private Context mContext;
        public EmployeeListAdapter(Context context) {
            super(R.layout.item_comment_list);
            this.mContext = context;
        }
        @Override
        protected void convert(AutoBaseViewHolder helper, EmployeeOperationRecord item) {
            ImageView headImg = helper.getView(R.id.item_left_img_iv);
            String isKeyState="";
            // Only "1" is shown as a key position; every other value shows the "no" label.
            if (item.getIsKeyPositions().equals("1")){
                isKeyState="是";
            }else{
                isKeyState="否";
            }
            helper.setVisible(R.id.item_top_bottom_ll,true)
                    .setText(R.id.item_top_title_tv,item.getEmplName())
                    .setText(R.id.item_center_title_tv,"当前状态")
                    .setText(R.id.item_center_title_tv_data,item.getEmployeeStateName())
                    .setTextColor(R.id.item_center_title_tv,getResources().getColor(R.color.text_feedback))
                    .setTextColor(R.id.item_center_title_tv_data,item.getEmployeeState().equals("0")?getResources().getColor(R.color.blue_text):item.getEmployeeState().equals("1")?getResources().getColor(R.color.redd_text):item.getEmployeeState().equals("2")?getResources().getColor(R.color.green_text):item.getEmployeeState().equals("3")?getResources().getColor(R.color.redd_text):getResources().getColor(R.color.orange_text))
                    .setText(R.id.item_top_title_tv_right,"是否关键职位:")
                    .setText(R.id.item_top_title_tv_right_data,isKeyState)
                    .setText(R.id.item_bottom_left_tv,item.getMobilePhone()+ "  ")
                    .setText(R.id.item_bottom_right_tv,item.getCreateTime());
            // Rows are recycled, so the no-picture case must reset the image explicitly; otherwise
            // a reused row would keep another employee's avatar.
            if (item.getPicturePath() != null && !item.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(mContext, item.getPicturePath(), headImg, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            } else {
                headImg.setImageResource(R.mipmap.head_img_icon);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()){
            onRefreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 解除注册
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void getEventBus(DeptEvb deptEvb){
        // Only type "1" events are handled: the department name becomes the visible text of
        // check_top_right_tv, and its id is kept in that view's hint.
        if(deptEvb.getType().equals("1")){
            check_top_right_tv.setText(deptEvb.getDeptName());
            check_top_right_tv.setHint(deptEvb.getDeptId());
            Log.e("选择部门===","选择部门"+deptEvb.getDeptId());
        }
    }
}
