/*
 * Connects the form widgets of a DriverEditActivity to their views in a layout, and later
 * disconnects them. The constructor finds each of the ten views by id inside the given source view
 * and stores it in the matching activity field. unbind clears those same fields along with the
 * held target, so it can succeed only once per binding object.
 */
package com.nordalor.wetrackgps.ui;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordalor.wetrackgps.R;

public class DriverEditActivity_ViewBinding implements Unbinder {
  private DriverEditActivity target;

  public DriverEditActivity_ViewBinding(DriverEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // requested class. The quoted field name goes into that message, so a layout mismatch shows up
    // here rather than as a null field later.
    target.driver_edit_name_layout = Utils.findRequiredViewAsType(source, R.id.driver_edit_name_layout, "field 'driver_edit_name_layout'", TextInputLayout.class);
    target.driver_edit_name = Utils.findRequiredViewAsType(source, R.id.driver_edit_name, "field 'driver_edit_name'", EditText.class);
    target.driver_edit_vehicle = Utils.findRequiredViewAsType(source, R.id.driver_edit_vehicle, "field 'driver_edit_vehicle'", Spinner.class);
    target.driver_edit_phone1_layout = Utils.findRequiredViewAsType(source, R.id.driver_edit_phone1_layout, "field 'driver_edit_phone1_layout'", TextInputLayout.class);
    target.driver_edit_phone1 = Utils.findRequiredViewAsType(source, R.id.driver_edit_phone1, "field 'driver_edit_phone1'", EditText.class);
    target.driver_edit_phone2 = Utils.findRequiredViewAsType(source, R.id.driver_edit_phone2, "field 'driver_edit_phone2'", EditText.class);
    target.driver_edit_phone3 = Utils.findRequiredViewAsType(source, R.id.driver_edit_phone3, "field 'driver_edit_phone3'", EditText.class);
    target.driver_edit_address = Utils.findRequiredViewAsType(source, R.id.driver_edit_address, "field 'driver_edit_address'", EditText.class);
    target.driver_edit_dlno = Utils.findRequiredViewAsType(source, R.id.driver_edit_dlno, "field 'driver_edit_dlno'", EditText.class);
    target.driver_edit_dlexp = Utils.findRequiredViewAsType(source, R.id.driver_edit_dlexp, "field 'driver_edit_dlexp'", EditText.class);
  }

  @Override
  public void unbind() {
    // Copying the target to a local and nulling the field before clearing means a second unbind
    // call hits the IllegalStateException instead of running again.
    DriverEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference keeps the activity's fields from holding on to the old
    // layout's views.
    target.driver_edit_name_layout = null;
    target.driver_edit_name = null;
    target.driver_edit_vehicle = null;
    target.driver_edit_phone1_layout = null;
    target.driver_edit_phone1 = null;
    target.driver_edit_phone2 = null;
    target.driver_edit_phone3 = null;
    target.driver_edit_address = null;
    target.driver_edit_dlno = null;
    target.driver_edit_dlexp = null;
  }
}
