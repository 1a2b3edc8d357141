/*
 * Connects a BootstrapTimerActivity to its timer text and its four buttons, and later releases
 * them. The constructor looks each view up by id in the given root and stores it in the activity.
 * unbind clears those fields and can run only once per binding.
 */
package com.nordalor.wetrackgps.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordalor.wetrackgps.R;

public class BootstrapTimerActivity_ViewBinding implements Unbinder {
  private BootstrapTimerActivity target;

  @UiThread
  public BootstrapTimerActivity_ViewBinding(BootstrapTimerActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from source or the view is of another type,
    // and the quoted field name goes into that error.
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", TextView.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", Button.class);
    target.stop = Utils.findRequiredViewAsType(source, R.id.stop, "field 'stop'", Button.class);
    target.pause = Utils.findRequiredViewAsType(source, R.id.pause, "field 'pause'", Button.class);
    target.resume = Utils.findRequiredViewAsType(source, R.id.resume, "field 'resume'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BootstrapTimerActivity target = this.target;
    // Clearing target before the views makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chronometer = null;
    target.start = null;
    target.stop = null;
    target.pause = null;
    target.resume = null;
  }
}
