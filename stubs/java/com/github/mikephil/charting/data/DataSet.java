// Stand-in for MPAndroidChart's DataSet (chart renderer, not rebuilt): the entries of one series
// with its label, colours and value text settings as plain fields; what the charts do not draw is dropped.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    private final List<T> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private List<Integer> valueTextColors = new ArrayList<>();
    private float valueTextSize = 9f;
    private boolean drawValues = true;

    public DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<T>() : entries;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
        valueTextColors.add(Color.BLACK);
    }

    public List<T> getEntries() { return entries; }
    public int getEntryCount() { return entries.size(); }
    public String getLabel() { return label; }

    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }
    public void setColors(int... colors) {
        this.colors = new ArrayList<>();
        for (int color : colors) {
            this.colors.add(color);
        }
    }
    public void setColors(List<Integer> colors) { this.colors = colors; }
    /** Colours repeat when there are fewer colours than entries. */
    public int getColor(int index) { return colors.get(index % colors.size()); }

    public void setValueTextColor(int color) {
        valueTextColors = new ArrayList<>();
        valueTextColors.add(color);
    }
    public void setValueTextColors(List<Integer> colors) { valueTextColors = colors; }
    public int getValueTextColor(int index) { return valueTextColors.get(index % valueTextColors.size()); }
    /** In dp. */
    public void setValueTextSize(float size) { valueTextSize = size; }
    public float getValueTextSize() { return valueTextSize; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    public boolean isDrawValuesEnabled() { return drawValues; }
    /**
     * The axis dependency, form line width and form size setters here all have empty bodies, while
     * MPAndroidChart's DataSet stores these values for plotting and for the legend.
     */
    public void setAxisDependency(YAxis.AxisDependency dependency) { }
    public void setFormLineWidth(float width) { }
    public void setFormSize(float size) { }
    /**
     * Empty here, so the typeface is ignored; MPAndroidChart uses it for the value text.
     */
    public void setValueTypeface(Typeface typeface) { }
}
