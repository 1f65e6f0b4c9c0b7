/*
 * Shows a paged, pull-to-refresh list of target checks for review (every request sends
 * checkType=3), filtered by year-month, a state picked in a dialog, and a keyword. Every request
 * URL is rebuilt by getUrl from the current filter views and mPage. A refresh (source 1) resets
 * mPage to 1 and replaces the adapter data, while a load-more (source 2) appends the next page.
 * onResponse, onError and onAfter branch on that source number, and each path locks the other
 * gesture until onAfter unlocks it. Tapping a row opens the verify detail screen only when the
 * row's node status and state allow it.
 */
package com.dalvoto.manage.ui.activity.hr.targetCheck;

import android.content.Intent;
import android.content.res.Resources;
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
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TargetCheckVerityListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {


    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    /**
     * Next page to request; 1 means the next response replaces the list, and each non-empty
     * response advances it by one.
     */
    protected int mPage = 1;
    private TextView title_tv, search_keyname_tv, right_tv;
    private LinearLayout left_bar_ll, right_bar_ll;
    private LinearLayout bottom_bar_ll;
    private LinearLayout check_top_left_ll, check_top_right_ll;
    private LinearLayout check_bottom_ll;
    private EditText keyName_et;
    private TextView check_top_left_tv, check_top_right_tv;
    private int totalPage;

    /**
     * getUrl overwrites yearMonth and state from the filter views on every call, while keyName
     * changes only when the search button is pressed.
     */
    private String yearMonth = "";
    private String state = "";
    private String keyName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfor_list;
    }

    @Override
    protected void initView() {
        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("领导下达");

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
        bottom_bar_ll.setVisibility(View.VISIBLE);

        check_top_left_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_left_ll);
        check_top_left_ll.setOnClickListener(this);
        check_top_right_ll = (LinearLayout) viewHelper.getView(R.id.common_double_top_right_ll);
        check_top_right_ll.setOnClickListener(this);

        check_bottom_ll = (LinearLayout) viewHelper.getView(R.id.common_double_bottom_ll);
        check_bottom_ll.setVisibility(View.VISIBLE);

        check_top_left_tv = (TextView) viewHelper.getView(R.id.common_double_top_left_tv);
        check_top_right_tv = (TextView) viewHelper.getView(R.id.common_double_top_right_tv);
        check_top_left_tv.setHint("考核年月");
        check_top_right_tv.setHint("考核状态");
        keyName_et = (EditText) viewHelper.getView(R.id.common_double_bottom_key_et);
        search_keyname_tv = (TextView) viewHelper.getView(R.id.common_double_bottom_search_tv);
        search_keyname_tv.setOnClickListener(this);

        mAdapter = new TargetListAdapter();
        mRecyclerView = (RecyclerView) viewHelper.getView(R.id.performance_list_recycler);
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        //设置动画
        mAdapter.openLoadAnimation();
        //当RecyclerView中条目数=0时，设置为空白界面
        //监听加载更多事件
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Inflated with attachToRoot false, so the swipe layout is used only for layout params and
        // the adapter owns the view.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        // Row taps are forwarded to onItemClickListener, a protected hook that subclasses can
        // override.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // With isRefreshEveryTime false the first load happens here; when it returns true,
        // onResume does the loading instead, so startup never sends two requests.
        if (!isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * When nodeStatus is "1", states "1" and "2" open the detail screen and any other state shows
     * the already-reviewed toast; otherwise only state "2" opens it, state "1" asks the user to
     * wait for other reviewers, and anything else shows the already-reviewed toast. The detail
     * screen receives the row id and checkType "3". getNodeStatus and getState must be non-null
     * because equals is called on them.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        TargetCheck m = (TargetCheck) adapter.getData().get(position);
        bundle.putString("id", m.getId());
        bundle.putString("checkType", "3");

        if (m.getNodeStatus().equals("1")) {
            if (!m.getState().equals("1") && !m.getState().equals("2")) {
                UIUtils.showToast("该考核已审核请勿重复审核");
            } else {
                startActivity(TargetCheckVerifyDetailActivity.class, bundle);
            }
        } else {
            if (m.getState().equals("2")) {
                startActivity(TargetCheckVerifyDetailActivity.class, bundle);
            } else {
                if (m.getState().equals("1")) {
                    UIUtils.showToast("该考核已审核，请等待他人审核");
                } else {
                    UIUtils.showToast("该考核已审核请勿重复审核");
                }
            }
        }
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
            case R.id.common_double_bottom_search_tv:
                // A blank field clears the keyword filter. A non-blank entry replaces it.
                if (!keyName_et.getText().toString().trim().equals("")) {
                    keyName = keyName_et.getText().toString().trim();
                } else {
                    keyName = "";
                }
                onRefreshData();
                break;

            case R.id.common_double_top_left_ll:
                // check_top_left_tv is handed to the picker, and getUrl later reads its text as
                // yearMonth.
                UIUtils.showYearMonthSelect(this, check_top_left_tv);

                break;

            case R.id.common_double_top_right_ll:
                // getUrl reads this view's hint, not its text, as the state value; while the hint
                // is still the "考核状态" placeholder the state parameter is sent empty.
                UIUtils.showSelectDialog(this, getDiaLog(), check_top_right_tv);
                break;
        }

    }
    /**
     * Index 0 "全部" gets key "" for no filter, indices 1 to 3 get keys "1" to "3", and "审核不通过" is
     * appended with key "6", giving five entries.
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> list = new ArrayList<>();
        String[] all = new String[]{"全部", "待下达", "已下达", "驳回"};

        for (int i = 0; i < all.length; i++) {
            DiaLogBean bean = new DiaLogBean();
            if (i == 0) {
                bean.setKey("");
            } else {
                bean.setKey(i + "");
            }
            bean.setValue(all[i]);
            list.add(bean);
        }
        DiaLogBean bean = new DiaLogBean();
        bean.setValue("审核不通过");
        bean.setKey("6");
        list.add(bean);

        return list;
    }

    /**
     * Binds each TargetCheck into a shared multi-row item layout, hiding rows two and three-top,
     * showing rows four and five, and coloring the state text.
     */
    public class TargetListAdapter extends BaseQuickAdapter<TargetCheck, AutoBaseViewHolder> {

        public TargetListAdapter() {
            super(R.layout.item_comment_list_mult_five);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, TargetCheck item) {

            // The color comes from the numeric getState while the text shown is getKhState; the
            // score cell is always filled with "---".
            holder.setTextColor(R.id.item_four_left_tv_data, getStateColor(item.getState()));

            holder.setVisible(R.id.item_two_ll, false);
            holder.setVisible(R.id.item_three_top_ll, false);
            holder.setVisible(R.id.item_four_ll, true);
            holder.setVisible(R.id.item_five_ll, true);
            holder
                    .setText(R.id.item_one_tv_data, "标题:" + item.getTitle())
                    .setText(R.id.item_three_left_tv, "得分:")
                    .setText(R.id.item_three_left_tv_data, "---")
                    .setText(R.id.item_three_right_tv, "年月:")
                    .setText(R.id.item_three_right_tv_data, item.getYearMonth())
                    .setText(R.id.item_four_left_tv, "状态:")
                    .setText(R.id.item_four_left_tv_data, item.getKhState())
                    .setText(R.id.item_four_right_tv, "单据状态:")
                    .setText(R.id.item_four_right_tv_data, item.getTransmitStateName())
                    .setText(R.id.item_five_tv_data, "下达人:" + item.getIssuedtor())
                    .setText(R.id.item_bottom_left_tv, item.getAssessedPersonName())
                    .setText(R.id.item_bottom_right_tv, item.getCreateTime())
            ;

        }

    }

    /**
     * Maps a numeric state string to a color: 0 yellow, 1 brown, 2 blue, 3 orange, 4 green, and
     * every other number, negatives included, red; for example "5" gives redd_text. A non-numeric
     * or null state makes Integer.parseInt throw NumberFormatException.
     */
    private int getStateColor(String state) {
        int temp_color;
        int stateValue = Integer.parseInt(state);
        if (stateValue == 0) {
            temp_color = getResources().getColor(R.color.yellow_text);
        } else if (stateValue == 1) {
            temp_color = getResources().getColor(R.color.brown_text);

        } else if (stateValue == 2) {
            temp_color = getResources().getColor(R.color.blued_text);

        } else if (stateValue == 3) {
            temp_color = getResources().getColor(R.color.orange_text);

        } else {
            Resources resources;
            int colorId;
            if (stateValue == 4) {
                resources = getResources();
                colorId = R.color.green_text;
            } else {
                resources = getResources();
                colorId = R.color.redd_text;
            }
            temp_color = resources.getColor(colorId);
        }
        return temp_color;
    }

    @Override
    protected void onResponse(BaseResponse bean, int src) {
        switch (src) {
            case 1:
                // On success a non-empty page replaces the list and moves mPage from 1 to 2, so
                // the next load-more asks for page 2; an empty result installs an empty list so
                // the empty view is shown.
                if (bean.getCode() == 200) {
                    List<?> l = parseList(bean.getData());
                    if (l != null && l.size() > 0) {
                        mPage++;
                        mAdapter.setNewData(l);

                    } else {
                        List<TargetCheck> list = new ArrayList<>();
                        mAdapter.setNewData(list);
                    }
                } else {
                    // Any non-200 code goes to isNotTwohundred; code 103 also shows the server's
                    // message, closes every activity held by ActivityCollector, opens the login
                    // screen and finishes this one.
                    isNotTwohundred(bean);
                    if (bean.getCode() == 103) {
                        UIUtils.showToast(bean.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
            case 2:
                if (bean.getCode() == 200) {
                    List<?> l = parseList(bean.getData());
                    totalPage = getTotalPage(bean.getData());
                    // A non-empty page is appended and mPage advances; an empty page calls
                    // loadMoreEnd, which ends load-more for this list until a refresh enables it
                    // again.
                    if (l != null && l.size() > 0) {
                        mAdapter.addData(l);
                        mAdapter.loadMoreComplete();
                        mPage++;
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    isNotTwohundred(bean);
                    if (bean.getCode() == 103) {
                        // Unlike the refresh path, this path shows a fixed expired-session message
                        // rather than the server's description.
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(TargetCheckVerityListActivity.this, LoginActivity.class));
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int src) {
        super.onError(call, e, src);
        switch (src) {
            case 2:
                mAdapter.loadMoreFail();
                break;
        }
    }

    /**
     * Clears the spinner that onRefreshData may have started, since it is otherwise only cleared
     * in onAfter for source 1.
     */
    @Override
    public void noNetWork() {
        super.noNetWork();
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Undoes the locks set before each request: source 1 hides the spinner and re-enables the
     * load-more that onRefreshData disabled, and source 2 re-enables the pull-to-refresh that
     * onLoadMoreRequested disabled.
     */
    @Override
    protected void onAfter(int src) {
        super.onAfter(src);
        switch (src) {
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
        // mPage is reset before getUrl runs so the URL carries page=1; if checkUrl rejects it,
        // nothing has been locked yet, so there is nothing for onAfter to undo.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Load-more stays off during a refresh so a next-page request cannot run alongside the
        // page-1 reload.
        mAdapter.setEnableLoadMore(false);
        // Posted to the view's queue so it runs after the current UI-thread work, including when
        // onRefreshData is called from initView.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Reads the filters afresh on every call, so the URL matches the views at request time; the
     * token falls back to "" when none is stored. Example: placeholder hint, empty year-month
     * text, mPage 1 and keyName "a b" give
     * ...&checkType=3&yearMonth=&page=1&state=&keyName=a%20b&transmitState=. Only keyName is
     * URL-encoded.
     */
    protected String getUrl() {
        String token = SPUtils.getString("token", "");

        state = check_top_right_tv.getHint().toString();
        if (state.equals("考核状态")) {
            state = "";
        }
        yearMonth = check_top_left_tv.getText().toString().trim();

        return HttpManager.GETTARGETCHECKLISTBYTOKEN_URL
                + "?token=" + token + "&checkType=3" + "&yearMonth=" + yearMonth + "&page=" + mPage + "&state=" + state + "&keyName=" + Uri.encode(keyName) + "&transmitState=";
    }

    protected String getParameter() {
        return null;
    }

    /**
     * Parses the response data JSON as a TargetCheckBean and returns its list; both response
     * sources use it.
     */
    protected List<?> parseList(String data) {
        return GsonTools.changeGsonToBean(data, TargetCheckBean.class).getList();
    }

    /**
     * Integer division drops any remainder: a total of 25 over a page size of 10 yields 2.
     */
    protected int getTotalPage(String data) {
        int t = GsonTools.changeGsonToBean(data, TargetCheckBean.class).getTotal();

        return t / NetHelper.PAGE_SIZE;
    }

    @Override
    public void onLoadMoreRequested() {
        // If the URL check fails, loadMoreFail is called so the footer does not stay in its
        // loading state.
        if (!netHelper.checkUrl(getUrl())) {
            mAdapter.loadMoreFail();
            return;
        }
        //设置不能下拉刷新
        mSwipeRefreshLayout.setEnabled(false);
        // Pull-to-refresh stays locked until onAfter for source 2 unlocks it, so a refresh cannot
        // reset mPage while a page is loading.
        netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when isRefreshEveryTime is true, so with the default false, coming back
        // from the detail screen keeps the current list.
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * Subclasses return true to move loading from initView to every onResume.
     */
    protected boolean isRefreshEveryTime() {
        return false;
    }
}
