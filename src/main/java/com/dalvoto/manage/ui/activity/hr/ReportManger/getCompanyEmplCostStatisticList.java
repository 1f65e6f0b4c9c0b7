/*
 * Shows a company staff-cost report: a grouped bar chart plus a list with one row per entry, each
 * with wage total, headcount and staff cost. initView reads the company ID and the start and end
 * of the range from the launching intent, then calls getData. getData sends a request that carries
 * those values. The base class passes the reply to onResponse. On code 200, onResponse stores the
 * parsed list in the list field, draws the chart from it in initData and hands it to the adapter.
 * Tapping a row opens getGroupEmplList with the same ID and range.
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
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * Description   :公司人力成本报表
 */
public class getCompanyEmplCostStatisticList extends BaseActivity implements View.OnClickListener {
    private LinearLayout title_radio_bg_ll;
    private RecyclerView list_recycler;
    private BaseQuickAdapter detailEvalScoreAdapter;
    private BaseQuickAdapter detailEvalRemarkAdapter;
    private BaseQuickAdapter chartDataListAdapter;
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
    private PerforEmplInfoAndEvalDetail perforEmplInfoAndEvalDetail;
    /**
     * Holds the most recent parsed reply. It stays null until the first code-200 response and is
     * replaced on every later one. initData reads it, so it must be set before initData runs.
     */
    private List<JtrlCost> list;
    private String checkId = "";
    private String waitEmplId = "";
    private LinearLayout start_ll, end_ll;
    private TextView name_tv, name_tv_data, perfor_summscore_tv_data, perfor_summscore_tv, perfor_dept_tv, perfor_dept_tv_data, perfor_remark_tv, perfor_remark_tv_data, bar_name_tv, line_name_tv;
    private ImageView perfor_summscore_iv, target_iv, head_iv;
    private TextView start_tv, end_tv, seartch_tv;
    private LinearLayout select_ll;
    /**
     * StartTime, endtime and ID are filled from the intent extras in initView. getUrl and the
     * row-click bundle both use them.
     */
    private String StartTime = "";
    private String endtime = "";
    private String ID = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_emplcost;
    }

    @Override
    protected void initView() {

        TextView title_tv = viewHelper.getView(R.id.title_tv);
        title_tv.setText("公司人力成本报表");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);

        //初始化返回按钮
        left_bar_ll.setOnClickListener(this);

        title_radio_bg_ll = viewHelper.getView(R.id.title_radio_bg_ll);
        title_radio_bg_ll.setVisibility(View.GONE);

        Intent intent = getIntent();
        // Needs the launching intent to carry extras, because getExtras() returns null otherwise
        // and this line throws a NullPointerException.
        StartTime = intent.getExtras().getString("startTime");
        endtime = intent.getExtras().getString("endTime");
        ID = intent.getExtras().getString("ID");

        select_ll = viewHelper.getView(R.id.select_ll);
        // The selection row is hidden, so the range shown comes from the caller's extras.
        select_ll.setVisibility(View.GONE);
        start_ll = viewHelper.getView(R.id.start_ll);
        start_ll.setOnClickListener(this);

        end_ll = viewHelper.getView(R.id.end_ll);
        end_ll.setOnClickListener(this);

        // Both date labels start at the current month in "yyyy-MM" form. getUrl uses the intent
        // values rather than these labels.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Date date = new Date(System.currentTimeMillis());

        start_tv = viewHelper.getView(R.id.start_tv);
        start_tv.setText(sdf.format(date));

        end_tv = viewHelper.getView(R.id.end_tv);
        end_tv.setText(sdf.format(date));


        seartch_tv = viewHelper.getView(R.id.seartch_tv);
        seartch_tv.setOnClickListener(this);
        //详情列表
        list_recycler = viewHelper.getView(R.id.empl_count_list_recycler);
        setRecyclerViewManager();
        // Sends row taps to onItemClickListener so that subclasses can override what a tap does.
        list_recycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                getCompanyEmplCostStatisticList.this.onItemClickListener(adapter, view, position);
            }
        });
        // The layout manager is set first by setRecyclerViewManager. The adapter starts empty
        // until the first response arrives.
        chartDataListAdapter = new ChartDataListAdapter();
        list_recycler.setAdapter(chartDataListAdapter);

        //统计图表
        barChart = viewHelper.getView(R.id.barChart1);
        // Sends the first request as soon as the views are ready. The chart is drawn later, when
        // onResponse runs.
        getData();
    }

    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, list_recycler);
    }

    protected void onItemClickListener(final BaseQuickAdapter adapter, final View view, final int position) {
        // The bundle carries this screen's company ID and range, so the next screen gets the same
        // query parameters whichever row is tapped.
        JtrlCost evalDto = (JtrlCost) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("ID", ID);
        bundle.putString("startTime", StartTime);
        bundle.putString("endTime", endtime);
        startActivity(getGroupEmplList.class, bundle);
    }


    /**
     * Draws one grouped bar chart with three series: wage total, headcount and staff cost. Each
     * company in list is one x-axis position.
     */
    public void initData() {
        // A null list shows the "data empty" toast. An empty list clears the chart without any
        // message.
        if (list != null) {
            if (list.size() > 0) {
                BarChartManager barChartManager = new BarChartManager(barChart);
                List<String> groups = new ArrayList<String>();//组名称列表
                List<String> names = new ArrayList<String>();//横坐标列表
                List<List<Float>> chartValues = new ArrayList<List<Float>>();//数据值列表

                List<Integer> colourlist = new ArrayList<Integer>();
                List<List<Integer>> colourvalues = new ArrayList<List<Integer>>();

                // Builds one colour list with three black entries, one per group. colourvalues
                // then holds four references to that same list.
                for (int i = 0; i < 3; i++) {
                    colourlist.add(Color.rgb(0, 0, 0));
                }

                for (int i = 0; i < 3; i++) {
                    colourvalues.add(colourlist);
                }
                colourvalues.add(colourlist);
                groups.add("公司工资总数");
                groups.add("公司人数");
                groups.add("人力成本");

                List<Float> values1 = new ArrayList<>();
                List<Float> values2 = new ArrayList<>();
                List<Float> values3 = new ArrayList<>();
                // Each company adds one x label and one value to each series. With two companies,
                // names has 2 entries and each of the three series has 2 floats. The values arrive
                // as strings, and a non-numeric one makes Float.parseFloat throw
                // NumberFormatException, which is not caught here.
                for (int i = 0; i < list.size(); i++) {
                    names.add(list.get(i).getText());
                    values1.add(Float.parseFloat(list.get(i).getwage()));
                    values2.add(Float.parseFloat(list.get(i).getEmplCount()));
                    values3.add(Float.parseFloat(list.get(i).getrlCost()));
                }
                chartValues.add(values1);
                chartValues.add(values2);
                chartValues.add(values3);
                // The arguments are the x labels, one value list per group in the same order as
                // groups, the group names and the colours.
                barChartManager.showBarChart1(names, chartValues, groups, colourvalues);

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
            case R.id.start_ll:
                // Opens a year-month picker that writes the chosen month into start_tv.
                UIUtils.showYearMonthSelect(this, start_tv);
                break;
            case R.id.end_ll:
                UIUtils.showYearMonthSelect(this, end_tv);
                break;
            case R.id.seartch_tv:
                // Sends the request again. onResponse then replaces list and redraws both the
                // chart and the rows.
                getData();
                break;

        }
    }

    public void getData() {
        // Checks the URL through netHelper before sending. If the check fails, no request is sent
        // and nothing on screen changes.
        if (!netHelper.checkUrl(getUrl())) return;
        // Load type 1 is passed back to onResponse and onError. The parameter is null because
        // every value travels in the query string.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        // The token is read from shared preferences and is an empty string if none is stored. The
        // range and company ID are appended as they came from the intent.
        String url = HttpManager.getCompanyEmplCostStatisticList + "?token=" + token + "&startTime=" + StartTime + "&endTime=" + endtime + "&companyId=" + ID;
        return url;
    }


    protected List<JtrlCost> parseList(String response) {
        // Converts the reply's data string into a JtrlCostBean and returns its list. If that list
        // is null, initData shows the empty-data toast.
        JtrlCostBean ifsJsonBean = GsonTools.changeGsonToBean(response, JtrlCostBean.class);
        return ifsJsonBean.getList();
    }

    /**
     * @param empInfoBeen
     * @description: 组合列表元素
     */
    private void setDataList(List<JtrlCost> empInfoBeen) {
        List<JtrlCost> infoBeans = new ArrayList<>();
        for (int i = -1; i < empInfoBeen.size(); i++) {
            JtrlCost evalDto = new JtrlCost();
            if (i == -1) {
                evalDto.setText("公司名称");
                evalDto.setwage("公司工资总数");
                evalDto.setEmplCount("公司人数");
                evalDto.setrlCost("人力成本");
                evalDto.setID("");
            } else {
                evalDto.setText(empInfoBeen.get(i).getText());
                evalDto.setwage(empInfoBeen.get(i).getwage());
                evalDto.setEmplCount(empInfoBeen.get(i).getEmplCount());
                evalDto.setrlCost(empInfoBeen.get(i).getrlCost());
                evalDto.setID(empInfoBeen.get(i).getID());
            }

            infoBeans.add(evalDto);
        }
        chartDataListAdapter.setNewData(infoBeans);
    }

    @Override
    protected void onResponse(BaseResponse response, int loadType) {
        super.onResponse(response, loadType);
        // list is assigned before initData because initData reads the field, not a parameter.
        if (response.getCode() == 200) {
            list = parseList(response.getData());
            initData();
            chartDataListAdapter.setNewData(list);
        } else if (response.getCode() == 103) {
            UIUtils.showToast(response.getDes());
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        } else {
            // Any other code shows the server message and closes the screen, so the caller is
            // shown again.
            UIUtils.showToast(response.getDes());
            finish();
        }
    }

    @Override
    protected void onError(Call call, Exception e, int loadType) {
        // Only delegates, so errors get the base class's handling alone.
        super.onError(call, e, loadType);
    }

    protected String getParameter() {
        // No body parameters are sent, because getUrl puts every value in the query string.
        return null;
    }

    private int[] colorlist = new int[]{Color.rgb(192, 255, 140),
            Color.rgb(255, 247, 140), Color.rgb(255, 208, 140),
            Color.rgb(140, 234, 255), Color.rgb(255, 140, 157),
            Color.rgb(217, 80, 138), Color.rgb(254, 149, 7),
            Color.rgb(254, 247, 120), Color.rgb(106, 167, 134),
            Color.rgb(124, 252, 255)};

    /**
     * Binds each JtrlCost to item_report_table3. The labels are fixed Chinese captions, and the
     * values are the item's strings shown unchanged.
     */
    public class ChartDataListAdapter extends BaseQuickAdapter<JtrlCost, AutoBaseViewHolder> {

        public ChartDataListAdapter() {
            super(R.layout.item_report_table3);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, JtrlCost item) {
            holder.setText(R.id.companyName_tv, item.getText());
            holder.setText(R.id.left_tv, "公司工资总数:");
            holder.setText(R.id.left_tv_data, item.getwage());

            holder.setText(R.id.right_tv, "人力成本:");
            holder.setText(R.id.right_tv_data, item.getrlCost());

            holder.setText(R.id.center_tv, "公司人数:");
            holder.setText(R.id.center_tv_data, item.getEmplCount());
        }
    }
}
