/*
 * Shows a paged list of confirmation records for one office-supplies ID taken from the launching
 * Intent. initView binds the views and builds the inner adapter, then loads page 1 unless
 * isRefreshEveryTime returns true, in which case onResume does the loading. Pull-to-refresh sends
 * request code 1 and load-more sends code 2, both through netHelper with a URL built from token,
 * ID and mPage. onResponse, onError and onAfter branch on these codes to replace or append rows
 * and to restore the refresh and load-more controls. mPage holds the next page to request: 2 after
 * a non-empty first page, then one higher after each appended page.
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
import com.dalvoto.manage.model.bean.OA.officesupplies.OfficeSupSureRecordListBean;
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

/**
 * The activity is its own load-more and click listener, so the adapter and the back bar call back
 * into it.
 */
public class OfficeSupSureRecordListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {


    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;


    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Next page number that getUrl puts in the request URL.
     */
    protected int mPage = 1;
    protected BaseQuickAdapter mAdapter;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;


    /**
     * The token is read once, when the activity instance is created.
     */
    private String token = SPUtils.getString("token", "");
    private String ID = "";

    private int totalPage;
    private List<OfficeSupSureRecordListBean.ListBean> officeSupSureRecordListBean = new ArrayList<>();


    @Override
    protected void initView() {
        ButterKnife.bind(this);
        title_tv.setText("确认记录详情");
        // The launching Intent must carry extras, because getExtras() is dereferenced directly.
        ID = getIntent().getExtras().getString("ID");
        left_bar_ll.setOnClickListener(this);
        mAdapter = new OfficialDocumentListAdapter(this);
        mAdapter.openLoadAnimation();
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled toward its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // The empty view is inflated against the refresh layout for its layout params but not
        // attached, so the adapter can own it.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Sets the load-more trigger distance to one item from the end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);

        // When isRefreshEveryTime is true, loading is left to onResume so that the first load is
        // not requested twice.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }

    }

    /*
     * 自定义RecyclerView的LayoutManager
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;

        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        switch (requestCode) {
            case 1://数据刷新
                if (response.getCode() == 200) {
                    response.getData();
                    // The result replaces the field's list and is handed to the adapter as its new
                    // data.
                    officeSupSureRecordListBean = (List<OfficeSupSureRecordListBean.ListBean>) parseList(response.getData());
                    if (officeSupSureRecordListBean != null && officeSupSureRecordListBean.size() > 0) {
                        // After a non-empty page 1, the next load-more asks for page 2.
                        mPage = 2;
                        mAdapter.setNewData(officeSupSureRecordListBean);
                    } else {
                        // An empty first page clears the list so the empty view shows. mPage is
                        // set to 1.
                        mPage = 1;
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 sends the user back to login: collected activities are destroyed,
                    // LoginActivity starts and this one finishes.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }

                }
                break;
            case 2://加载更多
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    if (list != null && list.size() > 0) {
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        // mPage advances only when a page had rows. For example, with pages 1 and
                        // 2 filled, mPage goes from 2 to 3, and an empty page 3 calls loadMoreEnd
                        // and leaves mPage at 3.
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // mPage is unchanged on failure, so retrying load-more asks for the same page.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(OfficeSupSureRecordListActivity.this, LoginActivity.class));
                        finish();
                    }

                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        // Only load-more needs its adapter state reset here; the refresh spinner is stopped in
        // onAfter.
        switch (requestCode) {
            case 2://加载更多
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a spinner left running by a refresh that has no network.
        if (mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onAfter(int requestCode) {
        super.onAfter(requestCode);
        // Each branch undoes what its request disabled. A refresh turned off load-more, and a
        // load-more turned off pull-to-refresh, so the two never overlap.
        switch (requestCode) {
            case 1://数据刷新
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2://加载更多
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    /*
     * 网络请求时用的参数
     */
    protected String getParameter() {
        // The null is passed as the parameter argument of getOrPostRequest; subclasses can
        // override it.
        return null;

    }

    /*
     * 数据刷新
     */
    @Override
    public void onRefreshData() {
        // Set to 1 only while getUrl() is called, because the URL reads mPage at that moment. The
        // shown page is kept until a refresh succeeds.
        int page = mPage;
        mPage = 1;
        String url = getUrl();
        mPage = page;
        // 当Url有变化时,使用getUrl()来进行判断是否有网络
        if (!netHelper.checkUrl(url)) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Setting refreshing is posted to the view's queue rather than done directly.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));

        netHelper.getOrPostRequest(1, url, getParameter(), null);
    }

    protected String getUrl() {
        // With mPage at 3, the URL ends "&page=3". The token and ID are appended as raw strings.
        return HttpManager.get_BG_OfficeSup_sureRecordList + "?token=" + token + "&ID=" + ID + "&page=" + mPage;
    }

    /*
     * 上拉加载
     */
    @Override
    public void onLoadMoreRequested() {
        // 当Url有变化时,使用getUrl()来进行判断是否有网络
        if (!netHelper.checkUrl(getUrl())) {
            // The failure state lets the user retry the same page, because mPage is not changed.
            mAdapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh stays disabled until onAfter handles request code 2.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    /*
     * 解析对象
     */
    protected List<?> parseList(String result) {
        // Parses the whole response data as an OfficeSupSureRecordListBean and returns its list.
        return GsonTools.changeGsonToBean(result, OfficeSupSureRecordListBean.class).getList();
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

    @Subscribe
    public void getEventBus(DeptEvb evb) {
        // Only type "1" events are handled, and they are only logged with their department id.
        if (evb.getType().equals("1")) {
            Log.e("选择部门===", "选择部门" + evb.getDeptId());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_sup_sure_record_list;
    }


    /*
     * adapter
     */
    public class OfficialDocumentListAdapter extends BaseQuickAdapter<OfficeSupSureRecordListBean.ListBean, AutoBaseViewHolder> {

        private Context mContext;

        public OfficialDocumentListAdapter(Context context) {
            // Rows reuse the item_dispatch_car_management_list layout, so the view ids below come
            // from that layout.
            super(R.layout.item_dispatch_car_management_list);
            mContext = context;
        }


        @Override
        protected void convert(AutoBaseViewHolder helper, OfficeSupSureRecordListBean.ListBean bean) {
            // State codes "0" to "4" each pick a label and a color. For example, "3" shows "已归还"
            // in green. Any other code shows an empty label in the same blue as "0". getState()
            // must not be null, because equals is called on it.
            helper.setText(R.id.item_one_left_tv, "确认人:"+bean.getEmployeeName())
                    .setText(R.id.item_two_left_tv, "状态:")
                    .setText(R.id.number_plate_tv, bean.getState().equals("0")?"暂存":
                                                bean.getState().equals("1")?"借用":
                                                bean.getState().equals("2")?"归还待确认":
                                                bean.getState().equals("3")?"已归还":
                                                bean.getState().equals("4")?"拒绝归还":"")
                    .setTextColor(R.id.number_plate_tv, bean.getState().equals("0")?getResources().getColor(R.color.list_cell_keyword_blue_color):
                                                bean.getState().equals("1")?getResources().getColor(R.color.list_cell_keyword_red_color):
                                                bean.getState().equals("2")?getResources().getColor(R.color.list_cell_keyword_orange_color):
                                                bean.getState().equals("3")?getResources().getColor(R.color.list_cell_keyword_green_color):
                                                bean.getState().equals("4")?getResources().getColor(R.color.list_cell_keyword_darkBlue_color):
                                                         getResources().getColor(R.color.list_cell_keyword_blue_color))



                    .setText(R.id.item_three_left_tv, "确认时间:"+bean.getConfirmTime())

                    .setVisible(R.id.item_top_bottom_ll, false)
                    .setVisible(R.id.item_two_bottom_ll, false)
                    .setText(R.id.item_eight_left_tv, "备注:"+bean.getRemark())
                    .setVisible(R.id.item_bottom_two_ll, false)
                    .setVisible(R.id.subordinate_image, false);

        }


    }



    /**
     * Override to return true to reload on every onResume instead of once in initView.
     */
    protected boolean isRefreshEveryTime() {
        return false;
    }

}
