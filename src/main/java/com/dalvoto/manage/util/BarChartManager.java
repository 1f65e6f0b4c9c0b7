/*
 * Wraps one MPAndroidChart BarChart. The constructor caches the chart's axes, fills a four-color
 * list and applies fixed styling. After that, the showBarChart overloads and showBarChart1 turn
 * caller lists into BarData and hand it to the chart. Each of them puts a StringAxisValueFormatter
 * over the label list on the x axis. The grouped variants size their bars so that one group spans
 * exactly one x unit, which lets the axis maximum equal the label count. setYAxis, setXAxis, the
 * limit-line setters and setDescription change the cached axes afterwards and invalidate the chart
 * so it redraws.
 */
package com.dalvoto.manage.util;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarChartManager {
  /**
   * Colors for getBarData's data sets, picked by data set index. The list holds four entries, so
   * getBarData can color at most four series.
   */
  List<Integer>colors = new ArrayList<>();
  private int[] colorlist = {Color.rgb(192, 255, 140), Color.rgb(255, 247, 140), Color.rgb(255, 208, 140),
            Color.rgb(140, 234, 255), Color.rgb(255, 140, 157), Color.rgb(217, 80, 138), Color.rgb(254, 149, 7),
            Color.rgb(254, 247, 120), Color.rgb(106, 167, 134), Color.rgb(124, 252, 255)};
    private BarChart mBarChart;
    private YAxis leftAxis;
    private YAxis rightAxis;
    private XAxis xAxis;
    /**
     * The axes are fetched once here and reused by every method, so they belong to the chart
     * passed in. Styling runs straight away, so later calls only need to supply data.
     */
    public BarChartManager(BarChart mBarChart) {
        this.mBarChart = mBarChart;
        leftAxis = this.mBarChart.getAxisLeft();
        rightAxis = this.mBarChart.getAxisRight();
        xAxis = this.mBarChart.getXAxis();
        colors.add(Color.GREEN);
        colors.add(Color.BLUE);
        colors.add(Color.RED);
        colors.add(Color.CYAN);
        initBarChart();
    }
    private void initBarChart() {
        mBarChart.setBackgroundColor(Color.WHITE);//设置表格背景色
        mBarChart.setDrawGridBackground(false);//隐藏表格背景色
        mBarChart.setDrawBarShadow(false);
        mBarChart.setHighlightFullBarEnabled(false);
        mBarChart.setDrawBorders(false);
        mBarChart.animateY(1000, Easing.EasingOption.Linear);//Y轴动画
        mBarChart.animateX(1000, Easing.EasingOption.Linear);//X轴动画
        
        // An empty description text keeps the default description label off the chart until
        // setDescription replaces it.
        mBarChart.getDescription().setText("");
        Legend mLegend = mBarChart.getLegend();//设置比例图标
        mLegend.setForm(Legend.LegendForm.SQUARE);//样式
        mLegend.setTextSize(11f);//字体
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);//底部
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);//居左
        mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);//横向延伸
        mLegend.setWordWrapEnabled(true);
        mLegend.setDrawInside(false);
        // Centered labels suit grouped bars. The single-series overload and the per-value overload
        // turn this off again, while the grouped variants leave it on.
        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//X轴设置显示位置在底部
        xAxis.setDrawGridLines(false);
        // A granularity of 1 stops the axis from labeling fractional x positions between
        // categories.
        xAxis.setGranularity(1f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setTextSize(12f);//设置x轴数值字体
        xAxis.setAxisLineColor(Color.WHITE);
        xAxis.setAxisMinimum(0f);
        xAxis.setSpaceMax(10f);
        //网格虚线
        leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(6f,3f,0f);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setGranularity(1f);
        
        leftAxis.setEnabled(true);
        leftAxis.setGridColor(0xACB3E5FC);
        rightAxis.setEnabled(false);
        // Both axes start at zero so bars rise from a zero baseline. setYAxis can later move that
        // minimum.
        leftAxis.setAxisMinimum(0f);
        rightAxis.setAxisMinimum(0f);
        mBarChart.setDoubleTapToZoomEnabled(false);
    }
    /**
     * The returned listener is meant to be set on the chart inside the given ScrollView. It keeps
     * its own last touch point between events, so each chart needs its own instance.
     */
    public View.OnTouchListener setTouchListener(final ScrollView scrollView){
  
      return new View.OnTouchListener() {
        // A move counts as horizontal when its x distance times this ratio beats its y distance.
        float ratio = 1.8f;
        float lastX = 0.0f;
        float lastY = 0.0f;
        @Override
        public boolean onTouch(View view, MotionEvent event) {
          
          switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
              lastX = event.getX();
              lastY = event.getY();
              break;
            case MotionEvent.ACTION_MOVE:
              // Distances are measured from the previous event, not from the touch-down point. For
              // example, a move of 10 px in x and 15 px in y gives 1.8 × 10 = 18 > 15, so the
              // chart keeps the gesture.
              float offsetX = Math.abs(event.getX()-lastX);
              float offsetY = Math.abs(event.getY()-lastY);
              lastX = event.getX();
              lastY = event.getY();
              // mostly horizontal moves keep the ScrollView from taking the gesture
              scrollView.requestDisallowInterceptTouchEvent(ratio*offsetX > offsetY);
              break;
          }
          
          // Returning false leaves the event unconsumed, so the chart still runs its own drag and
          // highlight handling.
          return false;
        }
      };
    }
    /**
     * show Single Bar Chart
     *
     * @param stringValues x axis labels
     * @param dataList     bar data
     * @param color        bar color
     */
    public void showBarChart(List<String> stringValues, List<Float> dataList, int[] color) {
      // Each bar sits at x = its index and the formatter maps that index to a label. The loop also
      // reads stringValues.get(i), so stringValues needs at least dataList.size() entries.
      StringAxisValueFormatter formatter = new StringAxisValueFormatter(stringValues);
      mBarChart.getXAxis().setValueFormatter(formatter);
      xAxis.setCenterAxisLabels(false);
        ArrayList<BarEntry> entries = new ArrayList<>();
       
        // Each pass rebuilds a data set over all entries so far and sets it on the chart. After
        // the loop, the chart shows every value in one data set whose legend label is the last
        // category name. An empty dataList never calls setData, so the chart keeps whatever data
        // it had.
        for (int i = 0; i < dataList.size(); i++) {
            entries.add(new BarEntry(i,dataList.get(i)));
            BarDataSet barDataSet = new BarDataSet(entries,stringValues.get(i));
            barDataSet.setColors(color);
            barDataSet.setValueTextSize(9f);
            barDataSet.setFormLineWidth(1f);
            barDataSet.setFormSize(15f);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(barDataSet);
            BarData data = new BarData(dataSets);
            mBarChart.getXAxis().setLabelCount(stringValues.size(),false);
           // The x axis runs from 0 to the label count, leaving one unit per category.
           xAxis.setAxisMaximum(stringValues.size());
           xAxis.setAxisMinimum(0f);
            mBarChart.setData(data);
        }
    }
  /**
   * show Multi Bar Chart
   *
   * @param stringValues
   * @param dataList      Y轴的数据
   * @param names         每个柱状图的名称
   * @param colors        每个柱状图数值文字的颜色
   */
  public void showBarChart(List<String> stringValues, List<List<Float>> dataList, List<String> names, List<List<Integer>>colors) {
    // Each inner list of dataList is one series, named by names and colored from ChartColorArray.
    // groupBars lines them up so that group j holds the j-th value of every series.
    BarData barData = new BarData();
    xAxis.setValueFormatter(new StringAxisValueFormatter(stringValues));
    xAxis.setDrawGridLines(true);
    for (int i = 0; i < dataList.size(); i++) {
      List<Float> barLists = dataList.get(i);//dataList 是每组柱状图显示的数据
      List<BarEntry> entries = new ArrayList<>();
      for (int j = 0; j < barLists.size(); j++) {
        // All entries of a series start at x = i. groupBars later sets each entry's x from its
        // position in the list, so only the order of values matters.
        entries.add(new BarEntry(i,barLists.get(j)));
      }
      BarDataSet barDataSet = new BarDataSet(entries, names.get(i));
      // Index i must stay below ChartColorArray's 321 entries. Only the first 21 colors are the
      // same on every call; later indices get fresh random colors each time.
      barDataSet.setColors(new int[]{ChartColorArray.getColorArray()[i]});
      // colors.get(i) gives one value-text color per entry of series i.
      barDataSet.setValueTextColors(colors.get(i));//value text color
      barDataSet.setValueTextSize(10f);
      // These sets are bound to the right axis. setYAxis sets the same range on both axes, so it
      // also bounds these bars.
      barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
      barData.addDataSet(barDataSet);
    }
    //每组宽度0.92分给各柱状图，每份中9/10为柱宽，1/10为柱间距
    int size = dataList.size();
    // Worked example for two series: groupWidth = 0.92 / 2 / 10 = 0.046, so barWidth = 0.414 and
    // barSpace = 0.046. The logged total is (0.414 + 0.046) × 2 + 0.08 = 1.0, one x unit per
    // group.
    double groupWidth = 0.92/size/10;
    float barWidth  = (float) (groupWidth*9L);
    float barSpace  = (float) (groupWidth*1L);
    String str =  String.valueOf((barWidth + barSpace) * size + 0.08f);
    LogUtil.d("====",str);
    mBarChart.getXAxis().setLabelCount(stringValues.size()-1,false);
    barData.setBarWidth(barWidth);
    float groupSpace = 0.08f;
    xAxis.setAxisMinimum(0f);
    // getGroupWidth gives series count × (barWidth + barSpace) + groupSpace, which is 1.0 here.
    // The axis maximum therefore equals the label count.
    xAxis.setAxisMaximum(barData.getGroupWidth(groupSpace,barSpace)*stringValues.size() + 0f);
    // This must come after setBarWidth, because grouping uses the bar width to place each bar.
    barData.groupBars(0, groupSpace, barSpace);
    // Setting the minimum and maximum horizontal scale to the same value pins the x zoom at 5.
    mBarChart.getViewPortHandler().setMaximumScaleX(5);
    mBarChart.getViewPortHandler().setMinimumScaleX(5);

    mBarChart.setData(barData);
  }
  /**
   * show Multi Bar Chart
   *
   * @param stringValues
   * @param dataList      Y轴的数据
   * @param names         每个柱状图的名称
   */
  public void showBarChart(List<String> stringValues, List<Float> dataList, List<String> names) {
    // Makes one single-entry data set per value, so each bar gets its own legend item and color.
    // Bar i sits at x = i, and names needs at least as many entries as dataList.
    BarData barData = new BarData();

    mBarChart.getXAxis().setValueFormatter(new StringAxisValueFormatter(stringValues));
    xAxis.setValueFormatter(new StringAxisValueFormatter(stringValues));
    xAxis.setCenterAxisLabels(false);
    for (int i = 0; i < dataList.size(); i++) {
      //dataList 是每组柱状图显示的数据
      float barLists = dataList.get(i);
      List<BarEntry> entries = new ArrayList<>();
        entries.add(new BarEntry(i,barLists));
      BarDataSet barDataSet = new BarDataSet(entries, names.get(i));
      barDataSet.setColor(ChartColorArray.getColorArray()[i]);
      barDataSet.setValueTextColor(ChartColorArray.getColorArray()[i]);//value text color
      barDataSet.setValueTextSize(10f);
      barData.addDataSet(barDataSet);
    }
    int size = dataList.size();
    mBarChart.getXAxis().setLabelCount(stringValues.size(),false);
    xAxis.setAxisMaximum(stringValues.size());
    // Starting the axis at -0.5 keeps the bar centered on x = 0 from being cut off at the left
    // edge.
    xAxis.setAxisMinimum(-0.5f);
    // With more than 15 labels the legend is turned off. Nothing in this class turns it back on,
    // so it stays hidden for later calls on the same chart.
    if(stringValues.size()>15){
      mBarChart.getLegend().setEnabled(false);
    }
    mBarChart.setData(barData);
  }
    /**
     * Builds grouped data the same way as the grouped showBarChart but does not call setData. The
     * caller must put the result on the chart. Series names come from stringValues, and colors
     * come from the four-entry colors field.
     */
    protected BarData getBarData(List<String> stringValues, List<List<Float>>dataList) {
      mBarChart.getXAxis().setValueFormatter(new StringAxisValueFormatter(stringValues));
        BarData barData = new BarData();

        for (int i = 0; i < dataList.size(); i++) {
            List<Float> darkAqua = dataList.get(i);
            List<BarEntry> entries = new ArrayList<>();
            for (int j = 0; j < darkAqua.size(); j++) {
              entries.add(new BarEntry(i,darkAqua.get(j)));
            }
            BarDataSet barDataSet = new BarDataSet(entries, stringValues.get(i));
            barDataSet.setColor(colors.get(i));
            barDataSet.setValueTextColor(colors.get(i));//value text color
            barDataSet.setValueTextSize(10f);
            barData.addDataSet(barDataSet);
        }
        //每组宽度0.88分给各柱状图，每份中9/10为柱宽，1/10为柱间距
        double barGap = 0.88/dataList.size()/10;

        mBarChart.getXAxis().setLabelCount(stringValues.size()-1,false);
        barData.setBarWidth((float) (barGap*9L));
        barData.groupBars(0, 0.12f, (float) (barGap*1L));//把分组设置到barData，这样就不用另外在图表中设置分组
        return  barData;
    }
    //设置Y轴值
    public void setYAxis(float max, float min, int labelCount) {
        // When max equals min the call goes through. When max is below min the method returns and
        // changes nothing.
        if (max < min) {
            return;
        }
        // Both axes get the same range and label count, so right-axis data sets match the left
        // axis labels.
        leftAxis.setAxisMaximum(max);
        leftAxis.setAxisMinimum(min);
        leftAxis.setLabelCount(labelCount,false);
        rightAxis.setAxisMaximum(max);
        rightAxis.setAxisMinimum(min);
        rightAxis.setLabelCount(labelCount,false);
        mBarChart.invalidate();
    }
    //设置X轴值
    public void setXAxis(float max, float min, int labelCount) {
        // There is no range check here. The show methods reset the x minimum and maximum, so this
        // must be called after them to take effect.
        xAxis.setAxisMaximum(max);
        xAxis.setAxisMinimum(min);
        xAxis.setLabelCount(labelCount,false);
        mBarChart.invalidate();
    }

    /**
     * 高限制线
     */
    public void setHightLimitLine(float high, String name, int color) {
        // A null name falls back to a fixed default label. The line is always added to the left
        // axis.
        if (name == null) {
            name = "高限制线";
        }
        LimitLine hightLimit = new LimitLine(high, name);
        hightLimit.setLineWidth(4f);
        hightLimit.setTextSize(10f);
        hightLimit.setLineColor(color);
        hightLimit.setTextColor(color);
        // Each call adds another line and none are removed, so repeated calls stack lines.
        leftAxis.addLimitLine(hightLimit);
        mBarChart.invalidate();
    }

    /**
     * 设置低限制线
     */
    public void setLowLimitLine(int low, String name) {
        if (name == null) {
            name = "低限制线";
        }
        // The int value is widened to float. No color is set, so the line uses the library's
        // default color.
        LimitLine hightLimit = new LimitLine(low, name);
        hightLimit.setLineWidth(4f);
        hightLimit.setTextSize(10f);
        leftAxis.addLimitLine(hightLimit);
        mBarChart.invalidate();
    }

    /**
     * 设置描述信息
     */
    public void setDescription(String str) {
        // Replaces the empty-text description set up during construction.
        Description description = new Description();
        description.setText(str);
        mBarChart.setDescription(description);
        mBarChart.invalidate();
    }
  /**
   * Same as the grouped showBarChart, but the group space is 0.5 and the x maximum is the label
   * count directly. The zoom is pinned only when there are at least two labels.
   */
  public void showBarChart1(List<String> stringValues, List<List<Float>> dataList, List<String> names, List<List<Integer>>colors) {
    BarData barData = new BarData();
    xAxis.setValueFormatter(new StringAxisValueFormatter(stringValues));
    xAxis.setDrawGridLines(true);
    for (int i = 0; i < dataList.size(); i++) {
      List<Float> barLists = dataList.get(i);//dataList 是每组柱状图显示的数据
      List<BarEntry> entries = new ArrayList<>();
      for (int j = 0; j < barLists.size(); j++) {
        entries.add(new BarEntry(i,barLists.get(j)));
      }
      BarDataSet barDataSet = new BarDataSet(entries, names.get(i));
      barDataSet.setColors(new int[]{ChartColorArray.getColorArray()[i]});
      barDataSet.setValueTextColors(colors.get(i));//value text color
      barDataSet.setValueTextSize(10f);
      barDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
      barData.addDataSet(barDataSet);
    }
    //每组宽度0.5分给各柱状图，每份中9/10为柱宽，1/10为柱间距
    float groupSpace = 0.5f;
    // With two series: barGap = 0.5 / 2 / 10 = 0.025, bar width 0.225 and bar space 0.025. A group
    // is then 2 × 0.25 + 0.5 = 1.0 x unit, matching the axis maximum of one unit per label.
    double barGap = 0.5/dataList.size()/10;
    mBarChart.getXAxis().setLabelCount(stringValues.size()-1,false);
    barData.setBarWidth((float) (barGap*9L));
    xAxis.setAxisMinimum(0f);
    xAxis.setAxisMaximum(stringValues.size());
    barData.groupBars(0f, groupSpace, (float) barGap);
    if(stringValues.size()>=2){
      mBarChart.getViewPortHandler().setMaximumScaleX(5);
      mBarChart.getViewPortHandler().setMinimumScaleX(5);
    }

    mBarChart.setData(barData);
  }
  
}
