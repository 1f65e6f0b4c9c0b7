/*
 * Shows a group staff-turnover report for a date range as a bar chart and a table with one row per
 * server entry. initView binds the views, fills the start and end fields with a default range and
 * calls getData, which builds a URL from the stored token and the two date texts and sends it
 * through netHelper. onResponse parses the reply into list, which initData reads for the chart and
 * the table adapter shows as rows. Tapping a row opens a detail screen with that row's ID and the
 * current range, and the search button queries again with edited dates.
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class getGroupQuitStatisticList extends BaseActivity implements View.OnClickListener{

    /**
     * Injected by the generated ViewBinder during ButterKnife.bind in initView and set back to
     * null by its unbind.
     */
    @BindView(R.id.AuthorCount_tv)
    TextView AuthorCount_tv;
    private ImageView head_iv ;
    private ImageView target_iv;
    private ImageView perfor_summscore_iv;
    private TextView name_tv;
    private TextView name_tv_data;
    private TextView perfor_dept_tv;
    private TextView perfor_dept_tv_data;
    private TextView perfor_summscore_tv;
    private TextView perfor_summscore_tv_data;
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
    private TextView perfor_remark_tv;
    private TextView perfor_remark_tv_data;

    private RecyclerView    list_recycler;//表格列表
    private BaseQuickAdapter detailEvalScoreAdapter;//评分列表适配器
    private BaseQuickAdapter detailEvalRemarkAdapter;//评语列表适配器
    private LinearLayout left_bar_ll, right_bar_ll;
    private LinearLayout title_radio_bg_ll;//顶部框架
    private LinearLayout start_ll, end_ll;
    private TextView start_tv, end_tv;
    private TextView seartch_tv;
    private PerforEmplInfoAndEvalDetail perforEmplInfoAndEvalDetail;
    private BarChart barChart;
    private TextView bar_name_tv;
    private TextView line_name_tv;

    private BaseQuickAdapter chartDataListAdapter;//图表下面的说明
    /**
     * Rows from the last successful response; null until then and replaced by each new one.
     */
    private List<Jtquit> list ;
    private int[] colorlist = {
            Color.rgb(192, 255, 140), Color.rgb(255, 247, 140),
            Color.rgb(255, 208, 140), Color.rgb(140, 234, 255), Color.rgb(255, 140, 157),
            Color.rgb(217, 80, 138), Color.rgb(254, 149, 7), Color.rgb(254, 247, 120),
            Color.rgb(106, 167, 134), Color.rgb(124, 252, 255)
    };
    private String checkId = "";
    private String waitEmplId = "";//待评人Id

    @Override
    protected void initView() {
        // Must run before AuthorCount_tv is used two lines below, since the field stays null until
        // binding.
        ButterKnife.bind(this);

        ((TextView) viewHelper.getView(R.id.title_tv)).setText("集团离职率报表");//设置顶部框架名称
        AuthorCount_tv.setText("集团人员离职率");//设置表格名称：
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);//左边按钮
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);//右边按钮

        //设置按钮显示
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        //设置点击事件
        left_bar_ll.setOnClickListener(this);

        //头布局的背景框架
        title_radio_bg_ll = viewHelper.getView(R.id.title_radio_bg_ll);
        title_radio_bg_ll.setVisibility(View.GONE);
        //更改开始时间
        start_ll=viewHelper.getView(R.id.start_ll);
        start_ll.setOnClickListener(this);
        end_ll =viewHelper.getView(R.id.end_ll);
        end_ll.setOnClickListener(this);

        //显示默认时间
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");//设置时间格式
        Date date = new Date(System.currentTimeMillis());//当前时间
       // 得到 月份的前几个月 用Calendar
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // The default start is one month before today; Calendar clamps the day, so day 31 becomes
        // the last day of a shorter month.
        c.add(Calendar.MONTH, -1);
        Date m = c.getTime();
        start_tv = viewHelper.getView(R.id.start_tv);
        // Both fields use the yyyy-MM-dd pattern, and getUrl sends their text as it stands, so
        // this default range is what the first request queries.
        start_tv.setText(dateFormat.format(m));
        end_tv = viewHelper.getView(R.id.end_tv);
        end_tv.setText(dateFormat.format(date));

        //查询按钮
        seartch_tv=viewHelper.getView(R.id.seartch_tv);
        seartch_tv.setOnClickListener(this);
        //表格列表
        list_recycler = viewHelper.getView(R.id.empl_count_list_recycler);
        setRecyclerViewManager();
        // The row click is forwarded to onItemClickListener with the adapter, the view and the
        // position.
        list_recycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                getGroupQuitStatisticList.this.onItemClickListener(adapter, view, position);
            }
        });

        //添加适配器
        chartDataListAdapter = new ChartDataListAdapter();
        // The adapter starts empty; onResponse fills it.
        list_recycler.setAdapter(chartDataListAdapter);


        //柱状图
        barChart = viewHelper.getView(R.id.barChart1);


       // The first query runs at once, so start_tv and end_tv must already hold text here.
       getData();

    }
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, list_recycler);
    }

    /**
     * Opens the detail screen for the tapped row under the keys ID, startTime and endTime; the
     * range is read from the fields at tap time, not from the last query.
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {

        String start_time = start_tv.getText().toString();
        String end_time = end_tv.getText().toString();

        // position indexes the adapter data, which onResponse sets to the parsed list with no
        // header row, so each item carries its server ID.
        Jtquit item = (Jtquit) adapter.getItem(position);

        Bundle bundle = new Bundle();
        bundle.putString("ID",item.getID());
        bundle.putString("startTime",start_time);
        bundle.putString("endTime",end_time);
        startActivity(getGroupQuitStatisticDetial.class, bundle);
    }

    // 填充柱状图的数据
    public void initData() {
        // A null list shows a toast, while an empty list clears the chart.
        if(list!=null){
            if(list.size()>0){
                BarChartManager barChartManager = new BarChartManager(barChart);
                List<String> names = new ArrayList<String>();
                List<List<Float>> values = new ArrayList<List<Float>>();
                List<String> nameList = new ArrayList<String>();
                List<Integer> colour = new ArrayList<Integer>();
                List<List<Integer>> colours = new ArrayList<List<Integer>>();

                // colour holds three identical black entries, one per series.
                for (int i = 0; i < 3; i++) {
                    colour.add(Color.rgb(0, 0, 0));
                }

                // With one or two rows, colours gets three copies of colour; with more rows it
                // gets one per row. The add after this branch appends one more, so two rows give
                // four entries and five rows give six.
                if (list.size() <=2 && list.size()>=0) {
                    for (int i = 0; i < 3; i++) {
                        colours.add(colour);
                    }
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        colours.add(colour);
                    }
                }

                colours.add(colour);
                nameList.add("公司人数");
                nameList.add("公司离职人数");
                nameList.add("关键职位离职人数");

                List<Float> one = new ArrayList<Float>();
                List<Float> two = new ArrayList<Float>();
                List<Float> three = new ArrayList<Float>();

                for (int i = 0; i < list.size(); i++) {
                    names.add(list.get(i).getText());

                    // Each count must be a numeric string: Float.parseFloat throws
                    // NumberFormatException otherwise, or NullPointerException on null, and the
                    // chart is then not drawn.
                    one.add(Float.parseFloat(list.get(i).getEmplCount()));
                    two.add(Float.parseFloat(list.get(i).getQuitCount()));
                    three.add(Float.parseFloat(list.get(i).getQuitKeyCount()));
                }

                values.add(one);
                values.add(two);
                values.add(three);
                // nameList labels the three series in the same order as values.
                barChartManager.showBarChart(names, values, nameList, colours);
            } else {
                barChart.clear();
            }
        }else {
            UIUtils.showToast("数据为空");
        }

    }

    @Override
    public void onClick(View v) {
        // Listeners are set only on left_bar_ll, seartch_tv, start_ll and end_ll, so these four
        // ids are the only ones that arrive here.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.seartch_tv://查询按钮
                // getUrl rereads both date fields, so a search after picking dates queries the new
                // range.
                getData();
                break;
            case R.id.start_ll://开始时间
                // getUrl uses whatever text start_tv holds when the next search runs.
                UIUtils.showShiftSelect(getGroupQuitStatisticList.this,start_tv);
                break;
            case R.id.end_ll://结束时间
                UIUtils.showShiftSelect(getGroupQuitStatisticList.this,end_tv);
                break;
        }

    }
    @Override
    protected int getLayoutId() {
        // The layout must contain every id looked up in initView, including barChart1 and
        // empl_count_list_recycler.
        return R.layout.activity_report_emplcost;
    }

    public void getData() {
        // The URL is built from the current fields; when checkUrl returns false no request is sent
        // and the chart and table keep their contents.
        if (!netHelper.checkUrl(getUrl())) return;
        // Tag 1 marks this request, though onResponse treats every tag the same way.
        netHelper.getOrPostRequest(1, getUrl(),getParameter(), null);
    }

    protected String getParameter() {
        // No body parameters: the token and the dates travel in the URL query.
        return null;
    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        String startTime=start_tv.getText().toString();
        String endTime=  end_tv.getText().toString();


        // Values are appended as raw text, so with token t the result is the base address followed
        // by ?token=t&startTime=<start text>&endTime=<end text>.
        String url = HttpManager.getGroupQuitStatisticList
                +"?token=" + token
                +"&startTime="+ startTime
                +"&endTime="+ endTime;

        return url;
    }

    protected List<Jtquit> parseList(String data) {
        // data must be JSON that maps onto JtquitBean; if its list is null, initData shows the
        // empty-data toast.
        return GsonTools.changeGsonToBean(data, JtquitBean.class).getList();
    }

    private void setDataList(List<Jtquit> list) {
        List<Jtquit> dataList = new ArrayList<>();//新的数据集合

        for (int i = -1; i < list.size(); i++) {

            Jtquit reportData = new Jtquit();
            if (i == -1) {
                reportData.setText("公司名称");
                reportData.setEmplCount("公司人数");
                reportData.setQuitCount("公司离职人数");
                reportData.setQuitKeyCount("关键职位离职人数");
                reportData.setID("");
            }else{
                reportData.setText(list.get(i).getText());
                reportData.setEmplCount(list.get(i).getEmplCount());
                reportData.setQuitCount(list.get(i).getQuitCount());
                reportData.setQuitKeyCount(list.get(i).getQuitKeyCount());
                reportData.setID(list.get(i).getID());
            }
            dataList.add(reportData);
        }

        chartDataListAdapter.setNewData(dataList);
    }

    @Override
    protected void onResponse(BaseResponse res, int tag) {
        super.onResponse(res, tag);
        // Code 200 redraws both the chart and the table from the parsed rows; any other code ends
        // this screen.
        if (res.getCode() == 200) {
            list = parseList(res.getData());
            initData();
            chartDataListAdapter.setNewData(list);
        }else if (res.getCode() == 103){
            UIUtils.showToast(res.getDes());
            //清除所有Activity
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        }
        else {
            // Any other code shows the server message and closes the report.
            UIUtils.showToast(res.getDes());
            finish();
        }
    }
    @Override
    protected void onError(Call call, Exception e, int tag) {
        // Errors are left to the base class; the chart and table keep their previous contents.
        super.onError(call, e, tag);

    }
    /**
     * Each row shows the company name and the three counts with fixed labels, taken from the same
     * Jtquit getters the chart uses.
     */
    public class ChartDataListAdapter extends BaseQuickAdapter<Jtquit, AutoBaseViewHolder> {

        public ChartDataListAdapter() {
            // item_report_table3 must contain the seven text ids set in convert.
            super(R.layout.item_report_table3);//表格行布局
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, Jtquit item) {

            helper.setText(R.id.companyName_tv,item.getText())
                    .setText(R.id.left_tv,"公司人数:")
                    .setText(R.id.left_tv_data,item.getEmplCount())
                    .setText(R.id.center_tv,"公司离职人数:")
                    .setText(R.id.center_tv_data,item.getQuitCount())
                    .setText(R.id.right_tv,"关键职位离职人数:")
                    .setText(R.id.right_tv_data,item.getQuitKeyCount());

        }
    }
}
