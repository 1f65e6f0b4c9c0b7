/*
 * Shows counts of office documents for one statistic type, limited to the application-wide start
 * and end dates, as a chart and a numbered list; tapping a row opens a document list screen.
 * newInstance stores the title and type in the arguments, and initView reads them, builds the
 * views and sends the request. onResponse parses the rows, setDataList fills the list adapter and
 * setChartView draws a pie chart, then swaps it for a bar chart when the type is 1 to 4. A local
 * broadcast with INTENT_BROADCAST calls getData again; because getUrl reads the dates at request
 * time, a reload picks up changed dates. The receiver is registered in initView and unregistered
 * in onDestroyView.
 */
package com.dalvoto.manage.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.LocalBroadcastManager;
import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.empl.ChartData;
import com.dalvoto.manage.model.bean.hr.empl.ChartDataBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.oa.document.StatisticsSearchFaWenListActivity;
import com.dalvoto.manage.ui.activity.oa.document.StatisticsSearchShouWenListActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseFragment;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.BarChartManager;
import com.dalvoto.manage.util.CharManagger;
import com.dalvoto.manage.util.ChartColorArray;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

public class OfficialFragment extends BaseFragment implements View.OnClickListener {
    private TextView right_tv;
    /**
     * Holds the rows as parsed; setDataList passes numbered copies of them to the adapter.
     */
    private List<ChartData> chartDataList;
    private BaseQuickAdapter chartDataListAdapter;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private LinearLayout bottom_bar_ll;

    private RecyclerView list_recycler;

    private LinearLayout default_ll;

    private TextView type_tv;
    private LinearLayout type_ll;

    private int[] colorlist = new int[]{
            Color.rgb(192, 255, 140),
            Color.rgb(255, 247, 140),
            Color.rgb(255, 208, 140),
            Color.rgb(140, 234, 255),
            Color.rgb(255, 140, 157),
            Color.rgb(217, 80, 138),
            Color.rgb(254, 149, 7),
            Color.rgb(254, 247, 120),
            Color.rgb(106, 167, 134),
            Color.rgb(124, 252, 255)
    };

    PieChart mPiechart;

    private boolean mHasLoadedOnce;
    private boolean isPrepared;
    private boolean isGetData;

    @Override
    public void lazyLoad() {
        // Returns unless the fragment is prepared, visible and not loaded yet, so the flag is set
        // at most once.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        mHasLoadedOnce = true;
    }

    /**
     * param1 becomes the title; param2 is the statistic type and must be a decimal string, because
     * initView passes it to Integer.valueOf.
     */
    public static OfficialFragment newInstance(String param1, String param2) {
        OfficialFragment fragment = new OfficialFragment();
        Bundle args = new Bundle();
        args.putString("agrs1", param1);
        args.putString("type",param2);
        fragment.setArguments(args);
        return fragment;
    }

    private String type = "0";
    private String typeName="";
    private String textName="";
    private String startTime = "";
    private String endTime = "";
    
    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        bundle.getString("agrs1");
        // Every later use reads this string: the label switch, getUrl, setChartView's bar check
        // and the row click target.
        type = bundle.getString("type");

        startTime = BaseApplication.startDate;
        endTime = BaseApplication.endDate;

        Intent intent = getActivity().getIntent();

        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText(bundle.getString("agrs1"));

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
        list_recycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));

        // The adapter is created before the request is sent, so setDataList always has an adapter
        // to fill.
        chartDataListAdapter = new ChartDataListAdapter();

        getData();

        list_recycler.setAdapter(chartDataListAdapter);

        mPiechart= (PieChart) viewHelper.getView(R.id.mPieChart);
        // Until data arrives only the placeholder is shown; setChartView swaps it for a chart.
        mPiechart.setVisibility(View.GONE);
        barChart1= (BarChart) viewHelper.getView(R.id.barChart1);

        default_ll = (LinearLayout) viewHelper.getView(R.id.mPieChart_default);
        default_ll.setVisibility(View.VISIBLE);

        type_tv = (TextView) viewHelper.getView(R.id.type_tv);
        type_ll = (LinearLayout) viewHelper.getView(R.id.type_ll);

        type_ll.setVisibility(View.VISIBLE);

        // Integer.valueOf throws on a null or non-numeric type; values other than 1 to 4 leave the
        // label text as it is.
        switch (Integer.valueOf(type)){
            case 1:
                type_tv.setText("发文类型");
                break;
            case 2:
                type_tv.setText("紧急程度");
                break;
            case 3:
                type_tv.setText("秘密等级");
                break;
            case 4:
                type_tv.setText("拟办情况");
                break;
        }

        //注册广播
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filterUpdate = new IntentFilter();
        filterUpdate.addAction(INTENT_BROADCAST);
        bordcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Refresh();
            }
        };
        // Registered for each initView call; the matching unregister is in onDestroyView.
        broadcastManager.registerReceiver(bordcastReceiver, filterUpdate);
    }

    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Method id 1 sends the response to case 1 of onResponse.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }


    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver bordcastReceiver;
    private static final String INTENT_BROADCAST = "android.intent.action.MEDICAL_BROADCAST";

    /**
     * Called by the broadcast receiver; it sends the same request with the current dates and
     * token.
     */
    public void Refresh() {
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                getActivity().finish();
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse result, int method) {

        switch (method) {
            case 1:
                if (result.getCode() == 200) {
                    List<?> list = parseList(result.getData());
                    // A null list changes nothing and shows no toast. An empty list clears the
                    // rows and hides any chart already drawn.
                    if (list != null)
                        if (list.size() > 0) {
                            // Unchecked cast; parseList returns the bean's list of ChartData.
                            chartDataList = (List<ChartData>) list;
                            setDataList(chartDataList);
                            setChartView(chartDataList);
                        } else {
                            UIUtils.showToast("查无数据");
                            chartDataList = new ArrayList<>();
                            setDataList(chartDataList);
                            mPiechart.setVisibility(View.GONE);
                            barChart1.setVisibility(View.GONE);
                            default_ll.setVisibility(View.VISIBLE);
                        }
                } else {
                    // Code 103 below also closes every collected activity and opens the login
                    // screen.
                    isNotTwohundred(result);
                    if (result.getCode() == 103) {
                        UIUtils.showToast(result.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        getActivity().finish();
                    }
                }
                break;

        }
    }

    BarChart barChart1;
    private void setChartView(List<ChartData> list) {
        ArrayList<String> xValues = new ArrayList<>();

        // Labels and values are built in the same order, so entry i of each list refers to row i.
        for (int i = 0; i < list.size(); i++) {
            xValues.add(list.get(i).getText());
        }
        ArrayList<PieEntry> yValues = new ArrayList<>();

        /**
         * 饼图数据
         */
        for (int i = 0; i < list.size(); i++) {
            // Each count must be an integer string; Integer.parseInt throws otherwise.
            yValues.add(new PieEntry(Integer.parseInt(list.get(i).getCount()), list.get(i).getText()));
        }

        int[] colors = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // Row i gets colour i of ChartColorArray, so the list must not have more rows than
            // that array has colours.
            colors[i] =  ChartColorArray.getColorArray()[i];
        }

        /** 图形的处理 */
        mPiechart.setVisibility(View.VISIBLE);
        default_ll.setVisibility(View.GONE);

        // The pie chart is always drawn first; for types 1 to 4 it is hidden again just below.
        new CharManagger(mPiechart,getActivity()).showSoildPieChart1(xValues,yValues,colors, "", 1);


        // For example, rows A with count "3" and B with count "5" and type "2" give a bar chart
        // with values 3.0 and 5.0, labels A and B, and two empty names.
        if (type.equals("1") || type.equals("2") || type.equals("3") || type.equals("4")) {
            mPiechart.setVisibility(View.GONE);
            barChart1.setVisibility(View.VISIBLE);
            BarChartManager chartManagger = new BarChartManager(barChart1);
            List<String> list1 = new ArrayList<String>();
            List<String> names = new ArrayList<String>();
            List<Float> yValue = new ArrayList<Float>();//y轴坐标
            for (int i = 0; i < list.size(); i++) {
                // One empty name is added per bar, so names stays the same length as the values.
                names.add("");
                list1.add(list.get(i).getText());
                yValue.add(Float.parseFloat(list.get(i).getCount()));
            }
            chartManagger.showBarChart(names, yValue, list1);
        }
    }

    private void setDataList(List<ChartData> list) {
        List<ChartData> mList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Copies are made so the one-based rank can be set without changing the parsed rows;
            // the second row gets num "2".
            ChartData chartData = new ChartData();
            chartData.setCount(list.get(i).getCount());
            chartData.setNum((i + 1) + "");
            chartData.setText(list.get(i).getText());
            // The value is kept because the row click passes it on as "id".
            chartData.setValue(list.get(i).getValue());
            mList.add(chartData);
        }
        chartDataListAdapter.setNewData(mList);
    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        // Dates come from BaseApplication at call time rather than from the copies made in
        // initView, and the token is an empty string when none is stored.
        return HttpManager.get_OfficeDoc_chartViewStatisticsList +
                "?token=" + token +
                "&startTime=" + BaseApplication.startDate +
                "&endTime=" + BaseApplication.endDate +
                "&type=" + type +
                "";
    }

    protected String getParameter() {
        return null;
    }

    protected List<?> parseList(String data) {
        ChartDataBean bean = GsonTools.changeGsonToBean(data, ChartDataBean.class);
        List<ChartData> approveLists = bean.getList();
        return approveLists;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_e;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, so no refresh broadcast reaches this fragment
        // after its view is gone.
        broadcastManager.unregisterReceiver(bordcastReceiver);
    }

    public class ChartDataListAdapter extends BaseQuickAdapter<ChartData, AutoBaseViewHolder> {

        public ChartDataListAdapter() {
            super(R.layout.item_comment_list_emplchart);
        }

        @Override
        protected void convert(final AutoBaseViewHolder helper, final ChartData item) {
            ImageView roundImageView = (ImageView)helper.getView(R.id.roundImageView);
            // mutate gives this row its own drawable state, so recolouring it does not change the
            // background shared with other rows.
            GradientDrawable iconBackground = (GradientDrawable) roundImageView.getBackground().mutate();
            // Colour by layout position, matching the pie chart's colour for the row at the same
            // index.
            iconBackground.setStroke(1,ChartColorArray.getColorArray()[helper.getLayoutPosition()]);
            iconBackground.setColor(ChartColorArray.getColorArray()[helper.getLayoutPosition()]);

            helper.setText(R.id.item_center_title_tv, item.getText())
                    .setText(R.id.item_center_title_tv_data, item.getCount()+"个");
            helper.getView(R.id.item_center_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The detail screen gets the type, the row's value as id and the current date
                    // range.
                    bundle.putString("type", type);
                    bundle.putString("id",item.getValue());
                    bundle.putString("startTime",BaseApplication.startDate);
                    bundle.putString("endTime",BaseApplication.endDate);
                    // Type "4" opens the received-document list; every other type opens the
                    // sent-document list.
                    if (!type.equals("4")) {
                        startActivity(StatisticsSearchFaWenListActivity.class,bundle);
                    } else {
                        startActivity(StatisticsSearchShouWenListActivity.class,bundle);
                    }
                }
            });
        }
    }
}
