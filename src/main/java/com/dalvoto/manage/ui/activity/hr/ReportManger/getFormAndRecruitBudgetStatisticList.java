/*
 * Shows a recruitment-budget report: a bar chart with one total per entry and a line chart with
 * monthly values across the entries. The start and end labels hold years and default to two years
 * ago and the current year, so a device year of Y gives the range Y-2 to Y. getData builds the URL
 * from those labels, so a year picked from either label takes effect on the next search. On code
 * 200, onResponse parses the list into the list field and initData draws both charts from it.
 */
package com.dalvoto.manage.ui.activity.hr.ReportManger;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.ReportManger.MonthCountBean;
import com.dalvoto.manage.model.bean.hr.ReportManger.YearCountBean;
import com.dalvoto.manage.model.bean.hr.ReportManger.YearCountBeanList;
import com.dalvoto.manage.model.bean.hr.performance.PerforEmplInfoAndEvalDetail;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.BarChartManager;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.LineCharManger;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * Description   :招聘预算报表
 */
public class getFormAndRecruitBudgetStatisticList extends BaseActivity implements View.OnClickListener {

    private LinearLayout title_radio_bg_ll;
    private RecyclerView detailRemark_recycler;
    private BaseQuickAdapter detailEvalScoreAdapter;
    private BaseQuickAdapter detailEvalRemarkAdapter;
    private LinearLayout item_perinfo_two_ll;
    private ImageView item_perinfo_two_left_iv;
    private TextView item_perinfo_two_left_tv;
    private TextView item_perinfo_two_left_tv_data;
    private LinearLayout item_perinfo_three_ll;
    private TextView item_perinfo_three_left_tv;
    private TextView item_perinfo_three_left_tv_data;
    private LinearLayout item_perinfo_four_double_ll;
    private TextView item_perinfo_four_double_left_tv;
    private TextView item_perinfo_four_double_left_tv_data;
    private TextView item_perinfo_four_double_right_tv;
    private TextView item_perinfo_four_double_right_tv_data;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private BarChart barChart;
    private LineChart lineChart;

    private PerforEmplInfoAndEvalDetail perforEmplInfoAndEvalDetail;
    /**
     * Holds the most recent parsed reply and stays null until the first code-200 response. Each
     * entry gives a bar's name and total, and its monthList feeds the line chart.
     */
    private List<YearCountBean> list;
    private String checkId = "";
    private String waitEmplId = "";
    private LinearLayout start_ll, end_ll;
    private TextView name_tv, name_tv_data, perfor_summscore_tv_data, perfor_summscore_tv, perfor_dept_tv, perfor_dept_tv_data, perfor_remark_tv, perfor_remark_tv_data, bar_name_tv, line_name_tv;
    private ImageView perfor_summscore_iv, target_iv, head_iv;
    private TextView start_tv, end_tv, seartch_tv;
    private RecyclerView list_recycler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_retirebudget;
    }

    @Override
    protected void initView() {

        TextView title_tv = viewHelper.getView(R.id.title_tv);
        title_tv.setText("招聘预算报表");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);

        //初始化返回按钮
        left_bar_ll.setOnClickListener(this);

        title_radio_bg_ll = viewHelper.getView(R.id.title_radio_bg_ll);
        title_radio_bg_ll.setVisibility(View.GONE);

        start_ll = viewHelper.getView(R.id.start_ll);
        start_ll.setOnClickListener(this);
        end_ll = viewHelper.getView(R.id.end_ll);
        end_ll.setOnClickListener(this);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        Date date = new Date(System.currentTimeMillis());
        // Moves a calendar two years back so that the default range covers three calendar years
        // including this one.
        Calendar cl = Calendar.getInstance();
        cl.add(Calendar.YEAR, -2);
        start_tv = viewHelper.getView(R.id.start_tv);
        start_tv.setText(sdf.format(cl.getTime()));

        end_tv = viewHelper.getView(R.id.end_tv);
        end_tv.setText(sdf.format(date));

        seartch_tv = viewHelper.getView(R.id.seartch_tv);
        seartch_tv.setOnClickListener(this);

        // Sets the captions above the two charts: the bar chart compares yearly budgets and the
        // line chart compares monthly budgets.
        bar_name_tv = viewHelper.getView(R.id.bar_name_tv);
        bar_name_tv.setText("招聘年预算对比");
        line_name_tv = viewHelper.getView(R.id.line_name_tv);
        line_name_tv.setText("招聘月预算对比");

        barChart = viewHelper.getView(R.id.barChart1);
        lineChart = viewHelper.getView(R.id.lineChart1);
        // Sends the first request using the default years already placed in the labels.
        getData();
    }

    public void initData() {
        if (list != null) {
            if (list.size() > 0) {
                BarChartManager barChartManager = new BarChartManager(barChart);
                List<String> names = new ArrayList<String>();//横坐标列表

                List<String> limitNames = new ArrayList<String>();//横坐标列表
                List<Float> chartValues = new ArrayList<Float>();//数据值列表

                // Builds one bar per entry. limitNames gets one empty string per entry, and names
                // gets the shortened entry name.
                for (int i = 0; i < list.size(); i++) {
                    limitNames.add("");
                    String name = list.get(i).getText();
                    // Names longer than six characters keep their first five and gain "...": a
                    // seven-character name becomes five characters plus "...". A name of exactly
                    // six characters is left unchanged.
                    if (name.length() > 6) {
                        name = name.substring(0, 5) + "...";
                    }
                    names.add(name);
                    // The count arrives as a string. A non-numeric value makes parseFloat throw
                    // NumberFormatException, which is not caught here.
                    chartValues.add(Float.parseFloat(list.get(i).getCount()));
                }

                // The shortened names go in the third argument, and limitNames holds the blank
                // strings.
                barChartManager.showBarChart(limitNames, chartValues, names);


                // The month labels for the line chart come only from the first entry's monthList.
                // The whole list goes to LineCharManger together with these labels.
                List<String> mouths = new ArrayList<String>();
                for (int i = 0; i < list.get(0).getMonthList().size(); i++) {
                    mouths.add(list.get(0).getMonthList().get(i).getText());
                }
                LineCharManger lineCharManger = new LineCharManger(lineChart);
                lineCharManger.showLineChart(list, mouths);

            } else {
                barChart.clear();
                lineChart.clear();
                UIUtils.showToast("数据为空");
            }
        } else {
            UIUtils.showToast("数据为空");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.start_ll:
                // Opens a year picker that writes into start_tv. getUrl reads this label, so the
                // new year is used on the next search.
                UIUtils.showYearSelect(this, start_tv);
                break;
            case R.id.end_ll:
                UIUtils.showYearSelect(this, end_tv);
                break;
            case R.id.seartch_tv:
                getData();
                break;

        }
    }

    public void getData() {
        // Checks the URL through netHelper. If the check fails, no request is sent and the charts
        // keep their previous content.
        if (!netHelper.checkUrl(getUrl())) return;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        String start = start_tv.getText().toString();
        String end = end_tv.getText().toString();
        // Reads the years from the two labels each time, so every search uses the years currently
        // shown.
        String url = HttpManager.getFormAndRecruitBudgetStatisticList + "?token=" + token + "&startTime=" + start + "&endTime=" + end;
        return url;
    }


    protected List<YearCountBean> parseList(String response) {
        // Converts the reply's data string into a YearCountBeanList and returns its list. If that
        // list is null, initData shows the empty-data toast.
        YearCountBeanList ifsJsonBean = GsonTools.changeGsonToBean(response, YearCountBeanList.class);
        return ifsJsonBean.getList();
    }

    @Override
    protected void onResponse(BaseResponse response, int loadType) {
        super.onResponse(response, loadType);
        if (response.getCode() == 200) {
            list = parseList(response.getData());
            initData();
        } else if (response.getCode() == 103) {
            UIUtils.showToast(response.getDes());
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        } else {
            UIUtils.showToast(response.getDes());
            finish();
        }
    }

    @Override
    protected void onError(Call call, Exception e, int loadType) {
        super.onError(call, e, loadType);
    }

    /**
     * No body parameters are sent, because every value is in the query string.
     */
    protected String getParameter() {
        return null;
    }
}
