/*
 * Shows a per-company staff turnover report as a bar chart plus a list with one row per company,
 * giving headcount, leavers and key-position leavers. initView reads the start time, end time and
 * company ID from the launching intent, wires the views and calls getData, which sends a request
 * through netHelper with those values in the query string. The reply comes back in onResponse. On
 * code 200 the JSON is parsed into the shared list field, which initData turns into three bar
 * series and the adapter shows as rows. Tapping a row opens getGroupQuitEmplList with the same
 * three extras.
 */
package com.dalvoto.manage.ui.activity.hr.ReportManger;

import android.content.Intent;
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
import com.dalvoto.manage.model.bean.hr.ReportManger.Jtquit;
import com.dalvoto.manage.model.bean.hr.ReportManger.JtquitBean;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * 公司人员离职率报表
 */
public class getGroupQuitStatisticDetial extends BaseActivity implements View.OnClickListener {

    private LinearLayout left_bar_ll, right_bar_ll, title_radio_bg_ll, select_ll, start_ll, end_ll;
    private TextView name_tv, name_tv_data, perfor_remark_tv, perfor_remark_tv_data, seartch_tv, perfor_summscore_tv, perfor_summscore_tv_data, item_perinfo_two_left_tv, item_perinfo_two_left_tv_data,
            item_perinfo_three_left_tv, item_perinfo_three_left_tv_data, item_perinfo_four_double_left_tv, item_perinfo_four_double_left_tv_data,
            item_perinfo_four_double_right_tv, item_perinfo_four_double_right_tv_data,
            perfor_dept_tv, perfor_dept_tv_data, bar_name_tv, line_name_tv,start_tv,end_tv;
    private ImageView head_iv, target_iv, perfor_summscore_iv, item_perinfo_two_left_iv;
    private LinearLayout item_perinfo_two_ll, item_perinfo_three_ll, item_perinfo_four_double_ll;
    private BaseQuickAdapter detailEvalScoreAdapter;//绩效评估分数详情
    private BaseQuickAdapter detailEvalRemarkAdapter;//绩效评估其他评语
    private PerforEmplInfoAndEvalDetail perforEmplInfoAndEvalDetail;
    private int[] colorlist = {Color.rgb(0xC0, 0xFF, 0x8C), Color.rgb(0xFF, 0xF7, 0x8C), Color
            .rgb(0xFF, 0xD0, 0x8C), Color.rgb(0x8C, 0xEA, 0xFF), Color.rgb(0xFF, 0x8C, 0x9D), Color
            .rgb(217, 80, 138), Color.rgb(254, 149, 7), Color.rgb(254, 247, 120), Color.rgb(106,
            167, 134), Color.rgb(124, 252, 255)};
    private BarChart barChart;
    private RecyclerView list_recycler;
    /**
     * Last parsed response rows. It stays null until the first code-200 reply, and initData reads
     * it to build the chart.
     */
    private List<Jtquit> list;

    private BaseQuickAdapter chartDataListAdapter;
    private String checkId = "";
    private String waitEmplId = "";
    /**
     * StartTime, endtime and ID are set only in initView from the intent extras, and getUrl and
     * onItemClickListener reuse them.
     */
    private String StartTime = "";
    private String endtime = "";
    private String ID = "";


    @Override
    protected void initView() {
        TextView titleTv = (TextView) viewHelper.getView(R.id.title_tv);
        titleTv.setText("公司人员离职率报表");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);

        title_radio_bg_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
        title_radio_bg_ll.setVisibility(View.GONE);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with a bundle holding startTime, endTime and ID.
        StartTime = bundle.getString("startTime");
        endtime = bundle.getString("endTime");
        ID = bundle.getString("ID");

        select_ll = (LinearLayout) viewHelper.getView(R.id.select_ll);
        select_ll.setVisibility(View.GONE);

        start_ll = (LinearLayout) viewHelper.getView(R.id.start_ll);
        start_ll.setOnClickListener(this);
        end_ll = (LinearLayout) viewHelper.getView(R.id.end_ll);
        end_ll.setOnClickListener(this);
        // Both date labels open showing today's date in yyyy-MM-dd form; the pickers below
        // overwrite them.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        start_tv = (TextView) viewHelper.getView(R.id.start_tv);
        start_tv.setText(format.format(date));
        end_tv = (TextView) viewHelper.getView(R.id.end_tv);
        end_tv.setText(format.format(date));
        seartch_tv = (TextView) viewHelper.getView(R.id.seartch_tv);
        seartch_tv.setOnClickListener(this);

        list_recycler = (RecyclerView) viewHelper.getView(R.id.empl_count_list_recycler);
        setRecyclerViewManager();
        // Row taps go to the protected onItemClickListener with the adapter and position.
        list_recycler.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                onItemClickListener(adapter, view, i);
            }
        });
        chartDataListAdapter = new ChartDataListAdapter();
        list_recycler.setAdapter(chartDataListAdapter);

        barChart = (BarChart) viewHelper.getView(R.id.barChart1);//柱状图
        // The first load runs as soon as the views exist, using the range from the intent.
        getData();
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, list_recycler);
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int i) {
        // The new screen gets the same start time, end time and company ID this screen was opened
        // with, not values from the tapped row.
        Jtquit jtquit = (Jtquit) adapter.getItem(i);
        Bundle bundle = new Bundle();
        bundle.putString("ID", ID);
        bundle.putString("startTime", StartTime);
        bundle.putString("endTime", endtime);
        startActivity(getGroupQuitEmplList.class,bundle);
    }

    /**
     * 初始化BarChart图表
     */
    public void initData() {
        // A null list shows a toast. An empty list clears the chart and shows no message.
        if (list != null) {
            if (list.size() > 0) {
                BarChartManager barChartManager = new BarChartManager(barChart);
                List<String> names = new ArrayList<>();  //各组柱的名字
                List<String> xValues = new ArrayList<>();
                List<List<Float>> values = new ArrayList<>();  //各组柱的纵坐标
                List<Integer> list11 = new ArrayList<>();
                List<List<Integer>> barcolor = new ArrayList<>(); //各组柱的颜色
                // barcolor holds four references to this one list of three black entries, so every
                // series uses the same colours.
                for (int i = 0; i < 3; i++) {
                    list11.add(Color.rgb(0, 0, 0));
                }
                for (int i = 0; i < 3; i++) {
                    barcolor.add(list11);
                }
                barcolor.add(list11);

                names.add("公司人数");
                names.add("公司离职人数");
                names.add("关键职位离职人数");
                List<Float> yValues1 = new ArrayList<>();
                List<Float> yValues2 = new ArrayList<>();
                List<Float> yValues3 = new ArrayList<>();
                // Each row gives one x label and one value per series. For example, text "A" with
                // counts "120", "5" and "1" adds label "A" and the values 120.0, 5.0 and 1.0.
                // Float.parseFloat throws NumberFormatException if a count is not numeric.
                for (int i = 0; i < list.size(); i++) {
                    xValues.add(list.get(i).getText());
                    yValues1.add(Float.parseFloat(list.get(i).getEmplCount()));
                    yValues2.add(Float.parseFloat(list.get(i).getQuitCount()));
                    yValues3.add(Float.parseFloat(list.get(i).getQuitKeyCount()));
                }
                // Series order must match the order of names: headcount, leavers, key-position
                // leavers.
                values.add(yValues1);
                values.add(yValues2);
                values.add(yValues3);
                barChartManager.showBarChart1(xValues, values, names, barcolor);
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
                // The year-month picker writes the chosen value into the given text view.
                UIUtils.showYearMonthSelect(this,start_tv);
                break;
            case R.id.end_ll:
                UIUtils.showYearMonthSelect(this,end_tv);
                break;
            case R.id.seartch_tv:
                // Reloads using StartTime and endtime, which are the fields set in initView. The
                // picker text views are not read here.
                getData();
                break;
        }
    }


    public void getData() {
        // If checkUrl rejects the URL, no request is sent.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Request id 1 comes back as the id argument of onResponse or onError. All arguments
        // travel in the URL, so the body parameter is null.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        // Token, range and company ID are joined into the query string as they are, without URL
        // encoding. If no token is stored, the empty default is sent.
        return HttpManager.getGroupQuitStatisticDetial + "?token=" + token + "&startTime=" + StartTime + "&endTime=" + endtime + "&companyId=" + ID;
    }

    protected String getParameter() {
        return null;
    }

    protected List<Jtquit> parseList(String str) {
        // Gson maps the response data string onto JtquitBean, and only its list is kept.
        JtquitBean jtquitBean = GsonTools.changeGsonToBean(str, JtquitBean.class);
        return jtquitBean.getList();
    }

    private void setDataList(List<Jtquit> list) {
        List<Jtquit> jtquitList = new ArrayList<>();
        // The loop starts at -1 to put a header row of column titles first, so n companies give n
        // + 1 rows. For example, two companies produce the titles row and then both companies in
        // order.
        for (int i = -1; i < list.size(); i++) {
            Jtquit jtquit = new Jtquit();
            if (i == -1) {
                jtquit.setText("公司名称");
                jtquit.setEmplCount("公司人数");
                jtquit.setQuitCount("公司离职人数");
                jtquit.setQuitKeyCount("关键职位离职人数");
                jtquit.setID("");
            } else {
                jtquit.setText(list.get(i).getText());
                jtquit.setEmplCount(list.get(i).getEmplCount());
                jtquit.setQuitCount(list.get(i).getQuitCount());
                jtquit.setQuitKeyCount(list.get(i).getQuitKeyCount());
                jtquit.setID(list.get(i).getID());
            }
            jtquitList.add(jtquit);
        }
        // Replaces all of the adapter's rows with the header-prefixed list.
        chartDataListAdapter.setNewData(jtquitList);
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        super.onResponse(response, id);
        // Code 200 loads the data. Code 103 shows the message, closes every tracked activity and
        // returns to login. Any other code shows the message and closes this screen.
        if (response.getCode() == 200) {
            list = parseList(response.getData());
            initData();
            // The adapter gets the parsed list directly, without the header row that setDataList
            // would add.
            chartDataListAdapter.setNewData(list);
        } else if (response.getCode() == 103) {
            UIUtils.showToast(response.getDes());
            // Other activities are closed before LoginActivity starts, and this one finishes last,
            // leaving login as the remaining screen.
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        } else {
            UIUtils.showToast(response.getDes());
            finish();
        }
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        // Only delegates to BaseActivity; this screen adds no error handling of its own.
        super.onError(call, e, id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_emplcost;
    }

    /**
     * Binds each Jtquit into item_report_table3. The three label texts are fixed, and only the
     * company name and counts change from row to row.
     */
    public class ChartDataListAdapter extends BaseQuickAdapter<Jtquit, AutoBaseViewHolder> {
        public ChartDataListAdapter() {
            super(R.layout.item_report_table3);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, Jtquit item) {
            // getText is shown as the company name; the chart uses the same value as its x-axis
            // label.
            helper.setText(R.id.companyName_tv, item.getText());
            helper.setText(R.id.left_tv, "公司人数:");
            helper.setText(R.id.left_tv_data, item.getEmplCount());
            helper.setText(R.id.center_tv, "公司离职人数:");
            helper.setText(R.id.center_tv_data, item.getQuitCount());
            helper.setText(R.id.right_tv, "关键职位离职人数:");
            helper.setText(R.id.right_tv_data, item.getQuitKeyCount());
        }
    }

}
