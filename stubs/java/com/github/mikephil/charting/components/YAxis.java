// Stand-in for MPAndroidChart's YAxis (chart renderer, not rebuilt).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { RIGHT }
}
