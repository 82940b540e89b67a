// Stand-in for MPAndroidChart (not served): only the members the app calls, plain data holders and a simple drawing.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected float mTextSize = 10f;
    protected int mTextColor = 0xFF000000;

    public void setEnabled(boolean enabled) { this.mEnabled = enabled; }

    public boolean isEnabled() { return mEnabled; }

    public void setTextSize(float size) { this.mTextSize = size; }

    public float getTextSize() { return mTextSize; }

    public void setTextColor(int color) { this.mTextColor = color; }

    public int getTextColor() { return mTextColor; }
}
