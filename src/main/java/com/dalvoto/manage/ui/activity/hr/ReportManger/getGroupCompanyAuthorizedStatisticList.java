/*
 * Shows a group-wide staffing report. initView sets up the views and sends a token-authenticated
 * request at once. onResponse parses the same JSON payload twice: once into a per-company list and
 * once into a group total. It then draws a three-series bar chart, fills the header TextViews and
 * loads the list into a RecyclerView, and tapping a row opens a department-level screen for that
 * row's ID. initView must create the adapter, chart and count TextViews before any response
 * arrives, because onResponse and initData write to all of them.
 */
package com.dalvoto.manage.ui.activity.hr.ReportManger;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.ReportManger.BzCoubt;
import com.dalvoto.manage.model.bean.hr.ReportManger.BzCountBean;
import com.dalvoto.manage.model.bean.hr.performance.PerforEmplInfoAndEvalDetail;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.BarChartManager;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 集团编制报表
 */
public class getGroupCompanyAuthorizedStatisticList extends BaseActivity implements View.OnClickListener {

    private TextView seartch_tv;
    private TextView end_tv;
    private RecyclerView list_recycler;
    private TextView start_tv;
    private LinearLayout start_ll;
    private ImageView target_iv;
    private LinearLayout end_ll;
    private ImageView head_iv;
    private TextView name_tv;
    private TextView name_tv_data;
    private TextView perfor_dept_tv;
    private TextView perfor_dept_tv_data;
    private ImageView perfor_summscore_iv;
    private TextView perfor_summscore_tv;
    private TextView perfor_summscore_tv_data;
    private TextView perfor_remark_tv;
    private TextView perfor_remark_tv_data;
    private LinearLayout item_perinfo_three_ll;
    private TextView item_perinfo_three_left_tv;
    private TextView item_perinfo_three_left_tv_data;
    private LinearLayout item_perinfo_two_ll;
    private ImageView item_perinfo_two_left_iv;
    private TextView item_perinfo_two_left_tv;
    private TextView item_perinfo_two_left_tv_data;
    private LinearLayout item_perinfo_four_double_ll;
    private TextView item_perinfo_four_double_left_tv;
    private TextView item_perinfo_four_double_left_tv_data;
    private TextView item_perinfo_four_double_right_tv;
    private TextView item_perinfo_four_double_right_tv_data;
    private PerforEmplInfoAndEvalDetail perforEmplInfoAndEvalDetail;
    private BaseQuickAdapter chartDataListAdapter;
    private BaseQuickAdapter detailEvalRemarkAdapter;
    private BaseQuickAdapter detailEvalScoreAdapter;
    /**
     * Per-company rows from the last successful response; stays null until onResponse sets it, and
     * initData checks for that.
     */
    private List<BzCoubt> list;
    private String checkId = "";
    private BarChart barChart;
    //颜色模板
    private int[] colorlist = {
            Color.rgb(0xC0, 0xFF, 0x8C), Color.rgb(0xFF, 0xF7, 0x8C), Color.rgb(0xFF, 0xD0, 0x8C),
            Color.rgb(0x8C, 0xEA, 0xFF), Color.rgb(0xFF, 0x8C, 0x9D), Color.rgb(0xD9, 0x50, 0x8A),
            Color.rgb(0xFE, 0x95, 0x07), Color.rgb(0xFE, 0xF7, 0x78), Color.rgb(0x6A, 0xA7, 0x86),
            Color.rgb(0x7C, 0xFC, 0xFF),
    };

    private String waitEmplId = "";
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private LinearLayout title_radio_bg_ll;
    private TextView AuthorCount_tv;
    private TextView EmplCount_tv;
    private TextView VacancyCount_tv;
    private TextView bar_name_tv;
    private TextView line_name_tv;
    /**
     * Group-wide totals parsed from the same payload as list; initData writes them into the three
     * count TextViews when non-null.
     */
    private BzCoubt bzCoubt;

    @Override
    protected void initView() {
        TextView titleView = viewHelper.getView(R.id.title_tv);
        titleView.setText("集团编制报表");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        // Both side bars are made visible, but only the left one is registered with this listener,
        // and its click finishes the activity.
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        title_radio_bg_ll = viewHelper.getView(R.id.title_radio_bg_ll);
        title_radio_bg_ll.setVisibility(View.GONE);
        list_recycler = viewHelper.getView(R.id.empl_count_list_recycler);
        setRecyclerViewManager();
        // Row taps come through a touch listener on the RecyclerView and are forwarded to
        // onItemClickListener with the adapter and position.
        list_recycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        AuthorCount_tv = viewHelper.getView(R.id.AuthorCount_tv);
        EmplCount_tv = viewHelper.getView(R.id.EmplCount_tv);
        VacancyCount_tv = viewHelper.getView(R.id.VacancyCount_tv);
        // The adapter has to exist before getData runs, because onResponse calls setNewData on it.
        chartDataListAdapter = new ChartDataListAdapter();
        list_recycler.setAdapter(chartDataListAdapter);
        // 查看柱状图
        barChart = viewHelper.getView(R.id.barChart1);
        // The request is sent as soon as the views exist; its result comes back to onResponse with
        // index 1.
        getData();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_authorized;
    }

    /* 设置列表布局 */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, list_recycler);
    }

    /* 列表点击 */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        // The cast relies on every adapter item being a BzCoubt; the row's ID goes to the
        // department screen under the key "ID", and the header row built by setDataList carries an
        // empty ID.
        BzCoubt item = (BzCoubt) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("ID",item.getID());
        startActivity(getGroupCompanyAuthorizedStatisticDeptList.class,bundle);
    }

    public void initData() {
        if (list != null) {
            if (list.size() > 0) {
                // The chart is drawn only when list has entries; an empty list draws nothing and
                // shows no toast, while a null list shows the toast.
                BarChartManager barChartManager = new BarChartManager(barChart);
                List<String> titlelist = new ArrayList<String>();
                List<String> xlist = new ArrayList<String>();
                List<List<Float>> ylist = new ArrayList<List<Float>>();
                List<Integer> colist = new ArrayList<Integer>();
                List<List<Integer>> colorList = new ArrayList<List<Integer>>();
                int[] colors = {
                        Color.rgb(0, 0, 0), Color.rgb(0, 0, 0), Color.rgb(0, 0, 0)};
                // colist ends up with three black entries, one per series.
                for (int i = 0; i < colors.length; i++) {
                    colist.add(Color.rgb(0, 0, 0));
                }
                // With zero to two companies, colorList gets three references to colist; otherwise
                // it gets one per company, and the line after adds one more. For example, 2
                // companies gives 4 entries and 5 companies gives 6, all pointing to the same
                // colist.
                if (list.size() <= 2 && list.size() >= 0) {
                    for (int i = 0; i < colors.length; i++) {
                        colorList.add(colist);
                    }
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        colorList.add(colist);
                    }
                }
                colorList.add(colist);
                titlelist.add("编制人数");
                titlelist.add("实编人数");
                titlelist.add("缺编人数");
                List<Float> ylist1 = new ArrayList<Float>();
                List<Float> ylist2 = new ArrayList<Float>();
                List<Float> ylist3 = new ArrayList<Float>();
                // Each company adds one x label and one value to each series; the counts arrive as
                // strings, so "12" becomes 12.0f, and a non-numeric string makes Float.parseFloat
                // throw NumberFormatException.
                for (int i = 0; i < list.size(); i++) {
                    xlist.add(list.get(i).getText());
                    ylist1.add(Float.parseFloat(list.get(i).getAuthorCount()));
                    ylist2.add(Float.parseFloat(list.get(i).getEmplCount()));
                    ylist3.add(Float.parseFloat(list.get(i).getVacancyCount()));
                }
                // The series order here must match titlelist: authorized, actual, then vacant
                // count.
                ylist.add(ylist1);
                ylist.add(ylist2);
                ylist.add(ylist3);
                barChartManager.showBarChart(xlist, ylist, titlelist, colorList);
            }
        } else {
            UIUtils.showToast("数据为空");
        }
        // The group totals are written even when list is null or empty, whenever onResponse has
        // set bzCoubt before this runs.
        if (bzCoubt != null) {
            AuthorCount_tv.setText("集团编制人数: " + bzCoubt.getAuthorCount());
            EmplCount_tv.setText("集团实编人数: " + bzCoubt.getEmplCount());
            VacancyCount_tv.setText("集团缺编人数: " + bzCoubt.getVacancyCount());
        }
    }


    @Override
    public void onClick(View v) {
        // Only left_bar_ll is registered with this listener in initView; the search case repeats
        // the same request, whose URL and parameters do not depend on the selected months.
        switch (v.getId()) {
            case R.id.seartch_tv:
                getData();
                break;
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.start_ll:
                UIUtils.showYearMonthSelect(this, start_tv);
                break;
            case R.id.end_ll:
                UIUtils.showYearMonthSelect(this, end_tv);
                break;
        }
    }


    /**
     * Binds one BzCoubt per row of item_report_table, with fixed labels and the three counts shown
     * exactly as the server's strings.
     */
    public class ChartDataListAdapter extends BaseQuickAdapter<BzCoubt, AutoBaseViewHolder> {

        public ChartDataListAdapter() {
            super(R.layout.item_report_table);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, BzCoubt item) {
            helper.setText(R.id.companyName_tv, item.getText());
            helper.setText(R.id.left_tv, "编制人数:");
            helper.setText(R.id.left_tv_data, item.getAuthorCount());
            helper.setText(R.id.center_tv, "实编人数:");
            helper.setText(R.id.center_tv_data, item.getEmplCount());
            helper.setText(R.id.right_tv, "缺编人数:");
            helper.setText(R.id.right_tv_data, item.getVacancyCount());
        }
    }

    public void getData() {
        // If netHelper rejects the URL, nothing is sent and the screen stays empty.
        if (!netHelper.checkUrl(getUrl())) return;
        // Index 1 is passed back to onResponse and onError; the parameter is null because the
        // token travels in the query string.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getParameter() {
        return null;
    }

    protected String getUrl() {
        // The token comes from shared preferences with an empty default and is appended to the URL
        // without encoding.
        String token = SPUtils.getString("token","");
        return HttpManager.getGroupCompanyAuthorizedStatisticList + "?token=" + token;
    }

    protected List<BzCoubt> parseList(String data) {
        // parseList and parseDate each deserialize the whole payload into its own BzCountBean;
        // this one keeps only the company list.
        BzCountBean bzCountBean = GsonTools.changeGsonToBean(data, BzCountBean.class);
        return bzCountBean.getBzCoubtlist();
    }

    protected BzCoubt parseDate(String data) {
        BzCountBean bzCountBean = GsonTools.changeGsonToBean(data, BzCountBean.class);
        // Keeps only the group total from a separate deserialization of the same string.
        return bzCountBean.getBzCoubt();
    }

    /* 列表数据，首行为表头 */
    private void setDataList(List<BzCoubt> list) {
        // Copies each row into a new BzCoubt behind a header row built at index -1, so a list of 3
        // companies yields 4 entries with the labels first; a null list throws on list.size().
        List<BzCoubt> dataList = new ArrayList<BzCoubt>();
        for (int i = -1; i < list.size(); i++) {
            BzCoubt coubt = new BzCoubt();
            if (i == -1) {
                coubt.setText("公司名称");
                coubt.setAuthorCount("编制人数");
                coubt.setEmplCount("实编人数");
                coubt.setVacancyCount("缺编人数");
                coubt.setID("");
            } else {
                coubt.setText(list.get(i).getText());
                coubt.setAuthorCount(list.get(i).getAuthorCount());
                coubt.setEmplCount(list.get(i).getEmplCount());
                coubt.setVacancyCount(list.get(i).getVacancyCount());
                coubt.setID(list.get(i).getID());
            }
            dataList.add(coubt);
        }
        chartDataListAdapter.setNewData(dataList);
    }


    @Override
    protected void onResponse(BaseResponse response, int index) {
        super.onResponse(response, index);
        if (response.getCode() == 200) {
            // Both fields are set before initData, which reads them.
            list = parseList(response.getData());
            bzCoubt = parseDate(response.getData());
            initData();
            // The adapter gets the parsed list directly, with no header row, and after initData
            // has already shown a toast for a null list.
            chartDataListAdapter.setNewData(list);
        } else if (response.getCode() == 103) {
            UIUtils.showToast(response.getDes());
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        } else {
            UIUtils.showToast(response.getDes());
            // Any other non-200 code shows the server message and closes this screen.
            finish();
        }
    }


    //判断错误返回
    @Override
    protected void onError(Call call, Exception e, int id) {
        // Errors are left to the base class; no extra handling happens here.
        super.onError(call, e, id);
    }
}
