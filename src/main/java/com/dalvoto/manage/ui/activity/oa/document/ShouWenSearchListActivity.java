/*
 * Shows a paged, searchable list of received documents and opens a detail screen for the row that
 * is tapped. getUrl reads the filter values from the header views each time a request goes out and
 * builds the whole request URL. Request code 1 loads page one and replaces the list; code 2
 * appends the next page. onRefreshData and onLoadMoreRequested share mPage and the mLoadMoreStale
 * flag: a refresh that starts while a load-more is pending marks that load-more stale, onResponse
 * drops its page, and onAfter turns back on whatever control each request turned off.
 * OfficialDocumentListAdapter turns each ListBean's status codes into labels and colors.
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
import com.dalvoto.manage.model.bean.OA.document.ShouWenRegistrationListBean;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 收文查询列表
 */

public class ShouWenSearchListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.bar_right_tv)
    TextView bar_right_tv;
    @BindView(R.id.common_double_top_left_ll)
    LinearLayout common_double_top_left_ll;
    @BindView(R.id.common_double_top_center_ll)
    LinearLayout common_double_top_center_ll;
    @BindView(R.id.common_double_top_right_ll)
    LinearLayout common_double_top_right_ll;
    @BindView(R.id.common_double_top_left_tv)
    TextView common_double_top_left_tv;
    @BindView(R.id.common_double_top_center_tv)
    TextView common_double_top_center_tv;
    @BindView(R.id.common_double_top_right_tv)
    TextView common_double_top_right_tv;
    @BindView(R.id.common_double_bottom_key_et)
    EditText common_double_bottom_key_et;
    @BindView(R.id.common_double_bottom_search_tv)
    TextView common_double_bottom_search_tv;
    /**
     * Empty-state views inflated in initView. The adapter shows emptyView whenever its data list
     * is empty, for example after a refresh that returns no rows.
     */
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected View emptyView;
    protected BaseQuickAdapter mAdapter;
    /**
     * The next page to request, read by getUrl. A refresh resets it to 1, and each non-empty page
     * that arrives raises it by one: a refresh sends page=1 and sets it to 2, then the next
     * load-more sends page=2 and sets it to 3.
     */
    protected int mPage = 1;
    private List<ShouWenRegistrationListBean.ListBean> shouWenRegistrationListBean;
    /**
     * getUrl copies these date filters from the top text views on every request, and they are sent
     * without encoding.
     */
    private String starttime = "";
    private String endtime = "";
    private int totalPage;

    /**
     * Read from SPUtils once, when the activity object is created, and reused for every request.
     */
    private String token=SPUtils.getString("token","");
    /**
     * The receipt-type filter. It stays empty, so an empty state is sent, until the right-hand
     * view's hint differs from its placeholder.
     */
    private String state="";
    private String deptId="";
    /**
     * The search text. It changes only when the search button is tapped, so editing the box alone
     * does not change later refreshes or pages.
     */
    private String keyName="";
    @Override
    protected void initView() {
        // Binding must run first, because every listener and hint below uses the injected fields.
        ButterKnife.bind(this);
        title_tv.setText("收文查询");
        left_bar_ll.setOnClickListener(this);
        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_center_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);

        common_double_top_left_tv.setHint("开始日期");
        common_double_top_center_tv.setHint("结束日期");
        common_double_top_right_tv.setHint("收文类型");
        common_double_bottom_key_et.setHint("请输入收文标题/收文字号/发文机关...");
        common_double_bottom_search_tv.setOnClickListener(this);

        // Load-more is wired to the RecyclerView here, but onRefreshData turns it off until page
        // one has come back.
        mAdapter = new OfficialDocumentListAdapter(this);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated against the refresh layout to get its layout params, but not attached to it;
        // the adapter holds the view.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Sets how near the end of the list binding must get before onLoadMoreRequested fires.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh takes the same path as a search or a resume and restarts from page one.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // isRefreshEveryTime returns true here, so onResume does the first load. This call runs
        // only in a subclass that returns false, which avoids sending two requests when the screen
        // opens.
        if (!isRefreshEveryTime())
            onRefreshData();
    }

    /**
     * position indexes the adapter's current data, so the row must still be in the list when the
     * click arrives. The detail screen receives the row's id and a fixed documentType of 5.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        ShouWenRegistrationListBean.ListBean listBean = (ShouWenRegistrationListBean.ListBean) adapter.getData().get(position);
        bundle.putString("documentType","5");
        bundle.putString("receiveDocID",listBean.getId());
        startActivity(ReceiveOfficeDetailActivity.class,bundle);
    }

    /**
     * Decides whether onResume reloads page one, so that coming back from the detail screen shows
     * fresh data.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    /**
     * No request parameter is passed; every filter travels in the URL built by getUrl.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shou_wen_search_list;
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    /**
     * The two date views and the type view only open pickers that write into their TextViews.
     * Nothing is fetched until the search button or a refresh calls getUrl.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_double_top_left_ll:
                UIUtils.showShiftSelect(this, common_double_top_left_tv);
                break;
            case R.id.common_double_top_center_ll:
                UIUtils.showShiftSelect(this, common_double_top_center_tv);
                break;
            case R.id.common_double_top_right_ll:
                UIUtils.showSelectDialog(this, getDiaLog(), common_double_top_right_tv, "1");
                break;
            case R.id.common_double_bottom_search_tv:
                // Blank or whitespace-only input clears the keyword, so searching with an empty
                // box lists rows with no text filter.
                if (!common_double_bottom_key_et.getText().toString().trim().equals("")){
                    keyName=common_double_bottom_key_et.getText().toString().trim();
                }else {
                    keyName="";
                }
                onRefreshData();
                break;
        }
    }

    /**
     * Builds the two receipt-type choices with keys "0" and "1", taken from their array index.
     * This matches the adapter's ReceiveDocType check, which treats "0" as the first option and
     * any other value as the second.
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> list = new ArrayList<>();
        String[] strings = {"系统签收", "线下签收"};
        for (int i = 0; i < strings.length; i++) {
            DiaLogBean diaLogBean = new DiaLogBean();
            diaLogBean.setKey(i + "");
            diaLogBean.setValue(strings[i]);
            list.add(diaLogBean);
        }
        return list;
    }

    /**
     * Request code 1 replaces the list from page one, code 2 appends a page, and code 3 feeds the
     * type selection dialog. For codes 1 and 2, a response code of 103 closes every activity and
     * opens the login screen, after the generic non-200 handling has run.
     */
    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    shouWenRegistrationListBean = (List<ShouWenRegistrationListBean.ListBean>) parseList(response.getData());
                    // An empty or null page one still replaces the data, so old rows disappear and
                    // the empty view shows; mPage stays at 1.
                    if (shouWenRegistrationListBean != null && shouWenRegistrationListBean.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(shouWenRegistrationListBean);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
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
                // A refresh began while this page was pending, so the page belongs to the list
                // that was just replaced and is discarded. onAfter clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> datas = parseList(response.getData());
                    // An empty page makes loadMoreEnd tell the adapter the last page has been
                    // reached, and mPage is not advanced.
                    if (datas != null && datas.size() > 0) {
                        mAdapter.addData(datas);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else
                        mAdapter.loadMoreEnd();
                    break;
                } else {
                    // The footer switches to its failed state so the same page can be retried, and
                    // mPage is left unchanged.
                    isNotTwohundred(response);
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                    break;
                }
            case 3:
                // Unlike codes 1 and 2, any failure other than 103 here closes this screen after
                // the toast.
                if (response.getCode() == 200) {
                    showSelect(UIUtils.parseList(response.getData()));
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
        }
    }

    /**
     * Only a failed load-more gets extra handling here, which takes the footer out of its loading
     * state. A failed refresh gets nothing beyond the base class.
     */
    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        switch (requestCode) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    /**
     * Clears the spinner, so a refresh that could not go out does not leave it spinning.
     */
    @Override
    public void noNetWork() {
        super.noNetWork();
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Undoes what each request switched off when it went out. Code 1 hides the spinner and turns
     * load-more back on after onRefreshData disabled it; code 2 turns pull-to-refresh back on and
     * clears the stale mark.
     */
    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        switch (requestCode) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    /**
     * A disabled refresh layout means onLoadMoreRequested has a page pending, so that page is
     * marked stale before this refresh overtakes it.
     */
    @Override
    public void onRefreshData() {
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // mPage is reset before the URL check, so this request sends page one. If the check fails,
        // the reset still stands and nothing else changes.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Load-more stays off until onAfter(1), so no next page is requested while page one is
        // loading.
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's message queue, so the indicator is switched on after the work
        // already queued there.
        mSwipeRefreshLayout.post(() ->
                mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Reads the filters fresh on each call and rebuilds the whole URL, and only keyName is
     * URI-encoded. For example, page 2 with no filters ends in
     * ?token=<token>&searchText=&state=&startTime=&endTime=&page=2.
     */
    protected String getUrl() {
        starttime=common_double_top_left_tv.getText().toString();
        endtime=common_double_top_center_tv.getText().toString();
        // The type dialog is given the right-hand view. Once that view's hint no longer reads the
        // placeholder set in initView, the hint text is taken as the state.
        if (!common_double_top_right_tv.getHint().toString().equals("收文类型")){
            state=common_double_top_right_tv.getHint().toString();
        }
        return HttpManager.get_SW_ShouWenSearchList +"?token="+token +"&searchText=" +Uri.encode(keyName) +"&state="+state +
                "&startTime=" +starttime +"&endTime=" +endtime+ "&page=" +mPage;
    }
    @Override
    public void onLoadMoreRequested() {
        // If the URL is rejected, the footer goes into its failed state instead of staying in
        // loading, and pull-to-refresh stays enabled.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh is off until onAfter(2) turns it back on; a page that a search or a
        // resume's refresh overtakes is dropped.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * The refresh path and the load-more path both read their rows from the list field of the
     * parsed response bean.
     */
    protected List<?> parseList(String jsonData) {
        ShouWenRegistrationListBean shouWenRegistrationListBean = GsonTools.changeGsonToBean(jsonData, ShouWenRegistrationListBean.class);
        return shouWenRegistrationListBean.getList();
    }

    /**
     * Turns a raw list into dialog entries and opens the type dialog on the same right-hand view.
     */
    public void showSelect(List<?> list) {
        List<DiaLogBean> mList = UIUtils.getDiaLog(list);
        UIUtils.showSelectDialog(ShouWenSearchListActivity.this, mList, common_double_top_right_tv);
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only events whose type is "1" are acted on, and even then the department id is only logged.
     */
    @Subscribe
    public void getEventBus(DeptEvb deptEvb){
        if (deptEvb.getType().equals("1")){
            Log.e("选择部门===","选择部门"+deptEvb.getDeptId());
        }
    }
    /**
     * Binds one ListBean per row into a shared item layout, hiding the sections this screen does
     * not use and filling the rest with labelled text.
     */
    public class OfficialDocumentListAdapter extends BaseQuickAdapter<ShouWenRegistrationListBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public OfficialDocumentListAdapter(Context context) {
            super(R.layout.item_dispatch_car_management_list);
            mContext = context;
        }
        @Override
        protected void convert(AutoBaseViewHolder helper, ShouWenRegistrationListBean.ListBean item) {
            // Apply-state codes "0" to "6" each get a label and a color. Any other code leaves the
            // label empty and sets no color on this row.
            String approveState="";
            if (item.getApplyState().equals("0")){
                approveState="未提交";
                helper.setTextColor(R.id.item_sw_one_right_data_tv,getResources().getColor(R.color.yellow_text));
            }else if (item.getApplyState().equals("1")){
                approveState="提交";
                helper.setTextColor(R.id.item_sw_one_right_data_tv,getResources().getColor(R.color.yellow_text));
            }else if (item.getApplyState().equals("2")){
                approveState="审批中";
                helper.setTextColor(R.id.item_sw_one_right_data_tv,getResources().getColor(R.color.yellow_text));
            }else if (item.getApplyState().equals("3")){
                approveState="已审批";
                helper.setTextColor(R.id.item_sw_one_right_data_tv,getResources().getColor(R.color.green_text));
            }else if (item.getApplyState().equals("4")){
                approveState="退回";
                helper.setTextColor(R.id.item_sw_one_right_data_tv,getResources().getColor(R.color.orange_text));
            }else if (item.getApplyState().equals("5")){
                approveState="拒绝";
                helper.setTextColor(R.id.item_sw_one_right_data_tv,getResources().getColor(R.color.read_ff));
            }else if (item.getApplyState().equals("6")){
                approveState="已撤销";
                helper.setTextColor(R.id.item_sw_one_right_data_tv,getResources().getColor(R.color.blue_text));
            }
            // The supervise tag shows only when IsSupervise is "1", and the third row is always
            // hidden. IsDealWith gives "0", "1" and "2" their own label and color and maps every
            // other value to the cancelled label in red. For IsPlaceFile, "0" means not archived
            // and any other value means archived.
            helper.setVisible(R.id.supervise_two_tv,item.getIsSupervise().equals("1"))
                    .setVisible(R.id.item_three_ll,false)
                    .setText(R.id.item_two_left_tv,"公文标题:"+item.getSendDocTitle())
                    .setText(R.id.item_three_left_tv,"字号:"+item.getSendDocWordNum())
                    .setText(R.id.item_four_left_tv,"发文机关:"+item.getSendDocDepart())
                    .setText(R.id.approve_state_title_tv,"秘密等级:"+item.getSecretLevelName())
                    .setText(R.id.meeting_state_title_tv,"收文部门:"+item.getReceiveDepartName())
                    .setText(R.id.item_seven_left_tv,"收文人:"+item.getReceiveEmplName())
                    //顶部显示隐藏
                    .setVisible(R.id.item_sw_top_ll,true)
                    .setText(R.id.item_sw_one_left_data_tv,item.getReceiveDocType().equals("0")?"系统签收":"线下签收")
                    .setTextColor(R.id.item_sw_one_left_data_tv,item.getReceiveDocType().equals("0")?getResources().getColor(R.color.blue_text):getResources().getColor(R.color.redd_text))
                    .setText(R.id.item_sw_one_right_data_tv,approveState)
                    //底部显示隐藏
                    .setVisible(R.id.item_sw_bottom_ll,true)
                    .setText(R.id.item_sw_two_left_data_tv,item.getIsDealWith().equals("0")?"未拟办":item.getIsDealWith().equals("1")?"处理中":item.getIsDealWith().equals("2")?"完成":"撤销")
                    .setTextColor(R.id.item_sw_two_left_data_tv,item.getIsDealWith().equals("0")?getResources().getColor(R.color.blue_text):
                    item.getIsDealWith().equals("1")?getResources().getColor(R.color.orange_text):item.getIsDealWith().equals("2")?getResources().getColor(R.color.green_text):getResources().getColor(R.color.redd_text))
                    //右下角状态显示隐藏
                    .setVisible(R.id.item_sw_one_right_bottom_ll,false)
                    .setText(R.id.item_eight_left_tv,"是否归档:")
                    .setText(R.id.out_car_time_tv,item.getIsPlaceFile().equals("0")?"未归档":"已归档")
                    .setTextColor(R.id.out_car_time_tv,item.getIsPlaceFile().equals("0")?getResources().getColor(R.color.blue_text):getResources().getColor(R.color.redd_text))
                    .setText(R.id.item_nine_left_tv,"发文日期:"+item.getSendDocDate());
        }
    }
}
