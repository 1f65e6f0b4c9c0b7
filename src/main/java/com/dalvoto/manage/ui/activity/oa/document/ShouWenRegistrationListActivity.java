/*
 * Shows a paged, filterable list of received-document registrations in a RecyclerView with
 * pull-to-refresh and load-more. initView wires the title bar, the filter row (start and end date
 * pickers, a receive-type picker, a keyword search) and the adapter. Refresh and load-more both
 * build the request URL from the filter views and mPage. onResponse, onError and onAfter then
 * handle results by the request code passed to getOrPostRequest: 1 for refresh, 2 for load-more.
 * mPage, mLoadMoreStale and the swipe layout's enabled flag are shared between the two paths, so a
 * refresh started during a load-more drops that page's result. Tapping a row opens the detail
 * screen, and the bar button opens the add screen.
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

public class ShouWenRegistrationListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    /**
     * The page number the next request sends. A refresh resets it to 1, and it advances only after
     * a non-empty page arrives: a refresh asks for page=1 and then sets 2, a load-more asks for
     * page=2 and then sets 3.
     */
    protected int mPage = 1;
    private int totalPage;
    /**
     * A raw type, so setNewData and addData accept the unchecked lists returned by parseList.
     */
    protected BaseQuickAdapter mAdapter;
    protected View emptyView;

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

    private String starttime = "";
    private String endtime = "";
    /**
     * Read once when the activity instance is created, then reused in every request URL.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Assigned in getUrl only when the type view's hint is no longer the placeholder. Otherwise
     * the previous value (initially empty) is sent.
     */
    private String state = "";
    private String deptId = "";
    /**
     * The keyword applied at the last search tap, not the live contents of the input. An empty
     * value means no keyword filter.
     */
    private String keyName = "";

    //收取登记实体
    private List<ShouWenRegistrationListBean.ListBean> shouWenRegistrationListBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shou_wen_registration_list;
    }

    @Override
    protected void initView() {
        // Binding must come first, because every following line dereferences the bound view
        // fields.
        ButterKnife.bind(this);

        //标题处理
        title_tv.setText("收文登记");
        left_bar_ll.setOnClickListener(this);
        bar_right_tv.setVisibility(View.VISIBLE);
        bar_right_tv.setText("新增");
        bar_right_tv.setOnClickListener(this);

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
        // Registering with mRecyclerView lets the adapter call onLoadMoreRequested near the list's
        // end. setAutoLoadMoreSize(1) below sets that pre-load distance to one item.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated against the swipe layout without attaching, so its layout params come from that
        // parent. The adapter shows it while the data list is empty.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);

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

        // isRefreshEveryTime returns true here, so this branch is skipped and the first load comes
        // from onResume. A subclass returning false would load once here instead.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }


    }

    /**
     * 集成方法mAdapter点击回调
     */
    protected void onItemClickListener(BaseQuickAdapter mAdapter, View view, int position) {
        //跳转信息
        Bundle bundle = new Bundle();
        // position indexes the adapter's data list. The item's id is passed to the detail screen
        // as receiveDocID, with documentType fixed to "0".
        ShouWenRegistrationListBean.ListBean listBean = (ShouWenRegistrationListBean.ListBean) mAdapter.getData().get(position);

        bundle.putString("documentType", "0");
        bundle.putString("receiveDocID", listBean.getId());
        startActivity(ReceiveOfficeDetailActivity.class, bundle);

    }

    /**
     * 集成方法RecyclerView.LayoutManager
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bar_right_tv:
                //跳转新增
                startActivity(ReceiveOfficeAddActivity.class, new Bundle());

                break;
            case R.id.common_double_bottom_search_tv:

                // The trimmed input is stored, and whitespace-only input clears the keyword: "  "
                // becomes an empty filter. The search then restarts from page 1 through
                // onRefreshData.
                if (!common_double_bottom_key_et.getText().toString().trim().equals("")) {
                    keyName = common_double_bottom_key_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
            case R.id.common_double_top_center_ll:
                //选择结束时间
                UIUtils.showShiftSelect(this, common_double_top_center_tv);
                break;
            case R.id.common_double_top_left_ll:
                //选择开始时间
                UIUtils.showShiftSelect(this, common_double_top_left_tv);
                break;
            case R.id.common_double_top_right_ll:
                //选择收文类型
                UIUtils.showSelectDialog(this, getDiaLog(), common_double_top_right_tv, "1");
                break;
            case R.id.left_bar_ll:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Keys equal the array index: "0" for 系统签收 and "1" for 线下签收. This matches the adapter, which
     * shows getReceiveDocType "0" as 系统签收.
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> diaLogBeanList = new ArrayList<>();
        //收文类型
        String deptStyle[] = new String[]{"系统签收", "线下签收"};
        for (int i = 0; i < deptStyle.length; i++) {
            DiaLogBean diaLogBean = new DiaLogBean();
            diaLogBean.setKey(i + "");
            diaLogBean.setValue(deptStyle[i]);
            diaLogBeanList.add(diaLogBean);
        }
        return diaLogBeanList;
    }

    /**
     * Code 1 replaces the list, code 2 appends a page and code 3 fills a selection dialog. A
     * server code of 103 in any branch closes all collected activities and returns to login.
     */
    @Override
    protected void onResponse(BaseResponse baseResponse, int requestCode) {
        switch (requestCode) {
            //刷新
            case 1:
                if (baseResponse.getCode() == 200) {
                    baseResponse.getData();
                    shouWenRegistrationListBean = (List<ShouWenRegistrationListBean.ListBean>) parseList(baseResponse.getData());
                    // A null or empty first page clears the adapter and leaves mPage at 1.
                    if (shouWenRegistrationListBean == null || shouWenRegistrationListBean.size() <= 0) {
                        mAdapter.setNewData(new ArrayList<>());
                        return;
                    }
                    // Page 1 is now shown, so the next load-more requests page 2.
                    mPage++;
                    mAdapter.setNewData(shouWenRegistrationListBean);
                } else {
                    isNotTwohundred(baseResponse);
                    if (baseResponse.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }

                }
                break;
            //加载更多
            case 2:
                // A refresh began while this page was in flight, so the page belongs to the
                // replaced list. It is dropped without touching the adapter or mPage, and onAfter
                // clears the flag.
                if (mLoadMoreStale) {
                    break;
                }
                if (baseResponse.getCode() == 200) {
                    List<?> beanList = parseList(baseResponse.getData());
                    // An empty page ends paging: loadMoreEnd shows the end footer and mPage stays
                    // as it was.
                    if (beanList == null || beanList.size() <= 0) {
                        mAdapter.loadMoreEnd();
                        return;
                    }
                    mAdapter.addData(beanList);
                    mAdapter.loadMoreComplete();
                    // Advanced only after a successful append, so a failed page is retried with
                    // the same number.
                    mPage++;
                } else {
                    isNotTwohundred(baseResponse);
                    // Takes the load-more footer out of its loading state before any 103 handling.
                    mAdapter.loadMoreFail();
                    if (baseResponse.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }

                }
                break;
            case 3:
                // Unlike codes 1 and 2, any other failure here closes the screen after showing the
                // server's message.
                if (baseResponse.getCode() == 200) {
                    List<?> bulletinBeanList = UIUtils.parseList(baseResponse.getData());
                    showSelect(bulletinBeanList);
                } else if (baseResponse.getCode() == 103) {
                    UIUtils.showToast(baseResponse.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(baseResponse.getDes());
                    finish();
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        switch (requestCode) {
            //加载更多
            case 2:
                // Only load-more needs cleanup here; the refresh spinner and load-more switch are
                // reset in onAfter.
                mAdapter.loadMoreFail();
                break;
            default:
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Clears a spinner left by the setRefreshing(true) that onRefreshData posted.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        switch (requestCode) {
            //刷新
            case 1:
                // Undoes both changes onRefreshData made before sending: the spinner is hidden and
                // load-more is enabled again.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            //加载更多
            case 2:
                // Closes the load-more cycle: the stale flag is cleared, and pull-to-refresh,
                // disabled in onLoadMoreRequested, is allowed again.
                mLoadMoreStale = false;
                mSwipeRefreshLayout.setEnabled(true);
                break;
            default:
                break;
        }
    }

    /**
     * 请求网络刷新
     */
    @Override
    public void onRefreshData() {
        // A disabled swipe layout means a load-more is in flight, because onLoadMoreRequested
        // disables it. That page is therefore marked stale before the list is replaced.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // Reset before getUrl so that both the URL check and the request carry page=1.
        mPage = 1;
        // getUrl runs twice, once to check and once to send. Each call re-reads the filter views
        // and builds the same URL.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Keeps a load-more from starting while page 1 is being fetched.
        mAdapter.setEnableLoadMore(false);
        // Posted to the layout's queue so the indicator is also set when this runs during setup.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Returning true makes onResume reload page 1 each time the screen comes back, for example
     * after the add or detail screen closes.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    /**
     * 集成方法model
     */
    protected String getParameter() {
        // No body parameters; every filter travels in the query built by getUrl.
        return null;
    }


    /**
     * 集成方法请求url
     */
    protected String getUrl() {

        // The dates come from the picker views' text and are not encoded. An unpicked date sends
        // an empty value.
        starttime = common_double_top_left_tv.getText().toString();
        endtime = common_double_top_center_tv.getText().toString();
        // The type filter comes from the hint, not the text. While the hint is still the
        // placeholder 收文类型, state keeps its previous value.
        if (!common_double_top_right_tv.getHint().toString().equals("收文类型")) {
            state = common_double_top_right_tv.getHint().toString();
        }
        // Only the keyword is URL-encoded. For example, keyword "a b" with no dates or type on
        // page 2 gives ?token=<token>&searchText=a%20b&state=&startTime=&endTime=&page=2.
        return HttpManager.get_SW_ShouWenRegistrationList + "?token=" + token + "&searchText=" + Uri.encode(keyName) + "&state=" + state + "&startTime=" + starttime + "&endTime=" + endtime + "&page=" + mPage;
    }

    /**
     * 请求网络加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // An invalid URL marks the load-more as failed, so the footer does not stay in its loading
        // state.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // A disabled swipe layout serves as the in-flight marker that onRefreshData checks.
        // onAfter for code 2 turns it back on.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * 格式化数据
     */
    protected List<?> parseList(String response) {
        // Refresh and load-more share this parse. It returns the bean's list, which callers check
        // for null or empty.
        ShouWenRegistrationListBean shouWenRegistrationListBean = GsonTools.changeGsonToBean(response, ShouWenRegistrationListBean.class);
        return shouWenRegistrationListBean.getList();
    }

    /**
     * Handles code 3 results: the parsed list becomes dialog entries tied to the type view.
     */
    public void showSelect(List<?> bulletinBeanList) {
        UIUtils.showSelectDialog(this, UIUtils.getDiaLog(bulletinBeanList), common_double_top_right_tv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, including the first one after creation.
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
     * EventBus 处理逻辑
     */
    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {
        // Only type "1" events are acted on, and only by logging the department id.
        if (deptEvb.getType().equals("1")) {
            Log.e("选择部门===", "选择部门" + deptEvb.getDeptId());
        }
    }

    /**
     * 适配器
     */
    public class OfficialDocumentListAdapter extends BaseQuickAdapter<ShouWenRegistrationListBean.ListBean, AutoBaseViewHolder> {

        private Context mContext;

        public OfficialDocumentListAdapter(Context context) {
            // Every row uses this one item layout; convert hides and relabels its sections for
            // this list.
            super(R.layout.item_dispatch_car_management_list);
            mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, ShouWenRegistrationListBean.ListBean item) {
            String textName = "";
            // Maps apply state "0" to "6" to a label and colour for the right status view; for
            // example, "3" shows 已审批 in green. Any other value leaves the label empty and the
            // colour unchanged.
            if (item.getApplyState().equals("0")) {
                textName = "--";
                helper.setTextColor(R.id.item_sw_one_right_data_tv, getResources().getColor(R.color.blue_text));
            } else if (item.getApplyState().equals("1")) {
                textName = "提交";
                helper.setTextColor(R.id.item_sw_one_right_data_tv, getResources().getColor(R.color.yellow_text));
            } else if (item.getApplyState().equals("2")) {
                textName = "审批中";
                helper.setTextColor(R.id.item_sw_one_right_data_tv, getResources().getColor(R.color.yellow_text));
            } else if (item.getApplyState().equals("3")) {
                textName = "已审批";
                helper.setTextColor(R.id.item_sw_one_right_data_tv, getResources().getColor(R.color.green_text));
            } else if (item.getApplyState().equals("4")) {
                textName = "退回";
                helper.setTextColor(R.id.item_sw_one_right_data_tv, getResources().getColor(R.color.orange_text));
            } else if (item.getApplyState().equals("5")) {
                textName = "拒绝";
                helper.setTextColor(R.id.item_sw_one_right_data_tv, getResources().getColor(R.color.read_ff));
            } else if (item.getApplyState().equals("6")) {
                textName = "已撤销";
                helper.setTextColor(R.id.item_sw_one_right_data_tv, getResources().getColor(R.color.blue_text));
            }

            // Fills the row in one chain. The supervise tag shows only when isSupervise is "1".
            // Receive type "0" shows 系统签收 and anything else 线下签收. isDealWith "0", "1" and "2" map
            // to three labels, with any other value shown as 撤销. isSend "0" shows 未下达 and anything
            // else 已下达.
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
                    .setText(R.id.item_sw_one_right_data_tv, textName)
                    .setVisible(R.id.item_sw_bottom_ll, true)
                    .setText(R.id.item_sw_two_left_data_tv, item.getIsDealWith().equals("0") ? "未拟办" : item.getIsDealWith().equals("1") ? "处理中" : item.getIsDealWith().equals("2") ? "完成" : "撤销")
                    .setTextColor(R.id.item_sw_two_left_data_tv, item.getIsDealWith().equals("0") ? getResources().getColor(R.color.blue_text) : item.getIsDealWith().equals("1") ? getResources().getColor(R.color.orange_text) : item.getIsDealWith().equals("2") ? getResources().getColor(R.color.green_text) : getResources().getColor(R.color.redd_text))
                    .setText(R.id.item_sw_two_right_data_tv, item.getIsSend().equals("0") ? "未下达" : "已下达")
                    .setTextColor(R.id.item_sw_two_right_data_tv, item.getIsSend().equals("0") ? getResources().getColor(R.color.blue_text) : getResources().getColor(R.color.redd_text))
                    .setText(R.id.item_eight_left_tv, "发文日期:" + item.getSendDocDate())
                    .setVisible(R.id.item_bottom_two_ll, false);


        }
    }
}
