// Stand-in for MPAndroidChart's BarChart (a chart renderer, not rebuilt): keeps its BarData and
// draws each entry as a plain bar with its value above it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Paints every series' bars as plain rectangles from zero to each y value, half the bar width
 * either side of x, with the formatted value above. Unlike MPAndroidChart's BarChart, this stub
 * draws no stacked bars.
 */
public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Shadows and highlights: the stand-in draws neither.
    public void setDrawBarShadow(boolean enabled) { }
    public void setHighlightFullBarEnabled(boolean enabled) { }

    @Override
    protected List<Entry> allEntries() {
        List<Entry> entries = new ArrayList<>();
        for (IBarDataSet set : getData().getDataSets()) {
            entries.addAll(set.getEntries());
        }
        return entries;
    }

    @Override
    protected float halfWidth() {
        return getData().getBarWidth() / 2f;
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        for (IBarDataSet set : getData().getDataSets()) {
            labels.add(set.getLabel());
            colors.add(set.getColor(0));
        }
    }

    @Override
    protected void drawEntries(Canvas canvas) {
        BarData data = getData();
        float half = halfWidth();
        paint.setTextAlign(Paint.Align.CENTER);
        for (IBarDataSet set : data.getDataSets()) {
            List<BarEntry> entries = set.getEntries();
            for (int j = 0; j < entries.size(); j++) {
                BarEntry e = entries.get(j);
                float top = py(Math.max(e.getY(), 0f));
                paint.setColor(set.getColor(j));
                canvas.drawRect(px(e.getX() - half), top, px(e.getX() + half), py(Math.min(e.getY(), 0f)), paint);
                if (data.isDrawValuesEnabled() && set.isDrawValuesEnabled()) {
                    paint.setColor(set.getValueTextColor(j));
                    paint.setTextSize(dp(data.getValueTextSize() != null ? data.getValueTextSize() : set.getValueTextSize()));
                    canvas.drawText(data.format(e.getY()), px(e.getX()), top - dp(2), paint);
                }
            }
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
