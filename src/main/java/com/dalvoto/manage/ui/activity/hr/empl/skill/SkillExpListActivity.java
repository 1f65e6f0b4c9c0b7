/*
 * Lists the skill records for one employee, optionally filtered by a title keyword, and opens the
 * detail or add screen from there. Every load goes out as request code 1 with the keyword,
 * employee id and type in the URL. onResponse parses the data through SkillExpBean and either
 * replaces the adapter's rows or shows the no-data layout. Loads start from initView,
 * pull-to-refresh, the search button and every onResume, and onAfter stops the refresh spinner
 * once a request ends. The inner SkillExpListAdapter draws the rows.
 */
package com.dalvoto.manage.ui.activity.hr.empl.skill;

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
import com.dalvoto.manage.model.bean.hr.empl.SkillExp;
import com.dalvoto.manage.model.bean.hr.empl.SkillExpBean;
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

public class SkillExpListActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_bar_ll, right_bar_ll;
    private TextView right_tv;
    /**
     * id is the employee id sent as emplId; type and isFile are passed unchanged to the detail and
     * add screens.
     */
    private String id = "";
    private String type = "";
    private String isFile = "";

    private EditText name_et;
    private TextView search_tv;

    private RecyclerView list_recycler;
    private List<SkillExp> skillExpList;
    private BaseQuickAdapter skillExpListAdapter;

    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected View emptyView;
    protected int mPage = 1;

    /**
     * ButterKnife.bind fills this in initView; onResponse toggles it to show or hide the no-data
     * block.
     */
    @BindView(R.id.nodata_lay)
    AutoLinearLayout nodata_lay;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_list;
    }

    @Override
    protected void initView() {
        // Must run first so nodata_lay is set before any response can touch it.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        id = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        isFile = intent.getExtras().getString("isFile");

        // title_bar
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("个人特长查询");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);

        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("新增");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        // An isFile of "0" hides the "新增" add entry, the same rule the detail screen applies to
        // its menu.
        if (isFile.equals("0"))
            right_bar_ll.setVisibility(View.INVISIBLE);

        name_et = (EditText) viewHelper.getView(R.id.share_name_et);
        search_tv = (TextView) viewHelper.getView(R.id.share_search_tv);
        search_tv.setClickable(true);
        search_tv.setOnClickListener(this);

        list_recycler = (RecyclerView) viewHelper.getView(R.id.work_share_list_recycler);
        // A span count of 1 gives a single-column list.
        list_recycler.setLayoutManager(new GridLayoutManager(this, 1));
        skillExpListAdapter = new SkillExpListAdapter();

        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = (TextView) UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty = (ImageView) UIUtils.getView(emptyView, R.id.ivEmpty);
        // The adapter shows the empty view when it has no rows; setAutoLoadMoreSize(1) sets the
        // load-more trigger distance to one item.
        skillExpListAdapter.setEmptyView(emptyView);
        skillExpListAdapter.setLoadMoreView(new CustomLoadMoreView());
        skillExpListAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pulling down calls onRefreshData, which resets mPage and sends request 1 again.
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefreshData);

        setRecyclerViewManager();
        getData();
        list_recycler.setAdapter(skillExpListAdapter);
        list_recycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(final BaseQuickAdapter adapter, View view, final int position) {
                onItemClickListener(adapter, view, position);
            }
        });
    }

    /**
     * position indexes the adapter's current data, which holds the SkillExp rows from the last
     * response. The detail receives the row's own id plus this screen's type and isFile.
     */
    private void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("id", ((SkillExp) adapter.getData().get(position)).getId());
        bundle.putString("type", type);
        bundle.putString("isFile", isFile);
        startActivity(SkillExpDetailActivity.class, bundle);

    }

    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, list_recycler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll://返回
                finish();
                break;
            // An empty skillId opens the add screen for a new record, whereas the detail's edit
            // path passes the loaded record's id.
            case R.id.right_bar_ll:
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("skillId", "");
                bundle.putString("type", type);
                startActivity(SkillExpAddActivity.class, bundle);
                break;
            case R.id.share_search_tv:
                // An empty keyword only shows a toast here. getUrl reads the same field, so
                // refresh and resume load with whatever it holds, empty included.
                if (name_et.getText().toString().equals(""))
                    UIUtils.showToast("请输入关键字");
                else {
                    getData();
                    skillExpListAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int what) {
        // Only request 1 is handled here, and a null parsed list is treated the same as an empty
        // one.
        switch (what) {
            case 1:
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    if (list != null && list.size() > 0) {
                        // The unchecked cast relies on SkillExpBean.getList holding SkillExp
                        // items.
                        skillExpList = (List<SkillExp>) list;
                        skillExpListAdapter.setNewData(skillExpList);
                        nodata_lay.setVisibility(View.GONE);
                    } else {
                        UIUtils.showToast("查无数据");
                        skillExpList = new ArrayList<>();
                        skillExpListAdapter.setNewData(skillExpList);
                        nodata_lay.setVisibility(View.VISIBLE);
                    }
                } else {
                    // isNotTwohundred receives every non-200 response first; code 103 additionally
                    // clears all tracked activities and opens LoginActivity.
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;
        }
    }

    protected String getParameter() {
        return null;
    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        // Example: token "t", keyword "java dev", employee id "5" and type "0" give
        // EMPLSKILLLIST_URL + "?token=t&title=java%20dev&emplId=5&type=0"; Uri.encode keeps the
        // keyword from breaking the query.
        return HttpManager.EMPLSKILLLIST_URL + "?token=" + token + "&title=" + Uri.encode(name_et.getText().toString()) + "&emplId=" + id + "&type=" + type ;
    }

    /**
     * Parses the raw data string into SkillExpBean and returns its list.
     */
    protected List<?> parseList(String data) {
        return GsonTools.changeGsonToBean(data, SkillExpBean.class).getList();
    }

    public class SkillExpListAdapter extends BaseQuickAdapter<SkillExp, AutoBaseViewHolder> {

        public SkillExpListAdapter() {
            super(R.layout.item_comment_list_mult);
        }

        /**
         * Fills one row. An isAudit of "0" shows "未提交" in dark red, "1" shows "待审批" in orange, and
         * any other value shows "已审批" in blue.
         */
        @Override
        protected void convert(AutoBaseViewHolder helper, SkillExp multiItem) {
            String s = "";
            if (multiItem.getIsAudit().equals("0")) {
                s = "未提交";
                helper.setTextColor(R.id.item_four_left_tv_data, getResources().getColor(R.color.red_dark));
            } else if (multiItem.getIsAudit().equals("1")) {
                s = "待审批";
                helper.setTextColor(R.id.item_four_left_tv_data, getResources().getColor(R.color.orange_text));
            } else {
                s = "已审批";
                helper.setTextColor(R.id.item_four_left_tv_data, getResources().getColor(R.color.blue_text));
            }

            // The fourth line carries only the status, and its right-hand label and value are
            // blanked.
            helper.setVisible(R.id.item_four_ll, true);
            helper
                    .setText(R.id.item_four_left_tv, "审批状态:")
                    .setText(R.id.item_four_left_tv_data, s)
                    .setText(R.id.item_four_right_tv, "")
                    .setText(R.id.item_four_right_tv_data, "");
            // The name and description get label prefixes. The bottom line shows the employee
            // name, followed by two spaces, on the left and createTime on the right.
            helper
                    .setText(R.id.item_one_tv_data, "名称:" + multiItem.getSkillName())
                    .setText(R.id.item_two_tv_data, "描述:" + multiItem.getSkillDesc())
                    .setText(R.id.item_bottom_right_tv, multiItem.getCreateTime())
                    .setText(R.id.item_bottom_left_tv, multiItem.getEmplName() + "  ")
                    .setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom));


            // The left image block and the third line are not used by this list, so both are
            // hidden.
            helper.getView(R.id.item_left_img_ll).setVisibility(View.GONE);
            helper.getView(R.id.item_three_ll).setVisibility(View.GONE);

        }
    }

    /**
     * Turns off swipe-back for this screen.
     */
    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * Returning true makes onResume reload the list, so edits and submits made in the detail or
     * add screen show when the user comes back.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    /**
     * Stops a spinner left running when no network is available.
     */
    @Override
    public void noNetWork() {
        super.noNetWork();
        if (mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * When request 1 ends, the spinner stops and load-more is turned back on after onRefreshData
     * switched it off before sending.
     */
    @Override
    protected void onAfter(int what) {
        super.onAfter(what);
        switch (what) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                skillExpListAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
    }

    /**
     * Resets mPage to 1 and then runs the same checkUrl guard as getData; a failed check returns
     * before load-more or the spinner are touched.
     */
    @Override
    public void onRefreshData() {
        mPage = 1;
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        skillExpListAdapter.setEnableLoadMore(false);
        // post queues the spinner change on the layout's message queue instead of setting it
        // inline.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }
}
