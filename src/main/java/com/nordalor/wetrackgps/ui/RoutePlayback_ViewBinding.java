/*
 * Binds the layout's combined_chart view to the activity's sChart field. unbind clears that field
 * and drops the stored target, so a second unbind throws IllegalStateException.
 */
package com.nordalor.wetrackgps.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.nordalor.wetrackgps.R;

public class RoutePlayback_ViewBinding implements Unbinder {
  private RoutePlayback target;

  public RoutePlayback_ViewBinding(RoutePlayback target, View source) {
    this.target = target;

    target.sChart = Utils.findRequiredViewAsType(source, R.id.combined_chart, "field 'sChart'", CombinedChart.class);
  }

  @Override
  public void unbind() {
    RoutePlayback target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field makes any later unbind fail the null check above.
    this.target = null;

    target.sChart = null;
  }
}
