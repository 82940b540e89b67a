// Stand-in for MPAndroidChart (not served): only the members the app calls, plain data holders and a simple drawing.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    private float barWidth = 0.85f;

    public BarData(IBarDataSet... sets) {
        super(new ArrayList<>(Arrays.asList(sets)));
    }

    public BarData(List<IBarDataSet> sets) {
        super(sets);
    }

    public void setBarWidth(float width) { this.barWidth = width; }

    public float getBarWidth() { return barWidth; }
}
