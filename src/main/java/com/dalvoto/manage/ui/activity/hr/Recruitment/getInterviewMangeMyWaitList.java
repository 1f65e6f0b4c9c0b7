/*
 * Shows the user's pending interview invitations as a paged, pull-to-refresh list with date and
 * keyword filters, and opens a detail screen when an item is tapped. Requests go through the
 * inherited netHelper with id 1 for a full reload and id 2 for the next page, and the inherited
 * onResponse, onError and onAfter callbacks branch on that id. mPage is the shared cursor: getUrl
 * always builds the address from it, a successful reload sets it to 2, and each non-empty extra
 * page raises it by one. While a reload runs, load-more is switched off, and while a page loads,
 * pull-to-refresh is switched off; onAfter turns each back on.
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
import com.dalvoto.manage.model.bean.hr.Recruitment.InterView;
import com.dalvoto.manage.model.bean.hr.Recruitment.InterViewBaen;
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

public class getInterviewMangeMyWaitList extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected BaseQuickAdapter mAdapter;
    protected TextView search_tv;
    protected TextView dept_tv, state_tv;
    /**
     * Number of the page the next load-more request will ask for; it starts at 1 and only changes
     * in onResponse.
     */
    protected int mPage = 1;
    protected TextView tvEmpty;
    protected View emptyView;

    protected ImageView ivEmpty;
    private TextView bar_right_tv;
    private EditText keyName_et;
    private TextView search_keyname_tv;
    private LinearLayout bg_bar_ll, dept_ll, state_ll;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;

    private TextView check_top_left_tv, check_top_center_tv, check_top_right_tv;
    private LinearLayout check_top_left_ll, check_top_center_ll, check_top_right_ll, check_bottom_ll;

    /**
     * Total count divided by NetHelper.PAGE_SIZE, rewritten on every successful response.
     */
    private int totalPage;
    private EditText key_et;//搜索条件

    /**
     * Date filters copied from the two date text views by getUrl, but only while mPage is 1.
     */
    private String starttime = "";
    private String endtime = "";
    /**
     * Read once when the activity object is created, so every URL built here carries that value.
     */
    private String token = SPUtils.getString("token", "");
    private String state = "";
    private String Invitestate = "";
    /**
     * Trimmed keyword from the search box; an empty string means no keyword filter.
     */
    private String keyName = "";//姓名 标题

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    protected void initView() {
        SPUtils.saveString("humanBean", "0");
        // Registration lets getEventBus receive DeptEvb events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("待我面试列表");
        //标题栏
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);

        left_bar_ll.setOnClickListener(this);
        bg_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);

        //标题栏的筛选
        bar_right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        bar_right_tv.setVisibility(View.VISIBLE);
        bar_right_tv.setText("");
        bar_right_tv.setOnClickListener(this);

        //条件筛选 + 搜索
        check_top_left_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        // The invite-status filter is hidden, so only the date and keyword filters can be used
        // from this screen.
        check_top_right_ll.setVisibility(View.GONE);
        check_top_center_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_center_ll);
        check_top_center_ll.setOnClickListener(this);
        check_bottom_ll = (LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);
        check_top_left_tv = (TextView) viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_center_tv = (TextView) viewHelper.getView(R.id.common_double_top_center_tv);
        check_top_right_tv = (TextView) viewHelper.getView(R.id.common_double_top_right_tv);

        check_top_left_tv.setHint("开始时间");
        check_top_right_tv.setHint("邀请状态");
        check_top_center_tv.setHint("结束时间");

        //筛选条件
        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);//姓名
        keyName_et.setHint("请输入应聘者姓名/应聘部门/应聘职位...");
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);

        //列表

        mAdapter = new EmployeeListAdapter(this);
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated with the swipe layout as parent but not attached, so it gets that parent's
        // layout params and the adapter can own it as its empty view.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Asks for the next page when the list is scrolled to within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh uses the same reload path as the search button and onResume.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });

        // isRefreshEveryTime returns true here, so this first load is skipped and onResume
        // performs it instead.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }

    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Only the tapped item's ID is passed, under the key "ID"; the detail screen has to load
        // the rest itself.
        bundle.putString("ID", ((InterView) adapter.getData().get(position)).getID());
        startActivity(getInterviewMangeMyWaitDetial.class, bundle);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    //筛选按钮事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_double_bottom_search_tv:
                // A keyword made only of spaces trims to empty and clears the filter rather than
                // searching for blanks.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                // Every search starts over from page 1, so previously loaded pages are replaced
                // rather than filtered.
                onRefreshData();
                break;
            case R.id.left_bar_ll:
                finish();//返回
                break;
            case R.id.common_double_top_left_ll:
                // getUrl reads this text view's text as startTime on the next reload.
                UIUtils.showShiftSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_top_center_ll:
                // getUrl reads this text view's text as endTime on the next reload.
                UIUtils.showShiftSelect(this, check_top_center_tv);
                break;
            case R.id.common_double_top_right_ll://状态弹窗

                UIUtils.showSelectDialog(this, getDiaLog(), check_top_right_tv, "1");
                break;

            case R.id.main_search_tv:
                searchList();//搜索
                break;
            case R.id.empl_list_dept_ll:
                Bundle bundle = new Bundle();
                bundle.putString("role", "all");
                startActivity(SelectDeptListActivity.class, bundle);
                break;
        }
    }


    /**
     * Builds the three invite-state choices in key order 0, 1, 2, matching the codes the list
     * adapter colours and labels.
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> dialogs = new ArrayList<>();
        DiaLogBean dialogBean = new DiaLogBean();
        dialogBean.setKey("0");
        dialogBean.setValue("未处理");
        dialogs.add(dialogBean);

        DiaLogBean dialogBean1 = new DiaLogBean();
        dialogBean1.setKey("1");
        dialogBean1.setValue("已接受");
        dialogs.add(dialogBean1);

        DiaLogBean dialogBean2 = new DiaLogBean();
        dialogBean2.setKey("2");
        dialogBean2.setValue("已拒绝");
        dialogs.add(dialogBean2);

        return dialogs;
    }


    //搜索
    private void searchList() {
        onRefreshData();
    }

    /**
     * A null parameter body is passed to every request, so all filters travel in the URL built by
     * getUrl.
     */
    protected String getParameter() {
        return null;
    }

    @Override

    protected void onResponse(BaseResponse response, int id) {

        switch (id) {
            case 1:
                // On a reload, a non-empty result replaces the list and sets mPage to 2, because
                // page 1 is what was just shown; an empty result clears the list and leaves mPage
                // at 1 so the next load-more asks for page 1 again.
                if (response.getCode() == 200) {
                    List<?> currentList = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    if (currentList != null && currentList.size() > 0) {
                        mPage = 2;
                        mAdapter.setNewData(currentList);
                    } else {
                        mPage = 1;
                        mAdapter.setNewData(new ArrayList());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 closes every tracked activity and sends the user to the login
                    // screen with a toast.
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
                    List<?> currentPageList = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());

                    // Only a non-empty page advances mPage; an empty page ends load-more, so with
                    // mPage at 4, a filled page moves it to 5 and an empty one leaves it at 4.
                    if (currentPageList != null && currentPageList.size() > 0) {
                        mAdapter.addData(currentPageList);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }

                } else {
                    isNotTwohundred(response);
                    // The failure marker lets the user retry the same page, since mPage was not
                    // advanced.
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
        }
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        switch (id) {
            case 2:
                // Only a failed page load needs the load-more view reset here; the reload spinner
                // is handled in onAfter.
                mAdapter.loadMoreFail();
                break;
            default:
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Without a network no response arrives, so the spinner started by onRefreshData is
        // stopped here.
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
                // Load-more was switched off in onRefreshData and is restored once the reload
                // finishes, whatever its outcome.
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Re-enables pull-to-refresh, which onLoadMoreRequested switched off so a reload
                // could not race a page load.
                mSwipeRefreshLayout.setEnabled(true);
            default:
        }

    }

    @Override
    public void onRefreshData() {
        // The refresh always asks for page=1. mPage itself only changes once the refresh succeeds.
        int loadedPage = mPage;
        // Setting mPage to 1 before getUrl also makes getUrl reread the date filters, so a reload
        // always uses the dates currently on screen.
        mPage = 1;
        String url = getUrl();
        // Restoring the old value keeps the load-more cursor intact if the reload fails or is
        // refused by checkUrl.
        mPage = loadedPage;
        if (!netHelper.checkUrl(url)) {
            return;
        }
        mAdapter.setEnableLoadMore(false);
        // Posting the spinner change to the view's queue lets it take effect even if the layout
        // has not been drawn yet.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, url, getParameter(), null);
    }

    /**
     * The dates are read from the text views only when page 1 is requested, so later pages keep
     * the dates of the list they extend. A sample result looks like
     * ...?token=...&page=3&title=abc&startTime=&endTime=&State=
     */
    protected String getUrl() {
        if (mPage == 1) {
            starttime = check_top_left_tv.getText().toString();
            endtime = check_top_center_tv.getText().toString();
        }

        // The status text view holds a display name in its text and the chosen key in its hint, as
        // set by getEventBus; the key is kept only when a choice was made and the hint no longer
        // shows the placeholder.
        if (!check_top_right_tv.getText().equals("") && !check_top_right_tv.getHint().equals("邀请状态")) {
            Invitestate = check_top_right_tv.getHint().toString();
        }

        // Only the keyword is URL-encoded; the dates are appended exactly as shown in their text
        // views.
        return HttpManager.getInterviewMangeMyWaitList + "?token=" + token + "&page=" + mPage
                + "&title=" + Uri.encode(keyName)
                + "&startTime=" + starttime
                + "&endTime=" + endtime
                + "&State=" + "";
    }

    @Override
    public void onLoadMoreRequested() {

        // If the URL is refused, the load-more view is marked failed so it does not stay in the
        // loading state.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        mSwipeRefreshLayout.setEnabled(false);

        // getUrl is built a second time here, with the same mPage, so it gives the same address as
        // the check above.
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }


    /**
     * Parses the data payload as InterViewBaen and returns its list, which may be null or empty;
     * onResponse treats both as no more rows.
     */
    protected List<?> parseList(String response) {
        InterViewBaen InterviewMangeMyList = GsonTools.changeGsonToBean(response, InterViewBaen.class);

        return InterviewMangeMyList.getList();
    }

    protected int getTotalPage(String response) {
        InterViewBaen InterviewMangeMyList = GsonTools.changeGsonToBean(response, InterViewBaen.class);

        // Integer division drops any remainder, so a total of 25 with a page size of 10 gives 2.
        return InterviewMangeMyList.getTotal() / NetHelper.PAGE_SIZE;
    }

    //列表状态
    public class EmployeeListAdapter extends BaseQuickAdapter<InterView, AutoBaseViewHolder> {
        private Context mContext;

        public EmployeeListAdapter(Context context) {
            super(R.layout.item_comment_list);
            mContext = context;
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, InterView item) {

            helper.setVisible(R.id.item_left_img_ll, false);
            helper.setText(R.id.item_top_title_tv, "应聘者: ");
            helper.setText(R.id.item_center_title_tv, "应聘职位: ");
            helper.setText(R.id.item_bottom_left_tv, "应聘部门: ");

            //上面标题
            helper.setText(R.id.item_top_title_tv_data, item.getFullName());
            helper.setText(R.id.item_center_title_tv_data, item.getPositionName());
            helper.setText(R.id.item_bottom_right_tv, item.getDepartName());

            // Invite state "0" gives blue and "1" orange; any other value, including "2", gives
            // red.
            int textColor = item.getInviteState().equals("0") ? getResources().getColor(R.color.list_cell_keyword_blue_color) : item.getInviteState().equals("1") ? getResources().getColor(R.color.list_cell_keyword_orange_color) : getResources().getColor(R.color.list_cell_keyword_red_color);

            //未处理（蓝色）已接受（橙色）已拒绝（红色）
            //邀请状态 (0,未处理;1,已接受;2,已拒绝)
            helper.setVisible(R.id.one_ll, true)
                    .setText(R.id.item_one_bottom_left_tv, "邀请状态:")
                    .setText(R.id.item_one_bottom_right_tv, item.getInviteState().equals("0") ? "未处理" : item.getInviteState().equals("1") ? "已接受" : item.getInviteState().equals("2") ? "已拒绝" : "")
                    .setTextColor(R.id.item_one_bottom_right_tv, textColor)
                    .setVisible(R.id.two_ll, true)
                    .setText(R.id.item_two_bottom_left_tv, "邀请时间:" + item.getNoticeTime());

        }
    }

    /**
     * Returning true moves list loading from initView to onResume, so the list is reloaded each
     * time the screen comes back into view.
     */
    protected boolean isRefreshEveryTime() {
        return true;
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
        EventBus.getDefault().unregister(this);// unregister
    }

    @Subscribe
    public void getEventBus(DeptEvb Evb) {
        // Only events of type "1" are used; the name becomes the visible text and the id is kept
        // in the hint, where getUrl reads it.
        if (Evb.getType().equals("1")) {
            check_top_right_tv.setText(Evb.getDeptName());
            check_top_right_tv.setHint(Evb.getDeptId());
            Log.e("选择部门===", "选择部门" + Evb.getDeptId());
        }
    }
}
