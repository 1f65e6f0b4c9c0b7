/*
 * Fetches a list of labelled counts from one of three server endpoints and shows it as a clickable
 * list and as a pie or bar chart. The endpoint is chosen by the global page flags in
 * BaseApplication. initView reads the title and type from the arguments that newInstance writes,
 * wires the title bar and calls getData. The reply comes back to onResponse under request code 1,
 * which passes the list to setDataList for the rows and to setChartView for the chart. The type
 * string is used by the URL, the chart choice and the detail screen each row opens, so all three
 * must agree on its values.
 */
package com.dalvoto.manage.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.empl.ChartData;
import com.dalvoto.manage.model.bean.hr.empl.ChartDataBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.BigData.BigDataCoreValueDetailActivity;
import com.dalvoto.manage.ui.activity.hr.empl.EmployeeChartListActivity;
import com.dalvoto.manage.ui.activity.hr.empl.humanmanger.EmployeeQuitandLeaveList;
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

public class EFragment extends BaseFragment  implements View.OnClickListener{
    /**
     * Category code sent as the type query parameter and tested in setChartView and the row click
     * handler; initView replaces this default with the "type" argument.
     */
    private  String type="0";
    private  String typeName="";
    private RecyclerView list_recycler;
    private BaseQuickAdapter chartDataListAdapter;
    private List<ChartData> chartDataList;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private  TextView right_tv;
    private LinearLayout bottom_bar_ll;


    private String textName = "";
    /**
     * Together with isVisible, these two flags gate lazyLoad, whose body only latches
     * mHasLoadedOnce; the data request itself is made from initView through getData.
     */
    private boolean isPrepared;
    private boolean mHasLoadedOnce;

    PieChart mPiechart;
    BarChart barChart1;
    private LinearLayout default_ll;
    private boolean isGetData;

    @Override
    public void lazyLoad(){
        if (!isPrepared || !isVisible || mHasLoadedOnce){
            return;
        }
        //将mHasLoadedOnce 标志位置true
        mHasLoadedOnce = true;

    }
    /**
     * The bundle keys "agrs1" and "type" must match the keys initView reads, spelling included.
     */
    public static EFragment newInstance(String arg,String type) {
        EFragment fragment = new EFragment();
        Bundle bundle = new Bundle();
        bundle.putString("agrs1", arg);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        Bundle args = getArguments();
        String title = args.getString("agrs1");
        type= args.getString("type");
        Intent intent = getActivity().getIntent();
        ((TextView) viewHelper.getView(R.id.title_tv)).setText(title);
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        left_bar_ll.setOnClickListener(this);
         bottom_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
        bottom_bar_ll.setVisibility(View.GONE);
        list_recycler = (RecyclerView) viewHelper.getView(R.id.empl_count_list_recycler);
        // A grid with a span count of 1 lays the rows out as a single column.
        list_recycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        chartDataListAdapter = new ChartDataListAdapter();
        // onResponse calls setChartView, which uses mPiechart, barChart1 and default_ll; those are
        // looked up below this call, so the reply must be handled only after initView returns.
        getData();
        list_recycler.setAdapter(chartDataListAdapter);
         mPiechart =  (PieChart) viewHelper.getView(R.id.mPieChart);
        mPiechart.setVisibility(View.GONE);
        barChart1 =  (BarChart) viewHelper.getView(R.id.barChart1);
        default_ll = (LinearLayout) viewHelper.getView(R.id.mPieChart_default);
        // The placeholder stays visible until setChartView receives a non-empty list; an empty
        // reply leaves it showing.
        default_ll.setVisibility(View.VISIBLE);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_e;
    }

    public void getData() {
        // If checkUrl rejects the URL, no request is sent and the placeholder stays on screen.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Request code 1 is the code onResponse handles. getParameter returns null, so all inputs
        // travel in the query string built by getUrl.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                getActivity().finish();
                break;

            default:
                break;
        }
    }

    private int [] colorlist={
            Color.rgb(0XC0, 0XFF, 0X8C),
            Color.rgb(0XFF, 0XF7, 0X8C),
            Color.rgb(0XFF, 0XD0, 0X8C),
            Color.rgb(0X8C, 0XEA, 0XFF),
            Color.rgb(0XFF, 0X8C, 0X9D),
            Color.rgb(0XD9, 0X50, 0X8A),
            Color.rgb(0XFE, 0X95, 0X07),
            Color.rgb(0XFE, 0XF7, 0X78),
            Color.rgb(0X6A, 0XA7, 0X86),
            Color.rgb(0X7C, 0XFC, 0XFF),
    };



    @Override
    protected void onResponse(BaseResponse data, int requestCode) {
        if (requestCode == 1) {
            if (data.getCode() == 200) {//成功后返回的值为200
                // The body is parsed only for code 200. On a null or empty list the user sees a
                // no-data toast and chartDataList is reset, but the adapter and the chart are not
                // touched, so earlier contents stay on screen.
                List<?> entities = parseList(data.getData());
                if (entities != null && entities.size() > 0) {
                    // Unchecked cast: the elements returned by parseList from ChartDataBean are
                    // taken to be ChartData.
                    chartDataList = (List<ChartData>) entities;
                    setDataList(chartDataList);
                    setChartView(chartDataList);
                } else {
                    UIUtils.showToast("查无数据");
                    chartDataList = new ArrayList<>();
                    return;
                }

            } else {
                // isNotTwohundred handles every non-200 code first. Code 103 also closes all
                // activities through ActivityCollector, opens LoginActivity and finishes the host
                // activity.
                isNotTwohundred(data);
                if (data.getCode() == 103) {
                    UIUtils.showToast(data.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    getActivity().finish();
                    return;

                }
            }
        }
    }
    /**
     * Draws the pie first. On core-talent pages, or for type "2", "3", "4", "5", "6", "8" or "10",
     * it then hides the pie and draws a bar chart from the same labels and counts. For example,
     * type "9" off the core-talent page keeps the pie.
     */
    private void setChartView(List<ChartData> chartDataList) {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < chartDataList.size(); i++) {
            names.add(chartDataList.get(i).getText());
        }
        ArrayList<PieEntry> usersPercentages = new ArrayList<PieEntry>();
        for (int i = 0; i < chartDataList.size(); i++) {
            // The pie parses each count as an integer, so a count such as "3.5" or "" throws
            // NumberFormatException; the bar paths below use Float.parseFloat.
            usersPercentages.add(new PieEntry(Integer.parseInt(chartDataList.get(i).getCount()), chartDataList.get(i).getText()));
        }

        int[] colour = new int[chartDataList.size()];
        for (int i = 0; i < chartDataList.size(); i++) {
            // Colours are taken by list position, the same index the adapter uses for each row's
            // swatch, so row i and slice i share a colour.
            colour[i] = ChartColorArray.getColorArray()[i];
        }
        mPiechart.setVisibility(View.VISIBLE);
        default_ll.setVisibility(View.GONE);
        CharManagger mCharManagger = new CharManagger(mPiechart, getActivity());
        mCharManagger.showSoildPieChart1(names, usersPercentages, colour, "", 1);
        if (BaseApplication.isCoreTalentPage){
            mPiechart.setVisibility(View.GONE);
            barChart1.setVisibility(View.VISIBLE);
            BarChartManager barChartManager1 = new BarChartManager(barChart1);
            List<String> names1 = new ArrayList<>();
            List<String> values1 = new ArrayList<>();
            List<Float> values2 = new ArrayList<>();
            for (int i = 0; i < chartDataList.size(); i++) {
                // One empty string per bar fills the first argument of showBarChart, so the label
                // list and the value list have the same length.
                values1.add("");
                names1.add(chartDataList.get(i).getText());
                values2.add(Float.parseFloat(chartDataList.get(i).getCount() ));
            }
            barChartManager1.showBarChart(values1, values2, names1);
        }else if (type.equals("2")||type.equals("3")||type.equals("4")||type.equals("5")||type.equals("6")|| type.equals("8")|| type.equals("10")){
            mPiechart.setVisibility(View.GONE);
            barChart1.setVisibility(View.VISIBLE);
            BarChartManager barChartManager1 = new BarChartManager(barChart1);
            List<String> names1 = new ArrayList<>();
            List<String> values1 = new ArrayList<>();
            List<Float> values2 = new ArrayList<>();
            for (int i = 0; i < chartDataList.size(); i++) {
                values1.add("");
                names1.add(chartDataList.get(i).getText());
                values2.add(Float.parseFloat(chartDataList.get(i).getCount() ));
            }
            barChartManager1.showBarChart(values1, values2, names1);
        }

    }
    /**
     * Copies each item into a new ChartData with a 1-based rank in num; for example, the third
     * element gets num "3". setNewData then replaces whatever the adapter held before.
     */
    private void setDataList(List<ChartData> chartDataList) {
        List<ChartData> listData = new ArrayList<>();
        ChartData cd ;
        for (int i = 0; i < chartDataList.size(); i++) {
            cd = new ChartData();
            cd.setCount(chartDataList.get(i).getCount());
            cd.setNum((i + 1) + "");
            cd.setText(chartDataList.get(i).getText());
            cd.setValue(chartDataList.get(i).getValue());
            listData.add(cd);
        }
        chartDataListAdapter.setNewData(listData);
    }
     /**
      * The core-talent flag is checked first, so if both page flags are set the core-talent
      * endpoint wins. Only the group-personnel URL adds companyId. The token falls back to an
      * empty string when none is stored.
      */
     protected String getUrl() {
        String token = SPUtils.getString("token", "");
        String company=BaseApplication.companyId;
        if (BaseApplication.isCoreTalentPage){
            return HttpManager.getCoreTalentAnalyse+"?token=" + token+ "&type=" + type ;
        }else if (BaseApplication.isGroupPersonnelPage){
            Log.e("getEmplCountByToken",company);
            return HttpManager.getEmplCountByToken+"?token=" + token+ "&type=" + type+"&companyId="+company;
        }else {
            return HttpManager.EMPLCOUNTLIST_URL+"?token=" + token+ "&type=" + type ;
        }
    }

    protected String getParameter() {
        return null;
    }

    /**
     * Parses the JSON body into ChartDataBean with Gson and returns its inner list.
     */
    protected List<?> parseList(String result) {
        return GsonTools.changeGsonToBean(result, ChartDataBean.class).getList();
    }

    public  class ChartDataListAdapter extends BaseQuickAdapter<ChartData, AutoBaseViewHolder> {

        public ChartDataListAdapter() {
            super(R.layout.item_comment_list_emplchart);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, ChartData item) {
            ImageView roundImageView = helper.getView(R.id.roundImageView);
            // mutate() gives this view its own drawable state, so setting the stroke and fill here
            // does not recolour other rows that share the same background resource.
            GradientDrawable drawable =(GradientDrawable)roundImageView.getBackground().mutate();
            drawable.setStroke(1, ChartColorArray.getColorArray()[helper.getLayoutPosition()]);// 设置边框
            drawable.setColor(ChartColorArray.getColorArray()[helper.getLayoutPosition()]);
            helper.setText(R.id.item_center_title_tv, item.getText())
                    .setText(R.id.item_center_title_tv_data, item.getCount() + "人");
            helper.getView(R.id.item_center_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Core-talent branch: "value" is the item's value only for type "3" or "6" and
                    // "0" otherwise, while "param" always carries the item's value.
                    if (BaseApplication.isCoreTalentPage){
                        bundle.putString("type", type);            //人员职位明细       解析人员详情
                        if (type.equals("3")||type.equals("6")){
                             bundle.putString("value", item.getValue());
                        }else {
                             bundle.putString("value","0");
                        }
                        bundle.putString("param", item.getValue());
                            if (BaseApplication.isCoreTalentPage){
                            startActivity(BigDataCoreValueDetailActivity.class,bundle);       //跳转默写详情
                        }
                    }else {
                        // Other pages pass the type, the item's value and the company id; "page"
                        // is "1" on the group-personnel page and "0" otherwise.
                        bundle.putString("type", type);
                        bundle.putString("value", item.getValue());
                        bundle.putString("companyId", BaseApplication.companyId);
                        if (BaseApplication.isGroupPersonnelPage){
                            bundle.putString("page","1");
                        }else {
                            bundle.putString("page","0");
                        }
                        // Type "9" sets the global resign-page flag and report "1" before opening
                        // the quit/leave list; every other type opens EmployeeChartListActivity.
                        if (type.equals("9")){
                            BaseApplication.isResignEmployeePage=true;
                            bundle.putString("report","1");
                            startActivity(EmployeeQuitandLeaveList.class,bundle);
                          }else {
                            startActivity(EmployeeChartListActivity.class,bundle);
                        }
                    }
                }
            });
        }
    }
}
