// Stand-in for PhilJay MPAndroidChart (not served): a line chart view with its two value axes; it has no data set here.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.YAxis;

public class LineChart extends View {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }
}
