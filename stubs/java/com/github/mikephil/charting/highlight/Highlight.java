// Stand-in for MPAndroidChart's Highlight (chart renderer, not rebuilt): the selection handed to
// OnChartValueSelectedListener; the stand-in charts select nothing, so it holds nothing.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
