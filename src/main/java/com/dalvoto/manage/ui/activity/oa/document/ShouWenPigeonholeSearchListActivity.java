/*
 * Shows a paged, searchable list of received-document archive records, filtered by start date, end
 * date, receive type and keyword, and opens a detail screen when a row is tapped. Every request
 * URL is rebuilt by getUrl from the current filter views and mPage. Request id 1 is a refresh that
 * replaces the list from page 1, and id 2 is a load-more that appends the next page. While a
 * load-more is in flight, the swipe layout's enabled flag is false. onRefreshData reads that flag
 * to mark the pending page stale, so the id 2 response drops it instead of appending it to the new
 * list.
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
import com.dalvoto.manage.model.bean.OA.document.ShouWenPigeonholeSearchListBean;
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

//收文归档查询
public class ShouWenPigeonholeSearchListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.bar_right_tv)
    TextView bar_right_tv;
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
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
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;

    protected BaseQuickAdapter mAdapter;
    private int totalPage;
    /**
     * Next page to request: a refresh resets it to 1, and each non-empty page that arrives
     * advances it by one.
     */
    protected int mPage = 1;
    private String starttime = "";
    private String endtime = "";
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected View emptyView;
    /**
     * Read once when the activity object is created, so every URL this instance builds uses that
     * value.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Stays empty until the type cell's hint changes, and getUrl never resets it afterwards.
     */
    private String state = "";
    private String deptId = "";
    /**
     * Updated only when the search button is tapped, so text typed without tapping does not reach
     * the request.
     */
    private String keyName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shou_wen_pigeonhole_search_list;
    }

    @Override
    protected void initView() {
        // Must run before any bound field is used below.
        ButterKnife.bind(this);
        title_tv.setText("收文归档查询");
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
        // The adapter asks for the next page when scrolling comes within one item of the end of
        // the list.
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
        // With the default of true, the first load comes from onResume, which avoids sending two
        // requests on start.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Position indexes the adapter's data list, which holds only ListBean rows, so the cast
        // matches what the adapter stores.
        ShouWenPigeonholeSearchListBean.ListBean listBean = (ShouWenPigeonholeSearchListBean.ListBean) adapter.getData().get(position);
        // The detail screen receives documentType "6" together with the row's id.
        bundle.putString("documentType", "6");
        bundle.putString("receiveDocID", listBean.getId());
        startActivity(ReceiveOfficeDetailActivity.class, bundle);

    }


    ///设置列表样式
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_double_bottom_search_tv:
                // keyName becomes the trimmed text, or empty when only spaces were typed, and the
                // list restarts from page 1.
                if (!common_double_bottom_key_et.getText().toString().trim().equals("")) {
                    keyName = common_double_bottom_key_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
            case R.id.common_double_top_center_ll:
                //结束日期
                UIUtils.showShiftSelect(this, common_double_top_center_tv);
                break;
            case R.id.common_double_top_left_ll:
                //开始日期
                UIUtils.showShiftSelect(this, common_double_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                //收文类型
                UIUtils.showSelectDialog(this, getDiaLog(), common_double_top_right_tv, "1");
                break;
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }

    /**
     * Builds keys "0" and "1" paired with the two receive-type labels, the same codes the adapter
     * maps in its rows.
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> diaLogBeanList = new ArrayList<>();
        String[] inu = {"系统签收", "线下签收"};
        for (int i = 0; i < inu.length; i++) {
            DiaLogBean diaLogBean = new DiaLogBean();
            diaLogBean.setKey(i + "");
            diaLogBean.setValue(inu[i]);
            diaLogBeanList.add(diaLogBean);
        }
        return diaLogBeanList;
    }


    @Override
    protected void onResponse(BaseResponse response, int id) {
        switch (id) {
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    shouWenPigeonholeSearchListBean = (List<ShouWenPigeonholeSearchListBean.ListBean>) parseList(response.getData());
                    if (shouWenPigeonholeSearchListBean != null && shouWenPigeonholeSearchListBean.size() > 0) {
                        // mPage advances only when rows arrive. For example, a refresh sets mPage
                        // to 1, and if ten rows come back it becomes 2, so the first load-more
                        // asks for page 2. An empty reply leaves it at 1 and shows the empty view.
                        mPage++;
                        mAdapter.setNewData(shouWenPigeonholeSearchListBean);
                    } else {
                        mAdapter.setNewData(new ArrayList());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 closes every tracked activity and sends the user to the login
                    // screen.
                    if (response.getCode() == 103) {
                        //身份过期请重新登录
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // A page requested before the latest refresh is dropped here. The flag is cleared
                // in onAfter for id 2.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> mp02List = parseList(response.getData());
                    if (mp02List != null && mp02List.size() > 0) {
                        mAdapter.addData(mp02List);
                        mAdapter.loadMoreComplete();
                        // The page is counted only after its rows are added, so a failed or empty
                        // load-more asks for the same page next time.
                        mPage++;
                    } else {
                        // An empty page marks the end of the list, and mPage stays unchanged.
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        //身份过期请重新登录
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
                break;
            // Id 3 feeds a selection dialog for the type cell. Any failure other than 103 shows
            // the message and closes the screen.
            case 3:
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
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        switch (id) {
            case 2:
                // Only a load-more error needs local handling here, so the footer shows its failed
                // state. Other errors go only to the base class.
                mAdapter.loadMoreFail();
                break;
            default:
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the refresh spinner if it was started before the network check failed.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                // Undoes both steps of onRefreshData: the spinner is hidden and load-more is
                // turned back on.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Ends the in-flight window: the stale flag is cleared and pull-to-refresh is
                // enabled again.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // The swipe layout is disabled only between onLoadMoreRequested and onAfter for id 2, so a
        // disabled layout means a load-more is pending.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        mPage = 1;
        // When the URL is rejected, the method returns before load-more is disabled or the spinner
        // is shown, although mPage has already been reset to 1.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Posting defers the spinner until the layout has handled its queued work, so it shows
        // even when refresh starts during initView.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);

    }

    private List<ShouWenPigeonholeSearchListBean.ListBean> shouWenPigeonholeSearchListBean;

    /**
     * Reads the filters from the views on every call. Only keyName is URI-encoded, and the dates
     * go in as the cells' raw text. For example, keyName "a b" at page 2 gives
     * "...&searchText=a%20b&...&page=2".
     */
    protected String getUrl() {
        starttime = common_double_top_left_tv.getText().toString();
        endtime = common_double_top_center_tv.getText().toString();
        // The type cell's hint is read as the state value only after it no longer equals its
        // default text.
        if (!common_double_top_right_tv.getHint().toString().equals("收文类型")) {
            state = common_double_top_right_tv.getHint().toString();
        }
        return HttpManager.get_SW_ShouWenPigeonholeSearchList + "?token=" + token + "&searchText=" + Uri.encode(keyName) + "&state=" + state + "&startTime=" + starttime + "&endTime=" + endtime + "&page=" + mPage;
    }

    /**
     * All filters travel in the query string built by getUrl, so no separate parameters are
     * supplied.
     */
    protected String getParameter() {
        return null;
    }

    public String getOfficeDocType() {
        // Builds the document-type list URL, which carries only the token.
        return HttpManager.getOfficeDocTypeList + "?token=" + token;
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            // When the URL is rejected, the footer is set to its failed state, so the list is not
            // left waiting for a page.
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling the swipe layout is the marker that onRefreshData checks for an in-flight
        // load-more.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }


    protected List<?> parseList(String jSon) {
        // Parses the data JSON into ShouWenPigeonholeSearchListBean and returns its list, which is
        // used for both refresh and load-more pages.
        return GsonTools.changeGsonToBean(jSon, ShouWenPigeonholeSearchListBean.class).getList();
    }

    public void showSelect(List<?> list) {
        // Turns the type list from an id 3 response into dialog entries for the type cell.
        UIUtils.showSelectDialog(this, UIUtils.getDiaLog(list), common_double_top_right_tv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen reloads from page 1 using the current filters.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * 是否每次都刷新数据
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {
        // Only events of type "1" are handled, and they just log the department id.
        if (deptEvb.getType().equals("1")) {
            Log.e("选择部门===", "选择部门" + deptEvb.getDeptId());
        }

    }

    /**
     * Renders each archive record into a shared row layout, hiding the rows that this list does
     * not use.
     */
    public class OfficialDocumentListAdapter extends BaseQuickAdapter<ShouWenPigeonholeSearchListBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public OfficialDocumentListAdapter(Context mContext) {
            super(R.layout.item_dispatch_car_management_list);
            this.mContext = mContext;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, ShouWenPigeonholeSearchListBean.ListBean item) {
            // receiveDocType "0" shows 系统签收 in blue, and any other value shows 线下签收 in red.
            // isDealWith "0", "1" and "2" show 未拟办 in blue, 处理中 in orange and 完成 in green, and any
            // other value shows 撤销 in red.
            helper.setVisible(R.id.item_three_ll, false)
                    .setText(R.id.item_two_left_tv, "公文标题:" + item.getSendDocTitle())
                    .setText(R.id.item_three_left_tv, "字号:" + item.getSendDocWordNum())
                    .setText(R.id.item_four_left_tv, "发文机关:" + item.getSendDocDepart())
                    .setText(R.id.approve_state_title_tv, "秘密等级:" + item.getSecretLevelName())
                    .setText(R.id.meeting_state_title_tv, "收文部门:" + item.getReceiveDepartName())
                    .setText(R.id.item_seven_left_tv, "收文人:" + item.getReceiveEmplName())
                    .setVisible(R.id.item_sw_top_ll,true)
                    .setText(R.id.item_sw_one_left_data_tv, item.getReceiveDocType().equals("0") ? "系统签收" : "线下签收")
                    .setTextColor(R.id.item_sw_one_left_data_tv, item.getReceiveDocType().equals("0") ? getResources().getColor(R.color.blue_text) :
                            getResources().getColor(R.color.redd_text))
                    .setText(R.id.item_sw_one_right_tv, "办理状态:")
                    .setText(R.id.item_sw_one_right_data_tv, item.getIsDealWith().equals("0") ? "未拟办" :
                            item.getIsDealWith().equals("1") ? "处理中" :
                                    item.getIsDealWith().equals("2") ? "完成" : "撤销")
                    .setTextColor(R.id.item_sw_one_right_data_tv, item.getIsDealWith().equals("0") ? getResources().getColor(R.color.blue_text) :
                            item.getIsDealWith().equals("1") ? getResources().getColor(R.color.orange_text) :
                                    item.getIsDealWith().equals("2") ? getResources().getColor(R.color.green_text) : getResources().getColor(R.color.redd_text))
                    .setText(R.id.item_eight_left_tv, "发文日期:" + item.getSendDocDate())
                    .setVisible(R.id.item_bottom_two_ll, false);
        }
    }

}
