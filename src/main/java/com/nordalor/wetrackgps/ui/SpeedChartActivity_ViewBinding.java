/*
 * Connects SpeedChartActivity.mChart to the LineChart with id line_chart in the given view tree,
 * and throws if that view is absent or of another type. unbind clears both the field and the
 * target.
 */
package com.nordalor.wetrackgps.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.nordalor.wetrackgps.R;

public class SpeedChartActivity_ViewBinding implements Unbinder {
  private SpeedChartActivity target;

  public SpeedChartActivity_ViewBinding(SpeedChartActivity target, View source) {
    this.target = target;

    target.mChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mChart'", LineChart.class);
  }

  @Override
  public void unbind() {
    SpeedChartActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChart = null;
  }
}
