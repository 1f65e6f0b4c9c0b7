/*
 * Shows a training-budget report for a range of years the user picks: a bar chart with one bar per
 * returned entry and a line chart whose x-axis lists months. initView sets default years, wires
 * the pickers and the search button, and requests the data at once. Each request builds its URL
 * from the stored token and the two year fields. A successful reply is parsed into the list field,
 * which initData turns into both charts; code 103 restarts at the login screen and any other code
 * closes the report.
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

public class getFormAndTrainBudgetTrainStatisticList extends BaseActivity implements View.OnClickListener {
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
     * Holds the entries from the latest code-200 reply; initData draws from it and reports empty
     * data while it is null.
     */
    private List<YearCountBean> list;

    @Override
    protected void initView() {
        TextView title_tv = viewHelper.getView(R.id.title_tv);

        // Title reads "Training budget report".
        title_tv.setText("培训预算报表");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        title_radio_bg_ll = viewHelper.getView(R.id.title_radio_bg_ll);


        // Hiding the title radio strip leaves only the plain title between the side bars.
        title_radio_bg_ll.setVisibility(View.GONE);


        start_ll = viewHelper.getView(R.id.start_ll);
        start_ll.setOnClickListener(this);
        end_ll = viewHelper.getView(R.id.end_ll);
        end_ll.setOnClickListener(this);

        // Formats dates as bare four-digit years, the form the year fields and the query both use.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        Date curDate = new Date(System.currentTimeMillis()); //获取当前时间

        Calendar calendarWeekstart = Calendar.getInstance();
        // Shifting back two years gives the default start, so a current year Y yields a range from
        // Y-2 through Y.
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
        bar_name_tv.setText("培训年预算对比");

        line_name_tv = viewHelper.getView(R.id.line_name_tv);
        line_name_tv.setText("培训月预算对比");

        barChart = viewHelper.getView(R.id.barChart1);
        lineChart = viewHelper.getView(R.id.lineChart1);

        // Loads the default range right away; both charts stay blank until the reply reaches
        // initData.
        getData();
    }


    /**
     * A null list shows the empty-data toast. An empty list clears the charts and shows the same toast.
     */
    public void initData() {
        if (list != null) {
            if (list.size() > 0) {
                BarChartManager barChartManager = new BarChartManager(barChart);
                List<String> pie2Values = new ArrayList<>();
                List<String> bottomStrings = new ArrayList<>();
                List<Float> float2List = new ArrayList<>();


                // Builds the three parallel bar lists entry by entry, so index i in each refers to
                // the same entry.
                for (int i = 0; i < list.size(); i++) {
                    // Bars get empty value labels, keeping this list the same length as the other
                    // two.
                    pie2Values.add("");
                    String text = list.get(i).getText();
                    // A name longer than six characters keeps its first five and gains "...", so
                    // an eight-character name shows as five plus the ellipsis.
                    if (text.length() > 6) {
                        text = text.substring(0, 5) + "...";
                    }
                    bottomStrings.add(text);
                    // getCount is a string; a non-numeric or null count throws here and stops the
                    // drawing.
                    float2List.add(Float.parseFloat(list.get(i).getCount()));
                }
                //显示柱状图
                barChartManager.showBarChart(pie2Values, float2List, bottomStrings);


                //------------------------------折线图------------------------------
                List<String> bottomString = new ArrayList<>();
                // Month names for the x-axis are taken from the first entry alone, which exists
                // because the size check passed.
                for (int i = 0; i < list.get(0).getMonthList().size(); i++) {
                    bottomString.add(list.get(0).getMonthList().get(i).getText());
                }

                // Every entry is handed to the line chart, while only the first supplied the axis
                // labels.
                LineCharManger lineCharManger = new LineCharManger(lineChart);
                //包含多条线
                lineCharManger.showLineChart(list, bottomString);


            } else {
                // Wiping both charts keeps a prior search's results from lingering when the new
                // range has no data.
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
        // Inflates R.layout.activity_report_retirebudget, so every id looked up in initView must
        // exist in that layout.
        return R.layout.activity_report_retirebudget;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.start_ll:
                // Choosing a year only updates start_tv; the search button triggers the fetch.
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
        // Both the check and the request rebuild the URL from the fields' current text.
        if (!netHelper.checkUrl(getUrl())) return;
        // Sends request id 1 with a null parameter; the reply handlers receive the id but ignore
        // it.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {//接口地址

        // Falls back to an empty token when none is stored.
        String token = SPUtils.getString("token", "");
        String start = start_tv.getText().toString();
        String end = end_tv.getText().toString();
        // The query carries the two years exactly as shown, for example startTime=Y-2 and
        // endTime=Y with the defaults.
        String url = HttpManager.getFormAndTrainBudgetTrainStatisticList + "?token=" + token + "&startTime=" + start + "&endTime=" + end;

        return url;
    }

    protected List<YearCountBean> parseList(String data) {

        // The data string is mapped through Gson into YearCountBeanList, whose list is returned as
        // the chart source.
        YearCountBeanList yearCountBeanList = GsonTools.changeGsonToBean(data, YearCountBeanList.class);
        return yearCountBeanList.getList();

    }

    protected String getParameter() {
        return null;
    }


    @Override
    protected void onResponse(BaseResponse response, int id) {
        // Base handling runs before this class looks at the reply code.
        super.onResponse(response, id);

        // Only code 200 replaces the list and redraws; the other branches leave the list
        // untouched.
        if (response.getCode() == 200) {
            list = parseList(response.getData());
            initData();
        } else if (response.getCode() == 103) {
            UIUtils.showToast(response.getDes());
            //token过期的话，就移除全部的Activity，从 LoginActivity启动
            ActivityCollector.onDestroyAll();
            // The login screen starts once all collected activities are destroyed, and this report
            // is finished too.
            startActivity(LoginActivity.class);
            finish();
        } else {
            // Any unrecognised code shows the server's description and closes the report.
            UIUtils.showToast(response.getDes());
            finish();
        }
    }


    @Override
    protected void onError(Call call, Exception e, int id) {
        // Only the base handling runs, so a failed request keeps the charts and year fields
        // unchanged.
        super.onError(call, e, id);
    }
}
