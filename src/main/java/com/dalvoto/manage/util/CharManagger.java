/*
 * Drives one MPAndroidChart PieChart. The constructor applies fixed animation, percent and legend
 * settings, and both showSoildPieChart methods build a PieDataSet from the caller's entries and
 * colors. The first variant also writes a multi-line center text from the two numbers stored by
 * setCenterNumber, so those must be set before it is called. The second variant hides the center
 * text and drops the legend when there are more than 15 slices. Both choose between a ring and a
 * full pie from an int flag.
 */
package com.dalvoto.manage.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.dalvoto.manage.R;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.List;

public class CharManagger {
    /**
     * The two numbers shown in the center text. They stay empty until setCenterNumber runs.
     */
    String stype0Num = "";
    String stype1Num = "";
    PieChart mPiechart;
    Context context;
    public CharManagger(PieChart m, Context context) {
        mPiechart = m;
        this.context = context;
        initPieChart();
    }
    private void initPieChart() {
        mPiechart.animateX(1400);
        // Slice values become percentages of the total. Together with the PercentFormatter in
        // setData, they are labeled with a percent sign.
        mPiechart.setUsePercentValues(true);
        mPiechart.setDrawCenterText(false);
        // legend 比例表相关
        mPiechart.getLegend().setEnabled(true);
        mPiechart.getLegend().setFormSize(12f);
       mPiechart.getLegend().setTextSize(12f);
        mPiechart.getLegend().setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        mPiechart.getLegend().setForm(Legend.LegendForm.CIRCLE);
        mPiechart.getLegend().setXEntrySpace(2f);
        mPiechart.getLegend().setYEntrySpace(2f);
        mPiechart.getLegend().setWordWrapEnabled(true);//表格分行
        //Description相关
        Description description=new Description();
        description.setText("");
        mPiechart.setDescription(description);
        mPiechart.setRotationEnabled(true);
    }
    /**
     * Only stores the values and does not redraw. They appear the next time showSoildPieChart
     * builds the center text.
     */
    public void setCenterNumber(String number0, String number1) {
        stype0Num = number0;
        stype1Num = number1;
    }
    //设置pie chart text
    private SpannableString generateCenterSpannableText() {
      String noStartText = "打卡人数/应到人数";
      String midText= (stype0Num + " / " + stype1Num);
      // The text is the fixed label, a newline, the "first / second" numbers, and a trailing
      // newline. For example, "12" and "20" give a middle part of 7 characters.
      SpannableString spannableString = new SpannableString(noStartText +"\n" +midText +"\n");
       spannableString.setSpan(new RelativeSizeSpan(1f), 0,noStartText.length(), 0);
       spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, noStartText.length(), 0);
       spannableString.setSpan(new ForegroundColorSpan(Color.GRAY), 0, noStartText.length(), 0);
       // This span starts at the newline after the label and covers it plus the numbers, enlarging
       // and bolding the second line. With a 9-character label and "12 / 20", that is characters 9
       // to 17.
       spannableString.setSpan(new RelativeSizeSpan(1.4f),noStartText.length(),noStartText.length()+ midText.length() + 1, 0);
       spannableString.setSpan(new StyleSpan(Typeface.BOLD), noStartText.length(),noStartText.length()+ midText.length() + 1, 0);
      spannableString.setSpan(new RelativeSizeSpan(1f),noStartText.length()+ midText.length(), spannableString.length(), 0);
      spannableString.setSpan(new StyleSpan(Typeface.NORMAL), noStartText.length()+ midText.length(), spannableString.length(), 0);
      // Everything after the label, both numbers and the trailing newline, takes the app's color
      // resource. The label itself stays gray.
      spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.static_time_text)), noStartText.length(), spannableString.length(), 0);
        return spannableString;

    }
    /**
     * The names and name arguments are passed on but not read further. The int flag picks the
     * shape inside setData.
     */
    public void showSoildPieChart(List<String> names, List<PieEntry> values, int[] colors,String name,int isdrawholle) {
        setData(names, values, colors, name,isdrawholle);
    }
  private void setData(List<String> xVals, List<PieEntry> yValue, int[] colors, String name,int type) {
    // Type 0 draws a ring with a hole of 63 percent radius. Any other value draws a solid pie.
    if(type==0){
      mPiechart.setDrawHoleEnabled(true);
      mPiechart.setHoleRadius(63f);//设置hole半径
      mPiechart.setTransparentCircleRadius(100f);//设置透明圆半径
      mPiechart.setTransparentCircleColor(Color.rgb(220, 220, 220));//透明圆颜色
    }else {
      mPiechart.setDrawHoleEnabled(false);//隐藏hole
    }
    PieDataSet mppieDataSet = new PieDataSet(yValue, "图例");
    mppieDataSet.setSliceSpace(3f);
    mppieDataSet.setSelectionShift(10f);
    mppieDataSet.setDrawValues(true);
    mppieDataSet.setValueTextColor(Color.BLACK);
    mppieDataSet.setValueTypeface(Typeface.DEFAULT_BOLD);
    ArrayList<Integer> colors1 = new ArrayList<>();
    // The int array is copied into a list for setColors. When there are fewer colors than entries,
    // the slices reuse colors in order.
    for (int i = 0; i < colors.length; i++) {
      colors1.add(colors[i]);
    }
    mppieDataSet.setColors(colors1);
    //第一条线相对于borader，距离borader的百分比
    mppieDataSet.setValueLinePart1OffsetPercentage(80f);
    //第一跳线的长度，占diameter的百分比
    mppieDataSet.setValueLinePart1Length(0.3f);
    //第二跳线的长度,占diameter 的百分比
    mppieDataSet.setValueLinePart2Length(0.4f);
    // Values are drawn outside their slices on the two-part lines configured above.
    mppieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);//pie chart value position
    PieData mData = new PieData(mppieDataSet);
    mData.setDrawValues(true);
    mData.setValueTextSize(12f);
    mData.setValueFormatter(new PercentFormatter());
    mPiechart.setEntryLabelColor(Color.BLACK);
    mPiechart.setDrawCenterText(true);//设置中心文字为可见
    mPiechart.setHoleColor(Color.WHITE);
    // The center text is built now from the current numbers, so a later setCenterNumber does not
    // change it until this runs again.
    mPiechart.setCenterText(generateCenterSpannableText());//center text
    mPiechart.setData(mData);
  }
  public void showSoildPieChart1(List<String> names, List<PieEntry> values, int[] colors,String name,int isdrawholle) {
    setData1(names, values, colors, name,isdrawholle);
  }
  /**
   * Matches setData except that the center text is hidden and the legend may be turned off.
   */
  private void setData1(List<String> xVals, List<PieEntry> yValue, int[] colors, String name,int type) {
    if(type==0){
      mPiechart.setDrawHoleEnabled(true);
      mPiechart.setHoleRadius(63f);//设置hole半径
      mPiechart.setTransparentCircleRadius(100f);//设置透明圆半径
      mPiechart.setTransparentCircleColor(Color.rgb(220, 220, 220));//透明圆颜色
    }else {
      mPiechart.setDrawHoleEnabled(false);//隐藏hole
    }
    PieDataSet mppieDataSet = new PieDataSet(yValue, "图例");
    mppieDataSet.setSliceSpace(3f);
    mppieDataSet.setSelectionShift(10f);
    mppieDataSet.setDrawValues(true);
    mppieDataSet.setValueTextColor(Color.BLACK);
    mppieDataSet.setValueTypeface(Typeface.DEFAULT_BOLD);
    ArrayList<Integer> colors1 = new ArrayList<>();
    for (int i = 0; i < colors.length; i++) {
      colors1.add(colors[i]);
    }
    mppieDataSet.setColors(colors1);
    //第一条线相对于borader，距离borader的百分比
    mppieDataSet.setValueLinePart1OffsetPercentage(80f);
    //第一跳线的长度，占diameter的百分比
    mppieDataSet.setValueLinePart1Length(0.3f);
    //第二跳线的长度,占diameter 的百分比
    mppieDataSet.setValueLinePart2Length(0.4f);
    mppieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);//pie chart value position
    PieData mData = new PieData(mppieDataSet);
    mData.setDrawValues(true);
    mData.setValueTextSize(12f);
    mData.setValueFormatter(new PercentFormatter());
    mPiechart.setEntryLabelColor(Color.BLACK);
    mPiechart.setDrawCenterText(false);//设置中心文字为不可见
    
    mPiechart.setData(mData);

    // More than 15 slices turns the legend off. Only the constructor enables it, so it stays
    // hidden for later calls on this manager.
    if(yValue.size()>15){
      mPiechart.getLegend().setEnabled(false);
    }
   
  }
}
