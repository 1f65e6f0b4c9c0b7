/*
 * Shows one employee's education records in a single-column RecyclerView, fetched from the list
 * endpoint with a query string that getUrl builds from the stored token, the search keyword, and
 * the id and type taken from the launching Intent. initView reads those extras, wires the title
 * bar, search button and swipe-to-refresh, and sends the first request; onResume and
 * pull-to-refresh go through onRefreshData, which resets mPage to 1. Responses with flag 1 are
 * parsed into Educate rows for EducateListAdapter, and code 103 closes all activities and opens
 * the login screen.
 */
package com.dalvoto.manage.ui.activity.hr.empl.educate;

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
import com.dalvoto.manage.model.bean.hr.empl.Educate;
import com.dalvoto.manage.model.bean.hr.empl.EducateBean;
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
 * 教育经历列表
 */

public class EducateListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by the generated binder when ButterKnife.bind runs; made visible only when a response
     * holds no rows.
     */
    @BindView(R.id.nodata_lay)
    AutoLinearLayout nodata_lay;
    /**
     * The employee id from the Intent, sent as emplId and handed to the add screen.
     */
    private String id="";
    private String type="";
    /**
     * When this is "0" the add button is hidden; it is also forwarded to the detail screen.
     */
    private String isFile="";
    private EditText name_et;
    private TextView search_tv;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private RecyclerView list_recycler;
    private BaseQuickAdapter educateListAdapter;
    /**
     * 教育经历列表数据
     */
    private List<Educate> educateList;
    private TextView right_tv;

    //空视图的控件
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected View emptyView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Reset to 1 by onRefreshData and raised by one on each non-empty response.
     */
    protected int mPage =1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_list;
    }

    @Override
    protected void initView() {
        // Must run before nodata_lay is used, since the binder assigns that field.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The launching Intent must carry extras with "id", "type" and "isFile"; isFile must be
        // non-null because equals is called on it below.
        id=intent.getExtras().getString("id");
        type=intent.getExtras().getString("type");
        isFile=intent.getExtras().getString("isFile");
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("教育经历查询");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll= (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv= (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("新增");
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        // INVISIBLE rather than GONE, so the hidden add button still keeps its space in the title
        // bar.
        if (isFile.equals("0")){
            right_bar_ll.setVisibility(View.INVISIBLE);
        }
        name_et = (EditText) viewHelper.getView(R.id.share_name_et);
        search_tv = (TextView) viewHelper.getView(R.id.share_search_tv);
        search_tv.setClickable(true);
        search_tv.setOnClickListener(this);
        list_recycler = (RecyclerView) viewHelper.getView(R.id.work_share_list_recycler);
        list_recycler.setLayoutManager(new GridLayoutManager(this, 1));
        educateListAdapter = new EducateListActivity.EducateListAdapter();

        mSwipeRefreshLayout = (AutoSwipeRefreshLayout) viewHelper.getView(R.id.performance_mSwipeRefreshLayout);
        // Inflated against mSwipeRefreshLayout for layout params but not attached; the adapter
        // shows it when it holds no rows.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, mSwipeRefreshLayout, false);
        tvEmpty = UIUtils.getView(emptyView, R.id.tvEmpty);
        ivEmpty =UIUtils. getView(emptyView, R.id.ivEmpty);
        educateListAdapter.setEmptyView(emptyView);
        educateListAdapter.setLoadMoreView(new CustomLoadMoreView());
        educateListAdapter.setAutoLoadMoreSize(1);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            onRefreshData();
        });
        setRecyclerViewManager();
        // The first request goes out here with flag 1, the flag onResponse and onAfter act on.
        getData();
        list_recycler.setAdapter(educateListAdapter);
        // Forwards each row tap, with its adapter position, to onItemClickListener.
        list_recycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
    }

    /**
     * position indexes adapter.getData(), so the tapped Educate's id is passed to
     * EducateDetailActivity with the current type and isFile.
     */
    private void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle=new Bundle();
        bundle.putString("id",((Educate)adapter.getData().get(position)).getId());
        bundle.putString("type",type);
        bundle.putString("isFile",isFile);
        startActivity(EducateDetailActivity.class,bundle);
    }

    /**
     * Unlike onRefreshData, this neither resets mPage nor shows the spinner; nothing is sent when
     * checkUrl rejects the URL.
     */
    public void getData() {
        if (netHelper.checkUrl(getUrl())) {
            netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
        }
    }
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, list_recycler);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            // Opens the add screen with the employee id and an empty eduId; isFile is not passed.
            case R.id.right_bar_ll:
                Bundle bundle=new Bundle();
                bundle.putString("id",id);
                bundle.putString("eduId","");
                bundle.putString("type",type);
                startActivity(EducateAddActivity.class,bundle);
                break;
            case R.id.share_search_tv:
                // Only a fully empty keyword is blocked; with no trim, a keyword of two spaces is
                // sent as "%20%20".
                if (name_et.getText().toString().equals("")) {
                    UIUtils.showToast("请输入关键字");
                } else {
                    getData();
                    // This redraws the current rows at once; new rows arrive later through
                    // setNewData in onResponse.
                    educateListAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void onResponse(BaseResponse response, int flag) {
        // Flag 1 is the only one used by getData and onRefreshData.
        if (flag == 1) {
            if (response.getCode() ==200) {
                List<?> list = parseList(response.getData());
                // Only a non-empty result advances mPage and replaces the adapter's rows. An empty
                // result shows nodata_lay and resets educateList, clearing the adapter's rows.
                if (list != null && list.size() > 0) {
                    mPage++;
                    educateList = (List<Educate>) list;
                    educateListAdapter.setNewData(educateList);
                    nodata_lay.setVisibility(View.GONE);
                } else {
                    nodata_lay.setVisibility(View.VISIBLE);
                    educateList = new ArrayList<Educate>();
                    educateListAdapter.setNewData(educateList);
                }
            } else {
                // Every non-200 code goes to isNotTwohundred first; code 103 then also shows its
                // message, closes all activities through ActivityCollector, opens LoginActivity
                // and finishes this screen.
                isNotTwohundred(response);
                if (response.getCode()==103){
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }
            }
        }
    }

    protected String getUrl() {
        String token= SPUtils.getString("token","");
        // Every value is carried in the query string, only the keyword encoded, and getParameter
        // stays null. For example, an empty keyword, id "42" and type "1" give
        // "?token=<token>&title=&emplId=42&type=1". The
        // token defaults to "" when none is stored.
        String INTERFACE_ADDRESS = HttpManager.EMPLEDULIST_URL + "?" + "token=" + token +
                "&title=" + Uri.encode(name_et.getText().toString()) + "&emplId="+id + "&type="+ type;
        return INTERFACE_ADDRESS;
    }

    /**
     * Null because every value is already in the URL from getUrl.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Deserializes the data string as an EducateBean and returns its list; a null list falls into
     * the empty branch of onResponse.
     */
    protected List<?> parseList(String data) {
        return GsonTools.changeGsonToBean(data, EducateBean.class).getList();
    }

    @Override
    public void noNetWork() {
        super.noNetWork();
        // Stops a spinner left running by onRefreshData when the network is unavailable.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onAfter(int reqType) {
        super.onAfter(reqType);
        // Case 1 matches the request flag: it stops the refresh spinner and re-enables load-more,
        // which onRefreshData turns off before sending.
        switch (reqType) {
            case 1:
                mSwipeRefreshLayout.setRefreshing(false);
                //设置可以加载
                educateListAdapter.setEnableLoadMore(true);
                break;
            case 2:
                mSwipeRefreshLayout.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshData() {
        mPage = 1;
        if (netHelper.checkUrl(getUrl())) {
            educateListAdapter.setEnableLoadMore(false);
            // Posted to the view's queue, so setRefreshing(true) runs on a later UI pass instead
            // of inside this call.
            mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
            netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefreshEveryTime()) {
            onRefreshData();
        }
    }

    /**
     * Returning true makes every onResume reload from page 1; subclasses can override this
     * protected method to skip that.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }
    /**
     * Fills each row of item_comment_list_mult_five from one Educate; convert runs for every bound
     * row.
     */
    public class EducateListAdapter extends BaseQuickAdapter<Educate,AutoBaseViewHolder>{

        public EducateListAdapter() {
            super(R.layout.item_comment_list_mult_five);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, Educate item) {
            // Maps getIsAudit to a label and color: "0" gives 未提交 in red, "1" gives 待审批 in orange,
            // and any other value, such as "2", gives 已审批 in blue. getIsAudit must not be null.
            String isAudit = "";
            if (item.getIsAudit().equals("0")) {
                isAudit = "未提交";
                helper.setTextColor(R.id.item_four_left_tv_data, getResources().getColor(R.color.red_dark));
            } else if (item.getIsAudit().equals("1")) {
                isAudit = "待审批";
                helper.setTextColor(R.id.item_four_left_tv_data, getResources().getColor(R.color.orange_text));
            } else {
                isAudit = "已审批";
                helper.setTextColor(R.id.item_four_left_tv_data, getResources().getColor(R.color.blue_text));
            }
            // The fourth line is made visible and its right half set to empty text, so a reused
            // holder never keeps text from an earlier row.
            helper.setVisible(R.id.item_four_ll, true);
            helper.setText(R.id.item_four_left_tv, "审批状态:").setText(R.id.item_four_left_tv_data, isAudit)
                    .setText(R.id.item_four_right_tv,"").setText(R.id.item_four_right_tv_data, "");
            helper.setText(R.id.item_one_tv_data, "学校:" + item.getSchoolName())
                    .setText(R.id.item_two_tv_data, "教育周期:" + item.getStartDate()+ " ~ " + item.getEndDate())
                    .setText(R.id.item_three_left_tv_data, item.getEduDegree())
                    .setText(R.id.item_three_left_tv, "学位:")
                    .setText(R.id.item_three_right_tv, "学历:").setText(R.id.item_three_right_tv_data, item.getEduLevel())
                    .setText(R.id.item_bottom_right_tv, item.getCreateTime())
                    .setText(R.id.item_three_top_tv_data,"专业:"+ item.getMajor())
                    .setText(R.id.item_bottom_left_tv, item.getEmplName() + "  ").setTextColor(R.id.item_bottom_left_tv, getResources().getColor(R.color.list_bottom))
                    .setTextColor(R.id.item_bottom_right_tv, getResources().getColor(R.color.list_bottom));
            // Set after the chain, so the degree text always uses text_feedback instead of the
            // layout's own color.
            helper.setTextColor(R.id.item_three_left_tv_data,getResources().getColor(R.color.text_feedback));
        }
    }
}
