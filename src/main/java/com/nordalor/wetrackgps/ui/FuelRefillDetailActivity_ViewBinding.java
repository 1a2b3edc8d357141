/*
 * Binds the event list RecyclerView of a FuelRefillDetailActivity by its id and clears it again on
 * unbind. The lookup throws if the id is missing or is not a RecyclerView. A second unbind throws
 * because the target is cleared first.
 */
package com.nordalor.wetrackgps.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordalor.wetrackgps.R;

public class FuelRefillDetailActivity_ViewBinding implements Unbinder {
  private FuelRefillDetailActivity target;

  public FuelRefillDetailActivity_ViewBinding(FuelRefillDetailActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fuel_refill_detail_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FuelRefillDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
