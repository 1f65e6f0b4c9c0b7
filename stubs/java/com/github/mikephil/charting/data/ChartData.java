// Stand-in for MPAndroidChart's ChartData (chart renderer, not rebuilt): the series of one chart
// and how their values are written.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T> {
    private final List<T> dataSets = new ArrayList<>();
    private boolean drawValues = true;
    private Float valueTextSize;
    private IValueFormatter valueFormatter;

    protected ChartData(List<T> dataSets) {
        if (dataSets != null) {
            this.dataSets.addAll(dataSets);
        }
    }

    public void addDataSet(T dataSet) { dataSets.add(dataSet); }
    public List<T> getDataSets() { return dataSets; }
    public int getDataSetCount() { return dataSets.size(); }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    public boolean isDrawValuesEnabled() { return drawValues; }
    /** In dp; when set it applies to every series. */
    public void setValueTextSize(float size) { valueTextSize = size; }
    public Float getValueTextSize() { return valueTextSize; }
    public void setValueFormatter(IValueFormatter formatter) { valueFormatter = formatter; }

    /** The value's text: through the formatter, else the number without a trailing ".0". */
    public String format(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value);
        }
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
