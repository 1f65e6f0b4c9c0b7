/*
 * Shows a dismissal-budget report for a user-chosen range of years: a bar chart comparing yearly
 * totals and a line chart over months built from the same entries. initView fills the start and
 * end year fields with defaults and fires the first request, and the search button repeats it with
 * whatever years the pickers have written into those fields. getData builds the URL from the two
 * fields and the stored token. onResponse parses a successful reply into the list field before
 * initData draws both charts from it, while other reply codes either send the user back to login
 * or close the screen.
 */
package com.dalvoto.manage.ui.activity.hr.ReportManger;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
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

public class getFormAndRetireBudgetStatisticList extends BaseActivity implements View.OnClickListener {
    private LineChart lineChart;
    private String waitEmplId = "";
    private RecyclerView detailRemark_recycler;
    private RecyclerView list_recycler;
    private BaseQuickAdapter detailEvalRemarkAdapter, detailEvalScoreAdapter;
    private LinearLayout item_perinfo_two_ll;
    private
    TextView perfor_remark_tv,perfor_remark_tv_data;
    private LinearLayout right_bar_ll;

    private ImageView item_perinfo_two_left_iv;
    private TextView item_perinfo_two_left_tv, item_perinfo_two_left_tv_data;


    private LinearLayout item_perinfo_three_ll;
    private TextView item_perinfo_three_left_tv, item_perinfo_three_left_tv_data;

    private LinearLayout item_perinfo_four_double_ll;
    private TextView item_perinfo_four_double_left_tv, item_perinfo_four_double_left_tv_data;
    private TextView item_perinfo_four_double_right_tv, item_perinfo_four_double_right_tv_data;

    private ImageView target_iv;

    private TextView perfor_dept_tv, perfor_dept_tv_data;

    private ImageView head_iv;

    private TextView name_tv, name_tv_data;


    private String checkId = "";
    private ImageView perfor_summscore_iv;
    private PerforEmplInfoAndEvalDetail perforEmplInfoAndEvalDetail;
    private TextView perfor_summscore_tv, perfor_summscore_tv_data;

    private LinearLayout left_bar_ll;
    private LinearLayout title_radio_bg_ll;
    private LinearLayout start_ll;
    private LinearLayout end_ll;
    private TextView start_tv;
    private TextView end_tv;
    private TextView seartch_tv;
    private BarChart barChart;
    private TextView bar_name_tv;
    private TextView line_name_tv;
    /**
     * Set only by onResponse on code 200 and read by initData; it stays null until the first
     * successful reply.
     */
    private List<YearCountBean> list;
    private int[] colorlist = {Color.rgb(192, 255, 140), Color.rgb(255, 247, 140), Color.rgb(124, 252, 255),};

    @Override
    protected void initView() {
        TextView title_tv = viewHelper.getView(R.id.title_tv);

        // Title reads "Dismissal budget report".
        title_tv.setText("辞退预算报表");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        title_radio_bg_ll = viewHelper.getView(R.id.title_radio_bg_ll);


        // The title radio strip is hidden, so the bar shows only the title text and the two side
        // bars.
        title_radio_bg_ll.setVisibility(View.GONE);


        start_ll = viewHelper.getView(R.id.start_ll);
        start_ll.setOnClickListener(this);
        end_ll = viewHelper.getView(R.id.end_ll);
        end_ll.setOnClickListener(this);

        // The "yyyy" pattern yields four-digit years, and these are the values later sent as
        // startTime and endTime.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        Date curDate = new Date(System.currentTimeMillis()); //获取当前时间

        Calendar calendarWeekstart = Calendar.getInstance();
        // Moving the calendar back two years makes the default range three years long: if the
        // current year is Y, start shows Y-2 and end shows Y.
        calendarWeekstart.add(Calendar.YEAR, -2);//取得前两年

        Date time = calendarWeekstart.getTime();
        String startTime = formatter.format(time);
        start_tv = viewHelper.getView(R.id.start_tv);
        start_tv.setText(startTime);

        end_tv = viewHelper.getView(R.id.end_tv);
        end_tv.setText(formatter.format(curDate));
        seartch_tv = viewHelper.getView(R.id.seartch_tv);
        seartch_tv.setOnClickListener(this);

        bar_name_tv = viewHelper.getView(R.id.bar_name_tv);
        bar_name_tv.setText("辞退年预算对比");

        line_name_tv = viewHelper.getView(R.id.line_name_tv);
        line_name_tv.setText("辞退月预算对比");

        barChart = viewHelper.getView(R.id.barChart1);
        lineChart = viewHelper.getView(R.id.lineChart1);

        // The first request goes out with the default range; the charts stay empty until
        // onResponse calls initData.
        getData();
    }


    /**
     * A null list shows the empty-data toast. An empty list clears any earlier charts and shows
     * the same toast.
     */
    public void initData() {
        if (list != null) {
            if (list.size() > 0) {
                BarChartManager barChartManager = new BarChartManager(barChart);
                List<String> pie2Values = new ArrayList<>();
                List<String> bottomStrings = new ArrayList<>();
                List<Float> float2List = new ArrayList<>();


                // One bar per entry, in the order the server returned them.
                for (int i = 0; i < list.size(); i++) {
                    // Each bar gets an empty label string, so this list stays as long as the
                    // values and names.
                    pie2Values.add("");
                    String text = list.get(i).getText();
                    // Names over six characters are cut to their first five plus "...": a
                    // seven-character name becomes five characters and the ellipsis, while a
                    // six-character name is kept whole.
                    if (text.length() > 6) {
                        text = text.substring(0, 5) + "...";
                    }
                    bottomStrings.add(text);
                    // Counts arrive as strings; a value that is not a number makes
                    // Float.parseFloat throw before the bar chart is drawn.
                    float2List.add(Float.parseFloat(list.get(i).getCount()));
                }
                //显示柱状图
                barChartManager.showBarChart(pie2Values, float2List, bottomStrings);


                //------------------------------折线图------------------------------
                List<String> bottomString = new ArrayList<>();
                // The x-axis month labels come only from the first entry's month list; get(0) is
                // reached only when size is above zero.
                for (int i = 0; i < list.get(0).getMonthList().size(); i++) {
                    bottomString.add(list.get(0).getMonthList().get(i).getText());
                }

                // The whole entry list is passed on, not just the first entry whose months named
                // the axis.
                LineCharManger lineCharManger = new LineCharManger(lineChart);
                //包含多条线
                lineCharManger.showLineChart(list, bottomString);


            } else {
                // Clearing both charts removes what an earlier search drew, so an empty range does
                // not keep showing old results.
                barChart.clear();
                lineChart.clear();
                UIUtils.showToast("数据为空");
            }
        } else {
            UIUtils.showToast("数据为空");
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_retirebudget;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.start_ll:
                // The picker only writes a year into start_tv; nothing is fetched until the search
                // button is pressed.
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
        // getUrl reads the fields afresh on each call, so the checked URL and the requested one
        // come from the same current text.
        if (!netHelper.checkUrl(getUrl())) return;
        // Request id 1 comes back to onResponse and onError, which do not branch on it; the body
        // parameter is null, as getParameter returns.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {//接口地址

        // An empty token is sent when none has been saved.
        String token = SPUtils.getString("token", "");
        String start = start_tv.getText().toString();
        String end = end_tv.getText().toString();
        // The years go in as the fields show them, so the defaults give startTime=Y-2 and
        // endTime=Y.
        String url = HttpManager.getFormAndRetireBudgetStatisticList + "?token=" + token + "&startTime=" + start + "&endTime=" + end;
        return url;
    }

    protected List<YearCountBean> parseList(String data) {

        // Gson maps the reply's data string to YearCountBeanList, and its list becomes the chart
        // source; initData answers a null result with the empty-data toast.
        YearCountBeanList yearCountBeanList = GsonTools.changeGsonToBean(data, YearCountBeanList.class);
        return yearCountBeanList.getList();

    }

    protected String getParameter() {
        return null;
    }


    @Override
    protected void onResponse(BaseResponse response, int id) {
        // The base handler runs first, before the code is inspected.
        super.onResponse(response, id);

        // Code 200 redraws from the new data, 103 is the expired-token case, and any other code
        // shows the server's message and closes the report.
        if (response.getCode() == 200) {
            list = parseList(response.getData());
            initData();
        } else if (response.getCode() == 103) {
            UIUtils.showToast(response.getDes());
            //token过期的话，就移除全部的Activity，从 LoginActivity启动
            ActivityCollector.onDestroyAll();
            // Login starts once all collected activities are destroyed, and this screen then
            // finishes as well.
            startActivity(LoginActivity.class);
            finish();
        } else {
            // Other codes end the screen right after showing the message, without touching the
            // charts.
            UIUtils.showToast(response.getDes());
            finish();
        }
    }


    @Override
    protected void onError(Call call, Exception e, int id) {
        // Adds nothing to the base handling, so a network failure leaves the current charts and
        // year fields as they were.
        super.onError(call, e, id);
    }
}
