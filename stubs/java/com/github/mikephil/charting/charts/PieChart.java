// Stand-in for MPAndroidChart's PieChart (a chart renderer, not rebuilt): keeps its PieData and
// draws the slices as arcs, each with its value (a percentage of the total when percent values
// are on), an optional hole and the centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private boolean drawCenterText = true;
    private boolean drawHoleEnabled = true;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private int transparentCircleColor = Color.WHITE;
    private int holeColor = Color.WHITE;
    private CharSequence centerText = "";

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }
    public void setDrawCenterText(boolean enabled) { drawCenterText = enabled; }
    // The stand-in neither rotates nor writes labels on the slices.
    public void setRotationEnabled(boolean enabled) { }
    public void setEntryLabelColor(int color) { }
    public void setDrawHoleEnabled(boolean enabled) { drawHoleEnabled = enabled; }
    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) { holeRadius = percent; }
    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; }
    public void setTransparentCircleColor(int color) { transparentCircleColor = color; }
    public void setHoleColor(int color) { holeColor = color; }
    public void setCenterText(CharSequence text) { centerText = text; }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        PieDataSet set = getData().getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            labels.add(set.getEntries().get(i).getLabel());
            colors.add(set.getColor(i));
        }
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        PieData data = getData();
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = 0;
        for (PieEntry e : entries) {
            total += e.getValue();
        }
        float radius = Math.min(area.width(), area.height()) / 2f - dp(16);
        if (radius <= 0 || total <= 0) {
            return;
        }
        float cx = area.centerX(), cy = area.centerY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = 270f;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getValue() / total * 360f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            if (data.isDrawValuesEnabled() && set.isDrawValuesEnabled()) {
                float value = usePercentValues ? entries.get(i).getValue() / total * 100f : entries.get(i).getValue();
                double mid = Math.toRadians(angle + sweep / 2);
                float r = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE ? radius + dp(10) : radius * 0.8f;
                paint.setColor(set.getValueTextColor(i));
                paint.setTextSize(dp(data.getValueTextSize() != null ? data.getValueTextSize() : set.getValueTextSize()));
                canvas.drawText(data.format(value), cx + (float) Math.cos(mid) * r, cy + (float) Math.sin(mid) * r, paint);
            }
            angle += sweep;
        }
        if (drawHoleEnabled) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(100);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
        // The centre text is turned into a plain String split on newlines, so any spans it carries
        // are lost. It is drawn in a fixed dark grey at 12dp. MPAndroidChart lays out the
        // CharSequence with its styling kept.
        if (drawCenterText && centerText != null) {
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(dp(12));
            String[] lines = centerText.toString().split("\n");
            float y = cy - (lines.length - 1) * paint.getTextSize() / 2;
            for (String line : lines) {
                canvas.drawText(line, cx, y + paint.getTextSize() / 3, paint);
                y += paint.getTextSize();
            }
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
