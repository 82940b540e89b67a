// Stand-in for MPAndroidChart (not served): only the members the app calls, plain data holders and a simple drawing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean mDrawBarShadow;
    private boolean mFitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) { this.mDrawBarShadow = enabled; }

    public void setFitBars(boolean enabled) { this.mFitBars = enabled; }

    @Override
    protected void drawData(Canvas canvas) {
        int count = 0;
        for (IBarDataSet set : mData.getDataSets()) count = Math.max(count, set.getEntryCount());
        if (count == 0) return;
        float slot = getWidth() / (float) count;
        float bar = slot * mData.getBarWidth();
        for (IBarDataSet set : mData.getDataSets()) {
            mPaint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                // Bars are placed by index and spread over the full width, ignoring each entry's x
                // value, unlike the library, which positions bars at their x.
                float left = i * slot + (slot - bar) / 2f;
                canvas.drawRect(left, toPixelY(e.getY()), left + bar, toPixelY(Math.max(0f, yMin())), mPaint);
            }
        }
    }
}
