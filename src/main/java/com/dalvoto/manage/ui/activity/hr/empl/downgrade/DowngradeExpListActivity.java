/*
 * Lists an employee's downgrade records page by page, with keyword search, pull-to-refresh and
 * load-more. Request 1 loads page 1 and replaces the adapter's rows. Request 2 appends the page
 * held in mPage. Both use getUrl, which embeds mPage and the search keyword. onRefreshData, the
 * search button and initView all send request 1. The adapter's load-more callback sends request 2,
 * and onAfter restores the refresh and load-more states once a request finishes. Tapping a row
 * opens DowngradeExpDetailActivity for that record, and the top-right button opens
 * DowngradeExpAddActivity.
 */
package com.dalvoto.manage.ui.activity.hr.empl.downgrade;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.empl.PromotionExpBean;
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

public class DowngradeExpListActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private LinearLayout left_bar_ll, right_bar_ll;
    private TextView right_tv,search_tv;
    private RecyclerView list_recycler;// 列表
    private List<PromotionExpBean> downgradeExpBeans;
    /**
     * Copied from the Intent extras. id is the employee ID sent as emplId; type and isFile are
     * passed on to the screens opened from here.
     */
    private String id = "",type="",isFile="";
    private BaseQuickAdapter downgradeListAdapter;
    private EditText name_et;//关键字
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Starts at 1, and onRefreshData resets it to 1. A non-empty page moves it on to the next page.
     */
    protected int mPage = 1;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The Intent must carry extras, and isFile must not be null, because it is compared with
        // equals below.
        id = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        isFile = intent.getExtras().getString("isFile");
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("员工降级查询");
        left_bar_ll=viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll=viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("新增");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        if (isFile.equals("0")){
            right_bar_ll.setVisibility(View.INVISIBLE);
        }
        name_et = viewHelper.getView(R.id.share_name_et);
        search_tv = viewHelper.getView(R.id.share_search_tv);
        search_tv.setClickable(true);
        search_tv.setOnClickListener(this);

        list_recycler = viewHelper.getView(R.id.work_share_list_recycler);

        list_recycler.setLayoutManager(new GridLayoutManager(this, 1));
        downgradeListAdapter = new DowngradeListAdapter();
        mSwipeRefreshLayout = viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        // Inflated against the refresh layout for its layout params but not attached. The adapter
        // shows it when it holds no rows.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);

        ivEmpty = UIUtils.getView(emptyView, R.id.ivEmpty);
        downgradeListAdapter.setEmptyView(emptyView);
        downgradeListAdapter.setLoadMoreView(new CustomLoadMoreView());
        downgradeListAdapter.setOnLoadMoreListener(this, list_recycler);
        // Load-more fires when the last row is bound, not earlier.
        downgradeListAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        //Set the layout manager
        setRecyclerViewManager();
        // Sends request 1 for page 1 at once. With isRefreshEveryTime returning true, onResume
        // then sends it again through onRefreshData.
        getData();
        list_recycler.setAdapter(downgradeListAdapter);
        list_recycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                onItemClickListener(adapter, view, position);
            }
        });

        // Only a subclass that stops refreshing on every resume takes this path, so that it still
        // loads once.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }
//打开降级详情
    private void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle =new Bundle();
        bundle.putString("id",((PromotionExpBean.PromotionExp)adapter.getData().get(position)).getID());
        bundle.putString("type",type);
        bundle.putString("isFile",isFile);
        startActivity(DowngradeExpDetailActivity.class,bundle);

    }


    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this,list_recycler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.left_bar_ll://顶部左边按钮
                finish();
                break;

            case R.id.right_bar_ll://顶部右边按钮
                Bundle bundle =new Bundle();
                bundle.putString("id",this.id);
                // An empty downgradeId opens the add screen with no record. The detail screen's
                // edit path passes a real ID here.
                bundle.putString("downgradeId","");
                bundle.putString("type",type);
                startActivity(DowngradeExpAddActivity.class,bundle);
                break;
            case R.id.share_search_tv://搜索
                if (name_et.getText().toString().equals("")) {
                    UIUtils.showToast("请输入关键字");
                } else {
                    // A search always requests page 1 with the keyword as the title filter.
                    mPage = 1;
                    getData();
                    // Redraws the current rows at once. The reply to request 1 replaces them
                    // later.
                    downgradeListAdapter.notifyDataSetChanged();
                }
                break;
            default://默认
                break;
        }
    }
    @Override
    protected void onResponse(BaseResponse requestData, int requestId) {
        // Request 1 answers a first page, request 2 a load-more page.
        if (requestId == 1) {
            if (requestData.getCode() == 200) {
                List<?> list = parseList(requestData.getData());
                if (list != null && list.size() > 0) {
                    // Request 1 is always page 1 (initView's and onResume's both answer here), so
                    // the next page is 2.
                    mPage = 2;
                    downgradeExpBeans = (List<PromotionExpBean>) list;
                    downgradeListAdapter.setNewData(downgradeExpBeans);
                } else {
                    UIUtils.showToast("查无数据");
                    // The adapter is cleared, so rows shown earlier do not stay on screen.
                    downgradeExpBeans = new ArrayList<>();
                    downgradeListAdapter.setNewData(downgradeExpBeans);
                }
            } else {
                // isNotTwohundred is called first for any non-200 code. The 103 branch then also
                // clears every activity and opens the login screen.
                isNotTwohundred(requestData);
                if (requestData.getCode() == 103) {
                    UIUtils.showToast(requestData.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }
            }
        }
        if (requestId == 2) {
            // A load-more page is appended and moves mPage on; an empty page ends the list.
            List<?> list = requestData.getCode() == 200 ? parseList(requestData.getData()) : null;
            if (list != null && list.size() > 0) {
                mPage = mPage + 1;
                downgradeListAdapter.addData(list);
                downgradeListAdapter.loadMoreComplete();
            } else if (requestData.getCode() == 200) {
                // A 200 reply with no rows tells the adapter the list has ended, so no further
                // load-more fires until load-more is enabled again.
                downgradeListAdapter.loadMoreEnd();
            } else {
                // In this branch the adapter is still loading; onAfter marks the load as failed.
                isNotTwohundred(requestData);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Without the fail call the adapter would stay in its loading state, because no request is
        // sent to end it.
        if (!netHelper.checkUrl(getUrl())) {
            downgradeListAdapter.loadMoreFail();
            return;
        }
        // Pull-to-refresh stays off while the page loads; onAfter turns it back on for request 2.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // Read on every call, unlike the detail screen, so a token saved later is picked up by the
        // next request.
        String token = SPUtils.getString("token", "");
        // Example: mPage 3 and id "E1" give "&page=3&emplId=E1&type=0". The title filter is the
        // keyword typed in name_et.
        return  HttpManager.getPromotionPositionRecordList +"?token="+token+"&title="+Uri.encode(name_et.getText().toString())+"&page="+mPage+"&emplId="+ id+"&type=0";
    }

    protected List<?> parseList(String data) {
        // Both request replies go through this parse, so request 1 and request 2 rows share one
        // element type.
        return GsonTools.changeGsonToBean(data, PromotionExpBean.class).getList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_list;
    }
    /**
     * Binds one record into a shared five-part item layout. The row shows department and position
     * changes as "old -> new", the change date, the employee name and the creation time.
     */
    public class DowngradeListAdapter extends BaseQuickAdapter<PromotionExpBean.PromotionExp, AutoBaseViewHolder> {


        public DowngradeListAdapter() {
            super(R.layout.item_comment_list_mult_five);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, PromotionExpBean.PromotionExp item) {
            // The layout's third data field and both right-hand fields of its middle row are
            // hidden. This screen has no values for them.
            helper.setVisible(R.id.item_one_tv_data,false);
            helper.setVisible(R.id.item_three_right_tv,false);
            helper.setVisible(R.id.item_three_right_tv_data,false);
            // Example: departments "A" and "B" show as "部门:A -> B". A null field shows as "null".
            helper.setText(R.id.item_two_tv_data, "部门:"+item.getOldDepartName()+" -> "+item.getNewDepartName())
                    .setText(R.id.item_three_top_tv_data, "职位:"+item.getOldPosition()+" -> "+item.getNewPosition())
                    .setText(R.id.item_three_left_tv, "降级日期:")
                    .setText(R.id.item_three_left_tv_data, item.getChangeDate())
                    .setText(R.id.item_bottom_left_tv, item.getEmplName()+"  ")
                    .setText(R.id.item_bottom_right_tv, item.getCreateTime())
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom));


        }

    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // The spinner is stopped here because no response will come to stop it in onAfter.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
    @Override
    protected void onAfter(int requestId) {
        super.onAfter(requestId);
        switch (requestId) {
            case 1:
                // Ends the refresh spinner and turns load-more back on after onRefreshData turned
                // it off.
                mSwipeRefreshLayout.setRefreshing(false);
                downgradeListAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mSwipeRefreshLayout.setEnabled(true);
                // The adapter is still loading only if onResponse did not complete or end the
                // page. That happens on a non-200 reply, and the load is then shown as failed so
                // it can be retried.
                if (downgradeListAdapter.isLoading()) {
                    downgradeListAdapter.loadMoreFail();
                }
                break;
            default:
                break;
        }
    }

    protected String getParameter() {
        return null;
    }

    @Override
    public void onRefreshData() {
        // The page is reset before getUrl is built, because the URL embeds mPage.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Load-more is off while page 1 loads, so a request 2 cannot append rows to a list that is
        // about to be replaced.
        downgradeListAdapter.setEnableLoadMore(false);
        // Posted to the view's queue, so the spinner is switched on after the current call returns
        // rather than in the middle of it.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the add or detail screen reloads page 1, so new or changed records
        // appear.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }
    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }
    protected boolean isRefreshEveryTime() {
        return true;
    }

}
