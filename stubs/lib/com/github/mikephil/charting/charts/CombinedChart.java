/* Stand-in for MPAndroidChart's CombinedChart: bar and line data sets in one chart, bars always shown whole (stubs/) */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;

public class CombinedChart extends Chart<CombinedData> {
    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        fitBars = true;
    }
}
