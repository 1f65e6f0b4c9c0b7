/*
 * Shows daily or monthly sign-in statistics fetched from the server, with the mode chosen by the
 * "titleType" intent extra ("0" for day, "1" for month). initView sets up the header and the date
 * text, then calls getData, which builds a URL from the stored token and the date shown on screen.
 * onResponse parses the reply into chartDataList and passes it to setAdapterData, and in daily
 * mode also to setChartView. Picking a new date rewrites header_date_tv, and its text watcher
 * starts a new request, so that text is both the displayed value and the query parameter. Tapping
 * a list row opens SignStatisticsDetailActivity with the mode, date and item type.
 */
package com.dalvoto.manage.ui.activity.hr.sign;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.empl.ChartData;
import com.dalvoto.manage.model.bean.hr.empl.ChartDataBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.CharManagger;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.TimeUtil;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

public class SignStatisticsChartActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_radio_bg_ll)
    LinearLayout bottom_bar_ll;

    @BindView(R.id.statistic_noheader_ll)
    LinearLayout noheader_ll;

    @BindView(R.id.statistic_haveheader_ll)
    LinearLayout haveheader_ll;

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;

    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;

    @BindView(R.id.statistic_haveheader_date_ll)
    LinearLayout haveheader_date_ll;

    @BindView(R.id.statistic_haveheader_iv)
    ImageView haveheader_iv;

    @BindView(R.id.statistic_noheader_date_tv)
    TextView header_date_tv;

    @BindView(R.id.statistic_haveheader_date_tv)
    TextView haveheader_date_tv;

    @BindView(R.id.statistic_haveheader_phone_tv)
    TextView tv_header_des_three;

    @BindView(R.id.statistic_haveheader_nike_tv)
    TextView tv_header_userName;

    @BindView(R.id.statistic_haveheader_des_tv)
    TextView getTv_header_des_two;

    @BindView(R.id.statistic_noheader_date_ll)
    LinearLayout header_date_ll;

    @BindView(R.id.bar_right_tv)
    TextView right_tv;

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.sign_statistics_list_recycler)
    RecyclerView list_recycler;

    @BindView(R.id.mPieChart)
    PieChart mPiechart;

    @BindView(R.id.mPieChart_default)
    LinearLayout default_ll;

    @BindView(R.id.view_empty_dit)
    View view_empty_dit;

    /**
     * Rebuilt on each successful non-empty response: ChartDataListAdapter in daily mode,
     * ChartDataListDescAdapter otherwise.
     */
    private BaseQuickAdapter chartDataListAdapter;

    /**
     * Holds the last list parsed from the server; it is replaced by an empty list when a response
     * has no items.
     */
    private List<ChartData> chartDataList;

    /**
     * Mode taken from the intent. "0" selects the daily URL, pie chart and grid. Any other value
     * takes the monthly path in the UI, but getUrl recognises only "1" for that path.
     */
    private String titleType = "";

    private String titleName = "";

    private String textName = "";

    /**
     * 24 divides evenly by 1, 2, 3 and 4, so the daily grid can give each of up to four cells an
     * equal share of a row.
     */
    private int spanCount = 24;

    /**
     * Eight pie slice colours, chosen by the item's index in the response list rather than by its
     * slice order.
     */
    private int[] colorlist = new int[]{Color.rgb(75, 141, 251), Color.rgb(240, 240, 240),
            Color.rgb(255, 140, 157), Color.rgb(217, 80, 138), Color.rgb(254,

            149, 7), Color.rgb(254, 247, 120), Color.rgb

            (106, 167, 134), Color.rgb(124, 252, 255)};

    @Override
    protected void initView() {
        // Binding must come first because every statement below reads a bound view field.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The extras must exist and carry "titleType"; if the value is missing, the equals call
        // below throws.
        titleType = intent.getExtras().getString("titleType");
        titleName = intent.getExtras().getString("titleName");
        haveheader_ll.setVisibility(View.GONE);
        noheader_ll.setVisibility(View.VISIBLE);

        title_tv.setText(titleName);

        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        bottom_bar_ll.setVisibility(View.GONE);

        // Daily mode shows the placeholder instead of the chart until data arrives, and its date
        // comes from UIUtils.getCurDate(2). Monthly mode keeps the chart hidden and shows the
        // current year-month.
        if(titleType.equals("0")){
            header_date_ll.setOnClickListener(this);
            header_date_tv.setText(UIUtils.getCurDate(2));
            mPiechart.setVisibility(View.GONE);
            default_ll.setVisibility(View.VISIBLE);
            view_empty_dit.setVisibility(View.GONE);
        }else {
            header_date_ll.setOnClickListener(this);
            mPiechart.setVisibility(View.GONE);
            view_empty_dit.setVisibility(View.VISIBLE);
            header_date_tv.setText(TimeUtil.getcurrentYearMonth());
        }
        // The watcher is added after the first setText calls, so setting the starting date does
        // not send a request. The explicit getData below sends the first one, and later picker
        // changes send the rest.
        header_date_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                getData();
            }
        });
        getData();
    }

    private void setAdapterData() {
        if (chartDataList.size() > 0) {
            if(titleType.equals("0")){
                // The daily list leaves out items of type "1", while the pie chart still includes
                // them, so the grid and the chart can show different sets of items.
                chartDataListAdapter = new ChartDataListAdapter();
                final List<ChartData> listDate = new ArrayList<>();
                for (int i = 0; i < chartDataList.size(); i++){
                    if(!chartDataList.get(i).getType().equals("1")){
                        listDate.add(chartDataList.get(i));
                    }
                }
                chartDataListAdapter.setNewData(listDate);
                // listDate is the filtered list handed to the adapter, so position indexes the
                // same rows the user sees.
                chartDataListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Bundle bundle = new Bundle();
                        bundle.putString("titleType","0");
                        bundle.putString("titleName","日统计详情");
                        bundle.putString("date",header_date_tv.getText().toString());
                        bundle.putString("signType",listDate.get(position).getType());
                        startActivity(SignStatisticsDetailActivity.class,bundle);
                    }
                });

                list_recycler.setAdapter(chartDataListAdapter);
                final GridLayoutManager manager = new GridLayoutManager(SignStatisticsChartActivity.this, spanCount);
                list_recycler.setLayoutManager(manager);
                // Example: 3 items get 24 / 3 = 8 spans each, filling one row. 6 items get 24 / 4
                // = 6 spans each, giving four cells in the first row and two in the second.
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Up to four items share one row evenly
                        return listDate.size() <= 4 ? spanCount / listDate.size() : spanCount / 4;
                    }
                });
            }else {
                mPiechart.setVisibility(View.GONE);
                list_recycler.setBackgroundColor(getResources().getColor(R.color.white));
                // Monthly mode shows one row per item in a single-column grid on a white
                // background.
                list_recycler.setLayoutManager(new GridLayoutManager(this, 1));
                chartDataListAdapter = new ChartDataListDescAdapter();
                chartDataListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Bundle bundle = new Bundle();
                        bundle.putString("titleType","1");
                        bundle.putString("titleName","月统计详情");
                        bundle.putString("date",header_date_tv.getText().toString());
                        // This reads the clicked row from the adapter, so it always matches the
                        // rows on screen.
                        bundle.putString("signType",((ChartData) adapter.getItem(position)).getType());
                        startActivity(SignStatisticsDetailActivity.class,bundle);
                    }
                });
                chartDataListAdapter.setNewData(chartDataList);
                list_recycler.setAdapter(chartDataListAdapter);
            }
        } else {
            list_recycler.setVisibility(View.GONE);
        }
    }

    public void getData() {
        // Returns without a request when netHelper.checkUrl rejects the URL. Request type 1 is the
        // value onResponse checks for.
        if (!netHelper.checkUrl(getUrl())) return;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.statistic_noheader_date_ll:
            case R.id.statistic_haveheader_date_ll:
                // The picker writes its choice into header_date_tv, which fires the text watcher
                // and reloads the data. Monthly mode gets a year-month picker and daily mode a
                // shift picker.
                if (!titleType.equals("0")) {
                    UIUtils.showYearMonthSelect(this, header_date_tv);
                } else {
                    UIUtils.showShiftSelect(this, header_date_tv);
                }
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestType) {
        if (requestType == 1) {
            if (response.getCode() == 200) {
                // The cast is unchecked; parseList reads the data string as a ChartDataBean and
                // returns its list.
                List<ChartData> list = (List<ChartData>) parseList(response.getData());
                if (list != null && list.size() > 0) {
                    chartDataList = list;
                    setAdapterData();

                    if(titleType.equals("0")){
                        setChartView(chartDataList);
                        Log.e("日统计",chartDataList.toString());
                    }
                } else {
                    // When no items come back, only chartDataList is reset; the adapter set by an
                    // earlier response keeps its rows on screen.
                    UIUtils.showToast("查无数据");
                    chartDataList = new ArrayList<>();
                }
            } else {
                isNotTwohundred(response);
                // Code 103 closes every activity tracked by ActivityCollector, opens the login
                // screen and finishes this one.
                if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }
            }
        }
    }

    private void setChartView(List<ChartData> list) {
        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<PieEntry> yValues = new ArrayList<PieEntry>();

        // colors has one slot per response item. Items whose type is neither "0" nor "1" add no
        // pie entry and leave their slot at 0.
        int[] colors = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).getType().equals("0")||list.get(i).getType().equals("1")){
                xValues.add(list.get(i).getText());
                // Slice values are parsed with Integer.parseInt, so a value that is not a number
                // throws NumberFormatException.
                yValues.add(new PieEntry(Integer.parseInt(list.get(i).getValue()),list.get(i).getText()));
                colors[i]=colorlist[i];
            }
        }
        mPiechart.setVisibility(View.VISIBLE);
        default_ll.setVisibility(View.GONE);
        CharManagger chart = new CharManagger(mPiechart, this);
        // The chart centre gets the values of the first two response items, taken by position
        // whatever their type.
        chart.setCenterNumber(list.get(0).getValue(),list.get(1).getValue());
        chart.showSoildPieChart(xValues, yValues, colors, "", 0);
    }

    /**
     * No separate parameter is supplied; every value travels in the URL query built by getUrl.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * The token is read from SPUtils under "token", and the date is whatever header_date_tv shows.
     * For example, daily mode with date D requests GET_STATISTICS_DAY?token=...&day=D. Any
     * titleType other than "0" or "1" returns the empty string.
     */
    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        String date = header_date_tv.getText().toString();
        String url = "";
        switch (titleType) {
            case "0"://日统计详情
                url = HttpManager.GET_STATISTICS_DAY + "?token=" + token + "&day=" + date;
                break;
            case "1": //月统计
                url = HttpManager.GET_STATISTICS_MONTH + "?token=" + token + "&month=" + date;
                break;
        }

        return url;
    }

    protected List<?> parseList(String data) {
        return GsonTools.changeGsonToBean(data, ChartDataBean.class).getList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_statistics_chart;
    }

    public class ChartDataListAdapter extends BaseQuickAdapter<ChartData, AutoBaseViewHolder> {
        public ChartDataListAdapter() {
            super(R.layout.item_statistic_person_num);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, ChartData bean) {
            // Fills one grid cell's number and description texts from the item's value and text.
            holder.setText(R.id.statistic_person_num_tv,bean.getValue())
                    .setText(R.id.statistic_person_desc_tv,bean.getText());
        }
    }

    public class ChartDataListDescAdapter extends BaseQuickAdapter<ChartData,
            AutoBaseViewHolder> {
        public ChartDataListDescAdapter() {
            super(R.layout.layout_my_one_line);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, ChartData bean) {
            // Shows the insert icon, hides the edit field and the other icon, and fills the row
            // with the item's text and its value followed by a fixed unit suffix.
            holder.setVisible(R.id.common_input_center_r_insert_iv, true)
                    .setVisible(R.id.common_input_center_r_right_et, false)
                    .setVisible(R.id.common_input_center_r_iv, false)
                    .setText(R.id.common_input_center_r_tv, bean.getText())
                    .setText(R.id.common_input_center_r_right_tv,
                            bean.getValue() + "人");
        }
    }
}
