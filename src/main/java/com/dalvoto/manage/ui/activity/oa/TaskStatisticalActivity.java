/*
 * Shows task counts per status as a pie chart with a matching clickable legend list. initView
 * binds the views with ButterKnife, sets the static BaseApplication.isTaskStatisticPage flag and
 * issues one token-authenticated request. onResponse turns the returned list into both the legend
 * rows and the chart slices, each coloured by index from ChartColorArray, so row i and slice i
 * share a colour. The back bar and the Back key both clear the flag, and tapping a legend row
 * opens TaskCheckList filtered by that row's value.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.graphics.Color;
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
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.TaskStatisticalBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.CharManagger;
import com.dalvoto.manage.util.ChartColorArray;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

public class TaskStatisticalActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.mPieChart)
    PieChart mPieChart;
    @BindView(R.id.empl_count_list_recycler)
    RecyclerView list_recycler;
    /**
     * Holds the last parsed statistics list; it is set to an empty list when the server returns
     * none.
     */
    private List<TaskStatisticalBean.ListBean> chartDataList;
    private BaseQuickAdapter chartDataListAdapter;
    private String type = "0";
    private int[] colorlist = {Color.rgb(192, 255, 140), Color.rgb(255, 247, 140), Color.rgb(255, 208, 140),
            Color.rgb(140, 234, 255), Color.rgb(255, 140, 157), Color.rgb(217, 80, 138), Color.rgb(254, 149, 7),
            Color.rgb(254, 247, 120), Color.rgb(106, 167, 134), Color.rgb(124, 252, 255)};

    @Override
    protected void initView() {
        // Must run before any annotated view is used, since it assigns title_tv, left_bar_ll,
        // mPieChart and list_recycler.
        ButterKnife.bind(this);
        title_tv.setText("任务统计");
        BaseApplication.isTaskStatisticPage=true;
        left_bar_ll.setOnClickListener(this);
        chartDataListAdapter = new ChartDataListAdapter();
        // The adapter already exists at this point, so setDataList can fill it whenever the
        // response arrives.
        getData();
        list_recycler.setLayoutManager(new GridLayoutManager(this, 1));
        list_recycler.setAdapter(chartDataListAdapter);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                BaseApplication.isTaskStatisticPage=false;
                finish();
                break;

        }
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        switch (requestCode) {
            case 1:
                // Only a non-empty list updates the legend and the chart; an empty one leaves both
                // views as they were and only shows a toast.
                if (response.getCode() == 200) {
                    List<?> list = parseList(response.getData());
                    String json = response.getData();

                    if (list != null && list.size() > 0) {
                        chartDataList = (List<TaskStatisticalBean.ListBean>) list;
                        setDataList(chartDataList);
                        setChartView(chartDataList);
                    }else{
                        UIUtils.showToast("查无数据");
                        chartDataList = new ArrayList();
                    }
                } else {
                    isNotTwohundred(response);
                    // Code 103 closes all tracked activities and sends the user to the login
                    // screen.
                    if(response.getCode()==103){
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        getActivity().finish();
                    }
                }
                break;
        }
    }

    /**
     * Copies each entry into a new bean with a 1-based position number, so the third entry gets
     * num "3", then replaces the adapter data.
     */
    private void setDataList(List<TaskStatisticalBean.ListBean> list) {
        List<TaskStatisticalBean.ListBean> mlist = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            TaskStatisticalBean.ListBean listBean = new TaskStatisticalBean.ListBean();
            listBean.setCount(list.get(i).getCount());
            listBean.setNum((i + 1) + "");
            listBean.setText(list.get(i).getText());
            listBean.setValue(list.get(i).getValue());
            mlist.add(listBean);
        }
        chartDataListAdapter.setNewData(mlist);
    }

    /**
     * Builds parallel label and slice lists from the same entries. Each count must be a
     * whole-number string for Integer.parseInt, e.g. "12" gives a slice of 12.
     */
    private void setChartView(List<TaskStatisticalBean.ListBean> list) {
        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            labels.add(list.get(i).getText());
        }
        ArrayList<PieEntry> shares = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            PieEntry pieEntry = new PieEntry(Integer.parseInt(list.get(i).getCount()), list.get(i).getText());
            shares.add(pieEntry);
        }
        int[] color = new int[list.size()];
        // Colours are taken from ChartColorArray by index only for fewer than 30 entries; with 30
        // or more, the array keeps its default values.
        if(list.size()<30) {
            for (int i = 0; i < list.size(); i++) {
                color[i] = ChartColorArray.getColorArray()[i];
            }
        }
        new CharManagger(mPieChart, getActivity()).showSoildPieChart1(labels, shares, color, "", 1);

    }

    /**
     * Sends request code 1 only when checkUrl accepts the URL; otherwise nothing is requested and
     * the screen stays empty.
     */
    public void getData() {
        if (netHelper.checkUrl(getUrl())) {
            netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
        }
    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        return HttpManager.getTaskStatistics + "?token=" + token;
    }

    protected String getParameter() {
        return null;
    }

    protected List<?> parseList(String json) {
        return GsonTools.changeGsonToBean(json, TaskStatisticalBean.class).getList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Clears the flag on Back and still passes the event to the base class, so normal back
        // handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseApplication.isTaskStatisticPage = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class ChartDataListAdapter extends BaseQuickAdapter<TaskStatisticalBean.ListBean, AutoBaseViewHolder> {

        public ChartDataListAdapter() {
            super(R.layout.item_comment_list_emplchart);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, final TaskStatisticalBean.ListBean item) {
            ImageView roundImageView = (ImageView) helper.getView(R.id.roundImageView);
            // mutate gives this row its own drawable state, so setting its colour does not change
            // other views that share the same background. The colour index is the row's layout
            // position, the same index setChartView uses for that slice.
            GradientDrawable myGrad = (GradientDrawable) roundImageView.getBackground().mutate();
            myGrad.setStroke(1, ChartColorArray.getColorArray()[helper.getLayoutPosition()]);
            myGrad.setColor(ChartColorArray.getColorArray()[helper.getLayoutPosition()]);
            helper.setText(R.id.item_center_title_tv, item.getText()).setText(R.id.item_center_title_tv_data, item.getCount());
            // This sets the image content, while the colour above was applied to the background.
            helper.setImageResource(R.id.roundImageView, R.drawable.rounded_signstate_green_bg);

            helper.getView(R.id.item_center_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the task list with isFromStatistic set to "0" and the row's value as
                    // taskState.
                    Bundle bundle = new Bundle();
                    bundle.putString("isFromStatistic", "0");
                    bundle.putString("taskState",item.getValue());
                    startActivity(TaskCheckList.class,bundle);
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_statistical;
    }
}
