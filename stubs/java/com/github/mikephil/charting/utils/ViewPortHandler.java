// Stand-in for MPAndroidChart's ViewPortHandler (chart renderer, not rebuilt): keeps the zoom limits as plain fields.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
    private float minScaleX = 1f;
    private float maxScaleX = Float.MAX_VALUE;

    public void setMinimumScaleX(float scale) { minScaleX = scale; }
    public void setMaximumScaleX(float scale) { maxScaleX = scale; }
    public float getMinScaleX() { return minScaleX; }
    public float getMaxScaleX() { return maxScaleX; }
}
