/*
 * Shows a paged, searchable list of archived outgoing documents, filtered by start date, end date,
 * document type and a keyword. Refresh and load-more requests both build their URL in getUrl from
 * the filter views, the keyword and mPage, and send it through netHelper with request ids 1 (first
 * page), 2 (next page) and 3 (document-type choices). onResponse, onError and onAfter dispatch on
 * those same ids. mPage, the adapter's load-more state, the swipe layout's enabled flag and
 * mLoadMoreStale together keep a refresh and an in-flight load-more from mixing their pages. Rows
 * are drawn by the inner adapter, and a tap opens the detail screen with that row's id.
 */
package com.dalvoto.manage.ui.activity.oa.document;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.document.FaWenPigeonholeSearchListBean;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//发文归档查询列表
public class FaWenPigeonholeSearchListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;//左边返回按钮

    @BindView(R.id.title_tv)
    TextView title_tv;//标题名称

    @BindView(R.id.bar_right_tv)
    TextView bar_right_tv;

    @BindView(R.id.common_double_top_left_ll)
    LinearLayout common_double_top_left_ll;//筛选条件1

    @BindView(R.id.common_double_top_center_ll)
    LinearLayout common_double_top_center_ll;//筛选条件2

    @BindView(R.id.common_double_top_right_ll)
    LinearLayout common_double_top_right_ll;//筛选条件3

    @BindView(R.id.common_double_top_left_tv)
    TextView common_double_top_left_tv;//筛选条件1_TV

    @BindView(R.id.common_double_top_center_tv)
    TextView common_double_top_center_tv;//筛选条件2_TV

    @BindView(R.id.common_double_top_right_tv)
    TextView common_double_top_right_tv;//筛选条件3_TV

    @BindView(R.id.common_double_bottom_key_et)
    EditText common_double_bottom_key_et;//搜索关键字

    @BindView(R.id.common_double_bottom_search_tv)
    TextView common_double_bottom_search_tv;//搜索按钮

    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;//下拉刷新
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;

    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;

    /**
     * Next page to request. A refresh resets it to 1 and each non-empty page advances it, so it
     * stays one past the last page shown.
     */
    protected int mPage = 1;
    protected BaseQuickAdapter mAdapter;

    /**
     * Holds the rows of the last first-page response; later pages go only into the adapter, not
     * into this list.
     */
    private List<FaWenPigeonholeSearchListBean.ListBean> faWenPigeonholeSearchListBean;
    private int totalPage;
    private String starttime = ""; //查询的开始时间
    private String endtime = "";//查询的结束时间
    /**
     * Read from preferences once, when the activity object is created, and put into every request
     * URL.
     */
    private String token = SPUtils.getString("token", "");//token
    /**
     * Sent as the state query parameter; it stays empty until a document type is picked, see
     * getUrl.
     */
    private String state = "";//状态
    private String deptId = "";//部门id
    private String keyName = "";//搜索关键字

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fa_wen_pigeonhole_search_list;
    }

    @Override
    protected void initView() {
        // Must run before any bound field below is touched, because it fills those fields from the
        // layout.
        ButterKnife.bind(this);

        title_tv.setText("发文归档查询");

        left_bar_ll.setOnClickListener(this);

        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_center_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);
        common_double_top_left_tv.setHint("开始日期");
        common_double_top_center_tv.setHint("结束日期");
        common_double_top_right_tv.setHint("公文类型");
        common_double_bottom_key_et.setHint("请输入收文标题/发文机关...");
        common_double_bottom_search_tv.setOnClickListener(this);

        // The adapter drives paging: it calls onLoadMoreRequested for the next page and shows
        // emptyView when its data is empty.
        mAdapter = new FaWenPigeonholeSearchListActivity.OfficialDocumentListAdapter(this);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Sets the adapter's auto-load-more threshold to one item.
        mAdapter.setAutoLoadMoreSize(1);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh and the search button both go through onRefreshData, which restarts the
        // list at page 1.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            onRefreshData();
        });
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // isRefreshEveryTime returns true here, so the first load comes from onResume instead. A
        // subclass returning false gets one load here and none on resume.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The position indexes the adapter's current data, which holds the first-page rows
        // followed by every appended page.
        FaWenPigeonholeSearchListBean.ListBean listBean = (FaWenPigeonholeSearchListBean.ListBean) adapter.getData().get(position);
        bundle.putString("documentType", "7");//归档的传7
        bundle.putString("sendDocID", listBean.getId());
        startActivity(OfficialDocumentsDetailActivity.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    protected boolean isRefreshEveryTime() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll://返回
                finish();
                break;
            case R.id.common_double_top_left_ll://选择开始日期
                UIUtils.showShiftSelect(FaWenPigeonholeSearchListActivity.this, common_double_top_left_tv);
                break;
            case R.id.common_double_top_center_ll://选择结束日期
                UIUtils.showShiftSelect(FaWenPigeonholeSearchListActivity.this, common_double_top_center_tv);
                break;
            case R.id.common_double_top_right_ll://选择公文类型
                // Fetches the document-type choices as request 3; the choice dialog opens only
                // when that response reaches onResponse.
                netHelper.getOrPostRequest(3, getOfficeDocType(), getParameter(), null);
                break;
            case R.id.common_double_bottom_search_tv://搜索结果
                // The trimmed text becomes the keyword and blank input clears it; for example "
                // notice " searches for "notice". The refresh then starts again from page 1.
                if (!common_double_bottom_key_et.getText().toString().trim().equals("")) {
                    keyName = common_double_bottom_key_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        switch (id) {
            // First page: on 200, a non-empty list replaces the adapter data and moves mPage from
            // 1 to 2, so the next load-more asks for page 2. An empty list clears the rows so
            // emptyView shows.
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    faWenPigeonholeSearchListBean = (List<FaWenPigeonholeSearchListBean.ListBean>) parseList(response.getData());
                    if (faWenPigeonholeSearchListBean != null && faWenPigeonholeSearchListBean.size() > 0) {
                        mPage = mPage + 1;
                        mAdapter.setNewData(faWenPigeonholeSearchListBean);
                    } else {
                        mAdapter.setNewData(new ArrayList());
                    }
                } else {
                    isNotTwohundred(response);
                    // 103-代表token过期，跳转到登录界面重新获取新的token
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                // A refresh started while this page was in flight has already replaced the rows,
                // so this page is dropped. onAfter(2) still clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    // Example: with pages 1 and 2 shown, mPage is 3. A non-empty page 3 is
                    // appended and mPage becomes 4, while an empty page tells the adapter there is
                    // nothing more.
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // Marks the load-more as failed in the adapter, so it leaves its loading
                    // state.
                    mAdapter.loadMoreFail();
                    // 103-代表token过期，跳转到登录界面重新获取新的token
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
            break;
            case 3://公文类型
                // The parsed type list is shown as a choice dialog tied to the right-hand filter
                // view. Any failure ends this screen, and 103 also closes every tracked activity
                // and opens login.
                if (response.getCode() == 200) {
                    showSelect(UIUtils.parseList(response.getData()));
                } else {
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    } else {
                        UIUtils.showToast(response.getDes());
                        finish();
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        // Only a failed load-more needs its adapter state changed here.
        switch (id) {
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
        // Stops the refresh spinner if one is showing, since no response will arrive to stop it.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            // Ends a refresh: hides the spinner and turns load-more back on, which onRefreshData
            // turned off before sending.
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            // Ends a load-more: clears the stale flag and re-enables pull-to-refresh, which
            // onLoadMoreRequested disabled.
            case 2:
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // A disabled swipe layout means a load-more is in flight, so its page is marked stale
        // before the list restarts.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // The page resets before the URL check, so even a rejected refresh leaves the next request
        // at page 1.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Load-more stays off until onAfter(1), so a page 2 request cannot start before page 1
        // arrives.
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's message queue, so the spinner is set on the UI thread after pending
        // layout work.
        mSwipeRefreshLayout.post(() -> {
            mSwipeRefreshLayout.setRefreshing(true);
        });
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Passed as the request parameter of every call; null here, and a subclass may supply its own.
     */
    protected String getParameter() {
        return null;
    }

    protected String getUrl() {
        // The filters are read again on each call, so getUrl also updates starttime, endtime and
        // state. It runs twice per request, once for checkUrl and once to send.
        starttime = common_double_top_left_tv.getText().toString();
        endtime = common_double_top_center_tv.getText().toString();
        // The type filter is read from the hint. state changes only once that hint differs from
        // the default prompt, and otherwise keeps its earlier value.
        if (!common_double_top_right_tv.getHint().toString().equals("公文类型")) {
            state = common_double_top_right_tv.getHint().toString();
        }
        // 关键字需编码，避免其中的 & = 等字符改变查询参数
        String searchText;
        try {
            // Example: the keyword "a&b" becomes "a%26b", and a space becomes "+".
            searchText = URLEncoder.encode(keyName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            searchText = keyName;
        }
        // The dates go in exactly as shown in the views, and mPage decides which page is fetched.
        return HttpManager.get_FW_FaWenPigeonholeSearchList + "?token=" + token + "&searchText=" + searchText + "&state=" + state + "&startTime=" + starttime + "&endTime=" + endtime + "&page=" + mPage;
    }

    //获取公文类型
    public String getOfficeDocType() {
        return HttpManager.getOfficeDocTypeList + "?token=" + token;
    }

    @Override
    public void onLoadMoreRequested() {
        // When the URL is rejected, the adapter is told the load failed so it does not stay in its
        // loading state.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh stays off until onAfter(2); a page that a search or a resume's refresh
        // overtakes is dropped.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected List<?> parseList(String result) {
        // Parses the whole response body into the bean and returns only its list. Both the first
        // page and later pages use this.
        FaWenPigeonholeSearchListBean faWenPigeonholeSearchListBean = GsonTools.changeGsonToBean(result, FaWenPigeonholeSearchListBean.class);
        return faWenPigeonholeSearchListBean.getList();
    }

    //公文类型选择
    public void showSelect(List<?> list) {
        // Converts the type list into dialog entries before showing them.
        List<com.dalvoto.manage.model.bean.hr.DiaLogBean> data = UIUtils.getDiaLog(list);
        UIUtils.showSelectDialog(this, data, common_double_top_right_tv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 each time the screen comes back to the foreground, for example after
        // returning from the detail screen.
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
        //接受选择的部门
        if (deptEvb.getType().equals("1")) {
            // Only type "1" events are handled, and they are only logged; deptId is not changed
            // here.
            Log.e("选择部门===", "选择部门" + deptEvb.getDeptId());
        }
    }


    /**
     * An inner, non-static class, so convert can call the activity's getResources.
     */
    public class OfficialDocumentListAdapter extends BaseQuickAdapter<FaWenPigeonholeSearchListBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public OfficialDocumentListAdapter(Context mContext) {
            super(R.layout.item_dispatch_car_management_list);
            this.mContext = mContext;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, FaWenPigeonholeSearchListBean.ListBean item) {
            String applyState = "";
            // Codes "0" to "6" map to a label and a colour. Any other code shows an empty label
            // and leaves whatever colour the recycled view already had.
            if (item.getApplyState().equals("0")) {
                applyState = "未提交";
                helper.setTextColor(R.id.approve_state_tv, getResources().getColor(R.color.yellow_text));
            } else if (item.getApplyState().equals("1")) {
                applyState = "提交";
                helper.setTextColor(R.id.approve_state_tv, getResources().getColor(R.color.yellow_text));
            } else if (item.getApplyState().equals("2")) {
                applyState = "审批中";
                helper.setTextColor(R.id.approve_state_tv, getResources().getColor(R.color.yellow_text));
            } else if (item.getApplyState().equals("3")) {
                applyState = "已审批";
                helper.setTextColor(R.id.approve_state_tv, getResources().getColor(R.color.green_text));
            } else if (item.getApplyState().equals("4")) {
                applyState = "退回";
                helper.setTextColor(R.id.approve_state_tv, getResources().getColor(R.color.orange_text));
            } else if (item.getApplyState().equals("5")) {
                applyState = "拒绝";
                helper.setTextColor(R.id.approve_state_tv, getResources().getColor(R.color.read_ff));
            } else if (item.getApplyState().equals("6")) {
                applyState = "已撤销";
                helper.setTextColor(R.id.approve_state_tv, getResources().getColor(R.color.blue_text));
            }

            // Every row gets the same fixed prefixes, and the second bottom row is hidden for each
            // item.
            helper.setText(R.id.item_one_left_tv, "公文发文标题:" + item.getTitle())//标题
                    .setText(R.id.item_two_left_tv, "字号:" + item.getSendNumText())//字号
                    .setText(R.id.item_three_left_tv, "公文发文类型:" + item.getSubjectWordsName())//公文发文类型
                    .setText(R.id.item_four_left_tv, "拟稿类型:" + item.getTypeName())//拟稿类型
                    .setText(R.id.approve_state_title_tv, "审批状态:")//状态
                    .setText(R.id.approve_state_tv, applyState)//文本颜色要进行设置的
                    .setText(R.id.meeting_state_title_tv, "拟稿部门:" + item.getDepartName())//拟稿部门
                    .setText(R.id.item_seven_left_tv, "拟稿人:" + item.getEmployeeName())//拟稿人
                    .setText(R.id.item_eight_left_tv, "拟文日期:" + item.getSendDocDate())//拟文日期
                    .setVisible(R.id.item_bottom_two_ll, false);
        }
    }
}
