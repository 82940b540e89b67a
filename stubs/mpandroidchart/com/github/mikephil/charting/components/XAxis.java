// Stand-in for MPAndroidChart (not served): only the members the app calls, plain data holders and a simple drawing.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private float mLabelRotationAngle;

    public void setPosition(XAxisPosition position) { this.mPosition = position; }

    public XAxisPosition getPosition() { return mPosition; }

    public void setLabelRotationAngle(float angle) { this.mLabelRotationAngle = angle; }
}
