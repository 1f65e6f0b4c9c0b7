// Stand-in for MPAndroidChart's IValueFormatter (chart renderer, not rebuilt): turns a drawn value into its text.
package com.github.mikephil.charting.formatter;

public interface IValueFormatter {
    String getFormattedValue(float value);
}
