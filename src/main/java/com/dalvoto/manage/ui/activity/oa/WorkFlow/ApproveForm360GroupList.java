/*
 * Lists the departments of one 360 evaluation as CountBean rows, each holding a department name
 * and a count. Tapping a row opens ApproveForm360EmplAndgrade, passing the row's value as id, its
 * text as deptname and the checktype this screen received. Request 1 loads or reloads the first
 * page and replaces the adapter data, while request 2 appends a page on load-more; both parse a
 * CountBeanList and recompute totalPage. A refresh turns off load-more and a load-more turns off
 * swipe refresh, and onAfter turns each back on when its request ends, so the two kinds of request
 * do not overlap. The activity registers with EventBus in initView and unregisters in onDestroy.
 */
package com.dalvoto.manage.ui.activity.oa.WorkFlow;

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

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.evenbusBean.CountBean;
import com.dalvoto.manage.model.bean.evenbusBean.CountBeanList;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.base.FullyLinearLayoutManager;
import com.dalvoto.manage.ui.helper.NetHelper;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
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

public class ApproveForm360GroupList extends BaseActivity implements
        BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    private LinearLayout left_bar_ll, right_bar_ll, bg_bar_ll, state_ll;
    private TextView bar_right_tv;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;

    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    /**
     * Starts at 1, goes up after each non-empty page and is reset to 1 by onRefreshData.
     */
    protected int mPage = 1;
    private String starttime = "", endtime = "";
    private String token = SPUtils.getString("token", "");

    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected View emptyView;
    private String state = "";
    private String deptId = "";
    protected TextView dept_tv;
    private LinearLayout dept_ll;
    protected TextView search_tv;
    private LinearLayout check_top_right_ll, check_top_center_ll, check_top_left_ll, check_bottom_ll;
    private TextView check_top_right_tv, check_top_center_tv, check_top_left_tv;
    private EditText key_et, keyName_et;
    private String keyName = "";
    private String ID = "";
    private String checktype = "";

    @Override
    protected int getLayoutId() {
        return R.layout.acticity_approve_fromwagelist;
    }

    @Override
    protected void initView() {
        Intent i = getIntent();
        // getExtras must not be null; the launcher has to supply id and checktype.
        ID = i.getExtras().getString("id");
        checktype = i.getExtras().getString("checktype");

        SPUtils.saveString("humanBean", "0");
        // EventBus needs at least one @Subscribe method on the registered object, which
        // getEventBus provides; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        TextView title_tv = viewHelper.getView(R.id.title_tv);
        title_tv.setText("人员列表");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        bg_bar_ll = viewHelper.getView(R.id.title_radio_bg_ll);
        bg_bar_ll.setVisibility(View.GONE);
        bar_right_tv = viewHelper.getView(R.id.bar_right_tv);
        bar_right_tv.setVisibility(View.VISIBLE);
        bar_right_tv.setText("");
        bar_right_tv.setOnClickListener(this);

        mAdapter = new EmployeeListAdapter(this);
        mRecyclerView = viewHelper.getView(R.id.performance_list_recycler);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        setRecyclerViewManager();
        // Item taps go through the protected onItemClickListener so a subclass can change what a
        // tap opens.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        getdata();
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The cast works because the adapter is only filled with CountBean lists parsed from
        // CountBeanList.
        CountBean bean = (CountBean) adapter.getData().get(position);
        bundle.putString("id", bean.getValue());
        bundle.putString("deptname", bean.getText());
        bundle.putString("checktype", checktype);
        startActivity(ApproveForm360EmplAndgrade.class, bundle);
    }

    private void getdata() {
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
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

        }
    }

    /**
     * Result of getTotalPage on the latest successful response; onLoadMoreRequested reads 0 as
     * meaning there are no further pages.
     */
    private int totalPage;

    @Override
    protected void onResponse(BaseResponse response, int id) {
        switch (id) {
            case 1:
                if (response.getCode() == 200) {
                    // A successful first-page load with a null or empty list still replaces the
                    // data with an empty list, so rows from an earlier load are cleared.
                    List<?> list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(new ArrayList<CountBean>());
                    }
                } else {
                    // isNotTwohundred handles the general error response; code 103 additionally
                    // clears every activity and sends the user to login.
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
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        // Appends to the rows already shown, and mPage only advances when this
                        // page held items.
                        mAdapter.addData(list);
                        mPage++;
                    }
                } else {
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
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

    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the refresh spinner if a refresh was running when the network turned out to be
        // down.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        // Runs after each request ends, success or not, re-enabling whichever control the request
        // disabled: load-more after request 1 and swipe refresh after request 2.
        switch (id) {
            case 1:
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // The page is reset before the URL check, so a refused refresh still leaves mPage at 1.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's message queue so the indicator is switched on after any pending
        // layout instead of being set before the view is ready.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getParameter() {
        return null;
    }

    protected String getUrl() {
        return HttpManager.get360CheckGroupList + "?token=" + token + "&id="
                + ID;
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // A totalPage of 0 ends load-more at once, passing true to the library's loadMoreEnd.
        if (totalPage == 0) {
            mAdapter.loadMoreEnd(true);
            return;
        }
        // Swipe refresh is blocked while the page request runs, so a reload cannot replace the
        // list in the middle of an append.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }


    protected List<?> parseList(String data) {
        return GsonTools.changeGsonToBean(data, CountBeanList.class).getList();
    }


    protected int getTotalPage(String dataResponse) {
        // Integer division truncates: if the total were 25 and PAGE_SIZE 10 the result would be 2,
        // and any total below PAGE_SIZE gives 0.
        return GsonTools.changeGsonToBean(dataResponse, CountBeanList.class).getTotal() / NetHelper.PAGE_SIZE;
    }

    /**
     * Returns false, so onResume does not reload; a subclass can return true to refresh whenever
     * the screen comes back to the front.
     */
    protected boolean isRefreshEveryTime() {
        return false;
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
    public void getEventBus(DeptEvb deptEvb) {
        // Only events of type "1" are handled: the department name is shown in check_top_right_tv
        // and the department id is kept in its hint.
        if (deptEvb.getType().equals("1")) {
            check_top_right_tv.setText(deptEvb.getDeptName());
            check_top_right_tv.setHint(deptEvb.getDeptId());
            Log.e("选择部门===", "选择部门" + deptEvb.getDeptId() + "");

        }

    }

    /**
     * Binds each CountBean into the item_wage_approve layout, with fixed labels next to the
     * department text and the count.
     */
    public class EmployeeListAdapter extends BaseQuickAdapter<CountBean, AutoBaseViewHolder> {
        private Context mContext;

        public EmployeeListAdapter(Context context) {
            super(R.layout.item_wage_approve);
            mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, CountBean item) {
            // The data views take the bean's text and count, and the two title views get the fixed
            // labels for department and number of people assessed.
            helper.setText(R.id.item_top_title_tv_data, item.getText());
            helper.setText(R.id.item_center_title_tv_data, item.getCount());
            helper.setText(R.id.item_top_title_tv, "考核部门: ");
            helper.setText(R.id.item_center_title_tv, "考核人数：");
        }
    }
}
