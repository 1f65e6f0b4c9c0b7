/*
 * Shows a welfare report for a date range as a bar chart, two totals and a clickable list.
 * initView wires the clicks and ends by calling getData, which saves the chosen dates and sends
 * request code 1. onResponse parses the reply into welfareReportBean; initData then draws the
 * chart and totals, and the adapter shows the same rows. Tapping a row opens
 * EmplWelfareStatisticsDetailActivity with that row's value and the saved dates, while the search
 * button repeats getData with whatever the two date views show.
 */
package com.dalvoto.manage.ui.activity.hr.empl.welfare;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.empl.welfare.WelfareReportBean;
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

public class WelfareReportActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.start_ll)
    LinearLayout start_ll;
    @BindView(R.id.end_ll)
    LinearLayout end_ll;
    @BindView(R.id.start_tv)
    TextView start_tv;
    @BindView(R.id.end_tv)
    TextView end_tv;
    @BindView(R.id.seartch_tv)
    TextView seartch_tv;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.barChart1)
    BarChart barChart;

    @BindView(R.id.empl_count_list_recycler)
    RecyclerView list_recycler;
    @BindView(R.id.total_ll)
    LinearLayout total_ll;
    @BindView(R.id.left_tv_data)
    TextView left_tv_data;
    @BindView(R.id.rigth_tv_data)
    TextView rigth_tv_data;
    /**
     * Shares its rows with welfareReportBean: onResponse passes the same list to initData and to
     * this adapter.
     */
    private BaseQuickAdapter chartDataListAdapter;
    /**
     * Rows from the last successful response; null until then, which initData reports with a
     * toast.
     */
    private List<WelfareReportBean.ListBean> welfareReportBean;
    /**
     * Captured in getData when a request is sent. Changing the date views without searching
     * therefore does not change what a detail page receives.
     */
    private String queryStartTime;
    private String queryEndTime;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_welfare_report;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        title_tv.setText(R.string.empl_welfare_report_title);

        left_bar_ll.setOnClickListener(this);
        // Runs before the getData call at the end of this method, which builds its URL from the
        // text of start_tv and end_tv.
        UIUtils.getDateRang(start_tv, end_tv, 1);

        start_ll.setOnClickListener(this);
        end_ll.setOnClickListener(this);
        seartch_tv.setOnClickListener(this);


        setRecyclerViewManager();
        list_recycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                WelfareReportActivity.this.onItemClickListener(baseQuickAdapter, view, i);
            }
        });

        chartDataListAdapter = new ChartDataListAdapter();
        list_recycler.setAdapter(chartDataListAdapter);
        getData();
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, list_recycler);
    }

    protected void onItemClickListener(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        Bundle bundle = new Bundle();
        // The adapter holds the same list as welfareReportBean, so position i selects the row that
        // was tapped.
        WelfareReportBean.ListBean chartBeen = (WelfareReportBean.ListBean) baseQuickAdapter.getData().get(i);
        bundle.putString("type", chartBeen.getValue());
        // The dates are the ones sent with the last search, so they match the listed totals.
        bundle.putString("startTime", queryStartTime);
        bundle.putString("endTime", queryEndTime);
        startActivity(EmplWelfareStatisticsDetailActivity.class, bundle);
    }

    public void initData() {
        List<String> domainList; // x轴的标签
        List<List<Float>> valueList; // y轴的数据
        List<String> labels; // 图例的标签
        List<Integer> color; // 颜色
        List<List<Integer>> colors; // 各组颜色


        // A null list only shows a toast. An empty list hides total_ll and clears the chart.
        if(welfareReportBean != null) {
            if (welfareReportBean.size() > 0) {
                total_ll.setVisibility(View.VISIBLE);
                BarChartManager barChartManager = new BarChartManager(barChart);
                domainList = new ArrayList<>();
                valueList = new ArrayList<>();
                labels = new ArrayList<>();
                color = new ArrayList<>();
                colors = new ArrayList<>();
                // These three black entries form the one color list. The same list object is added
                // to colors for every group, not copied, so all groups share it.
                for (int i = 0; i < 3; i++) {
                    color.add(Color.rgb(0, 0, 0));
                }
                // colors gets one entry per row when there are more than two rows and three
                // entries otherwise, then one more a few lines below. For example, 5 rows give 6
                // entries and 1 row gives 4.
                if (welfareReportBean.size() > 2 || welfareReportBean.size() < 0) {
                    for (int i = 0; i < welfareReportBean.size(); i++) {
                        colors.add(color);
                    }
                } else {
                    for (int i = 0; i < 3; i++) {
                        colors.add(color);
                    }
                }
                int count = 0;
                double money = 0;
                // Both totals parse the string fields, so each count must be an integer string and
                // each amount a decimal string, or parsing throws. For example, counts "2" and "3"
                // with amounts "10.5" and "4" show 5 and 14.5.
                for (int i = 0; i < welfareReportBean.size(); i++) {
                    count += Integer.valueOf(welfareReportBean.get(i).getCount());
                    money += Double.valueOf(welfareReportBean.get(i).getTotalMoney());
                }
                left_tv_data.setText(count + "");
                rigth_tv_data.setText(money + "");
                colors.add(color);
                // Label order must match valueList below: issue counts first, then total amounts.
                labels.add("发放次数");
                labels.add("发放总金额");

                List<Float> salaryFloat = new ArrayList<>();
                List<Float> insuranceFloat = new ArrayList<>();
                // Adds one x-axis label per row. Each row puts its amount into salaryFloat and its
                // count into insuranceFloat, despite those names.
                for (int i = 0; i < welfareReportBean.size(); i++) {
                    domainList.add(welfareReportBean.get(i).getText());
                    salaryFloat.add(Float.parseFloat(welfareReportBean.get(i).getTotalMoney()));
                    insuranceFloat.add(Float.parseFloat(welfareReportBean.get(i).getCount()));
                }
                valueList.add(insuranceFloat);
                valueList.add(salaryFloat);
                barChartManager.showBarChart(domainList, valueList, labels, colors);
            } else {
                total_ll.setVisibility(View.GONE);
                barChart.clear();
            }
        }else{
            UIUtils.showToast("数据为空");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll: // 左上点击返回
                finish();
                break;
            case R.id.start_ll: // 开始时间
                UIUtils.showShiftSelect(this, start_tv);
                break;
            case R.id.end_ll: // 结束时间
                UIUtils.showShiftSelect(this, end_tv);
                break;
            case R.id.seartch_tv: // 查询
                getData();
                break;
        }
    }

    public void getData() {
        // Leaves the saved dates and the screen unchanged when netHelper.checkUrl rejects the URL.
        if(!netHelper.checkUrl(getUrl())){
            return;
        }
        queryStartTime = start_tv.getText().toString();
        queryEndTime = end_tv.getText().toString();
        // Request code 1 comes back to onResponse. The parameter is null because the token and
        // dates travel in the URL.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // The token comes from SPUtils under the key "token" and is empty when absent. The dates
        // are the current text of the two views, read on every call.
        String token = SPUtils.getString("token", "");
        return HttpManager.get_EmplWelfare_chartViewStatisticsList+ "?token=" + token + "&startTime=" + start_tv.getText() + "&endTime=" + end_tv.getText();
    }

    protected String getParameter() {
        return null;
    }

    protected List<?> parseList(String data) {
        WelfareReportBean baseListResponse = GsonTools.changeGsonToBean(data, WelfareReportBean.class);
        // Returns the list inside the parsed WelfareReportBean; onResponse casts it back to
        // List<WelfareReportBean.ListBean>.
        return baseListResponse.getList();
    }


    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        // Code 200 fills the chart and the list. Code 103 closes the activities ActivityCollector
        // tracks and opens LoginActivity. Any other code shows the message and closes this screen.
        if (response.getCode() == 200) {
            response.getData();
            welfareReportBean = (List<WelfareReportBean.ListBean>) parseList(response.getData());
            // initData runs before the adapter update, and both read the same welfareReportBean.
            initData();
            chartDataListAdapter.setNewData(welfareReportBean);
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
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
    }


    public class ChartDataListAdapter extends BaseQuickAdapter<WelfareReportBean.ListBean, AutoBaseViewHolder> {

        public ChartDataListAdapter() {
            super(R.layout.item_report_table);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, WelfareReportBean.ListBean item) {
            // Each row fills the left and center label pairs and hides three_ll, so the third
            // column of the row layout stays unused here.
            helper.setText(R.id.companyName_tv, "福利类型:" + item.getText());
            helper.setText(R.id.left_tv, "发放次数:");
            helper.setText(R.id.left_tv_data, item.getCount());
            helper.setText(R.id.center_tv, "发放总金额:");
            helper.setText(R.id.center_tv_data, item.getTotalMoney());
            helper.setVisible(R.id.three_ll, false);
        }

    }

}
