/*
 * Connects a TrackerListAdapter.TrackerItemView to the six views of its list-item layout and
 * releases them again through unbind. The constructor writes each view found under source into the
 * holder's package-visible fields; unbind nulls them and throws if called twice.
 */
package com.nordalor.wetrackgps.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordalor.wetrackgps.R;

public class TrackerListAdapter$TrackerItemView_ViewBinding implements Unbinder {
  private TrackerListAdapter.TrackerItemView target;

  public TrackerListAdapter$TrackerItemView_ViewBinding(TrackerListAdapter.TrackerItemView target,
      View source) {
    this.target = target;

    // Every lookup is required, so a list-item layout missing any of these ids fails when the
    // holder is created, with an error naming the field.
    target.tracker_name = Utils.findRequiredViewAsType(source, R.id.tracker_name, "field 'tracker_name'", TextView.class);
    target.asset_type = Utils.findRequiredViewAsType(source, R.id.asset_type, "field 'asset_type'", ImageView.class);
    target.asset_type_bg = Utils.findRequiredViewAsType(source, R.id.asset_type_bg, "field 'asset_type_bg'", LinearLayout.class);
    target.asset_speed = Utils.findRequiredViewAsType(source, R.id.asset_speed, "field 'asset_speed'", TextView.class);
    target.asset_location = Utils.findRequiredViewAsType(source, R.id.asset_location, "field 'asset_location'", TextView.class);
    target.openTrackerFromList = Utils.findRequiredViewAsType(source, R.id.openTrackerFromList, "field 'openTrackerFromList'", ImageButton.class);
  }

  @Override
  public void unbind() {
    TrackerListAdapter.TrackerItemView target = this.target;
    // target is cleared just below, so this check rejects any repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tracker_name = null;
    target.asset_type = null;
    target.asset_type_bg = null;
    target.asset_speed = null;
    target.asset_location = null;
    target.openTrackerFromList = null;
  }
}
