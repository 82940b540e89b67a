// Stand-in for MPAndroidChart (not served): a data set's common settings.
package com.github.mikephil.charting.interfaces.datasets;

public interface IDataSet {
    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();

    int getEntryCount();
}
