/*
 * Shows a paged list of received-document records fetched with the saved token, filtered by start
 * date, end date, receipt type and a keyword. onRefreshData sends request 1 for page 1, and its
 * result replaces the adapter data; onLoadMoreRequested sends request 2 for later pages, which are
 * appended. getUrl builds both requests from the current filter views and mPage. Results come back
 * to onResponse, onError and onAfter with the request number given to getOrPostRequest, and
 * onAfter turns back on the swipe or load-more control that each request disabled. Refresh and
 * load-more exclude each other through the swipe layout's enabled state and mLoadMoreStale, so a
 * page fetched for a list that has been replaced is never appended to the new one.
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
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//收文我的传阅
public class MyCirculateListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.bar_right_tv)
    TextView bar_right_tv;

    //第一排：开始日期、结束日期、收文类型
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

    //第二排 输入框和搜索
    @BindView(R.id.common_double_bottom_key_et)
    EditText common_double_bottom_key_et;
    @BindView(R.id.common_double_bottom_search_tv)
    TextView common_double_bottom_search_tv;

    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;

    /**
     * Inflated in initView against the swipe layout without being attached to it; the adapter
     * shows it whenever its data list is empty.
     */
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    /**
     * Declared as a raw type, so onResponse can hand it the untyped List<?> that parseList
     * returns.
     */
    protected BaseQuickAdapter mAdapter;
    private List<ShouWenRegistrationListBean.ListBean> shouWenRegistrationListBean;
    /**
     * Next page to request. onRefreshData resets it to 1, and each non-empty page-1 or load-more
     * response adds one. After a first page it is 2, so the next load-more asks for page 2.
     */
    protected int mPage = 1;
    private int totalPage;
    /**
     * Overwritten from the date views on every getUrl call.
     */
    private String starttime = "";
    private String endtime = "";
    /**
     * Read from SPUtils once, when the activity object is created, so a token saved afterwards is
     * not seen by this instance.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Stays empty until the right-hand filter's hint differs from its placeholder; getUrl then
     * copies the hint here, and the shown code never resets it.
     */
    private String state = "";
    private String deptId = "";//部门id
    /**
     * Updated only when the search button is pressed, so refresh and load-more keep sending the
     * previous keyword until then.
     */
    private String keyName = "";//输入框搜索的关键字

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_circulate_list;
    }

    /**
     * Returning true moves the first load from initView to onResume, which then refreshes on every
     * return to this screen.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    @Override
    protected void initView() {
        // Binding must precede every view access below.
        ButterKnife.bind(this);
        title_tv.setText("我的传阅");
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
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Asks the adapter to request the next page when one item remains before the end of the
        // list.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Swipe gestures go to onRefreshData, the same path that search and onResume use.
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefreshData);

        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        // Clicks are caught as item touches on the list and forwarded with the adapter position to
        // onItemClickListener.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击跳转
                MyCirculateListActivity.this.onItemClickListener(adapter, view, position);
            }
        });

        // Not taken while isRefreshEveryTime returns true; onResume does the first load instead.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes the adapter's current data, which holds only ListBean items from
        // setNewData and addData.
        ShouWenRegistrationListBean.ListBean dataBean = (ShouWenRegistrationListBean.ListBean) adapter.getData().get(position);
        // The detail screen receives a fixed documentType of "4" plus the record id as
        // receiveDocID.
        bundle.putString("documentType", "4");
        bundle.putString("receiveDocID", dataBean.getId());
        startActivity(ReceiveOfficeDetailActivity.class, bundle);

    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_double_top_left_ll:
                //开始日期
                UIUtils.showShiftSelect(this, common_double_top_left_tv);
                break;
            case R.id.common_double_top_center_ll:
                //结束日期
                UIUtils.showShiftSelect(this, common_double_top_center_tv);
                break;
            case R.id.common_double_top_right_ll:
                //收文类型
                UIUtils.showSelectDialog(this, getDiaLog(), common_double_top_right_tv, "1");
                break;
            case R.id.common_double_bottom_search_tv:
                // The input is trimmed, and blank or whitespace-only text clears the keyword, so
                // the next request sends an empty searchText.
                if (!common_double_bottom_key_et.getText().toString().trim().equals("")) {
                    keyName = common_double_bottom_key_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                // A search always restarts from page 1 through onRefreshData.
                onRefreshData();
                break;
        }
    }

    /**
     * 收文类型（0：系统签收；1：线下签收）
     */
    private List<DiaLogBean> getDiaLog() {
        // Each option's key is its array index turned into a string, so the labels get keys "0"
        // and "1" in array order.
        List<DiaLogBean> data = new ArrayList<>();
        String[] arr = {"系统签收", "线下签收"};
        for (int i = 0; i < arr.length; i++) {
            DiaLogBean dlb = new DiaLogBean();
            dlb.setKey(i + "");
            dlb.setValue(arr[i]);
            data.add(dlb);
        }
        return data;
    }


    @Override
    protected void onResponse(BaseResponse response, int what) {
        switch (what) {
            case 1:
                // Page-1 result: non-empty data replaces the list and moves mPage to 2. Empty data
                // still replaces it with an empty list, so the old rows vanish and the empty view
                // shows.
                if (response.getCode() == 200) {
                    response.getData();
                    shouWenRegistrationListBean = (List<ShouWenRegistrationListBean.ListBean>) parseList(response.getData());
                    if (shouWenRegistrationListBean != null && shouWenRegistrationListBean.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(shouWenRegistrationListBean);
                    } else {
                        List<ShouWenRegistrationListBean.ListBean> list = new ArrayList<>();
                        mAdapter.setNewData(list);
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 closes every activity through ActivityCollector and opens the login
                    // screen; other failure codes get only isNotTwohundred.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // A refresh started while this page was loading, so the page belongs to the
                // replaced list and is discarded. onAfter still clears the flag and turns swipe
                // back on.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    // A non-empty page is appended and mPage advanced; an empty page makes the
                    // adapter mark the end of the list.
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // Resetting the footer to its failed state allows load-more to be retried.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }

                break;
            case 3:
                // Request 3 loads selector options. Success opens the selector for the right-hand
                // filter; any failure shows the message and closes this screen, and code 103 also
                // opens login.
                if (response.getCode() == 200) {
                    List<?> list = UIUtils.parseList(response.getData());
                    showSelect(list);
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

    @Override
    protected void onError(Call call, Exception e, int what) {
        super.onError(call, e, what);
        switch (what) {
            // A failed load-more resets the footer so it can be retried; other request numbers get
            // only the base handling.
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a spinner left running when the network is unavailable; an idle layout is left
        // untouched.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int what) {
        super.onAfter(what);
        switch (what) {
            case 1:
                // Ends a refresh: stops the spinner and turns back on the load-more that
                // onRefreshData disabled.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Ends a load-more. Clearing the flag here, after onResponse has checked it, keeps
                // the next load-more page from being dropped, and swipe is allowed again.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // A disabled swipe layout means a load-more is in flight, since onLoadMoreRequested turned
        // it off, so its page is marked stale for onResponse case 2 to drop. This path is reached
        // from search or onResume, because the swipe gesture itself is unavailable at that time.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // The page is reset before the URL check, so getUrl builds the page-1 URL both for the
        // check and for the request.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Load-more stays off until onAfter case 1, so it cannot fetch a next page of the list
        // being replaced.
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's queue instead of called directly, so the spinner is switched on in
        // a later UI pass; this also holds when the call comes from onResume.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Reads the filter views on every call and stores them in the fields, so both the URL check
     * and the request refresh those fields. Only keyName is URI-encoded; the dates and state are
     * appended as they are. Example: page 1, keyword "a b", no dates and no state gives
     * ...?token=T&searchText=a%20b&state=&startTime=&endTime=&page=1.
     */
    protected String getUrl() {
        starttime = common_double_top_left_tv.getText().toString();
        endtime = common_double_top_center_tv.getText().toString();
        if (!common_double_top_right_tv.getHint().toString().equals("收文类型")) {
            state = common_double_top_right_tv.getHint().toString();
        }
        return HttpManager.get_SW_MyCirculateList +
                "?token=" + token +
                "&searchText=" + Uri.encode(keyName) +
                "&state=" + state +
                "&startTime=" + starttime +
                "&endTime=" + endtime +
                "&page=" + mPage;
    }

    /**
     * Always null, so getOrPostRequest gets no body parameters and every filter travels in the URL
     * from getUrl.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    public void onLoadMoreRequested() {
        // When the URL is rejected, the footer is set to failed instead of sending a request, and
        // swipe stays enabled.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh is disabled during load-more; a page that a search or a resume's refresh
        // overtakes is dropped. onAfter case 2 re-enables it.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected List<?> parseList(String json) {
        // Only the list part of the parsed bean is returned; cases 1 and 2 test it for null and
        // empty.
        ShouWenRegistrationListBean bean = GsonTools.changeGsonToBean(json, ShouWenRegistrationListBean.class);
        return bean.getList();
    }


    /**
     * 显示选择器
     */
    public void showSelect(List<?> list) {
        // Builds options with UIUtils.getDiaLog from the server list, unlike the fixed two-entry
        // options from getDiaLog here, and writes the choice into the right-hand filter view.
        UIUtils.showSelectDialog(this, UIUtils.getDiaLog(list), common_double_top_right_tv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume, including the first one after creation, reloads page 1 with the current
        // filters.
        if (isRefreshEveryTime()) {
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
        // Only type "1" events are acted on, and those are only logged.
        if (evb.getType().equals("1")) {
            Log.e("选择部门===", "选择部门" + evb.getDeptId());
        }
    }

    /**
     * An inner, non-static class, so convert can call the activity's getResources for colors.
     */
    public class OfficialDocumentListAdapter extends BaseQuickAdapter<ShouWenRegistrationListBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public OfficialDocumentListAdapter(Context mContext) {
            super(R.layout.item_dispatch_car_management_list);
            this.mContext = mContext;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, ShouWenRegistrationListBean.ListBean item) {

            String posSta = "";
            // applyState values "0" through "6" each set a label and a color; any other value
            // leaves the label empty and sets no color. The getters are compared with equals, so
            // these fields must be non-null.
            if (item.getApplyState().equals("0")) {
                posSta = "未提交";
                helper.setTextColor(R.id.item_sw_one_right_data_tv, getResources().getColor(R.color.yellow_text));
            } else if (item.getApplyState().equals("1")) {
                posSta = "提交";
                helper.setTextColor(R.id.item_sw_one_right_data_tv, getResources().getColor(R.color.yellow_text));
            } else if (item.getApplyState().equals("2")) {
                posSta = "审批中";
                helper.setTextColor(R.id.item_sw_one_right_data_tv, getResources().getColor(R.color.yellow_text));
            } else if (item.getApplyState().equals("3")) {
                posSta = "已审批";
                helper.setTextColor(R.id.item_sw_one_right_data_tv, getResources().getColor(R.color.green_text));
            } else if (item.getApplyState().equals("4")) {
                posSta = "退回";
                helper.setTextColor(R.id.item_sw_one_right_data_tv, getResources().getColor(R.color.orange_text));
            } else if (item.getApplyState().equals("5")) {
                posSta = "拒绝";
                helper.setTextColor(R.id.item_sw_one_right_data_tv, getResources().getColor(R.color.read_ff));
            } else if (item.getApplyState().equals("6")) {
                posSta = "已撤销";
                helper.setTextColor(R.id.item_sw_one_right_data_tv, getResources().getColor(R.color.blue_text));
            }
            // Rows reuse this item layout: they hide item_three_ll, item_sw_one_right_bottom_ll
            // and item_bottom_two_ll and show both status rows. receiveDocType "0" picks the
            // system-sign-in label and blue, and any other value picks offline and red. isDealWith
            // "0", "1" and "2" each get their own label and color, and any other value falls to
            // the last label.
            helper.setVisible(R.id.supervise_two_tv, item.getIsSupervise().equals("1") ? true : false)
                    .setVisible(R.id.item_three_ll, false)
                    .setText(R.id.item_two_left_tv, "公文标题:" + item.getSendDocTitle())
                    .setText(R.id.item_three_left_tv, "字号:" + item.getSendDocWordNum())
                    .setText(R.id.item_four_left_tv, "发文机关:" + item.getSendDocDepart())
                    .setText(R.id.approve_state_title_tv, "秘密等级:" + item.getSecretLevelName())
                    .setText(R.id.meeting_state_title_tv, "收文部门:" + item.getReceiveDepartName())
                    .setText(R.id.item_seven_left_tv, "收文人:" + item.getReceiveEmplName())
                    .setVisible(R.id.item_sw_top_ll, true)
                    .setText(R.id.item_sw_one_left_data_tv, item.getReceiveDocType().equals("0") ? "系统签收" : "线下签收")
                    .setTextColor(R.id.item_sw_one_left_data_tv, item.getReceiveDocType().equals("0") ? getResources().getColor(R.color.blue_text) : getResources().getColor(R.color.redd_text))
                    .setText(R.id.item_sw_one_right_data_tv, posSta)
                    .setVisible(R.id.item_sw_bottom_ll, true)
                    .setText(R.id.item_sw_two_left_data_tv, item.getIsDealWith().equals("0") ? "未拟办" : item.getIsDealWith().equals("1") ? "处理中" : item.getIsDealWith().equals("2") ? "完成" : "撤销")
                    .setTextColor(R.id.item_sw_two_left_data_tv, item.getIsDealWith().equals("0") ? getResources().getColor(R.color.blue_text) : item.getIsDealWith().equals("1") ? getResources().getColor(R.color.orange_text) : item.getIsDealWith().equals("2") ? getResources().getColor(R.color.green_text) : getResources().getColor(R.color.redd_text))
                    .setVisible(R.id.item_sw_one_right_bottom_ll, false)
                    .setText(R.id.item_eight_left_tv, "发文日期:" + item.getSendDocDate())
                    .setVisible(R.id.item_bottom_two_ll, false);
        }
    }
}
