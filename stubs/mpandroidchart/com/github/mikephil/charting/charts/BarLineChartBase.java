// Stand-in for MPAndroidChart (not served): only the members the app calls, plain data holders and a simple drawing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    protected boolean mPinchZoom;
    protected boolean mDrawGridBackground;
    protected boolean mDoubleTapToZoom = true;
    protected boolean mScaleEnabled = true;
    protected float mVisibleXRangeMaximum = Float.MAX_VALUE;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return mXAxis; }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    /**
     * Zoom and scale settings are only stored; this stub has no touch handling, so unlike the
     * library they change nothing.
     */
    public void setPinchZoom(boolean enabled) { this.mPinchZoom = enabled; }

    public void setDrawGridBackground(boolean enabled) { this.mDrawGridBackground = enabled; }

    public void setDoubleTapToZoomEnabled(boolean enabled) { this.mDoubleTapToZoom = enabled; }

    public void setScaleEnabled(boolean enabled) { this.mScaleEnabled = enabled; }

    public void setVisibleXRangeMaximum(float maxXRange) { this.mVisibleXRangeMaximum = maxXRange; }

    /** Lowest value shown on the left axis: the custom minimum if one was set, else the data's. */
    protected float yMin() {
        return mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : Math.min(0f, mData.getYMin());
    }

    protected float yMax() {
        // With no custom maximum the top is exactly the data's maximum, without the library's
        // extra top spacing.
        float max = mAxisLeft.isAxisMaxCustom() ? mAxisLeft.getAxisMaximum() : mData.getYMax();
        return max <= yMin() ? yMin() + 1f : max;
    }

    protected float toPixelY(float y) {
        return getHeight() - (y - yMin()) / (yMax() - yMin()) * getHeight();
    }
}
