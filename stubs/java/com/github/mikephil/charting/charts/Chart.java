// Stand-in for MPAndroidChart's Chart (a chart renderer, not rebuilt): a plain view that keeps the
// data it is given (getData()) with its description and legend, and draws them simply.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {
    private T data;
    private Description description = new Description();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() { return data; }

    /** Drops the data: the chart is drawn empty. */
    public void clear() { setData(null); }

    public Description getDescription() { return description; }

    public void setDescription(Description description) {
        this.description = description;
        invalidate();
    }

    public Legend getLegend() { return legend; }
    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }

    /** The stand-in does not animate: the chart is drawn whole at once. */
    public void animateX(int durationMillis) { invalidate(); }
    public void animateX(int durationMillis, Easing.EasingOption easing) { invalidate(); }
    public void animateY(int durationMillis, Easing.EasingOption easing) { invalidate(); }

    /** The legend's labels and colours, one per series (or per slice of a pie). */
    protected abstract void collectLegend(List<String> labels, List<Integer> colors);

    /** Draws the data inside area. */
    protected abstract void drawData(Canvas canvas, RectF area);

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float bottom = getHeight() - getPaddingBottom();
        if (legend.isEnabled()) {
            bottom -= drawLegend(canvas, 0, false);
            drawLegend(canvas, bottom, true);
        }
        if (description.isEnabled() && description.getText() != null && !description.getText().isEmpty()) {
            paint.setTextSize(dp(description.getTextSize()));
            paint.setColor(description.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight(), bottom - dp(2), paint);
            bottom -= paint.getTextSize() + dp(4);
        }
        paint.setTextAlign(Paint.Align.LEFT);
        drawData(canvas, new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), bottom));
    }

    /** Lays the legend out in rows from top, wrapping at the view's width; returns its height. */
    private float drawLegend(Canvas canvas, float top, boolean draw) {
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        collectLegend(labels, colors);
        if (labels.isEmpty()) {
            return 0;
        }
        paint.setTextSize(dp(legend.getTextSize()));
        float form = dp(legend.getFormSize());
        float rowHeight = Math.max(form, paint.getTextSize()) + dp(4 + legend.getYEntrySpace());
        float x = getPaddingLeft();
        float y = top;
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i) == null ? "" : labels.get(i);
            float width = form + dp(3) + paint.measureText(label);
            // Entries always wrap to a new row here, because Legend.setWordWrapEnabled is ignored.
            // In MPAndroidChart, word wrap is off by default and the row is simply cut off.
            if (x + width > getWidth() - getPaddingRight() && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight;
            }
            if (draw) {
                paint.setColor(colors.get(i));
                float cy = y + rowHeight / 2;
                if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                    canvas.drawCircle(x + form / 2, cy, form / 2, paint);
                } else {
                    canvas.drawRect(x, cy - form / 2, x + form, cy + form / 2, paint);
                }
                paint.setColor(legend.getTextColor());
                canvas.drawText(label, x + form + dp(3), cy + paint.getTextSize() / 3, paint);
            }
            x += width + dp(legend.getXEntrySpace());
        }
        return y - top + rowHeight;
    }
}
