// Stand-in for MPAndroidChart's IBarDataSet (chart renderer, not rebuilt): what a bar chart reads from a bar series.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public interface IBarDataSet {
    List<BarEntry> getEntries();

    String getLabel();

    int getColor(int index);

    int getValueTextColor(int index);

    float getValueTextSize();

    boolean isDrawValuesEnabled();
}
