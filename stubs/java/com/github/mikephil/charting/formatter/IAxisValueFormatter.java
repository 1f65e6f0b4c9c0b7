// Stand-in for MPAndroidChart's IAxisValueFormatter (chart renderer, not rebuilt): turns an axis position into its label.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
