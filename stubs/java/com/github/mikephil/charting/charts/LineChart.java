// Stand-in for MPAndroidChart's LineChart (a chart renderer, not rebuilt): keeps its LineData and
// draws each series as a polyline with a dot on each entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected List<Entry> allEntries() {
        List<Entry> entries = new ArrayList<>();
        for (LineDataSet set : getData().getDataSets()) {
            entries.addAll(set.getEntries());
        }
        return entries;
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        for (LineDataSet set : getData().getDataSets()) {
            labels.add(set.getLabel());
            colors.add(set.getColor(0));
        }
    }

    /**
     * No value labels are drawn and the dataset's line width and circle settings are not read.
     * Lines are always 2dp and dots are filled 3dp circles in the first colour. MPAndroidChart
     * draws values by default.
     */
    @Override
    protected void drawEntries(Canvas canvas) {
        paint.setStrokeWidth(dp(2));
        for (LineDataSet set : getData().getDataSets()) {
            paint.setColor(set.getColor(0));
            List<Entry> entries = set.getEntries();
            for (int j = 0; j < entries.size(); j++) {
                Entry e = entries.get(j);
                if (j > 0) {
                    Entry prev = entries.get(j - 1);
                    canvas.drawLine(px(prev.getX()), py(prev.getY()), px(e.getX()), py(e.getY()), paint);
                }
                canvas.drawCircle(px(e.getX()), py(e.getY()), dp(3), paint);
            }
        }
        paint.setStrokeWidth(0);
    }
}
