// Stand-in for MPAndroidChart's BarData (chart renderer, not rebuilt): bar series, the bar width and grouping.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    private float barWidth = 0.85f;

    public BarData() {
        super(null);
    }

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float width) { barWidth = width; }
    public float getBarWidth() { return barWidth; }

    /** The width of one group: a bar and its space for each series, and the group's space. */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return getDataSetCount() * (barWidth + barSpace) + groupSpace;
    }

    /**
     * Puts the j-th entry of every series side by side in group j: group j starts at
     * fromX + j * groupWidth, and series i's bar is centred in its slot after half the group space.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        float groupWidth = getGroupWidth(groupSpace, barSpace);
        for (int i = 0; i < getDataSetCount(); i++) {
            List<BarEntry> entries = getDataSets().get(i).getEntries();
            for (int j = 0; j < entries.size(); j++) {
                entries.get(j).setX(fromX + j * groupWidth + groupSpace / 2f
                        + i * (barWidth + barSpace) + (barWidth + barSpace) / 2f);
            }
        }
    }
}
