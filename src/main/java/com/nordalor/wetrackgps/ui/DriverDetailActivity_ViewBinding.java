/*
 * Binds the fourteen view fields of DriverDetailActivity to views found by id under the given root
 * view, and clears them again on unbind. Each lookup is required: a missing view, or one of
 * another type, fails the constructor at once, and the error names the field. The phone views come
 * as three parallel sets of a view_phone layout, a phone text and an sms button, followed by the
 * driver_detail_dl_no, driver_detail_dl_dt and address texts. unbind nulls its target reference
 * before clearing the fields, so a second call throws IllegalStateException instead of touching
 * the activity again.
 */
package com.nordalor.wetrackgps.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordalor.wetrackgps.R;

public class DriverDetailActivity_ViewBinding implements Unbinder {
  private DriverDetailActivity target;

  public DriverDetailActivity_ViewBinding(DriverDetailActivity target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.driver_detail_name, "field 'name'", TextView.class);
    target.assetName = Utils.findRequiredViewAsType(source, R.id.driver_detail_asset_name, "field 'assetName'", TextView.class);
    target.view_phone1 = Utils.findRequiredViewAsType(source, R.id.driver_detail_view_phone1, "field 'view_phone1'", LinearLayout.class);
    target.view_phone2 = Utils.findRequiredViewAsType(source, R.id.driver_detail_view_phone2, "field 'view_phone2'", LinearLayout.class);
    target.view_phone3 = Utils.findRequiredViewAsType(source, R.id.driver_detail_view_phone3, "field 'view_phone3'", LinearLayout.class);
    target.phone1 = Utils.findRequiredViewAsType(source, R.id.driver_detail_phone1, "field 'phone1'", TextView.class);
    target.phone2 = Utils.findRequiredViewAsType(source, R.id.driver_detail_phone2, "field 'phone2'", TextView.class);
    target.phone3 = Utils.findRequiredViewAsType(source, R.id.driver_detail_phone3, "field 'phone3'", TextView.class);
    target.sms1 = Utils.findRequiredViewAsType(source, R.id.driver_detail_sms1, "field 'sms1'", ImageButton.class);
    target.sms2 = Utils.findRequiredViewAsType(source, R.id.driver_detail_sms2, "field 'sms2'", ImageButton.class);
    target.sms3 = Utils.findRequiredViewAsType(source, R.id.driver_detail_sms3, "field 'sms3'", ImageButton.class);
    target.driver_detail_dl_no = Utils.findRequiredViewAsType(source, R.id.driver_detail_dl_no, "field 'driver_detail_dl_no'", TextView.class);
    target.driver_detail_dl_dt = Utils.findRequiredViewAsType(source, R.id.driver_detail_dl_dt, "field 'driver_detail_dl_dt'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.driver_detail_address, "field 'address'", TextView.class);
  }

  @Override
  public void unbind() {
    DriverDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.assetName = null;
    target.view_phone1 = null;
    target.view_phone2 = null;
    target.view_phone3 = null;
    target.phone1 = null;
    target.phone2 = null;
    target.phone3 = null;
    target.sms1 = null;
    target.sms2 = null;
    target.sms3 = null;
    target.driver_detail_dl_no = null;
    target.driver_detail_dl_dt = null;
    target.address = null;
  }
}
