// Stand-in for MPAndroidChart (not served): only the members the app calls, plain data holders and a simple drawing.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public void setStartAtZero(boolean startAtZero) {
        if (startAtZero) setAxisMinimum(0f);
        else mCustomAxisMin = false;
    }
}
