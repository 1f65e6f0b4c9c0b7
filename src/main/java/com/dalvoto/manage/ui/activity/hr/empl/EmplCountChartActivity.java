/*
 * Shows one employee statistic chosen by the "type" extra. It requests the breakdown for that type
 * with the saved login token, then fills a numbered list and a pie chart from the returned
 * entries. Until entries arrive, the chart stays hidden behind a placeholder view. A reply with
 * code 103 destroys the collected activities and opens the login screen. Tapping a list row opens
 * EmployeeChartListActivity with the type and that row's value.
 */
package com.dalvoto.manage.ui.activity.hr.empl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

public class EmplCountChartActivity extends BaseActivity implements View.OnClickListener {


    private LinearLayout left_bar_ll, right_bar_ll, bottom_bar_ll;
    private TextView right_tv;
    private RecyclerView list_recycler;
    private BaseQuickAdapter chartDataListAdapter;
    private List<ChartData> chartDataList;
    private LinearLayout default_ll;
    PieChart mPiechart;
    private String type = "";
    private String typeName = "";
    private String textName = "";

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // The launching Intent must carry extras; getExtras() returns null otherwise, and these
        // reads would throw.
        type = intent.getExtras().getString("type");
        typeName = intent.getExtras().getString("typeName");
        textName = intent.getExtras().getString("textName");

        ((TextView) viewHelper.getView(R.id.title_tv)).setText(typeName);

        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        left_bar_ll.setOnClickListener(this);

        bottom_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
        bottom_bar_ll.setVisibility(View.GONE);

        list_recycler = (RecyclerView) viewHelper.getView(R.id.empl_count_list_recycler);
        list_recycler.setLayoutManager(new GridLayoutManager(this, 1));
        chartDataListAdapter = new ChartDataListAdapter();

        getData();
        list_recycler.setAdapter(chartDataListAdapter);

        // The chart starts hidden with the placeholder shown. setChartView swaps the two once
        // non-empty data has arrived, and an empty reply leaves the placeholder in place.
        mPiechart = (PieChart) findViewById(R.id.mPieChart);
        mPiechart.setVisibility(View.GONE);
        default_ll = (LinearLayout) viewHelper.getView(R.id.mPieChart_default);
        default_ll.setVisibility(View.VISIBLE);
    }

    //取数据
    public void getData() {
        // When checkUrl rejects the address, no request is sent and the screen keeps its
        // placeholder.
        if (!netHelper.checkUrl(getUrl())) return;
        // Request code 1 is the value onResponse checks, so replies tagged with it are the only
        // ones handled there.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empl_count_chart;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int what) {
        if (what == 1) {
            if (response.getCode() == 200) {
                //处理请求返回数据
                List<ChartData> data = (List<ChartData>) parseList(response.getData());
                // A null or empty list only shows a toast and stores an empty list; the list and
                // chart keep their current contents.
                if (data != null && data.size() > 0) {
                    chartDataList = data;
                    setDataList(chartDataList);
                    setChartView(chartDataList);
                } else {
                    UIUtils.showToast("查无数据");
                    chartDataList = new ArrayList<>();
                }
            } else {
                isNotTwohundred(response);
                // Code 103 is handled on top of the generic non-200 handling. After the message
                // toast, all collected activities are destroyed, the login screen is opened and
                // this one finishes.
                if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    //跳转登录界面
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }
            }
        }

    }

    /**
     * Ten slice colors, assigned to entries in list order.
     */
    private int[] colorlist = {Color.rgb(192, 255, 140), Color.rgb(255, 247, 140), Color.rgb(255, 208, 140), Color.rgb(140, 234, 255),
            Color.rgb(255, 140, 157), Color.rgb(217, 80, 138), Color.rgb(254, 149, 7), Color.rgb(254, 247, 120),
            Color.rgb(106, 167, 134), Color.rgb(124, 252, 255)};

    private void setChartView(List<ChartData> list) {
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            xVals.add(list.get(i).getText());
        }

        ArrayList<PieEntry> pieEntryList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Each slice value is the count string parsed as an int, so a count that is not a
            // plain integer throws NumberFormatException here.
            PieEntry l = new PieEntry(Integer.parseInt(list.get(i).getCount()), list.get(i).getText());
            pieEntryList.add(l);
        }

        // With twelve entries, entries 10 and 11 take colorlist[0] and colorlist[1], since 10 % 10
        // = 0 and 11 % 10 = 1.
        int[] colors = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // reuse the palette when there are more entries than colors
            colors[i] = colorlist[i % colorlist.length];
        }
        mPiechart.setVisibility(View.VISIBLE);
        default_ll.setVisibility(View.GONE);

        CharManagger charManagger = new CharManagger(mPiechart, this);
        // The last argument to showSoildPieChart1 is 0 for types "3" and "8" and 1 for every other
        // type. In the tab list these codes are the age and years-since-joining pages.
        if (type.equals("3")||type.equals("8")){
            charManagger.showSoildPieChart1(xVals, pieEntryList, colors, "", 0);
        }else {
            charManagger.showSoildPieChart1(xVals, pieEntryList, colors, "", 1);
        }

    }

    /**
     * Copies each entry into a new ChartData and gives it a 1-based row number as a string, so the
     * third entry gets "3". The row number drives the badge chosen in convert, and value is kept
     * for the row's click.
     */
    private void setDataList(List<ChartData> list) {
        List<ChartData> datalist = new ArrayList<ChartData>();
        for (int i = 0; i < list.size(); i++) {
            ChartData chartData = new ChartData();
            chartData.setCount(list.get(i).getCount());
            int num = i + 1;
            chartData.setNum(num+"");
            chartData.setText(list.get(i).getText());
            chartData.setValue(list.get(i).getValue());
            datalist.add(chartData);
        }
        // setNewData replaces whatever the adapter was showing with the new list.
        chartDataListAdapter.setNewData(datalist);
    }


    protected String getParameter() {
        // Returns null as the request parameters; the token and type already travel in the query
        // string built by getUrl.
        return null;
    }

    protected String getUrl() {
        // The saved token and the current type are appended as query parameters; with type "2" the
        // address ends in "&type=2".
        String token = SPUtils.getString("token", "");
        //请求地址
        return HttpManager.EMPLCOUNTLIST_URL + "?token=" + token + "&type="+type;
    }

    protected List<?> parseList(String data) {
        // The reply body is parsed as a ChartDataBean and only its list is returned; onResponse
        // casts it to List<ChartData>.
        ChartDataBean chartDataBean = GsonTools.changeGsonToBean(data, ChartDataBean.class);
        return chartDataBean.getList();
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * Declared as an inner class so the click handler can read the activity's current type field
     * and call its startActivity.
     */
    public class ChartDataListAdapter extends BaseQuickAdapter<ChartData, AutoBaseViewHolder> {

        public ChartDataListAdapter() {
            super(R.layout.item_comment_list_emplchart);
        }

        /**
         * Rows arrive numbered from 1 by setDataList. Row 1 gets the blue badge, rows 2 to 6 get
         * gray, red, yellow, white and juhuang in turn, and row 7 onward gets green.
         */
        @Override
        protected void convert(AutoBaseViewHolder holder, ChartData item) {
            holder.setText(R.id.item_center_title_tv, item.getText())
                    .setText(R.id.item_center_title_tv_data, item.getCount()+"人");
            // The badge image is chosen by the row number from setDataList. Numbers not listed
            // here get the green badge.
            if(item.getNum().equals("0")){
                holder.setImageResource(R.id.roundImageView,R.drawable.rounded_signstate_green_bg);
            }else if(item.getNum().equals("1")){
                holder.setImageResource(R.id.roundImageView,R.drawable.raduios_blue_bg);
            }else if(item.getNum().equals("2")){
                holder.setImageResource(R.id.roundImageView,R.drawable.raduios_gray_bg);
            }else if(item.getNum().equals("3")){
                holder.setImageResource(R.id.roundImageView,R.drawable.raduios_red_bg);
            }else if(item.getNum().equals("4")){
                holder.setImageResource(R.id.roundImageView,R.drawable.raduios_yellow_bg);
            }else if(item.getNum().equals("5")){
                holder.setImageResource(R.id.roundImageView,R.drawable.raduios_withe_bg);
            }else if(item.getNum().equals("6")){
                holder.setImageResource(R.id.roundImageView,R.drawable.raduios_juhuang_bg);
            }else{
                holder.setImageResource(R.id.roundImageView,R.drawable.rounded_signstate_green_bg);
            }

            holder.getView(R.id.item_center_ll)
                    .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The detail screen receives the same type code used for this
                                // chart plus the tapped row's value.
                                Bundle bundle = new Bundle();
                                bundle.putString("type",type);
                                bundle.putString("value", item.getValue());
                                startActivity(EmployeeChartListActivity.class, bundle);
                            }
                        });
        }

    }

}
