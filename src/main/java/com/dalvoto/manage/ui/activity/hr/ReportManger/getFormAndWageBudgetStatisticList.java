/*
 * Shows a wage budget report as a yearly bar chart and a monthly line chart for a range of years
 * picked by the user. initView wires the title bar and the pickers, sets the range to run from two
 * years before the current year to the current year, and then calls getData at once. getData
 * builds a GET URL from the stored token and the two year labels and hands it to the base class's
 * network helper with flag 1. The reply comes back through onResponse, which parses it into the
 * list field and calls initData to draw both charts. The search button sends the same request
 * again with whatever years the pickers show at that moment.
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
 * 查询预算执行情况
 */
public class getFormAndWageBudgetStatisticList extends BaseActivity implements View.OnClickListener {
    private RecyclerView list_recycler;
    private BarChart barChart;
    private LineChart lineChart;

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

    private RecyclerView detailRemark_recycler;
    private LinearLayout start_ll, end_ll;
    private TextView start_tv, end_tv;
    private TextView seartch_tv;

    /**
     * Holds the years from the last reply with code 200. onResponse replaces it on each such
     * reply, and initData reads it.
     */
    private List<YearCountBean> list;
    private PerforEmplInfoAndEvalDetail perforEmplInfoAndEvalDetail;
    private String checkId = "";//考核表主键ID
    private String waitEmplId = "";//评分员工ID
    private TextView bar_name_tv;
    private TextView line_name_tv;
    private LinearLayout title_radio_bg_ll;
    private LinearLayout left_bar_ll, right_bar_ll;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_retirebudget;
    }

    @Override
    protected void initView() {

        TextView titleTv = viewHelper.getView(R.id.title_tv);
        titleTv.setText("薪酬预算报表");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        title_radio_bg_ll = viewHelper.getView(R.id.title_radio_bg_ll);
        title_radio_bg_ll.setVisibility(View.GONE);

        start_ll = viewHelper.getView(R.id.start_ll);
        start_ll.setOnClickListener(this);
        end_ll = viewHelper.getView(R.id.end_ll);
        end_ll.setOnClickListener(this);

        // The pattern keeps only the four-digit year. For a current year Y, start_tv shows Y-2 and
        // end_tv shows Y, so the first request covers three years.
        SimpleDateFormat sdformat = new SimpleDateFormat("yyyy");
        Date date = new Date(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -2);
        Date beforedate = calendar.getTime();
        start_tv = viewHelper.getView(R.id.start_tv);
        start_tv.setText(sdformat.format(beforedate));
        end_tv = viewHelper.getView(R.id.end_tv);
        end_tv.setText(sdformat.format(date));
        seartch_tv = viewHelper.getView(R.id.seartch_tv);
        seartch_tv.setOnClickListener(this);

        bar_name_tv = viewHelper.getView(R.id.bar_name_tv);
        bar_name_tv.setText("薪酬年预算对比");
        line_name_tv = viewHelper.getView(R.id.line_name_tv);
        line_name_tv.setText("薪酬月预算对比");

        barChart = viewHelper.getView(R.id.barChart1);
        lineChart = viewHelper.getView(R.id.lineChart1);

        // This call must stay after start_tv and end_tv are assigned, because getUrl reads their
        // text to build the query.
        getData();
    }

    /**
     * Returning null means the request carries no body parameters. Every input travels in the
     * query string that getUrl builds.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * A null list shows the "数据为空" toast. An empty list clears the charts and shows the same
     * toast.
     */
    public void initData() {
        if (list != null) {
            if (list.size() > 0) {
                //柱状图
                BarChartManager barChartManager = new BarChartManager(barChart);
                List<String> text = new ArrayList<>();
                List<String> unit = new ArrayList<>();
                List<Float> value = new ArrayList<>();
                // Builds three parallel lists with one entry per year: an empty unit label, the
                // shortened name and the count. A count that is not a number makes
                // Float.parseFloat throw NumberFormatException.
                for (int i = 0; i < list.size(); i++) {
                    unit.add("");
                    String name = list.get(i).getText();
                    // Names longer than six characters are cut to their first five characters plus
                    // "...". A seven-character name becomes eight characters long, and a
                    // six-character name is kept as it is.
                    if (name.length() > 6) {
                        name = name.substring(0, 5) + "...";
                    }
                    text.add(name);
                    value.add(Float.parseFloat(list.get(i).getCount()));
                }
                barChartManager.showBarChart(unit, value, text);

                // The line chart's x-axis labels come from the month list of the first year only.
                // Every year's line is drawn against those labels.
                List<String> labels = new ArrayList<>();
                for (int i = 0; i < list.get(0).getMonthList().size(); i++) {
                    labels.add(list.get(0).getMonthList().get(i).getText());
                }
                LineCharManger lineCharManger = new LineCharManger(lineChart);
                // Passes the whole year list, not just the labels, so the line chart reads each
                // year's months itself.
                lineCharManger.showLineChart(list, labels);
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
    public void onClick(View view) {
        // The start and end pickers only write the chosen year into their text views. A new
        // request is sent only when seartch_tv is tapped.
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.start_ll:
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
        // If the base helper rejects the URL, nothing is sent and the charts keep their current
        // contents.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        String start = start_tv.getText().toString();
        String end = end_tv.getText().toString();
        // With token T, start S and end E this yields "...?token=T&startTime=S&endTime=E". The
        // values are appended as they are, without encoding.
        return HttpManager.getFormAndWageBudgetStatisticList + "?token=" + token + "&startTime=" + start + "&endTime=" + end;
    }

    protected List<YearCountBean> parseList(String json) {
        // Gson maps the data string onto YearCountBeanList. If getList returns null, initData
        // takes its null branch.
        YearCountBeanList ent = GsonTools.changeGsonToBean(json, YearCountBeanList.class);
        return ent.getList();
    }

    /**
     * 处理请求结果
     */
    @Override
    protected void onResponse(BaseResponse response, int flag) {
        super.onResponse(response, flag);
        // Code 200 redraws the charts. Code 103 shows the message, closes every activity through
        // ActivityCollector and opens the login screen. Any other code shows the message and
        // closes this screen.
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
        // Errors are left to the base class, so the list and the charts stay as they were before
        // the failed request.
        super.onError(call, e, flag);

    }
}
