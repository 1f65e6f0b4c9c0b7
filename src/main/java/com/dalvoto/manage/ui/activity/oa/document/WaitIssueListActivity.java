/*
 * Shows a paged, filterable list of received documents awaiting issue, with pull-to-refresh,
 * load-more, and a tap that opens a document's detail screen. The filters come from the date, type
 * and keyword views; getUrl reads them on every request and appends the page counter mPage.
 * onRefreshData sends request 1 for page 1 and replaces the adapter data, while
 * onLoadMoreRequested sends request 2 for the next page and appends to it. Both results arrive in
 * onResponse and end in onAfter, keyed by that request number. While a load-more runs, the swipe
 * layout is disabled; a refresh started in that window marks the load-more result stale so that it
 * is dropped.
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

public class WaitIssueListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    //返回
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    //    公共标题
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.bar_right_tv)
    TextView bar_right_tv;
    //    双层布局上层左
    @BindView(R.id.common_double_top_left_ll)
    LinearLayout common_double_top_left_ll;
    //    双层布局上层中
    @BindView(R.id.common_double_top_center_ll)
    LinearLayout common_double_top_center_ll;
    //    双层布局上层右
    @BindView(R.id.common_double_top_right_ll)
    LinearLayout common_double_top_right_ll;
    //    双层布局上层左边TV
    @BindView(R.id.common_double_top_left_tv)
    TextView common_double_top_left_tv;
    //    双层布局上层中间TV
    @BindView(R.id.common_double_top_center_tv)
    TextView common_double_top_center_tv;
    //    双层布局上层右边TV
    @BindView(R.id.common_double_top_right_tv)
    TextView common_double_top_right_tv;
    //    双层布局下层里面EDIT
    @BindView(R.id.common_double_bottom_key_et)
    EditText common_double_bottom_key_et;
    //    双层布局下层里面查询TV
    @BindView(R.id.common_double_bottom_search_tv)
    TextView common_double_bottom_search_tv;
    //    列表RV
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    /**
     * Hosts the pull-to-refresh gesture. Its enabled flag also signals whether a load-more request
     * is pending, which onRefreshData checks.
     */
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    /**
     * Created in initView and tied to mRecyclerView for load-more. Its data is replaced by request
     * 1 and appended to by request 2.
     */
    protected BaseQuickAdapter mAdapter;
    /**
     * The next page to request. A refresh resets it to 1, and it rises only after a page arrives
     * with at least one item, so once the first page has loaded it is 2.
     */
    protected int mPage = 1;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    /**
     * The adapter shows this view whenever its data is empty, including when a refresh returns no
     * items.
     */
    protected View emptyView;
    /**
     * getUrl overwrites this from the start-date view on every request; when no date is picked, an
     * empty string goes into the URL as is.
     */
    private String starttime = "";
    private String endtime = "";
    private List<ShouWenRegistrationListBean.ListBean> shouWenRegistrationListBean;
    /**
     * The token is read from SPUtils once, when the activity is constructed. state keeps its last
     * selected value, and keyName is set only by the search button.
     */
    private String token = SPUtils.getString("token", ""), state = "", deptId = "", keyName = "";
    private int totalPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wait_issue_list;
    }

    @Override
    protected void initView() {
        // Binding must come first, because every line below uses the bound views.
        ButterKnife.bind(this);
        title_tv.setText("待下达");
        left_bar_ll.setOnClickListener(this);
        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_center_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);
        common_double_top_left_tv.setHint("开始日期");
        common_double_top_center_tv.setHint("结束日期");
        common_double_top_right_tv.setHint("收文类型");
        common_double_bottom_key_et.setHint("请输入收文标题/收文字号/发文机关...");
        common_double_bottom_search_tv.setOnClickListener(this);
        // The adapter is an inner class, so its convert method can reach this activity's
        // getResources.
        mAdapter = new OfficialDocumentListAdapter(this);
        mAdapter.openLoadAnimation();
        // Registers onLoadMoreRequested to run as mRecyclerView scrolls toward the end of the
        // list.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated against the refresh layout only to get suitable layout params; with
        // attachToRoot false, the adapter is left to display it.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Requests the next page once the list is scrolled to within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        // Row taps are routed to the overridable onItemClickListener with the adapter and the
        // tapped position.
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // isRefreshEveryTime returns true here, so the first load comes from onResume instead. A
        // subclass returning false would load once at this point and skip reloading on resume.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }

    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The adapter data holds the list beans produced by parseList, so this cast matches what
        // requests 1 and 2 put there.
        ShouWenRegistrationListBean.ListBean bean = (ShouWenRegistrationListBean.ListBean) adapter.getData().get(position);
        // documentType is always "1" here, and the row's id tells the detail screen which document
        // to open.
        bundle.putString("documentType", "1");
        bundle.putString("receiveDocID", bean.getId());
        startActivity(ReceiveOfficeDetailActivity.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //标题栏返回
            case R.id.left_bar_ll:
                finish();
                break;
            //收文类型条目
            case R.id.common_double_top_right_ll:
                // Opens a picker filled from getDiaLog, writing the choice onto the type view that
                // getUrl reads back.
                UIUtils.showSelectDialog(this, getDiaLog(), common_double_top_right_tv, "1");
                break;
            //查询
            case R.id.common_double_bottom_search_tv:
                // A blank or whitespace-only keyword clears keyName, so the search then runs
                // without a text filter. In either case the list reloads from page 1.
                if (!common_double_bottom_key_et.getText().toString().trim().equals("")) {
                    keyName = common_double_bottom_key_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;


            case R.id.common_double_top_left_ll:
                // The date pickers write into the start-date and end-date views, which getUrl
                // reads on the next request.
                UIUtils.showShiftSelect(this, common_double_top_left_tv);
                break;

            case R.id.common_double_top_center_ll:
                UIUtils.showShiftSelect(this, common_double_top_center_tv);
                break;

        }
    }

    //收文类型数据
    private List<DiaLogBean> getDiaLog() {
        // Keys are the loop index as text, so the first label gets key "0" and the second gets
        // "1".
        List<DiaLogBean> list = new ArrayList<>();
        String[] ss = new String[]{"系统签收", "线下签收"};
        for (int i = 0; i < ss.length; i++) {
            DiaLogBean bean = new DiaLogBean();
            bean.setKey("" + i);
            bean.setValue(ss[i]);
            list.add(bean);
        }
        return list;
    }

    @Override
    protected void onResponse(BaseResponse response, int whichRequest) {
        // whichRequest is the number passed to getOrPostRequest: 1 for refresh, 2 for load-more,
        // and 3 for a type list that goes to showSelect.
        switch (whichRequest) {
            case 1:
                //成功取到数据
                if (response.getCode() == 200) {
                    response.getData();
                    //后台返回的列表数据
                    shouWenRegistrationListBean = (List<ShouWenRegistrationListBean.ListBean>) parseList(response.getData());
                    if (shouWenRegistrationListBean != null && shouWenRegistrationListBean.size() > 0) {
                        // mPage advances only when page 1 had items, so load-more then asks for
                        // page 2. An empty first page keeps mPage at 1.
                        mPage++;
                        mAdapter.setNewData(shouWenRegistrationListBean);
                    } else {
                        //没有取到数据赋值为空集合
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    //如果不等于200，吐司错误信息
                    isNotTwohundred(response);
                    // Code 103 is handled after the generic error message: every collected
                    // activity is closed, login opens, and this screen finishes.
                    if (response.getCode() == 103) {
                        //如果token过期，跳转登入界面
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();

                    }
                }
                break;
            case 2:
                // A refresh started while this page was loading has already reset the list and
                // mPage, so appending this page would mix old results into the new list. onAfter
                // clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    // On success, items are appended and the page counter advances. An empty page
                    // tells the adapter the end is reached, so it stops requesting more.
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // A failure leaves mPage unchanged, so a retry requests the same page.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(WaitIssueListActivity.this, LoginActivity.class));
                        finish();
                    }
                }

                break;
            case 3:
                // Unlike requests 1 and 2, any failure of request 3 closes this screen, whether or
                // not the code is 103.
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

    @Override
    protected void onError(Call call, Exception e, int whichRequest) {
        super.onError(call, e, whichRequest);
        switch (whichRequest) {
            case 2:
                // Only load-more needs cleanup here, switching its footer to the failure state.
                // The refresh spinner is reset in onAfter.
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a spinner that onRefreshData may have started, since no response will arrive to
        // stop it.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int whichRequest) {
        super.onAfter(whichRequest);
        switch (whichRequest) {

            case 1:
                // Request 1 has ended, so the spinner stops and load-more, which was switched off
                // when the refresh began, is allowed again.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Request 2 has ended, so the stale mark is cleared and pull-to-refresh, which was
                // disabled when the load-more began, works again.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;

        }
    }

    @Override
    public void onRefreshData() {
        // A disabled swipe layout means the request from onLoadMoreRequested is still pending, so
        // its result must be ignored.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // mPage is reset before getUrl runs, so both the check and the request use page 1. If
        // checkUrl rejects the URL, nothing below runs, but the stale mark and page reset stay.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) return;
        // Load-more stays off until onAfter handles request 1, so a next-page request cannot
        // overlap the loading of page 1.
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's message queue, so the spinner is switched on after any pending
        // layout pass rather than immediately.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getParameter() {
        // Null for this screen; all parameters travel in the URL built by getUrl.
        return null;
    }

    protected String getUrl() {
        // The filters are read fresh on each call. That is why the two calls in onRefreshData and
        // in onLoadMoreRequested build the same URL, as long as nothing changes between them.
        starttime = common_double_top_left_tv.getText().toString();
        endtime = common_double_top_center_tv.getText().toString();
        // The type filter is taken from the hint, not the text. While the hint still reads as the
        // placeholder, state keeps its previous value, which starts as "".
        if (!(common_double_top_right_tv.getHint().toString()).equals("收文类型")) {
            state = common_double_top_right_tv.getHint().toString();
        }
        // Only the keyword is percent-encoded, so "a b" becomes "a%20b"; the other values are
        // appended as they are. With no filters and mPage at 1, the URL ends in
        // "&state=&startTime=&endTime=&page=1".
        return HttpManager.get_SW_WaitIssueList + "?token=" + token + "&searchText=" + Uri.encode(keyName) + "&state=" + state + "&startTime=" + starttime + "&endTime=" + endtime + "&page=" + mPage;
    }

    @Override
    public void onLoadMoreRequested() {
        // If the URL is rejected, the footer shows failure and the swipe layout stays enabled, so
        // a later refresh does not mark anything stale.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling pull-to-refresh marks the load-more as in flight for onRefreshData; onAfter
        // turns it back on once request 2 ends.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected List<?> parseList(String data) {
        // Used for requests 1 and 2, this parses the data into the list bean and returns its list.
        return GsonTools.changeGsonToBean(data, ShouWenRegistrationListBean.class).getList();
    }

    public void showSelect(List<?> list) {
        // Unlike the fixed picker in onClick, the options here come from a server list that
        // UIUtils.getDiaLog converts.
        UIUtils.showSelectDialog(this, UIUtils.getDiaLog(list), common_double_top_right_tv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because isRefreshEveryTime returns true, returning to the screen always reloads page 1
        // with the current filters.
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
    public void getEventBus(DeptEvb deptEvb) {
        // Only type "1" events are acted on, and they are only logged; deptId is not updated.
        if (deptEvb.getType().equals("1")) {
            Log.e("选择部门===", "选择部门" + deptEvb.getDeptId());
        }
    }

    protected boolean isRefreshEveryTime() {
        // A subclass may return false to load once in initView instead of on every resume.
        return true;
    }

    public class OfficialDocumentListAdapter extends BaseQuickAdapter<ShouWenRegistrationListBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public OfficialDocumentListAdapter(Context mContext) {
            // Every row uses this shared item layout; convert hides the sections of it that this
            // list does not fill.
            super(R.layout.item_dispatch_car_management_list);
            this.mContext = mContext;
        }


        /**
         * Fills one row. The top left view shows the receive type: "0" gets the system sign-in
         * label in blue, and any other value gets the offline label in red. The bottom left view
         * shows the handling state: "0", "1" and "2" each get their own label and colour, and any
         * other value falls through to the last label in red.
         */
        @Override
        protected void convert(AutoBaseViewHolder holder, ShouWenRegistrationListBean.ListBean item) {
            String approveStateStr = "";
            // For applyState values "0" to "6", each branch sets a label and a colour on the top
            // right view. Any other value leaves the label empty and sets no colour.
            if (item.getApplyState().equals("0")) {
                approveStateStr = "未提交";
                holder.setTextColor(R.id.item_sw_one_right_data_tv, getResources().getColor(R.color.yellow_text));
            } else if (item.getApplyState().equals("1")) {
                approveStateStr = "提交";
                holder.setTextColor(R.id.item_sw_one_right_data_tv, getResources().getColor(R.color.yellow_text));
            } else if (item.getApplyState().equals("2")) {
                approveStateStr = "审批中";
                holder.setTextColor(R.id.item_sw_one_right_data_tv, getResources().getColor(R.color.yellow_text));
            } else if (item.getApplyState().equals("3")) {
                approveStateStr = "已审批";
                holder.setTextColor(R.id.item_sw_one_right_data_tv, getResources().getColor(R.color.green_text));
            } else if (item.getApplyState().equals("4")) {
                approveStateStr = "退回";
                holder.setTextColor(R.id.item_sw_one_right_data_tv, getResources().getColor(R.color.orange_text));
            } else if (item.getApplyState().equals("5")) {
                approveStateStr = "拒绝";
                holder.setTextColor(R.id.item_sw_one_right_data_tv, getResources().getColor(R.color.read_ff));
            } else if (item.getApplyState().equals("6")) {
                approveStateStr = "已撤销";
                holder.setTextColor(R.id.item_sw_one_right_data_tv, getResources().getColor(R.color.blue_text));
            }

            //督办标记
            holder.setVisible(R.id.supervise_two_tv, item.getIsSupervise().equals("1"))
                    //隐藏item_three条目
                    .setVisible(R.id.item_three_ll, false)
                    //设置公文标题
                    .setText(R.id.item_two_left_tv, "公文标题:" + item.getSendDocTitle())
                    //设置字号
                    .setText(R.id.item_three_left_tv, "字号:" + item.getSendDocWordNum())
                    //设置发文机关
                    .setText(R.id.item_four_left_tv, "发文机关:" + item.getSendDocDepart())
                    //设置秘密等级
                    .setText(R.id.approve_state_title_tv, "秘密等级:" + item.getSecretLevelName())
                    //设置收文部门
                    .setText(R.id.meeting_state_title_tv, "收文部门:" + item.getReceiveDepartName())
                    //设置收文人
                    .setText(R.id.item_seven_left_tv, "收文人:" + item.getReceiveEmplName())

                    //显示顶部条目
                    .setVisible(R.id.item_sw_top_ll, true)
                    //设置顶部条目左侧TV
                    .setText(R.id.item_sw_one_left_data_tv, item.getReceiveDocType().equals("0") ? "系统签收" : "线下签收")
                    .setTextColor(R.id.item_sw_one_left_data_tv, item.getReceiveDocType().equals("0") ?
                            getResources().getColor(R.color.blue_text) : getResources().getColor(R.color.redd_text))
                    //设置顶部条目右侧TV
                    .setText(R.id.item_sw_one_right_data_tv, approveStateStr)
                    .setVisible(R.id.item_sw_bottom_ll, true)
                    .setText(R.id.item_sw_two_left_data_tv,
                            item.getIsDealWith().equals("0") ? "未拟办" : (item.getIsDealWith().equals("1") ? "处理中" : (item.getIsDealWith().equals("2") ? "完成" : "撤销")))
                    .setTextColor(R.id.item_sw_two_left_data_tv, item.getIsDealWith().equals("0") ?
                            getResources().getColor(R.color.blue_text) : (item.getIsDealWith().equals("1") ?
                            getResources().getColor(R.color.orange_text) : (item.getIsDealWith().equals("2") ?
                            getResources().getColor(R.color.green_text) : getResources().getColor(R.color.redd_text))))
                    .setVisible(R.id.item_sw_one_right_bottom_ll, false)
                    .setText(R.id.item_eight_left_tv, "发文日期:" + item.getSendDocDate())
                    .setVisible(R.id.item_bottom_two_ll, false);
        }

    }
}
