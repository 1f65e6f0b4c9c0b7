/*
 * Shows office supplies statistics for a date range as a bar chart and a list, and opens a
 * per-type detail screen when a list row is tapped. initView wires the clicks, fills the two date
 * views through UIUtils.getDateRang and sends the first request; the search button repeats it,
 * with getUrl reading the dates from the text views. For request tag 1 and code 200, onResponse
 * parses the list and passes it to setDataList, which fills the adapter, and to setChartView,
 * which draws the bars. Code 103 shows the server message, runs ActivityCollector.onDestroyAll and
 * opens LoginActivity.
 */
package com.dalvoto.manage.ui.activity.oa.officesupplies;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.officesupplies.OfficeSupStatisticsListBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.BarChartManager;
import com.dalvoto.manage.util.ChartColorArray;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.List;

/*办公用品统计*/

public class OfficeSupStatisticsListActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.end_tv)
    TextView end_tv;
    @BindView(R.id.start_tv)
    TextView start_tv;
    @BindView(R.id.end_ll)
    LinearLayout end_ll;
    @BindView(R.id.start_ll)
    LinearLayout start_ll;
    @BindView(R.id.empl_count_list_recycler)
    RecyclerView list_recycler;
    @BindView(R.id.barChart1)
    BarChart barChart1;
    @BindView(R.id.seartch_tv)
    TextView seartch_tv;

    /**
     * Read once, when the activity object is created, so this screen keeps the token value from
     * that moment.
     */
    private String token = SPUtils.getString("token","");
    private BaseQuickAdapter chartDataListAdapter;
    private List<OfficeSupStatisticsListBean.ListBean> chartDataList;
    /**
     * Overwritten by getUrl on each request with the current text of start_tv and end_tv.
     */
    private String startTime = "";
    private String endTime = "";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_sup_statistics_list;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        title_tv.setText("办公用品统计");
        left_bar_ll.setOnClickListener(this);
        start_ll.setOnClickListener(this);
        end_ll.setOnClickListener(this);
        seartch_tv.setOnClickListener(this);

        UIUtils.getDateRang(start_tv, end_tv, 6);
        // The adapter is created before getData because a successful response writes into it
        // through setDataList.
        chartDataListAdapter = new ChartDataListAdapter();
        getData();
        list_recycler.setLayoutManager(new GridLayoutManager(this, 1));
        list_recycler.setAdapter(chartDataListAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;

            case R.id.start_ll:

                // Picking a date only changes start_tv; nothing is fetched until the search button
                // is pressed, since seartch_tv is the only click that calls getData.
                UIUtils.showShiftSelect(this, start_tv);

                break;
            case R.id.end_ll:

                UIUtils.showShiftSelect(this, end_tv);
                break;
            case R.id.seartch_tv:
                getData();
                break;
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestTag) {
        // Tag 1 is the only tag this screen sends, from getData.
        if (requestTag == 1) {
            if (response.getCode() == 200) {

                response.getData();
                List<?> js = parseList(response.getData());

                // A null or empty list only resets chartDataList; the adapter and the chart keep
                // what the previous successful search showed.
                if (js != null && js.size() > 0) {
                    // Unchecked cast; parseList returns the bean's list typed as List<?>.
                    chartDataList = (List<OfficeSupStatisticsListBean.ListBean>) js;
                    //封装数据
                    setDataList(chartDataList);

                    setChartView(chartDataList);
                } else {
                    UIUtils.showToast("查无数据");
                    chartDataList = new ArrayList<>();
                }

            } else {

                isNotTwohundred(response);
                if (response.getCode() == 103) {


                    UIUtils.showToast(response.getDes());


                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    this.getActivity().finish();
                }

            }
        }

    }

    /**
     * Builds fresh beans that carry only count, name and type, with Num set to the 1-based
     * position, so the third item gets "3". The order matches the server list.
     */
    private void setDataList(List<OfficeSupStatisticsListBean.ListBean> chartDataList) {
        List<OfficeSupStatisticsListBean.ListBean> list = new ArrayList();
        for (int i = 0; i < chartDataList.size(); i++) {
            OfficeSupStatisticsListBean.ListBean chartBean = new OfficeSupStatisticsListBean.ListBean();
            chartBean.setOfficeSupCount(chartDataList.get(i).getOfficeSupCount());
            chartBean.setNum((i + 1) + "");
            chartBean.setName(chartDataList.get(i).getName());
            chartBean.setOfficeSupType(chartDataList.get(i).getOfficeSupType());
            list.add(chartBean);
        }


        chartDataListAdapter.setNewData(list);
    }

    private void setChartView(List<OfficeSupStatisticsListBean.ListBean> chartDataList) {
        BarChartManager chartManager = new BarChartManager(barChart1);

        List<String> names = new ArrayList<>();
        List<String> nameList = new ArrayList<>();
        List<Float> values = new ArrayList<>();
        for (int i = 0; i < chartDataList.size(); i++) {
            // nameList holds one empty string per bar, and names holds the shortened labels; both
            // go to showBarChart with values in the same order.
            nameList.add("");
            String name = chartDataList.get(i).getName();
            // Names longer than six characters are cut to five plus "...", so "Printer paper"
            // becomes "Print..."; a name of exactly six characters is kept whole.
            if (name.length() > 6) {
                name = name.substring(0, 5) + "...";
            }
            names.add(name);
            // Counts arrive as strings; a value that is not a number makes parseFloat throw
            // NumberFormatException.
            values.add(Float.parseFloat(chartDataList.get(i).getOfficeSupCount()));
        }

        chartManager.showBarChart(nameList, values, names);
    }


    public void getData() {
        // getUrl runs twice here, once for the check and once for the request, and each call
        // rereads the date views.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);

    }

    protected String getUrl() {
        startTime = start_tv.getText().toString();
        endTime = end_tv.getText().toString();
        // Always asks for page 1, and the dates go into the query exactly as the views show them.
        return HttpManager.get_BG_OfficeSup_Statistics_List + "?token=" + token + "&startTime=" + startTime + "&endTime=" + endTime + "&page=1";
    }

    protected String getParameter() {
        // Null because every parameter travels in the URL query string.
        return null;
    }

    protected List<?> parseList(String json) {
        OfficeSupStatisticsListBean chartData = GsonTools.changeGsonToBean(json, OfficeSupStatisticsListBean.class);
        return chartData.getList();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Rows show each bean's name and count next to a colored dot; tapping a row opens the detail
     * screen for its type.
     */
    public class ChartDataListAdapter extends BaseQuickAdapter<OfficeSupStatisticsListBean.ListBean, AutoBaseViewHolder> {
        public ChartDataListAdapter( ) {
            super(R.layout.item_comment_list_emplchart);

        }
        @Override
        protected void convert(final AutoBaseViewHolder helper, OfficeSupStatisticsListBean.ListBean item) {

            // mutate gives this row's background its own drawable state, so coloring one position
            // does not recolor other views that share the same background. The color is chosen by
            // layout position, so row 0 takes the first entry of ChartColorArray.
            ImageView roundImageView = helper.getView(R.id.roundImageView);
            // 获取drawable
            GradientDrawable draw = (GradientDrawable) roundImageView.getBackground().mutate();
            // 设置图形的颜色
            draw.setStroke(1, ChartColorArray.getColorArray()[helper.getLayoutPosition()]);
            draw.setColor(ChartColorArray.getColorArray()[helper.getLayoutPosition()]);

            helper.setText(R.id.item_center_title_tv, item.getName())
                    .setText(R.id.item_center_title_tv_data, item.getOfficeSupCount());
            // This sets the image content, while the per-row color set above stays on the
            // background.
            helper.setImageResource(R.id.roundImageView, R.drawable.rounded_signstate_green_bg);


            // The position is read at click time and looked up in the adapter's own data, not in
            // item.
            helper.getView(R.id.item_center_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The dates passed on are whatever the views show at click time, which can
                    // differ from the dates the loaded list was fetched with.
                    bundle.putString("startTime",start_tv.getText().toString());
                    bundle.putString("endTime",end_tv.getText().toString());
                    // Type "1" opens borrow details, "2" receive, "3" repair and "4" scrap; any
                    // other type opens nothing.
                    switch (ChartDataListAdapter.this.getData().get(helper.getLayoutPosition()).getOfficeSupType()){
                        case "1":
                            startActivity(OfficeSupBorrowDetailListActivity.class,bundle);
                            break;
                        case "2":
                            startActivity(OfficeSupReceiveDetailListActivity.class,bundle);
                            break;
                        case "3":
                            startActivity(OfficeSupRepairDetailListActivity.class,bundle);
                            break;
                        case "4":
                            startActivity(OfficeSupScrapDetailListActivity.class,bundle);
                            break;
                    }

                }
            });


        }
    }

}
