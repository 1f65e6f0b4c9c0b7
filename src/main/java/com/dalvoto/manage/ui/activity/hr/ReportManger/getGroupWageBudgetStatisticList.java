/*
 * Screen that charts each company's budget against its actual spend for one year and lists the
 * same figures below the chart. initView wires up the title bar, the year pickers, the list and
 * the chart, then loads the current year. getData sends a request whose URL carries the stored
 * token and the year in start_tv. onResponse stores the parsed rows in list, rebuilds the title,
 * draws the chart through initData and fills the list. Tapping a row opens
 * getCompanyBudgetStatisticSpecificList with that row's ID and year.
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
import com.dalvoto.manage.model.bean.hr.ReportManger.JtysCount;
import com.dalvoto.manage.model.bean.hr.ReportManger.JtysCountBean;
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
 * <p>FileName:getGroupWageBudgetStatisticList.java</p>
 * <p>Description:</p>
 * 集团预算报表统计
 */
public class getGroupWageBudgetStatisticList extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in initView, so it is null until that call has run.
     */
    @BindView(R.id.AuthorCount_tv)
    TextView AuthorCount_tv;

    private LinearLayout title_radio_bg_ll, right_bar_ll, left_bar_ll;//标题，
    private LinearLayout start_ll, end_ll;
    private TextView seartch_tv, start_tv, end_tv; //搜索

    private RecyclerView list_recycler;
    private BaseQuickAdapter chartDataListAdapter;
    /**
     * Latest rows from a successful response, or null before the first one; initData reads it and
     * onResponse shows it in the list.
     */
    private List<JtysCount> list;
    private PerforEmplInfoAndEvalDetail perforEmplInfoAndEvalDetail;

    //显示基本信息的变量+基本信息框
    private ImageView head_iv, perfor_summscore_iv, target_iv, item_perinfo_two_left_iv;
    private TextView name_tv, item_perinfo_two_left_tv, bar_name_tv,
            name_tv_data, item_perinfo_two_left_tv_data,
            item_perinfo_four_double_left_tv, item_perinfo_three_left_tv, item_perinfo_four_double_right_tv,//选中左右的人的名称类
            item_perinfo_four_double_left_tv_data, item_perinfo_three_left_tv_data, item_perinfo_four_double_right_tv_data,//选中左右的人的名称类
            perfor_summscore_tv, perfor_remark_tv, perfor_dept_tv, line_name_tv, perfor_summscore_tv_data, perfor_remark_tv_data, perfor_dept_tv_data;//选中左右的人的名称类
    private LinearLayout item_perinfo_two_ll;
    private LinearLayout item_perinfo_three_ll;
    private LinearLayout item_perinfo_four_double_ll;
    private BaseQuickAdapter detailEvalRemarkAdapter;//表格适配器

    private BaseQuickAdapter detailEvalScoreAdapter;//表格的适配器
    private BarChart barChart;
    private int[] colorlist = new int[]{Color.rgb(192, 255, 140),
            Color.rgb(255, 247, 140), Color.rgb(255, 208, 140),
            Color.rgb(140, 234, 255), Color.rgb(255, 140, 157),
            Color.rgb(217, 80, 138), Color.rgb(254, 149, 7),
            Color.rgb(254, 247, 120), Color.rgb(106, 167, 134),
            Color.rgb(124, 252, 255)};
    private String checkId = "";
    private String waitEmplId = "";

    @Override
    protected void initView() {
        // Must run before AuthorCount_tv is used a few lines below, or that access fails on a null
        // field.
        ButterKnife.bind(this);
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("集团预算报表");//标题

        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);

        title_radio_bg_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
        title_radio_bg_ll.setVisibility(View.GONE);
        start_ll = (LinearLayout) viewHelper.getView(R.id.start_ll);
        start_ll.setOnClickListener(this);
        end_ll = (LinearLayout) viewHelper.getView(R.id.end_ll);
        end_ll.setOnClickListener(this);
        // The pattern yyyy gives a four-digit year string, which seeds the chart title and both
        // pickers so the first request covers the current year.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
        Date date = new Date(System.currentTimeMillis());
        String formattedDate = dateFormat.format(date);

        AuthorCount_tv.setVisibility(View.VISIBLE);
        AuthorCount_tv.setText("["+formattedDate+"]年预算与实际发生额对比图");
        start_tv = (TextView) viewHelper.getView(R.id.start_tv);
        start_tv.setText(formattedDate);
        end_tv = (TextView) viewHelper.getView(R.id.end_tv);
        end_tv.setText(formattedDate);
        seartch_tv = (TextView) viewHelper.getView(R.id.seartch_tv);
        seartch_tv.setOnClickListener(this);

        list_recycler = (RecyclerView) viewHelper.getView(R.id.empl_count_list_recycler);
        setRecyclerViewManager();
        // Row taps go through onItemClickListener, which reads the tapped item from whichever
        // adapter reports the tap.
        list_recycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        chartDataListAdapter = new ChartDataListAdapter();
        list_recycler.setAdapter(chartDataListAdapter);
        barChart = (BarChart) viewHelper.getView(R.id.barChart1);
        // The first load runs as soon as the views exist and uses the year just written into
        // start_tv.
        getData();
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, list_recycler);
    }

    /**
     * Only the start year goes into the bundle. Because onResponse hands the parsed list straight
     * to the adapter, each position is one company row carrying its own ID.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        String startDate = start_tv.getText().toString();
        end_tv.getText().toString();
        JtysCount item = (JtysCount) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("ID", item.getID());
        bundle.putString("year", startDate);
        startActivity(getCompanyBudgetStatisticSpecificList.class, bundle);
    }

    /**
     * Draws budget against actual spend for each company. A null list only shows a toast. An empty
     * list clears the chart.
     */
    public void initData() {
        if (list != null) {
            if (list.size() > 0) {
                BarChartManager barChartManager = new BarChartManager(barChart);
                List<String> xValues = new ArrayList<>();//表格X轴上的名称
                List<String> legendLabels = new ArrayList<>();//表格的图例
                List<List<Float>> valueList = new ArrayList<>();//柱状图的值
                List<Integer> color = new ArrayList<>();//颜色
                List<List<Integer>> colorLists = new ArrayList<>();//颜色集合
                // Three black entries form one shared color list.
                for (int i = 0; i < 3; i++) {
                    color.add(Color.rgb(0, 0, 0));
                }
                // The same color list is added once per company and once more after the loop, so
                // four companies give five references to one three-entry list.
                for (int j = 0; j < list.size(); j++) {
                    colorLists.add(color);
                }
                colorLists.add(color);
                legendLabels.add("预算金额");
                legendLabels.add("实际支出金额");
                // ys holds budget amounts and sj holds actual spend, parsed from strings; a count
                // that is not a number makes Float.parseFloat throw NumberFormatException.
                List<Float> ys = new ArrayList<>();
                List<Float> sj = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    xValues.add(list.get(i).getText());
                    ys.add(Float.parseFloat(list.get(i).getYsCount()));
                    sj.add(Float.parseFloat(list.get(i).getSjCount()));
                }
                // Series order must match legendLabels: first budget, then actual spend.
                valueList.add(ys);
                valueList.add(sj);
                barChartManager.showBarChart(xValues, valueList, legendLabels, colorLists);
            } else {
                barChart.clear();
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
            // Search reloads using whatever year start_tv now shows.
            case R.id.seartch_tv:
                //根据下面的返回值更新图表
                //更新柱状图
                getData();
                break;
            case R.id.start_ll:
                //弹出日期选择dialog
                UIUtils.showYearSelect(this, start_tv);
                break;
            case R.id.end_ll:
                //弹出日期选择dialog
                UIUtils.showYearMonthSelect(this, end_tv);
                break;
        }
    }

    public void getData() {
        // If netHelper.checkUrl rejects the URL, nothing is sent and the screen keeps its current
        // data.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }

        // getParameter returns null, so the token and year reach the server only through the query
        // string built in getUrl.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getParameter() {
        return null;
    }

    protected String getUrl() {
        // A missing token falls back to an empty string, which still gives a request of the form
        // ?token=&year= followed by the start_tv text.
        String token = SPUtils.getString("token", "");
        String startDate = start_tv.getText().toString();
        return HttpManager.getGroupBudgetStatisticList + "?token=" + token+"&year="+startDate;
    }

    protected List<JtysCount> parseList(String json) {
        // The bean's list is returned unchanged; when it is null, initData shows a toast instead
        // of drawing.
        JtysCountBean bean = GsonTools.changeGsonToBean(json, JtysCountBean.class);
        List<JtysCount> list = bean.getList();
        return list;
    }

    /**
     * Builds a copy with a header row in front: three companies give four rows, the first holding
     * column titles and an empty ID.
     */
    private void setDataList(List<JtysCount> list) {
        List<JtysCount> dataList = new ArrayList<>();
        // 下标 -1 对应表头行
        for (int i = -1; i < list.size(); i++) {
            JtysCount countBean = new JtysCount();
            if (i == -1) {
                countBean.setText("公司名称");
                countBean.setYsCount("预算总额");
                countBean.setSjCount("实际花费总额");
                countBean.setYszxRate("预算执行率(%)");
                countBean.setID("");
            } else {
                countBean.setText(list.get(i).getText());
                countBean.setYsCount(list.get(i).getYsCount());
                countBean.setSjCount(list.get(i).getSjCount());
                countBean.setYszxRate(list.get(i).getYszxRate());
                countBean.setID(list.get(i).getID());
            }
            dataList.add(countBean);
        }
        // Replaces the adapter's data, so the list shows exactly the rows built here.
        chartDataListAdapter.setNewData(dataList);
    }


    @Override
    protected void onResponse(BaseResponse baseResponse, int day) {
        super.onResponse(baseResponse, day);//获得数据
        // Order matters here: list must be set before initData reads it. The title is rebuilt from
        // start_tv so it names the year that was requested.
        if (baseResponse.getCode() == 200) {
            list = parseList(baseResponse.getData());
            AuthorCount_tv.setText("["+start_tv.getText().toString()+"]年预算与实际发生额对比图");
            initData();
            // The list gets the parsed rows directly, with no header row, so positions line up
            // with companies for row taps.
            chartDataListAdapter.setNewData(list);
        } else if (baseResponse.getCode() == 103) {
            UIUtils.showToast(baseResponse.getDes());
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        } else {
            // For any other code the server message is shown and this screen closes.
            UIUtils.showToast(baseResponse.getDes());
            finish();
        }

    }

    @Override
    protected void onError(Call call, Exception e, int day) {
        // Delegates error handling entirely to BaseActivity; nothing here resets the chart or the
        // list.
        super.onError(call, e, day);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_jtys;
    }

    /**
     * One row per JtysCount. convert hides linearLayout2, shows linearLayout4, and fills the
     * company name plus label and value pairs for budget, execution rate and actual spend.
     */
    public class ChartDataListAdapter extends BaseQuickAdapter<JtysCount, AutoBaseViewHolder> {
        public ChartDataListAdapter() {
            super(R.layout.item_report_table3);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, JtysCount item) {
            helper.setVisible(R.id.linearLayout2, false);
            helper.setVisible(R.id.linearLayout4, true);
            helper.setText(R.id.companyName_tv, item.getText()); //数据
            helper.setText(R.id.left_tv, "预算金额:");
            helper.setText(R.id.left_tv_data, item.getYsCount()); //数据
            helper.setText(R.id.center_tv, "预算执行率:");
            helper.setText(R.id.center_tv_data, item.getYszxRate());//数据
            helper.setText(R.id.four_tv, "实际花费金额:");
            helper.setText(R.id.four_tv_data, item.getSjCount()); //数据
        }
    }
}
