// Stand-in for MPAndroidChart (not served): only the members the app calls, plain data holders and a simple drawing.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    String getLabel();

    int getColor();

    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();

    void setValueTextSize(float size);

    void setValueTextColor(int color);

    float getYMin();

    float getYMax();
}
