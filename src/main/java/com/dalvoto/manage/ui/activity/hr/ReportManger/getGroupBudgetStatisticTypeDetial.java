/*
 * Shows one company's budget against its actual spending for one budget type as a grouped bar
 * chart. The launching intent supplies the extras year, type and ID. initView reads them, picks
 * the title from type "1" to "4" and calls getData, which sends a GET with the token, year,
 * companyId and type. onResponse parses the reply into MonthCount rows, and initData feeds each
 * row's budget and actual amounts into two bar series. A table, hidden in initView and backed by
 * ChartDataListAdapter, renders JtysDetialCount rows. Its 详情 button opens getGroupEmplList with
 * the company ID and the row's ID as type.
 */
package com.dalvoto.manage.ui.activity.hr.ReportManger;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.ReportManger.JtysDetialCount;
import com.dalvoto.manage.model.bean.hr.ReportManger.MonthCount;
import com.dalvoto.manage.model.bean.hr.ReportManger.MonthCountList;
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
import com.github.mikephil.charting.charts.BarChart;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class getGroupBudgetStatisticTypeDetial extends BaseActivity implements View.OnClickListener {
    private RecyclerView list_recycler;
    private BarChart barChart;

    private BaseQuickAdapter detailEvalScoreAdapter;
    private BaseQuickAdapter detailEvalRemarkAdapter;
    private ImageView head_iv;
    private TextView name_tv, name_tv_data;
    private ImageView target_iv;

    private TextView perfor_dept_tv, perfor_dept_tv_data;

    private ImageView perfor_summscore_iv;
    private TextView perfor_summscore_tv, perfor_summscore_tv_data;

    private TextView perfor_remark_tv, perfor_remark_tv_data;

    private LinearLayout item_perinfo_two_ll;

    private ImageView item_perinfo_two_left_iv;
    private TextView item_perinfo_two_left_tv, item_perinfo_two_left_tv_data;

    private LinearLayout item_perinfo_three_ll;
    private TextView item_perinfo_three_left_tv, item_perinfo_three_left_tv_data;

    private LinearLayout item_perinfo_four_double_ll;

    private TextView item_perinfo_four_double_left_tv, item_perinfo_four_double_left_tv_data;

    private TextView item_perinfo_four_double_right_tv, item_perinfo_four_double_right_tv_data;

    private LinearLayout select_ll, start_ll, end_ll;
    private TextView start_tv, end_tv;
    private TextView seartch_tv;

    private List<MonthCount> list;
    private PerforEmplInfoAndEvalDetail perforEmplInfoAndEvalDetail;
    private BaseQuickAdapter chartDataListAdapter;
    private String checkId = "";//考核表主键ID
    private String waitEmplId = "";//评分员工ID
    private TextView bar_name_tv;
    private TextView line_name_tv;
    private LinearLayout title_radio_bg_ll;//头部选择条
    private LinearLayout left_bar_ll, right_bar_ll;//头部按钮
    /**
     * year, ID and type are filled from the intent extras in initView and go straight into getUrl.
     */
    private String year = "";
    private String endtime = "";
    private String ID = "";
    private String type = "";


    private int[] colorlist = new int[]{
            Color.rgb(192, 255, 140), Color.rgb(255, 247, 140), Color.rgb(255, 208, 140),
            Color.rgb(140, 234, 255), Color.rgb(255, 140, 157), Color.rgb(217, 80, 138),
            Color.rgb(254, 149, 7), Color.rgb(254, 247, 120), Color.rgb(106, 167, 134),
            Color.rgb(124, 252, 255)
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_jtys;
    }

    @Override
    protected void initView() {

        TextView titleTv = viewHelper.getView(R.id.title_tv);
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        title_radio_bg_ll = viewHelper.getView(R.id.title_radio_bg_ll);
        title_radio_bg_ll.setVisibility(View.GONE);

        Intent intent = getIntent();
        // The screen needs a bundle of extras. Without one, getExtras returns null and this line
        // throws. A missing "type" makes the equals checks below throw.
        year = intent.getExtras().getString("year");
        type = intent.getExtras().getString("type");
        ID = intent.getExtras().getString("ID");

        // A type other than "1" to "4" leaves the title text as the layout set it.
        if (type.equals("1")){
            titleTv.setText("公司招聘预算报表");
        }else if (type.equals("2")){
            titleTv.setText("公司薪酬预算报表");
        }else if (type.equals("3")){
            titleTv.setText("公司培训预算报表");
        }else if (type.equals("4")){
            titleTv.setText("公司辞退预算报表");
        }

        select_ll = viewHelper.getView(R.id.select_ll);
        select_ll.setVisibility(View.GONE);
        start_ll = viewHelper.getView(R.id.start_ll);
        start_ll.setOnClickListener(this);
        end_ll = viewHelper.getView(R.id.end_ll);
        end_ll.setOnClickListener(this);

        // The pattern is year-month, so both pickers start on the current month.
        SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM");
        Date date = new Date(System.currentTimeMillis());
        start_tv = viewHelper.getView(R.id.start_tv);
        start_tv.setText(sdformat.format(date));
        end_tv = viewHelper.getView(R.id.end_tv);
        end_tv.setText(sdformat.format(date));
        seartch_tv = viewHelper.getView(R.id.seartch_tv);
        seartch_tv.setOnClickListener(this);

        // The table uses a one-column grid and starts hidden, so only the bar chart is visible.
        list_recycler = viewHelper.getView(R.id.empl_count_list_recycler);
        list_recycler.setVisibility(View.GONE);
        list_recycler.setLayoutManager(new GridLayoutManager(this, 1));
        chartDataListAdapter = new getGroupBudgetStatisticTypeDetial.ChartDataListAdapter();
        list_recycler.setAdapter(chartDataListAdapter);

        barChart = viewHelper.getView(R.id.barChart1);

        getData();
    }


    protected String getParameter() {
        return null;
    }

    /**
     * A null list shows the "数据为空" toast. An empty list clears the chart.
     */
    public void initData() {
        if (list != null) {
            if (list.size() > 0) {
                BarChartManager barChartManager = new BarChartManager(barChart);
                List<String> labels = new ArrayList<>();
                List<String> text = new ArrayList<>();
                List<List<Float>> unit = new ArrayList<>();
                List<Integer> colors = new ArrayList<>();
                List<List<Integer>> counts = new ArrayList<>();
                // Builds one list of three black colours. The same list object is then added to
                // counts four times, three in the loop and once after it. A change to any entry
                // would therefore show in all four.
                for (int i = 0; i < 3; i++) {
                    colors.add(Color.rgb(0, 0, 0));
                }
                for (int i = 0; i < 3; i++) {
                    counts.add(colors);
                }
                counts.add(colors);

                // These two labels name the series in the order they are added to unit: value
                // holds the budget total and value1 holds actual spending.
                labels.add("预算总额");
                labels.add("实际支出总额");
                List<Float> value = new ArrayList<>();
                List<Float> value1 = new ArrayList<>();
                // For each row this adds the shortened name and parses the budget and actual
                // amounts. A name over six characters becomes its first five characters plus
                // "...". An amount that is not a number makes Float.parseFloat throw
                // NumberFormatException.
                for (int i = 0; i < list.size(); i++) {
                    String name = list.get(i).getText();
                    if (list.get(i).getText().length() > 6) {
                        name = name.substring(0, 5) + "...";
                    }
                    text.add(name);
                    value.add(Float.parseFloat(list.get(i).getYscount()));
                    value1.add(Float.parseFloat(list.get(i).getSjcount()));
                }
                unit.add(value);
                unit.add(value1);
                // Hands over the x-axis names, the two value series, the series labels and the
                // colour lists in one call, and BarChartManager draws a grouped chart from them.
                barChartManager.showBarChart1(text, unit, labels, counts);
            } else {
                barChart.clear();
            }
        } else {
            UIUtils.showToast("数据为空");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.start_ll:
                UIUtils.showYearMonthSelect(this, start_tv);
                break;
            case R.id.end_ll:
                UIUtils.showYearMonthSelect(this, end_tv);
                break;
            // Search sends the same request again, built from year, ID and type as they were read
            // from the intent.
            case R.id.seartch_tv:
                getData();
                break;
        }
    }

    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * With token T, year Y, ID C and type P this yields "...?token=T&year=Y&companyId=C&type=P".
     * The values are appended without encoding.
     */
    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        return HttpManager.getGroupBudgetStatisticTypeDetial + "?token=" + token + "&year=" + year + "&companyId=" + ID + "&type=" + type;
    }

    protected List<MonthCount> parseList(String json) {
        // Gson maps the data onto MonthCountList. A null list from getList leads initData to show
        // the "数据为空" toast.
        MonthCountList ent = GsonTools.changeGsonToBean(json, MonthCountList.class);
        return ent.getList();
    }

    //第一行为表头，其后为各条数据
    private void setDataList(List<JtysDetialCount> data) {
        List<JtysDetialCount> rows = new ArrayList<>();
        // The index starts at -1 so that the first pass builds the header row. Data with n rows
        // gives n+1 table rows, for example 2 rows give 3.
        for (int i = -1; i < data.size(); i++) {
            JtysDetialCount count = new JtysDetialCount();
            if (i == -1) {
                count.setText("名称");
                count.setYsCount("预算总额");
                count.setSjCount("实际支出总额");
                count.setID("");
            } else {
                count.setText(data.get(i).getText());
                count.setYsCount(data.get(i).getYsCount());
                count.setSjCount(data.get(i).getSjCount());
                count.setID(data.get(i).getID());
            }
            rows.add(count);
        }
        // setNewData replaces all rows the adapter held before.
        chartDataListAdapter.setNewData(rows);
    }

    public class ChartDataListAdapter extends BaseQuickAdapter<JtysDetialCount, AutoBaseViewHolder> {
        public ChartDataListAdapter() {
            super(R.layout.item_report_rlcost);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, final JtysDetialCount item) {
            String start = start_tv.getText().toString();
            String end = end_tv.getText().toString();
            // The value column is hidden for every row, header or not.
            helper.setVisible(R.id.item_report_value_ll, false);
            helper.setText(R.id.item_chart_num_tv, item.getYsCount())
                    .setText(R.id.item_chart_text_tv, item.getText())
                    .setText(R.id.item_chart_count_tv, item.getSjCount())
                    .setText(R.id.item_report_value_tv, "")
                    .setText(R.id.item_chart_value_tv, "详情");

            // A row whose text equals "公司名称" is styled as a header, with main_bg cells and white
            // text, and gets no click listener. Every other row gets a main_bg 详情 label and a
            // click handler.
            if (item.getText().equals("公司名称")) {
                helper.getView(R.id.item_chart_top_ll).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_report_value_ll).setBackgroundColor(getResources().getColor(R.color.main_bg));
                helper.getView(R.id.item_chart_num_ll).setBackgroundColor(getResources().getColor(R.color.main_bg));
                helper.getView(R.id.item_chart_text_ll).setBackgroundColor(getResources().getColor(R.color.main_bg));
                helper.getView(R.id.item_chart_value_ll).setBackgroundColor(getResources().getColor(R.color.main_bg));
                helper.getView(R.id.item_chart_count_ll).setBackgroundColor(getResources().getColor(R.color.main_bg));
                helper.getView(R.id.item_chart_content_ll).setBackgroundColor(getResources().getColor(R.color.white));
                helper.setTextColor(R.id.item_report_value_tv, getResources().getColor(R.color.white));
                helper.setTextColor(R.id.item_chart_num_tv, getResources().getColor(R.color.white));
                helper.setTextColor(R.id.item_chart_text_tv, getResources().getColor(R.color.white));
                helper.setTextColor(R.id.item_chart_count_tv, getResources().getColor(R.color.white));
                helper.setTextColor(R.id.item_chart_value_tv, getResources().getColor(R.color.white));
            } else {
                //设置点击按钮字体颜色
                helper.setTextColor(R.id.item_chart_value_tv, getResources().getColor(R.color.main_bg));

                // The click bundles the company ID, the row's own ID under the key "type" and
                // endtime, then opens getGroupEmplList through the base class's
                // startActivity(Class, Bundle).
                helper.getView(R.id.item_chart_value_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        b.putString("ID", ID);
                        b.putString("type", item.getID());
                        b.putString("endTime", endtime);
                        startActivity(getGroupEmplList.class, b);
                    }
                });
            }
        }
    }

    /**
     * 处理请求结果
     */
    @Override
    protected void onResponse(BaseResponse response, int flag) {
        super.onResponse(response, flag);
        // Code 200 redraws the chart. Code 103 shows the message, closes every activity and opens
        // the login screen. Any other code shows the message and closes this screen.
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
    protected void onError(Call call, Exception e, int flag) {
        // Errors are left to the base class, so the list and the chart keep the data from the last
        // reply with code 200.
        super.onError(call, e, flag);

    }
}
