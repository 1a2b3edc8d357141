/* Stand-in for MPAndroidChart's IBarDataSet: the type of bar data sets (stubs/) */
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet {
}
