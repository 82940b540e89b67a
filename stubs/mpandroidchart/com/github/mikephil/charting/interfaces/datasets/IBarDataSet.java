// Stand-in for MPAndroidChart (not served): a bar data set.
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet extends IDataSet {
}
