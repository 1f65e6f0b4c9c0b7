// Stand-in for MPAndroidChart's Legend (chart renderer, not rebuilt): its form and spacing as plain
// fields; the chart draws it as rows of colour squares or circles and labels below the data, wherever
// it is placed.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendForm { SQUARE, CIRCLE }
    public enum LegendVerticalAlignment { BOTTOM }
    public enum LegendHorizontalAlignment { LEFT }
    public enum LegendOrientation { HORIZONTAL }
    public enum LegendPosition { BELOW_CHART_CENTER }

    private LegendForm form = LegendForm.SQUARE;
    private float formSize = 8f;
    private float xEntrySpace = 6f;
    private float yEntrySpace = 0f;

    public void setForm(LegendForm form) { this.form = form; }
    public LegendForm getForm() { return form; }
    public void setVerticalAlignment(LegendVerticalAlignment alignment) { }
    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) { }
    public void setOrientation(LegendOrientation orientation) { }
    public void setPosition(LegendPosition position) { }
    public void setWordWrapEnabled(boolean enabled) { }
    public void setDrawInside(boolean drawInside) { }
    /** In dp. */
    public void setFormSize(float size) { formSize = size; }
    public float getFormSize() { return formSize; }
    public void setXEntrySpace(float space) { xEntrySpace = space; }
    public float getXEntrySpace() { return xEntrySpace; }
    public void setYEntrySpace(float space) { yEntrySpace = space; }
    public float getYEntrySpace() { return yEntrySpace; }
}
