// Stand-in for MPAndroidChart's LineDataSet (chart renderer, not rebuilt): one line, drawn in its first colour.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }
}
