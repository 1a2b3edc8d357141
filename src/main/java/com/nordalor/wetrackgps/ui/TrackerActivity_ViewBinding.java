/*
 * Connects a TrackerActivity to the views of its layout and later releases them, following the
 * ButterKnife Unbinder contract. The constructor looks up each view by resource id inside the
 * given source view and stores it, cast to the declared type, directly into the activity's fields.
 * The layout must therefore already be inflated and must contain every one of these ids. unbind
 * reverses this by nulling the same fields and the stored target; it may run only once, and the
 * activity's fields stay null afterwards.
 */
package com.nordalor.wetrackgps.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.nordalor.wetrackgps.R;

public class TrackerActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, held until unbind and set to null there, which is how a second unbind is
   * detected.
   */
  private TrackerActivity target;

  /**
   * source is the root view searched for every id; the target's fields are assigned directly here,
   * so they must be reachable from this class within the same package.
   */
  public TrackerActivity_ViewBinding(TrackerActivity target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from source, the ButterKnife helper throws,
    // and the quoted description naming the field becomes part of that error. A layout that drops
    // one of these ids therefore fails here, at binding time, instead of leaving a null field for
    // later code.
    target.tMaxDefaultSpeedTextView = Utils.findRequiredViewAsType(source, R.id.tracker_max_default_speed, "field 'tMaxDefaultSpeedTextView'", TextView.class);
    target.tMaxDefaultIdleTextView = Utils.findRequiredViewAsType(source, R.id.tracker_max_default_idle, "field 'tMaxDefaultIdleTextView'", TextView.class);
    target.openFuelDetailReport = Utils.findRequiredViewAsType(source, R.id.openFuelDetailReport, "field 'openFuelDetailReport'", ImageButton.class);
    target.openAccDetailReport = Utils.findRequiredViewAsType(source, R.id.openAccDetailReport, "field 'openAccDetailReport'", ImageButton.class);
    target.openRoutePlayback = Utils.findRequiredViewAsType(source, R.id.openRoutePlayback, "field 'openRoutePlayback'", ImageButton.class);
    target.openGoogleDirection = Utils.findRequiredViewAsType(source, R.id.openGoogleDirection, "field 'openGoogleDirection'", ImageButton.class);
    target.openShareLocation = Utils.findRequiredViewAsType(source, R.id.openShareLocation, "field 'openShareLocation'", ImageButton.class);
    // The chart is bound as a BarChart, so the view with this id in the layout must be that chart
    // class or a subclass, otherwise the typed lookup fails.
    target.fChart = Utils.findRequiredViewAsType(source, R.id.histogram_chart, "field 'fChart'", BarChart.class);
    target.sdate = Utils.findRequiredViewAsType(source, R.id.sdate, "field 'sdate'", TextView.class);
    target.edate = Utils.findRequiredViewAsType(source, R.id.edate, "field 'edate'", TextView.class);
    target.overspeedTextView = Utils.findRequiredViewAsType(source, R.id.tracker_no_overspeed, "field 'overspeedTextView'", TextView.class);
    target.overspeedKmTextView = Utils.findRequiredViewAsType(source, R.id.tracker_overspeed_km, "field 'overspeedKmTextView'", TextView.class);
    target.stopTextView = Utils.findRequiredViewAsType(source, R.id.tracker_no_stop, "field 'stopTextView'", TextView.class);
    target.kmTextView = Utils.findRequiredViewAsType(source, R.id.tracker_no_km, "field 'kmTextView'", TextView.class);
    target.totalStopTimeTextView = Utils.findRequiredViewAsType(source, R.id.tracker_total_stop_time, "field 'totalStopTimeTextView'", TextView.class);
    target.totalAccOnTimeTextView = Utils.findRequiredViewAsType(source, R.id.tracker_total_acc_on_time, "field 'totalAccOnTimeTextView'", TextView.class);
    target.totalIdleOnTimeTextView = Utils.findRequiredViewAsType(source, R.id.tracker_total_idle_on_time, "field 'totalIdleOnTimeTextView'", TextView.class);
    target.fConsumptionTotal = Utils.findRequiredViewAsType(source, R.id.tracker_fConsumptionTotal, "field 'fConsumptionTotal'", TextView.class);
    target.fConsumptionTotal_layout = Utils.findRequiredViewAsType(source, R.id.tracker_fConsumptionTotal_layout, "field 'fConsumptionTotal_layout'", LinearLayout.class);
    // Bound as a plain View with no type check, so any view class is accepted for this id; the
    // same holds for fRefillTotal_view below.
    target.fConsumptionTotal_view = Utils.findRequiredView(source, R.id.tracker_fConsumptionTotal_view, "field 'fConsumptionTotal_view'");
    target.fRefillTotal = Utils.findRequiredViewAsType(source, R.id.tracker_fRefillTotal, "field 'fRefillTotal'", TextView.class);
    target.fRefillTotal_layout = Utils.findRequiredViewAsType(source, R.id.tracker_fRefillTotal_layout, "field 'fRefillTotal_layout'", LinearLayout.class);
    target.fRefillTotal_view = Utils.findRequiredView(source, R.id.tracker_fRefillTotal_view, "field 'fRefillTotal_view'");
    target.fuelDetailReportLayout = Utils.findRequiredViewAsType(source, R.id.fuelDetailReportLayout, "field 'fuelDetailReportLayout'", LinearLayout.class);
    // The three driver entries each pair a TextView with a separate LinearLayout, and both halves
    // of every pair must be present in the layout.
    target.tracker_driver1 = Utils.findRequiredViewAsType(source, R.id.tracker_driver1, "field 'tracker_driver1'", TextView.class);
    target.tracker_driver2 = Utils.findRequiredViewAsType(source, R.id.tracker_driver2, "field 'tracker_driver2'", TextView.class);
    target.tracker_driver3 = Utils.findRequiredViewAsType(source, R.id.tracker_driver3, "field 'tracker_driver3'", TextView.class);
    target.tracker_view_driver1 = Utils.findRequiredViewAsType(source, R.id.tracker_view_driver1, "field 'tracker_view_driver1'", LinearLayout.class);
    target.tracker_view_driver2 = Utils.findRequiredViewAsType(source, R.id.tracker_view_driver2, "field 'tracker_view_driver2'", LinearLayout.class);
    target.tracker_view_driver3 = Utils.findRequiredViewAsType(source, R.id.tracker_view_driver3, "field 'tracker_view_driver3'", LinearLayout.class);
    // The odo, eHrs, fuel, fuel2 and dtemp entries follow the same pairing of a TextView with its
    // own LinearLayout as the driver entries.
    target.tracker_odo = Utils.findRequiredViewAsType(source, R.id.tracker_odo, "field 'tracker_odo'", TextView.class);
    target.tracker_view_odo = Utils.findRequiredViewAsType(source, R.id.tracker_view_odo, "field 'tracker_view_odo'", LinearLayout.class);
    target.tracker_eHrs = Utils.findRequiredViewAsType(source, R.id.tracker_eHrs, "field 'tracker_eHrs'", TextView.class);
    target.tracker_view_eHrs = Utils.findRequiredViewAsType(source, R.id.tracker_view_eHrs, "field 'tracker_view_eHrs'", LinearLayout.class);
    target.tracker_fuel = Utils.findRequiredViewAsType(source, R.id.tracker_fuel, "field 'tracker_fuel'", TextView.class);
    target.tracker_view_fuel = Utils.findRequiredViewAsType(source, R.id.tracker_view_fuel, "field 'tracker_view_fuel'", LinearLayout.class);
    target.tracker_fuel2 = Utils.findRequiredViewAsType(source, R.id.tracker_fuel2, "field 'tracker_fuel2'", TextView.class);
    target.tracker_view_fuel2 = Utils.findRequiredViewAsType(source, R.id.tracker_view_fuel2, "field 'tracker_view_fuel2'", LinearLayout.class);
    target.tracker_dtemp = Utils.findRequiredViewAsType(source, R.id.tracker_dtemp, "field 'tracker_dtemp'", TextView.class);
    target.tracker_view_dtemp = Utils.findRequiredViewAsType(source, R.id.tracker_view_dtemp, "field 'tracker_view_dtemp'", LinearLayout.class);
  }

  /**
   * Clears every field the constructor set, in the same order, so the activity keeps no references
   * to views of a layout it no longer uses.
   */
  @Override
  public void unbind() {
    // Reads the target into a local first, because the field itself is cleared before the view
    // fields are nulled.
    TrackerActivity target = this.target;
    // A repeated call finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference here is what makes any later unbind throw above.
    this.target = null;

    // From here on, any activity code that touches these fields sees null and must not run after
    // unbind.
    target.tMaxDefaultSpeedTextView = null;
    target.tMaxDefaultIdleTextView = null;
    target.openFuelDetailReport = null;
    target.openAccDetailReport = null;
    target.openRoutePlayback = null;
    target.openGoogleDirection = null;
    target.openShareLocation = null;
    target.fChart = null;
    target.sdate = null;
    target.edate = null;
    target.overspeedTextView = null;
    target.overspeedKmTextView = null;
    target.stopTextView = null;
    target.kmTextView = null;
    target.totalStopTimeTextView = null;
    target.totalAccOnTimeTextView = null;
    target.totalIdleOnTimeTextView = null;
    target.fConsumptionTotal = null;
    target.fConsumptionTotal_layout = null;
    target.fConsumptionTotal_view = null;
    target.fRefillTotal = null;
    target.fRefillTotal_layout = null;
    target.fRefillTotal_view = null;
    target.fuelDetailReportLayout = null;
    target.tracker_driver1 = null;
    target.tracker_driver2 = null;
    target.tracker_driver3 = null;
    target.tracker_view_driver1 = null;
    target.tracker_view_driver2 = null;
    target.tracker_view_driver3 = null;
    target.tracker_odo = null;
    target.tracker_view_odo = null;
    target.tracker_eHrs = null;
    target.tracker_view_eHrs = null;
    target.tracker_fuel = null;
    target.tracker_view_fuel = null;
    target.tracker_fuel2 = null;
    target.tracker_view_fuel2 = null;
    target.tracker_dtemp = null;
    target.tracker_view_dtemp = null;
  }
}
