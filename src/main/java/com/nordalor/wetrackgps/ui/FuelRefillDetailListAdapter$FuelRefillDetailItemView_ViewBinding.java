/*
 * Attaches the views of one fuel event row to a
 * FuelRefillDetailListAdapter.FuelRefillDetailItemView: three text views for amount, start time
 * and location, and two layouts marking a fill or a drain. unbind clears the held target first and
 * then every field, so a second call throws IllegalStateException.
 */
package com.nordalor.wetrackgps.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordalor.wetrackgps.R;

public class FuelRefillDetailListAdapter$FuelRefillDetailItemView_ViewBinding implements Unbinder {
  private FuelRefillDetailListAdapter.FuelRefillDetailItemView target;

  public FuelRefillDetailListAdapter$FuelRefillDetailItemView_ViewBinding(FuelRefillDetailListAdapter.FuelRefillDetailItemView target,
      View source) {
    this.target = target;

    target.fuelRefill = Utils.findRequiredViewAsType(source, R.id.fuel_refill, "field 'fuelRefill'", TextView.class);
    target.stime = Utils.findRequiredViewAsType(source, R.id.fuel_stime, "field 'stime'", TextView.class);
    target.sloc = Utils.findRequiredViewAsType(source, R.id.fuel_detail_sloc, "field 'sloc'", TextView.class);
    // The two layouts are looked up as LinearLayout, so the lookup throws if the row layout
    // declares either of them as some other kind of view.
    target.fuel_fill_layout = Utils.findRequiredViewAsType(source, R.id.fuel_fill_layout, "field 'fuel_fill_layout'", LinearLayout.class);
    target.fuel_drain_layout = Utils.findRequiredViewAsType(source, R.id.fuel_drain_layout, "field 'fuel_drain_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FuelRefillDetailListAdapter.FuelRefillDetailItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fuelRefill = null;
    target.stime = null;
    target.sloc = null;
    target.fuel_fill_layout = null;
    target.fuel_drain_layout = null;
  }
}
