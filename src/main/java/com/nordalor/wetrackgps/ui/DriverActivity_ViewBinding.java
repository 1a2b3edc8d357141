/*
 * Binds DriverActivity's list and swipe-refresh fields to views found by id in the given root
 * view, failing at once if a required view is missing or of another type. unbind clears both
 * fields and drops the target, so a second unbind throws IllegalStateException.
 */
package com.nordalor.wetrackgps.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordalor.wetrackgps.R;

public class DriverActivity_ViewBinding implements Unbinder {
  private DriverActivity target;

  public DriverActivity_ViewBinding(DriverActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.driver_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DriverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
