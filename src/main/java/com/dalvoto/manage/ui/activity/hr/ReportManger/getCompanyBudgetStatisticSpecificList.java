/*
 * Shows a company budget report for one year: it fetches per-item budget and actual spending
 * totals for the company and year passed as extras, draws them as a two-series bar chart and lists
 * them row by row. initView reads the extras, sets up the month pickers, the list, its adapter and
 * the chart, then calls getData. A 200 response stores the rows in list, initData draws the chart
 * from them, and the same list is then given to the adapter. Tapping a row opens
 * getGroupBudgetStatisticTypeDetial for that row. Code 103 sends the user to login; any other
 * non-200 code shows the server message and closes the screen.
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
import com.dalvoto.manage.model.bean.hr.ReportManger.JtysDetialCount;
import com.dalvoto.manage.model.bean.hr.ReportManger.JtysDetialCountBean;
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

public class getCompanyBudgetStatisticSpecificList extends BaseActivity implements View.OnClickListener {
    private RecyclerView list_recycler;
    private BarChart barChart;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private LinearLayout select_ll;
    private LinearLayout start_ll;
    private LinearLayout end_ll;

    private TextView seartch_tv;
    private TextView bar_name_tv;
    private TextView line_name_tv;
    private BaseQuickAdapter chartDataListAdapter;
    private int[] colorlist = {Color.rgb(192, 255, 140), Color.rgb(255, 247, 140), Color.rgb(255, 208, 140), Color.rgb(140, 234, 255), Color.rgb(255, 140, 157), Color.rgb(217, 80, 138), Color.rgb(254, 149, 7), Color.rgb(254, 247, 120), Color.rgb(106, 167, 134), Color.rgb(124, 252, 255)};
    private TextView start_tv;
    private TextView end_tv;
    private LinearLayout title_radio_bg_ll;
    private String checkId = "";
    private String waitEmplId = "";
    private BaseQuickAdapter detailEvalRemarkAdapter;
    private BaseQuickAdapter detailEvalScoreAdapter;
    private ImageView head_iv;
    private TextView item_perinfo_four_double_left_tv;
    private TextView item_perinfo_four_double_left_tv_data;
    private LinearLayout item_perinfo_four_double_ll;
    private TextView item_perinfo_four_double_right_tv;
    private TextView item_perinfo_four_double_right_tv_data;
    private TextView item_perinfo_three_left_tv;
    private TextView item_perinfo_three_left_tv_data;
    private LinearLayout item_perinfo_three_ll;
    private ImageView item_perinfo_two_left_iv;
    private TextView item_perinfo_two_left_tv;
    private TextView item_perinfo_two_left_tv_data;
    private LinearLayout item_perinfo_two_ll;
    private TextView name_tv;
    private TextView name_tv_data;
    private PerforEmplInfoAndEvalDetail perforEmplInfoAndEvalDetail;
    private TextView perfor_dept_tv;
    private TextView perfor_dept_tv_data;
    private TextView perfor_remark_tv;
    private TextView perfor_remark_tv_data;
    private ImageView perfor_summscore_iv;
    private TextView perfor_summscore_tv;
    private TextView perfor_summscore_tv_data;
    private ImageView target_iv;

    @Override
    protected void initView() {
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("公司预算报表");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);


        title_radio_bg_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
        title_radio_bg_ll.setVisibility(View.GONE);
        Intent intent=getIntent();
        // The "year" and "ID" extras must be present; both go into the request URL and into the
        // bundle for the detail screen.
        year=intent.getExtras().getString("year");
        ID=intent.getExtras().getString("ID");
        select_ll = (LinearLayout) viewHelper.getView(R.id.select_ll);
        select_ll.setVisibility(View.GONE);
        start_ll = (LinearLayout) viewHelper.getView(R.id.start_ll);
        start_ll.setOnClickListener(this);
        end_ll = (LinearLayout) viewHelper.getView(R.id.end_ll);
        end_ll.setOnClickListener(this);
        // Both pickers start at the current month as year-month text; getUrl reads only year and
        // ID, so these texts are not part of the request.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Date currentTime = new Date(System.currentTimeMillis());
        start_tv = (TextView) viewHelper.getView(R.id.start_tv);
        start_tv.setText(sdf.format(currentTime));
        end_tv = (TextView) viewHelper.getView(R.id.end_tv);
        end_tv.setText(sdf.format(currentTime));
        seartch_tv = (TextView) viewHelper.getView(R.id.seartch_tv);
        seartch_tv.setOnClickListener(this);
        list_recycler = (RecyclerView) viewHelper.getView(R.id.empl_count_list_recycler);
        setRecyclerViewManager();
        // Forwards taps to onItemClickListener so the row handling stays in one overridable
        // method.
        list_recycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                onItemClickListener(adapter, view, i);
            }
        });

        chartDataListAdapter = new ChartDataListAdapter();

        list_recycler.setAdapter(chartDataListAdapter);

        barChart = (BarChart) viewHelper.getView(R.id.barChart1);

        getData();
    }

    /**
     * Delegates list layout setup to UIUtils so the layout choice sits in one overridable place.
     */
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, list_recycler);
    }

    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        // The adapter holds the rows from the last response, so the cast matches; the row's ID is
        // sent as "type" together with the screen's own ID and year.
        final JtysDetialCount detialCount = (JtysDetialCount) adapter.getItem(position);
        Bundle bundle= new Bundle();
        bundle.putString("ID",ID);
        bundle.putString("type",detialCount.getID());
        bundle.putString("year",year);
        startActivity(getGroupBudgetStatisticTypeDetial.class,bundle);
    }

    /**
     * Builds the x-axis labels and two float series from list and passes them to BarChartManager
     * with the legend names and color lists.
     */
    public void initData() {
        // A null list shows "数据为空". An empty list clears the chart and shows no toast.
        if(list != null){
            if(list.size() > 0) {
                BarChartManager barChartManager = new BarChartManager(barChart);
                List<String> nameList = new ArrayList<>();
                List<String> xValues = new ArrayList<>();
                List<List<Float>> lists = new ArrayList<>();
                List<Integer> integerList = new ArrayList<>();
                List<List<Integer>> colorlists = new ArrayList<>();
                // The colour list holds three black entries, and colorlists holds four references
                // to that same list.
                for (int i = 0; i < 3; i++) {
                    integerList.add(Color.rgb(0, 0, 0));
                }

                for (int i = 0; i < 3; i++) {
                    colorlists.add(integerList);
                }
                colorlists.add(integerList);
                nameList.add("预算总额");
                nameList.add("实际支出总额");
                List<Float> nums = new ArrayList<>();
                List<Float> nums1 = new ArrayList<>();

                for (int j = 0; j < list.size(); j++) {
                    String name=list.get(j).getText();
                    // shorten long names for the x axis labels
                    if (list.get(j).getText().length()>6){
                        // A label is cut only when longer than six characters: "ABCDEFGH" becomes
                        // "ABCDE...", while a six-character name is kept whole.
                        name=name.substring(0,5)+"...";
                    }
                    xValues.add(name);
                    // Both counts must be numeric strings; Float.parseFloat throws
                    // NumberFormatException on anything else, including an empty string.
                    nums.add(Float.parseFloat(list.get(j).getYsCount()));
                    nums1.add(Float.parseFloat(list.get(j).getSjCount()));

                }

                // Series order is budget then actual, matching the order of nameList.
                lists.add(nums);
                lists.add(nums1);
                barChartManager.showBarChart1(xValues, lists, nameList, colorlists);
            } else {
                barChart.clear();
            }
        }else {
            UIUtils.showToast("数据为空");
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_ll:
                UIUtils.showYearMonthSelect(this, start_tv);
                break;
            case R.id.end_ll:
                UIUtils.showYearMonthSelect(this, end_tv);
                break;
            case R.id.seartch_tv:
                getData();
                break;
            case R.id.left_bar_ll:
                finish();
                break;

        }
    }

    /**
     * Runs only when netHelper accepts the URL; it is called again from the search button with the
     * same year and ID.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Rows from the last successful response; null until the first one arrives.
     */
    private List<JtysDetialCount> list;
    private String year="";
    private String endtime="";
    private String ID="";
    /**
     * With year "2023" and ID "12" this yields "...?token=<token>&year=2023&companyId=12".
     */
    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        return HttpManager.getCompanyBudgetStatisticSpecificList+ "?token=" + token + "&year="+year+"&companyId="+ID;
    }

    protected String getParameter() {
        return null;
    }

    /**
     * Parses the response data into JtysDetialCountBean and returns its list, which may be null;
     * initData handles that case.
     */
    protected List<JtysDetialCount> parseList(String data) {
        JtysDetialCountBean jtysDetialCountBean = GsonTools.changeGsonToBean(data, JtysDetialCountBean.class);
        return jtysDetialCountBean.getList();
    }

    @Override
    protected void onResponse(BaseResponse baseResponse, int tag) {
        // The base handling runs first; the tag is not checked, since getData only ever issues tag
        // 1.
        super.onResponse(baseResponse, tag);
        if(baseResponse.getCode() == 200){
            list = parseList(baseResponse.getData());
            initData();
            // The same list drives both the chart and the rows, so positions in the adapter match
            // the parsed items.
            chartDataListAdapter.setNewData(list);
        }else if(baseResponse.getCode()==103){
            UIUtils.showToast(baseResponse.getDes());
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        }else {
            // Any code other than 200 or 103 shows the server message and closes the screen.
            UIUtils.showToast(baseResponse.getDes());
            finish();
        }
    }

    @Override
    protected void onError(Call call, Exception e, int tag) {
        super.onError(call, e, tag);
    }

    /**
     * Copies the rows behind a header row built at index -1, so two input rows give three output
     * rows.
     */
    private void setDataList(List<JtysDetialCount> list) {
        List<JtysDetialCount> list1=new ArrayList<>();
        // index -1 produces the header row
        for (int i=-1;i<list.size();i++){
            JtysDetialCount JtysDetialCount=new JtysDetialCount();
            if (i==-1){
                JtysDetialCount.setText("名称");
                JtysDetialCount.setYsCount("预算总额");
                JtysDetialCount.setSjCount("实际支出总额");
                JtysDetialCount.setID("");
            }else{
                JtysDetialCount.setText(list.get(i).getText());
                JtysDetialCount.setYsCount(list.get(i).getYsCount());
                JtysDetialCount.setSjCount(list.get(i).getSjCount());
                JtysDetialCount.setID(list.get(i).getID());
            }
            list1.add(JtysDetialCount);
        }
        chartDataListAdapter.setNewData(list1);
    }


    /**
     * Each row shows the item name with budget and actual-spending labels and values, and hides
     * linearLayout3.
     */
    public class ChartDataListAdapter extends BaseQuickAdapter<JtysDetialCount, AutoBaseViewHolder> {

        public ChartDataListAdapter() {
            super(R.layout.item_report_table3);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, JtysDetialCount item) {
            holder.setText(R.id.companyName_tv, item.getText())
                    .setText(R.id.left_tv, "预算总额:")
                    .setText(R.id.left_tv_data, item.getYsCount())
                    .setText(R.id.right_tv, "实际支出金额:")
                    .setText(R.id.right_tv_data, item.getSjCount());
            holder.setVisible(R.id.linearLayout3,false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_jtys;
    }
}
