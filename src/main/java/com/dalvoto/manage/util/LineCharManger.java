/*
 * Draws yearly reports as a line chart, with one line per year and one point per month, and month
 * names along the X axis through StringAxisValueFormatter. The constructor sets up the axis once.
 * Each showLineChart call replaces all data and redraws.
 */
package com.dalvoto.manage.util;

import com.dalvoto.manage.model.bean.hr.ReportManger.MonthCountBean;
import com.dalvoto.manage.model.bean.hr.ReportManger.YearCountBean;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one LineChart of the yearly reports: showLineChart draws a line a year, named by its text,
 * with a point a month (the month's count), the months named along the X axis.
 */
public class LineCharManger {

    private LineChart lineChart;

    public LineCharManger(LineChart lineChart) {
        this.lineChart = lineChart;
        lineChart.getDescription().setText("");
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // Allows one label per whole X value, so the labels line up with month indexes.
        lineChart.getXAxis().setGranularity(1f);
    }

    public void showLineChart(List<YearCountBean> years, List<String> months) {
        lineChart.getXAxis().setValueFormatter(new StringAxisValueFormatter(months));
        LineDataSet[] lines = new LineDataSet[years.size()];
        for (int i = 0; i < years.size(); i++) {
            List<Entry> entries = new ArrayList<>();
            List<MonthCountBean> monthList = years.get(i).getMonthList();
            for (int j = 0; j < monthList.size(); j++) {
                // X is the month's index, which is also its label's index. The count text must
                // parse as a number, or NumberFormatException stops the draw.
                entries.add(new Entry(j, Float.parseFloat(monthList.get(j).getCount())));
            }
            lines[i] = new LineDataSet(entries, years.get(i).getText());
            // Years beyond the palette's size reuse colours from its start.
            lines[i].setColor(ChartColorArray.getColorArray()[i % ChartColorArray.getColorArray().length]);
        }
        lineChart.setData(new LineData(lines));
        lineChart.invalidate();
    }
}
