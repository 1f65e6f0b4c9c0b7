/*
 * Shows a paged, searchable list of document records for the current user and opens a detail
 * screen for the tapped one. getUrl reads the filters from the two date views, the type view and
 * the keyword box and builds a GET URL with the page number. onRefreshData sends that URL as
 * request 1 from page 1, and onLoadMoreRequested sends it as request 2 for the next page.
 * onResponse handles each reply by request id, and onAfter then restores the spinner, load-more
 * and swipe state. mPage, mLoadMoreStale and the swipe layout's enabled flag are shared by both
 * paths, so a refresh started during a load-more discards that load-more's page.
 */
package com.dalvoto.manage.ui.activity.oa.document;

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
import com.dalvoto.manage.model.bean.OA.document.MyProposeListBean;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the adapter's load-more listener and as the click listener for the bar, filter and
 * search views, so onClick switches on the view id.
 */
public class MyProposeListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    /**
     * Created in initView and used by every response handler, so no request may be sent before
     * initView has run.
     */
    protected BaseQuickAdapter mAdapter;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    @BindView(R.id.left_bar_ll) LinearLayout left_bar_ll;
    @BindView(R.id.title_tv) TextView title_tv;
    @BindView(R.id.bar_right_tv) TextView bar_right_tv;
    @BindView(R.id.common_double_top_left_ll) LinearLayout common_double_top_left_ll;
    @BindView(R.id.common_double_top_center_ll) LinearLayout common_double_top_center_ll;
    @BindView(R.id.common_double_top_right_ll) LinearLayout common_double_top_right_ll;
    @BindView(R.id.common_double_top_left_tv) TextView common_double_top_left_tv;
    @BindView(R.id.common_double_top_center_tv) TextView common_double_top_center_tv;
    @BindView(R.id.common_double_top_right_tv) TextView common_double_top_right_tv;
    @BindView(R.id.common_double_bottom_key_et)         EditText    common_double_bottom_key_et;
    @BindView(R.id.common_double_bottom_search_tv)          TextView    common_double_bottom_search_tv;

    @BindView(R.id.performance_list_recycler)   RecyclerView                mRecyclerView;
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    protected int mPage = 1;//初始页

    private String starttime = "";
    private String endtime = "";
    /**
     * Read once when the activity is constructed, so a token stored later is not seen by this
     * instance.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Once getUrl takes a value from the type view's hint, this keeps it; nothing here sets it
     * back to empty.
     */
    private String state="";

    private String deptId="";
    private String keyName="";
    private int totalPage;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_propose_list;
    }

    @Override
    protected void initView() {
        // Binding must come first, because every listener and hint below uses the bound fields.
        ButterKnife.bind(this);
        title_tv.setText("我的拟办");
        left_bar_ll.setOnClickListener(this);
        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_center_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);
        common_double_top_left_tv.setHint("开始日期");
        common_double_top_center_tv.setHint("结束日期");
        common_double_top_right_tv.setHint("收文类型");
        common_double_bottom_key_et.setHint("请输入收文标题/收文字号/发文机关...");
        common_double_bottom_search_tv.setOnClickListener(this);
        mAdapter = new OfficialDocumentListAdapter(this);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated with the refresh layout as parent only for its layout params (attach is false);
        // the adapter shows it whenever its data list is empty.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // With a size of 1, the adapter requests the next page once binding reaches within one
        // item of the end of the list.
        mAdapter.setAutoLoadMoreSize(1);//预加载
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyProposeListActivity.this.onItemClickListener(adapter, view, position);
            }
        });
        // isRefreshEveryTime returns true in this class, so the first load is left to onResume,
        // which refreshes each time the screen is shown; a subclass that returns false loads once
        // here instead.
        if(!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this,mRecyclerView);
    }

    /**
     * Reads the tapped row back from the adapter's data by position, so the position must index
     * the current list; the detail screen receives the Bundle keys and the fixed documentType of
     * 3.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position){
        Bundle bundle=new Bundle();
        MyProposeListBean.ListBean myProposeListBean=(MyProposeListBean.ListBean)adapter.getData().get(position);
        bundle.putString("documentType","3");
        bundle.putString("receiveDocID",myProposeListBean.getId());//收文id
        bundle.putString("dealWithState",myProposeListBean.getDealWithState());
        bundle.putString("dealWithFB",myProposeListBean.getDealWithFB());
        bundle.putString("rDocDealWithID",myProposeListBean.getRDocDealWithID());
        bundle.putString("dealWithContent",myProposeListBean.getDealWithContent());
        bundle.putString("chargeEmplID",myProposeListBean.getChargeEmplID());
        startActivity(ReceiveOfficeDetailActivity.class,bundle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_double_top_left_ll:
                // No request is sent here; getUrl reads this view's text as the start time on the
                // next refresh.
                UIUtils.showShiftSelect(MyProposeListActivity.this,common_double_top_left_tv);
                break;
            case R.id.common_double_top_center_ll:
                UIUtils.showShiftSelect(MyProposeListActivity.this,common_double_top_center_tv);
                break;
            case R.id.common_double_top_right_ll:
                // The choice only takes effect at the next refresh, when getUrl reads this view's
                // hint.
                UIUtils.showSelectDialog(this, getDiaLog(), common_double_top_right_tv,"1");

                break;
            case R.id.common_double_bottom_search_tv:
                // An all-blank keyword clears keyName, so the search falls back to the unfiltered
                // list; in both cases the list reloads from page 1.
                if (!common_double_bottom_key_et.getText().toString().trim().equals("")) {
                    keyName=common_double_bottom_key_et.getText().toString().trim();
                }else {
                    keyName="";
                }
                onRefreshData();
                break;
            default:
                break;
        }

    }
    /**
     * Builds two choices keyed by their indices as strings, "0" and "1". These match the
     * receiveDocType codes that the adapter maps to the same two labels.
     */
    private List<DiaLogBean> getDiaLog(){
        List<DiaLogBean> list=new ArrayList<>();
        String[] s = new String[]{"系统签收", "线下签收"};
        for (int i = 0; i < s.length; i++) {
            DiaLogBean diaLogBean=new DiaLogBean();
            diaLogBean.setKey(i+"");
            diaLogBean.setValue(s[i]);
            list.add(diaLogBean);
        }
        return list;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestId) {
        switch (requestId) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    // A non-empty first page leaves mPage at 2, so the next load-more asks for
                    // page 2. An empty or null result shows the empty view and leaves mPage at 1.
                    myProposeListBean = (List<MyProposeListBean.ListBean>) parseList(response.getData());
                    if (myProposeListBean != null && myProposeListBean.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(myProposeListBean);
                    } else {
                        mAdapter.setNewData(new ArrayList());
                    }
                } else {
                    // Code 103 gets extra handling after the generic handling: all activities are
                    // closed and the login screen is opened.
                    isNotTwohundred(response);
                    if (response.getCode()==103){
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        MyProposeListActivity.this.finish();
                    }

                }
                break;
            case 2:
                // A refresh started while this page was in flight has already reset mPage and
                // replaced the list, so the page is dropped; onAfter clears the flag afterwards.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> newData = parseList(response.getData());
                    // An empty page marks the end of the list through loadMoreEnd, and mPage is
                    // not advanced.
                    if (newData != null && newData.size() > 0) {
                        mAdapter.addData(newData);
                        mAdapter.loadMoreComplete();
                        // Advanced only after a non-empty page, so a failed or empty load asks for
                        // the same page number next time.
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        MyProposeListActivity.this.finish();
                    }
                }
                break;
            case 3:
                // A successful reply fills the type view's select dialog through showSelect; any
                // other code shows the server message and closes this screen.
                if (response.getCode()==200){
                    String data1 = response.getData();
                    List<?> diaLogBeen = UIUtils.parseList(data1);
                    showSelect(diaLogBeen);
                }else if (response.getCode()==103){
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else {

                    UIUtils.showToast(response.getDes());
                    finish();
                }

                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestId) {
        super.onError(call, e, requestId);
        switch (requestId){
            // Only load-more failures need extra handling here: the footer switches to its failed
            // state.
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Turns off the spinner that onRefreshData may have started.
        if(mSwipeRefreshLayout.isRefreshing()){
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestId) {
        super.onAfter(requestId);
        // Undoes the UI locks taken when each request was sent: a refresh hid the load-more
        // footer, and a load-more disabled pull-to-refresh.
        switch (requestId) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Clearing the flag here, after onResponse has already checked it, limits the
                // discard to the one load-more that was in flight.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // The swipe layout is disabled only while a load-more is in flight (see
        // onLoadMoreRequested), so this marks that request's page as belonging to the old list.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // Reset before getUrl runs, so both the check and the request ask for page 1.
        mPage = 1;
        // If the URL is rejected, nothing is sent and the spinner and load-more state are left
        // untouched.
        if(!netHelper.checkUrl(getUrl()))return;
        mAdapter.setEnableLoadMore(false);//第一页如果不够一页就不显示没有更多数据布局
        // Posted to the view's queue so the spinner is set after the view is attached, including
        // when called from initView.
        mSwipeRefreshLayout.post(()->mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1,getUrl(),getParameter(),null);
    }

    protected String getUrl() {
        // Reads every filter from the views on each call, so the URL matches what is currently
        // shown. Only keyName is URL-encoded; the dates and state are appended as they are. With
        // no filters set on page 1, the query ends in
        // searchText=&state=&startTime=&endTime=&page=1.
        starttime=common_double_top_left_tv.getText().toString();
        endtime=common_double_top_center_tv.getText().toString();
        if (!common_double_top_right_tv.getHint().toString().equals("收文类型")) {
            state=common_double_top_right_tv.getHint().toString();
        }
        return HttpManager.get_SW_MyProposeList+"?token="+token+"&searchText="+Uri.encode(keyName)+"&state="+state+"&startTime="+starttime+"&endTime="+endtime+"&page="+mPage;
    }


    @Override
    public void onLoadMoreRequested() {
        // A rejected URL marks the footer as failed instead of leaving it loading.
        if(!netHelper.checkUrl(getUrl())){
            mAdapter.loadMoreFail();
            return;
        }
        // onRefreshData checks this disabled state to detect a clash, and onAfter turns it back
        // on.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2,getUrl(),getParameter(),null);
    }
    /**
     * Returning true makes onResume reload the list each time the screen comes back, dropping the
     * loaded pages and starting again from page 1.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }
    /**
     * No body parameters are sent; all filters travel in the URL query built by getUrl.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Parses the response data as a MyProposeListBean and returns its list, whose elements the
     * adapter and onItemClickListener treat as ListBean.
     */
    protected List<?> parseList(String data) {
        return GsonTools.changeGsonToBean(data,MyProposeListBean.class).getList();
    }

    public void  showSelect(List<?> list){
        UIUtils.showSelectDialog(this,UIUtils.getDiaLog(list),common_double_top_right_tv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isRefreshEveryTime()){
            onRefreshData();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void getEventBus(DeptEvb evb) {
        // For type "1", the chosen department id is only logged; deptId and the list are not
        // changed.
        if (evb.getType().equals("1")) {
            Log.e("选择部门===", "选择部门" + evb.getDeptId());

        }
    }

    /**
     * Holds the most recent first page that request 1 handed to the adapter.
     */
    private List<MyProposeListBean.ListBean> myProposeListBean;
    /**
     * An inner class, so convert can call the activity's getResources for colors.
     */
    public class OfficialDocumentListAdapter extends BaseQuickAdapter<MyProposeListBean.ListBean, AutoBaseViewHolder> {

        private Context mContext;

        public OfficialDocumentListAdapter(Context mContext) {
            super(R.layout.item_dispatch_car_management_list);
            this.mContext = mContext;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, MyProposeListBean.ListBean item) {
            String approveState="";
            // applyState codes 0 to 6 each pick a label and a status color, and any other code
            // leaves the label empty and sets no color. equals is called on the value, so it must
            // not be null.
            if (item.getApplyState().equals("0")){
                approveState="未提交";
                helper.setTextColor(R.id.item_sw_one_right_data_tv,getResources().getColor(R.color.yellow_text));
            }else if(item.getApplyState().equals("1")){
                approveState="提交";
                helper.setTextColor(R.id.item_sw_one_right_data_tv,getResources().getColor(R.color.yellow_text));
            }else if(item.getApplyState().equals("2")){
                approveState="审批中";
                helper.setTextColor(R.id.item_sw_one_right_data_tv,getResources().getColor(R.color.yellow_text));
            }else if(item.getApplyState().equals("3")){
                approveState="已审批";
                helper.setTextColor(R.id.item_sw_one_right_data_tv,getResources().getColor(R.color.green_text));
            }else if(item.getApplyState().equals("4")){
                approveState="退回";
                helper.setTextColor(R.id.item_sw_one_right_data_tv,getResources().getColor(R.color.orange_text));
            }else if(item.getApplyState().equals("5")){
                approveState="拒绝";
                helper.setTextColor(R.id.item_sw_one_right_data_tv,getResources().getColor(R.color.read_ff));
            }else if(item.getApplyState().equals("6")){
                approveState="已撤销";
                helper.setTextColor(R.id.item_sw_one_right_data_tv,getResources().getColor(R.color.blue_text));
            }
            // equals is called on isSupervise, receiveDocType and isDealWith, so none may be null.
            // receiveDocType "0" shows the system label and any other value the offline one.
            // isDealWith codes 0, 1 and 2 map to three states, and any other value maps to the
            // revoked label, with colors chosen by the same nested conditions.
            helper.setVisible(R.id.supervise_two_tv,item.getIsSupervise().equals("1"))
                    .setVisible(R.id.item_three_ll,false)
                    .setText(R.id.item_two_left_tv,"公文标题:"+item.getSendDocTitle())
                    .setText(R.id.item_three_left_tv,"字号:"+item.getSendDocWordNum())
                    .setText(R.id.item_four_left_tv,"发文机关:"+item.getSendDocDepart())
                    .setText(R.id.approve_state_title_tv,"秘密等级:"+item.getSecretLevelName())
                    .setText(R.id.meeting_state_title_tv,"收文部门:"+item.getReceiveDepartName())
                    .setText(R.id.item_seven_left_tv,"收文人:"+item.getReceiveEmplName())
                    .setVisible(R.id.item_sw_top_ll,true)
                    .setText(R.id.item_sw_one_left_data_tv,item.getReceiveDocType().equals("0")?"系统签收":"线下签收")
                    .setTextColor(R.id.item_sw_one_left_data_tv,item.getReceiveDocType().equals("0")?getResources().getColor(R.color.blue_text):getResources().getColor(R.color.redd_text))
                    .setText(R.id.item_sw_one_right_data_tv,approveState)
                    .setVisible(R.id.item_sw_bottom_ll,true)
                    .setText(R.id.item_sw_two_left_data_tv,item.getIsDealWith().equals("0")?"未拟办":item.getIsDealWith().equals("1")?"处理中":item.getIsDealWith().equals("2")?"完成":"撤销")
                    .setTextColor(R.id.item_sw_two_left_data_tv,item.getIsDealWith().equals("0")?getResources().getColor(R.color.blue_text):item.getIsDealWith().equals("1")?getResources().getColor(R.color.orange_text):item.getIsDealWith().equals("2")?getResources().getColor(R.color.green_text):getResources().getColor(R.color.redd_text))
                    .setVisible(R.id.item_sw_one_right_bottom_ll,false)
                    .setText(R.id.item_eight_left_tv,"发文日期:"+item.getSendDocDate())
                    .setVisible(R.id.item_bottom_two_ll,false);

        }

    }



}
