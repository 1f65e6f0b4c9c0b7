/*
 * Shows the results of one vote as a bar chart of each option's count and as a numbered list with
 * one colored row per option. initView requests the vote titles (request type 2). onResponse
 * stores them, writes the first vote's ID into vote_title_tv's hint and its title into the text.
 * That text change triggers getData, which requests the chosen vote's options (type 1), and that
 * response fills the list adapter and the chart. The hint carries the current vote ID between the
 * title branch, the selector and the detail request.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.VoteStatisticalBean;
import com.dalvoto.manage.model.bean.evenbusBean.CountBean;
import com.dalvoto.manage.model.bean.evenbusBean.CountBeanList;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.BarChartManager;
import com.dalvoto.manage.util.ChartColorArray;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.LogUtil;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.StringAxisValueFormatter;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class VoteStatisticalActivity extends BaseActivity implements View.OnClickListener, OnChartValueSelectedListener {
    @BindView(R.id.empl_count_list_recycler)
    RecyclerView list_recycler;
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.vote_title_ll)
    LinearLayout vote_title_ll; //投票选择标题的按钮
    @BindView(R.id.vote_title_tv)
    TextView vote_title_tv;
    @BindView(R.id.title_tv)
    TextView title_tv; //标题
    @BindView(R.id.mPieChart)
    PieChart mPieChart; //饼状图
    @BindView(R.id.barChart1)
    BarChart barChart1; //柱状图

    /**
     * Replaced wholesale by each detail response, with an empty list when the server returns no
     * options.
     */
    private List<VoteStatisticalBean.OptionlistBean> chartDataList; //记录列表的数据
    private BaseQuickAdapter chartDataListAdapter; //记录列表的adapter
    /**
     * Set only by a title response that has at least one entry; the selector reads it, and its
     * click listener is attached only after this is filled.
     */
    private List<CountBean> countBeanList; //投票标题列表
    private BarChart mBarChart;
    private String type = "0";
    private String ID = "";
    private int[] colorlist= new int[]{Color.rgb(192,255,140), Color.rgb(255,247,140), Color.rgb(255,208,140), Color.rgb(140,234,255), Color.rgb(255,140,157),
            Color.rgb(217,80,138), Color.rgb(254,149,7), Color.rgb(254,247,120), Color.rgb(106,167,134), Color.rgb(124,252,255)};
    /**
     * Read once when the activity object is created, so a token stored later is not seen by this
     * instance; both request URLs embed it.
     */
    private String token = SPUtils.getString("token", "");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vote_statistical;
    }

    @Override
    protected void initView() {
        // Must run before any bound field below is touched.
        ButterKnife.bind(this);
        title_tv.setText("投票统计");
        left_bar_ll.setOnClickListener(this);

        chartDataListAdapter = new ChartDataListAdapter();
        // A span count of 1 makes this a single-column list.
        list_recycler.setLayoutManager(new GridLayoutManager(this, 1));
        list_recycler.setAdapter(chartDataListAdapter);

        // Request type 2 routes the reply to the title branch of onResponse; getParameter returns
        // null, so everything travels in the URL query.
        netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null); //标题的接口

        // The hint holds the vote ID, so it starts empty until the title response fills it.
        vote_title_tv.setHint("");
        vote_title_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                LogUtil.d("vote_title_tv", vote_title_tv.getText().toString());
                LogUtil.d("vote_title_tv", vote_title_tv.getHint().toString());
                if (vote_title_tv.getText().equals(""))return;
                // Each change of the shown title re-requests details for whatever ID the hint
                // holds at that moment, which is why the hint must be written before the text.
                getData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            // Reachable only after a successful title response, since that is where this view's
            // listener is registered.
            case R.id.vote_title_ll:
                showSelect(countBeanList);
                break;
        }
    }

    /**
     * 投票标题的列表选择
     */
    public void showSelect(List<?> list) {
        UIUtils.showSelectDialog(this, getDiaLog(list), vote_title_tv);
    }

    /**
     * Maps each CountBean to a DiaLogBean: the key is the vote ID as a string, the value is the
     * title shown, and the count is empty. For example, value 7 with text "A" gives key "7" and
     * value "A". Any element that is not a CountBean makes the cast throw ClassCastException.
     */
    private List<DiaLogBean> getDiaLog(List<?> list) {
        List<DiaLogBean> list1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CountBean countBean = (CountBean) list.get(i);
            DiaLogBean diaLogBean = new DiaLogBean();
            if (i == list.size()) {
                diaLogBean.setKey("");
            } else {
                diaLogBean.setKey(countBean.getValue() + "");
            }
            diaLogBean.setValue(countBean.getText());
            diaLogBean.setCount("");
            list1.add(diaLogBean);
        }
        return list1;
    }

    @Override
    protected void onResponse(BaseResponse response, int Type) {
        switch (Type) {
            case 1: {
                // An empty or missing option list resets chartDataList and empties the adapter and
                // chart.
                if (response.getCode() == 200) {
                    String data = response.getData();
                    List list = parseList(response.getData());
                    if (list != null && list.size() > 0) {
                        chartDataList = list;
                        setDataList(chartDataList);
                        setChartView(chartDataList);
                    } else {
                        UIUtils.showToast("查无数据");
                        chartDataList = new ArrayList<VoteStatisticalBean.OptionlistBean>();
                        setDataList(chartDataList);
                        barChart1.clear();
                    }
                } else {
                    // For codes other than 200 the shared handler runs first; code 103
                    // additionally closes every activity and opens the login screen.
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        getActivity().finish();
                    }
                }
                break;
            }
            case 2: {
                if (response.getCode() == 200) {
                    String data = response.getData();
                    List list = parseList1(response.getData());
                    // With no titles, countBeanList stays unset and the selector stays
                    // unregistered, so no detail request is ever made.
                    if (list == null || list.size() == 0) {
                        UIUtils.showToast("查无数据");
                        break;
                    }
                    countBeanList = list;
                    // Uses the first title. The hint (vote ID) is set before the text
                    // because setting the text triggers getData, which reads the hint.
                    vote_title_tv.setHint(countBeanList.get(0).getValue());
                    vote_title_tv.setText(countBeanList.get(0).getText());
                    vote_title_ll.setOnClickListener(this);
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    // Any other failure shows the server's message and closes this screen.
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            }
        }
    }

    /**
     * 投票统计 记录列表数据
     */
    private void setDataList(List<VoteStatisticalBean.OptionlistBean> list) {
        // Builds new beans instead of editing the server's, adding a 1-based sequence number: the
        // option at index 0 gets num "1", index 1 gets "2".
        List<VoteStatisticalBean.OptionlistBean> list1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) { //设置序号
            VoteStatisticalBean.OptionlistBean bean = new VoteStatisticalBean.OptionlistBean();
            bean.setVotecount(list.get(i).getVotecount());
            bean.setNum((i + 1) + "");
            bean.setText(list.get(i).getText());
            bean.setValue(list.get(i).getValue());
            list1.add(bean);
        }
        this.chartDataListAdapter.setNewData(list1);
    }

    /**
     * 用各选项的票数生成柱状图
     */
    private void setChartView(List<VoteStatisticalBean.OptionlistBean> list) {
        // Rendering is handed to BarChartManager wrapping barChart1; this method only prepares its
        // three parallel lists.
        BarChartManager barChartManager = new BarChartManager(barChart1);

        List<String> list2 = new ArrayList<>();
        List<String> list3 = new ArrayList<>();
        List<Float> list1 = new ArrayList<Float>();
        for (int i = 0; i < list.size(); i++) {
            // One empty x-axis label per option, so the bars carry no axis text; the shortened
            // titles go in list3 as labels instead.
            list2.add("");
            String text = list.get(i).getText();
            // Only titles longer than 6 characters are cut: "ABCDEFGH" becomes "ABCDE...", while a
            // 6-character title stays whole.
            if (text.length()>6){
                text = text.substring(0, 5);
                text = text +"...";  //超过6个字符时截取前5个并加上省略号
            }
            list3.add(text);
            // Vote counts arrive as strings; a value that is not a number throws
            // NumberFormatException and stops the chart from being built.
            float F = Float.parseFloat(list.get(i).getVotecount());
            list1.add(F);
        }
        barChartManager.showBarChart(list2, list1,list3);
    }

    public void showBarChart(List<String> axisXValues, List<Float> yAxisValues, List<String> labels) {
        mBarChart.getXAxis().setValueFormatter(new StringAxisValueFormatter(axisXValues));
        ArrayList<BarEntry> entries;
        BarDataSet barDataSet;
        BarData mBarData = new BarData();
        for(int i = 0; i < yAxisValues.size(); i++){
            entries = new ArrayList<>();
            entries.add(new BarEntry(i, yAxisValues.get(i)));
            barDataSet = new BarDataSet(entries, labels.get(i));
            barDataSet.setColor(ChartColorArray.getColorArray()[i]);
            barDataSet.setValueTextColor(ChartColorArray.getColorArray()[i]);
            barDataSet.setValueTextSize(10);
            mBarData.addDataSet(barDataSet);
        }
        int groupCount = yAxisValues.size();
        mBarChart.getXAxis().setLabelCount(axisXValues.size(), false);
        mBarChart.setData(mBarData);
    }

    //发送请求
    public void getData() {
        // When netHelper.checkUrl rejects the URL, nothing is sent and the list and chart keep
        // their current content.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getParameter() {
        return null;
    }

    protected String getUrl() {
        LogUtil.d("",vote_title_tv.getHint().toString());
        // For a hint of "12" the query ends with voteID=12&state=1. Before titles arrive the hint
        // is empty, so voteID has no value.
        String url = HttpManager.GET_Vote_Detail + "?token=" + token + "&voteID=" + vote_title_tv.getHint().toString() + "&state=1";
        return url;
    }

    protected String getUrl1() {
        // The title list is filtered only by the session token.
        String url = HttpManager.getVoteStatisticsTitleList + "?token=" + token;
        return url;
    }

    protected List<?> parseList(String paserString) {
        VoteStatisticalBean changeGsonToBean = GsonTools.changeGsonToBean(paserString, VoteStatisticalBean.class);
        // The option list may be null; the type-1 branch of onResponse treats null the same as an
        // empty list.
        return changeGsonToBean.getOptionlist();
    }

    protected List<?> parseList1(String paserString) {
        CountBeanList changeGsonToBean = GsonTools.changeGsonToBean(paserString, CountBeanList.class);
        return changeGsonToBean.getList();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }

    //记录列表的adapter
    public class ChartDataListAdapter extends BaseQuickAdapter<VoteStatisticalBean.OptionlistBean, AutoBaseViewHolder> {
        public ChartDataListAdapter() {
            super(R.layout.item_comment_list_emplchart);
        }

        @Override
        protected void convert(AutoBaseViewHolder holder, VoteStatisticalBean.OptionlistBean bean) {
            ImageView view = holder.getView(R.id.roundImageView);
            // mutate gives this row its own drawable state, so coloring one row does not recolor
            // other views that share the same background.
            GradientDrawable myGrad = (GradientDrawable) view.getBackground().mutate();
            // Colors are picked by adapter position: row 0 takes entry 0 of ChartColorArray, row 1
            // takes entry 1. A position past the array's length throws
            // ArrayIndexOutOfBoundsException.
            myGrad.setStroke(1, ChartColorArray.getColorArray()[holder.getLayoutPosition()]);
            myGrad.setColor(ChartColorArray.getColorArray()[holder.getLayoutPosition()]);
            holder.setVisible(R.id.imageView7,false);
            holder.setText(R.id.item_center_title_tv, bean.getText())
                    .setText(R.id.item_center_title_tv_data, bean.getVotecount() + "票   ");
            holder.setImageResource(R.id.roundImageView, R.drawable.rounded_signstate_green_bg);
        }
    }
}
