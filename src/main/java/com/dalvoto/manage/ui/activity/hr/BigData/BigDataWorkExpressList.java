/*
 * Shows a paged list of employees with a work-performance rating, filtered by a name keyword, a
 * start and end time, and a department. A refresh (request type 1) resets mPage to 1 and replaces
 * the rows, while load-more (type 2) appends the next page. Both build a GET URL from the current
 * filter widgets in getUrl, send it through netHelper, and receive the reply in onResponse under
 * the same type number. The department choice comes back as a DeptEvb over EventBus, which is
 * registered in initView and unregistered in onDestroy. Tapping a row opens the detail screen with
 * that employee's id, the time range and the score.
 */
package com.dalvoto.manage.ui.activity.hr.BigData;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.hr.Bigdata.BigDataModel;
import com.dalvoto.manage.model.bean.hr.Bigdata.BigDataModelBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectDeptListActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.helper.NetHelper;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.ui.widget.CustomLoadMoreView;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.KeyboardUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 工作表现分析评分列表
 */

public class BigDataWorkExpressList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    private LinearLayout left_bar_ll, right_bar_ll;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected BaseQuickAdapter mAdapter;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected View emptyView;

    /**
     * Each getUrl call copies these from the widgets, so they hold the filters of the last request
     * sent, not whatever the text views show now.
     */
    private String startTime = "" ;
    private String endTime = "" ;
    private String title = "" ;
    /**
     * Empty until a department event arrives, so the request then carries an empty deptId value.
     */
    private String deptId = "" ;
    /**
     * Read once when the activity is created; a token saved later is not picked up by this
     * instance.
     */
    private String token = SPUtils.getString("token", "");

    private EditText key_et;
    private TextView search_tv;
    private TextView startTime_tv;
    private LinearLayout startTime_ll;
    private TextView endTime_tv;
    private LinearLayout endTime_ll;
    private TextView dept_tv;
    private LinearLayout dept_ll;
    private int totalPage;

    @Override
    protected void initView() {
        // Registration is needed for getEventBus to receive the department picked in
        // SelectDeptListActivity.
        EventBus.getDefault().register(this);
        ((TextView)viewHelper.getView(R.id.title_tv)).setText("工作表现分析列表");

        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);

        key_et = viewHelper.getView(R.id.main_key_et);
        search_tv = viewHelper.getView(R.id.main_search_tv);
        search_tv.setOnClickListener(this);
        key_et.setHint("请输入员工姓名...");

        startTime_tv = viewHelper.getView(R.id.plan_count_starttime_tv);
        startTime_ll = viewHelper.getView(R.id.plan_count_starttime_ll);
        startTime_ll.setOnClickListener(this);

        endTime_tv = viewHelper.getView(R.id.plan_count_endtime_tv);
        endTime_ll = viewHelper.getView(R.id.plan_count_endtime_ll);
        endTime_ll.setOnClickListener(this);

        dept_tv = viewHelper.getView(R.id.plan_count_dept_tv);
        dept_ll = viewHelper.getView(R.id.plan_count_dept_ll);
        dept_ll.setOnClickListener(this);

        mAdapter = new WorkListAdapter();
        mRecyclerView = viewHelper.getView(R.id.work_plan_count_list_recycler);
        mSwipeRefreshLayout = viewHelper.getView(R.id.work_plan_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated against the refresh layout without attaching it, so its layout params resolve
        // while the adapter still owns the view.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty =  UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            onRefreshData();
        });
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view,position);
            }
        });
        // Loads once here only when onResume won't also reload, which avoids two parallel
        // first-page requests.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }

    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle() ;
        // The adapter holds BigDataModel rows, so the cast matches the tapped position.
        BigDataModel bean = (BigDataModel) adapter.getData().get(position);
        bundle.putString("EmplID", bean.getEmplId());
        // Sends the times used by the last request, which can differ from the text views if the
        // user changed them without searching.
        bundle.putString("startTime", startTime);
        bundle.putString("EndTime", endTime);
        bundle.putString("score", bean.getTotalScore());
        startActivity(BigDataWorkExpressDetial.class,bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    public class WorkListAdapter extends BaseQuickAdapter<BigDataModel, AutoBaseViewHolder> {
        public WorkListAdapter() {
            super(R.layout.item_comment_list);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, BigDataModel bean) {
            ImageView imageView = helper.getView(R.id.item_left_img_iv);
            helper.setVisible(R.id.number_ll, true);
            // Rank is the layout position plus one, so the first row shows "1".
            helper.setText(R.id.number_tv,String.valueOf(helper.getLayoutPosition() + 1))
                    .setText(R.id.item_top_title_tv,bean.getEmplName())
                    .setText(R.id.item_center_title_tv,"表现: ")
                    .setText(R.id.item_center_title_tv_data,bean.getExpression())
                    .setText(R.id.item_bottom_left_tv,bean.getDeptName())
                    .setTextColor(R.id.item_bottom_left_tv,getResources().getColor(R.color.list_bottom));
            // Every branch sets a color because view holders are recycled and would otherwise keep
            // the previous row's color.
            if (bean.getExpression().equals("一般")){
                helper.setTextColor(R.id.item_center_title_tv_data ,getResources().getColor(R.color.blue_text));
            }else if (bean.getExpression().equals("良好")){
                helper.setTextColor(R.id.item_center_title_tv_data ,getResources().getColor(R.color.green_text));
            }else {
                helper.setTextColor(R.id.item_center_title_tv_data ,getResources().getColor(R.color.text_color));
            }

            // A null or empty path, and a recycled image view, both fall back to the default head
            // icon.
            if (bean.getPicturePath() != null && !bean.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(mContext, bean.getPicturePath(), imageView, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            } else {
                imageView.setImageResource(R.mipmap.head_img_icon);
            }
        }
    }

    private void searchList() {
        onRefreshData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.main_search_tv:
                searchList();
                break;
            case R.id.plan_count_dept_ll:
                Bundle bundle = new Bundle() ;
                // The picker replies through EventBus rather than an activity result, and
                // getEventBus handles that reply.
                bundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class,bundle);
                break;
            case R.id.plan_count_endtime_ll:
                KeyboardUtils.hideKeyboard(this);
                // Only writes the chosen value into the text view; the list reloads when the user
                // searches or picks a department.
                UIUtils.showShiftSelect(BigDataWorkExpressList.this, endTime_tv);
                break;
            case R.id.plan_count_starttime_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(BigDataWorkExpressList.this, startTime_tv);
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int type) {
        switch (type) {
            case 1:
                // Code 200 is success. On a non-empty first page mPage goes from 1 to 2, so the
                // next load-more asks for page 2. An empty result sets an empty list so the empty
                // view shows.
                if (response.getCode() == 200) {
                    List list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setNewData(new ArrayList());
                    }
                }else {
                    isNotTwohundred(response);
                    // Code 103 sends the user to login and closes this screen.
                    if (response.getCode() == 103) {
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    List list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (list != null && list.size() > 0) {
                        // Appends the page and advances mPage. An empty page calls loadMoreEnd,
                        // which stops further load-more requests.
                        mAdapter.addData(list);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // Marks the footer failed so the user can retry. On 103 this branch also
                    // closes every collected activity before opening login.
                    mAdapter.loadMoreFail();
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int type) {
        super.onError(call, e, type);
        // Only load-more needs a footer reset here; the refresh spinner for type 1 is cleared in
        // onAfter.
        switch (type) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Without this, a refresh started in onRefreshData would leave the spinner running when no
        // request goes out.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int type) {
        super.onAfter(type);
        // Undoes the locking done when each request started. Type 1 re-enables load-more, which
        // onRefreshData turned off, and type 2 re-enables pull-to-refresh, which
        // onLoadMoreRequested turned off, so the two requests never overlap.
        switch (type) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    /**
     * The next page number to request; it starts at 1 and rises only after a non-empty page
     * arrives.
     */
    protected int mPage = 1;


    public void onRefreshData() {
        mPage = 1;
        // getUrl is called again for the request itself and re-reads the widgets both times.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's queue so the spinner is set even when this runs from initView,
        // before layout.
        mSwipeRefreshLayout.post(() -> {
            mSwipeRefreshLayout.setRefreshing(true);
        });
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        startTime = startTime_tv.getText().toString().trim() ;
        endTime = endTime_tv.getText().toString().trim() ;
        title = key_et.getText().toString().trim() ;

        // Only the keyword goes through Uri.encode, so a name with spaces or Chinese characters is
        // percent-escaped. The times and deptId are appended as they are.
        return HttpManager.getBigDataWorkExpressList + "?token=" + token + "&page=" + mPage  + "&startTime=" + startTime + "&endTime=" + endTime + "&title=" + Uri.encode(title) + "&deptId=" + deptId;
    }

    protected String getParameter() {
        // Null because every filter travels in the URL query.
        return null;
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            // Fails the footer so it stops showing a spinner when no request is sent.
            mAdapter.loadMoreFail();
            return;
        }
        // Disabled until onAfter(2) so a pull-to-refresh cannot reset mPage while a page is
        // loading.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected List<?> parseList(String json) {
        // Parses the whole data payload as BigDataModelBean and returns its list.
        return GsonTools.changeGsonToBean(json, BigDataModelBean.class).getList();
    }

    protected int getTotalPage(String json){
        // Integer division truncates: with 25 records and a PAGE_SIZE of 10 the result is 2, not
        // 3.
        return GsonTools.changeGsonToBean(json, BigDataModelBean.class).getTotal()/NetHelper.PAGE_SIZE ;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * Hook for subclasses: returning true moves the reload from initView to every onResume.
     */
    protected boolean isRefreshEveryTime() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workplan_count;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {
        // Only type "1" events are handled. They set the department label and id, then reload from
        // page 1 with the new filter.
        if (deptEvb.getType().equals("1")) {
            dept_tv.setText(deptEvb.getDeptName());
            deptId = deptEvb.getDeptId();
            onRefreshData();
        }
    }
}
