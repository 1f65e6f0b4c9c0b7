/*
 * Shows a pull-to-refresh, paged list of self-evaluation entries for one target check and opens a
 * detail screen for the tapped entry. The check ID and two flags come from the launching Intent;
 * the check ID and the isSearchSelf flag go into the query string of every request, and
 * isAddandUpdate is passed on to the detail screen. Refreshes use request id 1 and replace the
 * adapter data, while load-more uses id 2 and appends, and onResponse, onError and onAfter branch
 * on that id. Because isRefreshEveryTime returns true, the list is fetched in onResume rather than
 * in initView, so it reloads each time the screen returns to the front.
 */
package com.dalvoto.manage.ui.activity.hr.targetCheck;

import android.content.Intent;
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
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.targetCheck.SelfScore;
import com.dalvoto.manage.model.bean.hr.targetCheck.SelfScoreBean;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Function:目标列表
 */

public class TargetCheckSelectUserActivity_new extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    /**
     * Reset to 1 by each refresh and increased after every response that brought rows.
     */
    protected int mPage = 1;
    private TextView title_tv, right_tv;
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    private LinearLayout left_bar_ll, right_bar_ll;
    private LinearLayout check_bottom_ll, check_top_left_ll, check_top_right_ll, bottom_bar_ll;
    private TextView check_top_left_tv, check_top_right_tv;
    private TextView search_keyname_tv;
    private EditText keyName_et;
    private String starttime = "", endtime = "";
    /**
     * Set only from load-more responses, as the total divided by NetHelper.PAGE_SIZE; while it is
     * 0, onLoadMoreRequested ends loading without sending a request.
     */
    private int totalPage;
    private String keyName = "";
    /**
     * Target check ID from the "id" extra, sent as targetCheckID in the query.
     */
    private String ID = "";
    private String isSearchSelf = "";
    private String isAddandUpdate = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_feedback_list;
    }

    @Override
    protected void initView() {
        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("自评列表");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        bottom_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);


        Intent intent = getIntent();
        // getExtras() must be non-null, so the launcher has to supply a Bundle; a missing key
        // leaves the field null, and string concatenation then writes "null" into the URL.
        ID = intent.getExtras().getString("id");
        isSearchSelf = intent.getExtras().getString("isSearchSelf");
        isAddandUpdate = intent.getExtras().getString("isAddandUpdate");


        common_double_bottom_ll = (LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);
        common_double_bottom_ll.setVisibility(View.GONE);
        common_double_bottom_key_et = (TextView) viewHelper.getView(R.id.common_double_bottom_key_et);
        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);

        mAdapter.openLoadAnimation();
        // Binds the listener to mRecyclerView so the adapter can see when the list is scrolled
        // near its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated with the refresh layout as parent only for layout params and not attached; the
        // adapter shows it whenever its data is empty.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);

        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires once the list is scrolled to within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);


        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefreshData);
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // Skipped here because isRefreshEveryTime is true; onResume, which runs after creation,
        // does the first load.
        if (!isRefreshEveryTime())
            onRefreshData();
    }

    protected TextView common_double_bottom_key_et;
    private LinearLayout common_double_bottom_ll;

    /**
     * The cast assumes every adapter item is a SelfScore, which holds because parseList builds its
     * list from SelfScoreBean. The detail screen gets the entry's check ID, employee ID and
     * personal score plus this screen's isAddandUpdate flag.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        SelfScore selfScore = (SelfScore) adapter.getData().get(position);
        bundle.putString("id", selfScore.getTargetCheckID());
        bundle.putString("isAddandUpdate", isAddandUpdate);

        bundle.putString("emplID", selfScore.getWaitCheckEmplID());
        bundle.putString("personScore", selfScore.getPersonScore());
        startActivity(TargetCheckSelfCheckDetial_new.class, bundle);

    }


    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // Only the left (back) bar is handled; taps on the right bar, which also has this
        // listener, match no case and do nothing.
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }


    /**
     * Builds key/value pairs for a status picker, skipping the empty slot at index 0: "全部" gets
     * the empty key, and each later label gets its array index, e.g. "驳回" at index 3 gets "3", so
     * the keys run "", then "2" to "6".
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> beans = new ArrayList<>();
        String s[] = {"", "全部", "已下达", "驳回", "反馈提交", "评分提交", "审核不通过"};
        for (int i = 1; i < s.length; i++) {
            DiaLogBean bean = new DiaLogBean();
            if (i == 1) {
                bean.setKey("");
            } else {
                bean.setKey("" + i);
            }
            bean.setValue(s[i]);
            beans.add(bean);
        }
        return beans;
    }


    @Override
    protected void onResponse(BaseResponse response, int id) {
        switch (id) {
            case 1:
                // A refresh replaces the whole list; an empty or null parse installs an empty list
                // so the empty view shows, and mPage advances only when rows arrived.
                if (response.getCode() == 200) {
                    List<?> mList = parseList(response.getData());
                    if (mList != null && mList.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(mList);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);

                    // After isNotTwohundred, a 103 code shows the server's message, calls
                    // ActivityCollector.onDestroyAll, opens LoginActivity and finishes this
                    // screen.
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }

                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    List<?> mList = parseList(response.getData());
                    totalPage = getTotalPage(response.getData());

                    // Load-more appends rows; an empty page calls loadMoreEnd so the footer stops
                    // asking for more, while a non-200 code calls loadMoreFail and, for 103, goes
                    // to login with a fixed message.
                    if (mList != null && mList.size() > 0) {
                        mAdapter.addData(mList);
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
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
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
            case 2:
                // A failed load-more resets the footer with loadMoreComplete so a later scroll can
                // request again.
                mAdapter.loadMoreComplete();
                break;
            default:

                break;

        }

    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a spinner left running by onRefreshData.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        // Undoes the locks taken when each request began: a refresh disabled load-more and started
        // the spinner, and a load-more disabled swipe-to-refresh, which keeps the two from running
        // together.
        switch (id) {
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
        // Reset before the URL check, so the page is 1 even when no request goes out.
        mPage = 1;

        if (!netHelper.checkUrl(getUrl())) {
            return;
        }

        mAdapter.setEnableLoadMore(false);
        // Posted to the view's message queue so the spinner is set after any pending layout.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        // The token comes from SPUtils and is empty when none is stored; getParameter returns
        // null, so the query string carries all request data.
        return HttpManager.checkbySelf_userList + "?token=" + token
                + "&targetCheckID=" + ID + "&isSelfEval=" + isSearchSelf;
    }

    protected String getParameter() {
        return null;
    }

    /**
     * Parses the response JSON as SelfScoreBean and returns its list; getTotalPage parses the same
     * data again on its own.
     */
    protected List<?> parseList(String data) {
        return GsonTools.changeGsonToBean(data, SelfScoreBean.class).getList();
    }

    @Override
    public void onLoadMoreRequested() {
        if (!netHelper.checkUrl(getUrl())) {
            // A URL that fails the check marks load-more as failed instead of leaving the footer
            // spinning.
            mAdapter.loadMoreFail();
            return;
        }
        if (totalPage == 0) {
            mAdapter.loadMoreEnd(true);
            return;
        }
        // Swipe-to-refresh stays off until onAfter for request 2 turns it back on.
        mSwipeRefreshLayout.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    protected int getTotalPage(String data) {
        int total = GsonTools.changeGsonToBean(data, SelfScoreBean.class).getTotal();
        // Integer division drops the remainder: a total of 45 with a PAGE_SIZE of 20 gives 2, and
        // any total below PAGE_SIZE gives 0, which makes later load-more requests end at once.
        return total / NetHelper.PAGE_SIZE;
    }

    public class TargetListAdapter extends BaseQuickAdapter<SelfScore, AutoBaseViewHolder> {
        public String Mttitle;

        public String getMttitle() {
            return Mttitle;
        }

        public TargetListAdapter() {
            super(R.layout.item_comment_list_luo);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, SelfScore item) {
            // State "0" shows the pending self-evaluation label, and any other state shows the
            // personal score; the name line shows the employee with the department in brackets,
            // and the centre data line is always cleared.
            helper.setTextColor(R.id.item_top_title_tv_data, getResources().getColor(R.color.black));

            helper.setText(R.id.item_center_title_tv, item.getState().equals("0") ? "待自评" : "自评得分:" + item.getPersonScore())
                    .setText(R.id.item_top_title_tv_data, item.getEmployeeName() + "【" + item.getDeptName() + "】")
                    .setText(R.id.item_center_title_tv_data, "")
                    .setText(R.id.item_bottom_left_tv, "电话:")
                    .setText(R.id.item_bottom_right_tv, item.getMobilePhone());
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, so changes made on the detail screen show up when
        // the user comes back.
        if (isRefreshEveryTime())
            onRefreshData();

    }

    /**
     * Returning false would move the single first load into initView and stop the reload on
     * resume.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

}
