// Stand-in for MPAndroidChart (not served): only the members the app calls, plain data holders and a simple drawing.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private boolean drawFilled;
    private boolean drawCircles = true;
    private int fillColor = 0xFF8CEAFF;
    private Drawable fillDrawable;
    private int circleColor = 0xFF8CEAFF;
    private int circleHoleColor = 0xFFFFFFFF;
    private float lineWidth = 1f;
    private boolean dashed;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setDrawFilled(boolean filled) { this.drawFilled = filled; }

    @Override
    public boolean isDrawFilledEnabled() { return drawFilled; }

    public void setDrawCircles(boolean enabled) { this.drawCircles = enabled; }

    public boolean isDrawCirclesEnabled() { return drawCircles; }

    public void setFillColor(int color) { this.fillColor = color; }

    public int getFillColor() { return fillColor; }

    public void setFillDrawable(Drawable drawable) { this.fillDrawable = drawable; }

    public Drawable getFillDrawable() { return fillDrawable; }

    public void setCircleColor(int color) { this.circleColor = color; }

    public int getCircleColor() { return circleColor; }

    public void setCircleColorHole(int color) { this.circleHoleColor = color; }

    /**
     * Stored as given, and LineChart here draws with its own fixed stroke; the library converts
     * this width from dp to pixels and uses it.
     */
    public void setLineWidth(float width) { this.lineWidth = width; }

    public float getLineWidth() { return lineWidth; }

    public void disableDashedLine() { this.dashed = false; }
}
