/*
 * Shows a paged, filterable list of office-supply repair records for the start and end time passed
 * in the launching intent, and opens a detail screen for a tapped row. Each refresh resets to page
 * 1, reads the department and state filters from the header views, and sends request id 1;
 * scrolling to the end sends request id 2 for the next page through the same getUrl. onResponse,
 * onError and onAfter switch on these ids: id 1 replaces the adapter data and id 2 appends to it.
 * Department picks arrive over EventBus. While a load-more is running the swipe layout is
 * disabled, and mLoadMoreStale drops that page if a refresh starts in the meantime.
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
import com.dalvoto.manage.model.bean.OA.officesupplies.OfficeSupRepairListBean;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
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

public class OfficeSupRepairDetailListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {


    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;

    @BindView(R.id.common_double_top_left_tv)      //部门
            TextView common_double_top_left_tv;
    @BindView(R.id.common_double_top_left_ll)      //部门
            LinearLayout common_double_top_left_ll;

    @BindView(R.id.common_double_top_right_tv)      //状态
            TextView common_double_top_right_tv;
    @BindView(R.id.common_double_top_right_ll)      //状态
            LinearLayout common_double_top_right_ll;

    @BindView(R.id.common_double_bottom_key_et)     //姓名
            EditText common_double_bottom_key_et;

    @BindView(R.id.common_double_bottom_search_tv)
    TextView common_double_bottom_search_tv;

    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;

    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;

    private int totalPage;
    /**
     * Next page to request: set to 1 by each refresh and raised by one after each non-empty page,
     * so a first page with rows leaves it at 2 and the following load-more asks for page=2.
     */
    protected int mPage = 1;
    protected BaseQuickAdapter mAdapter;


    /**
     * Read once when the activity is constructed and put into every request URL.
     */
    private String token = SPUtils.getString("token", "");

    /**
     * Holds the rows of the latest first page that was parsed.
     */
    private List<OfficeSupRepairListBean.ListBean> officeSupRepairListBean;


    /**
     * Filter values built into the URL; each stays empty until set, so the request then carries an
     * empty value for it.
     */
    private String state = "";
    private String departId = "";
    private String startTime = "";
    private String endTime = "";
    private String keyName = "";
    /** True when a refresh started while a load-more was in flight, so its page belongs to the old list. */
    private boolean mLoadMoreStale = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_sup_repair_detail_list;
    }

    @Override
    protected void initView() {
        // Must run before any bound view is used below.
        ButterKnife.bind(this);

        // Registered so getEventBus receives department picks; onDestroy unregisters it.
        EventBus.getDefault().register(this);


        Intent intent = getIntent();
        // getExtras() must be non-null, so the launching intent has to carry extras; the two times
        // stay fixed for the life of the activity.
        startTime = intent.getExtras().getString("startTime");
        endTime = intent.getExtras().getString("endTime");

        title_tv.setText("维修详情");

        left_bar_ll.setOnClickListener(this);
        common_double_top_left_ll.setOnClickListener(this);
        common_double_top_right_ll.setOnClickListener(this);
        common_double_top_left_tv.setHint("部门");
        common_double_top_right_tv.setHint("状态");

        common_double_bottom_key_et.setHint("请输入员工姓名...");
        common_double_bottom_search_tv.setOnClickListener(this);

        mAdapter = new OfficialDocumentListAdapter(this);


        mAdapter.openLoadAnimation();
        // Ties load-more to the RecyclerView, which makes the adapter call onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh goes through the same onRefreshData as the search button and the first
        // load.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }

        });
        // With isRefreshEveryTime false, the first page is loaded only here; when it is true,
        // onResume does the loading instead.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }

    }

    /**
     * Reads the tapped row from the adapter data and passes its ID, together with a fixed
     * officeSupRepairType of "1", to the detail screen.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {


        Bundle bundle = new Bundle();
        OfficeSupRepairListBean.ListBean listBean = (OfficeSupRepairListBean.ListBean) adapter.getData().get(position);


        bundle.putString("officeSupRepairType", "1");
        bundle.putString("ID", listBean.getID());
        startActivity(OfficeSupRepairDetailActivity.class, bundle);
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

            // The chosen department does not come back as an activity result; it arrives as a
            // DeptEvb in getEventBus.
            case R.id.common_double_top_left_ll:      //选择部门

                Bundle bundle = new Bundle();
                bundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle);
                break;




            case R.id.common_double_top_right_ll:    //选择状态

                // The dialog is given the right-hand text view; onRefreshData later sends that
                // view's hint as the state once it differs from the placeholder.
                UIUtils.showSelectDialog(this, UIUtils.customDiaLog(new String[]{"暂存", "提交", "入库"}), common_double_top_right_tv, "1");
                break;

            case R.id.common_double_bottom_search_tv:          //关键字

                // Whitespace-only input clears the keyword. Either way a refresh from page 1
                // follows, so the list always matches the new keyword.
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
            case 1:
                if (response.getCode() == 200) {
                    response.getData();
                    officeSupRepairListBean = (List<OfficeSupRepairListBean.ListBean>) parseList(response.getData());
                    if (officeSupRepairListBean != null && officeSupRepairListBean.size() > 0) {
                        // A non-empty first page moves mPage from 1 to 2. An empty one installs an
                        // empty list, so the adapter shows emptyView.
                        mPage++;
                        mAdapter.setNewData(officeSupRepairListBean);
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
                // A refresh began while this page was loading, so the page belongs to the old list
                // and is dropped. onAfter clears the flag for id 2.
                if (mLoadMoreStale) {
                    break;
                }
                if (response.getCode() == 200) {
                    List<?> mLists = parseList(response.getData());
                    // For example, 10 rows for page 2 are appended and mPage becomes 3. An empty
                    // page calls loadMoreEnd, which stops further load-more requests.
                    if (mLists != null && mLists.size() > 0) {
                        mAdapter.addData(mLists);
                        mAdapter.loadMoreComplete();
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
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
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
        // A disabled swipe layout means a load-more is in flight, so its result is marked to be
        // discarded.
        if (!mSwipeRefreshLayout.isEnabled()) {
            mLoadMoreStale = true;
        }
        // Reset before getUrl is called, so the request asks for page=1.
        mPage = 1;
        // The filters are read here, so load-more keeps those of the rows shown. The department
        // text shows the name while the hint holds the id set in getEventBus. The
        // id is sent only after a department has been picked.
        if (!common_double_top_left_tv.getText().equals("") &&
                !common_double_top_left_tv.getHint().equals("部门")) {

            departId = common_double_top_left_tv.getHint().toString();

        } else {
            departId = "";
        }

        // When the hint still equals the placeholder, state keeps whatever value it held before.
        if (!common_double_top_right_tv.getHint().toString().equals("状态")) {
            state = common_double_top_right_tv.getHint().toString();

        }
        // A failed URL check returns before the spinner starts and before any request is sent.
        if (!netHelper.checkUrl(getUrl()))
            return;
        // Stops a page-2 request from starting while page 1 is loading; onAfter for id 1 turns
        // load-more back on.
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's queue, so it runs after the pending layout work.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Chooses between loading once in initView (false) and loading on every onResume (true); here
     * it is false.
     */
    protected boolean isRefreshEveryTime() {
        return false;
    }

    /**
     * Only the keyword is encoded, and the other values are inserted as they are. With an empty
     * keyword, empty state and departId "12" on page 1, the URL ends with
     * "&searchText=&startTime=…&departId=12&state=&page=1".
     */
    protected String getUrl() {
        return HttpManager.get_BG_OfficeSup_Repair_DetailList + "?token=" + token + "&searchText=" + Uri.encode(keyName)
                + "&startTime=" + startTime + "&endTime=" + endTime
                + "&departId=" + departId
                + "&state=" + state
                + "&page=" + mPage;

    }

    /**
     * Returns null, which both requests pass on as their parameter argument.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    public void onLoadMoreRequested() {
        // If the URL check fails, the footer is set to failed so the user can retry, and no
        // request is sent.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Disabling the swipe layout blocks pull-to-refresh during the load-more, and
        // onRefreshData reads this state to mark the page stale.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /**
     * Both request ids go through this method, which turns the response data into an
     * OfficeSupRepairListBean and returns its list.
     */
    protected List<?> parseList(String json) {
        return GsonTools.changeGsonToBean(json, OfficeSupRepairListBean.class).getList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            this.onRefreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {

        if (deptEvb.getType().equals("1")) {

            common_double_top_left_tv.setText(deptEvb.getDeptName());
            common_double_top_left_tv.setHint(deptEvb.getDeptId());
            Log.e("选择部门===", "选择部门" + deptEvb.getDeptId());

        }

    }

    /**
     * Renders each ListBean into the shared item layout and hides the second bottom row.
     */
    public class OfficialDocumentListAdapter extends BaseQuickAdapter<OfficeSupRepairListBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public OfficialDocumentListAdapter(Context context) {
            super(R.layout.item_dispatch_car_management_list);
            mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, OfficeSupRepairListBean.ListBean item) {

            holder.setText(R.id.item_one_left_tv, "维修人:" + item.getEmployeeName())
                    .setText(R.id.item_two_left_tv, "维修时间:" + item.getRepairTime())
                    .setText(R.id.item_three_left_tv, "预计维修完成时间:" + item.getComplateRepairTime())
                    .setVisible(R.id.item_fact_repair_time_ll, true)
                    .setText(R.id.fact_repair_time_tv, item.getFactRepairTime())
                    .setVisible(R.id.item_indate_time_ll, true)
                    .setText(R.id.indate_time_tv, item.getIndateTime())
                    .setText(R.id.item_four_left_tv, "总维修数量:" + item.getOfficeSupCount())
                    .setText(R.id.approve_state_title_tv, "状态:")         //状态

                    .setText(R.id.approve_state_tv, item.getState().equals("0") ? "暂存" :
                            item.getState().equals("1") ? "提交" :
                                    item.getState().equals("2") ? "入库" : "")      //0暂存 1提交 2入库
                    .setTextColor(R.id.approve_state_tv, item.getState().equals("0") ? getResources().getColor(R.color.list_cell_keyword_blue_color) :     //蓝色
                            item.getState().equals("1") ? getResources().getColor(R.color.list_cell_keyword_red_color) :         //红色
                                    item.getState().equals("2") ? getResources().getColor(R.color.list_cell_keyword_orange_color) :   //橙色
                                            item.getState().equals("3") ? getResources().getColor(R.color.list_cell_keyword_green_color) :   //绿色
                                                    item.getState().equals("4") ? getResources().getColor(R.color.list_cell_keyword_darkBlue_color) :  //暗蓝色
                                                            getResources().getColor(R.color.list_cell_keyword_blue_color))
                    .setVisible(R.id.item_two_bottom_ll, false)


                    .setText(R.id.item_eight_left_tv, "维修原因:" + item.getRepairReason())
                    .setText(R.id.item_nine_left_tv, "操作人:" + item.getCreateEmplName())


            ;


        }
    }

}
