/*
 * Butter Knife binder for LoadDetailActivity. The constructor finds each view by its id under the
 * source view and stores it in the matching activity field. unbind clears all those fields and the
 * binder's reference to the activity. It can run only once.
 */
package com.nordalor.wetrackgps.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordalor.wetrackgps.R;

public class LoadDetailActivity_ViewBinding implements Unbinder {
  private LoadDetailActivity target;

  /**
   * findRequiredViewAsType throws when an id is missing or has the wrong view type; the "field
   * '...'" text names the field in that error. All fields are set in declaration order, so a
   * failure leaves the later ones unset.
   */
  public LoadDetailActivity_ViewBinding(LoadDetailActivity target, View source) {
    this.target = target;

    target.load_from_name = Utils.findRequiredViewAsType(source, R.id.load_from_name, "field 'load_from_name'", TextView.class);
    target.load_transit_days = Utils.findRequiredViewAsType(source, R.id.load_transit_days, "field 'load_transit_days'", TextView.class);
    target.load_to_name = Utils.findRequiredViewAsType(source, R.id.load_to_name, "field 'load_to_name'", TextView.class);
    target.load_trucktype = Utils.findRequiredViewAsType(source, R.id.load_trucktype, "field 'load_trucktype'", TextView.class);
    target.load_product = Utils.findRequiredViewAsType(source, R.id.load_product, "field 'load_product'", TextView.class);
    target.load_distance = Utils.findRequiredViewAsType(source, R.id.load_distance, "field 'load_distance'", TextView.class);
    target.load_offerrate = Utils.findRequiredViewAsType(source, R.id.load_offerrate, "field 'load_offerrate'", TextView.class);
    target.load_actual_weight = Utils.findRequiredViewAsType(source, R.id.load_actual_weight, "field 'load_actual_weight'", TextView.class);
    target.load_trip_date = Utils.findRequiredViewAsType(source, R.id.load_trip_date, "field 'load_trip_date'", TextView.class);
    target.load_advance_amount = Utils.findRequiredViewAsType(source, R.id.load_advance_amount, "field 'load_advance_amount'", TextView.class);
    target.load_advance_amount_txt = Utils.findRequiredViewAsType(source, R.id.load_advance_amount_txt, "field 'load_advance_amount_txt'", TextView.class);
    target.load_age = Utils.findRequiredViewAsType(source, R.id.load_age, "field 'load_age'", TextView.class);
    target.load_loading_mamool = Utils.findRequiredViewAsType(source, R.id.load_loading_mamool, "field 'load_loading_mamool'", TextView.class);
    target.load_unloading_mamool = Utils.findRequiredViewAsType(source, R.id.load_unloading_mamool, "field 'load_unloading_mamool'", TextView.class);
    target.load_other_expenditure = Utils.findRequiredViewAsType(source, R.id.load_other_expenditure, "field 'load_other_expenditure'", TextView.class);
    target.load_call = Utils.findRequiredViewAsType(source, R.id.load_call, "field 'load_call'", Button.class);
    target.load_company = Utils.findRequiredViewAsType(source, R.id.load_company, "field 'load_company'", TextView.class);
    target.load_direction = Utils.findRequiredViewAsType(source, R.id.load_direction, "field 'load_direction'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoadDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so each binder unbinds once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the activity is no longer referenced from here
    // even if a later step fails.
    this.target = null;

    // Every bound field is set back to null, so views used after unbind show up as null
    // references.
    target.load_from_name = null;
    target.load_transit_days = null;
    target.load_to_name = null;
    target.load_trucktype = null;
    target.load_product = null;
    target.load_distance = null;
    target.load_offerrate = null;
    target.load_actual_weight = null;
    target.load_trip_date = null;
    target.load_advance_amount = null;
    target.load_advance_amount_txt = null;
    target.load_age = null;
    target.load_loading_mamool = null;
    target.load_unloading_mamool = null;
    target.load_other_expenditure = null;
    target.load_call = null;
    target.load_company = null;
    target.load_direction = null;
  }
}
