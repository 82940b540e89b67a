// Stand-in for MPAndroidChart (not served): the bars of one series and their colour.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet implements IBarDataSet {
    private List<BarEntry> values;
    private final String label;
    private int color = 0xFF3F51B5;
    private boolean drawValues = true;

    public BarDataSet(List<BarEntry> values, String label) {
        this.values = new ArrayList<>(values);
        this.label = label;
    }

    public void setValues(List<BarEntry> values) {
        this.values = new ArrayList<>(values);
    }

    public List<BarEntry> getValues() {
        return values;
    }

    public void setColors(int... colors) {
        if (colors.length > 0) {
            color = colors[0];
        }
    }

    public int getColor() {
        return color;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }
}
