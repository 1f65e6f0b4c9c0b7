// Stand-in for MPAndroidChart's ViewPortHandler (chart renderer, not rebuilt): the stand-in charts do not zoom.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
    public void setMinimumScaleX(float scale) { }
    public void setMaximumScaleX(float scale) { }
}
