// Stand-in for PhilJay MPAndroidChart (not served): a chart's value axis; starting at zero fixes its minimum at 0.
package com.github.mikephil.charting.components;

public class YAxis {
    private boolean startAtZero = false;

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }
}
