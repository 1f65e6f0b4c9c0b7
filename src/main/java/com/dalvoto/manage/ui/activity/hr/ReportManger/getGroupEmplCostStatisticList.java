/*
 * Shows a group-wide human-resource cost report for a month range, as a grouped bar chart and a
 * list of per-company rows. initView fills the start and end labels, wires the clicks and calls
 * getData, which builds the request URL from the stored token and the two labels. onResponse
 * parses the reply into the shared list field, then initData draws that field and the adapter
 * shows it. The search view reruns the request with whatever months the pickers last wrote.
 * Tapping a row opens getCompanyEmplCostStatisticList for that company.
 */
package com.dalvoto.manage.ui.activity.hr.ReportManger;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.ReportManger.JtrlCost;
import com.dalvoto.manage.model.bean.hr.ReportManger.JtrlCostBean;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class getGroupEmplCostStatisticList extends BaseActivity implements View.OnClickListener {

    private RecyclerView list_recycler;
    private BaseQuickAdapter chartDataListAdapter;
    private LinearLayout title_radio_bg_ll;
    private LinearLayout start_ll;
    private LinearLayout end_ll;
    private TextView start_tv;
    private TextView end_tv;
    private TextView seartch_tv;
    @BindView(R.id.AuthorCount_tv)
    TextView AuthorCount_tv;
    private TextView line_name_tv;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private List<JtrlCost> list;

    @Override
    protected void initView() {
        // Must run before AuthorCount_tv is used on the next lines, because it fills that field
        // through the companion binder.
        ButterKnife.bind(this);
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("集团人力成本报表");
        AuthorCount_tv.setText("集团人力成本");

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

        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM");
        Date nowtime = new Date(System.currentTimeMillis());

        Calendar calendar = Calendar.getInstance();//获取系统的日期
        // The default range covers six months counting both ends: the start label gets the month
        // five months before now and the end label gets the current month, both in yyyy-MM form,
        // the same text getUrl later sends.
        calendar.add(Calendar.MONTH, -5);
        //五个月前的时间
        Date date = calendar.getTime();


        start_tv = viewHelper.getView(R.id.start_tv);
        start_tv.setText(simpledateformat.format(date));
        end_tv = viewHelper.getView(R.id.end_tv);
        end_tv.setText(simpledateformat.format(nowtime));
        seartch_tv = viewHelper.getView(R.id.seartch_tv);

        seartch_tv.setOnClickListener(this);


        list_recycler = viewHelper.getView(R.id.empl_count_list_recycler);
        chartDataListAdapter = new ChartDataListAdapter();
        list_recycler.setAdapter(chartDataListAdapter);
        setRecyclerViewManager();
        list_recycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        // barChart must be set before getData, since the response handler draws into it through
        // initData.
        barChart = viewHelper.getView(R.id.barChart1);
        getData();
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, list_recycler);
    }

    /**
     * Passes the tapped row's ID plus the range read from the labels at tap time, which can differ
     * from the range last loaded if a picker changed without a new search.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        String start = start_tv.getText().toString();
        String end = end_tv.getText().toString();
        Bundle bundle = new Bundle();
        bundle.putString("ID", ((JtrlCost)adapter.getItem(position)).getID());
        bundle.putString("startTime", start);
        bundle.putString("endTime", end);
        startActivity(getCompanyEmplCostStatisticList.class, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_emplcost;
    }


    private PerforEmplInfoAndEvalDetail perforEmplInfoAndEvalDetail;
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
    private ImageView target_iv;
    private LinearLayout item_perinfo_two_ll;
    private ImageView item_perinfo_two_left_iv;
    private TextView item_perinfo_two_left_tv;
    private TextView item_perinfo_two_left_tv_data;
    private TextView item_perinfo_three_left_tv;
    private TextView item_perinfo_three_left_tv_data;
    private LinearLayout item_perinfo_three_ll;
    private LinearLayout item_perinfo_four_double_ll;
    private TextView item_perinfo_four_double_left_tv;
    private TextView item_perinfo_four_double_left_tv_data;
    private TextView item_perinfo_four_double_right_tv;
    private TextView item_perinfo_four_double_right_tv_data;
    private TextView bar_name_tv;
    private BaseQuickAdapter detailEvalRemarkAdapter;
    private BaseQuickAdapter detailEvalScoreAdapter;


    /**
     * Draws the grouped bar chart from the field list. A null list shows a toast; an empty list
     * clears the chart.
     */
    public void initData() {
        if (null == list) {
            UIUtils.showToast("数据为空");
            return;
        } else if (list.size() > 0 ) {
            BarChartManager barChartManager = new BarChartManager(barChart);

            List<String> nameList = new ArrayList<>();//x轴和图例的名称
            List<String> nameTitle = new ArrayList<>();//公司名称
            // This local list shadows the field, so below this.list is the server data and list is
            // the three y-series handed to the chart.
            List<List<Float>> list = new ArrayList<>();//y轴数据
            List<Integer> colourList = new ArrayList<>();//柱子颜色
            List<List<Integer>> colours = new ArrayList<>();//每组柱子的颜色

            // colourList holds three black entries, and the same list object is added to colours
            // once for each group.
            for (int i = 0; i < 3; i++) {
                colourList.add(Color.rgb(0, 0, 0));
            }
            // The size >= 0 test is always true here, so one or two rows give three groups plus
            // the extra one below (4 entries), while five rows give 5 plus 1 (6 entries).
            if (this.list.size() <= 2 && this.list.size() >= 0) {
                for (int i = 0; i < 3; i++) {
                    colours.add(colourList);
                }
            }else{
                for (int i = 0; i < this.list.size(); i++) {
                    colours.add(colourList);
                }
            }
            colours.add(colourList);

            nameList.add("公司工资总数");
            nameList.add("公司人数");
            nameList.add("人力成本");

            List<Float> capital = new ArrayList<>();//公司工资总数

            List<Float> count = new ArrayList<>();

            List<Float> cost = new ArrayList<>();

            // Each row adds its name to the x labels and one value to each of the three series, so
            // series i holds every company's i-th metric; parseFloat throws NumberFormatException
            // on a non-numeric value and NullPointerException on a null one.
            for (int i = 0; i < this.list.size(); i++) {
                nameTitle.add(this.list.get(i).getText());
                capital.add(Float.parseFloat(this.list.get(i).getwage()));
                count.add(Float.parseFloat(this.list.get(i).getEmplCount()));
                cost.add(Float.parseFloat(this.list.get(i).getrlCost()));
            }
            // The series order (wage total, headcount, cost) must match the order of nameList,
            // which names the legend entries.
            list.add(capital);
            list.add(count);
            list.add(cost);
            barChartManager.showBarChart(nameTitle, list, nameList, colours);
        } else {
            barChart.clear();
        }
    }

    /**
     * Fills one item_report_table3 row per JtrlCost, hiding linearLayout2 and showing
     * linearLayout4 so only the label/value pairs appear; values are shown as the raw strings from
     * the server.
     */
    public class ChartDataListAdapter extends BaseQuickAdapter<JtrlCost, AutoBaseViewHolder> {

        public ChartDataListAdapter() {
            super(R.layout.item_report_table3);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, JtrlCost jtrlCost) {
            helper.setVisible(R.id.linearLayout2, false);
            helper.setVisible(R.id.linearLayout4, true);
            helper.setText(R.id.companyName_tv, jtrlCost.getText());
            helper.setText(R.id.left_tv, "公司工资总数:");
            helper.setText(R.id.left_tv_data, jtrlCost.getwage());
            helper.setText(R.id.center_tv, "人力成本:");
            helper.setText(R.id.center_tv_data, jtrlCost.getrlCost());
            helper.setText(R.id.four_tv, "公司人数:");
            helper.setText(R.id.four_tv_data, jtrlCost.getEmplCount());
        }
    }

    private BarChart barChart;
    private int[] colorlist = new int[]{Color.rgb(192, 255, 140), Color.rgb(255, 247, 140), Color.rgb(255, 208, 140), Color.rgb(140, 234, 255),
            Color.rgb(255, 140, 157), Color.rgb(217, 80, 138), Color.rgb(254, 149, 7), Color.rgb(254, 247, 120),
            Color.rgb(106, 167, 134), Color.rgb(124, 252, 255)};


    private String checkId = "";
    private String waitEmplId = "";

    /**
     * Returns null, so the request carries no separate parameters and every query value travels in
     * the URL from getUrl.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // The start and end pickers only rewrite their label text; nothing reloads until the
        // search view is tapped.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.seartch_tv:
                getData();
                break;
            case R.id.start_ll:
                UIUtils.showYearMonthSelect(this, start_tv);
                break;
            case R.id.end_ll:
                UIUtils.showYearMonthSelect(this, end_tv);
                break;
            default:
                break;
        }
    }

    public void getData() {
        // getUrl is called twice here, and each call reads the labels again.
        if (!netHelper.checkUrl(getUrl()))
            return;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // The query is concatenated directly from the stored token and the yyyy-MM text of the two
        // labels.
        String token = SPUtils.getString("token", "");
        String startTime = start_tv.getText().toString();
        String endTime = end_tv.getText().toString();
        return HttpManager.getGroupEmplCostStatisticList + "?token=" + token + "&startTime=" + startTime + "&endTime=" + endTime;
    }

    protected List<JtrlCost> parseList(String json) {
        // Parses the whole data string as a JtrlCostBean and hands back its list.
        JtrlCostBean msg = GsonTools.changeGsonToBean(json, JtrlCostBean.class);
        return msg.getList();
    }

    /* 构建带表头的表格数据 */
    private void setDataList(List<JtrlCost> msg) {
        // Index -1 becomes a header row with the column titles and an empty ID, followed by a copy
        // of each server row, so 3 server rows make the loop run 4 times and build 4 entries.
        List<JtrlCost> list = new ArrayList<>();
        for (int i = -1; i < msg.size(); i++) {
            JtrlCost jtrlCost = new JtrlCost();
            if (i == -1) {
                jtrlCost.setText("公司名称");
                jtrlCost.setwage("公司工资总数");
                jtrlCost.setEmplCount("公司人数");
                jtrlCost.setrlCost("人力成本");
                jtrlCost.setID("");
            } else {
                jtrlCost.setText(msg.get(i).getText());
                jtrlCost.setwage(msg.get(i).getwage());
                jtrlCost.setEmplCount(msg.get(i).getEmplCount());
                jtrlCost.setrlCost(msg.get(i).getrlCost());
                jtrlCost.setID(msg.get(i).getID());
            }
            list.add(jtrlCost);
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int action) {
        super.onResponse(response, action);
        // On 200 the field must be assigned before initData, which reads it, and before the
        // adapter receives it.
        if (response.getCode() == 200) {
            list = parseList(response.getData());
            initData();
            chartDataListAdapter.setNewData(list);
        } else if (response.getCode() == 103) {
            UIUtils.showToast(response.getDes());
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            this.finish();
        } else {
            // Any other code shows the server's message and closes the screen, so the chart is not
            // drawn.
            UIUtils.showToast(response.getDes());
            this.finish();
        }
    }

    @Override
    protected void onError(Call call, Exception e, int tag) {
        // Adds nothing beyond the base error handling.
        super.onError(call, e, tag);
    }
}
