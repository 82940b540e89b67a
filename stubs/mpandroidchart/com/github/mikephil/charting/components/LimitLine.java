// Stand-in for MPAndroidChart (not served): only the members the app calls, plain data holders and a simple drawing.
package com.github.mikephil.charting.components;

public class LimitLine extends ComponentBase {
    private final float limit;
    private final String label;
    private int lineColor = 0xFFED5B5B;
    private float lineWidth = 2f;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() { return limit; }

    public String getLabel() { return label; }

    public void setLineColor(int color) { this.lineColor = color; }

    public int getLineColor() { return lineColor; }

    public void setLineWidth(float width) { this.lineWidth = width; }

    public float getLineWidth() { return lineWidth; }
}
