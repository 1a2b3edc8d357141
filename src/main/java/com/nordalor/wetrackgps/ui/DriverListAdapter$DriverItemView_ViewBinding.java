/*
 * Attaches the three text views of one driver row to a DriverListAdapter.DriverItemView, finding
 * each by id in the row's view, and detaches them on unbind. unbind clears the held target first,
 * so a second call throws IllegalStateException.
 */
package com.nordalor.wetrackgps.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordalor.wetrackgps.R;

public class DriverListAdapter$DriverItemView_ViewBinding implements Unbinder {
  private DriverListAdapter.DriverItemView target;

  public DriverListAdapter$DriverItemView_ViewBinding(DriverListAdapter.DriverItemView target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row layout or the view found is not a
    // TextView.
    target.driverName = Utils.findRequiredViewAsType(source, R.id.driver_name, "field 'driverName'", TextView.class);
    target.assetName = Utils.findRequiredViewAsType(source, R.id.driver_asset_name, "field 'assetName'", TextView.class);
    target.phone1 = Utils.findRequiredViewAsType(source, R.id.driver_detail_phone1, "field 'phone1'", TextView.class);
  }

  @Override
  public void unbind() {
    DriverListAdapter.DriverItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.driverName = null;
    target.assetName = null;
    target.phone1 = null;
  }
}
