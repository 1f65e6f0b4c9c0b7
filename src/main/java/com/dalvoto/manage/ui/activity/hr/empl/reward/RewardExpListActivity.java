/*
 * Lists reward and penalty records for the employee id passed in the intent, filtered by the title
 * keyword in the search box. Each list request is tagged 1 and goes to getUrl. onResponse replaces
 * the adapter data with each non-empty result, or shows the no-data layout. onAfter stops the
 * refresh spinner and re-enables load-more. The list reloads on every onResume, so returning from
 * the add or detail screen shows fresh data. Tapping a row opens RewardExpDetailActivity with that
 * row's id, and the "新增" button opens RewardExpAddActivity.
 */
package com.dalvoto.manage.ui.activity.hr.empl.reward;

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
import com.dalvoto.manage.model.bean.hr.empl.RewardExp;
import com.dalvoto.manage.model.bean.hr.empl.RewardExpBean;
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
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：人事管理奖惩记录列表
 */

public class RewardExpListActivity extends BaseActivity implements View.OnClickListener {
    private EditText name_et;
    private TextView search_tv;
    private RecyclerView list_recycler;
    private BaseQuickAdapter rewardListAdapter;
    private List<RewardExp> rewardExpList;
    /**
     * Employee id from the intent; sent as emplId in the list URL and passed to the add screen
     * under "id".
     */
    private String id = "";
    /**
     * type and isFile are only passed on: both go to the detail screen and type also to the add
     * screen, while isFile "0" hides the add button here.
     */
    private String type = "";
    private String isFile = "";
    private LinearLayout left_bar_ll, right_bar_ll;
    private TextView right_tv;
    /**
     * Filled by ButterKnife.bind at the start of initView through
     * RewardExpListActivity$$ViewBinder, which assigns the field directly, so it cannot be
     * private.
     */
    @BindView(R.id.nodata_lay)
    AutoLinearLayout nodata_lay;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected View emptyView;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    /**
     * Reset to 1 by onRefreshData and incremented after each non-empty response; the URL built by
     * getUrl carries no page value.
     */
    protected int mPage = 1;

    @Override
    protected void initView() {
        // Binding must come first, because onResponse writes to nodata_lay.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        id = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        isFile = intent.getExtras().getString("isFile");
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("奖惩记录查询");

        //右上角
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("新增");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        if (isFile.equals("0")) {
            right_bar_ll.setVisibility(View.INVISIBLE);
        }
        name_et = (EditText) viewHelper.getView(R.id.share_name_et);
        search_tv = (TextView) viewHelper.getView(R.id.share_search_tv);
        search_tv.setClickable(true);
        search_tv.setOnClickListener(this);
        list_recycler = (RecyclerView) viewHelper.getView(R.id.work_share_list_recycler);
        // A grid of one column, so the rows stack like a vertical list.
        list_recycler.setLayoutManager(new GridLayoutManager(this, 1));
        rewardListAdapter = new RewardListAdapter();

        //刷新控件
        //容器
        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        //无数据时显示,添加到adapter中
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        // The adapter shows emptyView whenever its data is empty, including after setNewData with
        // an empty list.
        rewardListAdapter.setEmptyView(emptyView);
        rewardListAdapter.setLoadMoreView(new CustomLoadMoreView());
        rewardListAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Swipe-to-refresh runs onRefreshData, the same path onResume takes.
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        setRecyclerViewManager();
        // This request comes on top of the one onResume sends through onRefreshData, so the first
        // opening issues two list requests.
        getData();
        list_recycler.setAdapter(rewardListAdapter);
        // The library's item touch listener reports the tapped adapter position, which
        // onItemClickListener uses to look up the row.
        list_recycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
    }

    /**
     * Sends the tapped row's own record id under "id"; the detail screen fetches the record by
     * that id, not by the employee id.
     */
    private void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("id", ((RewardExp) adapter.getData().get(position)).getId());
        bundle.putString("isFile", isFile);
        bundle.putString("type", type);
        startActivity(RewardExpDetailActivity.class, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_list;
    }

    /**
     * Sends a request tagged 1 carrying the current keyword; it is skipped when netHelper.checkUrl
     * rejects the URL.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    //重初始化布局
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, list_recycler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.share_search_tv:
                // An empty keyword is refused with a toast. Otherwise the request is sent and the
                // adapter redraws its current rows; the matching rows are applied later by
                // onResponse.
                if (name_et.getText().toString().equals("")) {
                    UIUtils.showToast("请输入关键字");
                } else {
                    //网络获取数据刷新页面
                    getData();
                    rewardListAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.right_bar_ll:
                // The add screen receives the employee id and an empty rewardId, whereas the
                // detail screen's edit action passes the loaded record's id as rewardId.
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("rewardId", "");
                bundle.putString("type", type);
                startActivity(RewardExpAddActivity.class, bundle);
                break;
        }
    }


    @Override
    protected void onResponse(BaseResponse response, int responseCode) {
        // Only responses tagged 1 are handled here.
        if (responseCode == 1) {
            if (response.getCode() == 200) {
                List list = parseList(response.getData());
                // A non-empty list replaces the adapter data and advances mPage. An empty or null
                // list shows the no-data layout and clears the adapter's previous data.
                if (list != null && list.size() > 0) {
                    mPage += 1;
                    rewardExpList = list;
                    rewardListAdapter.setNewData(rewardExpList);
                    nodata_lay.setVisibility(View.GONE);
                } else {
                    UIUtils.showToast("查无数据");
                    rewardExpList = new ArrayList<>();
                    rewardListAdapter.setNewData(rewardExpList);
                    nodata_lay.setVisibility(View.VISIBLE);
                }
            } else {
                // Non-200 codes go to isNotTwohundred. Code 103 also closes every activity held by
                // ActivityCollector and opens LoginActivity.
                isNotTwohundred(response);
                if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }
            }
        }
    }

    protected String getParameter() {
        return null;
    }

    protected String getUrl() {
        // Only the keyword passes through Uri.encode; the token and id are appended as they are.
        String token = SPUtils.getString("token", "");
        // For example, a token "abc", an empty keyword and id "12" give
        // EMPLREWARDLIST_URL + "?token=abc&title=&emplId=12".
        return HttpManager.EMPLREWARDLIST_URL + "?token=" + token + "&title=" + Uri.encode(name_et.getText().toString()) + "&emplId=" + id;
    }

    /**
     * Parses the data string with GsonTools as a RewardExpBean and returns its list; onResponse
     * treats a null or empty list as no data.
     */
    protected List<?> parseList(String response) {
        return GsonTools.changeGsonToBean(response, RewardExpBean.class).getList();
    }

    @Override
    public void noNetWork() {
        // When there is no network, this clears the spinner that onRefreshData may have started.
        super.noNetWork();
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int responseCode) {
        super.onAfter(responseCode);
        // Tag 1 ends a list request: it hides the spinner and re-enables load-more, which
        // onRefreshData turned off. Tag 2 re-enables swiping.
        switch (responseCode) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                rewardListAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mSwipeRefreshLayout.setEnabled(true);//设置是否可以刷新
                break;
            default:
                break;
        }
    }

    /**
     * 刷新列表
     */
    @Override
    public void onRefreshData() {
        // The page counter is reset even if checkUrl then rejects the URL, but load-more is
        // disabled only when a request will really be sent.
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        rewardListAdapter.setEnableLoadMore(false);
        // setRefreshing(true) is posted to the layout's message queue rather than called directly.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);

    }

    /**
     * 每次返回到页面是否要刷新
     *
     * @return true
     */
    protected boolean isRefreshEveryTime() {
        // Returning true makes every onResume reload the list through onRefreshData.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    //禁用右滑返回上个页面
    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * Fills each list row from one RewardExp, with a labelled title, unit, type and time, and the
     * employee name and creation time along the bottom.
     */
    public class RewardListAdapter extends BaseQuickAdapter<RewardExp, AutoBaseViewHolder> {

        public RewardListAdapter() {
            super(R.layout.item_comment_list_mult_five);
        }


        @Override
        protected void convert(AutoBaseViewHolder helper, RewardExp rewardExp) {
            helper.setText(R.id.item_one_tv_data, "标题:" + rewardExp.getTitle())
                    .setText(R.id.item_two_tv_data, "奖惩单位:" + rewardExp.getUnit())
                    .setText(R.id.item_three_left_tv_data, rewardExp.getType())
                    .setText(R.id.item_three_left_tv, "奖惩类型:")
                    .setText(R.id.item_three_right_tv, "时间:")
                    .setText(R.id.item_three_right_tv_data, rewardExp.getTime())
                    .setText(R.id.item_bottom_right_tv, rewardExp.getCreateTime())
                    .setText(R.id.item_bottom_left_tv, rewardExp.getEmplName() + "  ")
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom));
            // Only the exact type text "奖励" gets the blue_text colour; every other type uses
            // text_feedback.
            if (rewardExp.getType().equals("奖励")) {
                helper.setTextColor(R.id.item_three_left_tv_data, getResources().getColor(R.color.blue_text));
            } else {
                helper.setTextColor(R.id.item_three_left_tv_data, getResources().getColor(R.color.text_feedback));
            }
            //隐藏右上边图
            helper.getView(R.id.item_three_top_ll).setVisibility(View.GONE);
        }
    }
}
