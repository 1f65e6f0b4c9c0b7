// Stand-in for MPAndroidChart's BarLineChartBase (chart renderer, not rebuilt): a chart with an X
// axis and two Y axes; draws the grid, the axis labels and the limit lines, and maps values to pixels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * The right axis is returned but never read. Its labels, grid, limit lines and range are never
     * drawn or used, and every value maps through the left axis. MPAndroidChart draws an enabled
     * right axis.
     */
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground;
    private boolean drawBorders;
    private float minX, maxX, minY, maxY;
    private RectF area;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    public void setDrawBorders(boolean enabled) { drawBorders = enabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { }

    /** Every entry of every series, for the ranges that the axes leave open. */
    protected abstract List<Entry> allEntries();

    /** The room that an entry takes on each side of its x (half a bar). */
    protected float halfWidth() { return 0f; }

    /** Draws the series once the axes are laid out; px and py map values to pixels. */
    protected abstract void drawEntries(Canvas canvas);

    protected float px(float x) {
        return area.left + (x - minX) / (maxX - minX) * area.width();
    }

    protected float py(float y) {
        return area.bottom - (y - minY) / (maxY - minY) * area.height();
    }

    @Override
    protected void drawData(Canvas canvas, RectF bounds) {
        List<Entry> entries = allEntries();
        float dataMinX = 0, dataMaxX = 1, dataMinY = 0, dataMaxY = 0;
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            dataMinX = i == 0 ? e.getX() - halfWidth() : Math.min(dataMinX, e.getX() - halfWidth());
            dataMaxX = i == 0 ? e.getX() + halfWidth() : Math.max(dataMaxX, e.getX() + halfWidth());
            dataMinY = Math.min(dataMinY, e.getY());
            dataMaxY = Math.max(dataMaxY, e.getY());
        }
        minX = xAxis.getAxisMinimum() != null ? xAxis.getAxisMinimum() : dataMinX;
        maxX = xAxis.getAxisMaximum() != null ? xAxis.getAxisMaximum() : dataMaxX;
        minY = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : dataMinY;
        maxY = axisLeft.getAxisMaximum() != null ? axisLeft.getAxisMaximum() : dataMaxY + (dataMaxY - dataMinY) * 0.1f;
        if (maxX <= minX) maxX = minX + 1;
        if (maxY <= minY) maxY = minY + 1;

        paint.setTextSize(dp(xAxis.getTextSize()));
        area = new RectF(bounds.left + (axisLeft.isEnabled() ? dp(32) : dp(4)), bounds.top + dp(8),
                bounds.right - dp(8), bounds.bottom - (xAxis.isEnabled() ? paint.getTextSize() + dp(6) : 0));
        if (drawGridBackground) {
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(area, paint);
        }
        drawYAxis(canvas);
        drawXAxis(canvas);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(axisLeft.getAxisLineColor());
            canvas.drawRect(area, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        drawEntries(canvas);
        // Only the left axis's limit lines are drawn. Limit lines added to the X axis or the right
        // axis are kept but never shown, unlike in MPAndroidChart.
        for (LimitLine line : axisLeft.getLimitLines()) {
            paint.setColor(line.getLineColor());
            paint.setStrokeWidth(dp(line.getLineWidth()));
            canvas.drawLine(area.left, py(line.getLimit()), area.right, py(line.getLimit()), paint);
            paint.setStrokeWidth(0);
            paint.setColor(line.getTextColor());
            paint.setTextSize(dp(line.getTextSize()));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(line.getLabel(), area.right, py(line.getLimit()) - dp(3), paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }
    }

    private void drawYAxis(Canvas canvas) {
        if (!axisLeft.isEnabled()) {
            return;
        }
        int count = Math.max(2, axisLeft.getLabelCount());
        paint.setTextSize(dp(axisLeft.getTextSize()));
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < count; i++) {
            float value = minY + (maxY - minY) * i / (count - 1);
            float y = py(value);
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(axisLeft.getGridColor());
                paint.setPathEffect(axisLeft.getGridDash() == null ? null : new DashPathEffect(axisLeft.getGridDash(), 0));
                canvas.drawLine(area.left, y, area.right, y, paint);
                paint.setPathEffect(null);
            }
            paint.setColor(axisLeft.getTextColor());
            canvas.drawText(getData().format(value), area.left - dp(3), y + paint.getTextSize() / 3, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(axisLeft.getAxisLineColor());
        canvas.drawLine(area.left, area.top, area.left, area.bottom, paint);
    }

    /** A label at each step of granularity from the minimum, written by the axis's formatter. */
    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        paint.setColor(xAxis.getAxisLineColor());
        canvas.drawLine(area.left, area.bottom, area.right, area.bottom, paint);
        paint.setTextSize(dp(xAxis.getTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        float step = Math.max(xAxis.getGranularity(), (maxX - minX) / 100f);
        float offset = xAxis.isCenterAxisLabelsEnabled() ? 0.5f : 0f;
        for (float x = (float) Math.ceil(minX); x + offset < maxX; x += step) {
            float at = px(x + offset);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(at, area.top, at, area.bottom, paint);
            }
            String label = xAxis.getValueFormatter() != null
                    ? xAxis.getValueFormatter().getFormattedValue(x, xAxis) : getData().format(x);
            paint.setColor(xAxis.getTextColor());
            canvas.drawText(label == null ? "" : label, at, area.bottom + paint.getTextSize() + dp(2), paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
