// Stand-in for MPAndroidChart's AxisBase (chart renderer, not rebuilt): an axis's settings as plain
// fields (what the charts do not draw is dropped); a range that is not set comes from the data.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    private boolean drawGridLines = true;
    private float granularity = 1f;
    private int axisLineColor = Color.GRAY;
    private int gridColor = Color.LTGRAY;
    private float[] gridDash;
    private int labelCount = 6;
    private boolean centerAxisLabels;
    private Float axisMinimum;
    private Float axisMaximum;
    private final List<LimitLine> limitLines = new ArrayList<>();
    private IAxisValueFormatter valueFormatter;

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setGranularity(float granularity) { this.granularity = granularity; }
    public float getGranularity() { return granularity; }
    public void setAxisLineColor(int color) { axisLineColor = color; }
    public int getAxisLineColor() { return axisLineColor; }
    /**
     * Ignored here; the axis line is drawn with the paint's current stroke width. In
     * MPAndroidChart this width is applied.
     */
    public void setAxisLineWidth(float width) { }
    public void setGridColor(int color) { gridColor = color; }
    public int getGridColor() { return gridColor; }
    /**
     * The phase is dropped, so dashes always start at zero.
     */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new float[]{lineLength, spaceLength};
    }
    public float[] getGridDash() { return gridDash; }
    /**
     * Ignored, so no extra room is added above the largest value.
     */
    public void setSpaceMax(float space) { }
    /**
     * The force flag is ignored, and labels are always spaced evenly from minimum to maximum. In
     * MPAndroidChart that spacing applies only when force is true; otherwise it picks rounded
     * intervals.
     */
    public void setLabelCount(int count, boolean force) { labelCount = count; }
    public int getLabelCount() { return labelCount; }
    public void setCenterAxisLabels(boolean enabled) { centerAxisLabels = enabled; }
    public boolean isCenterAxisLabelsEnabled() { return centerAxisLabels; }
    public void setAxisMinimum(float min) { axisMinimum = min; }
    public void setAxisMaximum(float max) { axisMaximum = max; }
    /** The minimum that was set, or null when the data decides. */
    public Float getAxisMinimum() { return axisMinimum; }
    public Float getAxisMaximum() { return axisMaximum; }
    public void addLimitLine(LimitLine line) { limitLines.add(line); }
    public List<LimitLine> getLimitLines() { return limitLines; }
    public void setValueFormatter(IAxisValueFormatter formatter) { valueFormatter = formatter; }
    public IAxisValueFormatter getValueFormatter() { return valueFormatter; }
}
