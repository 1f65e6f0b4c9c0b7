/*
 * Shows a paged list of recruitment demand applications, filtered by department and applicant
 * name, and opens a detail screen for the tapped row. Every request URL comes from getUrl, which
 * reads the filter views and adds the token, the page counter mPage, the encoded keyword and the
 * department id. A refresh uses action 1 and scroll paging uses action 2, and onResponse, onError
 * and onAfter branch on that id. A refresh resets mPage to 1 and each non-empty page advances it,
 * so the next load-more asks for the following page. The chosen department arrives as an EventBus
 * event from the picker screen, and onResume reloads so the choice takes effect on return.
 */
package com.dalvoto.manage.ui.activity.hr.Recruitment;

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

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.Recruitment.RequireApply;
import com.dalvoto.manage.model.bean.hr.Recruitment.RequireApplyBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectDeptListActivity;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the adapter's load-more listener and as the click handler for its own views; it
 * receives EventBus events between initView and onDestroy.
 */
public class getRecruitmentdemandMain extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    private LinearLayout check_top_left_ll;
    private LinearLayout check_top_right_ll;
    private TextView check_top_left_tv;
    private TextView check_top_right_tv;
    private TextView check_top_center_tv;
    private LinearLayout check_top_center_ll;
    private LinearLayout check_bottom_ll;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private LinearLayout bg_bar_ll;
    private LinearLayout state_ll;
    private LinearLayout dept_ll;


    private EditText keyName_et;
    private EditText key_et;

    private TextView search_keyname_tv;
    /**
     * Page count from the last successful response, set by getTotalPage; zero makes
     * onLoadMoreRequested end paging without sending a request.
     */
    private int totalPage;
    protected TextView search_tv;
    private TextView bar_right_tv;
    private String starttime = "", endtime = "";
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    /**
     * Page number the next request will ask for; set to 1 by a refresh and increased only when a
     * response brings rows.
     */
    protected int mPage = 1;
    /**
     * Read once from preferences when the activity object is created, so every URL this instance
     * builds carries that same token.
     */
    private String token = SPUtils.getString("token", "");
    protected TextView dept_tv, state_tv;
    /**
     * deptId is copied from the department text view's hint in getUrl; once set, it keeps its
     * value until another picked department replaces it.
     */
    private String state = "", deptId = "";
    /**
     * Trimmed applicant name from the search box, empty when the box is blank; it is sent
     * URL-encoded as the title parameter.
     */
    private String keyName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    protected void initView() {
        SPUtils.saveString("humanBean", "0");
        // getEventBus only receives the picked department while registered; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("招聘需求管理列表");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);

        left_bar_ll.setOnClickListener(this);
        bg_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);

        bar_right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        bar_right_tv.setVisibility(View.VISIBLE);
        bar_right_tv.setText("");
        bar_right_tv.setOnClickListener(this);


        check_top_left_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        // The start-date and end-date pickers are hidden, so only the department and keyword
        // filters are visible.
        check_top_left_ll.setVisibility(View.GONE);

        check_top_right_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);


        check_top_center_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_center_ll);
        check_top_center_ll.setOnClickListener(this);
        check_top_center_ll.setVisibility(View.GONE);


        check_bottom_ll = (LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);


        check_top_left_tv = (TextView) viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_center_tv = (TextView) viewHelper.getView(R.id.common_double_top_center_tv);
        check_top_right_tv = (TextView) viewHelper.getView(R.id.common_double_top_right_tv);

        check_top_left_tv.setHint("开始时间");
        // The hint begins as the label text; after a pick, getEventBus replaces it with the
        // department id, which getUrl detects by the hint no longer matching this label.
        check_top_right_tv.setHint("部门");
        check_top_center_tv.setHint("结束时间");

        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);
        keyName_et.setHint("请输入申请人名称...");
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);

        mAdapter = new EmployeeListAdapter(this);
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);

        mAdapter.openLoadAnimation();
        // Scrolling near the end of the list calls onLoadMoreRequested; with an auto-load size of
        // 1, it fires when one item is left.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        // Shown whenever setNewData receives an empty list, for example when a search matches
        // nothing.
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh reloads from page 1 with the current filters.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());


        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });

        // isRefreshEveryTime returns true here, so the first load comes from onResume instead,
        // which avoids sending two requests at startup.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * Passes the tapped row's id, serial number, department, employee and remark, plus a fixed
     * type of "5", to the detail screen.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The cast holds because the adapter is typed to RequireApply rows.
        RequireApply message = (RequireApply) adapter.getData().get(position);
        bundle.putString("ID", message.getID());
        bundle.putString("type", "5");
        bundle.putString("SerialNum", message.getSerialNum());
        bundle.putString("Depart", message.getDepartName());
        bundle.putString("Employee", message.getEmployeeName());
        bundle.putString("Remark", message.getRemark());
        startActivity(getRecruitmentdemandMix.class, bundle);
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
            case R.id.main_search_tv:
                searchList();
                break;
            case R.id.common_double_top_left_ll:
                UIUtils.showDateSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_center_ll:
                UIUtils.showDateSelect(this, check_top_center_tv);
                break;
            // Both department cases open the same picker with role "all"; the choice comes back
            // through getEventBus, and onResume reloads the list when this screen is shown again.
            case R.id.empl_list_dept_ll: {
                Bundle bundle = new Bundle();
                bundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle);
                break;
            }
            case R.id.common_double_top_right_ll: {
                Bundle bundle = new Bundle();
                bundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle);

                break;
            }

            // A blank box clears keyName so the next request drops the name filter; either way the
            // list reloads from page 1.
            case R.id.common_double_bottom_search_tv:
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();

                break;
        }

    }

    private void showSelect() {
        List<DiaLogBean> list = new ArrayList<>();
        DiaLogBean bean = new DiaLogBean();
        bean.setKey("0");
        bean.setValue("正式员工");
        list.add(bean);
        DiaLogBean bean1 = new DiaLogBean();
        bean1.setKey("1");
        bean1.setValue("试用期员工");
        list.add(bean1);
        UIUtils.showSelectDialog(this, list, state_tv);
    }

    private void searchList() {

        onRefreshData();


    }

    /**
     * @param response
     * @param actionId 回调成功后按不同的方法业务区分不同的ID
     */
    @Override
    protected void onResponse(BaseResponse response, int actionId) {
        switch (actionId) {
            // Refresh result: replaces all rows rather than appending.
            case 1:

                if (response.getCode() == 200) {
                    List list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (null != list && list.size() > 0) {
                        // The first page has just arrived, so mPage goes from 1 to 2 and the next
                        // load-more requests page 2.
                        mPage++;
                        mAdapter.setNewData(list);
                    } else {
                        // An empty list clears any rows from an earlier filter and brings up the
                        // empty view.
                        ArrayList Alist = new ArrayList();
                        mAdapter.setNewData(Alist);
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 closes every activity and sends the user to the login screen;
                    // isNotTwohundred has already handled the response first.
                    if (response.getCode() == 103) {
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        UIUtils.showToast("身份过期，请重新登录");
                        finish();
                    }
                }

                break;
            // Load-more result: appends rows and updates the footer state.
            case 2:
                if (response.getCode() == 200) {
                    List list = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // mPage advances only when rows arrive. An empty page ends load-more.
                    if (null != list && list.size() > 0) {
                        mAdapter.addData(list);
                        mPage++;
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // Marks the footer as failed before the 103 check, so the footer leaves its
                    // loading state whatever the code.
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
    protected void onError(Call call, Exception e, int actionId) {
        super.onError(call, e, actionId);
        // Only a load-more request leaves a footer to reset here; a failed refresh is handled by
        // the base class and by onAfter.
        if (actionId == 2) {
            mAdapter.loadMoreFail();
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
    protected void onAfter(int actionId) {
        super.onAfter(actionId);
        switch (actionId) {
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
        // Reset before getUrl runs, so the URL asks for page 1.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) return;
        // Load-more stays off while a refresh runs, so a page-2 request cannot mix with the new
        // page 1; onAfter turns it back on.
        mAdapter.setEnableLoadMore(false);
        // Posting delays the spinner until the layout has run, which lets it show even when called
        // during startup.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Reads the filter views on every call, so the URL always reflects their current state and the
     * current mPage. For example, the keyword "a b" is sent as title=a%20b.
     */
    protected String getUrl() {
        starttime = check_top_left_tv.getText().toString();
        endtime = check_top_center_tv.getText().toString();
        // The department is taken only when the view has text and its hint is no longer the
        // default label, which means a picked id has replaced the hint.
        if (!check_top_right_tv.getText().equals("") && !check_top_right_tv.getHint().equals("部门")) {
            deptId = check_top_right_tv.getHint().toString();
        }
        String url = HttpManager.getRecruitmentdemandMain + "?token=" + token + "&page=" + mPage + "&title=" + Uri.encode(keyName) + "&deptId=" + deptId;
        return url;
    }


    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // A total smaller than one full page gives a totalPage of zero, so paging ends at once and
        // the end footer is hidden.
        if (totalPage == 0) {
            mAdapter.loadMoreEnd(true);
        } else {
            // Pull-to-refresh is disabled while a page loads; onAfter re-enables it when action 2
            // completes.
            mSwipeRefreshLayout.setEnabled(false);
            netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
        }

    }

    /**
     * Returns no parameters, since every filter travels in the URL's query string.
     */
    protected String getParameter() {
        return null;
    }


    /**
     * Parses the response data into RequireApplyBean and returns its row list, which onResponse
     * then checks for null or empty.
     */
    protected List<?> parseList(String json) {
        RequireApplyBean bean = GsonTools.changeGsonToBean(json, RequireApplyBean.class);
        return bean.getList();
    }

    /**
     * Integer division drops the remainder. With a page size of 10, a total of 25 gives 2, and a
     * total of 9 gives 0, which stops paging.
     */
    protected int getTotalPage(String json) {
        RequireApplyBean bean = GsonTools.changeGsonToBean(json, RequireApplyBean.class);
        return bean.getTotal() / NetHelper.PAGE_SIZE;
    }

    /**
     * Returning true moves every load into onResume, so the list reloads each time the screen
     * comes back into view.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This call also performs the first load after creation, because initView skipped it.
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
     * Binds each RequireApply row to a shared item layout, with the left image hidden and the
     * labelled fields filled in.
     */
    public class EmployeeListAdapter extends BaseQuickAdapter<RequireApply, AutoBaseViewHolder> {

        private Context mContext;

        public EmployeeListAdapter(Context context) {
            super(R.layout.item_comment_list);
            mContext = context;

        }

        @Override
        protected void convert(AutoBaseViewHolder helper, RequireApply item) {
            helper.setVisible(R.id.item_left_img_ll, false);
            helper.setVisible(R.id.item_top_bottom_ll, true);

            helper.setText(R.id.item_top_title_tv, "申请部门: ");
            helper.setText(R.id.item_top_title_tv_right, "审批状态: ");
            helper.setText(R.id.item_center_title_tv, "申请人: ");
            helper.setText(R.id.item_bottom_left_tv, "申请时间: ");

            // Status codes 2, 3, 4 and 5 map to in approval, approved, returned and refused; any
            // other code leaves the status blank.
            String applyState = "";
            if (item.getApplyState().equals("3")) {
                applyState = "同意";
            } else if(item.getApplyState().equals("4")){
                applyState = "退回";
            }else if(item.getApplyState().equals("5")){
                applyState = "拒绝";
            }else if (item.getApplyState().equals("2")) {
                applyState = "审批中";
            }
            helper.setText(R.id.item_top_title_tv_data, item.getDepartName() );
            helper.setText(R.id.item_top_title_tv_right_data, applyState );
            helper.setText(R.id.item_center_title_tv_data, item.getEmployeeName() );
            helper.setText(R.id.item_bottom_right_tv, item.getCreateTime() );
        }
    }


    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {
        if (deptEvb.getType().equals("1")) {
            check_top_right_tv.setText(deptEvb.getDeptName());
            check_top_right_tv.setHint(deptEvb.getDeptId());
            Log.e("选择部门===", "选择部门" + deptEvb.getDeptId());
        }

    }
}
