/*
 * Shows a paged list of interview candidates who are waiting for an offer, with filters for start
 * date, end date and a keyword. onRefreshData resets the page to 1 and sends request 1, and
 * onLoadMoreRequested sends request 2 for the current mPage. onResponse then replaces the list for
 * request 1 or appends to it for request 2, and onAfter restores the refresh and load-more
 * controls each request switched off, so the two kinds never run at once. The activity registers
 * with EventBus in initView and unregisters in onDestroy, and it receives department events that
 * set the status view's text and hint.
 */
package com.dalvoto.manage.ui.activity.hr.Recruitment;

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
import com.dalvoto.manage.model.bean.hr.Recruitment.InterView;
import com.dalvoto.manage.model.bean.hr.Recruitment.InterViewBaen;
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
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *招聘待发offer列表
 */

public class getInterviewMangeWaitOfferList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    /**
     * Next page number to request. onRefreshData resets it to 1, and each response with at least
     * one row moves it on, so after the first page arrives it is 2 and the next load-more asks for
     * page 2.
     */
    protected int mPage = 1;
    protected RecyclerView mRecyclerView;
    private LinearLayout left_bar_ll;
    private LinearLayout bg_bar_ll,check_top_left_ll,check_top_center_ll,check_top_right_ll,check_bottom_ll;
    private TextView bar_right_tv,check_top_left_tv,check_top_center_tv,check_top_right_tv,search_keyname_tv;
    private LinearLayout right_bar_ll;
    private EditText keyName_et,key_et;
    private LinearLayout dept_ll, state_ll;
    protected TextView search_tv, dept_tv, state_tv;
    protected BaseQuickAdapter mAdapter;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected View emptyView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    private String starttime="",endtime="";
    private int totalPage;
    /**
     * Read once when the activity is constructed, defaulting to an empty string, and put into
     * every request URL.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * keyName is set only by the search button; Invitestate is copied from the status view's hint
     * in getUrl.
     */
    private String state="", Invitestate="",keyName="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    protected void onResume() {
        // Because isRefreshEveryTime returns true, the list reloads from page 1 every time the
        // activity comes to the foreground, including when it first appears.
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the destroyed activity receives no further
        // DeptEvb events.
        EventBus.getDefault().unregister(this);
    }

    /**
     *接收部门选择事件
     */

    @Subscribe
    public void getEventBus(DeptEvb evb){
        // Only events of type "1" are applied: the name becomes the status view's text and the id
        // goes into its hint, which getUrl later reads as the status value.
        if (evb.getType().equals("1")){
            check_top_right_tv.setText(evb.getDeptName());
            check_top_right_tv.setHint(evb.getDeptId());
            Log.e("选择部门===","选择部门"+evb.getDeptId());
        }
    }

    @Override
    protected void initView() {
        SPUtils.saveString("humanBean","0");
        // 注册 事件订阅
        EventBus.getDefault().register(this);
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("待发offer列表");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        bg_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
        bar_right_tv=(TextView)viewHelper.getView(R.id.bar_right_tv);
        bar_right_tv.setVisibility(View.VISIBLE);
        bar_right_tv.setText("");
        bar_right_tv.setOnClickListener(this);
        //时间选择器
        check_top_left_ll=(LinearLayout)viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll=(LinearLayout)viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        // The status picker cell is hidden, so the status view changes only through a DeptEvb
        // event.
        check_top_right_ll.setVisibility(View.GONE);
        check_top_center_ll=(LinearLayout)viewHelper.getView(R.id.common_double_top_center_ll);
        check_top_center_ll.setOnClickListener(this);
        check_bottom_ll=(LinearLayout)viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);
        check_top_left_tv=(TextView)viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_center_tv=(TextView)viewHelper.getView(R.id.common_double_top_center_tv);
        check_top_right_tv=(TextView)viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("邀请状态");
        check_top_center_tv.setHint("结束时间");
        keyName_et=(EditText)viewHelper.getView(R.id.common_double_bottom_key_et);
        keyName_et.setHint("请输入应聘者姓名/应聘部门/应聘职位...");
        search_keyname_tv=(TextView)viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        mAdapter = new EmployeeListAdapter(this);
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // With a size of 1, the adapter asks for the next page when the last row is bound.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh uses the same path as the search button and always restarts from page 1.
        mSwipeRefreshLayout.setOnRefreshListener(() ->onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                getInterviewMangeWaitOfferList.this.onItemClickListener(adapter, view, position);
            }
        });
        // Skipped while isRefreshEveryTime returns true, because onResume performs the first load.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }
    /**
     * Opens the detail screen for the tapped row, passing that row's ID and a fixed type of "0".
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("ID", ((InterView) adapter.getData().get(position)).getID());
        bundle.putString("type","0");
        startActivity(getInterviewMangeWaitOfferDetial.class, bundle);
    }
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }
    @Override
    public void onClick(View v) {
        // The two date cells open a picker that writes into their own text views. Those values are
        // read only when getUrl builds a page-1 request.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.main_search_tv:
                searchList();
                break;
            case R.id.empl_list_dept_ll:
                Bundle bundle = new Bundle();
                bundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle);
                break;
            case R.id.common_double_top_left_ll://开始时间选择
                UIUtils.showShiftSelect(getInterviewMangeWaitOfferList.this,check_top_left_tv);
                break;
            case R.id.common_double_top_center_ll:
                UIUtils.showShiftSelect(getInterviewMangeWaitOfferList.this,check_top_center_tv);
                break;
            case R.id.common_double_top_right_ll:
                UIUtils.showSelectDialog(this,getDiaLog(),check_top_right_tv,"1");
                break;
            case R.id.common_double_bottom_search_tv:
                // Blank or whitespace-only input clears the keyword, so the next request drops the
                // title filter.
                if (!keyName_et.getText().toString().trim().equals("")){
                    keyName=keyName_et.getText().toString().trim();
                }else {
                    keyName="";
                }
                onRefreshData();
                break;
        }
    }

    /**
     * Builds the fixed set of three key and label pairs that the status dialog offers.
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean>data=new ArrayList<>();
        DiaLogBean diaLogBean=new DiaLogBean();
        diaLogBean.setKey("0");
        diaLogBean.setValue("未处理");
        data.add(diaLogBean);
        diaLogBean=new DiaLogBean();
        diaLogBean.setKey("1");
        diaLogBean.setValue("已接受");
        data.add(diaLogBean);
        diaLogBean=new DiaLogBean();
        diaLogBean.setKey("2");
        diaLogBean.setValue("已拒绝");
        data.add(diaLogBean);
        return data;
    }

    private void searchList() {
        onRefreshData();
    }

    @Override
    protected void onResponse(BaseResponse response, int requestId) {
        // Request id 1 is a refresh from page 1, and request id 2 is a load-more of the next page.
        switch (requestId) {
            case 1:
                if (response.getCode()==200) {
                    List list = parseList(response.getData());
                    // Integer division by NetHelper.PAGE_SIZE. For example, with a page size of
                    // 10, a total of 25 gives 2.
                    totalPage = getTotalPage(response.getData());
                    // A non-empty first page replaces the rows and moves mPage to 2. An empty or
                    // missing list clears the rows so the empty view shows, and mPage stays at 1.
                    if (list != null && list.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                }else {
                    isNotTwohundred(response);
                    // Code 103 means the login has expired: every collected activity is closed and
                    // the login screen opens.
                    if (response.getCode()==103){
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                if (response.getCode()==200) {
                    List list = parseList(response.getData());
                    // A non-empty page is appended and the page counter advances. An empty page
                    // ends load-more, so the footer stops asking for more.
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                }else {
                    isNotTwohundred(response);
                    // Marking the load as failed lets the footer offer a retry instead of spinning
                    // forever.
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
        // Only load-more needs its adapter state reset here; the refresh spinner and controls are
        // restored in onAfter.
        switch (requestId) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Without a network no response arrives, so a visible refresh spinner is stopped here.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestId) {
        super.onAfter(requestId);
        // Request 1 stops the spinner and turns load-more back on after onRefreshData disabled it.
        // Request 2 turns pull-to-refresh back on after onLoadMoreRequested disabled it.
        switch (requestId) {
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
        // If the URL check fails, the page is still reset to 1 but no request is sent and the
        // controls stay unchanged.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Load-more stays off while page 1 is loading, so a request for a later page cannot
        // interleave with the refresh.
        mAdapter.setEnableLoadMore(false);
        // Posted to the layout's queue so the spinner is switched on even when the layout has not
        // been measured yet.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // The dates are read from their views only when page 1 is requested, so later pages keep
        // the dates of the list they extend. An unset date is sent as an empty value.
        if (mPage == 1) {
            starttime=check_top_left_tv.getText().toString();
            endtime=check_top_center_tv.getText().toString();
        }
        // The hint counts as a status value only when the text is non-empty and the hint no longer
        // holds the placeholder, which is the case after a DeptEvb event.
        if (!check_top_right_tv.getText().equals("")&&!check_top_right_tv.getHint().equals("邀请状态")){
            Invitestate=check_top_right_tv.getHint().toString();
        }

        // Only the keyword is URL-encoded; the token, page number and dates are appended as they
        // are. The page is mPage, so after page 1 has loaded, a load-more asks for page 2.
        return HttpManager.getInterviewMangeWaitOfferList + "?token=" + token + "&page=" + mPage  + "&title="+ Uri.encode(keyName)+"&startTime="+starttime+"&endTime="+endtime+"&state="+"0&offerState"+" ="+"";
    }


    protected String getParameter() {
        // Returns null, so every filter travels in the query string built by getUrl.
        return null;
    }
    @Override
    public void onLoadMoreRequested() {
        // A failed URL check marks the load as failed, so the footer shows a retry instead of a
        // spinner.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh is off during load-more, so a page-1 reset cannot change mPage while a
        // later page is in flight.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);

    }

    protected List<?> parseList(String json) {
        // Maps the response data to InterViewBaen and returns its list. onResponse treats a null
        // list the same as an empty one.
        return GsonTools.changeGsonToBean(json, InterViewBaen.class).getList();
    }
    protected int getTotalPage(String json){
        // Parses the same JSON a second time and only reads its total count.
        return GsonTools.changeGsonToBean(json,InterViewBaen.class).getTotal()/NetHelper.PAGE_SIZE;
    }
    protected boolean isRefreshEveryTime() {
        // Returning true moves every load, including the first, into onResume.
        return true;
    }

    /**
     * Binds each InterView into an item_comment_list row. The left image is hidden, the fixed
     * labels are set, and the name, score, position, department and creation time are filled in.
     */
    public class EmployeeListAdapter extends BaseQuickAdapter<InterView, AutoBaseViewHolder> {
        private Context mContext;

        public EmployeeListAdapter(Context context) {
            super(R.layout.item_comment_list);
            this.mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, InterView item) {
            helper.setVisible(R.id.item_left_img_ll, false);
            helper.setVisible(R.id.item_top_bottom_ll,true);
            helper.setVisible(R.id.one_ll,true);
            helper.setText(R.id.item_top_title_tv,"应聘者: ");
            helper.setText(R.id.item_top_title_tv_right,"得分: ");
            helper.setText(R.id.item_center_title_tv,"应聘职位: ");
            helper.setText(R.id.item_bottom_left_tv,"应聘部门: ");
            helper.setText(R.id.item_one_bottom_left_tv,"发送时间: ");
            helper.setText(R.id.item_top_title_tv_data, item.getFullName());
            helper.setText(R.id.item_top_title_tv_right_data, item.getInterviewScore());
            helper.setText(R.id.item_center_title_tv_data, item.getPositionName());
            helper.setText(R.id.item_bottom_right_tv, item.getDepartName());
            helper.setText(R.id.item_one_bottom_right_tv, item.getCreateTime());
        }
    }
}
