/*
 * Looks up the six TextViews of one AccDetailListAdapter row by id and stores them on the
 * AccDetailItemView. unbind clears all six and can run only once.
 */
package com.nordalor.wetrackgps.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordalor.wetrackgps.R;

public class AccDetailListAdapter$AccDetailItemView_ViewBinding implements Unbinder {
  private AccDetailListAdapter.AccDetailItemView target;

  @UiThread
  public AccDetailListAdapter$AccDetailItemView_ViewBinding(AccDetailListAdapter.AccDetailItemView target, View source) {
    this.target = target;

    // The quoted field name is used in the error if the view is missing, which points straight to
    // the affected field.
    target.total = Utils.findRequiredViewAsType(source, R.id.acc_total_hours, "field 'total'", TextView.class);
    target.totalkm = Utils.findRequiredViewAsType(source, R.id.acc_total_km, "field 'totalkm'", TextView.class);
    target.stime = Utils.findRequiredViewAsType(source, R.id.acc_detail_stime, "field 'stime'", TextView.class);
    target.etime = Utils.findRequiredViewAsType(source, R.id.acc_detail_etime, "field 'etime'", TextView.class);
    target.sloc = Utils.findRequiredViewAsType(source, R.id.acc_detail_sloc, "field 'sloc'", TextView.class);
    target.eloc = Utils.findRequiredViewAsType(source, R.id.acc_detail_eloc, "field 'eloc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccDetailListAdapter.AccDetailItemView target = this.target;
    // A second unbind throws IllegalStateException, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.total = null;
    target.totalkm = null;
    target.stime = null;
    target.etime = null;
    target.sloc = null;
    target.eloc = null;
  }
}
