// Stand-in for MPAndroidChart (not served): a view that draws its bars as plain rectangles scaled to the left axis.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Paint paint = new Paint();
    private BarData data;
    private float axisMax;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setFitBars(boolean enabled) {
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /** Takes the highest bar (at least 1) as the top of the scale. */
    public void notifyDataSetChanged() {
        axisMax = 1f;
        if (data != null) {
            for (IBarDataSet set : data.getDataSets()) {
                for (BarEntry e : ((BarDataSet) set).getValues()) {
                    axisMax = Math.max(axisMax, e.getY());
                }
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSetCount() == 0) {
            return;
        }
        BarDataSet set = (BarDataSet) data.getDataSetByIndex(0);
        int n = Math.max(1, set.getEntryCount());
        float slot = getWidth() / (float) n;
        paint.setColor(set.getColor());
        for (BarEntry e : set.getValues()) {
            float left = e.getX() * slot + slot * (1 - data.getBarWidth()) / 2;
            float top = getHeight() * (1 - e.getY() / axisMax);
            canvas.drawRect(left, top, left + slot * data.getBarWidth(), getHeight(), paint);
        }
    }
}
