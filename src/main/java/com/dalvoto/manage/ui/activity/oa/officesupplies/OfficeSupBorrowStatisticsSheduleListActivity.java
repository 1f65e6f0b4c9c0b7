/*
 * Shows a paged list of office-supply borrowing records for one ID and time range taken from the
 * Intent extras. initView binds the views, wires the adapter, empty view, load-more and
 * pull-to-refresh, then loads page 1. Requests go through netHelper with request code 1 for
 * refresh and 2 for load-more. onResponse, onError and onAfter branch on that code to replace or
 * append rows and to restore the refresh and load-more states. mPage is shared between getUrl and
 * the response handlers as the number of the next page to request.
 */
package com.dalvoto.manage.ui.activity.oa.officesupplies;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.officesupplies.OfficeSupBorrowScheduleListBean;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**办公用品日程借用明细列表
 * @ClassName: OfficeSupBorrowStatisticsSheduleListActivity
 */
public class OfficeSupBorrowStatisticsSheduleListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener
{
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;


    protected BaseQuickAdapter mAdapter;
    /**
     * Reset to 1 by onRefreshData and raised by one after each non-empty page, so getUrl always
     * asks for the page after the last one shown.
     */
    protected int mPage = 1;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;

    private int totalPage;
    /**
     * Read once, when the activity instance is created, and sent with every request.
     */
    private String token= SPUtils.getString("token","");
    private String ID="";
    private String startTime="";
    private String endTime="";
    private List<OfficeSupBorrowScheduleListBean.ListBean> officeSupBorrowScheduleListBean;


    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_office_sup_borrow_statistics_shedule_list;
    }


    @Override
    protected void initView()
    {
        // Must run before any @BindView field is touched, since it fills them all.
        ButterKnife.bind(this);
        title_tv.setText("借用明细");
        Intent intent=getIntent();
        // ID, startTime and endTime come from the launching Intent and go unchanged into every
        // request URL.
        ID =intent.getExtras().getString("ID");
        startTime =intent.getExtras().getString("startTime");//开始时间
        endTime =intent.getExtras().getString("endTime");;//结束时间

        left_bar_ll.setOnClickListener(this);

        mAdapter = new OfficialDocumentListAdapter(this);
        mAdapter.openLoadAnimation();
        // The adapter calls onLoadMoreRequested on this activity when the recycler view scrolls
        // near its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        // 空数据页面
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        // Shown by the adapter whenever its data list is empty, e.g. after an empty first page.
        mAdapter.setEmptyView(emptyView);
        // 上拉加载
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);
        //Refresh
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener( () -> {
           onRefreshData();
        });

        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        // With isRefreshEveryTime returning false, as here, this is the first load. onResume loads
        // only when it returns true.
        if (!isRefreshEveryTime())
            onRefreshData();
    }


    protected void setRecyclerViewManager()
    {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        // Code 1 is the page-1 refresh and code 2 is a load-more, matching the two
        // getOrPostRequest calls.
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    String data = response.getData();
                    //解析数据
                    officeSupBorrowScheduleListBean = (List<OfficeSupBorrowScheduleListBean.ListBean>) parseList(response.getData());
                    if (officeSupBorrowScheduleListBean != null && officeSupBorrowScheduleListBean.size() > 0) {

                        // A non-empty first page moves mPage from 1 to 2, so the next load-more
                        // requests page 2.
                        mPage+=1;
                        mAdapter.setNewData(officeSupBorrowScheduleListBean);


                    } else {
                        mAdapter.setNewData(new ArrayList<OfficeSupBorrowScheduleListBean.ListBean>());
                    }

                } else {
                    isNotTwohundred(response);
                    // Code 103 is handled as an expired login: every activity is closed and the
                    // login screen is opened.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    List list = parseList(response.getData());
                    if (list != null && list.size() > 0) {
                        // Appends rows. After page 2 arrives, mPage goes from 2 to 3.
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage+=1;
                    } else {

                        // An empty page ends paging, and the footer stops asking for more.
                        mAdapter.loadMoreEnd();
                    }

                } else {
                    isNotTwohundred(response);
                    // Lets the footer offer a retry, whatever the error code.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }


                break;

        }
    }



    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        switch (requestCode) {
            case 2:
                // Only load-more failures are marked here. Refresh errors are left to the
                // superclass and to onAfter.
                mAdapter.loadMoreFail();
                break;
        }
    }


    @Override
    public void noNetWork() {
        super.noNetWork();
        if (mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        switch (requestCode) {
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
        // Set before getUrl builds the URL, so a refresh always asks for page 1.
        mPage = 1;
        // An invalid URL returns before load-more is disabled or the spinner is shown, so no state
        // needs undoing.
        if (!netHelper.checkUrl(getUrl()))
            return;
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's queue rather than set directly, so it runs after the current call
        // completes.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);

    }

    protected String getUrl() {
        // Values are concatenated as given. With ID 5 and mPage 2, the query ends in
        // "&ID=5&startTime=…&endTime=…&page=2".
        String mCurUrl = HttpManager.get_BG_OfficeSup_Borrow_Statistics_shedule_List+"?" +
                "token="+token+
                "&ID="+ID+
                "&startTime="+startTime+
                "&endTime="+endTime+
                "&page="+mPage;
        return mCurUrl;
    }

    protected String getParameter() {

        // Every request passes null here, so all filters travel in the URL query.
        return null;
    }


    @Override
    public void onLoadMoreRequested() {
        // Marks the footer as failed so it does not keep showing a loading state.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Blocks pull-to-refresh while a page is loading. onAfter enables it again for code 2.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);

    }



    protected List parseList(String result) {

        // The whole data string is parsed as one OfficeSupBorrowScheduleListBean, and only its
        // list is returned.
        List list = GsonTools.changeGsonToBean(result, OfficeSupBorrowScheduleListBean.class).getList();
        return list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime())
            onRefreshData();
    }

    protected boolean isRefreshEveryTime() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void getEventBus(DeptEvb str) {
        // Only events of type "1" are handled, and they are only logged.
        if (str.getType().equals("1")) {
            Log.e("选择部门===", "选择部门" + str.getDeptId());

        }
    }

    /**
     * Fills the dispatch-car item layout with one borrowing record per row, each line prefixed
     * with its label.
     */
    public class OfficialDocumentListAdapter extends BaseQuickAdapter<OfficeSupBorrowScheduleListBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public OfficialDocumentListAdapter(Context context) {
            super(R.layout.item_dispatch_car_management_list);
            this.mContext = context;
        }
        @Override
        protected void convert(AutoBaseViewHolder helper, OfficeSupBorrowScheduleListBean.ListBean data) {
            // The borrow count is joined directly to the unit name, e.g. count 3 and unit "盒" give
            // "借用数量:3盒". One bottom block and the subordinate image are hidden, and the manager
            // block is shown.
            helper.setText(R.id.item_one_left_tv,"员工姓名:"+data.getEmployeeName())
                    .setText(R.id.item_two_left_tv,"名称:"+data.getName())
                    .setText(R.id.item_three_left_tv,"借用时间:"+data.getBorrowTime())
                    .setText(R.id.item_four_left_tv,"借用数量:"+data.getOfficeSupCount()+data.getUnitName())
                    .setText(R.id.approve_state_title_tv,"部门:"+data.getDepartName())
                    .setVisible(R.id.item_two_bottom_ll,false)
                    .setText(R.id.item_eight_left_tv,"预计归还日期:"+data.getGiveBackTime())
                    .setText(R.id.item_nine_left_tv,"实际归还日期:"+data.getConfirmTime())
                    .setVisible(R.id.item_manager_ll,true)
                    .setText(R.id.item_ten_left_tv,"操作人:"+data.getCreateEmplName())
                    .setVisible(R.id.subordinate_image,false);
        }
    }

}
