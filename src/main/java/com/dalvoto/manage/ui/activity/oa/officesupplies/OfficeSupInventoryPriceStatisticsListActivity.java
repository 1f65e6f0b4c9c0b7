/*
 * Shows yearly inventory-cost statistics for office supplies: a bar chart of monthly totals above
 * a list with one row per item. The year text in start_tv drives the screen. Each time it is set,
 * first to the current year in initView and later through the year picker, the text watcher calls
 * getData, and getUrl reads the year back from that view. One response carries both the monthly
 * series and the per-item rows, which onResponse parses separately into the chart and the adapter.
 * Tapping a row opens the inbound-records screen for that item and year.
 */
package com.dalvoto.manage.ui.activity.oa.officesupplies;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.officesupplies.OfficeSupInventoryPriceStatisticsListBean;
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

public class OfficeSupInventoryPriceStatisticsListActivity extends BaseActivity  implements View.OnClickListener  {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.start_ll)
    LinearLayout start_ll;
    @BindView(R.id.start_tv)
    TextView start_tv;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.empl_count_list_recycler)
    RecyclerView list_recycler;
    @BindView(R.id.barChart1)
    BarChart barChart;
    private BaseQuickAdapter chartDataListAdapter;
    /**
     * Monthly totals from the response's message part, drawn by initData; null until the first
     * successful response.
     */
    private List<OfficeSupInventoryPriceStatisticsListBean.MessageBean> messageBeanList;
    /**
     * Per-item rows from the response's data part, shown by chartDataListAdapter.
     */
    private List<OfficeSupInventoryPriceStatisticsListBean.DataBean> dataBeanList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_sup_inventory_price_statistics_list;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        title_tv.setText("库存费用统计");

        left_bar_ll.setOnClickListener(this);
        start_ll.setOnClickListener(this);
        // 年份变化时重新加载数据，包括下面首次设置当前年份
        start_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // setText fires watchers even when the text is unchanged, so picking the same year
                // again still sends a new request.
                getData();
            }
        });
        // Four-digit year from the device clock in the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        start_tv.setText(str);


        setRecyclerViewManager();
        list_recycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClickListener(adapter, view, position);
            }
        });
        chartDataListAdapter = new ChartDataListAdapter();
        list_recycler.setAdapter(chartDataListAdapter);


    }


    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, list_recycler);
    }

    protected void onItemClickListener(BaseQuickAdapter mAdapter, View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes the adapter's data, which must hold DataBean items. The year passed on
        // is the text now shown, which the detail screen puts into its own URL.
        bundle.putString("ID", ((OfficeSupInventoryPriceStatisticsListBean.DataBean) mAdapter.getData().get(position)).getID());
        bundle.putString("year", start_tv.getText().toString());
        startActivity(OfficeSupInventoryPricePutInStorgeStatisticsListActivity.class, bundle);
    }

    public class ChartDataListAdapter extends BaseQuickAdapter<OfficeSupInventoryPriceStatisticsListBean.DataBean, AutoBaseViewHolder> {
        public ChartDataListAdapter() {
            super(R.layout.item_report_table3);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, OfficeSupInventoryPriceStatisticsListBean.DataBean item) {
            // Each row shows the item name with its inbound count, total amount and total quantity
            // side by side.
            helper.setText(R.id.companyName_tv, "名称:" + item.getName())
                    .setText(R.id.left_tv, "入库次数:")
                    .setText(R.id.left_tv_data, item.getPutInCount())
                    .setText(R.id.center_tv, "总金额:")
                    .setText(R.id.center_tv_data, item.getSumTotalPrice())
                    .setText(R.id.right_tv, "入库总数:")
                    .setText(R.id.right_tv_data, item.getSumNumber())
            ;

        }
    }


    public void initData() {
        // A null list shows an empty-data toast. An empty list draws nothing and leaves any
        // earlier chart in place.
        if (messageBeanList != null) {
            if (messageBeanList.size() > 0) {


                BarChartManager barChartManager = new BarChartManager(barChart);
                List<String> xData = new ArrayList();
                List<List<Float>> yData = new ArrayList<>();

                List<Integer> colours = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    colours.add(Color.rgb(0, 0, 0));
                }
                // Holds one colour list per bar group plus one extra, each list being three black
                // entries. With up to two months there are four lists; otherwise there are months
                // plus one, so five months give six.
                List<List<Integer>> colours3 = new ArrayList<>();
                if (messageBeanList.size() <= 2 && messageBeanList.size() >= 0) {
                    for (int i = 0; i < 3; i++) {
                        colours3.add(colours);
                    }
                } else {
                    for (int i = 0; i < messageBeanList.size(); i++) {
                        colours3.add(colours);
                    }
                }
                colours3.add(colours);
                List<String> names1 = new ArrayList<>();
                names1.add("入库总数");
                names1.add("总金额");

                List<Float> y = new ArrayList<>();
                List<Float> y1 = new ArrayList<>();
                // Each month's totals go through Float.parseFloat, so they must be numeric
                // strings; a null or non-numeric value throws.
                for (int i = 0; i < messageBeanList.size(); i++) {
                    xData.add(messageBeanList.get(i).getMonth());
                    y.add(Float.parseFloat(messageBeanList.get(i).getSumTotalPrice()));
                    y1.add(Float.parseFloat(messageBeanList.get(i).getSumNumber()));

                }
                // Series order matches names1: y1 holds quantities and is first, as 入库总数, and y
                // holds amounts and is second, as 总金额. For months a and b with amounts 120.5 and
                // 80 and quantities 10 and 6, xData is [a, b] and yData is [[10, 6], [120.5, 80]].
                yData.add(y1);
                yData.add(y);
                barChartManager.showBarChart(xData, yData, names1, colours3);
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
                // start_tv is passed to the year picker; a year set on it reloads the data through
                // the watcher.
                UIUtils.showYearSelect(this, start_tv);
                break;

        }
    }

    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Sends request id 1, which onResponse does not check. If the URL is rejected, no request
        // is sent.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // The token is read on each call, and the year is whatever start_tv shows at that moment.
        String token = SPUtils.getString("token", "");
        return HttpManager.get_BG_OfficeSup_InventoryPrice_Statistics_List + "?token=" + token + "&year=" + start_tv.getText();
    }

    protected String getParameter() {
        return null;
    }


    protected List<?> parseList(String data) {
        // parseList and parseList1 each parse the full body. One returns the monthly message part
        // for the chart, and the other returns the per-item data part for the list.
        return GsonTools.changeGsonToBean(data, OfficeSupInventoryPriceStatisticsListBean.class).getMessage();
    }

    protected List<?> parseList1(String data) {
        return GsonTools.changeGsonToBean(data, OfficeSupInventoryPriceStatisticsListBean.class).getData();
    }


    @Override
    protected void onResponse(BaseResponse data, int requestCode) {
        // The base handler runs first. Then code 200 redraws the chart and replaces the rows, and
        // code 103 closes every activity and opens login. Any other code shows its description and
        // closes this screen.
        super.onResponse(data, requestCode);
        int mis = data.getCode();
        if (mis == 200) {

            data.getData();
            messageBeanList = (List<OfficeSupInventoryPriceStatisticsListBean.MessageBean>) parseList(data.getData());
            dataBeanList = (List<OfficeSupInventoryPriceStatisticsListBean.DataBean>) parseList1(data.getData());
            initData();
            chartDataListAdapter.setNewData(dataBeanList);


        } else if (data.getCode() == 103) {
            UIUtils.showToast(data.getDes());
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        } else {
            UIUtils.showToast(data.getDes());

            finish();
        }
    }

    @Override
    protected void onError(Call call, Exception e, int i) {
        // Only the base handling runs on a failed request, so the chart and list keep their
        // earlier contents.
        super.onError(call, e, i);
    }


}
