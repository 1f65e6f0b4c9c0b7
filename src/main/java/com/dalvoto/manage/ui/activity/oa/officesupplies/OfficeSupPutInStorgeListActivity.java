/*
 * Shows a paged list of stock-in records for the ID passed in the launching intent, refreshed by
 * pulling down and extended by scrolling. onRefreshData resets mPage to 1 and sends request 1, and
 * onLoadMoreRequested sends request 2. Both requests use getUrl, which reads mPage when it is
 * called. onResponse, onError and onAfter switch on that request id, and each page that returns
 * rows advances mPage. While one kind of request runs, the other is turned off: a refresh disables
 * load-more, and a load-more disables the swipe gesture, until onAfter turns it back on.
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
import com.dalvoto.manage.model.bean.OA.officesupplies.OfficeSupPutInStorgeListBean;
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

public class OfficeSupPutInStorgeListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;

    @BindView(R.id.performance_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.performance_mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The token is read once, when the activity is constructed, and every URL built later uses
     * this value.
     */
    private String token = SPUtils.getString("token", "");

    private List<OfficeSupPutInStorgeListBean.ListBean> officeSupPutInStorgeListBean = new ArrayList<>();
    protected BaseQuickAdapter mAdapter;
    /**
     * The next page to request. It starts at 1, is reset by a refresh and rises only after a page
     * arrives with rows, so after page 1 loads it is 2 and the next load-more asks for page=2.
     */
    protected int mPage = 1;
    private int totalPage;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    private String ID = "";

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        title_tv.setText("办公用品入库详情");
        // The intent must carry extras; getExtras returns null when there are none, and this call
        // would then throw.
        ID = getIntent().getExtras().getString("ID");
        left_bar_ll.setOnClickListener(this);
        mAdapter = new OfficeSupPutInStorgeListActivity.OfficialDocumentListAdapter(this);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        //初始化空布局
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more is triggered once scrolling comes within one item of the end of the list.
        mAdapter.setAutoLoadMoreSize(1);
        //设置颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);

        // When isRefreshEveryTime is false, as in this class, the first load happens here;
        // otherwise onResume does it, so the list never loads twice on start.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_sup_put_in_storge_list;
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse rsp, int reqID) {
        switch (reqID) {
            case 1:
                // A page-1 reply replaces the whole list; an empty result clears the adapter and
                // returns without advancing mPage.
                if (rsp.getCode() == 200) {
                    String list = rsp.getData();
                    officeSupPutInStorgeListBean = (List<OfficeSupPutInStorgeListBean.ListBean>) parseList(rsp.getData());
                    if (officeSupPutInStorgeListBean == null || officeSupPutInStorgeListBean.size() <= 0) {
                        mAdapter.setNewData(new ArrayList<>());
                        return;
                    }
                    // mPage is advanced before the rows are shown, so a loaded page 1 leaves mPage
                    // at 2.
                    mPage++;
                    mAdapter.setNewData(officeSupPutInStorgeListBean);
                } else {
                    isNotTwohundred(rsp);
                    // Code 103 closes every tracked activity, opens the login screen and finishes
                    // this one.
                    if (rsp.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                if (rsp.getCode() == 200) {
                    List<?> list1 = parseList(rsp.getData());
                    // An empty page ends load-more for good and leaves mPage unchanged.
                    if (list1 == null || list1.size() <= 0) {
                        mAdapter.loadMoreEnd();
                        return;
                    }

                    mAdapter.addData(list1);
                    mAdapter.loadMoreComplete();
                    mPage++;
                } else {
                    isNotTwohundred(rsp);
                    // On a non-200 code the footer shows the load-more as failed.
                    mAdapter.loadMoreFail();
                    if (rsp.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        switch (id) {
            // Only load-more failures are handled here; the refresh spinner is stopped in onAfter.
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // With no network the spinner may still be showing from onRefreshData, so it is stopped
        // here.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            case 1:
                // Stops the spinner and turns load-more back on after onRefreshData turned it off.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Turns back on the swipe gesture that onLoadMoreRequested turned off.
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // mPage is reset before the check because the URL being checked contains the page.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl()))
            return;
        mAdapter.setEnableLoadMore(false);
        //显示加载圈圈
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // For example, token "t", ID "5" and mPage 2 give the base path followed by
        // ?token=t&ID=5&page=2; the values are joined as they are.
        return HttpManager.get_BG_OfficeSup_PutInStorgeList + "?token=" + token + "&ID=" + ID + "&page=" + mPage;
    }

    protected String getParameter() {
        return null;
    }

    protected boolean isRefreshEveryTime() {
        return false;
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // The swipe gesture is off while a page loads, so a refresh cannot reset mPage in the
        // middle of the request.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected List<?> parseList(String json) {
        // Parses the whole data string as one OfficeSupPutInStorgeListBean and returns only its
        // list; both request ids go through here.
        return GsonTools.changeGsonToBean(json, OfficeSupPutInStorgeListBean.class).getList();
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
        //注销事件总线
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {
        // Only events of type "1" are logged, and others are ignored.
        if (deptEvb.getType().equals("1")) {
            Log.e("选择部门===", "选择部门" + deptEvb.getDeptId());
        }
    }


    /**
     * Fills each stock-in record into the item_dispatch_car_management_list row layout.
     */
    public class OfficialDocumentListAdapter extends BaseQuickAdapter<OfficeSupPutInStorgeListBean.ListBean, AutoBaseViewHolder> {
        private Context mContext;

        public OfficialDocumentListAdapter(Context context) {
            super(R.layout.item_dispatch_car_management_list);
            mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, OfficeSupPutInStorgeListBean.ListBean item) {
            // The quantity text joins the number and the unit name with no separator. Because row
            // views are reused, the top strip is shown, and the bottom rows and the image hidden,
            // on every bind.
            holder.setText(R.id.item_one_left_tv, "名称:" + item.getName())
                    .setText(R.id.item_two_left_tv, "编号:" + item.getSerialNumber())
                    .setText(R.id.item_three_left_tv, "助记码:" + item.getMnemonicCode())
                    .setText(R.id.item_four_left_tv, "规格:" + item.getSpecification())
                    .setText(R.id.approve_state_title_tv, "入库时间:")
                    .setText(R.id.approve_state_tv, item.getPutInStorageTime())
                    .setText(R.id.meeting_state_title_tv, "入库数量:" + item.getNumber() + item.getMeasureUintName())
                    .setText(R.id.item_seven_left_tv, "操作人:" + item.getEmployeeName())
                    .setVisible(R.id.item_sw_top_ll, true)
                    .setText(R.id.item_sw_one_left_tv, "单价:" + item.getUnitPrice())
                    .setText(R.id.item_sw_one_right_tv, "总金额:" + item.getTotalPrice())
                    .setVisible(R.id.item_bottom_one_ll, false)
                    .setVisible(R.id.item_bottom_two_ll, false)
                    .setVisible(R.id.subordinate_image, false);
        }
    }
}
