/*
 * Shows a paged, searchable list of occupational disease records for one employee, who is
 * identified by the intent extras id, type and isFile. Refreshes and load-more both build a URL
 * from the shared mPage counter and the keyword box, then send it through netHelper with sign 1 or
 * 2. onResponse and onAfter use that sign to decide whether to replace or append the rows and how
 * to reset the spinner and the load-more state. Tapping a row opens the detail screen and the add
 * button opens the add screen, and both carry the same type.
 */
package com.dalvoto.manage.ui.activity.hr.empl.professiondisease;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.VoteBean;
import com.dalvoto.manage.model.bean.hr.empl.OccupationalDiseaseBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.helper.NetHelper;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.ui.widget.CustomLoadMoreView;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class OccupationalDiseaseListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener{

    /**
     * Filled by ButterKnife.bind in initView; it is shown when a refresh returns no rows and
     * hidden once rows arrive.
     */
    @BindView(R.id.nodata_lay)
    AutoLinearLayout nodata_lay;

    private EditText name_et;
    private TextView search_tv;
    private RecyclerView list_recycler;
    private BaseQuickAdapter AccidentInsuranceListAdapter;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;

    private List<OccupationalDiseaseBean.ListBean> listBean;

    /**
     * Next page to request: each refresh resets it to 1, and it only advances after a page with
     * rows comes back, so it holds 2 once the first page has loaded.
     */
    protected int mPage = 1;
    private int totalPage = 0;

    private TextView right_tv;
    private LinearLayout left_bar_ll, right_bar_ll;

    /**
     * Employee id from the intent, sent as emplId in every list request and passed on to the add
     * screen.
     */
    private String id = "";
    private String type = "";
    private String isFile = "";

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        id = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        isFile = intent.getExtras().getString("isFile");

        ((TextView) viewHelper.getView(R.id.title_tv)).setText("职业病查询");

        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);

        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("新增");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);

        // INVISIBLE hides the add button but keeps its space in the bar.
        if (isFile.equals("0")){
            right_bar_ll.setVisibility(View.INVISIBLE);
        }

        name_et = (EditText) viewHelper.getView(R.id.share_name_et);

        search_tv = (TextView) viewHelper.getView(R.id.share_search_tv);
        search_tv.setClickable(true);
        search_tv.setOnClickListener(this);

        list_recycler = (RecyclerView) viewHelper.getView(R.id.work_share_list_recycler);
        list_recycler.setLayoutManager(new GridLayoutManager(this, 1));
        AccidentInsuranceListAdapter = new OccupationalDiseaseListAdapter();
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        // The empty view is inflated against the swipe layout without being attached, then handed
        // to the adapter to show when its data is empty.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        AccidentInsuranceListAdapter.setEmptyView(emptyView);
        AccidentInsuranceListAdapter.setLoadMoreView(new CustomLoadMoreView());
        AccidentInsuranceListAdapter.setOnLoadMoreListener(this, list_recycler);
        // Load-more is requested once the list scrolls within one item of its end.
        AccidentInsuranceListAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        list_recycler.setAdapter(AccidentInsuranceListAdapter);
        list_recycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                onItemClickListener(baseQuickAdapter, view, i);
            }
        });

        // Because isRefreshEveryTime returns true, this branch is skipped and onResume does the
        // first load. The list therefore also reloads each time the screen comes back to the
        // front, for example after the add screen closes.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    private void onItemClickListener(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        Bundle bundle = new Bundle();
        // The position indexes the adapter's own data list, which holds ListBean rows, so the cast
        // matches the type that convert receives.
        bundle.putString("id", ((OccupationalDiseaseBean.ListBean)baseQuickAdapter.getData().get(i)).getID());
        bundle.putString("type", type);
        bundle.putString("isFile", isFile);
        startActivity(OccupationalDiseaseDetailActivity.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this,list_recycler);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("insuranceId", "");
                bundle.putString("type", type);
                startActivity(OccupationalDiseaseAddActivity.class, bundle);
                break;
            case R.id.share_search_tv:{
                // An empty keyword only shows a toast; otherwise the list reloads from page 1 with
                // the keyword sent as the title parameter.
                if (name_et.getText().toString().equals("")) {
                    UIUtils.showToast("请输入关键字");
                } else {
                    onRefreshData();
                    AccidentInsuranceListAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int sign) {
        switch (sign) {
            case 1:
                //下拉刷新
                if (response.getCode()== 200) {
                    List list = parseList(response.getData());
                    if (list != null && list.size()>0) {
                        // After a refresh returns rows, mPage moves from 1 to 2, so the next
                        // load-more asks for the second page.
                        mPage++;
                        listBean = list;
                        AccidentInsuranceListAdapter.setNewData(listBean);
                        nodata_lay.setVisibility(View.GONE);
                    }else {
                        // An empty result still replaces the adapter data, so rows from an earlier
                        // search don't stay on screen.
                        nodata_lay.setVisibility(View.VISIBLE);
                        listBean = new ArrayList<>();
                        AccidentInsuranceListAdapter.setNewData(listBean);
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 ends the session: every tracked activity is closed and the login
                    // screen is opened.
                    if (response.getCode()==103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2:
                //上拉加载更多
                if (response.getCode()== 200) {
                    List list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        mPage++;
                        AccidentInsuranceListAdapter.addData(list);
                        AccidentInsuranceListAdapter.loadMoreComplete();
                        nodata_lay.setVisibility(View.GONE);
                    }else {
                        // An empty page marks the end of the list for the adapter.
                        AccidentInsuranceListAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // A failed page leaves mPage unchanged, so a retry asks for the same page
                    // again.
                    AccidentInsuranceListAdapter.loadMoreFail();
                    if (response.getCode()==103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        // Example: on the second page with the keyword a b, the query ends with
        // &page=2&emplId=<id>&title=a%20b. Uri.encode escapes only the keyword; the token and id
        // are appended as they are.
        return HttpManager.get_RS_OccupationalDiseaseList + "?token=" + token + "&page=" + mPage + "&emplId=" + id + "&title=" + Uri.encode(name_et.getText().toString());
    }

    protected List<?> parseList(String data) {
        return GsonTools.changeGsonToBean(data, OccupationalDiseaseBean.class).getList();
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        if (mSwipeRefreshLayout.isRefreshing()) mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onAfter(int sign) {
        super.onAfter(sign);
        switch (sign) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                AccidentInsuranceListAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mSwipeRefreshLayout.setEnabled(true);
                // If the load-more is still in its loading state here, it is marked failed so the
                // footer does not keep spinning.
                if (AccidentInsuranceListAdapter.isLoading()) {
                    AccidentInsuranceListAdapter.loadMoreFail();
                }
                break;
        }
    }

    @Override
    public void onRefreshData() {
        mPage = 1;
        // If checkUrl rejects the URL, nothing is locked or shown as refreshing.
        if (!netHelper.checkUrl(getUrl())) return;
        AccidentInsuranceListAdapter.setEnableLoadMore(false);
        // Posted to the view's queue so that setRefreshing runs on the UI thread after any pending
        // layout pass.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    @Override
    public void onLoadMoreRequested() {
        // A rejected URL marks the load-more as failed, so the adapter does not stay in its
        // loading state.
        if (!netHelper.checkUrl(getUrl())) {
            AccidentInsuranceListAdapter.loadMoreFail();
            return;
        }
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected int getTotalPage(String data) {
        // Integer division drops the remainder: with a page size of 10, a total of 25 gives 2.
        return GsonTools.changeGsonToBean(data, VoteBean.class).getTotal() / NetHelper.PAGE_SIZE;
    }

    protected String getParameter(){
        // No body is sent; every parameter travels in the query string built by getUrl.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    protected boolean isRefreshEveryTime() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_occupational_disease_list;
    }

    public class OccupationalDiseaseListAdapter extends BaseQuickAdapter<OccupationalDiseaseBean.ListBean, AutoBaseViewHolder> {
        public OccupationalDiseaseListAdapter() {
            super(R.layout.item_comment_list_mult_five);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, OccupationalDiseaseBean.ListBean item) {
            // Hides the first row and the status row, then fills in the disease name, profession,
            // illness date, employee name and creation time. getResources comes from the enclosing
            // activity, because the adapter is an inner class.
            helper.setVisible(R.id.item_one_ll, false)
                    .setText(R.id.item_two_tv_data, "职业病名称:"+item.getOccDiseaName())
                    .setText(R.id.item_three_top_tv_data, "工种:"+item.getProfession())
                    .setText(R.id.item_three_left_tv, "生病日期:")
                    .setText(R.id.item_three_left_tv_data, item.getIllnessDate())
                    .setVisible(R.id.item_status_ll, false)
                    .setText(R.id.item_bottom_left_tv, item.getEmplName() + "  ")
                    .setText(R.id.item_bottom_right_tv, item.getCreateTime())
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom));
        }
    }

}
