// Stand-in for MPAndroidChart's XAxis (chart renderer, not rebuilt).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    /** The stand-in draws the labels below the data only. */
    public void setPosition(XAxisPosition position) { }
}
