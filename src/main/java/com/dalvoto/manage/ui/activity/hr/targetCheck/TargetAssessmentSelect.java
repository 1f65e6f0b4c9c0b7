/*
 * Shows a paged, pull-to-refresh list of target checks for the checkType passed in the launch
 * intent, lets the user mark one row, and on confirm posts the chosen id in a DeptEvb through
 * EventBus and closes. onRefreshData and onLoadMoreRequested build the URL in getUrl from the
 * filter views, the search text and mPage, then send it through netHelper with request id 1 or 2.
 * onResponse parses the reply with parseList and getTotalPage, fills the adapter and advances
 * mPage. onAfter restores the refresh and load-more controls for each id. The selection lives both
 * in each TargetCheck's select flag and in targetCheckID, which must be kept in step.
 */
package com.dalvoto.manage.ui.activity.hr.targetCheck;

import android.content.Intent;
import android.net.Uri;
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
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheck;
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheckBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.helper.NetHelper;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.ui.widget.CustomLoadMoreView;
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

/**
 * 类描述：选择目标考核
 */

public class TargetAssessmentSelect extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    private TextView title_tv, right_tv;
    private LinearLayout left_bar_ll, right_bar_ll,bottom_bar_ll;
    private LinearLayout common_double_top_ll;
    private TextView check_top_left_tv, check_top_right_tv;
    private LinearLayout check_top_left_ll, check_top_right_ll;
    private LinearLayout check_bottom_ll;
    private EditText keyName_et;
    private TextView search_keyname_tv;
    private EditText search_keyname_et;

    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected View emptyView;
    /**
     * Next page to request. Refresh resets it to 1, and each response that returns rows adds one,
     * so after a non-empty first page the next load-more asks for page 2.
     */
    protected int mPage = 1;
    /**
     * Page count taken from the latest refresh or load-more reply; 0 until a reply arrives.
     */
    private int totalPage;
    /**
     * Filter values are read from the views in getUrl, not when they are picked, so a new
     * year-month or status only takes effect on the next request.
     */
    private String yearMonth = "";
    private String state = "";
    private String keyName = "";
    private String checkType = "";
    /**
     * Id of the marked row, or "" when nothing is marked; selectedTarget refuses to finish while
     * it is empty.
     */
    private String targetCheckID = "";
    /**
     * Row most recently tapped, whether the tap marked or unmarked it.
     */
    private TargetCheck targetCheck;
    private TargetCheck targetChecks;
    private boolean isCheck = false;
    /**
     * List from the last refresh reply; onItemClickListener clears stale marks by walking this
     * list.
     */
    private List<TargetCheck> target = new ArrayList<>();
    private int position = -1;
    @Override
    protected void initView() {
        title_tv = viewHelper.getView(R.id.title_tv);
        title_tv.setText("选择目标考核");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll =viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);

        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("确定");
        right_bar_ll.setOnClickListener(this);

        bottom_bar_ll = viewHelper.getView(R.id.title_radio_bg_ll);
        // getExtras() returns null when the launching intent carries no extras, so callers must
        // put checkType in the extras; its value goes into the query string unchanged.
        checkType = getIntent().getExtras().getString("checkType");

        //年月、状态
        common_double_top_ll = viewHelper.getView(R.id.common_double_top_ll);
        common_double_top_ll.setVisibility(View.GONE);
        check_top_left_ll = viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll = viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);
        check_bottom_ll = viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);
        check_top_left_tv = viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_right_tv = viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("考核年月");
        check_top_right_tv.setHint("考核状态");
        //关键字查询
        keyName_et = viewHelper.getView(R.id.common_double_bottom_key_et);
        search_keyname_tv = viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);
        search_keyname_et = viewHelper.getView(R.id.common_double_bottom_key_et);
        search_keyname_et.setHint("考核名称");

        mAdapter = new TargetListAdapter();
        mRecyclerView = viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        mAdapter.openLoadAnimation();
        // Load-more events reach onLoadMoreRequested, which uses request id 2.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Sets the adapter's auto-load threshold to one item, so load-more starts near the very
        // end of the list.
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        // Taps are forwarded to onItemClickListener with the adapter position of the row.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // isRefreshEveryTime returns true here, so this call is skipped and the first load comes
        // from onResume instead, which avoids two requests on start-up.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * 列表适配器
     */
    public class TargetListAdapter extends BaseQuickAdapter<TargetCheck, AutoBaseViewHolder> {

        public TargetListAdapter() {
            super(R.layout.item_share_list);
        }

        /**
         * Fills one row with the title and year-month, hides the right arrow, and picks the
         * selected or unselected icon from the item's select flag.
         */
        @Override
        protected void convert(AutoBaseViewHolder helper, TargetCheck item) {
            helper.setText(R.id.item_share_name_tv, item.getTitle())
                    .setText(R.id.item_share_phone_tv, item.getYearMonth());
            helper.setVisible(R.id.item_share_right_iv, false);
            if (item.isSelect()) {
                helper.setImageResource(R.id.item_share_select_iv, R.mipmap.selected);
            } else {
                helper.setImageResource(R.id.item_share_select_iv, R.mipmap.select_pre_icon);
            }
        }
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        TextView tvDepName = view.findViewById(R.id.item_top_title_tv_data);
        // Any other marked item is cleared before the tapped one is toggled, so at most one row in
        // target stays marked; getId() must be non-null for the equals check.
        targetCheck = (TargetCheck) adapter.getData().get(position);
        for (int i = 0; i < target.size(); i++) {
            if (target.get(i).isSelect() && !target.get(i).getId().equals(targetCheck.getId())) {
                target.get(i).setSelect(false);
            }
        }
        // A second tap on a marked row unmarks it and empties targetCheckID, leaving nothing
        // chosen.
        if (targetCheck.isSelect()) {
            targetCheckID = "";
            targetCheck.setSelect(false);
        } else {
            targetCheckID = targetCheck.getId();
            targetCheck.setSelect(true);
        }
        // Redraws every row because the icon of the previously marked row may have changed too.
        mAdapter.notifyDataSetChanged();

    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_bar_ll:
                selectedTarget();
                break;
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.common_double_top_right_ll:
                KeyboardUtils.hideKeyboard(this);
                // The status picker writes into check_top_right_tv; getUrl later reads that view's
                // hint as the state value.
                UIUtils.showSelectDialog(this, getDiaLog(), check_top_right_tv, "1");
                break;
            case R.id.common_double_top_left_ll:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showYearMonthSelect(this, check_top_left_tv);
                break;
            case R.id.common_double_bottom_search_tv:
                // Blank or whitespace-only input clears the keyword, and the refresh that follows
                // restarts from page 1 with the new keyword.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the status choices: index 0 is skipped, "全部" gets an empty key so no state filter is
     * sent, and each later entry gets its index as its key, so "驳回" at index 3 has key "3".
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> diaLogList = new ArrayList<>();
        String[] strings = {"", "全部", "已下达", "驳回", "反馈提交", "评分提交", "审核不通过"};
        for (int i = 1; i < strings.length; i++) {
            DiaLogBean diaLogBean = new DiaLogBean();
            if (i == 1) {
                diaLogBean.setKey("");
            } else {
                diaLogBean.setKey(i + "");
            }
            diaLogBean.setValue(strings[i]);
            diaLogList.add(diaLogBean);
        }
        return diaLogList;
    }

    private void selectedTarget() {
        // The subscriber receives the target check id in the DeptEvb deptId field; finishing only
        // after posting means the event is sent before this screen closes.
        if (!targetCheckID.equals("")) {
            DeptEvb deptEvb = new DeptEvb();
            deptEvb.setDeptId(targetCheckID);
            EventBus.getDefault().post(deptEvb);
            finish();
        }else {
            UIUtils.showToast("请选择目标任务");
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int i) {
        switch (i) {
            // Any reply to a refresh replaces the list, and an empty or null result shows the
            // empty view; mPage only advances when rows came back.
            case 1://刷新或者初始化数据
                if (response.getCode() == 200) {
                    List<TargetCheck> datas = (List<TargetCheck>) parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    target = datas;
                    if (datas != null && datas.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(datas);
                    } else {
                        mAdapter.setNewData(new ArrayList<>());
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 closes every activity held by ActivityCollector and opens the login
                    // screen; on refresh the server's message is shown.
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2://加载更多
                if (response.getCode() == 200) {
                    List<TargetCheck> datas = (List<TargetCheck>) parseList(response.getData());
                    totalPage = getTotalPage(response.getData());
                    // An empty page ends paging through loadMoreEnd, so the footer stops asking
                    // even if totalPage suggested more.
                    if (datas != null && datas.size() > 0) {
                        mAdapter.addData(datas);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(response);
                    // Marks the footer as failed so the user can retry, then handles the
                    // expired-login code as on refresh but with a fixed message.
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
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        switch (id) {
            // Only load-more errors need handling here; refresh errors are left to the base class,
            // and onAfter still clears the spinner.
            case 2:
                mAdapter.loadMoreFail();
                break;
            default:
                break;
        }
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops the spinner that onRefreshData may have started, since no reply will arrive to
        // stop it.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    protected void onAfter(int id) {
        super.onAfter(id);
        switch (id) {
            // After a refresh, clears the spinner and turns load-more back on, both changed in
            // onRefreshData.
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
                break;
            case 2:
                // Re-enables pull-to-refresh, which onLoadMoreRequested switches off while a page
                // loads so the two requests do not overlap.
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    @Override
    public void onRefreshData() {
        // mPage must be reset before getUrl runs, since the URL embeds it.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) return;
        // Load-more stays off until onAfter(1), so a scroll to the end cannot send page 2 while
        // page 1 is still loading.
        mAdapter.setEnableLoadMore(false);
        // Posting to the view queue lets the spinner start even when this runs before the layout
        // is drawn.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    //请求数据的url
    protected String getUrl() {
        // The token comes from stored preferences; only keyName is URL-encoded, and the other
        // values are appended as they are.
        String token = SPUtils.getString("token", "");
        // The status value is taken from the hint, and it is emptied while the hint still reads
        // "考核状态", the text set in initView, so no state filter is sent.
        state = check_top_right_tv.getHint().toString();
        if (state.equals("考核状态")) {
            state = "";
        }
        yearMonth = check_top_left_tv.getText().toString().trim();
        return HttpManager.GETTARGETCHECKLISTBYTOKEN_URL + "?token=" + token + "&checkType=" + checkType + "&yearMonth=" + yearMonth + "&page=" + mPage + "&state=" + state + "&keyName=" + Uri.encode(keyName) + "&transmitState=";
    }

    //请求参数
    protected String getParameter() {
        return null;
    }

    //解析数据
    protected List<?> parseList(String data) {
        // The data string must parse into a TargetCheckBean; getTotalPage parses the same string
        // again to read its total.
        TargetCheckBean list = GsonTools.changeGsonToBean(data, TargetCheckBean.class);
        return list.getList();
    }

    //加载更多
    @Override
    public void onLoadMoreRequested() {
        // When checkUrl rejects the URL the footer is marked failed instead of left spinning.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        // Paging goes on only when totalPage is non-zero and mPage has not passed it. totalPage is
        // set from refresh and load-more responses, so while it is 0 this ends load more at once.
        if (totalPage != 0 && mPage <= totalPage) {
            mSwipeRefreshLayout.setEnabled(false);
            netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
        } else {
            mAdapter.loadMoreEnd(true);
        }
    }

    //列表总页数
    protected int getTotalPage(String data) {
        // The server total divided and rounded up, so a total of 7 gives 4 pages.
        return (GsonTools.changeGsonToBean(data, TargetCheckBean.class).getTotal() + 1) / NetHelper.PAGE_SIZE;
    }

    //每次进入这个界面是都刷新数据
    protected boolean isRefreshEveryTime() {
        // Returning true makes onResume reload from page 1 each time the screen comes to the
        // front, and keeps initView from loading first.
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
    protected int getLayoutId() {
        return R.layout.activity_target_assessment_select;
    }


    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }
}
